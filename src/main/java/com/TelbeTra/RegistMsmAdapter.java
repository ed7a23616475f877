/*
 * Adapter that draws each connection entry as a row from the given layout. It inflates a row only
 * when no recycled view is offered. It sets the state icon from registFlg and the name text from
 * connectName. Rows are read by position from the same list handed to the superclass.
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
import android.widget.TextView;

import com.PeldaVio.RegistMsmDto;

import java.util.ArrayList;

/**
 * 接続MSMリストのカスタマイズアダプタクラス
 */
public class RegistMsmAdapter extends ArrayAdapter<RegistMsmDto> {
	private static final String TAG = "RegistMsmAdapter";
	/**************************** 宣言 ***************************/
	// メンバ変数の宣言

    private int mResId;
    /**
     * The same list reference given to super, so getItem and getView read the same elements.
     */
    private ArrayList<RegistMsmDto> mItems;
    private LayoutInflater mInflater;

	/************************** メソッド ****************************/

	/**
	 * コンストラクタ
	 * @param	Context
	 * @param	layout ID
	 * @param	Message list
	 */
	public RegistMsmAdapter(Context context, int viewResourceId,
			ArrayList<RegistMsmDto>  objects) {
		super(context, viewResourceId, objects);
		Log.d(TAG,"RegistMsmAdapter Start");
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

        // A recycled row is reused, and a new one is inflated without a parent.
        if (convertView == null) {
            convertView = mInflater.inflate(mResId, null);
    		Log.d(TAG,"  mInflater" + mInflater);
        }

        // リスト項目の取得
		// 登録状態画像
		ImageView imageView = (ImageView)convertView.findViewById(R.id.registStateImage);

		// 登録状態に応じた画像を表示
		if(mItems.get(position).registFlg.equals("0")){

			// "0" shows the off icon and "1" the on icon; any other value leaves the background
			// the reused row already had.
			imageView.setBackgroundResource(R.drawable.icon_regist_state_off);
		}
		else if(mItems.get(position).registFlg.equals("1")){

			imageView.setBackgroundResource(R.drawable.icon_regist_state_on);
		}

		// 表示名
		TextView setNameView=(TextView)convertView.findViewById(R.id.setName);
		// The text colour is forced to black on every bind.
		setNameView.setText(mItems.get(position).connectName);
		setNameView.setTextColor(Color.BLACK);

        return convertView;
    }
}
