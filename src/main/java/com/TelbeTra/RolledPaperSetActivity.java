/*
 * Shows and edits a printer's rolled-paper settings (paper set, paper length, and for HQ1/IO1
 * serials a print-stop action) on a preference screen. onCreate copies the per-serial remote
 * values into the default preferences that back the widgets, and setPrefSummary renders them as
 * summaries. A change to a list preference asks for confirmation, then setupInfo sends the value
 * through RemoteCommon on a worker thread and posts the outcome to the UI thread. On success,
 * putPreference rewrites the widgets from the remote values. The length is edited in
 * DrumPickerActivity, whose OK result refreshes the summaries, and the update button re-runs the
 * panel call and then putPreference.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

/**
 * Listens for clicks itself, but onCreate registers it only on the home and update buttons.
 */
public class RolledPaperSetActivity  extends PreferenceActivity implements View.OnClickListener {

	private static final String TAG = "RolledPaperSetActivity";

	/**
	 * Private "put" preferences; its resultFlg int is read after each panel call, and any value
	 * but 1 (absent reads as 0) brings up the r_msg_29 message.
	 */
	private SharedPreferences put;

	/**
	 * Mode handed to setupInfo when the user accepts the remote-start dialog.
	 */
	static final int REMOTE_START = 1001;

	/**
	 * Mode codes passed to RemoteCommon; ROLLED_PAPER_LEN_W also serves as the request code for
	 * DrumPickerActivity, matched in onActivityResult.
	 */
	static final int ROLLED_PAPER_SET_W  = 2315;
	static final int ROLLED_PAPER_LEN_W = 2316;
	static final int PRINT_STOP_W = 2343;

	/**
	 * Default preferences holding the r_..._Key entries that the preference widgets read; they
	 * mirror pref_remote and are rewritten after each successful send.
	 */
	static SharedPreferences sp;          // 設定値
	Preference prefTemp;    		  // 設定表示用
	static SharedPreferences.Editor sp_edit;
	Preference rolledPaperSet_preference;
	Preference rolledPaperLen_preference;
	Preference printStop_preference;
	Handler handler;

	/**
	 * Per-serial file named SerialNum + "_remote", the source of RolledPaperSet, RolledPaperLen
	 * and PrintStop shown on this screen.
	 */
	SharedPreferences pref_remote;
	static RemoteCommon remoteCommon = new RemoteCommon();
	/**
	 * Result of the last remote command; written on the worker thread and read by the runnable it
	 * posts. Above 0 means success, and -10 to -13 reset remote mode.
	 */
	static int intRetCode = -1;
	static String ip;
	static String act;
	String SerialNum;

