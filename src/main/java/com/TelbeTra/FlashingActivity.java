/*
 * Shows a preference screen for one remote device's flashing setting and return counter, seeded
 * from the per-serial "<serial>_remote" preferences. Picking a new flashing value asks for
 * confirmation; setupInfo then runs the remote command on a worker thread and posts the outcome to
 * the main thread through a Handler. On success, putPreference copies the refreshed remote values
 * into the default preferences and summaries. The return counter is edited in DrumPickerActivity,
 * and its OK result triggers the same refresh. The update button reloads the remote panel and
 * refreshes the same way, and on destroy cleanupView strips drawables from the layout tree.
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
 * Implements View.OnClickListener itself, so the home and update buttons share one onClick that
 * switches on the view id.
 */
public class FlashingActivity extends PreferenceActivity implements View.OnClickListener{
	
	/* PreferenceManager*/
	static SharedPreferences sp;
	/**
	 * Editor shared by onCreate and putPreference; each batch of puts is committed so the
	 * preference widgets, which read these keys, see the values at once.
	 */
	static SharedPreferences.Editor sp_edit;
	/**
	 * Preferences file "put"; only its resultFlg int is read here, and any value other than 1
	 * after a panel call makes the code show r_msg_29.
	 */
	private SharedPreferences put;
	/**
	 * Per-serial "<serial>_remote" preferences, the source that every summary and widget value is
	 * copied from.
	 */
	SharedPreferences pref_remote;
	
	/* ハンドラ */
	Handler handler;
	
	/* プロジェクト共通クラス */
	static RemoteCommon remoteCommon = new RemoteCommon();
	
	/*TAG*/
	private static final String TAG = "FlashingActivity";

	/* リモートステート */
	static final int REMOTE_START = 1001;   //リモートステート
	
	/* リモートメニュー */
	static final int FLASHING_W = 2308;  	//フラッシング
	/**
	 * Also the request code for DrumPickerActivity; onActivityResult matches on it.
	 */
	static final int RETURN_CNT_W = 2309;  	//返却カウンタ
	
	/* 戻り値 */
	static int intRetCode = -1;				//リモート関数の実行後の戻り値
	/**
	 * Filled in onCreate from intent extras and passed, with act, to every remote call made from
	 * this screen.
	 */
	static String ip = null; 				//リモートIPアドレス
	static String act = null; 				//アクティブコード
	/**
	 * Chooses the per-serial preference files and, by its first three characters, the preference
	 * layout.
	 */
	String SerialNum;						//シリアルNO
	static int imode;						//メニュー識別
	
	/* プリファレンス */
	Preference flashing_preference;			//フラッシング
	Preference returncnt_preference;		//返却カウンタ
	
