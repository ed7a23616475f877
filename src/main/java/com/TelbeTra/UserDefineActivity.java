/*
 * Shows a printer's user-defined settings as a preference list and sends changes to the printer.
 * onCreate first copies the values cached in the per-serial "_remote" preferences into the default
 * shared preferences. It then picks a preference XML from the first three characters of the serial
 * number, wires listeners, and fills summaries with one of the setPrefSummary variants. A list
 * change is not stored directly: after a confirmation dialog, setupInfo sends the command on a
 * worker thread, and on success putPreference copies the cached values back into the list entries
 * and summaries. Entries that need their own screen start sub-activities, whose results refresh
 * summaries or, on result code -2, close this screen as well.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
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

/** ユーザ定義画面クラス 			*/
public class UserDefineActivity extends PreferenceActivity implements View.OnClickListener
{
	/**
	 * Shared by every instance and by both worker threads; each worker sets its mContext and
	 * mSerial before calling it, so calls carry this screen's serial.
	 */
	static RemoteCommon			remoteCommon = new RemoteCommon();
	// Variable for intent.
	static final int REMOTE_START = 1001;							// リモートスタート	
	/**
	 * These codes are passed both as command modes to remoteCommon and as request codes to
	 * startActivityForResult, which lets onActivityResult tell which sub-screen returned.
	 * REMOTE_START is used only by remoteStartDialogShow.
	 */
	static final int OVERWRITE_WAIT_W = 2208;						// 重ね吐待機時間		重ね吐き機能ドラム機種のみ
	static final int MEDIA_WIDTH_W = 2210;							// メディア設定	
	static final int LOW_SPEED_W = 2220;							// 低速モード
	static final int OBSTACLE_DETECTION_W = 2228;					// 障害物検知			IQ2のみ存在
	static final int SHOW_EDGES_W = 2225;							// パターンハング
	static final int USER_DEF_W = 2301;								// ユーザタイプ
	static final int PRINT_MODE_W = 2302;							// プリントモード
	static final int EFFECT_W = 2303;								// エフェクト
	static final int PRE_HEATER_W = 2304;							// 予備加熱
	static final int PLATEN_HEATER_W = 2305;						// プラテン
	static final int DRYER_W = 2306;								// ドライヤー
	static final int VACUUM_FAN_W = 2307;							// 真空ファン
	static final int INIT_W = 2317;									// 初期化
	static final int PAPER_ADJUST = 2400;							// 紙送り調整
	/**
	 * Tag for every Log.d call in this class.
	 */
	private static final String TAG = "UserDefineActivity";
	
	// Variable
	static int intRetCode = -1;				// リターンコード
	/**
	 * ip and act are static and are overwritten by each onCreate from the intent extras RemoteIP
	 * and ACTIVE_CODE; every command and panel call in this class reads them.
	 */
	static String ip;						// RemoteIP
	static String act;						// ActivityCode
	String      SerialNum;					// プリンタシリアル
	/**
	 * Read from the "_remote" preferences as a string and parsed with Integer.parseInt at each
	 * version check, so it must hold a decimal integer for onCreate to get past its ShowEdges
	 * check.
	 */
	String      remote_ver;					// VSMリモートアプリケーションバージョン
	/**
	 * Compared only with "1"; any other value, including the empty default, counts as not simple
	 * mode in setPrefSummary.
	 */
	String      simpleFlg = "";				// シンプルモードかどうか 1:シンプルモード
														
	// Controls
	Preference 			prefTemp;
    /**
     * sp is the default shared preferences that back the preference entries by key, and sp_edit is
     * its single editor, committed after each put so the list widgets and the summary code read
     * the new value at once. Both are static, so a second instance of this screen replaces them.
     */
    static SharedPreferences 	sp;
    static SharedPreferences.Editor 	sp_edit; 
    SharedPreferences  			pref_remote;
	/**
	 * Created on the UI thread right before each worker thread starts, so the Runnables the worker
	 * posts run on the UI thread in the order they were posted.
	 */
	Handler						handler;
	/**
	 * Holds the int "resultFlg" that is read after each remote panel call; any value but 1 makes
	 * this screen show the r_msg_29 text.
	 */
	private SharedPreferences   put;
	
	// 626モード	
	private int int626Mode = 0;			// 0 = 626 Flat Cutter Mode
										// 1 = 626 Rotary Knife Mode
	