	/**
	 * Steps run in a set order: read the intent extras, copy the remote values into the default
	 * preferences and commit, then inflate the preference XML so the widgets load those copied
	 * values, attach the listeners and fill the summaries.
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"onCreate Start");
		super.onCreate(savedInstanceState);

		// Inflate our UI from its XML layout description.
		setContentView(R.layout.preference_list);
		
		// Only home and the update button respond; the other four navigation buttons are shown but
		// disabled.
		ImageButton remotepanel = (ImageButton) findViewById(R.id.remotepanelBtn);
		remotepanel.setImageResource(R.xml.remotepanel_btn);
		remotepanel.setEnabled(false);
		ImageButton alert = (ImageButton) findViewById(R.id.alertBtn);
		alert.setImageResource(R.xml.alert_btn);
		alert.setEnabled(false);

		ImageButton printer_status = (ImageButton) findViewById(R.id.printerStatusBtn);
		printer_status.setImageResource(R.xml.printer_status_btn);
		printer_status.setEnabled(false);
		ImageButton parts_info = (ImageButton) findViewById(R.id.partsInfoBtn);
		parts_info.setImageResource(R.xml.parts_info_btn);
		parts_info.setEnabled(false);
		ImageButton home = (ImageButton) findViewById(R.id.homeBtn);
		home.setImageResource(R.xml.home_btn);
		home.setOnClickListener(this);

		((Button) findViewById(R.id.updateBtn)).setOnClickListener(this);
		
		TextView headerText = (TextView) findViewById(R.id.headerText);
		TextView pankuzu = (TextView) findViewById(R.id.pankuzu);
		headerText.setTextSize(20);

		//設定値を取得
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();

		put = getSharedPreferences("put", MODE_PRIVATE);
		
		Intent intent = getIntent();
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");
								
		// Both file names come from SerialNum, which must be non-null and at least three
		// characters long for the prefix checks below.
		pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);                               
		SharedPreferences pref_menu = getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);

		// Both branches set the same header; they differ only in the breadcrumb when MyMenuFlag is
		// not 1 (absent reads as -1): r_Path_91 for these five prefixes, r_Path_36 for any other.
		if (   (SerialNum.substring(0,3).equals("HH1"))
			|| (SerialNum.substring(0,3).equals("HQ1"))
			|| (SerialNum.substring(0,3).equals("ID6"))
			|| (SerialNum.substring(0,3).equals("IO1"))
			|| (SerialNum.substring(0,3).equals("IU6"))) {
			headerText.setText(R.string.r_RolledPaperSet);
			int MenuFlg = pref_menu.getInt("MyMenuFlag", -1);
			if (MenuFlg == 1) {
				pankuzu.setText(R.string.r_Path_136);
			} else {
				pankuzu.setText(R.string.r_Path_91);
			}
		} else {
			headerText.setText(R.string.r_RolledPaperSet);
			int MenuFlg = pref_menu.getInt("MyMenuFlag", -1);
			if (MenuFlg == 1) {
				pankuzu.setText(R.string.r_Path_136);
			} else {
				pankuzu.setText(R.string.r_Path_36);
			}
		}

		// Missing remote values are stored as empty strings, which the summaries later show as
		// "-".
		sp_edit.putString("r_RolledPaperSet_Key", pref_remote.getString("RolledPaperSet",""));
		sp_edit.putString("r_RolledPaperLen_Key", pref_remote.getString("RolledPaperLen",""));
		// The print-stop value is copied only for HQ1 and IO1, the same serials for which the
		// widget is wired below and kept by setPrefSummary.
		if (   (SerialNum.substring(0,3).equals("HQ1"))
		    || (SerialNum.substring(0,3).equals("IO1"))) {
			sp_edit.putString("r_PrintStop_Key", pref_remote.getString("PrintStop",""));	
		}
		sp_edit.commit();

		// 設定画面構築
		addPreferencesFromResource(R.xml.rolledpapersetpref);

		// ロール紙設定
		rolledPaperSet_preference = (ListPreference)getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
		// The listener always returns false, so a picked entry is not saved by the widget itself;
		// the stored value changes only through putPreference after a successful send.
		rolledPaperSet_preference.setOnPreferenceChangeListener(listPreference_RolledPaperSet_OnPreferenceChangeListener);
		rolledPaperSet_preference.setEnabled(true);
		
		// ロール紙長さ設定
		rolledPaperLen_preference = getPreferenceScreen().findPreference("r_RolledPaperLen_Key");
		// The length has no inline editor; clicking it opens the picker screen.
		rolledPaperLen_preference.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		rolledPaperLen_preference.setEnabled(true);

		if (   (SerialNum.substring(0,3).equals("HQ1"))
			|| (SerialNum.substring(0,3).equals("IO1")) ) {
			//印刷停止動作
			printStop_preference = (ListPreference)getPreferenceScreen().findPreference("r_PrintStop_Key");
			printStop_preference.setOnPreferenceChangeListener(listPreference_PrintStop_OnPreferenceChangeListener);
			printStop_preference.setEnabled(true);

		}
		setPrefSummary();
	}

	//ロール紙長さ設定のkeyを判断し動作を制御
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {		//ロール紙長さ設定
		// Forwards the four extras this activity received, plus Menu = "RolledPaperLen", to
		// DrumPickerActivity; the OK result is handled in onActivityResult. Returns false, so the
		// click is reported as not consumed.
		public boolean onPreferenceClick(Preference preference){
			Log.d(TAG, "onPreferenceClick Start");
			Intent intent = getIntent();

			String strKey = preference.getKey();
			//ロール紙長さ設定
		   	if (strKey.equals("r_RolledPaperLen_Key")) {
		    	Intent moveintent = new Intent(getApplicationContext(), DrumPickerActivity.class);
		    	moveintent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
		    	moveintent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
		    	moveintent.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
		    	moveintent.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
		    	moveintent.putExtra("Menu", "RolledPaperLen");
		    	startActivityForResult(moveintent, ROLLED_PAPER_LEN_W);
			}
	    	return false;
		}
	};

	/**
	 * Builds summaries from pref_remote, not the default preferences. A paper set of "0" to "3"
	 * maps to its string resource, and anything else shows "-". A set of "0" shows a hyphen for
	 * length and print stop and disables both; this method never re-enables them, which
	 * putPreference does. For serials other than HQ1/IO1, the print-stop entry is removed from the
	 * screen.
	 */
	private void setPrefSummary() {
		Log.d(TAG, "setPrefSummary Start");

		String rPaperSet = "";
		prefTemp = findPreference("r_RolledPaperSet_Key");
		if(prefTemp != null){
			rPaperSet = pref_remote.getString("RolledPaperSet","");
			String rPaperSet_new;
			if(rPaperSet.equals("0")){
				rPaperSet_new = getString(R.string.r_RolledPaperSet_0);
			}else if(rPaperSet.equals("1")){
				rPaperSet_new = getString(R.string.r_RolledPaperSet_1);
			}else if(rPaperSet.equals("2")){
				rPaperSet_new = getString(R.string.r_RolledPaperSet_2);
			}else if(rPaperSet.equals("3")){
				rPaperSet_new = getString(R.string.r_RolledPaperSet_3);
			}else {
				rPaperSet_new = "-";
			}
			prefTemp.setSummary(rPaperSet_new);
		}

		// Example: RolledPaperLen "100" with set "2" gives the summary "100" followed by the
		// r_unit_9 text. If the set preference is missing, rPaperSet stays "" and the length is
		// still shown.
		String rPaperLen = pref_remote.getString("RolledPaperLen","");
		prefTemp = findPreference("r_RolledPaperLen_Key");
   		if(prefTemp != null){
   			if (rPaperSet.equals("0")) {
   				prefTemp.setSummary(getString(R.string.hyphen));
   				rolledPaperLen_preference.setEnabled(false);
   			} else {
   				prefTemp.setSummary(rPaperLen + getString(R.string.r_unit_9));
   			}
   		}
   		
   		if (   (SerialNum.substring(0,3).equals("HQ1"))
   				|| (SerialNum.substring(0,3).equals("IO1")) ) {
   			//印刷停止動作
   			prefTemp = findPreference("r_PrintStop_Key");
   			if(prefTemp != null){
   	   			if (rPaperSet.equals("0")) {
   	   				prefTemp.setSummary(getString(R.string.hyphen));
   	   				printStop_preference.setEnabled(false);
   	   			} else {
   	   				String rPrintStop = pref_remote.getString("PrintStop","");
  	   				String rPrintStop_new = "-";
	   				if(rPrintStop.equals("0")){
	   					rPrintStop_new = getString(R.string.r_PrintStop_0);
	   				}else if(rPrintStop.equals("1")){
	   					rPrintStop_new = getString(R.string.r_PrintStop_1);
	   				} else {
	   					rPrintStop_new = "-";
	   				}
	   				prefTemp.setSummary(rPrintStop_new);
   	   			}
   			}
   		} else {
			//印刷停止動作
			prefTemp = findPreference("r_PrintStop_Key");
			if(prefTemp != null){
	   			// Removing the entry keeps the print-stop row off the screen for serials that
	   			// don't support it.
	   			getPreferenceScreen().removePreference(findPreference("r_PrintStop_Key"));
			}
   		}
	}

