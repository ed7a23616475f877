/*
 * Shows the stored connection entries read through RegistMsmDao in a list and lets the user add
 * one or edit the first one. createRegistMsmListData and reCreateRegistMsmListData load every
 * entry, bind it with RegistMsmAdapter, and enable either the register button (list empty) or the
 * settings button (list not empty). Both buttons open EditRegistVsmActivity. A list click opens
 * SelectPrinterActivity only when findConnectRegistMsm returns at least one entry. A RESULT_OK
 * from a child rebuilds the list, and a RESULT_CANCELED closes this screen as well.
 */
package com.TelbeTra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.PeldaVio.RegistMsmDao;
import com.PeldaVio.RegistMsmDto;

import java.util.ArrayList;

public class RegistMsmActivity extends Activity implements AdapterView.OnItemClickListener, OnClickListener{
	// 情報を保存するためのオブジェクト
	private Intent			mIntent;

	private static final String TAG = "RegistMsmActivity";
	/**************************** 宣言 ***************************/
	// メンバ変数の宣言
	private RegistMsmDao mRegistMsmDao;

	/**
	 * Replaced by a new adapter on every list build; the settings button reads row 0 from it.
	 */
	private ArrayAdapter<RegistMsmDto> mAdapter = null;

	/**
	 * Filled only in onItemClick, where it serves only the non-empty check.
	 */
	private ArrayList<RegistMsmDto> mList = null;

	/************************** メソッド ****************************/
	/**
	 * android.app.Activity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"onCreate Start");
		super.onCreate(savedInstanceState);
		// 画面の表示
		setContentView(R.layout.regist_msm);		

		// The DAO must exist before createRegistMsmListData runs, because that method queries it.
		mRegistMsmDao = new RegistMsmDao(this.getApplicationContext());

		mIntent = new Intent();

		// リストの作成
		createRegistMsmListData();
	}

	/**
	 * android.app.Activity#onCreateOptionsMenu(Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		Log.d(TAG,"onCreateOptionsMenu Start");
		// メニュー
		menu.add(0,0,0, getString(R.string.returnMenu)).setIcon(android.R.drawable.ic_menu_revert);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * android.app.Activity#onOptionsItemSelected(MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		Log.d(TAG,"onOptionsItemSelected Start");
		// Only item id 0 is added in onCreateOptionsMenu; any other id still returns true.
		switch (item.getItemId()) {

		// 戻るボタン
		case 0:
			// The caller gets RESULT_OK even though the user is backing out of this screen.
			setResult(Activity.RESULT_OK, mIntent);
			finish();
			return true;
		}
		return true;
	}

	/* (非 Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 * アイテムクリック時
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG,"onItemClick Start");
		Log.d(TAG,"  position = " + position);

		// A new DAO replaces the field on each click, and position is not used, so every row leads
		// to the same check.
		mRegistMsmDao = new RegistMsmDao(this.getApplicationContext());
		// 接続されているMSMを取得
		mList = mRegistMsmDao.findConnectRegistMsm();

		// 接続されているMSMが1件以上登録されている場合
		if(mList.size() != 0){

		    // Opens printer selection only when at least one connected entry exists; with zero
		    // entries the click does nothing.
		    Intent intent = new Intent(
		    		getApplicationContext(), SelectPrinterActivity.class);
		    // Request code 0 is shared with both edit launches, and onActivityResult branches on
		    // resultCode only.
		    startActivityForResult(intent, 0);
		}
	}

	/**
	 * (非 Javadoc)
	 * 呼び出し元アクティビティに戻ってきた時にValueを得る
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.d(TAG,"onActivityResult Start");
		Log.d(TAG,"  requestCode:" + requestCode);
		Log.d(TAG,"  resultCode:" + resultCode);

		// リスト再作成
		if(Activity.RESULT_OK == resultCode){
			// リスト再作成
			reCreateRegistMsmListData();
		}
		// 戻る
		else if (Activity.RESULT_CANCELED == resultCode) {
			// A cancel from any child also closes this screen, reporting RESULT_OK upward; result
			// codes other than OK and CANCELED are ignored.
			setResult(Activity.RESULT_OK, mIntent);
			finish();
		}
	}

	/**
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 * ボタンクリック時
	 */
	public void onClick(View v){

		Log.d(TAG,"onClick Start");
		Intent intent = new Intent();

	    // The default Intent is replaced in each case, and any other view id launches nothing.
	    switch (v.getId()) {

	    case R.id.registButton:		// 登録
	        intent = new Intent(getApplicationContext(), EditRegistVsmActivity.class);

	        // Flag 0 marks a new entry, so no field values are passed.
	        intent.putExtra("NEW_EDIT_FLG", 0);
	        startActivityForResult(intent, 0);
	        break;
	    case R.id.SettingBtn:		// 設定
	        intent = new Intent(getApplicationContext(), EditRegistVsmActivity.class);

	        // getItem(0) needs a non-empty adapter; the settings button is enabled only when the
	        // loaded list is non-empty, so it is unreachable with zero rows. Only the first entry
	        // is ever edited.
	        intent.putExtra("CONN_NAME", mAdapter.getItem(0).connectName);
	        intent.putExtra("IP_ADD", mAdapter.getItem(0).ipAddress);
	        intent.putExtra("PORT_NO", mAdapter.getItem(0).portNumber);
	        intent.putExtra("ACTIVE_CODE", mAdapter.getItem(0).activationCode);
	        intent.putExtra("REGIST_FLG", mAdapter.getItem(0).registFlg);
	        intent.putExtra("REGIST_ID", mAdapter.getItem(0).id);

	        // Flag 1 marks an edit of the entry whose values and REGIST_ID are passed above.
	        intent.putExtra("NEW_EDIT_FLG", 1);
	        startActivityForResult(intent, 0);
	        break;
	    }
	}

