/*
 * Lists the printers registered in the local database, queries the one the user taps over the
 * network on a worker thread, then turns the ink status it returns into a result string and opens
 * the ink remaining screen. onCreate builds the list through createRegistPrinterListData, and
 * onItemClick stores the tapped row in mPosition, shows a progress dialog and starts run() on a
 * new Thread. run() fills mEventiq_result and mSerNum and then posts message 0 to handler. On the
 * main thread, handleMessage reads those fields, writes several SharedPreferences files and either
 * starts InkRemainderActivity or shows an error dialog. Row indexes of mRegistList and
 * mPrinterListArray must match, because both are read with the same mPosition.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.PeldaVio.ConstData;
import com.PeldaVio.EventIqCommon;
import com.PeldaVio.ListItem;
import com.PeldaVio.MsmConnectProgressDialog;
import com.PeldaVio.RegistMsmDao;
import com.PeldaVio.RegistMsmDto;
import com.PeldaVio.RemoteCommon;

import java.util.ArrayList;
import java.util.Map;

/**
 * プリンター一覧画面Clsクラス
 *
 */
public class SelectPrinterDirectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, Runnable{
	/**
	 * Passed unchanged as the first argument of remotePanelRead and remotePanelRead_Demo in run().
	 */
	static final int REMOTE_VER_R = 9999;

	//ログ識別用
	private static final String TAG = "SelectPrinterDirectActivity";

	/**
	 * Created in onCreate from the application context and used only by
	 * createRegistPrinterListData to load the printer rows.
	 */
	private RegistMsmDao		mRegistMsmDao;

	//登録台数テーブルよりデータを取得
	private ArrayList<RegistMsmDto>		mRegistList = null;

	//プリンター一覧リスト
	private ArrayList<ListItem> 		mPrinterListArray = null;

	//選択したViewポジション
	private int							mPosition = 0;

	//プリンター登録通信ダイアログ
	private MsmConnectProgressDialog	mConnectProgressDialog = null;

	//eventIQRespond.xml取得結果OK/NG
	private boolean						mEventiq_result = false;

	//シリアルナンバー
	private String						mSerNum = "";

	/**
	 * Result intent for the return menu item; it is created empty in onCreate and this class never
	 * puts any extras into it.
	 */
	private Intent						mIntent;