	//ロール紙設定のOnPreferenceChangeListenerの実装
	private Preference.OnPreferenceChangeListener listPreference_RolledPaperSet_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		// The summary is built from the stored value, not newValue, so it keeps showing the old
		// choice until a send succeeds. Example: stored "1", user picks "2": the summary stays
		// r_RolledPaperSet_1 and the dialog offers to send "2". Picking the value already stored
		// shows no dialog.
		@Override
		public boolean onPreferenceChange(Preference preference, final Object newValue) {
			Log.d(TAG, "onPreferenceChange Start");
			Log.d(TAG, "変更(RolledPaperSet):" + newValue);
			String tempVal;
	    	Log.d(TAG, "　プリファレンス:" + sp.getString("r_RolledPaperSet_Key", ""));

			// 設定値
			tempVal = sp.getString("r_RolledPaperSet_Key", "");
			String rPaperSet_new;
			if(tempVal.equals("0")){
				rPaperSet_new = getString(R.string.r_RolledPaperSet_0);
			}else if(tempVal.equals("1")){
				rPaperSet_new = getString(R.string.r_RolledPaperSet_1);
			}else if(tempVal.equals("2")){
				rPaperSet_new = getString(R.string.r_RolledPaperSet_2);
			}else if(tempVal.equals("3")){
				rPaperSet_new = getString(R.string.r_RolledPaperSet_3);
			}else{
				rPaperSet_new = "-";
			}
    		Preference temp = preference;
    		temp.setSummary(rPaperSet_new);

    		//プリファレンスと違う場合のみ確認ダイアログを表示
    		if(!sp.getString("r_RolledPaperSet_Key", "").equals(String.valueOf(newValue))){
    			//確認モード
    			final int mode = ROLLED_PAPER_SET_W;

    			updateDialogShow(mode, String.valueOf(newValue));
    		}
    		return false;
    	}
	};

	//印刷停止設定
	private Preference.OnPreferenceChangeListener listPreference_PrintStop_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
    	// Same flow as the paper-set listener, for print-stop codes "0" and "1"; any other stored
    	// value shows "-".
    	@Override
    	public boolean onPreferenceChange(Preference preference, final Object newValue) {
    		Log.d(TAG, "onPreferenceChange Start");
    		Log.d(TAG, "変更(PrintStop):" + newValue);
			String tempVal;
	    	Log.d(TAG, "　プリファレンス:" + sp.getString("r_PrintStop_Key", ""));

			// 設定値
			tempVal = sp.getString("r_PrintStop_Key", "");
			String rPrintStop_new = "-";
			if(tempVal.equals("0")){
				rPrintStop_new = getString(R.string.r_PrintStop_0);
			}else if(tempVal.equals("1")){
				rPrintStop_new = getString(R.string.r_PrintStop_1);
			}else{
				rPrintStop_new = "-";
			}
    		Preference temp = preference;
    		temp.setSummary(rPrintStop_new);

			//プリファレンスと違う場合のみ確認ダイアログを表示
    		if(!sp.getString("r_PrintStop_Key", "").equals(String.valueOf(newValue))){
    			//確認モード
    			final int mode = PRINT_STOP_W;

    			updateDialogShow(mode, String.valueOf(newValue));
    		}
    		return false;
    	}
	};

	/**
	 * Yes sends info under the given mode via setupInfo, and No only closes the dialog. The key
	 * listener consumes Back and Search, so neither key closes it.
	 */
	private void updateDialogShow(final int mode, final String info){
		Log.d(TAG, "updateDialogShow Start");

		new AlertDialog.Builder(this)
			.setTitle(R.string.r_Confirm)
			.setMessage(R.string.r_UpdateConfirm)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {//"はい"
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					setupInfo(mode, info);
				}
			})
			.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {//"いいえ"
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
						return true;
					}
					return false;
				}
			})
			.show();
	}