	/**
	 * android.view.View.OnKeyDown(int keyCode, keyEvent)
	 * キー入力時
	 */
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		Log.d(TAG,"onKeyDown Start");
		// Back finishes with RESULT_OK; false is returned for every key, including back.
		if(keyCode == KeyEvent.KEYCODE_BACK){
	        setResult(Activity.RESULT_OK, mIntent);
			finish();
		}
		return false;
	}

	/**
	 * 接続MSMリストデータの作成
	 *
	 */
    private void createRegistMsmListData(){
		// Attaches the button and list listeners, then chooses the button states from the row
		// count; for example, 2 stored entries disable register and enable settings. Both branches
		// build the same adapter.
		Log.d(TAG,"createRegistMsmListData Start");
		// ListViewに表示している内容を取得
		ArrayList<RegistMsmDto> list = mRegistMsmDao.findAllRegistMsm();

		// 登録ボタン
		ImageButton registButton = (ImageButton) findViewById(R.id.registButton);
		registButton.setOnClickListener(this);

		// 設定ボタン
		ImageButton settingButton = (ImageButton) findViewById(R.id.SettingBtn);
		settingButton.setOnClickListener(this);

		// リストを作成
		ListView listView = (ListView) findViewById(R.id.msmList);
		// The item listener is attached even when the list is empty.
		listView.setOnItemClickListener(this);

		// リストデータの取得件数が0でない場合
		if(list.size() != 0){

			// 登録ボタン無効(シンプルモード)
			registButton.setEnabled(false);
			// 設定ボタン有効
			settingButton.setEnabled(true);

			mAdapter = new RegistMsmAdapter(
					getApplicationContext(), R.layout.regist_msm_set_list, list);

			listView.setAdapter(mAdapter);
			Log.d(TAG,"  getCount = " + mAdapter.getCount());
		}
		else{
			// 登録ボタン有効
			registButton.setEnabled(true);
			// 設定ボタン無効
			settingButton.setEnabled(false);

			mAdapter = new RegistMsmAdapter(
					getApplicationContext(), R.layout.regist_msm_set_list, list);

			listView.setAdapter(mAdapter);
		}
    }

	/**
	 * 接続MSMリストデータの再作成
	 *
	 */
    private void reCreateRegistMsmListData(){
		// Unlike createRegistMsmListData, this does not attach the button listeners again; those
		// set in onCreate stay on the same views.
		Log.d(TAG,"reCreateRegistMsmListData Start");
		// リスト
		ListView listView = (ListView) findViewById(R.id.msmList);
		listView.setOnItemClickListener(this);

		// ListViewに表示している内容を取得
		ArrayList<RegistMsmDto> list = mRegistMsmDao.findAllRegistMsm();

		// 登録ボタン
		ImageButton registButton = (ImageButton) findViewById(R.id.registButton);
		// 設定ボタン
		ImageButton settingButton = (ImageButton) findViewById(R.id.SettingBtn);

		// リストデータの取得件数が0でない場合
		if(list.size() != 0){
			// 登録ボタン無効(シンプルモード)
			registButton.setEnabled(false);
			// 設定ボタン有効
			settingButton.setEnabled(true);
		}
		else{
			// 登録ボタン有効
			registButton.setEnabled(true);
			// 設定ボタン無効
			settingButton.setEnabled(false);
		}

		// A fresh adapter over the reloaded list replaces the old one rather than updating it.
		mAdapter = new RegistMsmAdapter(
		getApplicationContext(), R.layout.regist_msm_set_list, list);

		listView.setAdapter(mAdapter);
    }
	/**
	 * android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG,"onDestroy Start");
		super.onDestroy();
		// Walks the whole layout tree from its root view to drop drawables and text.
		cleanupView(findViewById(R.id.regist_msmview));
	}
	/**
	 * レイアウトのリソースを解放する
	 * @param view
	 */
	public static final void cleanupView(View view){
		// ImageButton is tested before ImageView because it is a subclass, so the more specific
		// branch must come first.
		if(view instanceof ImageButton){
			ImageButton ib = (ImageButton)view;
			ib.setImageDrawable(null);
		}else if(view instanceof ImageView){
			ImageView iv = (ImageView)view;
			iv.setImageDrawable(null);
		}else if(view instanceof SeekBar){
			SeekBar sb = (SeekBar)view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		}else if(view instanceof TextView){
			TextView tv = (TextView)view;
			tv.setText(null);
		}
		// Every view, including containers, loses its background, whichever branch above matched.
		view.setBackgroundDrawable(null);
		if(view instanceof ViewGroup){
			ViewGroup vg = (ViewGroup)view;
			int size = vg.getChildCount();
			// Recurses depth-first into each child, so nested groups are cleared to the leaves.
			for(int i = 0; i < size; i++){
				RegistMsmActivity.cleanupView(vg.getChildAt(i));
			}
		}
	}
}