	/**
	 * onCreateメソッド
	 * Activityが初回生成された時に呼び出される
	 * @param savedInstanceState Bundle saveInstanceからの復帰データ
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"onCreate Start");

		//スーパークラスのonCreateを実行
		super.onCreate(savedInstanceState);

		//setContentViewメソッドで画面を表示
		setContentView(R.layout.selectprinter_direct);

		//登録プリンタのデータアクセスを生成
		mRegistMsmDao = new RegistMsmDao(getApplicationContext());

		// Must exist before menu item 0 can be chosen, because onOptionsItemSelected passes it to
		// setResult.
		mIntent = new Intent();

		//プリンターリスト生成
		createRegistPrinterListData();

	}

	/**
	 * onCreateOptionsMenuメソッド
	 * Optionメニュー生成時の処理を実装する
	 * @param menu 現在選択されているメニューアイテム
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.d(TAG,"onCreateOptionsMenu Start");

		//戻るメニューを設定
		menu.add(0, 0, Menu.NONE, getString(R.string.returnMenu)).setIcon(android.R.drawable.ic_menu_revert);
		// The item is added with id 0, which is the id onOptionsItemSelected matches to close the
		// screen.
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * onOptionsItemSelectedメソッド
	 * Optionメニュー選択時の処理を実装する
	 * @param item 選択されたメニューアイテム
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG,"onOptionsItemSelected Start");

		//選択したメニューがリターンの場合
		switch (item.getItemId()) {
			// Return item from onCreateOptionsMenu: reports RESULT_OK with the empty mIntent and
			// closes this screen.
			case 0:
				//インテントを設定
				setResult(RESULT_OK, mIntent);

				//アクティビティを終了
				finish();
				return true;
		}

		// Every other item id is also reported as handled.
		return true;
	}



	/**
	 * onItemClickメソッド
	 * ListViewをクリック表示画面へ遷移
	 * @param arg0 アクションが起きたAdapterView
	 * @param view クリックされた要素のView
	 * @param position クリックされたViewのポジション
	 * @param arg3 クリックされた要素のid
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// Rows whose registFlg is not "1" do nothing. The position indexes mRegistList directly,
		// which works because createRegistPrinterListData adds one ListItem per DTO in the same
		// order. The worker thread and the handler read mPosition later, so it is stored before
		// the thread starts.
		Log.d(TAG,"onItemClick Start");
		Log.d(TAG, "  position = " + position);

		//クリックされた行を保持
		mPosition = position;

		// ポジションが登録済み（registFlg=1）の場合のみ、プリンター接続を行う
		if(mRegistList.get(mPosition).registFlg.equals("1")){

			//プリンタ通信中ダイアログ作成
			mConnectProgressDialog = new MsmConnectProgressDialog(SelectPrinterDirectActivity.this, getString(R.string.r_msg_0));

			//通信中ダイアログ表示
			mConnectProgressDialog.show();

			//EventIQRequestSEND送信用Task開始
			new Thread(this).start();

		}
	}

	/**
	 * onActivityResultメソッド
	 * Activity終了後の戻り処理
	 * @param requestCode 要求元のActivity
	 * @param resultCode 処理結果
	 * @param data 処理後のデータ
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG,"onActivityResult Start");
		Log.d(TAG,"  requestCode:" + requestCode);
		Log.d(TAG,"  resultCode:" + resultCode);

		//復帰パラメータでの処理種別分岐処理
		switch(resultCode){
		// A result code of -2 from a screen this one started is passed up as -2 and closes this
		// screen too. Any other code leaves it open.
		case -2:
			//キャンセル
			setResult(-2, null);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * onClickメソッド
	 * 登録ボタン押下時のプリンタ登録画面への遷移を実装する
	 * @param v 押されたボタン
	 */
	@Override
	public void onClick(View v) {
		Log.d(TAG,"onClick Start");

		//インテントの生成
		Intent intent = new Intent();

		switch(v.getId()){
			// Only registButton is given this listener, in createRegistPrinterListData. It opens
			// the registration screen in new mode (NEW_EDIT_FLG 0) and then finishes this screen.
			case R.id.registButton:
				//プリンター登録ボタン(IP入力)
				//新規登録の場合
				//遷移先のクラスをプリンター登録画面クラスとする
				intent = new Intent(getApplicationContext(),EditRegistPrinterDirectActivity.class);

				//編集フラグを0にする
				intent.putExtra("NEW_EDIT_FLG",0);

				//クラスを起動する
				startActivityForResult(intent, 0);

				//本画面を破棄
				finish();
			default:
				break;
		}
	}

