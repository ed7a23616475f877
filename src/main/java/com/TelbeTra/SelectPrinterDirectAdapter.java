package com.TelbeTra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PeldaVio.ListItem;

import java.util.ArrayList;

/**
 * プリンター一覧検索結果ListViewアダプター
 */
public class SelectPrinterDirectAdapter extends ArrayAdapter<ListItem> implements View.OnClickListener {

	//ログ識別用
	private static final String TAG = "SelectPrinterDirectAdapter";

	//インフレータ
	private	LayoutInflater mInflater;

	//ViewID
	private int mResId;

	//プリンタListItem
	private ArrayList<ListItem> mItems;

	//コンテキスト
	private Context		mContext;

	private SelectPrinterDirectActivity mActivity;

	/**
	 * コンストラクタ
	 * @param Activity 呼び出し元のActivity
	 * @param context コンテキスト
	 * @param textViewResourceId ListViewリソース
	 * @param objects ListViewのオブジェクト
	 */
	public SelectPrinterDirectAdapter(SelectPrinterDirectActivity Activity, Context context, int textViewResourceId, ArrayList<ListItem> objects) {
		super(context, textViewResourceId, objects);
		Log.d(TAG,"SelectPrinterDirectAdapter Start");
		// Kept only so onClick can finish the list screen after starting the edit screen.
		mActivity= Activity;
		mContext = context;
		mResId = textViewResourceId;
		mItems = objects;

		//インフレータを作成
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * getViewメソッド
	 * @param position ポジション
	 * @param convertView リストビューへ表示するビュー
	 * @param parent 行がクリックされた場合に、行を所有するビュー
	 * @return convertView レイアウトを行う為のビュー
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG,"getView Start");
		View view = convertView;

		// A row is inflated when no recycled view is given, or when the recycled one has lost
		// R.id.editButton (setId below gives it the row index). Everything below is set again on
		// each call, because a recycled row still carries the values of its previous item.
		if (view == null || view.findViewById(R.id.editButton) == null) {
			//ビューメモリ削減の為行のみ生成
			view = mInflater.inflate(mResId, null);
		}

		ListItem item = mItems.get(position);
		if (item != null) {
			//イメージ
			ImageView registIcon = (ImageView) view.findViewById(R.id.registStateImage);
			//プリンタ名
			TextView printerNameText = (TextView) view.findViewById(R.id.printerName);
			//行レイアウト
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.printerLinearLayoutLayout);
			//ボタン
			ImageButton editButton = (ImageButton) view.findViewById(R.id.editButton);
			//ボタンリスナー登録
			editButton.setOnClickListener(this);

			//各行ごとにアイコンと文字列設定
			registIcon.setBackgroundResource(item.getIconName());
			printerNameText.setText(item.getTextName());
			printerNameText.setTextColor(Color.BLACK);
			layout.setBackgroundResource(item.getLayoutColor());
			// The edit button's view id is overwritten with the row's button id, which
			// createRegistPrinterListData sets to the row index. onClick reads that id back as an
			// index into mItems. A recycled row gets its id reset on every bind.
			editButton.setId(item.getButtonId());

		}

		return view;
	}

	/**
	 * onClickメソッド
	 * 入力画面に遷移
	 */
	@Override
	public void onClick(View v) {
		Log.d(TAG,"onClick Start");
		Log.d(TAG,"  id:" + String.valueOf(v.getId()));

		//編集画面へ遷移する為インテントを作成
		Intent intent = new Intent(mContext, EditRegistPrinterDirectActivity.class);
		// mContext is the application context handed in by SelectPrinterDirectActivity. Starting
		// an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("PRINTER_NAME", mItems.get(v.getId()).getTextName());
		intent.putExtra("IP_ADD", mItems.get(v.getId()).getPrinterIPAddress());
		intent.putExtra("REGIST_ID", mItems.get(v.getId()).getSeqNo());

		mContext.startActivity(intent);

		//本画面を破棄して遷移する
		mActivity.finish();
	}
}
