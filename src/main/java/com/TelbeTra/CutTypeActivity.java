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
 * Edits the cut type and cut press settings of one printer. A change is only stored locally after
 * the printer accepts it.
 */
public class CutTypeActivity extends PreferenceActivity implements  View.OnClickListener{

/** 定数一覧 **/
	
	//内部
    private static final String TAG = "CutTypeActivity";
	
	//カットタイプ更新コンフォームID
    static final int CUT_TYPE_W = 2318;
    
	//カットプレスライト更新コンフォームID
    static final int CUT_PRESS_W = 2319;

	//遠隔起動時に使用するモード
	
	static final int REMOTE_START = 1001;
	

/** 変数一覧 **/
	
	//選択されたプリンターのシリアル番号を格納するための変数
	String SerialNum;
		
	//選択されたプリンターのIPアドレスを格納するための変数
	static String ip;
		
	//選択されたプリンターのアクティブコードを格納するための変数
	static String act;
	
    /**
     * One static instance is shared by every call; mContext and mSerial are reassigned before each
     * use.
     */
    static RemoteCommon remoteCommon = new RemoteCommon();
    
    /**
     * Static and shared by both lists. It is only overwritten when demoFlg is "0" or "1";
     * otherwise the previous run's code stays.
     */
    static int intRetCode = -1;

	
/** オブジェクト一覧 **/
  
	//共有プリファレンス
	private SharedPreferences put;
	
	//引継ぎプリファレンス申告
    SharedPreferences pref_remote;
    static SharedPreferences sp;
    static SharedPreferences.Editor sp_edit;
    
    Preference cuttype_preference;
    Preference cutpress_preference;
    
    Preference prefTemp;
	
	//メッセージ用ハンドラ
	Handler handler;