	/**
	 * onKeyDownイベント
	 * ユーザキー押下による動作を決定する。
	 *
	 * @param keyCode 列挙型のキーコード
	 * @param event キーイベント
	 * @return false 常にfalse
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG,"onKeyDown Start");

		// 戻るキー押下の場合
		if(keyCode == 4){

			// 選択画面に戻る為のインテントを作成
			Intent intent = getIntent();
			// keyCode 4 is KeyEvent.KEYCODE_BACK, and -1 equals Activity.RESULT_OK. The result
			// carries the intent that started this screen.
			setResult(-1, intent);

			// 本画面を破棄
			finish();

		}

		return false;
	}

	/**
	 * createRegistPrinterListDataメソッド
	 * 登録プリンター一覧を生成
	 */
	private void createRegistPrinterListData(){
		// Loads every row through findConnectSelectAll, wires the register button and list
		// listeners, and builds one ListItem per row. The error text is shown only when the DAO
		// returns null.
		Log.d(TAG,"createRegistPrinterListData Start");

		//登録プリンター情報分岐処理
		//ROMからデータ取得
		mRegistList = mRegistMsmDao.findConnectSelectAll();

		Log.d(TAG,"registList:" + mRegistList.size());

		//登録プリンター新規登録ボタン生成
		ImageButton registButton = (ImageButton)findViewById(R.id.registButton);

		//リスナー登録
		registButton.setOnClickListener(this);

		//リストビューを取得
		ListView listView = (ListView) findViewById(R.id.printerList);

		//リスナー登録
		listView.setOnItemClickListener(this);

		//プリンター情報取得不可
		TextView getPrinterErrorText = (TextView)findViewById(R.id.getPrinterErrorText);
		// The list is built fresh on each call, so the adapter always receives a non-null list,
		// which is empty when there are no rows.
		mPrinterListArray = new ArrayList<ListItem>();

		//ROMからプリンター情報を読み込めない場合
		if(mRegistList == null){

			//品番取得不可云々を表示
			getPrinterErrorText.setVisibility(View.VISIBLE);

		//ROMからプリンター情報を読み込める場合
		}else{
			//品番取得不可云々を非表示
			getPrinterErrorText.setVisibility(View.GONE);

			//登録プリンター一覧が0台以外の場合
			if(mRegistList.size() != 0){

				// Index i becomes the row's button id, which the adapter's onClick uses to look up
				// mItems.get(v.getId()). Index i here is also the index of the same printer in
				// mRegistList.
				for(int i=0 ; i < mRegistList.size(); i++){
					// Even rows (0, 2, 4…) get list_item2 and odd rows get list_item. The adapter
					// applies this value as the row's background resource.
					ListItem CustomListItem = new ListItem();

					//registList情報を取得
					RegistMsmDto dto = mRegistList.get(i);

					//登録有無設定
					if (dto.registFlg.equals("1")) {
						// The same registFlg test decides in onItemClick whether a tap connects to
						// the printer.
						CustomListItem.setIconName(R.drawable.icon_regist_state_on);
					}else{
						CustomListItem.setIconName(R.drawable.icon_regist_state_off);
					}

					//行の色設定
					if(i % 2 == 0){
						//行のvalueIdを取得
						CustomListItem.setLayoutColor(R.layout.list_item2);
					}else{
						//行のvalueIdを取得
						CustomListItem.setLayoutColor(R.layout.list_item);
					}

					//テキストネーム設定
					CustomListItem.setTextName(dto.connectName);

					//IPAddress設定
					CustomListItem.setPrinterIPAddress(dto.ipAddress);

					//ボタンID設定
					CustomListItem.setButtonId(i);

					//DBのID番号を取得
					CustomListItem.setSeqNo(dto.id);

					//リストに追加
					mPrinterListArray.add(CustomListItem);
				}
			}

		}

		//アダプタを生成
		SelectPrinterDirectAdapter adapter = new SelectPrinterDirectAdapter(SelectPrinterDirectActivity.this, getApplicationContext(), R.layout.printer_direct_list, mPrinterListArray);

		// The adapter keeps a reference to mPrinterListArray rather than a copy, so its button ids
		// index this same list.
		listView.setAdapter(adapter);

	}

