/*
 * Turns ListItem objects into list rows: each row is inflated from the layout ID given to the
 * constructor, and the item's alert text is written in black into its alertName TextView.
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

/**
 * プリンタの状態表示用アダプタ
 */
public class PrinterStatusAdapter extends ArrayAdapter<ListItem> {

	/* ログ出力タグ */
	private static final String TAG = "PrinterStatusAdapter";

	/** プリンタの状態リスト用レイアウトID */
	private int mResId;
	/** プリンタの状態情報保持 */
	private ArrayList<ListItem> mItems;
	/** Viewのインスタンス化 */
	private LayoutInflater mInflater;

	/**
	 * コンストラクタ
	 * 
	 * @param context		コンテキスト
	 * @param resId			プリンタの状態リスト用レイアウトID
	 * @param items			プリンタの状態情報
	 */
	public PrinterStatusAdapter(Context context, int resId, ArrayList<ListItem> items) {
		super(context, resId, items);
		Log.d(TAG,"PrinterStatusAdapter Start");
		mResId = resId;
		// getView reads items from this reference by position, so it must be the list whose size
		// the adapter reports.
		mItems = items;
		/* Viewリソースの取得 */
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/* (非 Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG,"getView Start");
		/* 指定したListViewインデックスの取得 */
		ListItem item = mItems.get(position);
		/* 指定したListViewインデックスの取得からレイアウトの反映 */
		convertView = mInflater.inflate(mResId, null);
		/* 実際のデータをView部品に反映させる */
		TextView alert = (TextView)convertView.findViewById(R.id.alertName);
		alert.setText(item.getAlertText());
		alert.setTextColor(Color.BLACK);
		return convertView;
	}
}
