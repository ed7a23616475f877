/*
 * Shows a settings screen for a remote device's prefeed mode and prefeed amount. The values are
 * read from a preference file named after the serial number and copied into the default
 * SharedPreferences, so the preference widgets show them. A new prefeed mode is not stored by the
 * widget. It goes through a confirm dialog to setupInfo, which runs RemoteCommon on a worker
 * thread and posts the UI results back through handler. The amount is picked in
 * DrumPickerActivity, and the update button only re-reads device state. The static fields
 * remoteCommon, sp, sp_edit, ip, act and intRetCode are shared across these paths and their
 * threads.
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
 * [9]ユーティリティー画面のクラス
 * 
 */
public class UtilityActivity extends PreferenceActivity implements View.OnClickListener{
	private static final String TAG = "UtilityActivity";
	
	// RemoteDeviceインスタンス生成
	static RemoteCommon remoteCommon = new RemoteCommon();
	
	/**
	 * Reused by setPrefSummary for each lookup, so it holds whichever preference was looked up
	 * last.
	 */
	Preference prefTemp;
	
	/**
	 * Holds the result code of the last command from setupInfo. The worker thread writes it and
	 * the posted runnable reads it. Above zero counts as success, -10 to -13 go to the remote-mode
	 * branch, and -1 is only the start value.
	 */
	static int intRetCode = -1;
	
	// アクティビティID（リモートモード開始用）
	static final int REMOTE_START = 1001;
	
	// リクエストコード
	static final int PREFEED_W 			= 2201;	// プリフィードの期間
	/**
	 * PREFEED_AMOUNT_W is the request code that onActivityResult matches for the picker, while
	 * PREFEED_W is passed to RemoteCommon as the command mode.
	 */
	static final int PREFEED_AMOUNT_W 	= 2217;	// プリフィード量
	static int imode;

	/**
	 * Backs the preference widgets through the keys r_Prefeed_Key and r_PrefeedAmount_Key, and is
	 * filled from pref_remote.
	 */
	static SharedPreferences sp;		// 共通用
	/**
	 * One editor is reused for every write, and each batch of puts is followed by commit.
	 */
	static SharedPreferences.Editor sp_edit;		// 共通用
	
	String SerialNum;
	/**
	 * ip and act come from the starting intent and are passed unchanged to every remote call.
	 */
	static String ip;
	static String act;
	static String seq;	// RemoteMode
	/**
	 * Created on the UI thread just before each worker thread starts, so the runnables the worker
	 * posts run on the main thread.
	 */
	Handler handler;
	
	/**
	 * The file named serial plus "_remote" is the source for the "Prefeed" and "PrefeedAmount"
	 * values that every summary shows.
	 */
	SharedPreferences pref_remote;
	/**
	 * The "put" file's resultFlg is read after a panel call. Any value other than 1 is shown as an
	 * error message.
	 */
	private SharedPreferences put;