	/**
	 * runメソッド
	 * インク残量画面遷移の為のeventIQRespond.xml取得処理
	 */
	@Override
	@SuppressLint("WorldReadableFiles")
	public void run() {
		// Runs on the worker thread started by onItemClick. The demo flag comes from the "Demo"
		// preferences under "DemoFlg_Direct_" plus the printer name, and defaults to "0". Only "0"
		// (real printer) and "1" (demo) send a request; any other value skips both branches.
		Log.d(TAG,"run Start");

		//デモフラグ
		String demoFlag = getSharedPreferences("Demo",0).getString("DemoFlg_Direct_" + mPrinterListArray.get(mPosition).getTextName().toString(), "0");

		Log.d(TAG, "  \u30c7\u30e2\u30d5\u30e9\u30b0(DemoFlg_Direct_" + mPrinterListArray.get(mPosition).getTextName().toString() + "):"+ demoFlag);

		//eventIQRespond.xml取得処理
		EventIqCommon evCommon = new EventIqCommon();

		//リモートモニタ処理
		RemoteCommon remoteCom = new RemoteCommon();

		//デモ機能がOFFの場合
		if (demoFlag.equals("0")) {

			//IQRequestセット
			mEventiq_result = evCommon.setText(getApplicationContext(),
					mRegistList.get(mPosition).ipAddress,
					"");

			//eventiqRespond.xml取得
			if (mEventiq_result) {

				//eventiqRespond.xml保存
				evCommon.readFile(getApplicationContext(), "");

				//シリアルナンバ取得
				mSerNum  = evCommon.mSerNum;

				// ////////////////////////////////////////////////
				// リモートモニタ　プリンタコントローラ状態読み取り
				// ////////////////////////////////////////////////
				remoteCom.mContext = getApplicationContext();
				// These fields are set on remoteCom before the read call. The serial is taken from
				// evCommon after readFile, so the read must come after the response has been read.
				remoteCom.mSerial = mSerNum;
				remoteCom.remotePanelRead(REMOTE_VER_R,
						mRegistList.get(mPosition).ipAddress,
						mRegistList.get(mPosition).activationCode);

				// The preferences file is the serial plus "_remote"; for serial "ABC" it is
				// "ABC_remote". RemoteVer defaults to "" and is only logged here.
				String remoteVer = getSharedPreferences(mSerNum + "_remote", 0).getString("RemoteVer", "");

				Log.d(TAG,"RemoteVer:" + remoteVer);

				// ////////////////////////////////////////////////
				// リモートモニタ　リモートモニタVERA
				// ////////////////////////////////////////////////
				remoteCom.remotePanelCall(getApplicationContext(),
						mRegistList.get(mPosition).ipAddress,
						mRegistList.get(mPosition).activationCode,
						mSerNum);
			}
		//デモ機能がONの場合
		} else if (demoFlag.equals("1")) {

			//IQRequestセット
			mEventiq_result = evCommon.setText_Demo(getApplicationContext(),
													mRegistList.get(mPosition).ipAddress,
													"");

			//eventiqRespond.xml取得
			if (mEventiq_result) {

				//eventiqRespond.xml保存
				evCommon.readFile_Demo(getApplicationContext(), "");

				//シリアルナンバ取得
				mSerNum  = evCommon.mSerNum;

				// ////////////////////////////////////////////////
				// リモートモニタ　プリンタコントローラ状態読み取り
				// ////////////////////////////////////////////////
				remoteCom.mContext = getApplicationContext();
				remoteCom.mSerial = mSerNum;
				// Same sequence as the real branch, using the _Demo variants of each call.
				remoteCom.remotePanelRead_Demo(REMOTE_VER_R,
						mRegistList.get(mPosition).ipAddress,
						mRegistList.get(mPosition).activationCode);

				String remoteVer = getSharedPreferences(mSerNum + "_remote", 0).getString("RemoteVer", "");

				Log.d(TAG,"RemoteVer:" + remoteVer);

				// ////////////////////////////////////////////////
				// リモートモニタ　リモートモニタVERA
				// ////////////////////////////////////////////////
				remoteCom.remotePanelCall_Demo(getApplicationContext(),
						mRegistList.get(mPosition).ipAddress,
						mRegistList.get(mPosition).activationCode,
						mSerNum);
			}
		}

		//通信ダイアログを終了
		mConnectProgressDialog.dismiss();

		// The handler is a field created with the no-argument Handler constructor while the
		// activity is being built, so it is bound to the main thread. handleMessage therefore runs
		// there after the dialog has been dismissed.
		handler.sendEmptyMessage(0);

	}

