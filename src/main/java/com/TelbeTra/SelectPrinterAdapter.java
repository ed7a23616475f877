/*
 * Adapter that draws each printer entry as a row with a status icon, name, alert icon, serial and
 * row background. Each value comes from a ListItem getter, and the icon, alert and colour getters
 * supply resource ids given to setBackgroundResource. A recycled row is reused when offered. A
 * null entry leaves the row untouched.
 */
package com.TelbeTra;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PeldaVio.ListItem;

import java.util.ArrayList;

/**
 * プリンタリストのカスタマイズアダプタクラス
 */
public class SelectPrinterAdapter extends ArrayAdapter<ListItem> {
	private static final String TAG = "SelectPrinterAdapter";
	/**************************** 宣言 ***************************/
	// メンバ変数の宣言

    private int mResId;
    /**
     * Same list reference passed to super; getView indexes it directly by position.
     */
    private ArrayList<ListItem> mItems;
    private LayoutInflater mInflater;

	/************************** メソッド ****************************/

	/**
	 * コンストラクタ
	 * @param	Context
	 * @param	layout ID
	 * @param	Message list
	 */
	public SelectPrinterAdapter(Context context, int viewResourceId,
			ArrayList<ListItem> objects) {
		super(context, viewResourceId, objects);
		Log.d(TAG,"SelectPrinterAdapter Start");
		// メンバ変数の初期化
		mResId = viewResourceId;
		mItems = objects;
		mInflater =
	         (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * @param	position
	 * @param	convertView
	 * @param	parent
	 * @return 	row view
	 */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Log.d(TAG,"getView Start");

        // A new row is inflated without a parent only when no recycled view is supplied.
        if (convertView == null) {
            convertView = mInflater.inflate(mResId, null);
        }

        //リストに表示する項目をArrayListから取得する
        ListItem item = mItems.get(position);
        // For a null entry the row is returned as is, showing either a fresh layout or the
        // previous entry's values from a reused view.
        if (item != null) {
            // リスト項目の取得
			ImageView imageView = (ImageView)convertView.findViewById(R.id.registStateImage);
			TextView textView = (TextView)convertView.findViewById(R.id.printerName);

			ImageView alertImageView = (ImageView)convertView.findViewById(R.id.alertImage);
			TextView serialTextView = (TextView)convertView.findViewById(R.id.serialNum);
			// The row container whose background marks the entry, set from getLayoutColor below.
			LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.printerLinearLayoutLayout);

			// プリンターステータスイメージを表示
			imageView.setBackgroundResource(item.getIconName());

			// プリンタ名を表示
			textView.setText(item.getTextName());
			// Name and serial text are both forced to black on every bind, whatever the row
			// background.
			textView.setTextColor(Color.BLACK);

			// アラートステータスイメージを表示
			alertImageView.setBackgroundResource(item.getAlertIconName());

			// プリンタのシリアルを表示
			serialTextView.setText(item.getSelealTextName());
			serialTextView.setTextColor(Color.BLACK);

			// リストの背景色を表示
			linearLayout.setBackgroundResource(item.getLayoutColor());

        }

        return convertView;
    }
}