    /* Listener
    * 「prefKey」ごとのPreferenceに対し、値更新前に呼び出されるメソッド
    * ⇒Summary項目の値を「prefVal」に合わせて、更新する
    */
    private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {

    // Handles both lists. It updates the summary from the stored value and asks for confirmation
    // before anything is sent to the printer.
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
    	Log.d(TAG, "onPreferenceChange Start");
        
    	if((preference.getKey().equals("r_CutType_Key"))){
    		Log.d(TAG, "変更(CutType):" + newValue);
    		Log.d(TAG, "　プリファレンス:" + sp.getString("r_CutType_Key", ""));
    	}
    	if((preference.getKey().equals("r_CutPress_Key"))){
    		Log.d(TAG, "変更(CutPress):" + newValue);
    		Log.d(TAG, "　プリファレンス:" + sp.getString("r_CutPress_Key", ""));
    	}
    	if((preference.getKey().equals("r_CutType_Key"))){
    		String prefVal = sp.getString("r_CutType_Key", "");
    		String summ = "-";
    	    // Only "0" to "3" have a label; any other value, including empty, shows "-".
    	    if(prefVal.equals("0")){
    	     	summ = getString(R.string.r_CutType_0);
    	    }else if(prefVal.equals("1")){
    	     	summ = getString(R.string.r_CutType_1);
    	    }else if(prefVal.equals("2")){
    	    	summ = getString(R.string.r_CutType_2);
    	    }else if(prefVal.equals("3")){
    	    	summ = getString(R.string.r_CutType_3);
    	    }
    	    prefTemp = findPreference("r_CutType_Key");
    	    prefTemp.setSummary(summ);
    	    // sp still holds the stored value, so the summary above reflects that value. The
    	    // confirmation only appears when the user picks a different entry.
    	    if (!sp.getString("r_CutType_Key", "").equals(String.valueOf(newValue))) {
    	    	//変更ダイアログを表示
    	    	updateDialogShow(CUT_TYPE_W,String.valueOf(newValue));
    	    }
    	}

    	if((preference.getKey().equals("r_CutPress_Key"))){
    		String prefVal = sp.getString("r_CutPress_Key", "");
    		String summ = "-";
    	    // Only "0" and "1" have a label; anything else shows "-".
    	    if(prefVal.equals("0")){
    	     	summ = getString(R.string.r_CutPress_0);
    	    }else if(prefVal.equals("1")){
    	     	summ = getString(R.string.r_CutPress_1);
    	    }
    	    prefTemp = findPreference("r_CutPress_Key");
    	    prefTemp.setSummary(summ);
    	    if (!sp.getString("r_CutPress_Key", "").equals(String.valueOf(newValue))) {
    	    	//変更ダイアログを表示
    	    	updateDialogShow(CUT_PRESS_W,String.valueOf(newValue));
    	    }
    	}

    	// Returning false stops the framework from saving the picked value. The list keeps the
    	// printer's value until the update succeeds and putPreference stores it through setValue.
    	return false;
    }
    };

	@Override
	@SuppressLint("WorldReadableFiles")    
	public void onCreate(Bundle savedInstanceState) {

		Log.d(TAG, "onCreate Start");
	
    
		super.onCreate(savedInstanceState);

		setContentView(R.layout.preference_list);
		
		//オブジェクト設定処理
		//＜＜＜レイアウト関連＞＞＞
    	//遠隔ボタン
    	ImageButton remotepanelBtnBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
    	// The header buttons other than Home and Update are shown but disabled on this screen.
    	remotepanelBtnBtn.setImageResource(R.xml.remotepanel_btn);
    	remotepanelBtnBtn.setEnabled(false);

    	//アラートボタン
    	ImageButton alertBtn = (ImageButton) findViewById(R.id.alertBtn);
    	alertBtn.setImageResource( R.xml.alert_btn);
    	alertBtn.setEnabled(false);

    	//プリンタ情報ボタン
    	ImageButton printerStatusBtnBtn = (ImageButton) findViewById(R.id.printerStatusBtn);
    	printerStatusBtnBtn.setImageResource( R.xml.printer_status_btn);
  		printerStatusBtnBtn.setEnabled(false);

  		//消耗品情報ボタン
  		ImageButton partsInfoBtnBtn = (ImageButton) findViewById(R.id.partsInfoBtn);
  		partsInfoBtnBtn.setImageResource( R.xml.parts_info_btn);
    	partsInfoBtnBtn.setEnabled(false);
  		
    	//ホームボタン
    	ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
    	homeBtn.setImageResource( R.xml.home_btn);
    	homeBtn.setOnClickListener(this);
    	
    	//更新ボタン
    	Button updateBtn = (Button) findViewById(R.id.updateBtn);
    	updateBtn.setOnClickListener(this);

    	//＜＜＜テキスト関連＞＞＞
    	//見出し
    	TextView tvMidashi = (TextView) findViewById(R.id.headerText);
    	TextView pankuzuMidashi = (TextView) findViewById(R.id.pankuzu);

    	//共有プリファレンスの読み込み 
    	sp = PreferenceManager.getDefaultSharedPreferences(this);
    	// One editor is kept and reused; every change here is committed right away.
    	sp_edit = sp.edit();
    	
        put = getSharedPreferences("put", MODE_PRIVATE);

		//インテントからIPアドレスとシリアル番号とアクティブコードを取得する。
		Intent intent = getIntent();
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip  = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");
		
    	//引き継いだパラメータを読み込む。
    	pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);
        SharedPreferences menuFlgPref = getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);
        
    	//見出しの設定
    	if ((SerialNum.substring(0, 3).equals("HH1"))||(SerialNum.substring(0, 3).equals("HQ1"))||(SerialNum.substring(0, 3).equals("IO1"))||(SerialNum.substring(0, 3).equals("IU6"))) {
	    	tvMidashi.setText(R.string.r_CutType);
	        // MyMenuFlag 1 always shows r_Path_134, whatever the serial prefix.
	        if(menuFlgPref.getInt("MyMenuFlag", -1) == 1){
		    	pankuzuMidashi.setText(R.string.r_Path_134);
	        }else{
		    	pankuzuMidashi.setText(R.string.r_Path_85);	        	
	        }
    	} else {
    		tvMidashi.setText(R.string.r_CutType);
	        if(menuFlgPref.getInt("MyMenuFlag", -1) == 1){
		    	pankuzuMidashi.setText(R.string.r_Path_134);
	        }else{
		    	pankuzuMidashi.setText(R.string.r_Path_18);	        	
	        }
    	}
    	

	  	// These must be committed before addPreferencesFromResource, so the lists load the
	  	// printer's values instead of an earlier local choice.
	  	sp_edit.putString("r_CutType_Key", pref_remote.getString("CutType", ""));
	  	sp_edit.putString("r_CutPress_Key", pref_remote.getString("CutPress", ""));
	  	sp_edit.commit();	
		
    	//サブ画面の表示
        addPreferencesFromResource(R.xml.cuttypepref);
        
        //カットタイプ設定の表示
    	setPrefSummary();    	

    	//カットタイプ更新のリスナーセット
        cuttype_preference = (ListPreference)getPreferenceScreen().findPreference("r_CutType_Key");
        cuttype_preference.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
        cuttype_preference.setEnabled(true);

    	//カットプレス更新のリスナーセット
        cutpress_preference = (ListPreference)getPreferenceScreen().findPreference("r_CutPress_Key");
        cutpress_preference.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
        cutpress_preference.setEnabled(true);
    	
    	
	}

	/*****************************************************************************************/
	//setPrefSummary
	//カットタイプ設定の表示
	/*****************************************************************************************/
	private void setPrefSummary(){
		
		Log.d(TAG, "setPrefSummary Start");
		
	    String prefVal;
	    String summ;

	    //カットタイプ
		prefTemp = findPreference("r_CutType_Key");
        if(prefTemp != null){
        	// Summaries are read from pref_remote, so they show the printer's values, not sp.
        	prefVal = pref_remote.getString("CutType", "");
        	summ = "-";
        	if(prefVal.equals("0")){
        		summ = getString(R.string.r_CutType_0);
            }else if(prefVal.equals("1")){
            	summ = getString(R.string.r_CutType_1);
            }else if(prefVal.equals("2")){
            	summ = getString(R.string.r_CutType_2);
            }else if(prefVal.equals("3")){
            	summ = getString(R.string.r_CutType_3);
            }
        	prefTemp.setSummary(summ);
        }


	    //デフォルトカットプレス
		prefTemp = findPreference("r_CutPress_Key");
        if(prefTemp != null){
        	prefVal = pref_remote.getString("CutPress", "");
        	summ = "-";
        	if(prefVal.equals("0")){
        		summ = getString(R.string.r_CutPress_0);
            }else if(prefVal.equals("1")){
            	summ = getString(R.string.r_CutPress_1);
            }
        	prefTemp.setSummary(summ);
        }
        
	}

	/*****************************************************************************************/
	//updateDialogShow
	//変更ダイアログの表示
	/*****************************************************************************************/
	private void updateDialogShow(final int mode, final String info){
		
		Log.d(TAG, "updateDialogShow Start");

		new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(R.string.r_UpdateConfirm)
		
		//「はい」押下・・・設定の変更
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {

				setupInfo(mode, info);

			}
		})

		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//なにもしない
			}

		})

		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keycode, KeyEvent event) {
				boolean ret;
				// Returning true consumes Back and Search, so the dialog stays open until Yes or
				// No is pressed.
				if (KeyEvent.KEYCODE_SEARCH == keycode || KeyEvent.KEYCODE_BACK == keycode) {
					// サーチボタン、およびバックキー押下時、ダイアログをキャンセルする
					ret = true;
				}else{
					ret = false;
				}
				return ret;
			}
		})

		.show();
	}

	/*****************************************************************************************/
	//setupInfo
	//設定の変更
	/*****************************************************************************************/
	private void setupInfo(final int mode, final String setInfo ){
		
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + setInfo);
		
		final String[] info = {setInfo};

		final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		connectProgressDialog.show();


		//スレッドの生成
		handler = new Handler();

		// The handler is created on the UI thread just before this, so posts from the worker run
		// there. Posts run in order: the result first, then the progress dialog is dismissed.
		new Thread(new Runnable() {

			//UIスレッドへ渡す表示メッセージ
			String message = "";

			public void run() {

				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;
				
				//接続フラグの取得
			   	SharedPreferences connectPref = CutTypeActivity.this.getSharedPreferences("connect", MODE_PRIVATE);
			   	String connectFlg = connectPref.getString("connectFlg", "");
			   	
			   	//デモフラグの取得
		    	SharedPreferences demoFlgPref = CutTypeActivity.this.getSharedPreferences("Demo", MODE_PRIVATE);
		    	// A connectFlg other than "0" or "1" leaves demoFlg at "0", so the real command is
		    	// sent.
		    	String demoFlg = "0";
		    	if (connectFlg.equals("0")) {
		    		demoFlg = demoFlgPref.getString("DemoFlg_VSM", "0");
		    	} else if (connectFlg.equals("1")) {
		    		String printerName = getIntent().getStringExtra("PRINTER_NAME");
		    		demoFlg = demoFlgPref.getString("DemoFlg_Direct_" + printerName, "0");
		    	}

		    	Log.d(TAG, "  デモフラグ：" + demoFlg);

		    	if (demoFlg.equals("0")) {
		    		intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
		    	} else if (demoFlg.equals("1")) {
		    		intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
		    	    // A direct connection in demo mode always ends with -12. Because connectFlg is
		    	    // "1", it gets r_msg_66 and no remote-start offer.
		    	    if (connectFlg.equals("1")) {
			    		intRetCode = -12;
		    		}
		    	}
			   	
				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

				if(connectFlg.equals("1")){
					message = getString(R.string.r_msg_66);
				} else {
					// Reached for every connectFlg except "1". An empty or non-numeric flag makes
					// parseInt throw on the worker thread.
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}
			    
			    // A positive code means success. The remote panel is then called again, and unless
			    // "put" holds resultFlg 1 the message becomes r_msg_29.
			    if (intRetCode > 0) {
			    	if (demoFlg.equals("0")) {
			    		remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
			    	} else if (demoFlg.equals("1")) {
			    		remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
			    	}
			    	//リモートパネル起動判断
			    	if(put.getInt("resultFlg",0) != 1){
			    		message = getString(R.string.r_msg_29);
			    	}
			    }

			   	//メインUIスレッドでメッセージを表示する。
			   	handler.post(new Runnable() {

			   		public void run() {

			   			if (message.length() > 0){
			   				Log.d(TAG, "message:" + message);
			   			} else {
			   				Log.d(TAG, "message:empty");
			   			}
			   			
			   			Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
			   			if (intRetCode > 0) {
			   				//更新成功設定
			   				if (message.length() > 0){
				   				Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();	
			   				}
				    		//全ての項目の表示を更新する。
				    		putPreference();

				    		 //遠隔画面のモードを戻す
					    	remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
			   				
			   			} else if ((intRetCode == -10)||(intRetCode == -11)||(intRetCode == -12)||(intRetCode == -13)) {
							 //遠隔画面のモードを戻す
					    	remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
					    	// Only a -12 over a VSM connection offers a remote start. Every other
					    	// failure code in this group shows a toast and sets result -1.
					    	if((intRetCode == -12) && (connectFlg.equals("0"))) {
					    		remoteStartDialogShow(message);
				    		} else {
				    			//更新失敗設定
						    	if (message.length() > 0){
					   				Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();	
				    			}
					    		//更新画面終了
				    			setResult(-1,getIntent());
					    	}
				    	} else {
				    		//更新失敗設定

					    	if (message.length() > 0){
				   				Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();	
			    			}
				    	}
			   		}
			   		
			   	});
				
				//ダイアログを消す
				handler.post(new Runnable() {
					public void run() {
						connectProgressDialog.dismiss();
					}
				});

			}
		}).start();
		
	}


	/*****************************************************************************************/
	//remoteStartDialogShow
	//遠隔起動確認ダイアログを表示します。
	/*****************************************************************************************/
	private void remoteStartDialogShow(String message) {
		
		Log.d(TAG, "remoteStartDialogShow Start");

		new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(message)
		
		//「はい」押下・・・遠隔起動
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// A remote start runs through the same worker path in mode REMOTE_START with an
				// empty setting.
				setupInfo(REMOTE_START, "");

			}
		})

		//「いいえ」押下・・・ダイアログを閉じる（何もしない）
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//なにもしない
			}

		})

		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keycode, KeyEvent event) {
				
				boolean ret;
				
				// Same as the update dialog: Back and Search are consumed, so only Yes or No
				// closes it.
				if (KeyEvent.KEYCODE_SEARCH == keycode || KeyEvent.KEYCODE_BACK == keycode) {
					// サーチボタン、およびバックキー押下時、ダイアログをキャンセルする
					ret = true;
				}else{
					ret = false;
				}
				
				return ret;
			}
		})

		.show();
	}

	/**
	 * Summaries are taken from pref_remote first. Each key is then committed to sp, and the list
	 * value is set to match.
	 */
	private void putPreference() {
		Log.d(TAG, "putPreference Start");

	  	setPrefSummary();
	  	sp_edit.putString("r_CutType_Key", pref_remote.getString("CutType", ""));
	  	sp_edit.commit();	

	  	if (cuttype_preference != null) {
	  		listPreference_OnPreferenceChange(cuttype_preference,pref_remote.getString("CutType", "") );
	  	}

	  	sp_edit.putString("r_CutPress_Key", pref_remote.getString("CutPress", ""));
	  	sp_edit.commit();	
	  	
	  	if (cutpress_preference != null) {
	  		listPreference_OnPreferenceChange(cutpress_preference,pref_remote.getString("CutPress", "") );
	  	}
	}

	/*
	 * リストプリファレンスのchangeリスナー処理
	 * */
	@SuppressWarnings("deprecation")
	private boolean listPreference_OnPreferenceChange(Preference p, Object checkValue){
		
		Log.d(TAG, "listPreference_OnPreferenceChange Start");
		
		ListPreference pCheck = (ListPreference) p;

		// findIndexOfValue gives -1 when checkValue is not one of the list's entry values; the
		// summary set by setPrefSummary is then kept.
		int index = pCheck.findIndexOfValue((String)checkValue); // 変更後の値（=checkValue）に対応するIndexを取得
		if (index >= 0) {
			pCheck.setSummary( pCheck.getEntries()[index] ); // Entriesより、Indexに該当する文字列をセット。
		}
		// ListPreference.setValue does not call the change listener, so storing the confirmed
		// value here never reopens the update dialog.
		pCheck.setValue(String.valueOf(checkValue)); // Preferenceに値をセット(これが無いとプリファレンスの値は更新されない)

  
		return true;
	} 

	//戻るキー
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		
		Log.d(TAG, "onKeyDown Start");
		
		Intent intent = new Intent();

		// Back finishes with result -1. False is returned for every key, including Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(-1,intent);
			finish();
		}

		return false;
	}

	
	//ボタンの処理
	@Override
	public void onClick(View v) {
		
		Log.d(TAG, "onClick Start");
		
		int id = v.getId();

		switch (id) {
			case R.id.homeBtn:
			    // -2 means Home; -1 means Back or a failed update.
			    setResult(-2,null);
			    finish();
	    		
				break;

			case R.id.updateBtn:
				//スレッドの生成
				handler = new Handler();

				final ConnectProgressDialog cpd = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
				cpd.show();

				// The update button re-reads the printer through the remote panel call and then
				// refreshes both lists. The three posts run in order, so the lists are refreshed
				// before cpd is dismissed.
				new Thread(new Runnable() {
					public void run() {
						
						remoteCommon.mContext = getApplicationContext();
						remoteCommon.mSerial = SerialNum;

						//接続フラグの取得
					   	SharedPreferences connectPref = CutTypeActivity.this.getSharedPreferences("connect", MODE_PRIVATE);
					   	String connectFlg = connectPref.getString("connectFlg", "");
					   	
					   	//デモフラグの取得
				    	SharedPreferences demoFlgPref = CutTypeActivity.this.getSharedPreferences("Demo", MODE_PRIVATE);
				    	String demoFlg = "0";
				    	if (connectFlg.equals("0")) {
				    		demoFlg = demoFlgPref.getString("DemoFlg_VSM", "0");
				    	} else if (connectFlg.equals("1")) {
				    		String printerName = getIntent().getStringExtra("PRINTER_NAME");
				    		demoFlg = demoFlgPref.getString("DemoFlg_Direct_" + printerName, "0");
				    	}

				    	Log.d(TAG, "  デモフラグ：" + demoFlg);
				    	
				    	if (demoFlg.equals("0")) {
					    	// This local RemoteCommon shadows the static one, so mContext and
					    	// mSerial set above do not apply to it.
					    	RemoteCommon remoteCommon = new RemoteCommon();
					    	remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
				    	} else if (demoFlg.equals("1")) {
					    	RemoteCommon remoteCommon = new RemoteCommon();
					    	remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);				    		
				    	}
				    	
				    	//リモートパネル起動判断
					   	//メインUIスレッドで結果を表示する。
					   	handler.post(new Runnable() {
					   		public void run() {
					   	    	// Read on the UI thread after the panel call has finished on the
					   	    	// worker.
					   	    	if(put.getInt("resultFlg",0) != 1){
							    	Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
					   			}
					   		}
					   	});

				    	//プリファレンスの設定変更(SummaryもPreferenceの値に合わせ更新)
					   	//メインUIスレッドで結果を表示する。
					   	handler.post(new Runnable() {
					   		public void run() {
								putPreference();
					   		}
					   	});

						//cpdのdismissはこのスレッドの終わりに１回だけしか実行されない。
						handler.post(new Runnable() {
							public void run() {
								cpd.dismiss();
							}
						});

					}
				}).start();
				break;
		default:
			break;
		}
		
	}

	
	/*****************************************************************************************/
	//onDestroy
	//メモリを解放します。
	/*****************************************************************************************/
	@Override
	protected void onDestroy() {

		Log.d(TAG, "onDestroy Start");
		
    	super.onDestroy();
		// Runs after super.onDestroy and clears the whole preference_list layout.
		cleanupView(this.findViewById(R.id.preference_list));
	    
	}
	
	/**
	 * Recursively drops drawables and text from a view tree. ImageButton must be tested before
	 * ImageView because it is a subclass of it.
	 */
	public static final void cleanupView(View view) {
	    if(view instanceof ImageButton)    {
	        ((ImageButton)view).setImageDrawable(null);
	    }
	    else if(view instanceof ImageView)    {
	        ((ImageView)view).setImageDrawable(null);
	    }
	    else if(view instanceof SeekBar)    {
	        ((SeekBar)view).setProgressDrawable(null);
	        ((SeekBar)view).setThumb(null);
	    } 
	    else if(view instanceof TextView)    {
	        ((TextView)view).setText(null);
	    }
	     
	    // Applied to every view, including groups, before their children are visited.
	    view.setBackgroundDrawable(null);
	 
	    if(view instanceof ViewGroup)    {
	        ViewGroup vg = (ViewGroup)view;
	        int vgCnt = vg.getChildCount();
	        for(int i=0; i< vgCnt; i++) {
	            cleanupView(vg.getChildAt(i));
	        }
	    }
	  }
}