	// リスト選択変更時の処理(値が変わった場合は更新確認ダイアログを表示)
	@SuppressLint("WorldReadableFiles")
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		// Handles a new choice in any list entry. For each known key it compares the choice with
		// the value held in sp and opens the update confirmation only when they differ, passing
		// the matching command code and the new value. It returns false in every case, so the list
		// keeps its old value; the entry changes only when putPreference writes the value after
		// the printer accepted the command. Both VacuumFan keys send VACUUM_FAN_W, and keys not
		// listed here do nothing.
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d(TAG, "onPreferenceChange Start");
			if(preference.getKey().equals("r_UserType_Key")){
				Log.d(TAG, "変更(UserType):" + newValue);
				Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_UserType_Key", ""));
				// String.valueOf turns the Object from the list into the same string form stored
				// in sp, so choosing the value already shown sends nothing.
				if(!sp.getString("r_UserType_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(USER_DEF_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_PrintMode_Key")){
				Log.d(TAG, "変更(PrintMode):" + newValue);
				Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_PrintMode_Key", ""));
				if(!sp.getString("r_PrintMode_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(PRINT_MODE_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_Effect_Key")){
				Log.d(TAG, "変更(Effect):" + newValue);
				Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_Effect_Key", ""));
				if(!sp.getString("r_Effect_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(EFFECT_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_VacuumFan_Key")){
				Log.d(TAG, "変更(VacuumFan):" + newValue);
				Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_VacuumFan_Key", ""));
				if(!sp.getString("r_VacuumFan_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(VACUUM_FAN_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_VacuumFan_1948WX_Key")){
				Log.d(TAG, "変更(VacuumFan_1948WX):" + newValue);
				Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_VacuumFan_1948WX_Key", ""));
				if(!sp.getString("r_VacuumFan_1948WX_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(VACUUM_FAN_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_LowSpeed_Key")){
				Log.d(TAG, "変更(LowSpeed):" + newValue);
				Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_LowSpeed_Key", ""));
				if(!sp.getString("r_LowSpeed_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(LOW_SPEED_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_ShowEdges_Key")){
				Log.d(TAG, "変更(ShowEdges):" + newValue);
				Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_ShowEdges_Key", ""));
				if(!sp.getString("r_ShowEdges_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(SHOW_EDGES_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_ObstacleDetection_Key")){
				Log.d(TAG, "変更(ObstacleDetection):" + newValue);
				Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_ObstacleDetection_Key", ""));
				if(!sp.getString("r_ObstacleDetection_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(OBSTACLE_DETECTION_W, String.valueOf(newValue));
				}
			}
			return false;
		}
	};
	
	// プリファレンス選択時の処理(各設定画面へ遷移)
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
		// Opens a sub-screen for entries that are not simple lists, forwarding the four intent
		// extras this screen was started with. The Menu extra tells DrumPickerActivity which value
		// to edit, and the request code chosen here is what onActivityResult later tests. The Init
		// entry sends its command at once with the value "4", without a confirmation dialog.
		// Returning false leaves any further click handling to the framework.
		@Override
		public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG, "onPreferenceClick Start");
			Intent intent = getIntent();
			
			// Both paper feed keys open the same screen; onCreate wires r_PF_Adjust_Key in the 628
			// and HI3/IQ2 branches and r_PaperAdjust_Key in the general branch.
			if(preference.getKey().equals("r_PaperAdjust_Key") || preference.getKey().equals("r_PF_Adjust_Key")){
				// 紙送り調整
				Intent nextIntent = new Intent(getApplicationContext(), PaperAdjustActivity.class);
				nextIntent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				nextIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				nextIntent.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
				nextIntent.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
				startActivityForResult(nextIntent, PAPER_ADJUST);
			}else if(preference.getKey().equals("r_PreHeater_Key") || preference.getKey().equals("r_PlatenHeater_Key")
					|| preference.getKey().equals("r_Dryer_Key") || preference.getKey().equals("r_UpperHeater_Key")
					|| preference.getKey().equals("r_LowerHeater_Key")){
				// ヒーター設定
				Intent nextIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				nextIntent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				nextIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				nextIntent.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
				nextIntent.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
				// Upper and lower heater keys reuse the pre-heater and platen request codes, so
				// onActivityResult treats them the same way.
				if(preference.getKey().equals("r_PreHeater_Key") || preference.getKey().equals("r_UpperHeater_Key")){
					nextIntent.putExtra("Menu", "PreHeater");
					startActivityForResult(nextIntent, PRE_HEATER_W);
				}else if(preference.getKey().equals("r_PlatenHeater_Key") || preference.getKey().equals("r_LowerHeater_Key")){
					// 628用リモートパネル
					if(SerialNum.substring(0,3).equals("HH1") || SerialNum.substring(0,3).equals("HQ1") || SerialNum.substring(0,3).equals("IO1")){
						// For serials starting with HH1, HQ1 or IO1, the platen entry opens the
						// picker's Heater menu instead of PlatenHeater.
						nextIntent.putExtra("Menu", "Heater");
					}else{
						nextIntent.putExtra("Menu", "PlatenHeater");
					}
					startActivityForResult(nextIntent, PLATEN_HEATER_W);
				}else if(preference.getKey().equals("r_Dryer_Key")){
					nextIntent.putExtra("Menu", "Dryer");
					startActivityForResult(nextIntent, DRYER_W);
				}
			}else if(preference.getKey().equals("r_MediaSetting_Key")){
				// メディア設定
				Intent nextIntent = new Intent(getApplicationContext(), MediaSettingActivity.class);
				nextIntent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				nextIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				nextIntent.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
				nextIntent.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
				startActivityForResult(nextIntent, MEDIA_WIDTH_W);
			}else if(preference.getKey().equals("r_Init_Key")){
				// 初期化
				setupInfo(INIT_W, "4");
			}else if(preference.getKey().equals("r_OverWriteWait_Key")){
				// 重ね吐待機時間
				Intent nextIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				nextIntent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				nextIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				nextIntent.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
				nextIntent.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
				nextIntent.putExtra("Menu", "OverWriteWait");
				startActivityForResult(nextIntent, OVERWRITE_WAIT_W);
			}
			return false;
		}
	};
	
	/**
	 * Builds the screen in a fixed order: header buttons, intent extras, seeding sp from
	 * pref_remote, committing, and only then loading the preference XML, so each entry bound to sp
	 * shows the seeded value. The four status buttons are shown disabled, and only home and update
	 * get this class as click listener. Each branch expects its XML to contain the keys it looks
	 * up and casts, except the upper heater, lower heater and 1948WX entries, which are
	 * null-checked.
	 */
	@SuppressLint("WorldReadableFiles")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);
		
		ImageButton imageButton = (ImageButton)findViewById(R.id.remotepanelBtn);
        imageButton.setImageResource(R.xml.remotepanel_btn);
        imageButton.setEnabled(false);
        
        ImageButton alertImageButton = (ImageButton)findViewById(R.id.alertBtn);
        alertImageButton.setImageResource(R.xml.alert_btn);
        alertImageButton.setEnabled(false);
        
        ImageButton infoImageButton = (ImageButton)findViewById(R.id.printerStatusBtn);
        infoImageButton.setImageResource(R.xml.printer_status_btn);
        infoImageButton.setEnabled(false);
        
        ImageButton partsInfoImageButton = (ImageButton)findViewById(R.id.partsInfoBtn);
        partsInfoImageButton.setImageResource(R.xml.parts_info_btn);
        partsInfoImageButton.setEnabled(false);
		
        ImageButton homeImageButton = (ImageButton)findViewById(R.id.homeBtn);
        homeImageButton.setImageResource(R.xml.home_btn);
        homeImageButton.setOnClickListener(this);
        
        // Update re-reads the settings from the printer; see onClick.
        Button Button = (Button)findViewById(R.id.updateBtn);
        Button.setOnClickListener(this);
        
        // header and path
        TextView headerText = (TextView)findViewById(R.id.headerText);
        TextView headerText2 = (TextView)findViewById(R.id.pankuzu);
        
        headerText.setText(R.string.r_UserType);
        headerText2.setText(R.string.r_Path_3);
       
        Intent intent = getIntent();
        // Every model check in this class takes substring(0,3) of this value, so the SERIAL_NUM
        // extra must have at least three characters.
        SerialNum = intent.getStringExtra("SERIAL_NUM");
        // Settings cached for this printer live in a file named after the serial plus "_remote",
        // opened with mode 0, which is private mode.
        pref_remote = getSharedPreferences(SerialNum + "_remote", 0);
        ip = intent.getStringExtra("RemoteIP");
        act = intent.getStringExtra("ACTIVE_CODE");
        // remote_ver and simpleFlg come from the same cache, not from the intent.
        remote_ver = pref_remote.getString("RemoteVer", "");
        simpleFlg = pref_remote.getString("simpleFlg", "");
        
        // Default preferences are shared by all printers, so they are overwritten from pref_remote
        // on every start; keys this method does not seed, such as r_ShowEdges_Key below version 6,
        // keep whatever an earlier run stored.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp_edit = sp.edit();
        
        // 先に値を入れる
        sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
        // Both VacuumFan keys are seeded from the same cached VacuumFan value, since both send
        // VACUUM_FAN_W when changed.
        sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
        sp_edit.putString("r_Effect_Key",pref_remote.getString("Effect", ""));
        sp_edit.putString("r_PreHeater_Key", pref_remote.getString("PreHeater", ""));
        sp_edit.putString("r_PlatenHeater_Key", pref_remote.getString("PlatenHeater", ""));
        sp_edit.putString("r_Dryer_Key", pref_remote.getString("Dryer", ""));
        sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
        sp_edit.putString("r_VacuumFan_1948WX_Key", pref_remote.getString("VacuumFan", ""));
		sp_edit.putString("r_LowSpeed_Key",pref_remote.getString("LowSpeed", ""));
        // R6以上でパターンハングセットがある場合
		if (Integer.parseInt(remote_ver) >= 6) {
			// Seeded only when the remote version is 6 or more, matching the version check that
			// enables the ShowEdges entry.
			sp_edit.putString("r_ShowEdges_Key", pref_remote.getString("ShowEdges", ""));
		}
        // 重ね吐き機能ドラム機種の場合
        if(SerialNum.substring(0,3).equals("ID6") || SerialNum.substring(0,3).equals("IU6")){
        	// Only serials starting with ID6 or IU6 seed OverWriteWait.
        	sp_edit.putString("r_OverWriteWait_Key",pref_remote.getString("OverWriteWait", ""));
        }  
        // IQ2のとき
        if(SerialNum.substring(0,3).equals("IQ2")){
        	sp_edit.putString("r_ObstacleDetection_Key", pref_remote.getString("ObstacleDetection", ""));
        } 
        // commit() writes synchronously, which is why the values are in place before
        // addPreferencesFromResource below.
        sp_edit.commit();
        
        // Read by setupInfo and onClick after each remote panel call.
        put = getSharedPreferences("put", 0);
        
        // 628用リモートパネル
        if(SerialNum.substring(0,3).equals("HH1") || SerialNum.substring(0,3).equals("HQ1") || SerialNum.substring(0,3).equals("IO1")){
        	// カスタムXMLセット
            addPreferencesFromResource(R.xml.userdefine_628);        	
            // 正常なEntryPoint設定
            ListPreference listPreferenceUserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
            // Serials starting with HH1, HQ1 or IO1 use the 628 layout, which has a single platen
            // heater entry and a PF adjust entry.
            listPreferenceUserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceUserType.setEnabled(true);    
            ListPreference listPreferencePrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
            listPreferencePrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferencePrintMode.setEnabled(true);    
            ListPreference listPreferenceEffect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
            listPreferenceEffect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceEffect.setEnabled(true);    
            Preference prePreferencePFAdjust = (Preference)getPreferenceScreen().findPreference("r_PF_Adjust_Key");
            prePreferencePFAdjust.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferencePFAdjust.setEnabled(true);    
            ListPreference listPreferenceVacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
            listPreferenceVacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceVacuumFan.setEnabled(true);      
            Preference prePreferenceMediaSetting = (Preference)getPreferenceScreen().findPreference("r_MediaSetting_Key");
            prePreferenceMediaSetting.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferenceMediaSetting.setEnabled(true);
            Preference prePreferenceInit = (Preference)getPreferenceScreen().findPreference("r_Init_Key");
            prePreferenceInit.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferenceInit.setEnabled(true);
            Preference prePreferencePlatenHeater = (Preference)getPreferenceScreen().findPreference("r_PlatenHeater_Key");
            prePreferencePlatenHeater.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferencePlatenHeater.setEnabled(true);
                        
            // プリファレンス表示
            setPrefSummary_628();
            
        }else if(SerialNum.substring(0,3).equals("HI3") || SerialNum.substring(0,3).equals("IQ2")){
        	
        	 // 626モード取得
            String strPrintMode = pref_remote.getString("PrintMode", "");
            // int626Mode is derived from the cached PrintMode, not from sp, and stays fixed for
            // the life of this screen; putPreference and setPrefSummary_426 rely on the same
            // value.
            Log.d(TAG, "IQ2_strPrintMode：" + strPrintMode);
            // PrintMode values from 200 to 299 select mode 1 and all others mode 0; for example
            // "201" gives 1 and "102" gives 0, matching the 100 to 102 and 200 to 202 values of
            // the 332 table in valToText. An empty or non-numeric PrintMode makes Integer.parseInt
            // throw.
            if (Integer.parseInt(strPrintMode) >= 200 && Integer.parseInt(strPrintMode) < 300) {
            	int626Mode = 1;
            } else {
            	int626Mode = 0;
            }
            Log.d(TAG, "IQ2_int626Mode：" + int626Mode);
        	// HI3 always uses the 426 layout whatever int626Mode is.
        	if (SerialNum.substring( 0, 3).equals("HI3")) {
        		// カスタムXMLセット
            	addPreferencesFromResource(R.xml.userdefine_426);
        	} else if (SerialNum.substring(0, 3).equals("IQ2")) {
        		// IQ2 chooses between two layouts by int626Mode.
        		if (int626Mode == 1) {
        			addPreferencesFromResource(R.xml.userdefine_626_rotaly);
        		} else {
        			addPreferencesFromResource(R.xml.userdefine_626_flat);
        		}
        	}

            // 正常なEntryPoint設定
            ListPreference listPreferenceUserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
            listPreferenceUserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceUserType.setEnabled(true);    
            ListPreference listPreferencePrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
            listPreferencePrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferencePrintMode.setEnabled(true);
            
            // With int626Mode 1, the Effect, PF adjust and VacuumFan entries are not looked up,
            // and setPrefSummary_426 and putPreference skip them the same way.
            if (int626Mode != 1) {
	            ListPreference listPreferenceEffect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
	            listPreferenceEffect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	            listPreferenceEffect.setEnabled(true);    
	            
	            Preference prePreferencePFAdjust = (Preference)getPreferenceScreen().findPreference("r_PF_Adjust_Key");
	            prePreferencePFAdjust.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	            prePreferencePFAdjust.setEnabled(true);    
	            
	            ListPreference listPreferenceVacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
	            listPreferenceVacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	            listPreferenceVacuumFan.setEnabled(true);      
            }

            // MediaSetting, LowSpeed, ShowEdges and Init are wired in both modes for HI3 and IQ2.
            Preference prePreferenceMediaSetting = (Preference)getPreferenceScreen().findPreference("r_MediaSetting_Key");
            prePreferenceMediaSetting.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferenceMediaSetting.setEnabled(true);
            
            ListPreference listPreferenceLowSpeed = (ListPreference)getPreferenceScreen().findPreference("r_LowSpeed_Key");
            listPreferenceLowSpeed.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceLowSpeed.setEnabled(true);
            
            // IQ2かつ626 Flat Cutter Modeのとき
            if (SerialNum.substring(0, 3).equals("IQ2") && int626Mode != 1) {
	            // Obstacle detection is wired only for IQ2 with int626Mode 0 at remote version 13
	            // or more; setPrefSummary_426 removes the entry below version 13.
	            if (Integer.parseInt(remote_ver) >= 13) {
	            	ListPreference listPreferenceObstacleDetection = (ListPreference)getPreferenceScreen().findPreference("r_ObstacleDetection_Key");
	            	listPreferenceObstacleDetection.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	            	listPreferenceObstacleDetection.setEnabled(true);
	            }
            }
            
            ListPreference listPreferenceShowEdges = (ListPreference)getPreferenceScreen().findPreference("r_ShowEdges_Key");
            // Below version 6, the ShowEdges entry stays visible but disabled and gets no change
            // listener, so it can never send SHOW_EDGES_W.
            if (Integer.parseInt(remote_ver) < 6) {
            	listPreferenceShowEdges.setEnabled(false);
            } else {
            	listPreferenceShowEdges.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            	listPreferenceShowEdges.setEnabled(true);
            }
            
            Preference prePreferenceInit = (Preference)getPreferenceScreen().findPreference("r_Init_Key");
            prePreferenceInit.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferenceInit.setEnabled(true);
            
         // プリファレンス表示
            setPrefSummary_426();
            
        }else if (SerialNum.substring(0,3).equals("ID6") || SerialNum.substring(0,3).equals("IU6")){   
        	
        	// カスタムXMLセット
        	if (SerialNum.substring( 0, 3).equals("ID6")) {
        		// ID6 and IU6 load different XML files but share the wiring and
        		// setPrefSummary_1638UH below.
        		addPreferencesFromResource(R.xml.userdefine_1638uh);
        	} else {
        		addPreferencesFromResource(R.xml.userdefine_1638ur);
        	}
        	
        	// 正常なEntryPoint設定UserType(ユーザタイプ)
            ListPreference listPreferenceUserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
            listPreferenceUserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceUserType.setEnabled(true);   
            ListPreference listPreferencePrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
            listPreferencePrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferencePrintMode.setEnabled(true);
            ListPreference listPreferenceEffect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
            listPreferenceEffect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceEffect.setEnabled(true);
            ListPreference listPreferenceVacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
            listPreferenceVacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceVacuumFan.setEnabled(true);    
            // OverWriteWait is a click entry that opens the picker, not a list.
            Preference prePreferenceOverWriteWait = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
            prePreferenceOverWriteWait.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferenceOverWriteWait.setEnabled(true);
           
            // プリファレンス表示
            setPrefSummary_1638UH();
            
        }else{
        	// カスタムXMLセット
        	if(SerialNum.substring(0,3).equals("IR5"))
        	{
            	// IR5 has its own layout; every other serial not matched above uses the general
            	// userdefine layout.
            	addPreferencesFromResource(R.xml.userdefine_1324xs);
        	}
        	else
        	{
        		addPreferencesFromResource(R.xml.userdefine);
        	}
            
            // 正常なEntryPoint設定UserType(ユーザタイプ)
            ListPreference listPreferenceUserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
            listPreferenceUserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceUserType.setEnabled(true);   
            ListPreference listPreferencePrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
            listPreferencePrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferencePrintMode.setEnabled(true);
            ListPreference listPreferenceEffect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
            listPreferenceEffect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceEffect.setEnabled(true);
            // Pre-heater, platen and dryer are looked up without null checks here; setPrefSummary
            // removes them for several prefixes only after this wiring.
            Preference prePreferencePreHeater = (Preference)getPreferenceScreen().findPreference("r_PreHeater_Key");
            prePreferencePreHeater.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferencePreHeater.setEnabled(true);
            Preference prePreferencePlatenHeater = (Preference)getPreferenceScreen().findPreference("r_PlatenHeater_Key");
            prePreferencePlatenHeater.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferencePlatenHeater.setEnabled(true);
            Preference prePreferenceDryer = (Preference)getPreferenceScreen().findPreference("r_Dryer_Key");
            prePreferenceDryer.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferenceDryer.setEnabled(true);
            Preference prePreferenceUpperHeater = (Preference)getPreferenceScreen().findPreference("r_UpperHeater_Key");
            // Upper and lower heater entries may be absent from the chosen XML, so they are
            // null-checked before wiring.
            if(prePreferenceUpperHeater != null){
                prePreferenceUpperHeater.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
                prePreferenceUpperHeater.setEnabled(true);
            }           
            Preference prePreferenceLowerHeater = (Preference)getPreferenceScreen().findPreference("r_LowerHeater_Key");
            if(prePreferenceLowerHeater != null){
                prePreferenceLowerHeater.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
                prePreferenceLowerHeater.setEnabled(true);
            }
            ListPreference listPreferenceVacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
            listPreferenceVacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceVacuumFan.setEnabled(true);
            ListPreference listPreferenceVacuumFan_1948WX = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_1948WX_Key");
            if(listPreferenceVacuumFan_1948WX != null){
            	listPreferenceVacuumFan_1948WX.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            	listPreferenceVacuumFan_1948WX.setEnabled(true);
            }
            // The paper adjust entry is wired for every serial here; setPrefSummary then removes
            // it unless the prefix is HF6, HG6, HK7 or HN6.
            Preference prePreferencePaperAdjust = (Preference)getPreferenceScreen().findPreference("r_PaperAdjust_Key");
            prePreferencePaperAdjust.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            prePreferencePaperAdjust.setEnabled(true);          
           
            // プリファレンス表示
            setPrefSummary();
            
        }

	}
			
	/**
	 * Fills summaries for the ID6 and IU6 layouts; each entry is looked up again and skipped when
	 * absent.
	 */
	private void setPrefSummary_1638UH(){
		Log.d(TAG, "setPrefSummary_1638UH Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);
        
        // ユーザタイプ(UserType)
        int value = Integer.parseInt(sp.getString("r_UserType_Key", "")) + 1;
        // The user type is stored zero-based and shown one-based after the r_Type_VJ text, so a
        // stored "2" shows as that text followed by 3. The value is parsed before the null check,
        // so the stored value must be a decimal number even when the entry is absent.
        prefTemp = findPreference("r_UserType_Key");
        if(prefTemp != null){
        	prefTemp.setSummary(getString(R.string.r_Type_VJ) + Integer.toString(value));  
        }
        
        // プリントモード(PrintMode)
        prefTemp = findPreference("r_PrintMode_Key");
        if(prefTemp != null){
        	// PrintMode uses the 309 table here, as in setPrefSummary, while the 628 and HI3/IQ2
        	// layouts use 332.
        	prefTemp.setSummary(valToText(sp.getString("r_PrintMode_Key", ""), 309));  
        }
        // エフェクト(Effect)
        prefTemp = findPreference("r_Effect_Key");
        if(prefTemp != null){
        	prefTemp.setSummary(valToText(sp.getString("r_Effect_Key", ""), 310));  
        }
        // 吸引(VacuumFan)
        prefTemp = findPreference("r_VacuumFan_Key");
        if(prefTemp != null){
        	prefTemp.setSummary(valToText(sp.getString("r_VacuumFan_Key", ""), 311));  
        }
        // 重ね吐待機時間(OverWriteWait)
        prefTemp = findPreference("r_OverWriteWait_Key");
        if(prefTemp != null){
        	// OverWriteWait is cached in tenths: "25" becomes 2.5 and is formatted with one
        	// decimal as "2.5" before the unit text. String.format uses the default locale, so the
        	// decimal separator can be a comma. The value is read from pref_remote, not sp.
        	double dblTmpOverWriteWait = Double.parseDouble(pref_remote.getString("OverWriteWait", "")) / 10;
        	String  strTmpOverWriteWait = String.format("%.1f", dblTmpOverWriteWait);
        	prefTemp.setSummary(strTmpOverWriteWait + getString(R.string.r_unit_7));  
        }
		
	}
	
	/**
	 * Fills summaries for the 628 layout; entries that only open another screen get a single space
	 * as summary.
	 */
	private void setPrefSummary_628(){
		Log.d(TAG, "setPrefSummary_628 Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);
		
		// ユーザタイプ(UserType)
		int value = Integer.parseInt(sp.getString("r_UserType_Key", "")) + 1;
		prefTemp = findPreference("r_UserType_Key");
		if(prefTemp != null){
			prefTemp.setSummary(getString(R.string.r_Type_VJ) + Integer.toString(value));  
		}
		
		// プリントモード(PrintMode)
		prefTemp = findPreference("r_PrintMode_Key");
		if(prefTemp != null){
			prefTemp.setSummary(valToText(sp.getString("r_PrintMode_Key", ""), 332));  
		}
		// エフェクト(Effect)
		prefTemp = findPreference("r_Effect_Key");
		if(prefTemp != null){
			prefTemp.setSummary(valToText(sp.getString("r_Effect_Key", ""), 310));  
		}
		// PF条件出し
		prefTemp = findPreference("r_PF_Adjust_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");   
		}
		// 吸引(VacuumFan)
		prefTemp = findPreference("r_VacuumFan_Key");
		if(prefTemp != null){
			prefTemp.setSummary(valToText(sp.getString("r_VacuumFan_Key", ""), 311));  
		}
		// メディア設定(MediaSetting)
		prefTemp = findPreference("r_MediaSetting_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}
		// 初期化(Init)
		prefTemp = findPreference("r_Init_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}
		// プラテンヒーター(PlatenHeater)
		prefTemp = findPreference("r_PlatenHeater_Key");
		if(prefTemp != null){
			// A cached heater value of exactly "0" shows the r_unit_0 text; any other value,
			// including an empty one, is shown followed by the r_unit_4 unit.
			if(pref_remote.getString("PlatenHeater", "").equals("0")){
				prefTemp.setSummary(getString(R.string.r_unit_0));  
			}else{
				prefTemp.setSummary(pref_remote.getString("PlatenHeater", "") 
						+ getString(R.string.r_unit_4));  
			}
		}
		
	}
	
	/**
	 * Fills summaries for the HI3 and IQ2 layouts and removes the obstacle detection entry on
	 * older remote versions. The int626Mode checks mirror the wiring in onCreate, so entries that
	 * were not looked up there get no summary here.
	 */
	private void setPrefSummary_426(){
		Log.d(TAG, "setPrefSummary_426 Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);
		
		// Kept so removePreference can be called on the top-level screen.
		PreferenceScreen preferenceScreen = getPreferenceScreen();
				
		// ユーザタイプ(UserType)
		int value = Integer.parseInt(sp.getString("r_UserType_Key", "")) + 1;
		prefTemp = findPreference("r_UserType_Key");
		if(prefTemp != null){
			prefTemp.setSummary(getString(R.string.r_Type_VJ) + Integer.toString(value));
		}
		// プリントモード(PrintMode)
		prefTemp = findPreference("r_PrintMode_Key");
		if(prefTemp != null){
			prefTemp.setSummary(valToText(sp.getString("r_PrintMode_Key", ""), 332));
		}
		// エフェクト(Effect)
		if (int626Mode != 1) {
			// Skipped when int626Mode is 1, the same as the wiring in onCreate.
			prefTemp = findPreference("r_Effect_Key");
			if(prefTemp != null){
				prefTemp.setSummary(valToText(sp.getString("r_Effect_Key", ""), 310));
			}
		}
		// PF条件出し
		if (int626Mode != 1) {
			prefTemp = findPreference("r_PF_Adjust_Key");
			if(prefTemp != null){
				prefTemp.setSummary(" ");
			}
		}
		// 吸引(VacuumFan)
		if (int626Mode != 1) {
			prefTemp = findPreference("r_VacuumFan_Key");
			if(prefTemp != null){
				prefTemp.setSummary(valToText(sp.getString("r_VacuumFan_Key", ""), 311));  
			}
		}
		// メディア設定(MediaSetting)
		prefTemp = findPreference("r_MediaSetting_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");   
		}
		// 低速モード(LowSpeed)
		prefTemp = findPreference("r_LowSpeed_Key");
		if(prefTemp != null){
			// A cached LowSpeed of "0" shows the r_LowSpeed_0 text directly; other values go
			// through the 334 table using sp's copy. That table maps only 100, 50 and 25, so "0"
			// would otherwise show "-".
			if(pref_remote.getString("LowSpeed", "").equals("0")){
				prefTemp.setSummary(getString(R.string.r_LowSpeed_0));  
			}else{
				prefTemp.setSummary(valToText(sp.getString("r_LowSpeed_Key", ""), 334));
			}       
		}
		
		// IQ2かつ626 Flat Cutter Modeのとき
		if(SerialNum.substring(0,3).equals("IQ2") && int626Mode != 1){
			// 障害物検知(ObstacleDetection)
			prefTemp = findPreference("r_ObstacleDetection_Key");
			// R13以上の場合
			if(Integer.parseInt(remote_ver) >= 13){
				// Values "0", "1" and "2" map to their own texts; anything else, including empty,
				// shows "-".
				if(prefTemp != null){
					if(pref_remote.getString("ObstacleDetection", "").equals("0")){
						prefTemp.setSummary(getString(R.string.r_ObstacleDetection_0));  
					}else if(pref_remote.getString("ObstacleDetection", "").equals("1")){
						prefTemp.setSummary(getString(R.string.r_ObstacleDetection_1));  
					}else if(pref_remote.getString("ObstacleDetection", "").equals("2")){
						prefTemp.setSummary(getString(R.string.r_ObstacleDetection_2));  
					}else{
						prefTemp.setSummary("-");  
					}
				}
			// R13未満の場合は非表示に
			}else{
				// removePreference removes direct children of the screen; the catch only logs a
				// RuntimeException, so the remaining summaries still get filled.
				try {
					if(prefTemp != null){
						preferenceScreen.removePreference(prefTemp);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		
		// パターンハングセット(ShowEdges)
		prefTemp = findPreference("r_ShowEdges_Key");
		if(prefTemp != null){
			// Below version 6, the disabled entry gets a blank summary rather than a value.
			if (Integer.parseInt(remote_ver) < 6) {
				prefTemp.setSummary(" ");
			} else {
				prefTemp.setSummary(valToText(sp.getString("r_ShowEdges_Key", ""), 343));
			}
		}
		// 初期化
		prefTemp = findPreference("r_Init_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");  
		}
	}
	
	/**
	 * Fills summaries for the IR5 and general layouts and removes entries that the serial's prefix
	 * does not support. Heater values come from pref_remote and list values from sp, both seeded
	 * from the same cache in onCreate and putPreference.
	 */
	private void setPrefSummary(){
		Log.d(TAG, "setPrefSummary Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);
		
		// Removals target this top-level screen; each one is wrapped so a failure only logs and
		// the rest still runs.
		PreferenceScreen preferenceScreen = getPreferenceScreen();
		
		// ユーザタイプ(UserType)
		int value = Integer.parseInt(sp.getString("r_UserType_Key", "")) + 1;
		// Same one-based user type display as in setPrefSummary_1638UH.
		prefTemp = findPreference("r_UserType_Key");
		if(prefTemp != null){
			prefTemp.setSummary(getString(R.string.r_Type_VJ) + Integer.toString(value));  
		}
		// プリントモード(PrintMode)
		prefTemp = findPreference("r_PrintMode_Key");
		if(prefTemp != null){
			prefTemp.setSummary(valToText(sp.getString("r_PrintMode_Key", ""), 309));  
		}
		// エフェクト(Effect)
		prefTemp = findPreference("r_Effect_Key");
		if(prefTemp != null){
			prefTemp.setSummary(valToText(sp.getString("r_Effect_Key", ""), 310));  
		}
		// 予備加熱(PreHeater)
		prefTemp = findPreference("r_PreHeater_Key");
		// These eight prefixes have no pre-heater, platen or dryer entries; the same list is
		// repeated for each of the three.
		if(SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("GR6") || 
				SerialNum.substring(0, 3).equals("HG6") || SerialNum.substring(0, 3).equals("HK7") || 
				SerialNum.substring(0, 3).equals("HV6") || SerialNum.substring(0, 3).equals("HW7") || 
				SerialNum.substring(0, 3).equals("HL7") || SerialNum.substring(0, 3).equals("IK7") ){
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}else if(prefTemp != null){
			if(pref_remote.getString("PreHeater", "").equals("0")){
				prefTemp.setSummary(getString(R.string.r_unit_0));  
			}else{
				prefTemp.setSummary(pref_remote.getString("PreHeater", "") 
						+ getString(R.string.r_unit_4));  
			}
		}
		// プラテン(PlatenHeater)
		prefTemp = findPreference("r_PlatenHeater_Key");
		if(SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("GR6") || 
				SerialNum.substring(0, 3).equals("HG6") || SerialNum.substring(0, 3).equals("HK7") || 
				SerialNum.substring(0, 3).equals("HV6") || SerialNum.substring(0, 3).equals("HW7") || 
				SerialNum.substring(0, 3).equals("HL7") || SerialNum.substring(0, 3).equals("IK7") ){
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}else if(prefTemp != null){
			if(pref_remote.getString("PlatenHeater", "").equals("0")){
				prefTemp.setSummary(getString(R.string.r_unit_0));  
			}else{
				prefTemp.setSummary(pref_remote.getString("PlatenHeater", "")
						 + getString(R.string.r_unit_4));  
			}        	
		}
		// ドライヤ(Dryer)
		prefTemp = findPreference("r_Dryer_Key");
		if(SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("GR6") || 
				SerialNum.substring(0, 3).equals("HG6") || SerialNum.substring(0, 3).equals("HK7") || 
				SerialNum.substring(0, 3).equals("HV6") || SerialNum.substring(0, 3).equals("HW7") || 
				SerialNum.substring(0, 3).equals("HL7") || SerialNum.substring(0, 3).equals("IK7") ){
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}            
		}else if(prefTemp != null){
			if(pref_remote.getString("Dryer", "").equals("0")){
				prefTemp.setSummary(getString(R.string.r_unit_0));  
			}else{
				prefTemp.setSummary(pref_remote.getString("Dryer", "")
						+ getString(R.string.r_unit_4));  
			}      	
		}
		// 上部ヒータ(UpperHeater)
		prefTemp = findPreference("r_UpperHeater_Key");
		// IK7の場合に設定可能
		if(!SerialNum.substring(0, 3).equals("IK7")){
			// Upper and lower heater entries stay only for IK7.
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}else if(prefTemp != null){
			// The upper heater summary is built from the cached PreHeater value and the lower one
			// from PlatenHeater, matching the click listener that sends them to the same picker
			// menus.
			if(pref_remote.getString("PreHeater", "").equals("0")){
				prefTemp.setSummary(getString(R.string.r_unit_0));  
			}else{
				prefTemp.setSummary(pref_remote.getString("PreHeater", "") 
						+ getString(R.string.r_unit_4));  
			}
		}            
		// 下部ヒータ(LowerHeater)
		prefTemp = findPreference("r_LowerHeater_Key");
		// IK7の場合に設定可能
		if(!SerialNum.substring(0, 3).equals("IK7")){
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}               
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}else if(prefTemp != null){
			if(pref_remote.getString("PlatenHeater", "").equals("0")){
				prefTemp.setSummary(getString(R.string.r_unit_0));  
			}else{
				prefTemp.setSummary(pref_remote.getString("PlatenHeater", "") 
						+ getString(R.string.r_unit_4));  
			}
		}
		// 吸引(VacuumFan)
		prefTemp = findPreference("r_VacuumFan_Key");
		// IK7の場合は設定不可能
		if(SerialNum.substring(0, 3).equals("IK7")){
			// The plain VacuumFan entry is removed for IK7. For other serials it is shown unless
			// simple mode is on or the prefix is HL7, and removed in those cases too.
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}                
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}else if(!simpleFlg.equals("1") && !SerialNum.substring(0, 3).equals("HL7")){
			if(prefTemp != null){
				prefTemp.setSummary(valToText(sp.getString("r_VacuumFan_Key", ""), 311));  
			}
		}else{        	
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}                
			} catch (RuntimeException e) {
				e.printStackTrace();
			}                
		}
		// 吸引(VacuumFan_1948WX)
		prefTemp = findPreference("r_VacuumFan_1948WX_Key");
		// IK7かつシンプルモード以外の場合のみに設定可能
		if(!SerialNum.substring(0, 3).equals("IK7")){
			// The 1948WX vacuum entry stays only for IK7 outside simple mode, the opposite of the
			// plain VacuumFan entry.
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}                
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}else if(simpleFlg.equals("1")){
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}                
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		} else if(prefTemp != null) {
			prefTemp.setSummary(valToText(sp.getString("r_VacuumFan_1948WX_Key", ""), 311));  
		}
		// 紙送り調整(PaperAdjust)
		// HF6, HG6, HK7, HN6の場合に設定可能
		prefTemp = findPreference("r_PaperAdjust_Key");
		// Paper adjust stays only for HF6, HG6, HK7 and HN6 and gets a blank summary.
		if(SerialNum.substring(0, 3).equals("HF6") || SerialNum.substring(0, 3).equals("HG6") || 
				SerialNum.substring(0, 3).equals("HK7") || SerialNum.substring(0, 3).equals("HN6")){
			if(prefTemp != null){
				prefTemp.setSummary(" ");  
			}
		}else{
			try {
				if(prefTemp != null){
					preferenceScreen.removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns a stored list value into display text using the table chosen by internalID: 309 and
	 * 332 for PrintMode, 310 Effect, 311 VacuumFan, 334 LowSpeed, 343 ShowEdges. Empty input gives
	 * "-", and "-" is returned as is, both before any parsing; other input must be a decimal
	 * integer. A value outside a table gives "-", and an internalID not listed returns null.
	 */
	@SuppressWarnings("null")
	public String valToText(String val, int internalID) {
		String retData = null;
		
		Log.d(TAG, "valToText Start");
		Log.d(TAG, "  val        : " + val);
		Log.d(TAG, "  internalID : " + String.valueOf(internalID));
		
		if(val.equals(""))
		{
			return "-";
		}
		else if(val.equals("-"))
		{
			return val;
		}
		
		// プリントモード(PrintMode)
		if(internalID == 309){
			// The tables are separate if blocks, not else-if, but each tests a different ID, so at
			// most one of them sets retData.
			switch(Integer.parseInt(val)){
			case 0:
				retData = getString(R.string.r_PrintMode_0);
				break;
			case 1:
				retData = getString(R.string.r_PrintMode_1);
				break;
			case 2:
				retData = getString(R.string.r_PrintMode_2);
				break;
			case 3:
				retData = getString(R.string.r_PrintMode_3);
				break;
			case 4:
				retData = getString(R.string.r_PrintMode_4);
				break;
			case 5:
				retData = getString(R.string.r_PrintMode_5);
				break;
			case 6:
				retData = getString(R.string.r_PrintMode_6);
				break;
			case 7:
				retData = getString(R.string.r_PrintMode_7);
				break;
			case 8:
				retData = getString(R.string.r_PrintMode_8);
				break;
			case 9:
				retData = getString(R.string.r_PrintMode_9);
				break;
			case 10:
				retData = getString(R.string.r_PrintMode_10);
				break;
			case 11:
				retData = getString(R.string.r_PrintMode_11);
				break;
			default:
				retData = "-";
				break;
			}
		}
		// エフェクト(Effect)
		if(internalID == 310){
			switch(Integer.parseInt(val)){
			case 0:
				retData = getString(R.string.r_Effect_0);
				break;
			case 1:
				retData = getString(R.string.r_Effect_1);
				break;
			case 2:
				retData = getString(R.string.r_Effect_2);
				break;
			case 3:
				retData = getString(R.string.r_Effect_3);
				break;
			case 4:
				retData = getString(R.string.r_Effect_4);
				break;
			case 5:
				retData = getString(R.string.r_Effect_5);
				break;
			case 6:
				retData = getString(R.string.r_Effect_6);
				break;
			case 8:
				retData = getString(R.string.r_Effect_8);
				break;
			default:
				retData = "-";
				break;
			}
		}

		if(internalID == 311){
			switch(Integer.parseInt(val)){
			case 0:
				// Value 0 shows r_VacuumFan_5 for HI3, ID6, IQ2 and IU6 serials and r_VacuumFan_0
				// for the rest. Because it reads the SerialNum field, this table depends on the
				// current printer, not only on val.
				if( SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("ID6") || 
						SerialNum.substring(0, 3).equals("IQ2") || SerialNum.substring(0, 3).equals("IU6")){
					retData = getString(R.string.r_VacuumFan_5);
				}else{
					retData = getString(R.string.r_VacuumFan_0);
				}
				break;
			case 1:
				retData = getString(R.string.r_VacuumFan_1);
				break;
			case 2:
				retData = getString(R.string.r_VacuumFan_2);
				break;
			case 3:
				// Value 3 shows r_VacuumFan_7 for IK7 and r_VacuumFan_3 otherwise, while value 5
				// shows r_VacuumFan_6 for every serial.
				if(SerialNum.substring(0, 3).equals("IK7")){
					retData = getString(R.string.r_VacuumFan_7);
				}else{
					retData = getString(R.string.r_VacuumFan_3);
				}
				break;
			case 4:
				retData = getString(R.string.r_VacuumFan_4);
				break;
			case 5:
				retData = getString(R.string.r_VacuumFan_6);
				break;
			default:
				retData = "-";
				break;
			}
		}

		// The 332 PrintMode table uses values in the 100s and 200s, the same ranges onCreate uses
		// to derive int626Mode.
		if(internalID == 332){
			switch(Integer.parseInt(val)){
			case 100:
				retData = getString(R.string.r_PrintMode_12);
				break;
			case 101:
				retData = getString(R.string.r_PrintMode_13);
				break;
			case 102:
				retData = getString(R.string.r_PrintMode_14);
				break;
			case 200:
				retData = getString(R.string.r_PrintMode_15);
				break;
			case 201:
				retData = getString(R.string.r_PrintMode_16);
				break;
			case 202:
				retData = getString(R.string.r_PrintMode_17);
				break;
			default:
				retData = "-";
				break;
			}
		}

		// LowSpeed uses 100, 50 and 25 as its stored values.
		if(internalID == 334){
			switch(Integer.parseInt(val)){
			case 100:
				retData = getString(R.string.r_LowSpeed_0);
				break;
			case 50:
				retData = getString(R.string.r_LowSpeed_1);
				break;
			case 25:
				retData = getString(R.string.r_LowSpeed_2);
				break;
			default:
				retData = "-";
				break;
			}
			
			Log.d(TAG, "  API version: " + String.valueOf(Build.VERSION.SDK_INT));
			
			// From API 11 on, a matched value other than the r_LowSpeed_0 text gets the r_unit_1
			// suffix. For example, "50" becomes the r_LowSpeed_1 text plus r_unit_1, while "100"
			// stays the bare r_LowSpeed_0 text and an unknown value stays "-".
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !retData.equals("-") 
					&& !retData.equals(getString(R.string.r_LowSpeed_0))){
				retData = retData + getString(R.string.r_unit_1);
			}
		}

		
		// パターンハングセット(ShowEdges)
		if(internalID == 343){
			// ShowEdges maps 0, 1 and 2 and shows "-" for anything else.
			switch(Integer.parseInt(val)){
			case 0:
				retData = getString(R.string.r_ShowEdges_0);
				break;
			case 1:
				retData = getString(R.string.r_ShowEdges_1);
				break;
			case 2:
				retData = getString(R.string.r_ShowEdges_2);
				break;
			default:
				retData = "-";
				break;
			}
		}
		
		Log.d(TAG, "  retData    : " + retData);

		return retData;
	}
	
	// 更新確認ダイアログ表示
	private void updateDialogShow(final int mode, final String setInfo){
		// Asks for confirmation before sending a setting; only Yes calls setupInfo with the given
		// command code and value, and No just closes the dialog.
		Log.d(TAG , "updateDialogShow Start");
		
		new AlertDialog.Builder(UserDefineActivity.this)
		.setTitle(R.string.r_Confirm)
		.setMessage(R.string.r_UpdateConfirm)
		.setPositiveButton(R.string.yes, 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setupInfo(mode, setInfo);
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {               
					// 検索ボタン及びBackボタンの無効化
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Back and search are consumed, so these keys do not close the dialog.
						if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
							//何もしない
							return true;
						}
						return false;
					}
				})
				.show();
	}
	
	/**
	 * Sends one command to the printer on a worker thread while a progress dialog is shown. The
	 * worker chooses between the normal and demo command from the stored demo flags, builds a
	 * message, and on a positive return code also calls the remote panel. Results go back to the
	 * UI thread through handler: success runs putPreference and resets remote mode, codes -10 to
	 * -13 reset remote mode and may offer a remote start, and any other code only shows the
	 * message.
	 */
	private void setupInfo(final int mode, final String setInfo){
		Log.d(TAG , "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, " setInfo:" + setInfo);
		
		// remoteExecCmd takes the value as a one-element String array.
		final String info[] = {setInfo};
		
		final ConnectProgressDialog connectProgDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		connectProgDialog.show();
		// Created here on the UI thread so the posts from the worker below run on it; a later call
		// replaces the field.
		handler = new Handler();		
			
		new Thread(new Runnable() {
			String message = "";
			@SuppressLint("WorldReadableFiles")
			@Override
			public void run() {
				// Writes to the shared static remoteCommon from the worker thread before any call
				// on it.
				remoteCommon.mContext = getApplicationContext();
		        remoteCommon.mSerial = SerialNum;

				// Demo判定方法
				SharedPreferences sp_conect = getSharedPreferences("connect", 0);
				// connectFlg "0" reads one demo key and "1" reads a key built from the printer
				// name; any other value, including empty, leaves demoFlg at "0", so the real
				// command is sent.
				final String connectFlg = sp_conect.getString("connectFlg", "");
				String demoFlg = "0";
				// (0)VSM経由接続
				SharedPreferences sp = getSharedPreferences("Demo", 0);
				if(connectFlg.equals("0")){      			
					demoFlg = sp.getString("DemoFlg_VSM", "0");
				}else if(connectFlg.equals("1")){            	
					// (1)Direct接続
					demoFlg = sp.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
				}
				Log.d(TAG, "  デモフラグ：" + demoFlg);
				
				// Demoフラグ="0"
				if(demoFlg.equals("0")){
					// 送信
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
					// Demoフラグ="1"
				}else if(demoFlg.equals("1")){
					// 送信(デモモード)
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
					// Direct接続の場合はintRetCode=-12にする
					if(connectFlg.equals("1")){
						// In demo mode over connection "1", the return code is forced to -12
						// whatever the demo call returned, which leads to the -12 handling on the
						// UI thread.
						intRetCode = -12;
					}
				}
				Log.d(TAG, String.valueOf(mode) + "_retCode:"  + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

				// Connection "1" always uses the r_msg_66 text; otherwise RemoteCommon builds the
				// message from the mode, the return code and the connection flag parsed as an
				// integer.
				if(connectFlg.equals("1")){
					message = getString(R.string.r_msg_66);
				}else{
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}

				// Only a positive code counts as success. The panel call then uses the same demo
				// choice as the command, and a resultFlg other than 1 in put replaces the message
				// with r_msg_29.
				if(intRetCode > 0){
					// Demoフラグ="0"
					if(demoFlg.equals("0")){
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
						// Demoフラグ="1"
					}else if(demoFlg.equals("1")){
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					// リモートパネル呼び出し結果を判定し、メッセージ格納
					if(put.getInt("resultFlg", 0) != 1){
						message = getString(R.string.r_msg_29);
					}
				}

				// This post runs before the dismiss post below, so the progress dialog stays up
				// while putPreference refreshes the screen.
				handler.post(new Runnable() {
					public void run() {
						if(message.length() > 0){
							Log.d(TAG, "message:" + message);
						}else{
							Log.d(TAG, "message:" + "empty");
						}

						Log.d(TAG, String.valueOf(mode) + "_ret:"  + String.valueOf(intRetCode));

						// Success shows the message if there is one, copies the cached values into
						// the entries through putPreference, and resets remote mode with the
						// return code.
						if(intRetCode > 0){
							if(message.length() > 0){ 		    	
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							putPreference();
							// リモートスタート可能状態に戻す。
							remoteCommon.resetRemoteMode(getApplicationContext() ,intRetCode);
						}else if(intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13){
							// リモートスタート可能状態に戻す。
							remoteCommon.resetRemoteMode(getApplicationContext() ,intRetCode);
							// 接続フラグを見て処理を変える
							if(intRetCode == -12 && connectFlg.equals("0")){
								// Code -12 over connection "0" offers a remote start with the
								// message as its text; every other code from -10 to -13 shows the
								// message and sets RESULT_OK with this screen's intent.
								remoteStartDialogShow(message);
							}else{
								if(message.length() > 0){ 		    	
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								setResult(RESULT_OK, getIntent());
							}
						} else { 
							if(message.length() > 0){ 		    	
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				// Dismissed in a separate post, after the result handling has run.
				handler.post(new Runnable() {
					public void run() {
						connectProgDialog.dismiss();
					}
				});
			}
		}).start();
	}

	// リモートスタート設定ダイアログ表示
	private void remoteStartDialogShow(String msg){
		// Offers to start remote mode. Yes sends REMOTE_START through setupInfo with an empty
		// value, and that call goes through the full result handling there again, including the
		// -12 case.
		Log.d(TAG, "remoteStartDialogShow Start");

		new AlertDialog.Builder(UserDefineActivity.this)
		.setTitle(R.string.r_Confirm)
		.setMessage(msg)
		.setPositiveButton(R.string.yes, 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// リモートスタート
						setupInfo(REMOTE_START, "");
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {               
					// 検索ボタン及びBackボタンの無効化
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
							//何もしない
							return true;
						}
						return false;
					}
				})
				.show();
	}
	
    /**
     * Copies the values cached in pref_remote into sp and into the visible list entries for the
     * current serial's layout, then refreshes the summaries with the matching setPrefSummary
     * variant. The branches and the int626Mode and version checks mirror onCreate, so only entries
     * wired there are updated. Each list value is set inside a try that only logs a
     * RuntimeException, so one failing entry does not stop the others.
     */
    private void putPreference(){
    	Log.d(TAG , "putPreference Start");
    	Log.d(TAG , "  SerialNum:" + SerialNum);
    		// 628用リモートパネル
            if(SerialNum.substring(0,3).equals("HH1") || SerialNum.substring(0,3).equals("HQ1") || SerialNum.substring(0,3).equals("IO1")){
            	 // ユーザタイプ(UserType)
                sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
                // Committed before the list is updated, so sp and the widget agree when the
                // summaries are read from sp.
                sp_edit.commit();
                try {
                	ListPreference listUserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
                	if(listUserType != null){
                		// Setting the value directly does not go through the change listener, so
                		// this refresh triggers no confirmation dialog or command.
                		listPreference_OnPreferenceChange(listUserType, pref_remote.getString("UserType", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // プリントモード(PrintMode)
                sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
                sp_edit.commit();
                try {
                	ListPreference listPrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
                	if(listPrintMode != null){
                		listPreference_OnPreferenceChange(listPrintMode, pref_remote.getString("PrintMode", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
               
                // エフェクト(Effect)
                sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
                sp_edit.commit();
                try {
                	ListPreference listEffect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
                	if(listEffect != null){
                		listPreference_OnPreferenceChange(listEffect, pref_remote.getString("Effect", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // 吸引(VacuumFan)
                sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
                sp_edit.commit();
                try {
                	ListPreference listVacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
                	if(listVacuumFan != null){
                		listPreference_OnPreferenceChange(listVacuumFan, pref_remote.getString("VacuumFan", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // プラテン(PlatenHeater)
                sp_edit.putString("r_PlatenHeater_Key", pref_remote.getString("PlatenHeater", ""));
                // The platen heater is a click entry, so only its stored value is updated;
                // setPrefSummary_628 shows it from pref_remote.
                sp_edit.commit();
                           
                // プリファレンス表示
                setPrefSummary_628();            
            }else if(SerialNum.substring(0,3).equals("HI3") || SerialNum.substring(0,3).equals("IQ2")){
            	 // ユーザタイプ(UserType)
                sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
                sp_edit.commit();
                try {
                	ListPreference listUserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
                	if(listUserType != null){
                		listPreference_OnPreferenceChange(listUserType, pref_remote.getString("UserType", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // プリントモード(PrintMode)
                sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
                sp_edit.commit();
                try {
                	ListPreference listPrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
                	if(listPrintMode != null){
                		listPreference_OnPreferenceChange(listPrintMode, pref_remote.getString("PrintMode", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // With int626Mode 1, Effect and VacuumFan are skipped here as they were in
                // onCreate.
                if (int626Mode != 1) {
	                // エフェクト(Effect)
	                sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
	                sp_edit.commit();
	                try {
	                	ListPreference listEffect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
	                	if(listEffect != null){
	                		listPreference_OnPreferenceChange(listEffect, pref_remote.getString("Effect", ""));
	                	}
	                } catch (RuntimeException e) {
	                    e.printStackTrace();
	                }
                }  
                if (int626Mode != 1) {
	                // 吸引(VacuumFan)
	                sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
	                sp_edit.commit();
	                try {
	                	ListPreference listVacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
	                	if(listVacuumFan != null){
	                		listPreference_OnPreferenceChange(listVacuumFan, pref_remote.getString("VacuumFan", ""));
	                	}
	                } catch (RuntimeException e) {
	                    e.printStackTrace();
	                }
                }
                // 低速モード(LowSpeed)
                sp_edit.putString("r_LowSpeed_Key", pref_remote.getString("LowSpeed", ""));
                sp_edit.commit();
                try {
                	ListPreference listLowSpeed = (ListPreference)getPreferenceScreen().findPreference("r_LowSpeed_Key");
                	if(listLowSpeed != null){
                		listPreference_OnPreferenceChange(listLowSpeed, pref_remote.getString("LowSpeed", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                
                // パターンハングセット(ShowEdges)
                if (Integer.parseInt(remote_ver) >= 6) {
                    // Same version thresholds as onCreate: 6 for ShowEdges and 13 for obstacle
                    // detection.
                    sp_edit.putString("r_ShowEdges_Key", pref_remote.getString("ShowEdges", ""));
                    sp_edit.commit();
                    try {
                        ListPreference listShowEdges = (ListPreference)getPreferenceScreen().findPreference("r_ShowEdges_Key");
                        if (listShowEdges != null){
                        	listPreference_OnPreferenceChange(listShowEdges, pref_remote.getString("ShowEdges", ""));
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                
                // IQ2かつ626 Flat Cutter Modeのとき
                if (SerialNum.substring(0, 3).equals("IQ2") && int626Mode != 1) {
	                // 障害物検知(ObstacleDetection)
	                if (Integer.parseInt(remote_ver) >= 13) {
	                	sp_edit.putString("r_ObstacleDetection_Key", pref_remote.getString("ObstacleDetection", ""));
	                	sp_edit.commit();
	                	try {
	                		ListPreference listObstacleDetection = (ListPreference)getPreferenceScreen().findPreference("r_ObstacleDetection_Key");
	                		if(listObstacleDetection != null){
	                			listPreference_OnPreferenceChange(listObstacleDetection, pref_remote.getString("ObstacleDetection", ""));
	                		}
	                	} catch (RuntimeException e) {
	                		e.printStackTrace();
	                	}
	                }
                }
                // プリファレンス表示
                setPrefSummary_426();            
            }else if(SerialNum.substring(0,3).equals("ID6") || SerialNum.substring(0,3).equals("IU6")){
            	 // ユーザタイプ(UserType)
                sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
                sp_edit.commit();
                try {
                	ListPreference listUserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
                	if(listUserType != null){
                		listPreference_OnPreferenceChange(listUserType, pref_remote.getString("UserType", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // プリントモード(PrintMode)
                sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
                sp_edit.commit();
                try {
                	ListPreference listPrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
                	if(listPrintMode != null){
                		listPreference_OnPreferenceChange(listPrintMode, pref_remote.getString("PrintMode", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // エフェクト(Effect)
                sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
                sp_edit.commit();
                try {
                	ListPreference listEffect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
                	if(listEffect != null){
                		listPreference_OnPreferenceChange(listEffect, pref_remote.getString("Effect", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // 吸引(VacuumFan)
                sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
                sp_edit.commit();
                try {
                	ListPreference listVacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
                	if(listVacuumFan != null){
                		listPreference_OnPreferenceChange(listVacuumFan, pref_remote.getString("VacuumFan", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                // プリファレンス表示
                setPrefSummary_1638UH();
            }else{
            	// ユーザタイプ(UserType)
                sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
                sp_edit.commit();
                try {
                	ListPreference prePreferenceUserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
                	if(prePreferenceUserType != null){
	                	listPreference_OnPreferenceChange(prePreferenceUserType, pref_remote.getString("UserType", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                //プリントモード(PrintMode)
                sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
                sp_edit.commit();
                try {
                	ListPreference prePreferencePrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
                	if(prePreferencePrintMode != null){
	                	listPreference_OnPreferenceChange(prePreferencePrintMode, pref_remote.getString("PrintMode", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                //エフェクト(Effect)
                sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
                sp_edit.commit();
                try {
                	ListPreference prePreferenceEffect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
                	if(prePreferenceEffect != null){
	                	listPreference_OnPreferenceChange(prePreferenceEffect, pref_remote.getString("Effect", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                //吸引(VacuumFan)
                sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
                sp_edit.commit();
                try {
                	ListPreference prePreferenceVacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
                	if(prePreferenceVacuumFan != null){
	                	listPreference_OnPreferenceChange(prePreferenceVacuumFan, pref_remote.getString("VacuumFan", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                //予備加熱(PreHeater)
                sp_edit.putString("r_PreHeater_Key", pref_remote.getString("PreHeater", ""));
                // The heater keys are click entries and only need their stored value; their
                // summaries come from pref_remote in setPrefSummary.
                sp_edit.commit();
                //プラテン(PlatenHeater)
                sp_edit.putString("r_PlatenHeater_Key", pref_remote.getString("PlatenHeater", ""));
                sp_edit.commit();
                //ドライヤ(Dryer)
                sp_edit.putString("r_Dryer_Key", pref_remote.getString("Dryer", ""));
                sp_edit.commit();
                //吸引(VacuumFan_1948WX)
                sp_edit.putString("r_VacuumFan_1948WX_Key", pref_remote.getString("VacuumFan", ""));
                // The 1948WX entry gets the same cached VacuumFan value as the plain entry; once
                // setPrefSummary has removed it, findPreference returns null and the null check
                // skips it.
                sp_edit.commit();                        
                try {
                	ListPreference prePreferencePreVacuumFan1948WX = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_1948WX_Key");
                	if(prePreferencePreVacuumFan1948WX != null){
                		listPreference_OnPreferenceChange(prePreferencePreVacuumFan1948WX, pref_remote.getString("VacuumFan", ""));
                	}
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                
                // プリファレンス表示
                setPrefSummary();
            }
    }
    
    // プリファレンス変更処理
    private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue){
    	// Casts to ListPreference, so it may only be given list entries; setValue stores the
    	// string in sp under the entry's key and updates the shown choice. It returns true, which
    	// every caller ignores.
    	Log.d(TAG, "listPreference_OnPreferenceChange Start");
			
		final ListPreference listPref = (ListPreference)preference; 
		listPref.setValue(String.valueOf(newValue));
		
		return true;
	}

	/**
	 * Handles results of the sub-screens. The pre-heater and platen codes refresh summaries for
	 * any result, the dryer only on RESULT_OK, and OverWriteWait re-reads its cached value on
	 * RESULT_OK. Result -2 from any sub-screen closes this screen with -2 as well, passing it on
	 * to the screen that started this one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);
		Log.d(TAG, "  SerialNum:" + SerialNum);

		// By operator precedence, the RESULT_OK test applies only to DRYER_W.
		if(requestCode == PRE_HEATER_W || requestCode == PLATEN_HEATER_W || 
				(requestCode == DRYER_W && resultCode == RESULT_OK)){   
			// 628用リモートパネル
			if(SerialNum.substring(0,3).equals("HH1") || SerialNum.substring(0,3).equals("HQ1") || SerialNum.substring(0,3).equals("IO1")){
				setPrefSummary_628();
			}else{
				setPrefSummary();
			}
			// Inside the heater branch, any result other than -2 returns here; -2 falls through to
			// the switch below.
			if(resultCode != -2){
				return;
			}
		}else if(requestCode == OVERWRITE_WAIT_W && resultCode == RESULT_OK){
			// 重ね吐待機時間(OverWriteWait)
			prefTemp = findPreference("r_OverWriteWait_Key");
			// Same tenths conversion as in setPrefSummary_1638UH. There is no null check here, so
			// the entry must exist; this holds because only the ID6 and IU6 layouts wire the entry
			// that starts this request.
			double dblTmpOverWriteWait = Double.parseDouble(pref_remote.getString("OverWriteWait", "")) /10;
			prefTemp.setSummary(String.format("%.1f", dblTmpOverWriteWait) + getString(R.string.r_unit_7));
		}
		switch (resultCode)
		{
		case -2:
			// ACTIVITY終了
			setResult(-2, null);
			finish();
			break;
		}
	}
	/**
	 * Back closes the screen with RESULT_OK and an empty intent; the method returns false for
	 * every key, also after finishing.
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event){
		Log.d(TAG, "onKeyDown Start");
		Intent intent = new Intent();
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		
		return false;
	}
	
	/**
	 * Home closes this screen with -2, the same code onActivityResult passes on. Update re-reads
	 * the settings from the printer on a worker thread. It calls the remote panel in normal or
	 * demo mode by the same flags as setupInfo, then posts, in order, a warning when resultFlg is
	 * not 1, putPreference, and dismissing the progress dialog.
	 */
	@Override
	public void onClick(View view)
	{
		Log.d(TAG, "onClick Start");
		
		switch (view.getId())
		{

		case R.id.homeBtn:
		
			setResult(-2, null);
			finish();
			break;	
		case R.id.updateBtn:
			
			// Created on the UI thread before the worker starts, as in setupInfo.
			handler = new Handler();
			final ConnectProgressDialog connectProgDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
			connectProgDialog.show();
			
			// The panel call here uses a new RemoteCommon rather than the shared remoteCommon,
			// though the shared one still gets this screen's context and serial.
			new Thread(new Runnable() {			
				@SuppressLint("WorldReadableFiles")
				@Override
				public void run() {
					remoteCommon.mContext = getApplicationContext();
			        remoteCommon.mSerial = SerialNum;
					
					// Demo判定方法
			        SharedPreferences sp_conect = getSharedPreferences("connect", 0);
			        String connectFlg = sp_conect.getString("connectFlg", "");
					String demoFlg = "0";
					// (0)VSM経由接続
					SharedPreferences sp = getSharedPreferences("Demo", 0);
					if(connectFlg.equals("0")){      			
						demoFlg = sp.getString("DemoFlg_VSM", "0");
					}else if(connectFlg.equals("1")){            	
						// (1)Direct接続
						demoFlg = sp.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");	
					}
					Log.d(TAG, "  デモフラグ：" + demoFlg);
					
					// Demoフラグ="0"
					if(demoFlg.equals("0")){
						// リモートパネル呼び出し
						new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					 // Demoフラグ="1"
					}else if(demoFlg.equals("1")){
						 // リモートパネル呼び出し(デモモード)
						new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					
					handler.post(new Runnable() {
						@Override
						public void run() {
							// リモートパネル呼び出し結果を判定し、メッセージ格納
			    			if(put.getInt("resultFlg", 0) != 1){
			    				Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
			    			}
						}
					});
					
					// putPreference runs even when resultFlg is not 1, so the screen then shows
					// whatever pref_remote holds.
					handler.post(new Runnable() {
		    			@Override
		    			public void run() {
		    				// リモートパネルから設定を取得し端末へ設定
			    			putPreference();
		    			}
		    		});
		    		handler.post(new Runnable() {
		    			@Override
		    			public void run() {
		    				connectProgDialog.dismiss();
		    			}
		    		});
				}
			}).start();
			break;
		}
		return;
	}

	/**
	 * Runs cleanupView over the preference_list view after the base class has handled destruction.
	 */
	@Override
	protected void onDestroy()
	{
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();

		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * viewとその下位のviewに設定されている背景等のビットマップを開放してNULLに設定
	 * @param view (in)この下位までViewに設定されているﾋﾞｯﾄﾏｯﾌﾟがｸﾘｰﾝｱｯﾌﾟ対象
	 */
    public static final void cleanupView(View view) {
        // ImageButton is a kind of ImageView, so both branches clear the drawable the same way;
        // TextView also covers Button, so button texts are cleared too.
        if (view instanceof ImageButton) {
            ((ImageButton)view).setImageDrawable(null);
        }
        else if (view instanceof ImageView) {
            ((ImageView)view).setImageDrawable(null);
        }
        else if (view instanceof SeekBar) {
        	((SeekBar)view).setProgressDrawable(null); 
        	((SeekBar)view).setThumb(null);
        }
        else if (view instanceof TextView) {
        	((TextView)view).setText(null); 
        }
        
        // setBackgroundDrawable is the older form of setBackground; it clears the background of
        // every visited view, so view must not be null.
        view.setBackgroundDrawable(null);
        
        if (view instanceof ViewGroup) {
            final ViewGroup viewG = (ViewGroup)view;
            final int kCnt = viewG.getChildCount();
            for (int ii = 0;  ii < kCnt;  ii++) {
                final View childView = viewG.getChildAt(ii);

                // Recurses into each child in turn, so the whole tree below the starting view is
                // cleared depth first.
                cleanupView(childView);
            }
        }
    }
}