	@SuppressLint("WorldReadableFiles") @Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"onCreate Start");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);
		
		// リモートメニューに戻るボタン
		ImageButton rp_btn = (ImageButton)findViewById(R.id.remotepanelBtn);
		// The four header buttons below get images but stay disabled. Only the home and update
		// buttons get listeners.
		rp_btn.setImageResource(R.xml.remotepanel_btn);
		rp_btn.setEnabled(false);
		
		// 警告ボタン
		ImageButton alert_btn = (ImageButton)findViewById(R.id.alertBtn);
		alert_btn.setImageResource(R.xml.alert_btn);
		alert_btn.setEnabled(false);
		
		// プリンタステータスボタン
		ImageButton ps_btn = (ImageButton)findViewById(R.id.printerStatusBtn);
		ps_btn.setImageResource(R.xml.printer_status_btn);
		ps_btn.setEnabled(false);
		
		// パーツインフォボタン
		ImageButton pi_btn = (ImageButton)findViewById(R.id.partsInfoBtn);
		pi_btn.setImageResource(R.xml.parts_info_btn);
		pi_btn.setEnabled(false);
		
		// ホームボタン
		ImageButton hb = (ImageButton)findViewById(R.id.homeBtn);
		hb.setImageResource(R.xml.home_btn);
		hb.setOnClickListener(this);
		
		// 最新情報へ更新ボタン
		Button ub = (Button)findViewById(R.id.updateBtn);
		ub.setOnClickListener(this);
		
		// ヘッダ・パンくず設定
		TextView headerText = (TextView)findViewById(R.id.headerText);
		TextView pankuzu = (TextView)findViewById(R.id.pankuzu);
		headerText.setText(R.string.r_Utility);
		pankuzu.setText(R.string.r_Path_9);
		
		// 呼び出し元からの情報
		Intent intent = getIntent();
		// The serial number names the preference file, so a missing extra makes the file name
		// "null_remote".
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");

		// RemoteMode状態
		pref_remote = getSharedPreferences(SerialNum + "_remote", 0); 
		
		// 取得した情報を保存
		put = getSharedPreferences("put", 0);
		
		// デフォルトのSharedPreferencesを取得
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();

		// RemoteModeのpreference取得
		sp_edit.putString("r_Prefeed_Key", pref_remote.getString("Prefeed", ""));
		sp_edit.putString("r_PrefeedAmount_Key", pref_remote.getString("PrefeedAmount", ""));
		// This commit comes before addPreferencesFromResource, so the widgets bound to these keys
		// load the device values. A missing value is copied as an empty string.
		sp_edit.commit();
		
		addPreferencesFromResource(R.xml.utility);
		
		// プリファレンスデータ表示
		setPrefSummary();

		// プリフィード
		ListPreference lpref = (ListPreference)getPreferenceScreen().findPreference("r_Prefeed_Key");
		// The listener returns false, so the list never stores a choice itself. The value changes
		// only through putPreference, after the device call succeeds.
		lpref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		lpref.setEnabled(true);

		// プリフィード量
		Preference pref = getPreferenceScreen().findPreference("r_PrefeedAmount_Key");
		pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		pref.setEnabled(true);
		
	}


	// Summary表示
	private void setPrefSummary(){
		// Maps the stored mode code to a label: "0" gives the data-amount label, "1" manual and
		// "2" per roll. Any other value, including an empty one, shows "-".
		Log.d(TAG,"setPrefSummary Start");
		String S_storage;
		
		// プリフィード：
		prefTemp = (Preference)findPreference("r_Prefeed_Key");
		if(prefTemp != null){
			S_storage = pref_remote.getString("Prefeed", "");
			if(S_storage.equals("0")){
				prefTemp.setSummary(getString(R.string.r_Data));	    // データ量
			}
			else if(S_storage.equals("1")){
				prefTemp.setSummary(getString(R.string.r_Manual));	// 手動
			}
			else if(S_storage.equals("2")){
				prefTemp.setSummary(getString(R.string.r_RollCut_0));	// ロール毎
			}
			else{
				prefTemp.setSummary("-");
			}
		}

		// プリフィード量：
		prefTemp = (Preference)findPreference("r_PrefeedAmount_Key");
		if(prefTemp != null){
			S_storage = pref_remote.getString("PrefeedAmount", "");
			// The unit string is added to the raw value, so an empty amount shows only the unit.
			prefTemp.setSummary(S_storage + getString(R.string.r_unit_3));
		}
	}
    
    
    /** リスナー：リストプリファレンスの変更 */
    private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener(){
        // Compares the picked value with the copy in sp and opens the confirm dialog only if they
        // differ. Picking the current value does nothing, and false is returned in every case.
        public boolean onPreferenceChange(Preference preference, Object newValue) {
    		Log.d(TAG,"onPreferenceChange Start");
            String key = preference.getKey();
            if (key.equals("r_Prefeed_Key")){
            	
            	Log.d(TAG,"変更(Prefeed):"+newValue);
            	Log.d(TAG,"　プリファレンス:"+sp.getString("r_Prefeed_Key", ""));
        		if (!sp.getString("r_Prefeed_Key", "").equals(String.valueOf(newValue))) {
        			updateDialogShow(PREFEED_W,String.valueOf(newValue));	// Confirm画面
        		}
            }
            return false;
        }
    };
    
    /** リスナー：プリフェレンスのクリック */
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
		// Passes four extras from this activity's own intent on to the picker, with Menu set to
		// "PrefeedAmount". Its result comes back to onActivityResult under PREFEED_AMOUNT_W.
		public boolean onPreferenceClick(Preference preference) {
    		Log.d(TAG,"onPreferenceClick Start");
			
			Intent intent = getIntent();
			String key = preference.getKey();
 
			if (key.equals("r_PrefeedAmount_Key")){	// プリフィード量
				Intent i = new Intent(getApplicationContext(), DrumPickerActivity.class);
				i.putExtra("SERIAL_NUM",intent.getStringExtra("SERIAL_NUM"));
				i.putExtra("PRINTER_NAME",intent.getStringExtra("PRINTER_NAME"));
				i.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				i.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
				i.putExtra("Menu","PrefeedAmount");
				startActivityForResult(i,PREFEED_AMOUNT_W);
			}
			
			return false;
		}
	};
	
	/**
	 * UpdateConfirm画面表示
	 */
	private void updateDialogShow(final int Mode, final String setInfo) {
    	Log.d(TAG,"updateDialogShow Start");
		// Yes runs setupInfo with the same mode and value, and No does nothing. The key listener
		// consumes the search and back keys, so those keys never close the dialog.
		new AlertDialog.Builder(this)
			.setTitle(R.string.r_Confirm)
			.setMessage(R.string.r_UpdateConfirm)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	setupInfo(Mode,setInfo);
			    }
			}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
						return true;
					}
					return false;
				}
			}).show();
	}

	/**
	 * 情報提供
	 */
	private void setupInfo(final int Mode, final String setInfo) {
    	Log.d(TAG,"setupInfo Start");
		// Wraps the single value as the argument array for RemoteCommon. For REMOTE_START it holds
		// an empty string.
		String[] info = {setInfo};
    	Log.d(TAG,"  mode   :" + String.valueOf(Mode));
    	Log.d(TAG,"  setInfo:" + setInfo);
		
		// ダイアログ
		final ConnectProgressDialog dialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		// The progress dialog is shown before the thread starts and is dismissed by the last
		// runnable the thread posts.
		dialog.show();
		// スレッド生成
		handler = new Handler();
		new Thread(new Runnable() {
			String message = "";
			@SuppressLint("WorldReadableFiles") @Override
			public void run() {

				// リモートデバイスへ通信
		        remoteCommon.mContext = getApplicationContext();
		        remoteCommon.mSerial = SerialNum;
		        
				// 接続先を取得
				SharedPreferences pref = getSharedPreferences("connect", 0);
				// A connectFlg of "0" reads the remote-mode demo flag, and "1" reads a demo flag
				// keyed by printer name. Any other value keeps demoFlg at "0".
				String _connectFlg = pref.getString("connectFlg", "");
				String demoFlg = "0";
				SharedPreferences demo = getSharedPreferences("Demo", 0); 
				if(_connectFlg.equals("0")){	// リモートモード
					demoFlg = demo.getString("DemoFlg_VSM", "0");
				}
				else if(_connectFlg.equals("1")){	// 直接接続
					Intent intent = getIntent();
					String OrgName = intent.getStringExtra("PRINTER_NAME");
					demoFlg = demo.getString("DemoFlg_Direct_"+OrgName, "0");
				}
		    	Log.d(TAG,"  デモフラグ：" + demoFlg);
				
		        if(demoFlg.equals("0")){
		    		// リモートデバイスへコマンド実行
		        	intRetCode = remoteCommon.remoteExecCmd(Mode,ip,act,info);
		    	}
		    	else if(demoFlg.equals("1")){
					// リモートデバイスへコマンド(デモ)実行
		        	intRetCode = remoteCommon.remoteExecCmd_Demo(Mode,ip,act,info);
                    // In direct connection with demo, the code is forced to -12 whatever the demo
                    // call returned.
                    if(_connectFlg.equals("1")){
                        intRetCode = -12;
                    }
		    	}
		        Log.d(TAG,String.valueOf(Mode)+"_retCode:" + String.valueOf(intRetCode));
		        Log.d(TAG,String.valueOf(Mode)+"_connectFlg(Str):" + _connectFlg);
		        // Direct connection always shows r_msg_66. Otherwise getRemoteMsg builds the text
		        // from mode, code and connection type, and this needs connectFlg to parse as an
		        // integer.
		        if(_connectFlg.equals("1")){	// 直接接続
		        	message = getString(R.string.r_msg_66);
		        }
		        else{
		        	message = remoteCommon.getRemoteMsg(Mode,intRetCode,Integer.parseInt(_connectFlg));
		        }

				// On success a panel call is made first, and only then is resultFlg checked. If it
				// is not 1, the message is replaced with r_msg_29.
				if (intRetCode > 0) {
			    	if(demoFlg.equals("0")){
						// リモートパネルコール
						remoteCommon.remotePanelCall(getApplicationContext(),ip,act,SerialNum);
					}
					else if(demoFlg.equals("1")){
				    	// リモートパネルコール(デモ)
						remoteCommon.remotePanelCall_Demo(getApplicationContext(),ip,act,SerialNum);
					}
					if(put.getInt("resultFlg", 0) != 1){	// エラーレスポンス
						message = getString(R.string.r_msg_29);
					}
				}

				// Toasts, dialogs and preference updates must run on the main thread, so the
				// result is handled in a posted runnable.
				handler.post(new Runnable() {
					public void run() {
						if(message.length() > 0){
					        Log.d(TAG,"message:" + message);
						}
				        else{
					        Log.d(TAG,"message:empty");
						}
						
						Log.d(TAG,String.valueOf(Mode)+"_ret:" + String.valueOf(intRetCode));
						
						// Above zero: toast, putPreference, then resetRemoteMode. From -10 to -13:
						// resetRemoteMode only. Any other code: toast only.
						if (intRetCode > 0) {	// 成功
							if(message.length() > 0){	// メッセージを表示
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							
			    			putPreference();	// Preference更新
			    			remoteCommon.resetRemoteMode(getApplicationContext(),intRetCode);	// Remote持続更新
			    		} 
						else if (intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13) {	// Remote中
							remoteCommon.resetRemoteMode(getApplicationContext(),intRetCode);	// Remote持続更新

							// Only -12 over a remote connection offers to start remote mode.
							// Direct demo, which forces -12 while connectFlg is "1", takes the
							// toast path and sets RESULT_OK.
							if(intRetCode == -12 && _connectFlg.equals("0")){
								remoteStartDialogShow(message);// リモートモード開始ダイアログ表示
							}
							else{
								if(message.length() > 0){	// メッセージを表示
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								Intent intent = getIntent();
								setResult(RESULT_OK, intent);
							}
						}
						else{
							if(message.length() > 0){	// メッセージを表示
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				
            	// Posted after the result runnable to the same handler, so the progress dialog
            	// closes only after the result has been handled.
            	handler.post(new Runnable() {
               		public void run() {
               			dialog.dismiss();
                   	}
            	});
			}
		}).start();
	}
    
	/**
	 * リモートモード開始確認ダイアログ表示
	 */
	private void remoteStartDialogShow(String meg) {
    	Log.d(TAG,"remoteStartDialogShow Start");
		new AlertDialog.Builder(this)
			.setTitle(R.string.r_Confirm)
			.setMessage(meg)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int whichButton) {
			    	// Starts remote mode by running setupInfo again with REMOTE_START and an empty
			    	// value, and its result code is handled the same way.
			    	setupInfo(REMOTE_START,"");
			    }
			}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
						return true;
					}
					return false;
				}
			}).show();
	}
    
	/**
	 * Refreshes the summaries and copies Prefeed into sp. The list widget is then set directly
	 * rather than through its change listener, so no new confirm dialog opens.
	 */
	private void putPreference() {
    	Log.d(TAG,"putPreference Start");
    	
    	setPrefSummary();	// Summary
    	
		sp_edit.putString("r_Prefeed_Key", pref_remote.getString("Prefeed", ""));
		sp_edit.commit();
    	
		// GUIの更新処理
		try{
		    ListPreference list = (ListPreference)getPreferenceScreen().findPreference("r_Prefeed_Key");
		    if(list != null){
		    	listPreference_OnPreferenceChange(list, pref_remote.getString("Prefeed", ""));
		    }
		}
		catch(RuntimeException e){
			e.printStackTrace();
		}
	}
    
    
    /**
     * Looks up the entry label for the value and uses it as the summary, then stores the value in
     * the ListPreference. It needs newValue to be a String.
     */
    private boolean listPreference_OnPreferenceChange(Preference pref, Object newValue) {
    	Log.d(TAG,"listPreference_OnPreferenceChange Start");
        ListPreference list = (ListPreference)pref;
        int index = list.findIndexOfValue((String) newValue);
        pref.setSummary(list.getEntries()[index]);
        list.setValue(String.valueOf(newValue));
        return true;
    }
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d(TAG,"onActivityResult Start");
    	Log.d(TAG,"  requestCode:" + requestCode);
    	Log.d(TAG,"  resultCode:" + resultCode);
    	
    	// A confirmed pick only rebuilds the summaries from pref_remote. Any other result with
    	// code -2 passes "home" up and closes the screen, and all other codes are ignored.
    	if(requestCode == PREFEED_AMOUNT_W && resultCode == RESULT_OK){
            setPrefSummary();// Summaryの設定
    	}
    	else{
    		switch(resultCode){
    		case -2:	// ホーム
    			// 呼び出し元に戻る(結果：ホーム)
        		setResult(-2,null);
    			finish();
    			break;
    		}
    	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Log.d(TAG,"onKeyDown Start");
    	Intent intent = new Intent();
        // Back returns RESULT_OK and finishes. Every key, back included, returns false, and super
        // is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	// 終了
    		setResult(RESULT_OK, intent);
            this.finish(); 
        } 
        return false;
    }
	
	// 各ボタン押下時のリスナー
	public void onClick(View v) {
    	Log.d(TAG,"onClick Start");
        switch (v.getId()) {
	        // Uses the same -2 "home" result that onActivityResult passes up from child screens.
	        case R.id.homeBtn:
	    		// 呼び出し元に戻る(結果：ホーム)
	    		setResult(-2,null);
				finish();
	            break;
	        // Sends no command. A panel call on a new RemoteCommon re-reads device state, then
	        // three posts run in order: an error toast if resultFlg is not 1, putPreference, then
	        // closing the dialog.
	        case R.id.updateBtn:
                // スレッド生成
            	handler = new Handler();

            	// ダイアログ
            	final ConnectProgressDialog dialog = new ConnectProgressDialog(this,getString(R.string.r_msg_0));
            	dialog.show();

            	new Thread(new Runnable() {
               		@SuppressLint("WorldReadableFiles") @Override
					public void run() {
						// リモートデバイスへ通信
				        remoteCommon.mContext = getApplicationContext();
				        remoteCommon.mSerial = SerialNum;
				        
						// 接続先を取得
						SharedPreferences pref = getSharedPreferences("connect", 0);
						String _connectFlg = pref.getString("connectFlg", "");
						String demoFlg = "0";
						SharedPreferences demo = getSharedPreferences("Demo", 0); 
						if(_connectFlg.equals("0")){	// リモートモード
							demoFlg = demo.getString("DemoFlg_VSM", "0");
						}
						else if(_connectFlg.equals("1")){	// 直接接続
							Intent intent = getIntent();
							String OrgName = intent.getStringExtra("PRINTER_NAME");
							demoFlg = demo.getString("DemoFlg_Direct_"+OrgName, "0");
						}
				    	Log.d(TAG,"  デモフラグ：" + demoFlg);
						
				        if(demoFlg.equals("0")){
				    		// リモートパネルコール
		                	new RemoteCommon().remotePanelCall(getApplicationContext(),ip,act,SerialNum);
				    	}
				    	else if(demoFlg.equals("1")){
				    		// リモートパネルコール(デモ)
		                	new RemoteCommon().remotePanelCall_Demo(getApplicationContext(),ip,act,SerialNum);
				    	}

                		handler.post(new Runnable() {
                            public void run() {
                        		if(put.getInt("resultFlg", 0) != 1){	// エラーレスポンス
                        			Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
                        		}
                        	}
                        });
                		
                		handler.post(new Runnable() {
                            public void run() {
                            	// Preference更新
                				putPreference();
                        	}
                        });

                    	handler.post(new Runnable() {
                       		public void run() {
                       			dialog.dismiss();
                           	}
                    	});
            		}
	            }).start();
           	   break;
        }
	}
	
	/** リリース */
	@Override
	protected void onDestroy() {
    	Log.d(TAG,"onDestroy Start");
		super.onDestroy();
	    // Clears images and text starting from the root of this screen's layout.
	    cleanupView(findViewById(R.id.preference_list)); 
	}
	
	/** リソース開放 */
	public static final void cleanupView(final View view) {
    	Log.d(TAG,"cleanupView Start");
		if (view instanceof ImageButton)
			((ImageButton)view).setImageDrawable(null);
		else if (view instanceof ImageView)
			((ImageView)view).setImageDrawable(null);
		else if (view instanceof SeekBar) {
			final SeekBar seek = (SeekBar)view;
			seek.setProgressDrawable(null);
			seek.setThumb(null);
		} else if (view instanceof TextView) {
			((TextView)view).setText(null);
		}
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			final ViewGroup grp = (ViewGroup)view;
			// The child count is read once before the loop.
			for (int i=0, end=grp.getChildCount(); i<end; i++) {
				cleanupView(grp.getChildAt(i));
			}
		}
	}
}