	/* フラッシング変更時の処理 */
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		// Returns false in every case, so the framework never stores newValue itself; the key
		// changes only after a successful command, through putPreference.
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d(TAG,"onPreferenceChange Start");
			Log.d(TAG,"変更(Flashing):" + newValue);
			Log.d(TAG,"　プリファレンス:" + sp.getString("r_Flashing_Key", ""));
			// The summary is rebuilt from the value already stored under r_Flashing_Key, not from
			// newValue: "0", "1" and "2" map to their labels, and anything else, including empty,
			// maps to "-".
			String str = sp.getString("r_Flashing_Key", "");
			if(str.equals("0")){
				str = getString(R.string.r_Flashing_0);
			}else if(str.equals("1")){
				str = getString(R.string.r_Flashing_1);
			}else if(str.equals("2")){
				str = getString(R.string.r_Flashing_2);
			}else{
				str = "-";
			}
			preference.setSummary(str);
			// 値が変わった場合のみ更新確認を出す
			if(!sp.getString("r_Flashing_Key", "").equals(String.valueOf(newValue))){
				updateDialogShow(FLASHING_W, String.valueOf(newValue));
			}
			return false;
		}
	};
	
	/* 返却カウンタ選択時の処理 */
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
		public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG,"onPreferenceChange Start");
			Intent i = getIntent();
			// Only the return counter key opens the picker; its result comes back in
			// onActivityResult under RETURN_CNT_W.
			if(preference.getKey().equals("r_ReturnCnt_Key")){
				// Forwards this screen's four intent extras unchanged and adds Menu "ReturnCnt"
				// for the picker.
				Intent drumIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				drumIntent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
				drumIntent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
				drumIntent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
				drumIntent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
				drumIntent.putExtra("Menu", "ReturnCnt");
				startActivityForResult(drumIntent, RETURN_CNT_W);
				return false;
			}
			return false;
		}
	};
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.d(TAG,"onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);
		
		// ボタン初期化
		ImageButton RemotePanelButton = (ImageButton) this.findViewById(R.id
				.remotepanelBtn);
		RemotePanelButton.setImageResource(R.xml.remotepanel_btn);
		// The panel, alert, status and parts buttons get their images but stay disabled; only home
		// and update are wired to onClick.
		RemotePanelButton.setEnabled(false);
		ImageButton AlertButton = (ImageButton) this.findViewById(R.id
				.alertBtn);
		AlertButton.setImageResource(R.xml.alert_btn);
		AlertButton.setEnabled(false);
		ImageButton PrinterStateButton = (ImageButton) this.findViewById(R.id
				.printerStatusBtn);
		PrinterStateButton.setImageResource(R.xml.printer_status_btn);
		PrinterStateButton.setEnabled(false);
		ImageButton PartsInfoButton = (ImageButton) this.findViewById(R.id
				.partsInfoBtn);
		PartsInfoButton.setImageResource(R.xml.parts_info_btn);
		PartsInfoButton.setEnabled(false);
		ImageButton TopButton = (ImageButton) this.findViewById(R.id
				.homeBtn);
		TopButton.setImageResource(R.xml.home_btn);
		TopButton.setOnClickListener(this);
		
        Button reload_button = (Button) this.findViewById(R.id.updateBtn);
        reload_button.setOnClickListener(this);
       	       	
		TextView headerTextView = (TextView) findViewById(R.id.headerText);
		TextView pankuzuTextView = (TextView) findViewById(R.id.pankuzu);
		
		sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp_edit = sp.edit();
        put = getSharedPreferences("put", 0);
        
        Intent i = getIntent();
        SerialNum = i.getStringExtra("SERIAL_NUM");
    	ip = i.getStringExtra("RemoteIP");
    	act = i.getStringExtra("ACTIVE_CODE");
		
		/* ★リモートメニュー呼び出し時は毎回表示SharedPreferencesの値をリモート用に更新する */
		pref_remote = getSharedPreferences(SerialNum + "_remote", 0);
		sp_edit.putString("r_Flashing_Key", pref_remote.getString("Flashing", ""));
		sp_edit.putString("r_ReturnCnt_Key", pref_remote.getString("ReturnCnt", ""));
		sp_edit.commit();
		SharedPreferences sp_menu = getSharedPreferences(SerialNum + "_menu", 0);
		
		// The first three characters of the serial pick the layout, and a serial shorter than
		// three makes substring throw. Six prefixes load flashingpref_628 with breadcrumb
		// r_Path_75, and the rest load flashingpref with r_Path_14. MyMenuFlag 1 replaces either
		// breadcrumb with r_Path_127.
		if(SerialNum.substring(0,3).equals("HH1") || SerialNum.substring(0,3).equals("HI3")
			|| SerialNum.substring(0,3).equals("HQ1") || SerialNum.substring(0,3).equals("IO1")
			|| SerialNum.substring(0,3).equals("IQ2") || SerialNum.substring(0,3).equals("IU6")){
			headerTextView.setText(R.string.r_Flashing);
			if(sp_menu.getInt("MyMenuFlag", -1) == 1){
				pankuzuTextView.setText(R.string.r_Path_127);
			}else{
				pankuzuTextView.setText(R.string.r_Path_75);
			}
			addPreferencesFromResource(R.xml.flashingpref_628);
		} else {
	        headerTextView.setText(R.string.r_Flashing);
	        if(sp_menu.getInt("MyMenuFlag", -1) == 1){
	        	pankuzuTextView.setText(R.string.r_Path_127);
	        }else{
	        	pankuzuTextView.setText(R.string.r_Path_14);
	        }
			addPreferencesFromResource(R.xml.flashingpref);
		}
        // Both XML files must define r_Flashing_Key as a ListPreference and define
        // r_ReturnCnt_Key, since the cast and the listener setup have no null checks.
        flashing_preference = (ListPreference)getPreferenceScreen().findPreference("r_Flashing_Key");
        flashing_preference.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
        flashing_preference.setEnabled(true);
        returncnt_preference = getPreferenceScreen().findPreference("r_ReturnCnt_Key");
		returncnt_preference.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		returncnt_preference.setEnabled(true);
        
		setPrefSummary();
		
	}
	/*
	 * preference summaryを更新する。
	 */
	private void setPrefSummary(){
		// Reads pref_remote rather than the default preferences, so summaries follow the remote
		// values.
		Log.d(TAG,"setPrefSummary Start");
		if (flashing_preference != null) {
			String str = pref_remote.getString("Flashing", "");
			if(str.equals("0")){
				str = getString(R.string.r_Flashing_0);
			}else if(str.equals("1")){
				str = getString(R.string.r_Flashing_1);
			}else if(str.equals("2")){
				str = getString(R.string.r_Flashing_2);
			}else{
				str = "-";
			}
			flashing_preference.setSummary(str);
		}
		if (returncnt_preference != null) {
			String str = pref_remote.getString("ReturnCnt", "");
			// "-" disables the counter and shows "-"; any other value stays enabled with the unit
			// appended, e.g. "12" becomes "12" plus r_unit_6, and empty shows the unit alone.
			if(str.equals("-")){
				returncnt_preference.setEnabled(false);
				returncnt_preference.setSummary(str);
	    	}else{
	    		returncnt_preference.setEnabled(true);
	    		returncnt_preference.setSummary(str + getString(R.string.r_unit_6));
	    	}
    	}
	}
    
    private void updateDialogShow(final int mode,final String setInfo) {
    	// Only yes continues, calling setupInfo with the mode and chosen value; on no, the list
    	// keeps its old value because the change listener returned false.
    	Log.d(TAG,"updateDialogShow Start");
    	new AlertDialog.Builder(FlashingActivity.this)
		.setTitle(R.string.r_Confirm)				// タイトルの設定
		.setMessage(R.string.r_UpdateConfirm)		// メッセージの設定
		.setPositiveButton(R.string.yes,			// PositiveButtonの設定
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					setupInfo(mode,setInfo);
				}
			})
		.setNegativeButton(R.string.no,		// NegativeButtonの設定
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			})
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consuming SEARCH and BACK keeps the dialog from closing by key, so it ends only
				// through yes or no.
				if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
					return true;
				}
				return false;
			}
		})
		.show();
    }
	
	private void setupInfo(final int mode,String setInfo){
		// Shows a progress dialog, runs the command for mode off the main thread, then reacts on
		// the main thread to intRetCode: above zero is success, -10 to -13 are end codes that
		// reset remote mode, and anything else only toasts.
		Log.d(TAG,"setupInfo Start");
		Log.d(TAG,"  mode   :" + String.valueOf(mode));
		Log.d(TAG,"  setInfo:" + setInfo);
		// Wrapped in a one-element array, the form remoteExecCmd and remoteExecCmd_Demo take for
		// the values to send.
		final String[] info = {setInfo};		
		
		final ConnectProgressDialog progress = new ConnectProgressDialog(FlashingActivity.this, getString(R.string.r_msg_0));
		progress.show();
		
		// Created here on the main thread, so the Runnables posted by the worker run on the main
		// thread in posting order: result handling first, then progress dismissal.
		handler = new Handler();
		new Thread(new Runnable(){
			String message = "";
			@SuppressLint("WorldReadableFiles")
			public void run(){
				// The shared static RemoteCommon gets the context and serial before each command.
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;
				SharedPreferences connect_Flg = getSharedPreferences("connect", 0);
		       	final String connectFlg = connect_Flg.getString("connectFlg", "");
		       	// デモモード確認
		        String demoFlg = "0";
		        SharedPreferences pref_Demo = getSharedPreferences("Demo", 0);
		        // connectFlg "0" reads DemoFlg_VSM and "1" reads DemoFlg_Direct_<printer name>;
		        // any other value leaves demoFlg at "0".
		        if(connectFlg.equals("0")){
		        	// VSM接続時のデモフラグ吸い上げ
		        	demoFlg = pref_Demo.getString("DemoFlg_VSM", "0");
		        } else if (connectFlg.equals("1")){
		        	// 印刷機器直接接続時のデモフラグ吸い上げ
		        	Intent prtnameIntent = getIntent();
	    			String prtname = prtnameIntent.getStringExtra("PRINTER_NAME");
	    			demoFlg = pref_Demo.getString("DemoFlg_Direct_"+prtname, "0");
		        }
		        Log.d(TAG,"  デモフラグ：" + demoFlg);
		        // With a demo flag other than "0" or "1", no command runs and intRetCode keeps the
		        // value it already held.
		        if (demoFlg.equals("0")){
		        	// 通常リモート処理
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
	        	} else if (demoFlg.equals("1")){
					// サンプルリモート処理
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
					// In demo mode over a direct connection, the result is forced to -12 whatever
					// the demo call returned, so the main-thread block treats it as an end code.
					if(connectFlg.equals("1")){
						// 直接印刷機器接続を選択
						intRetCode = -12;
					}
	        	}
				Log.d(TAG,String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG,String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);
				// For connectFlg "1" the message is always r_msg_66; otherwise getRemoteMsg builds
				// it, and connectFlg must parse as an int or parseInt throws on this thread.
				if (connectFlg.equals("1")) {
					message = getString(R.string.r_msg_66);
				} else {
					message = remoteCommon.getRemoteMsg(mode,intRetCode, Integer.parseInt(connectFlg));
				}				
				// 正常終了時は、リモートパネルを呼び出す。
				if (intRetCode > 0) {
					// After a successful command the panel is reloaded in the same demo or normal
					// form, and a resultFlg other than 1 replaces the message with r_msg_29.
					if (demoFlg.equals("0")){
						// 通常リモートパネル呼び出し処理
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demoFlg.equals("1")){
						// サンプルリモートパネル呼び出し処理
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					if (put.getInt("resultFlg",0) != 1) {
						message = getString(R.string.r_msg_29);
					}
				}
				handler.post(new Runnable() {
				    public void run() {
				    	if(message.length() > 0){
				    		Log.d(TAG,"message:" + message);
				    	}else{
				    		Log.d(TAG,"message:empty");
				    	}
						Log.d(TAG,String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
						// On success the message is toasted, then putPreference refreshes the
						// screen before remote mode is reset.
						if (intRetCode > 0) {
							// 正常終了時
							if(message.length() > 0){
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							// データの反映
							putPreference();
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
				    	} else if (intRetCode == -10 || intRetCode == -11
								|| intRetCode == -12 || intRetCode == -13 ){
				    		// 終了or中断処理 -> リモート復帰
				    		remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
				    		// Only -12 over connectFlg "0" asks whether to restart remote mode;
				    		// e.g. -12 over connectFlg "1" toasts r_msg_66 and sets RESULT_OK
				    		// instead.
				    		if(intRetCode == -12 && connectFlg.equals("0")){
				    			remoteStartDialogShow(message);
				    		}else{
				    			if(message.length() > 0){
				    				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				    			}
				    			// Sets the result without finishing, so the caller receives
				    			// RESULT_OK when the user later leaves this screen.
				    			setResult(RESULT_OK, getIntent());
				    		}
				    	} else {
				    		// 異常終了時
				    		if(message.length() > 0){
				    			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				    		}
				    	}
				    }
				});
				
				handler.post(new Runnable(){
					public void run(){
						
						progress.dismiss();						
					}
				});				
			}
		}
		).start();
	}
	
	private void remoteStartDialogShow(String message){
		// Yes re-enters setupInfo with REMOTE_START and an empty value, so the restart goes
		// through the same worker, Handler and result handling.
		Log.d(TAG,"remoteStartDialogShow Start");
		new AlertDialog.Builder(FlashingActivity.this)
		.setTitle(R.string.r_Confirm)			// タイトルの設定
		.setMessage(message)					// メッセージの設定
		.setPositiveButton(R.string.yes,		// PositiveButtonの設定
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					setupInfo(REMOTE_START,"");
				}
			})
		.setNegativeButton(R.string.no,			// NegativeButtonの設定
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			})
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
					return true;
				}
				return false;
			}
		})
		.show();
	}
    /* サマリー更新処理 */
  	private void putPreference(){
  		// Runs on the main thread after a successful command or an OK from the picker; it
  		// refreshes summaries from pref_remote, then copies both values into the default
  		// preferences.
  		Log.d(TAG,"putPreference Start");
		setPrefSummary();
		sp_edit.putString("r_Flashing_Key", pref_remote.getString("Flashing", ""));
  		sp_edit.commit();
  		try{
  			ListPreference flashing_Preference = (ListPreference)getPreferenceScreen().findPreference("r_Flashing_Key");
  			if (flashing_Preference != null) {
  				// Calls the private helper, not the registered listener, so setting the value
  				// raises no confirmation dialog. A RuntimeException here is printed, and the
  				// ReturnCnt copy below still runs.
  				listPreference_OnPreferenceChange(flashing_Preference,pref_remote.getString("Flashing", ""));
  	  		}
  		} catch (RuntimeException e){
    		e.printStackTrace();
  		}
  		sp_edit.putString("r_ReturnCnt_Key", pref_remote.getString("ReturnCnt", ""));
  		sp_edit.commit();
  	}
  	
  	/* シェアード更新処理 */
    private boolean listPreference_OnPreferenceChange(Preference preference,
    		Object newValue){
    	// Sets the ListPreference value, which it also stores under the preference's key; the cast
    	// throws if the preference is not a ListPreference, and putPreference ignores the returned
    	// true.
    	Log.d(TAG,"listPreference_OnPreferenceChange Start");
		Log.d(TAG,"  newValue -> " + newValue);
    	if(preference == null){
    		Log.d(TAG,"  preference is null");
    	}else{
    		Log.d(TAG,"  preference -> " + preference.toString());
    	}
		((ListPreference)preference).setValue(String.valueOf(newValue));
    	return true;
    }
    
    /* アクティビティ終了処理 */
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		Log.d(TAG,"onActivityResult Start");
  		Log.d(TAG,"  requestCode:" + requestCode);
  		Log.d(TAG,"  resultCode:" + resultCode);
  		// Only RETURN_CNT_W with RESULT_OK refreshes the screen; a cancelled picker leaves it
  		// unchanged.
  		if(requestCode == RETURN_CNT_W){
  			if(resultCode == RESULT_OK){
  				// データの反映
  				Log.d(TAG,"onActivityResult 再表示(NumberDrumPicker)");
  				putPreference();
  			}
  		}
  	}
  	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Log.d(TAG,"onKeyDown Start");
    	Intent intentBack = new Intent();
        // BACK sets RESULT_OK with an empty intent and finishes; false is returned for every key,
        // so the event is reported as unhandled.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	setResult(RESULT_OK, intentBack);
            finish();
        default:
            break;
        }
        return false;
    }
    
	public void onClick(View v) {
    	Log.d(TAG,"onClick Start");
    	switch(v.getId()){
    	case R.id.homeBtn:
    		// Result code -2 with no data tells the caller that home was pressed.
    		setResult(-2, null);
			finish();
    		break;
       			
    	case R.id.updateBtn:
    		// Created on the main thread, like in setupInfo, so the worker's three posts run there
    		// in order: status check, data refresh, dismissal.
    		handler = new Handler();
    		
    		final ConnectProgressDialog progress = new ConnectProgressDialog(FlashingActivity.this, getString(R.string.r_msg_0));
    		progress.show();
    			
    		new Thread(new Runnable(){
				@SuppressLint("WorldReadableFiles")
				public void run() {
					remoteCommon.mContext = getApplicationContext();
					remoteCommon.mSerial = SerialNum;
					/* 接続種別を取得 */
			       	SharedPreferences connect_Flg = getSharedPreferences("connect", 0);
			       	String connectFlg = connect_Flg.getString("connectFlg", "");
			       	// デモモード確認
			        String demoFlg = "0";
			        SharedPreferences pref_Demo = getSharedPreferences("Demo", 0);
			        if(connectFlg.equals("0")){
			        	// VSM接続時のデモフラグ吸い上げ
			        	demoFlg = pref_Demo.getString("DemoFlg_VSM", "0");
			        } else if (connectFlg.equals("1")){
			        	// 印刷機器直接接続時のデモフラグ吸い上げ
			        	Intent prtnameIntent = getIntent();
		    			String prtname = prtnameIntent.getStringExtra("PRINTER_NAME");
		    			demoFlg = pref_Demo.getString("DemoFlg_Direct_"+prtname, "0");
			        }
			        Log.d(TAG,"  デモフラグ：" + demoFlg);
		        	if (demoFlg.equals("0")){
			        	// 通常リモート処理
			        	new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
		        	} else if (demoFlg.equals("1")){
			        	// サンプルリモート処理
			        	new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
		        	}
		        	
					handler.post(new Runnable() {
					    public void run() {
					    	/* リモートステータスをチェック */
				    		if (put.getInt("resultFlg",0) != 1) {
				    			Toast.makeText(getApplicationContext(),getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
				    		}
					    }
					});
					
					handler.post(new Runnable() {
					    public void run() {
					    	/* データの反映 */
							putPreference();
					    }
					});
					
					handler.post(new Runnable(){
						public void run(){
							
							progress.dismiss();						
						}
					});				
				}
			}).start();
    		break;
		}
	};
	
	protected void onDestroy(){
    	Log.d(TAG,"onDestroy Start");
    	super.onDestroy();
        // Clears drawables and text in the whole layout once the activity is being destroyed.
        cleanupView(findViewById(R.id.preference_list));
    }
    
    public static final void cleanupView(View view) {
        // ImageButton is tested before its superclass ImageView, and Button subclasses fall into
        // the TextView branch and lose their text.
        if (view instanceof ImageButton) {
            ImageButton btn = (ImageButton) view;
            btn.setImageDrawable(null);
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable(null);
        } else if (view instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) view;
            seekBar.setProgressDrawable(null);
            seekBar.setThumb(null);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(null);
        }
        // Every view, whatever its type, has its background dropped before any children are
        // visited.
        view.setBackgroundDrawable(null);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            // Recurses into each child, so the whole tree below the given view is cleared depth
            // first.
            for (int i = 0; i < count; i++) {
                cleanupView(viewGroup.getChildAt(i));
            }
        }
    }
}
