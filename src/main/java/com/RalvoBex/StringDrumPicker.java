/*
 * Shows a string array in one drum column and reports the selected string. Call setStringList
 * first, because setPartsWidth and setString both read that array. setPartsWidth hands the array
 * to addRow, and the listener set at construction keeps mString in step with the row.
 */
package com.RalvoBex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

// Stringを扱う
public class StringDrumPicker extends DrumPicker {
	private static final String TAG = "StringDrumPicker";
	
	private String[] mStrings = null;
	StringPicker.OnStringChangedListener mListener = null;
	
	String mString = "";
	
	// MSG 複数列には対応しない。列毎に表示を替えることはできるしそれが本来目的だけど
	public StringDrumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public StringDrumPicker(Context context) {
		this(context, null);
	}
	
	public void setStringList(String[] strings) {
		Log.d(TAG, "setStringList start");
		mStrings = strings;
		return;
	}
	
	public void setPartsWidth(int width) {
		Log.d(TAG, "setPartsWidth start");
		// Starts at 1, so an empty array or all-empty strings still give a nonzero width.
		int maxLength = 1;
		for (int i = 0;i < mStrings.length;i++) {
			if (maxLength < mStrings[i].length()) {
				maxLength = mStrings[i].length();
			}
		}
		// Integer math that multiplies before it divides: a longest string of 3 and a width of 240
		// give 40*3*240/160 = 180.
		int stringPartsWidth = 40 * maxLength * width / 160;
		Log.d("setPartsWidth", String.valueOf(stringPartsWidth));

		addRow(mStrings, stringPartsWidth);
		return;
	}
	
	public String getString() {
		Log.d(TAG, "getString start");
		return mString;
	}
	
	public void setString(String string) {
		Log.d(TAG, "setString start");
		Boolean found = false;
		// The first equal entry wins; an unknown or null string falls back to row 0.
		for (int i = 0;i < mStrings.length;i++) {
			if (mStrings[i].equals(string)) {
				setPosition(0, i);
				found = true;
				break;
			}
		}
		if (!found) {
			setPosition(0, 0);
		}
		return;
	}

	public void init() {
		Log.d(TAG, "init start");
				// Runs before the listener is registered, so mString stays empty until a later
				// position change.
				setPosition(0, 0);
				setOnPostionChangedListener(new OnPositionChangedListener() {
					public void onPositionChanged(int column, int row) {
						if (column == 0) {
							mString = mStrings[row];
						}
						if (mListener != null) {
							// Fires on a change in any column, and always passes null as the
							// picker.
							mListener.onStringChanged(null, mString);
						}
					}
				});
				return;
	}
	
	public void setOnStringChangedListener(StringPicker.OnStringChangedListener listener) {
		Log.d(TAG, "setOnStringChangedListener start");
		mListener = listener;
		return;
	}
	// 高さはこんなものかな
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "onMeasure start");
		// A fixed 150 times scaledDensity, so a scale of 2.0 gives 300; the incoming height mode
		// is kept.
		int height = (int) (150 * Util.getDisplayScale(getContext()));
		super.onMeasure(widthMeasureSpec,
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.getMode(heightMeasureSpec)));
		return;
	}

													
}