//-------------------------------------------------------------------------
// メニュー対応ここから
// パラメータ設定と送信処理

	private void setupInfo(final int mode, final String info){
		// Shows a progress dialog, runs the send on a new thread, then posts the result handling
		// and the dismissal to the handler. The handler is created here, on the UI thread, so that
		// posted work runs there.
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + info);

		// Wraps the single value in the array form that remoteExecCmd takes.
		final String[] sendData = {info};

		//プログレスダイアログを表示
		final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		connectProgressDialog.show();

		handler = new Handler();
		new Thread( new Runnable(){
			String message = "";
			public void run(){
				// The static RemoteCommon is shared, so its context and serial are set again
				// before each call.
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;

				// A connectFlg of "0" reads DemoFlg_VSM, and "1" reads DemoFlg_Direct_ plus the
				// printer name; any other value keeps "0", a live send.
				SharedPreferences sp_Connect = getSharedPreferences("connect", MODE_PRIVATE);
				String connectFlg = sp_Connect.getString("connectFlg", "");
				String strDemoFlg = "0";
				SharedPreferences sp_Demo = getSharedPreferences("Demo", MODE_PRIVATE);
				//表示対象のプリンタがデモ機能ありかを確認
				if(connectFlg.equals("0")){
					strDemoFlg = sp_Demo.getString("DemoFlg_VSM", "0");			//VSMの表示状態を取得
				} else if(connectFlg.equals("1")){
					Intent intent = getIntent();
					strDemoFlg = sp_Demo.getString("DemoFlg_Direct_"+intent.getStringExtra("PRINTER_NAME"), "0");
				}
				Log.d(TAG, "  デモフラグ：" + strDemoFlg);

				//通信処理(本接続・デモ機能使用不可)
		    	if(strDemoFlg.equals("0")){
				//通信処理
					intRetCode = remoteCommon.remoteExecCmd(mode , ip, act, sendData);
				//通信処理(デモ機能使用時)
		    	} else if(strDemoFlg.equals("1")){
					// In demo mode over a direct connection (connectFlg "1"), the code is forced
					// to -12 whatever the demo call returned.
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode , ip, act, sendData);
					if(connectFlg.equals("1")){
						intRetCode = -12;
					}
				}
				// If the demo flag is neither "0" nor "1", no command runs and intRetCode keeps
				// its earlier value, which starts at -1.
				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);
				// A direct connection always gets r_msg_66; otherwise connectFlg must parse as an
				// integer for getRemoteMsg.
				if (connectFlg.equals("1")) {
					message = getString(R.string.r_msg_66); //ダイレクトモード時は異なる旨表示
				} else {
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}
				
				{
				 // After a successful send, the panel call runs in the same live or demo mode.
				 // Then put's resultFlg is checked, and any value but 1 replaces the message with
				 // r_msg_29.
				 if(intRetCode > 0){					//送信処理で成功した時リモートパネル再表示
 					if(strDemoFlg.equals("0")){
 						//通信処理
 						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
 					} else if(strDemoFlg.equals("1")){
 						//通信処理(デモ機能使用時)
 						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
 					}
 			        int resultFlg = put.getInt("resultFlg", 0);
 			        if(resultFlg != 1){
 			        	message = getString(R.string.r_msg_29);
 			        }
				 }
				}

				// On success this shows the message, refreshes through putPreference and resets
				// remote mode. Codes -10 to -13 reset remote mode; -12 over VSM (connectFlg "0")
				// opens the remote-start dialog instead of a toast, and the others toast and set
				// result -1 (RESULT_OK). Any other code only toasts.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (message.length() > 0) {
							Log.d(TAG, "message:" + message);
						} else {
							Log.d(TAG, "message:empty");
						}
						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
						if(intRetCode > 0){							//送信処理で成功した時
							if (message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							putPreference();
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
						} else if((intRetCode == -10)		// エラーコード：-10
							|| 	  (intRetCode == -11)// エラーコード：-11
							|| 	  (intRetCode == -12)	// エラーコード：-12
							||	  (intRetCode == -13)){// エラーコード：-13
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							if((intRetCode == -12)	// エラーコード：-12
									&& (connectFlg.equals("0"))					//VSM接続時。ダイレクトのとき表示しない
								){
								remoteStartDialogShow(message);
							}else{
								if (message.length() > 0) {
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								setResult(-1, getIntent());
							}
						} else {
						   if (message.length() > 0) {
	                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	                       }
						}
					}
				});

				// Posted after the result runnable, so the handler runs it once that UI work is
				// done.
				handler.post(new Runnable() {
					@Override
					public void run() {
						connectProgressDialog.dismiss(); //プログレスダイアログを終了する
					}
				});
			}
		}).start();
	}

	//remoteStart
	private void remoteStartDialogShow(final String message){
		// Shows the message from the failed call. Yes runs setupInfo with REMOTE_START and an
		// empty value, which goes through the same send and result handling.
		Log.d(TAG, "remoteStartDialogShow Start");
		new AlertDialog.Builder(this)
			.setTitle(R.string.r_Confirm)
			.setMessage(message)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {//"はい"
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					setupInfo(REMOTE_START, "");
				}
			})
			.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {//"いいえ"
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
						return true;
					}
					return false;
				}
			})
			.show();
	}