	/**
	 * handler
	 * 通信結果に応じてインク残量画面へ遷移、またはエラーを表示する
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		/**
		 * handleMessageメソッド
		 * 処理したデータをUIに反映する
		 * @param msg 反映するデータ
		 */
		@Override
		@SuppressLint("WorldReadableFiles")
		public void handleMessage(Message msg) {
			// Success needs both a true mEventiq_result and a non-empty serial; anything else
			// takes the error branch.
			Log.d(TAG,"handleMessage Start");

			//eventIQRespond.xml取得OKの場合
			if(mEventiq_result && !mSerNum.equals("")){

				Log.d(TAG,"SERIAL_NUM = " +mSerNum);
				Log.d(TAG,"PRINTER_NAME = " +mPrinterListArray.get(mPosition).getTextName().toString());
				Log.d(TAG,"IP_ADD = " +mRegistList.get(mPosition).ipAddress);
				Log.d(TAG,"PORT_NO = " +mRegistList.get(mPosition).portNumber);

				//ＴＦＴＰ情報格納
				SharedPreferences tftpSp = getSharedPreferences("" + mSerNum + "_connect_result", 0);
				Editor		tftpEditor = tftpSp.edit();
				// clear().commit() empties the file first, so tftp_result is the only key left in
				// it after the next commit.
				tftpEditor.clear().commit();

				//ＴＦＴＰ結果保存
				tftpEditor.putBoolean("tftp_result", mEventiq_result);

				tftpEditor.commit();

				//プリンタ情報保存
				SharedPreferences printerSp = getSharedPreferences("printerdata", 0);
				Editor			printerEditor = printerSp.edit();

				// Clearing the file leaves only the current printer's three keys: serial, name and
				// IP address.
				printerEditor.clear().commit();
				//シリアルナンバを保存
				printerEditor.putString("serialList",mSerNum);
				//プリンター名保存
				printerEditor.putString("pnameList",mPrinterListArray.get(mPosition).getTextName().toString());
				//IPアドレス保存
				printerEditor.putString("printIp", mRegistList.get(mPosition).ipAddress);

				printerEditor.commit();




				//インク残量を取得
				SharedPreferences spodraw = getSharedPreferences(mSerNum + "_remote",0);
				// InkStat holds entries separated by ";", and each entry is "code,level"; it
				// defaults to "".
				String		dramaInkData = spodraw.getString("InkStat", "");
				String[]	aryStr = dramaInkData.split(";");
				// The result starts with this header. Each entry then adds "name,level,100,0;",
				// and "</res>" is added after the last entry. Example: "1,80;2,50" becomes
				// "0<res_cd>0</res_cd><res>K,80,100,0;C,50,100,0;</res>".
				String		inkData ="0<res_cd>0</res_cd><res>";

				// An empty status, or four or eight "-,0" entries, gives res_cd -1 with no entries
				// and no closing tag.
				if( dramaInkData.equals("") || dramaInkData.equals("-,0;-,0;-,0;-,0") || dramaInkData.equals("-,0;-,0;-,0;-,0;-,0;-,0;-,0;-,0") ){
					inkData ="0<res_cd>-1</res_cd><res>";
				}else{
					for(int cnt2 = 0; cnt2 < aryStr.length ; cnt2++){

						//インク色を取得
						String[]	aryStr2 = aryStr[cnt2].split(",");

						//「-」の場合
						if(aryStr2[0].equals("-")){
							// A code of "-" writes U with level 0, whatever the second field
							// holds.
							inkData += "U,0,0,0;";
						//離脱
						}else if(aryStr2[0].equals("-1")){
							inkData += "U,0,0,0;";
						//ブランク
						}else if(aryStr2[0].equals("0")){
							// Code "0" writes S. When it is the first entry the loop stops at
							// once, so no other entry and no "</res>" is appended.
							inkData += "S," + aryStr2[1] + ",100,0;";
							if(cnt2 == 0){
								break;
							}
						}else if(aryStr2[0].equals("1")){
							inkData += "K," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("2")){
							inkData += "C," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("3")){
							inkData += "M," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("4")){
							inkData += "Y," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("5")){
							inkData += "Lc," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("6")){
							inkData += "Lm," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("7")){
							inkData += "O," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("8")){
							inkData += "G," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("9")){
							inkData += "W," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("10")){
							inkData += "Lk," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("11")){
							inkData += "Va," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("12")){
							inkData += "MT," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("13")){
							inkData += "LLk," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("16")){
							inkData += "B," + aryStr2[1] + ",100,0;";
						}else if(aryStr2[0].equals("255")){
							inkData += "CL," + aryStr2[1] + ",100,0;";
						}else{
							// Only codes not matched as exact strings above reach this point. A
							// non-numeric code makes parseInt throw NumberFormatException on the
							// main thread.
							int color = Integer.parseInt(aryStr2[0]);

							boolean mode8 = false;

							//255を超える値は255を引いた色番号で扱う
							if (color > 255) {
								// A value above 255 is reduced by 255 and written as its bare
								// number. For example, "258,40" becomes color 3 and writes
								// "3,40,100,0;". Unreduced values 1–13 and 16 reach the switch
								// only through spellings such as "01", so "01,40" writes
								// "K,40,100,0;".
								color -= 255;
								mode8 = true;
							}

							switch (color) {
								case 1:
									if(mode8){
										inkData += "1," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "K," + aryStr2[1] + ",100,0;";
									}
								break;
								case 2:
									if(mode8){
										inkData += "2," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "C," + aryStr2[1] + ",100,0;";
									}
								break;
								case 3:
									if(mode8){
										inkData += "3," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "M," + aryStr2[1] + ",100,0;";
									}
								break;
								case 4:
									if(mode8){
										inkData += "4," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "Y," + aryStr2[1] + ",100,0;";
									}
								break;
								case 5:
									if(mode8){
										inkData += "5," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "Lc," + aryStr2[1] + ",100,0;";
									}
								break;
								case 6:
									if(mode8){
										inkData += "6," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "Lm," + aryStr2[1] + ",100,0;";
									}
								break;
								case 7:
									if(mode8){
										inkData += "7," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "O," + aryStr2[1] + ",100,0;";
									}
								break;
								case 8:
									if(mode8){
										inkData += "8," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "G," + aryStr2[1] + ",100,0;";
									}
								break;
								case 9:
									if(mode8){
										inkData += "9," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "W," + aryStr2[1] + ",100,0;";
									}
								break;
								case 10:
									if(mode8){
										inkData += "10," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "Lk," + aryStr2[1] + ",100,0;";
									}
								break;
								case 11:
									if(mode8){
										inkData += "11," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "Va," + aryStr2[1] + ",100,0;";
									}
								break;
								case 12:
									if(mode8){
										inkData += "12," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "MT," + aryStr2[1] + ",100,0;";
									}
								break;
								case 13:
									if(mode8){
										inkData += "13," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "LLk," + aryStr2[1] + ",100,0;";
									}
								break;
								case 16:
									if(mode8){
										inkData += "16," + aryStr2[1] + ",100,0;";
									}else{
										inkData += "B," + aryStr2[1] + ",100,0;";
									}
								break;
								default:
									// Unlisted values write U but keep the reported level, unlike
									// "-", which forces 0. For example, "300,20" becomes 45 and
									// writes "U,20,100,0;".
									inkData += "U," + aryStr2[1] + ",100,0;";
							}
						}
						// The closing tag is appended only after the last entry, so a break or an
						// exception before this point leaves it out.
						if( cnt2 == aryStr.length-1 ){
							inkData += "</res>";
						}
					}
				}
				Log.d(TAG, "  inkData:" + inkData);
				//インク残量を保存
				SharedPreferences spInk = getSharedPreferences("inkdata", 0);
				Editor inkEditor = spInk.edit();
		        // The ink string is stored in the "inkdata" file under the serial as its key.
		        inkEditor.putString( mSerNum, inkData);
		        inkEditor.commit();


				//機種名判別
		        String kisyutype = mSerNum.substring(0, 4);
				// The model key is the first four characters of the serial, or the first three
				// when those contain "IR5"; for example "IR5A…" gives "IR5". A serial shorter than
				// four characters makes substring throw.
				if (kisyutype.contains("IR5")) {
					kisyutype = mSerNum.substring(0, 3);
				}

				Map<?, ?> kisyumap = ConstData.createKisyuMap();

				String kisyu = (String) kisyumap.get(kisyutype);
				// Serial prefixes missing from the model map are saved as "-".
				if (kisyu == null) {
					kisyu = "-";
				}
		        //機種名を保存
				SharedPreferences spKisyu = getSharedPreferences("kisyudata", 0);
				Editor kisyuEditor = spKisyu.edit();
		        kisyuEditor.putString( mSerNum, kisyu);
		        kisyuEditor.commit();

		        //インク量一覧画面へ遷移
				Intent intent = new Intent(getApplicationContext(),InkRemainderActivity.class);

				//取得したプリンタ情報をインテントへセット
				intent.putExtra("SERIAL_NUM",  mSerNum);

				//取得したプリンタ情報をインテントへセット
				intent.putExtra("PRINTER_NAME",  mPrinterListArray.get(mPosition).getTextName().toString());

				//取得したIPアドレス情報をインテントへセット
				intent.putExtra("IP_ADD", mRegistList.get(mPosition).ipAddress);

				//取得したポート番号情報をインテントへセット
				intent.putExtra("PORT_NO", mRegistList.get(mPosition).portNumber);

				//取得したCODE情報をインテントへセット
				intent.putExtra("ACTIVE_CODE", mRegistList.get(mPosition).activationCode);

				//取得した位置をインテントへセット
				intent.putExtra("PAGE", mPosition);

				//次画面を起動
				startActivityForResult(intent, 0);

			}else{

				//ＴＦＴＰ情報格納
				SharedPreferences tftpSp = getSharedPreferences("" + mSerNum + "_connect_result", 0);
				Editor		tftpEditor = tftpSp.edit();
				// Failure path: the result file is named after whatever serial the last request
				// left in mSerNum, and tftp_result is stored as false.
				tftpEditor.clear().commit();

				//ＴＦＴＰ結果保存
				tftpEditor.putBoolean("tftp_result", false);

				tftpEditor.commit();

				// No screen change happens on failure; only this dialog is shown.
				vsmInfoDialogShow(getString(R.string.printerConnError));
			}

		}
	};


	/**
	 * vsmInfoDialogShowメソッド
	 * 通信確認ダイアログ表示
	 * @param message 通信確認画面に表示されるメッセージ
	 */
	private void vsmInfoDialogShow(String message) {
		Log.d(TAG,"vsmInfoDialogShow Start");

        // OK does nothing beyond the dialog's own dismissal. The key listener consumes keyCode 84
        // (KEYCODE_SEARCH) and 4 (KEYCODE_BACK), so those keys cannot close the dialog.
        new AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton("O K",
        	    new DialogInterface.OnClickListener()
        	    {
        	        //OKをクリックした際の処理
        	        @Override
					public void onClick(DialogInterface dialog, int which)
        	        {
        	            // 処理なし
        	        }
        	    })
        
        	    .setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
									KeyEvent event) {

						if((84 == keyCode) || (4 == keyCode)){
							return true;
						}

						return false;
					}
				})
				.show();


	}

	/**
	 * onDestroyメソッド
	 * View終了時のメモリ破棄処理
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG,"onDestroy Start");

		super.onDestroy();

		// Releases drawables and text across the whole layout tree rooted at selectprinerview,
		// after the superclass teardown.
		cleanupView(findViewById(R.id.selectprinerview));
	}

	public static final void cleanupView(View view) {
		// ImageButton is tested before ImageView because it is a subclass of ImageView, and this
		// order keeps the branches distinct.
		if (view instanceof ImageButton) {
			((ImageButton) view).setImageDrawable(null);
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		} else if (view instanceof SeekBar) {
			((SeekBar) view).setProgressDrawable(null);
			((SeekBar) view).setThumb(null);
		} else if (view instanceof TextView) {
			((TextView) view).setText(null);
		}

		// The background is cleared on every view in the tree, whatever its type; a null view
		// throws here.
		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			// Recurses depth-first into each child, so nested groups are cleared all the way down.
			for (int i = 0; i < vg.getChildCount(); i++) {
				cleanupView(vg.getChildAt(i));
			}
		}
	}

}
