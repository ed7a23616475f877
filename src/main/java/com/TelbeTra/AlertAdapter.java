/*
 * Draws each ListItem's alert text into its own inflated row, showing real alerts in red and the
 * normality placeholder in black. The row layout and the list come from the constructor, and the
 * list is the same object the caller fills.
 */
package com.TelbeTra;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.PeldaVio.ListItem;

import java.util.ArrayList;

public class AlertAdapter extends ArrayAdapter<ListItem> {
	private int mResId;
	private ArrayList<ListItem> mItems;
	private LayoutInflater mInflater;
	private static final String	  TAG = "AlertAdapter";

	public AlertAdapter(Context context, int textViewResourceId, ArrayList<ListItem> objects) {
		super(context, textViewResourceId, objects);
		Log.d(TAG,"AlertAdapter Start");
		mResId = textViewResourceId;
		mItems = objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	//	 *****************************************
	//  アダプタをリストに設定する処理	*
	//	*****************************************
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG,"getView Start");
		// 表示すべきデータの取得
		ListItem data = mItems.get(position);

		// レイアウトの構築
		View view = mInflater.inflate(mResId, null);

		TextView tv = (TextView) view.findViewById(R.id.alertName);
		tv.setText(data.getAlertText());
		// The match is by text, so an alert whose message equals the normality string is also
		// drawn black.
		if(data.getAlertText().equals(this.getContext().getString(R.string.normality))){
			tv.setTextColor(Color.BLACK);
		} else {
			// 000 is an octal literal equal to 0, so the colour is rgb(242, 0, 0).
			tv.setTextColor(Color.rgb(242, 000, 000));
		}
		return view;
	}
}