// メニュー対応ここまで
//-------------------------------------------------------------------------

	private void putPreference() {
		// Runs on the UI thread. Summaries are rendered first from pref_remote. Then the default
		// preferences are overwritten from pref_remote, and the ListPreference values are set
		// directly so the checked entry matches.
		Log.d(TAG, "putPreference Start");

		//設定値表示の更新
		setPrefSummary();

		//ロール紙設定
		sp_edit.putString("r_RolledPaperSet_Key",pref_remote.getString("RolledPaperSet",""));
		sp_edit.commit();
		try{
		ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
		if (lp != null) {
			// ListPreference.setValue does not call the change listener, so this updates the
			// selection without opening a confirmation dialog.
			listPreference_OnPreferenceChange(lp, pref_remote.getString("RolledPaperSet",""));
		}
		}catch (RuntimeException e) {
			e.printStackTrace();
		}

		//ロール紙長さ
		sp_edit.putString("r_RolledPaperLen_Key",pref_remote.getString("RolledPaperLen",""));
		sp_edit.commit();

		// ロールなしのとき、長さ変更を不可にする
		String rPaperSetTemp = sp.getString("r_RolledPaperSet_Key", "");
		if (rPaperSetTemp.equals("0")) {
			if (rolledPaperLen_preference != null) {
				rolledPaperLen_preference.setEnabled(false);
				rolledPaperLen_preference.setSummary(getString(R.string.hyphen));
			}
		} else {
			if (rolledPaperLen_preference != null) {
				rolledPaperLen_preference.setEnabled(true);
				rolledPaperLen_preference.setSummary(pref_remote.getString("RolledPaperLen","") + getString(R.string.r_unit_9));
			}
		}

		if (   (SerialNum.substring(0,3).equals("HQ1"))
			|| (SerialNum.substring(0,3).equals("IO1")) ) {
			//印刷停止動作
			sp_edit.putString("r_PrintStop_Key", pref_remote.getString("PrintStop",""));
			sp_edit.commit();

			// The print-stop row is enabled or disabled by the same paper-set "0" rule as the
			// length.
			if (sp.getString("r_RolledPaperSet_Key","").equals("0")) {
				if(printStop_preference != null) {
					printStop_preference.setEnabled(false);
				}
			} else {
				if(printStop_preference != null) {
					printStop_preference.setEnabled(true);
				}
			}
			try{		
				ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_PrintStop_Key");
				if (lp != null) {
					listPreference_OnPreferenceChange(lp, pref_remote.getString("PrintStop",""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	//ListPreferenceのOnPreferenceChange処理
	private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue) {
		// Callers check for null first, and the preference must be a ListPreference for the cast.
		// Always returns true.
		Log.d(TAG, "listPreference_OnPreferenceChange Start");
		Log.d(TAG, "  newValue -> " + newValue);
		if (preference == null) {
			Log.d(TAG, "  preference is null");
		} else {
			Log.d(TAG, "  preference -> " + preference.toString());
		}

		((ListPreference) preference).setValue(String.valueOf(newValue));

		return true;
	}

	//アクティビティが終了したときの処理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the length picker triggers a refresh; the summaries are re-read
		// from pref_remote.
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);

		if (requestCode == ROLLED_PAPER_LEN_W) {
			if(resultCode == RESULT_OK) {
				//設定値表示の更新
				setPrefSummary();
			}
		}	
	}
	
    /**
     * Back returns RESULT_OK with an empty intent and finishes. The method returns false for every
     * key, Back included.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");
		Intent intent = new Intent();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		return false;
	}

	/**
	 * Home finishes with result -2 and no data. Update runs the panel call on a worker thread with
	 * a fresh RemoteCommon, then posts three steps in order: the resultFlg toast, the
	 * putPreference refresh and the dismissal. The refresh runs even when resultFlg is not 1.
	 */
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");
		switch (v.getId()) {
	  	case R.id.homeBtn:
	  		//ホームボタンを押した時の動作
	  		setResult(-2, null);
	  		finish();
	  		break;
		case R.id.updateBtn:
			handler = new Handler();
			final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
			connectProgressDialog.show(); //プログレスダイアログを表示

			new Thread( new Runnable() {
				public void run() {

					remoteCommon.mContext = getApplicationContext();
					remoteCommon.mSerial = SerialNum;

					// Uses the same demo-flag selection as setupInfo; if neither flag matches, no
					// panel call is made, but the refresh and dismissal still run.
					SharedPreferences sp_Connect = getSharedPreferences("connect", MODE_PRIVATE);
					String connectFlg = sp_Connect.getString("connectFlg", "");
					String strDemoFlg = "0";
					SharedPreferences sp_Demo = getSharedPreferences("Demo", MODE_PRIVATE);
					//表示対象のプリンタがデモ機能ありかを確認
					if(connectFlg.equals("0")){
						strDemoFlg = sp_Demo.getString("DemoFlg_VSM", "0");			//VSMの表示状態を取得
					} else if(connectFlg.equals("1")){
						Intent intent = getIntent();
						strDemoFlg = sp_Demo.getString("DemoFlg_Direct_"+intent.getStringExtra("PRINTER_NAME"), "0");
					}
					Log.d(TAG, "  デモフラグ：" + strDemoFlg);

				  	//通信処理(本接続・デモ機能使用不可)
				    if(strDemoFlg.equals("0")){
						//パネル再現処理
						RemoteCommon cm = new RemoteCommon();
						cm.remotePanelCall(getApplicationContext(), ip, act, SerialNum);

					//通信処理(デモ機能使用時)
				    }else if(strDemoFlg.equals("1")){
				    	//通信処理
						RemoteCommon cm = new RemoteCommon();
						cm.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
				    }

					handler.post(new Runnable() {
						@Override
						public void run() {
							//エラー処理
					        int resultFlg = put.getInt("resultFlg", 0);
					        if(resultFlg != 1){
					        	Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
					        }
						}
					});

					handler.post(new Runnable() {
						@Override
						public void run() {
							//設定値をSharedPreferenceからPreferenceActivity表示に設定する
							putPreference();
						}
					});

					handler.post(new Runnable() {
						@Override
						public void run() {
							connectProgressDialog.dismiss();
						}
					});
				}
			}).start();
		}
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();
		// Clears drawables and text across the layout when the activity is destroyed.
		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * Walks a view tree recursively. ImageButton is tested before ImageView because it is a
	 * subclass; SeekBar loses its progress drawable and thumb, and TextView its text. Every view
	 * loses its background, and each child of a ViewGroup is visited in turn.
	 */
	public static final void cleanupView(View view) {
		if (view instanceof ImageButton) {
			ImageButton imageButton = (ImageButton) view;
			imageButton.setImageDrawable(null);
		}
		else if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			imageView.setImageDrawable(null);
		}
		else if (view instanceof SeekBar) {
			SeekBar seekbar = (SeekBar) view;
			seekbar.setProgressDrawable(null);
			seekbar.setThumb(null);
		}
		else if (view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setText(null);
		}

		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0, j = viewGroup.getChildCount(); i < j; ++i) {
				cleanupView(viewGroup.getChildAt(i));
			}
		}
	}
}
