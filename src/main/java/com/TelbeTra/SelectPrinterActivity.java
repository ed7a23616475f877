/*
 * Shows the printers listed by the registered server connection and opens the ink screen for the
 * one tapped. On start it reads the stored connection rows, rewrites dotted activation codes in
 * the database and checks the address and port. It then works on a worker thread: it sends REQ001,
 * or takes a fixed reply when the demo flag is "1", parses the reply into four parallel lists and
 * the "printerdata" preferences, and for each printer fetches event, model, ink (REQ002) and
 * remote-panel data into per-printer preferences. UI work goes back through a Handler made on the
 * main thread, so posted runnables run there in the order they were posted. Each error path posts
 * an error dialog and an empty list, which also raises printer_err_flg. When no row is stored, the
 * registration screen is opened for a result.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.ConstData;
import com.PeldaVio.EventIqCommon;
import com.PeldaVio.ListItem;
import com.PeldaVio.MsmConnectErrorDialog;
import com.PeldaVio.RegistMsmDao;
import com.PeldaVio.RegistMsmDto;
import com.PeldaVio.RemoteCommon;
import com.PeldaVio.vsmSocketServer;

import java.util.ArrayList;

/**
 * vsmプリンタ選択画面
 */
@SuppressLint("WorldReadableFiles")
public class SelectPrinterActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
	/** ログタグ */
	private static final String TAG = "SelectPrinterActivity";
	/** ListView生成のためのクラス */
	private ArrayList<ListItem> printerListArray = null;
	/** 接続情報格納変数 */
	private ArrayList<RegistMsmDto> mList = null;
	/** 登録情報用データーベース生成クラス */
	private RegistMsmDao mRegistMsmDao;
	/** 接続エラーフラグ */
	int printer_err_flg = 0;
	/** [リモートの登録状態][TFTPクライアントへの登録有無]取得用変数 */
	static final int REMOTE_VER_R = 9999;
	/** 登録エラーダイアログ */
	private MsmConnectErrorDialog msmErrorDialog;
	/** ハンドラー生成 */
	Handler handler;
	/** コード格納変数 */
	String req001_result;
	/**
	 * Parallel lists: index i in all four refers to the same printer (id, name, address, port).
	 * recvDataChk fills them on the worker thread; printerDetailData and createPrinterListData
	 * then read them.
	 */
	private ArrayList<String> printIdList = new ArrayList<String>();
	private ArrayList<String> printNameList = new ArrayList<String>();
	private ArrayList<String> printIpAddList = new ArrayList<String>();
	private ArrayList<String> printPortList = new ArrayList<String>();
	/** デモフラグ */
	String mDemoFlg = "0";

	/**
	 * Builds the screen with the five navigation buttons disabled and only the refresh button
	 * wired. It then does one of three things: starts the background fetch, shows an empty list
	 * when the stored address or port fails registDataCheck, or opens the registration screen when
	 * no row is stored.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectprinter);

		// リモートパネルボタン
		ImageButton remotepanelImageButton = (ImageButton) findViewById(R.id.remotepanelBtn);
		remotepanelImageButton.setImageResource(R.xml.remotepanel_btn);
		remotepanelImageButton.setEnabled(false);
		// アラートボタン
		ImageButton alertImageButton = (ImageButton) findViewById(R.id.alertBtn);
		alertImageButton.setImageResource(R.xml.alert_btn);
		alertImageButton.setEnabled(false);
		// プリンタ状況ボタン
		ImageButton printerStatusImageButton = (ImageButton) findViewById(R.id.printerStatusBtn);
		printerStatusImageButton.setImageResource(R.xml.printer_status_btn);
		printerStatusImageButton.setEnabled(false);
		// 部品状況ボタン
		ImageButton partsInfoImageButton = (ImageButton) findViewById(R.id.partsInfoBtn);
		partsInfoImageButton.setImageResource(R.xml.parts_info_btn);
		partsInfoImageButton.setEnabled(false);
		// ホームボタン
		ImageButton homeImageButton = (ImageButton) findViewById(R.id.homeBtn);
		homeImageButton.setImageResource(R.xml.home_btn);
		homeImageButton.setEnabled(false);

		// リフレッシュボタン
		Button refreshImageButton = (Button) findViewById(R.id.updateBtn);
		refreshImageButton.setOnClickListener(this);

		mRegistMsmDao = new RegistMsmDao(getApplicationContext());
		Resources res = getResources();
		msmErrorDialog = new MsmConnectErrorDialog(this, res);

		/* 接続情報が登録されているか否かチェック */
		mList = mRegistMsmDao.findConnectRegistMsm();
		/** デモフラグ取得 */
		SharedPreferences pref = getSharedPreferences("Demo", MODE_PRIVATE);
		// A missing key gives "0", the network path; a value other than "0" or "1" makes the
		// worker skip both requests.
		mDemoFlg = pref.getString("DemoFlg_VSM", "0");
		Log.d(TAG,"  デモフラグ：" + mDemoFlg);

		// Created on the main thread inside onCreate, so runnables posted from the worker run on
		// the UI thread.
		handler = new Handler();
		// 登録がある場合はプリンターを取得する
		if(mList.size() != 0){
			registActivationCheckUpdate();
			// registDataCheck clears mList when it returns false, so the else branch shows the
			// error text with an empty list.
			if(registDataCheck()) {

				/* プログレスダイアログ表示 */
				final ConnectProgressDialog progressDialog = new ConnectProgressDialog(this, getString(R.string.vsmConnecting));
				progressDialog.show();

				// Network and preference work run here, off the UI thread; all view changes are
				// posted back through handler.
				new Thread(new Runnable() {
				public void run() {
						/** マルチスレッド起動 */
						if(mDemoFlg.equals("0")){
							// （通信用）プリンターリスト要求（REQ001）
							reqPrinterlist();
						} else if(mDemoFlg.equals("1")){
							// （デモ用）プリンターリスト要求（REQ001）
							reqPrinterlist_Demo();
						}

						/** プリンター情報取得 */
						printerDetailData();

						// Runs after any error runnable posted earlier by the parsers. Such a
						// runnable has already called createPrinterListData(null,null), which
						// raised printer_err_flg, so this call shows the error text instead of
						// rows. The flag is then reset to 0 for the next fetch.
						handler.post(new Runnable() {
							public void run() {
								// リスト項目作成
								createPrinterListData(printIdList,printNameList);
								printer_err_flg = 0;
							}
						});

						/* プログレスダイアログ終了 */
						handler.post(new Runnable() {
							@Override
						    public void run() {
								// Posted after the list runnable, so the dialog closes only after
								// the list has been built.
								progressDialog.dismiss();
						    }
						});
					}
				}).start();

			} else {
				// リスト項目作成
				createPrinterListData(null,null);
			}
		} else {
			// （未登録の場合）MSMNE登録画面読み込み
			Intent intentNotRegist = new Intent(getApplicationContext(), RegistMsmActivity.class);
			// Request code 0; onActivityResult reloads on RESULT_OK and finishes on
			// RESULT_CANCELED.
			startActivityForResult(intentNotRegist,0);
		}
	}

	/**
	 * （通信用）プリンターリスト要求（REQ001）
	 */
	private void reqPrinterlist(){
		// Uses the first stored row for the address, port and code, sends REQ001 and passes the
		// last reply to recvDataChk.
		Log.d(TAG, "reqPrinterlist Start");
		// ソケットクラス生成(ipアドレス，ポート番号)
		vsmSocketServer socketServer = new vsmSocketServer(mList.get(0).ipAddress, Integer.parseInt(mList.get(0).portNumber));
		// Request format is "0,<activation code with every match of the hyphen string
		// removed>,REQ001".
		String printRequestBufSend = "0," + mList.get(0).activationCode.replaceAll(getString(R.string.hyphen), "") + ",REQ001";
		String printRequestBufRecv = "";
		// 2回まで通信リトライ
		for(int i=0; i<2; i++) {
			// 通信　送信・受信
			printRequestBufRecv = socketServer.socketGetData(printRequestBufSend,"15");
			// 結果がエラー以外の場合、ループ抜ける
			if(!printRequestBufRecv.startsWith("E")) {
				// Any reply not starting with "E", an empty one included, ends the loop, so at
				// most two sends are made. After two "E" replies the second one is still passed
				// on.
				break;
			} else {
				try {
					System.err.println("Error: socketServer retry!!!");
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
		}
		/* 結果格納 */
		Log.d(TAG, "  recvData:" + printRequestBufRecv);
		// 受信用データチェック
		recvDataChk(printRequestBufRecv);
	}

	/**
	 * （デモ用）プリンターリスト要求（REQ001）
	 */
	private void reqPrinterlist_Demo(){
		// Fixed reply in the same "0<res_cd>..</res_cd><res>..;" format, so it takes the same
		// parsing path as a real reply.
		Log.d(TAG, "reqPrinterlist_Demo Start");
		/* 結果格納 */
		String printRequestBufRecv = "0<res_cd>0</res_cd><res>HH1U100001,VJ-628,192.168.2.106,69;HQ1U100002,VJ-628X,192.168.2.106,69;HI3U100003,VJ-426UF,192.168.2.106,69;HF6U100005,VJ-1638X,192.168.2.106,69;IU6U100002,VJ-1638UR,192.168.2.106,69;";
		Log.d(TAG, "  recvData:" + printRequestBufRecv);
		// 受信用データチェック
		recvDataChk(printRequestBufRecv);
	}

	/**
	 * 受信用データチェック
	 * @param printRequestBufRecv 受信データ
	 */
	private void recvDataChk(String printRequestBufRecv){
		Log.d(TAG, "recvDataChk Start");
		// The empty check must come first, because substring(0, 1) below would throw on an empty
		// string.
		if(printRequestBufRecv.equals("")){
			Log.e(TAG,printRequestBufRecv);
			/** タイムアウトエラー */
			handler.post(new Runnable() {
				public void run() {
					msmErrorDialog.show(getString(R.string.vsmConnError));
					createPrinterListData(null,null);
				}
			});
		} else if (printRequestBufRecv.substring(0, 1).equals("0")) {// 正常応答の場合

			int resIndex = 0;
			String res_head = "";

			// 解析対象抜き出し
			String reqbuff = printRequestBufRecv.substring(1);
			// If "<res>" is missing, the header ends at the first newline instead.
			resIndex = reqbuff.indexOf("<res>");

			if (resIndex == -1) {
				resIndex = reqbuff.indexOf("\n");
			}

			// Example: for the reply "0<res_cd>0</res_cd><res>A,B,C,D;", reqbuff starts at
			// "<res_cd>", resIndex is 18 and res_head is "<res_cd>0</res_cd>", which gives the
			// result "0".
			res_head = reqbuff.substring(0,resIndex);

			req001_result = "";
			req001_result = res_head.replaceAll("<res_cd>", "");
			req001_result = req001_result.replaceAll("</res_cd>", "");

			Log.d(TAG, "result = " + req001_result);

			/** リストアップデータの取得時の結果 */

			if(req001_result.equals("-1") || req001_result.equals("-101") || req001_result.equals("-102") || req001_result.equals("-103") || req001_result.equals("-104") || req001_result.equals("-105")){

				/** 異常終了 ※req001_result = [-1(エラー・サーバーシャットダウン時), -101(MSM接続情報読み込みエラー), -102(MSMデータ形式不正), -103(MSM管理ファイル読み込みエラー), -104(MSM管理ファイルデータ不正), -105(MSM管理ファイルデータ無)]  */
				handler.post(new Runnable() {
					public void run() {
						// Shows the listed code itself; the dialog class takes either a code or a
						// message string.
						msmErrorDialog.show(req001_result);
						createPrinterListData(null,null);
					}
				});
				// Returning here leaves the four lists and "printerdata" as an earlier fetch left
				// them.
				return;
			} else {
				/** データ部(「res」以降を取得) */
				String LData = reqbuff.substring(resIndex);

				String AllData = LData.replaceAll("<res>", "");
				AllData = AllData.replaceAll("</res>", "");
				AllData = AllData.replaceAll("\n", "");

				String splitStr = ";";
				// split drops trailing empty strings, so the usual final ";" adds no empty entry.
				// Example: "A,B,C,D;" gives one element, "A,B,C,D".
				String str[] = AllData.split(splitStr);
				// 取得したデータの有無を確認する

				if(AllData.equals("")) {
					/** 異常終了（リストアップデータ不正） */
					handler.post(new Runnable() {
						public void run() {
							req001_result = "-105";
							msmErrorDialog.show(req001_result);
							createPrinterListData(null,null);
						}
					});
					return;
				} else {
					// Only result "0" stores anything. Other codes outside the error set fall
					// through with no dialog and no change to the lists.
					if (req001_result.equals("0")) {

						// パス用配列初期化
						printIdList.clear();
						// Cleared only on a good reply, so the lists never mix two fetches unless
						// a bad entry ends the loop below.
						printNameList.clear();
						printIpAddList.clear();
						printPortList.clear();
						// パス用文字列用初期化
						String serialurl = "";
						String pnameurl = "";
						String printIpurl = "";

						// 取得したプリンターの台数分ループし keyをプリンター設定画面へ渡す
						for (int i = 0; i <= str.length - 1; i++) {
							// カンマによって分割
							String s2[] = str[i].split(",");
							// プリンターのID,TITLE,IP,PORTのいずれかが取得できていない場合エラー
							if (s2.length < 4) {
								/** 異常終了（リストアップデータ不正） */
								handler.post(new Runnable() {
									public void run() {
										/** Server Update Error */
										msmErrorDialog.show(getString(R.string.vsmUpdate));
										createPrinterListData(null,null);
									}
								});
								// Entries parsed before the bad one stay in the lists.
								return;
							}

							// プリンターリストに追加
							printIdList.add(s2[0]);
							printNameList.add(s2[1]);
							printIpAddList.add(s2[2]);
							printPortList.add(s2[3]);

							// Example: ids X and Y build "X||Y||"; the trimming below makes it
							// "X||Y".
							serialurl = serialurl + s2[0] + "||";
							pnameurl = pnameurl + s2[1] + "||";
							printIpurl = printIpurl + s2[2] + "||";
						}

						// The length check keeps an empty string from being cut; a non-empty value
						// always ends in "||" at this point.
						if(serialurl.length() > 2){
							serialurl = serialurl.substring(0, serialurl.length()-2);
						}
						if(pnameurl.length() > 2){
							pnameurl = pnameurl.substring(0, pnameurl.length()-2);
						}
						if(printIpurl.length() > 2){
							printIpurl = printIpurl.substring(0, printIpurl.length()-2);
						}

						// SharePreferences初期化
						SharedPreferences preferences = getSharedPreferences("printerdata", MODE_PRIVATE);

						SharedPreferences.Editor editor = preferences.edit();
						// The clear is committed first so that keys from an earlier fetch do not
						// survive; the new values are committed after that.
						editor.clear().commit();

						editor.putString("serialList", serialurl);
						editor.putString("pnameList", pnameurl);
						editor.putString("printIp", printIpurl);
						editor.commit();
					}
				}
			}
		} else if (printRequestBufRecv.substring(0, 1).equals("E")) {
			// A reply whose first character is neither "0" nor "E" falls through with no dialog
			// and no list change.
			Log.e(TAG,printRequestBufRecv);
			/** タイムアウトエラー */
			handler.post(new Runnable() {
				public void run() {
					msmErrorDialog.show(getString(R.string.vsmConnError));
					createPrinterListData(null,null);
				}
			});
		}
	}

	/**
	 * 遷移先画面からの戻り処理
	 * @param requestCode リクエストコード
	 * @param resultCode 結果コード
	 * @param intent インテント
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Handles the return from the registration and ink screens with request code 0. The demo
		// flag is read again here rather than kept from onCreate.
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);
		/** デモフラグ取得 */
		SharedPreferences pref = getSharedPreferences("Demo",MODE_PRIVATE);
		mDemoFlg = pref.getString("DemoFlg_VSM", "0");
		Log.d(TAG,"  デモフラグ：" + mDemoFlg);
		/* インテントの結果コード判定 */
		if (resultCode == Activity.RESULT_OK) {// 登録が終了して
			/* 接続情報登録一覧の取得 */
			mList = mRegistMsmDao.findConnectRegistMsm();
			// An empty result still builds the empty error list rather than opening registration
			// again.
			if(mList.size() != 0){

				if(registDataCheck()) {

					/* プログレスダイアログ表示 */
					final ConnectProgressDialog progressDialog = new ConnectProgressDialog(this, getString(R.string.vsmConnecting));
					progressDialog.show();

					// Unlike onCreate, this path runs only the list request, which refreshes the
					// lists and "printerdata", and then closes the dialog.
					new Thread(new Runnable() {
					public void run() {
							/** マルチスレッド起動 */
							if(mDemoFlg.equals("0")){
								// （通信用）プリンターリスト要求（REQ001）
								reqPrinterlist();
							} else if(mDemoFlg.equals("1")){
								// （デモ用）プリンターリスト要求（REQ001）
								reqPrinterlist_Demo();
							}
							handler.post(new Runnable() {
								public void run() {
									/* プログレスダイアログ終了 */
									progressDialog.dismiss();
								}
							});
						}
					}).start();
				} else {
					// リスト項目作成
					createPrinterListData(null,null);
				}
			} else {
				// リスト項目作成
				createPrinterListData(null,null);
			}

		} else if (resultCode == Activity.RESULT_CANCELED) {// 登録を閉じて
			/* 接続する事が出来ずアプリケーション終了 */
			finish();
		}
	}

	/**
	 * ListViewに生成されている各項目をタップした際に呼び出し
	 */
	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// Opens the ink screen for the tapped row, passing its serial and name together with the
		// connection values of the first stored row.
		Log.d(TAG, "onItemClick Start");
		// どの項目が押されたかid取得で取得
		String selealName = printerListArray.get(position).getSelealTextName().toString();
		// Empty serial means the row has no printer, so the tap is ignored.
		if (selealName.equals("")){
			// 項目の設定がないためそのまま終了
			return;
		}
		// インク残量確認へ遷移
		Intent intent = new Intent(getApplicationContext(), InkRemainderActivity.class);
		intent.putExtra("SERIAL_NUM", selealName);
		intent.putExtra("PRINTER_NAME", printerListArray.get(position).getTextName().toString());
		intent.putExtra("IP_ADD", mList.get(0).ipAddress);
		intent.putExtra("PORT_NO", mList.get(0).portNumber);
		intent.putExtra("ACTIVE_CODE", mList.get(0).activationCode);
		// PAGE is the tapped row's position in the list.
		intent.putExtra("PAGE", position);
		startActivityForResult(intent, 0);
	}

	/**
	 * メニュー生成処理
	 * @param menu メニュー
	 * @return 親クラスの処理結果
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		Log.d(TAG, "onCreateOptionsMenu Start");
		int order = Menu.NONE;

		// Item ids 1 and 2 are the ones handled in onOptionsItemSelected; both use Menu.NONE as
		// their order.
		menu.add(Menu.NONE, 1, order, getString(R.string.exitMenu)).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(Menu.NONE, 2, order, getString(R.string.version)).setIcon(android.R.drawable.ic_menu_info_details);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * リフレッシュボタン押下イベント処理
	 * @param v 押下されたビュー
	 */
	@Override
	public void onClick(View v){
		// Refresh button: builds a new DAO and error dialog, reloads the stored rows and repeats
		// the registration check.
		Log.d(TAG, "onClick Start");
				mRegistMsmDao = new RegistMsmDao(getApplicationContext());
				Resources res = getResources();
				msmErrorDialog = new MsmConnectErrorDialog(this, res);
				/* 接続情報が登録されているか否かチェック */
				mList = mRegistMsmDao.findConnectRegistMsm();
				// 登録がある場合はプリンターを取得する
				if(mList.size() != 0){
					registActivationCheckUpdate();
					// When the check passes, onCreate(null) is called directly. That inflates the
					// layout again and repeats the whole load, including reading the rows and
					// rewriting the codes a second time.
					if(registDataCheck()) {
						// 画面を再構築
						this.onCreate(null);
					} else {
						// リスト項目作成
						createPrinterListData(null,null);
					}
				} else {
					// （未登録の場合）MSMNE登録画面読み込み
					Intent intentNotRegist = new Intent(getApplicationContext(), RegistMsmActivity.class);
					startActivityForResult(intentNotRegist, 0);
				}
	}

	/**
	 * メニュー項目選択時の処理
	 * @param item 選択されたメニュー項目
	 * @return 常にtrue
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		Log.d(TAG, "onOptionsItemSelected Start");
		switch (item.getItemId()) {
		/* 接続情報登録画面へ移動 */
		case 0:
			Intent preIntent = new Intent(getApplicationContext(), RegistMsmActivity.class);
			startActivityForResult(preIntent, 0);
			break;
		/* アプリ終了 */
		case 1:
			finish();
			break;
		/* バージョンダイアログ表示 */
		case 2:
			showVersionDialog();
			break;
		}
		// Returns true for every item id, whether or not a case matched.
		return true;
	}

	/**
	 *　各項目内のテキストと内容を格納しリストビューに格納する。
	 * @param printerListName：プリンター一覧（シリアル番号）
	 * @param pListNameList：プリンター一覧（プリンター名）
	 */
	private void createPrinterListData(ArrayList<String> printerListName, ArrayList<String> pListNameList) {
		// Builds a new row list on each call and sets a new adapter. Passing null for both lists
		// marks a failed fetch.
		Log.d(TAG, "createPrinterListData Start");
		// ListView生成のための配列初期化
		printerListArray = new ArrayList<ListItem>();
		// リストオブジェクト生成
		ListView lv = (ListView)findViewById(R.id.printerList);
		// Re-registered on each call because the list view is looked up again, for instance after
		// onCreate inflates the layout anew.
		lv.setOnItemClickListener(this);
		TextView tv = (TextView) findViewById(R.id.getPrinterErrorText);
		int setCnt = mList.size();
		/** null判定 */

		if(printerListName == null && pListNameList == null) {
			// Each failed build raises the flag; onCreate resets it to 0 after its own posted
			// build.
			tv.setVisibility(View.VISIBLE);
			/** プリンターリスト取得処理を実施したが、取得出来なかった場合フラグによる管理 */
			printer_err_flg++;
		} else if(printer_err_flg != 0 ){
			// プリンター接続エラー
			tv.setVisibility(View.VISIBLE);
		} else {
			/** プリンター接続成功 */
			tv.setVisibility(View.GONE);
			// Expects pListNameList to be at least as long as printerListName. Rows alternate
			// backgrounds: even positions (0, 2, …) use list_item2 and odd ones use list_item.
			for(int i=0;i<printerListName.size();i++){
				// ListViewのテキスト項目の設定情報取得
				ListItem li = new ListItem();

				Log.d(TAG,"*****TEST*****⇒" + printerListName.get(i));

				/** テクスチャイメージを設定 */
				// プリンター接続状態確認
				String mPrinterName = printerListName.get(i);
				// The icon comes from the "tftp_result" boolean in the "<id>_connect_result"
				// preferences written during printerDetailData; a missing key shows the off icon.
				SharedPreferences sflag = getSharedPreferences(mPrinterName + "_connect_result", MODE_PRIVATE);
				SharedPreferences sflag2 = getSharedPreferences(mPrinterName + "_status", MODE_PRIVATE);
				/** プリンター接続状態：ON */
				if(sflag.getBoolean("tftp_result", false)){
					// リスト項目設定
					li.setIconName(R.drawable.icon_regist_state_on);
				/** プリンター接続状態：OFF */
				}else{
					// リスト項目設定
					li.setIconName(R.drawable.icon_regist_state_off);
				}

				/** テクスチャ背景色の設定 */
				/** 偶数番目の場合 */
				if (i % 2 == 0) {
					// リスト項目の背景色設定
					li.setLayoutColor(R.layout.list_item2);
				}
				/** 奇数番目の場合 */
				else {
					// リスト項目の背景色設定
					li.setLayoutColor(R.layout.list_item);
				}
				// タイトルプリンター名
				li.setTextName(pListNameList.get(i));
				// テキスト項目非IDプリンターID
				li.setSelealTextName(printerListName.get(i));
				// ListView用の配列に項目追加
				printerListArray.add(li);
			}
		}
		// Set even when the list is empty, so a failed fetch replaces rows shown earlier.
		lv.setAdapter(new SelectPrinterAdapter(getApplicationContext(), R.layout.printer_list, printerListArray));
	}

	/**
	 *　バージョンダイアログ表示処理
	 */
	private void showVersionDialog(){
		// Reads versionName from this package's info; if the package name lookup fails, it shows
		// the noVersion string.
		Log.d(TAG, "showVersionDialog Start");
		String version = null;
		try {
			// apkからバージョン情報を取得
			version  = getPackageManager().getPackageInfo("com.TelbeTra", PackageManager.GET_META_DATA).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			// バージョン情報が取得出来なかった場合
			e1.printStackTrace();
			version = getString(R.string.noVersion);
		}

		// ダイアログ生成
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The listener does nothing; pressing the button only dismisses the dialog.
		builder.setPositiveButton("O K",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// バージョン情報表示
		builder.setTitle(getString(R.string.versionInfo))
		   .setMessage(getString(R.string.version) + "：" + version)
		   .setIcon(R.drawable.apk)
		   .show();
	}

	/**
	 *　登録済みアクティベーションコードの「.」をハイフンに置き換えて更新する
	 */
	private void registActivationCheckUpdate() {
		// Goes through every stored row whose activation code contains the dot string and saves
		// the code with dots changed to the hyphen string, by row id.
		Log.d(TAG, "registActivationCheckUpdate Start");
		for(int i=0; i<mList.size(); i++) {
			// 登録されたアクティベーションコードに「.」が含まれていたらハイフンに置き換える
			if(mList.get(i).activationCode.indexOf(getString(R.string.dot)) != -1) {
				RegistMsmDto data = new RegistMsmDto();
				// "\\." is a regex escape, so only literal dots are replaced.
				data.activationCode = mList.get(i).activationCode.replaceAll("\\.", getString(R.string.hyphen));
				// 既登録の情報を更新
				if (mRegistMsmDao.updateActivationCd(data, Long.parseLong(mList.get(i).id)) == -1L) {
					// エラー時トースト処理
					Toast.makeText(getApplicationContext(), R.string.dbError, 1).show();
					// finish() does not end the loop; the remaining rows are still processed.
					finish();
				}
			}
		}
	}

	/**
	 *　登録済み接続情報（IPアドレス・ポート番号）のチェック
	 * @return 正常な場合true
	 */
	private boolean registDataCheck() {
		// Returns false and clears mList on the first bad row, so callers see an empty list after
		// a failure.
		Log.d(TAG, "registDataCheck Start");
		for(int i=0; i<mList.size(); i++) {
			// Limit -1 keeps empty parts. Example: "a.b.c." splits into "a","b","c","" and fails,
			// and an empty address gives one empty part and also fails.
			String ipTemp[] = mList.get(i).ipAddress.split("\\.", -1);	// 末尾の空要素も残す
			// IPアドレスチェック
			for(int j=0; j<ipTemp.length; j++) {
				// 「.」は含んでいたが、「.」区切りの間に何も入力されていない場合
				if(ipTemp[j].equals("")) {
					mList.clear();
					return false;
				}
			}
		}
		// Rejects a row whose address is only dots, or when the first row's port is empty; that
		// port is checked on every pass.
		for(int i=0; i<mList.size(); i++) {
			// IPアドレスかポート番号が空の場合
			if(mList.get(i).ipAddress.replaceAll("\\.", "").equals("") || mList.get(0).portNumber.equals("")) {
				// リストをクリアして処理をとばす
				mList.clear();
				return false;
			}
		}
		return true;
	}

	@Override
	// 戻るボタンが押された場合
	public boolean onKeyDown(int keyCode, KeyEvent event){
		Log.d(TAG, "onKeyDown Start");
		// Back key returns RESULT_OK with the intent this screen was started with, then closes.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// 画面を終了する
			setResult(RESULT_OK, getIntent());
			finish();
		}
		// Returns false for every key, including back.
		return false;
	}

	/**
	 * プリンター情報をxml保存する
	 */
	private void printerDetailData(){
		// Runs on the worker thread after REQ001. It clears "inkdata" and the status, alert and
		// connect-result preferences of each listed id, then for each printer in turn fetches
		// event data, model name, ink data and, when events were read, remote-panel data.
		Log.d(TAG, "printerDetailData Start");
		// SharePreferences初期化
		getSharedPreferences("inkdata", MODE_PRIVATE).edit().clear().commit();

		// SharePreferences初期化
		for(int i2=0; i2<=printIdList.size()-1; i2++){
			// Only ids in the current list are cleared; preferences of ids no longer listed stay
			// as they were.
			getSharedPreferences(printIdList.get(i2) + "_status", MODE_PRIVATE).edit().clear().commit();
			getSharedPreferences(printIdList.get(i2) + "_alert", MODE_PRIVATE).edit().clear().commit();
			getSharedPreferences(printIdList.get(i2) + "_connect_result", MODE_PRIVATE).edit().clear().commit();
		}
		// 取得したプリンターの台数分ループし keyをプリンター設定画面へ渡す
		for (int c = 0; c <=printIdList.size()-1; c++) {
			// Stays false when the demo flag is neither "0" nor "1", so the remote step is
			// skipped.
			boolean eventBool = false;
			/** プリンターEvent詳細情報取得 */
			if(mDemoFlg.equals("0")){
				// 返り値を確認
				eventBool = rcvEventIq(printIpAddList.get(c),printIdList.get(c));
			} else if(mDemoFlg.equals("1")){
				// 返り値を確認
				eventBool = rcvEventIq_Demo(printIpAddList.get(c),printIdList.get(c));
			}
			// クラスマップ参照用の文字列分割
			String kisyuCode = printIdList.get(c).substring(0, 4);
			/** IR5xxxと、それ以外の4ケタ(頭3ケタ)をチェック */
			if(kisyuCode.contains("IR5") == true) {
				// Example: an id starting "IR5" gives the four-character code "IR5" plus one more
				// character, which contains "IR5", so the three-character "IR5" is used as the
				// key. Any other id keeps its first four characters. Ids shorter than four
				// characters would throw in substring.
				kisyuCode = printIdList.get(c).substring(0, 3);
			}
			// 機種マップを参照して製品名を特定
			String kisyuName = (String) ConstData.createKisyuMap().get(kisyuCode);
			// 見つからなかった場合
			if(kisyuName == null) {
				// "-" is stored when the model map has no entry for the code.
				kisyuName = "-";
			}
			// SharePreferences保存準備
			SharedPreferences kisyu = getSharedPreferences("kisyudata", MODE_PRIVATE);
			SharedPreferences.Editor editor = kisyu.edit();
			// Stored in "kisyudata" under the printer id; each commit adds to earlier entries
			// without clearing them.
			editor.putString(printIdList.get(c), kisyuName);
			editor.commit();

			/** プリンターInk詳細情報取得 */
			if(mDemoFlg.equals("0")){
				// req002のメソッド呼び出し
				req002_Inkdata(printIdList.get(c));
			} else if(mDemoFlg.equals("1")){
				// req002のメソッド呼び出し(デモ)
				req002_Inkdata_Demo(printIdList.get(c));
			}

			// Remote-panel read and registration run only when the event fetch returned true; both
			// use the first stored row's activation code.
			if(eventBool) {
				RemoteCommon mRemoteCommon = new RemoteCommon();
				mRemoteCommon.mContext = getApplicationContext();
				mRemoteCommon.mSerial = printIdList.get(c);
				if(mDemoFlg.equals("0")){
					mRemoteCommon.remotePanelRead(REMOTE_VER_R, printIpAddList.get(c), mList.get(0).activationCode);
				} else if(mDemoFlg.equals("1")){

					mRemoteCommon.remotePanelRead_Demo(REMOTE_VER_R, printIpAddList.get(c), mList.get(0).activationCode);
				}

				/** [リモートの登録状態]取得 */
				SharedPreferences sHyoji = getSharedPreferences(printIdList.get(c) + "_remote", MODE_PRIVATE);
				Log.d(TAG, "★★★RemoteVer      :" + sHyoji.getString("RemoteVer", ""));
				Log.d(TAG, "★★★remotePanelCall:" + printIdList.get(c));
				if(mDemoFlg.equals("0")){
					/** [リモートの登録共有]登録処理 */
					mRemoteCommon.remotePanelCall(getApplicationContext(), printIpAddList.get(c), mList.get(0).activationCode, printIdList.get(c));
				} else if(mDemoFlg.equals("1")){
					/** [リモートの登録共有]登録処理(デモバージョン)*/
					mRemoteCommon.remotePanelCall_Demo(getApplicationContext(), printIpAddList.get(c), mList.get(0).activationCode, printIdList.get(c));
				}
			}

			try {
				// 500 ms pause after each printer before the next one's requests.
				Thread.sleep(500);
			} catch (InterruptedException e1) {
			}
		}
	}

	/**
	 * プリンターInk詳細情報を取得API（REQ002）
	 * @param mPrinterName プリンターID
	 */
	private void req002_Inkdata(String mPrinterName) {
		// Same send-and-retry pattern as reqPrinterlist, with the printer id added as a fourth
		// field after "REQ002".
		Log.d(TAG, "req002_Inkdata Start");
		// ソケットクラス生成(ipアドレス，ポート番号)
		vsmSocketServer socketServer = new vsmSocketServer(mList.get(0).ipAddress, Integer.parseInt(mList.get(0).portNumber));
		String printRequestBufSend = "0," + mList.get(0).activationCode.replaceAll(getString(R.string.hyphen), "") + ",REQ002," + mPrinterName;
		String printRequestBufRecv = "";

		for(int i_cnt=0; i_cnt<2; i_cnt++) {
			// 通信　送信・受信
			printRequestBufRecv = socketServer.socketGetData(printRequestBufSend,"15");
			// 結果がエラー以外の場合、ループ抜ける
			if(!printRequestBufRecv.startsWith("E")) {
				break;
			} else {
				try {
					System.err.println("Error: socketServer retry!!!");
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
		}
		// 受信用データチェック(表示処理)
		req002_recvDataChk(printRequestBufRecv,mPrinterName);
	}

	/**
	 * プリンターInk詳細情報取得API 受信用データチェック（REQ002）
	 * @param printRequestBufRecv 受信データ
	 * @param mPrinterName プリンターID
	 */
	private void req002_recvDataChk(final String printRequestBufRecv,String mPrinterName){
		Log.d(TAG, "req002_recvDataChk Start : " + mPrinterName);
		// As in recvDataChk, the empty check must come before substring(0, 1).
		if(printRequestBufRecv.equals("")){
			Log.e(TAG,printRequestBufRecv);
			/** タイムアウトエラー */
			handler.post(new Runnable() {
				public void run() {
					msmErrorDialog.show(getString(R.string.vsmConnError));
					createPrinterListData(null,null);
				}
			});
		} else if (printRequestBufRecv.substring(0, 1).equals("0")) {// 正常応答の場合
			Log.e(TAG,"【OK】" + printRequestBufRecv);
			// SharePreferencesに保存する
			SharedPreferences inkdata = getSharedPreferences("inkdata", MODE_PRIVATE);
			SharedPreferences.Editor editor = inkdata.edit();
			// The whole raw reply, prefix included, is stored under the printer id in "inkdata".
			editor.putString(mPrinterName, printRequestBufRecv);
			editor.commit();

		} else if (printRequestBufRecv.substring(0, 1).equals("E")) {
			Log.e(TAG,"【NG】" + printRequestBufRecv);
			// 通信がNGだった場合にエラーを表示
			handler.post(new Runnable() {
				public void run() {
					msmErrorDialog.show(getString(R.string.vsmConnError));
					// Also raises printer_err_flg, so the list built later in onCreate shows the
					// error text.
					createPrinterListData(null,null);
				}
			});
		}
	}

	/**
	 * （デモ用）プリンターInk詳細情報を取得API（REQ002）
	 * @param mPrinterName プリンターID
	 */
	private void req002_Inkdata_Demo(String mPrinterName) {
		Log.d(TAG, "req002_Inkdata_Demo Start");
		/* 結果格納 */
		String printRequestBufRecv = "";

		// Chooses a fixed ink reply by the first three characters of the id; unmatched prefixes
		// get the last, four-entry reply. Ids shorter than three characters would throw here.
		String mForward1st = mPrinterName.substring(0, 3);
		if(mForward1st.equals("GO6") || mForward1st.equals("HT5") || mForward1st.equals("HU6") || mForward1st.equals("HV6") || mForward1st.equals("HW7") || mForward1st.equals("IR5")){
			// 正常レスポンス：インク4色(K,C,M,Y)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>K,100,100,100;C,100,100,100;M,100,100,100;Y,100,100,100;</res>";
		} else if(mForward1st.equals("GXA") || mForward1st.equals("HXA") || mForward1st.equals("II7")){
			// 正常レスポンス：インク各色2本(K,C,M,Y)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>K,100,100,0;K,100,100,0;C,100,100,0;C,100,100,0;M,100,100,0;M,100,100,0;Y,100,100,0;Y,100,100,0;</res>";
		} else if(mForward1st.equals("HF6")){
			// 正常レスポンス：インク各色2本(K,C,M,Y)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>K,100,100,0;K,100,100,0;C,100,100,0;C,100,100,0;M,100,100,0;M,100,100,0;Y,100,100,0;Y,100,100,0;</res>";
		} else if(mForward1st.equals("HH1")){
			// 正常レスポンス：インク各色2本(K,C,M,Y)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>K,100,100,0;K,100,100,0;C,100,100,0;C,100,100,0;M,100,100,0;M,100,100,0;Y,100,100,0;Y,100,100,0;</res>";
		} else if(mForward1st.equals("HI3") || mForward1st.equals("IQ2")){
			// 正常レスポンス：インク6本(K,M,C,Y,Va,W)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>K,100,100,0;M,100,100,0;C,100,100,0;Y,100,100,0;Va,100,100,0;W,100,100,0;</res>";
		} else if(mForward1st.equals("HQ1") || mForward1st.equals("HN6")){
			// 正常レスポンス：インク8本(K,C,W,MT,M,Y,Lc,Lm)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>K,100,100,0;C,100,100,0;W,100,100,0;MT,100,100,0;M,100,100,0;Y,100,100,0;Lc,100,100,0;Lm,100,100,0;</res>";
		} else if(mForward1st.equals("HL7")){
			// 正常レスポンス：インク8本(M,G,C,O,Y,K,K,B)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>M,100,100,0;G,100,100,0;C,100,100,0;O,100,100,0;Y,100,100,0;K,100,100,0;K,100,100,0;B,100,100,0;</res>";
		} else if(mForward1st.equals("ID6") || mForward1st.equals("IU6")){
			// 正常レスポンス：インク8本(K,M,C,Y,Va,Va,W,W)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>K,100,100,0;M,100,100,0;C,100,100,0;Y,100,100,0;Va,100,100,0;Va,100,100,0;W,100,100,0;W,100,100,0;</res>";
		} else if(mForward1st.equals("IO1")){
			// 正常レスポンス：インク4本&WWCL
			printRequestBufRecv = "0<res_cd>0</res_cd><res>K,100,100,0;C,100,100,0;W,100,100,0;W,100,100,0;CL,100,100,0;CL,100,100,0;Y,100,100,0;M,100,100,0;</res>";
		} else if(mForward1st.equals("IK7")){
			// 正常レスポンス：インク8本(M,Lm,C,Lc,LLk,K,Y,Lk)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>M,100,100,0;Lm,100,100,0;C,100,100,0;Lc,100,100,0;LLk,100,100,0;K,100,100,0;Y,100,100,0;Lk,100,100,0;</res>";
		} else {
			// 正常レスポンス：インク4色(K,C,M,Y)
			printRequestBufRecv = "0<res_cd>0</res_cd><res>K,100,100,100;C,100,100,100;M,100,100,100;Y,100,100,100;</res>";
		}

		// 受信用データチェック(表示処理)
		req002_recvDataChk_Demo(printRequestBufRecv,mPrinterName);
	}

	/**
	 * （デモ用）プリンターInk詳細情報取得API 受信用データチェック（REQ002）
	 * @param printRequestBufRecv 受信データ
	 * @param mPrinterName プリンターID
	 */
	private void req002_recvDataChk_Demo(final String printRequestBufRecv,String mPrinterName){
		// Stores the reply under the printer id as the real path does; a reply not starting with
		// "0" is saved as the fixed "-103" reply instead.
		Log.d(TAG, "req002_recvDataChk_Demo Start : " + mPrinterName);
		if (printRequestBufRecv.substring(0, 1).equals("0")) {// 正常応答の場合
			// SharePreferencesに保存する
			SharedPreferences inkdata = getSharedPreferences("inkdata", MODE_PRIVATE);
			SharedPreferences.Editor editor = inkdata.edit();
			editor.putString(mPrinterName, printRequestBufRecv);
			editor.commit();

		} else {
			// 異常応答の場合はエラーコードを保存する
			SharedPreferences inkdata = getSharedPreferences("inkdata", MODE_PRIVATE);
			SharedPreferences.Editor editor = inkdata.edit();
			editor.putString(mPrinterName, "0<res_cd>-103</res_cd><res></res>");
			editor.commit();
		}
	}

	/**
	 * EventIq詳細情報を取得
	 * @param ipURL IPアドレス
	 * @param printerName プリンターID
	 * @return 取得結果
	 */
	private boolean rcvEventIq(String ipURL,String printerName){
		// The boolean result decides whether printerDetailData runs the remote-panel step for this
		// printer.
		Log.d(TAG, "rcvEventIq Start");
		EventIqCommon mEventIqCommon = new EventIqCommon();
		return mEventIqCommon.setText(getApplicationContext(), ipURL,printerName);
	}

	/**
	 * （デモ用）EventIq詳細情報を取得
	 * @param ipURL IPアドレス
	 * @param printerName プリンターID
	 * @return 取得結果
	 */
	private boolean rcvEventIq_Demo(String ipURL,String printerName){
		Log.d(TAG, "rcvEventIq_Demo Start");
		EventIqCommon mEventIqCommon = new EventIqCommon();
		return mEventIqCommon.setText_Demo(getApplicationContext(), ipURL,printerName);
	}

	/**
	 * onDestroy処理
	 */
	@Override
	protected void onDestroy(){
		// Clears drawables and text of the whole view tree after the framework's own teardown.
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();
		cleanupView(findViewById(R.id.selectprinerview));
	}

	/**
	 * ビューと子ビューの画像・背景・テキストを解放する
	 * @param view 対象ビュー
	 */
	public static final void cleanupView(View view) {
		// ImageButton is tested before ImageView and SeekBar before TextView, so each view takes
		// only the first branch that matches. Button subclasses fall into the TextView branch.
		if (view instanceof ImageButton) {
			ImageButton ib = (ImageButton) view;
			ib.setImageDrawable(null);
		} else if (view instanceof ImageView) {
			ImageView iv = (ImageView) view;
			iv.setImageDrawable(null);
		} else if (view instanceof SeekBar) {
			SeekBar sb = (SeekBar) view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		} else if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setText(null);
		}
		// Every view has its background cleared, whatever its type.
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int size = viewGroup.getChildCount();
			// Recurses into each child, so the whole tree under the given view is cleared
			// depth-first.
			for (int i = 0; i < size; i++) {
				View child = viewGroup.getChildAt(i);
				cleanupView(child);
			}
		}
	}
}
