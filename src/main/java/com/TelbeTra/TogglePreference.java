/*
 * A Preference whose bound row holds a ToggleButton with id toggle. The wanted checked state is
 * kept in a field and applied to that button each time the row is bound.
 */
package com.TelbeTra;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ToggleButton;

public class TogglePreference extends Preference {
	private static final String TAG = "TogglePreference";
	private boolean checked = false;
	public ToggleButton mToggleButton;
	Context mContext;
	View mView;

	public TogglePreference(Context context) {
		super(context);
		Log.d(TAG, "TogglePreference start");
		mContext = context;
	}

	public TogglePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(TAG, "TogglePreference start2");
		mContext = context;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		Log.d(TAG, "onBindView start");
		// Keeps the bound row for getView. The ToggleButton is looked up again on every bind, and
		// the field stays null when the layout has no view with id toggle.
		mView = view;
		// ToggleButton操作用オブジェクトを取得
		mToggleButton = (ToggleButton) view.findViewById(R.id.toggle);
		// ToggleButtonが存在すれば、ToggleButtonの状態をセット
		if (mToggleButton != null) {
			mToggleButton.setChecked(checked);
		}
	}
	public View getView() {
		Log.d(TAG, "getView start");
		return mView;
	}

	public void setCheck(Boolean bln) {
		Log.d(TAG, "setCheck start");
		// Only stores the value; the button shows it on the next onBindView, not at once.
		checked = bln;
	}
}
