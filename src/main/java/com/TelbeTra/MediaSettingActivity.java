/*
 * Shows and edits a printer's media settings as a preference screen, picking the layout and
 * editable entries by the first three characters of the serial number passed in the launching
 * Intent. onCreate copies values from the per-serial "_remote" preferences file into the default
 * shared preferences that the entries read, and then a setPrefSummary variant writes titles and
 * summaries from that same remote file. Changing a list entry asks for confirmation, and then
 * setupInfo sends the value through RemoteCommon on a worker thread; on a positive return code it
 * refreshes the screen on the UI thread through putPreference. Width and side margin are edited in
 * DrumPickerActivity, whose OK result refreshes the summaries, and the update button reloads the
 * printer data and refreshes the screen the same way.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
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

import java.text.MessageFormat;

/**
 * Acts as the click listener only for the header's home and update buttons; the other header
 * buttons are shown but disabled.
 */
public class MediaSettingActivity extends PreferenceActivity implements View.OnClickListener {
	private static final String TAG = "MediaSettingActivity";
	/**
	 * The default shared preferences and their editor, which the inflated preference entries read
	 * by key; both are static, so every instance shares them, and each onCreate reassigns them.
	 */
	static SharedPreferences sp;
	static SharedPreferences.Editor sp_edit;

	/**
	 * One RemoteCommon is shared by every instance; setupInfo sets its mContext and mSerial on the
	 * worker thread before each command.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();
	/**
	 * Return code of the last remote command: a value above 0 means success, and -10 to -13 get
	 * special handling; it is written on the worker thread and read later in a runnable posted to
	 * the UI thread.
	 */
	static int intRetCode = -1;
	/**
	 * Created on the UI thread just before each worker thread starts, so runnables posted to it
	 * from that thread run on the main thread.
	 */
	Handler handler;

	/**
	 * MEDIA_WIDTH_W and SIDE_MARGIN_W are request codes for DrumPickerActivity; MEDIA_DETECT_W,
	 * DETAILED_SET_W and REMOTE_START are passed as the mode to remoteExecCmd and getRemoteMsg.
	 */
	static final int REMOTE_START = 1001;
	static final int MEDIA_WIDTH_W = 2210;
	static final int SIDE_MARGIN_W = 2205;
	static final int MEDIA_DETECT_W = 2209;
	static final int DETAILED_SET_W = 2229;
	static final int MEDIA_LENGTH_W = 2334;

	String SerialNum;
	/**
	 * Target address and active code from the "RemoteIP" and "ACTIVE_CODE" extras, passed
	 * unchanged to every RemoteCommon call.
	 */
	static String ip;
	static String act;
	/**
	 * Set only in the IQ2 branch of onCreate: 1 when PrintMode is in [200, 300), otherwise 0. For
	 * example "250" gives 1 and "100" gives 0. It selects the flat or rotaly layout, which
	 * MediaHeight parts are stored, and which summaries are written.
	 */
	private int int626Mode = 0;

	/**
	 * Per-serial "<serial>_remote" file that every summary and initial value is read from; this
	 * class only reads it.
	 */
	SharedPreferences pref_remote;
	/**
	 * Holds an int "resultFlg" that is checked after remotePanelCall; any value other than 1,
	 * including a missing one, shows r_msg_29.
	 */
	private SharedPreferences put;

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		// This layout supplies the header views looked up below; addPreferencesFromResource later
		// fills its list with the entries for the device.
		setContentView(R.layout.preference_list);

		ImageButton remotepanelBtn = (ImageButton) this.findViewById(R.id.remotepanelBtn);
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
		remotepanelBtn.setEnabled(false);
		ImageButton alertBtn = (ImageButton) this.findViewById(R.id.alertBtn);
		alertBtn.setImageResource(R.xml.alert_btn);
		alertBtn.setEnabled(false);
		ImageButton printerStatusBtn = (ImageButton) this.findViewById(R.id.printerStatusBtn);
		printerStatusBtn.setImageResource(R.xml.printer_status_btn);
		printerStatusBtn.setEnabled(false);
		ImageButton partsInfoBtn = (ImageButton) this.findViewById(R.id.partsInfoBtn);
		partsInfoBtn.setImageResource(R.xml.parts_info_btn);
		partsInfoBtn.setEnabled(false);
		ImageButton homeBtn = (ImageButton) this.findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		homeBtn.setOnClickListener(this);
		Button updateBtn = (Button) this.findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);
		//ヘッダ表示
		TextView headtext = (TextView) findViewById(R.id.headerText);
		//パンくず表示
		TextView pankuzu = (TextView) findViewById(R.id.pankuzu);

		// Entries inflated by addPreferencesFromResource take their values from these default
		// preferences, so each branch below commits its keys before inflating.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();
		put = this.getSharedPreferences("put", Activity.MODE_PRIVATE);

        //Intentの取得
        Intent i = this.getIntent();
        // SerialNum must be non-null and at least three characters long, because every branch
        // below and in putPreference and onActivityResult calls substring(0, 3) on it.
        SerialNum = i.getStringExtra("SERIAL_NUM");
        ip = i.getStringExtra("RemoteIP");
        act = i.getStringExtra("ACTIVE_CODE");

        // リモート設定用Preferenceを読込
        pref_remote = this.getSharedPreferences((SerialNum + "_remote"), Activity.MODE_PRIVATE);
        //SharedPreferences　画面設定用menu　オブジェクトを共有する
		SharedPreferences menu_sp = this.getSharedPreferences((SerialNum + "_menu"), Activity.MODE_PRIVATE);

		headtext.setText(R.string.r_MediaSetting);
		//メニューフラグに応じてパンくずを表示する
		int flag = menu_sp.getInt("MyMenuFlag",-1);
		// MyMenuFlag comes from the "<serial>_menu" file; 1 selects the r_Path_121 breadcrumb, and
		// any other value, including the missing default -1, selects r_Path_64.
		if(flag == 1){
			pankuzu.setText(R.string.r_Path_121);
		}else{
			pankuzu.setText(R.string.r_Path_64);
		}

		//426用のデータ項目書き換え
		if (SerialNum.substring(0, 3).equals("HI3")) {

			String strMediaWidth = pref_remote.getString("MediaWidth", "");
			// MediaWidth is a comma-separated list, and only its first part is shown and stored.
			// For example "1600,10" stores "1600"; an empty string splits to a single empty
			// element, so "" is stored.
			String[] mediaWidth = strMediaWidth.split(",");
			sp_edit.putString("r_MediaWidth_Key", mediaWidth[0]);
			String strMediaLength = pref_remote.getString("MediaLength", "");
			String[] mediaLength = strMediaLength.split(",");
			sp_edit.putString("r_MediaSize_Length_Key", mediaLength[0]);
			// Committed before addPreferencesFromResource so that the inflated width and length
			// entries start with these values.
			sp_edit.commit();

			// HI3 layout: width and length are only enabled, with no click listener attached here.
			addPreferencesFromResource(R.xml.mediasetting_426);
			getPreferenceScreen().findPreference("r_MediaWidth_Key").setEnabled(true);
			getPreferenceScreen().findPreference("r_MediaSize_Length_Key").setEnabled(true);
			setPrefSummary_426();

			//626用のデータ項目書き換え
		} else if (SerialNum.substring(0, 3).equals("IQ2")) {
			String strPrintMode = pref_remote.getString("PrintMode", "");
			Log.d(TAG, "IQ2_strPrintMode：" + strPrintMode);
			// PrintMode must parse as an int, because Integer.parseInt throws
			// NumberFormatException on an empty or non-numeric value and onCreate stops.
			if(Integer.parseInt(strPrintMode) >= 200 && Integer.parseInt(strPrintMode) < 300){
				int626Mode = 1;
			}else{
				int626Mode = 0;
			}
			Log.d(TAG, "IQ2_int626Mode：" + int626Mode);

			String strMediaWidth = pref_remote.getString("MediaWidth", "");
			String[] mediaWidth = strMediaWidth.split(",");
			sp_edit.putString("r_MediaWidth_Key", mediaWidth[0]);
			String strMediaLength = pref_remote.getString("MediaLength", "");
			String[] mediaLength = strMediaLength.split(",");
			sp_edit.putString("r_MediaSize_Length_Key", mediaLength[0]);
			String strMediaHeight = pref_remote.getString("MediaHeight", "");
			// MediaHeight part 0 is always stored as the set key. In flat mode part 1 is stored as
			// the height and part 2 as the PG offset; in rotary mode part 0 is stored again as the
			// roller pitch and part 1 as the diameter. For example "1,25,30" in flat mode stores
			// Set "1", Height "25" and PGOffset "30".
			String[] mediaHeight = strMediaHeight.split(",");
			sp_edit.putString("r_MediaHeight_Set_Key", mediaHeight[0]);
			// DetailedSet is copied whole, without splitting.
			sp_edit.putString("r_DetailedSet_Key", pref_remote.getString("DetailedSet", ""));
			//Flatモード／Rotaryモード切替
			if(int626Mode == 0){
				sp_edit.putString("r_MediaHeight_PGOffset_Key", mediaHeight[2]);
				sp_edit.putString("r_MediaHeight_Key", mediaHeight[1]);
			}else{
				sp_edit.putString("r_MediaHeight_RollerPitch_Key", mediaHeight[0]);
				sp_edit.putString("r_MediaHeight_Diameter_Key", mediaHeight[1]);
			}
			sp_edit.commit();

			//Flatモード／Rotaryモード切替
			if(int626Mode == 0){
				// The layout must match int626Mode, because the findPreference calls below look up
				// keys that exist only in the matching XML.
				addPreferencesFromResource(R.xml.mediasetting_626_flat);
			}else{
				addPreferencesFromResource(R.xml.mediasetting_626_rotaly);
			}
			getPreferenceScreen().findPreference("r_MediaWidth_Key").setEnabled(true);
			getPreferenceScreen().findPreference("r_MediaSize_Length_Key").setEnabled(true);
			// Only the detailed-set list gets the change listener, so picking a new value there
			// goes through the confirmation dialog.
			ListPreference detailedSetPrefLp = (ListPreference)getPreferenceScreen().findPreference("r_DetailedSet_Key");
			detailedSetPrefLp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			detailedSetPrefLp.setEnabled(true);

			//Flatモード／Rotaryモード切替
			if(int626Mode == 0){
				// Only the height entries of the layout inflated above are enabled; the keys from
				// the other mode are not looked up.
				getPreferenceScreen().findPreference("r_MediaHeight_Set_Key").setEnabled(true);
				getPreferenceScreen().findPreference("r_MediaHeight_PGOffset_Key").setEnabled(true);
				getPreferenceScreen().findPreference("r_MediaHeight_Key").setEnabled(true);
			}else{
				getPreferenceScreen().findPreference("r_MediaHeight_RollerPitch_Key").setEnabled(true);
				getPreferenceScreen().findPreference("r_MediaHeight_Diameter_Key").setEnabled(true);
			}

			setPrefSummary_626();

		} else if (SerialNum.substring(0, 3).equals("ID6")) {
			// ID6 copies the first width part and the whole MediaDetect value.
			String strMediaWidth = pref_remote.getString("MediaWidth", "");
			String[] mediaWidth = strMediaWidth.split(",");
			sp_edit.putString("r_MediaWidth_Key", mediaWidth[0]);
			sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));
			sp_edit.commit();

			// In this layout width opens the picker through the click listener, and changes to
			// detection go through the confirmation dialog.
			addPreferencesFromResource(R.xml.mediasetting_1638uh);
			Preference mediawidthPref = (Preference)getPreferenceScreen().findPreference("r_MediaWidth_Key");
			mediawidthPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			mediawidthPref.setEnabled(true);

			ListPreference mediadetectPrefLp = (ListPreference)getPreferenceScreen().findPreference("r_MediaDetect_Key");
			mediadetectPrefLp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			mediadetectPrefLp.setEnabled(true);

			setPrefSummary_1638UH();

		} else {
			// Default branch: side margin and detection are copied whole, and width is copied as
			// its first comma part.
			sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));
			sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));
			String strMediaWidth = pref_remote.getString("MediaWidth", "");
			String[] mediaWidth = strMediaWidth.split(",");
			sp_edit.putString("r_MediaWidth_Key", mediaWidth[0]);
			sp_edit.commit();

			// The width and side margin entries open DrumPickerActivity, and the detection list
			// asks for confirmation before sending.
			addPreferencesFromResource(R.xml.mediasetting);
			Preference mediawidthPref = (Preference)getPreferenceScreen().findPreference("r_MediaWidth_Key");
			mediawidthPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			mediawidthPref.setEnabled(true);
			Preference sidemarginPref = (Preference)getPreferenceScreen().findPreference("r_SideMargin_Key");
			sidemarginPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			sidemarginPref.setEnabled(true);
			ListPreference mediadetectPrefLp = (ListPreference)getPreferenceScreen().findPreference("r_MediaDetect_Key");
			mediadetectPrefLp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			mediadetectPrefLp.setEnabled(true);

			setPrefSummary();
		}
	}

	/**
	 * Scratch reference reused by every summary method; after each call it holds only the last
	 * entry looked up.
	 */
	Preference prefTemp;
	/*
	 * サマリ設定
	 */
	private void setPrefSummary_1638UH() {
		// Maps the detection value "0", "1" or "2" to its label, with "-" for anything else. The
		// width entry is enabled and titled r_MediaWidth2 only when detection is "0"; if the
		// detection entry is missing, strDetect stays "" and width is disabled.
		Log.d(TAG, "setPrefSummary_1638UH Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);
		String strDetect = "";

		//メディア検出
		prefTemp = findPreference("r_MediaDetect_Key");
		if (null != prefTemp) {
			strDetect = pref_remote.getString("MediaDetect", "");
			String set = "-";
			if (strDetect.equals("0")) {
				set = getString(R.string.r_MediaDetect_0);
			} else if (strDetect.equals("1")) {
				set = getString(R.string.r_MediaDetect_1);
			} else if (strDetect.equals("2")) {
				set = getString(R.string.r_MediaDetect_2);
			}
			prefTemp.setSummary(set);
		}
		//メディア幅
		prefTemp = findPreference("r_MediaWidth_Key");
		if (null != prefTemp) {
			if(strDetect.equals("0")){
				prefTemp.setEnabled(true);
				prefTemp.setTitle(getString(R.string.r_MediaWidth2));
			}else{
				prefTemp.setEnabled(false);
				prefTemp.setTitle(getString(R.string.r_MediaWidth));
			}

			String strMediaWidth = pref_remote.getString("MediaWidth", "");
			String[] mediaWidth = strMediaWidth.split(",");
			// Summary is the first comma part plus the r_unit_3 string; for example "1600,10"
			// shows "1600" followed by that unit.
			prefTemp.setSummary(mediaWidth[0] + getString(R.string.r_unit_3));
		}

	}

	/*
	 * サマリ設定
	 */
	private void setPrefSummary() {
		// Works like setPrefSummary_1638UH, but also writes the side margin summary and uses the
		// r_MediaSize_Width titles for the width entry.
		Log.d(TAG, "setPrefSummary Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);
		String strDetect = "";

		//サイドマージン
		prefTemp = findPreference("r_SideMargin_Key");
		if (null != prefTemp) {
			// Side margin is shown raw, without splitting, followed by the unit string.
			prefTemp.setSummary(pref_remote.getString("SideMargin", "") + getString(R.string.r_unit_3));
		}
		//メディア検出
		prefTemp = findPreference("r_MediaDetect_Key");
		if (null != prefTemp) {
			strDetect = pref_remote.getString("MediaDetect", "");
			String set = "-";
			if (strDetect.equals("0")) {
				set = getString(R.string.r_MediaDetect_0);
			} else if (strDetect.equals("1")) {
				set = getString(R.string.r_MediaDetect_1);
			} else if (strDetect.equals("2")) {
				set = getString(R.string.r_MediaDetect_2);
			}
			prefTemp.setSummary(set);
		}
		//メディア幅
		prefTemp = findPreference("r_MediaWidth_Key");
		if (null != prefTemp) {
			if(strDetect.equals("0")){
				prefTemp.setEnabled(true);
				prefTemp.setTitle(getString(R.string.r_MediaSize_Width2));
			}else{
				prefTemp.setEnabled(false);
				prefTemp.setTitle(getString(R.string.r_MediaSize_Width));
			}

			String strMediaWidth = pref_remote.getString("MediaWidth", "");
			String[] mediaWidth = strMediaWidth.split(",");
			prefTemp.setSummary(mediaWidth[0] + getString(R.string.r_unit_3));
		}

	}
	/*
	 * サマリ設定（426用）
	 */
	private void setPrefSummary_426() {
		// Shows width and length as their first comma parts plus the unit; nothing is enabled or
		// retitled here.
		Log.d(TAG, "setPrefSummary_426 Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);

		//メディア幅
		prefTemp = findPreference("r_MediaWidth_Key");
		if (null != prefTemp) {
			String strMediaWidth = pref_remote.getString("MediaWidth", "");
			String[] mediaWidth = strMediaWidth.split(",");
			prefTemp.setSummary(mediaWidth[0] + getString(R.string.r_unit_3));
		}
		//メディア長さ
		prefTemp = findPreference("r_MediaSize_Length_Key");
		if (null != prefTemp) {
			String strMediaLength = pref_remote.getString("MediaLength", "");
			String[] mediaLength = strMediaLength.split(",");
			prefTemp.setSummary(mediaLength[0] + getString(R.string.r_unit_3));
		}

	}
	/*
	 * サマリ設定（626用）
	 */
	private void setPrefSummary_626() {
		// Writes the width and length summaries, then the height summaries for the current
		// int626Mode, then the detailed-set summary, all read fresh from pref_remote.
		Log.d(TAG, "setPrefSummary_626 Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);

		//メディア幅
		prefTemp = findPreference("r_MediaWidth_Key");
		if (null != prefTemp) {
			String strMediaWidth = pref_remote.getString("MediaWidth", "");
			String[] mediaWidth = strMediaWidth.split(",");
			prefTemp.setSummary(mediaWidth[0] + getString(R.string.r_unit_3));
		}
		//メディア長さ
		prefTemp = findPreference("r_MediaSize_Length_Key");
		if (null != prefTemp) {
			String strMediaLength = pref_remote.getString("MediaLength", "");
			String[] mediaLength = strMediaLength.split(",");
			prefTemp.setSummary(mediaLength[0] + getString(R.string.r_unit_3));
		}
		String strMediaHeight = pref_remote.getString("MediaHeight", "");
		String[] mediaHeight = strMediaHeight.split(",");
		
		//Flatモード／Rotaryモード切替
		if(int626Mode == 0)
		{
			//材料設定
			prefTemp = findPreference("r_MediaHeight_Set_Key");
			// strSet keeps MediaHeight part 0, so that the PG offset and height summaries below
			// depend on it: "0" shows only the PG offset, "1" shows only the height, and any other
			// value leaves "-" on both.
			String strSet = "";
			if (null != prefTemp) {
				strSet = mediaHeight[0];
				String set = "-";
				if (strSet.equals("0")) {
					set = getString(R.string.r_MediaHeight_Set_0);
				} else if (strSet.equals("1")) {
					set = getString(R.string.r_MediaHeight_Set_1);
				}
				prefTemp.setSummary(set);
			}
			//PGオフセット
			prefTemp = findPreference("r_MediaHeight_PGOffset_Key");
			if (null != prefTemp) {
				if(strSet.equals("0")){
					// Values are stored in tenths and shown with one decimal: "25" becomes 2.5 and
					// then "2.5 mm".
					double temp = Double.parseDouble(mediaHeight[2]) / 10;
					prefTemp.setSummary(MessageFormat.format("{0,number,0.0} mm", temp));
				}else{
					prefTemp.setSummary("-");
				}
			}
			//厚さ
			prefTemp = findPreference("r_MediaHeight_Key");
			if (null != prefTemp) {
				if(strSet.equals("1")){
					double temp = Double.parseDouble(mediaHeight[1]) / 10;
					prefTemp.setSummary(MessageFormat.format("{0,number,0.0} mm", temp));
				}else{
					prefTemp.setSummary("-");
				}
			}
		}
		else{
			//ローラーピッチ
			prefTemp = findPreference("r_MediaHeight_RollerPitch_Key");
			String strSet = "";
			if (null != prefTemp) {
				// Roller pitch is compared as the strings "200" and "201"; any other value shows
				// "-".
				strSet = mediaHeight[0];
				String set = "-";
				if (strSet.equals("200")) {
					set = getString(R.string.r_RollerPitch_200);
				} else if (strSet.equals("201")) {
					set = getString(R.string.r_RollerPitch_201);
				}
				prefTemp.setSummary(set);
			}
			//直径
			prefTemp = findPreference("r_MediaHeight_Diameter_Key");

			// Diameter is part 1 in tenths; for example "1234" shows "123.4 mm".
			double temp = Double.parseDouble(mediaHeight[1]) / 10;
			prefTemp.setSummary(MessageFormat.format("{0,number,0.0} mm", temp));
		}

		//詳細設定
		prefTemp = findPreference("r_DetailedSet_Key");
		if (null != prefTemp) {
			// Detailed set maps "0" and "1" to labels, with "-" for anything else.
			String strSet = pref_remote.getString("DetailedSet", "");
			String set = "-";
			if (strSet.equals("0")) {
				set = getString(R.string.r_DetailedSet_0);
			} else if (strSet.equals("1")) {
				set = getString(R.string.r_DetailedSet_1);
			}
			prefTemp.setSummary(set);
		}

	}

	/*
	 * ボタンを押したときとかにこのクラスが実行される
	 */
	private OnPreferenceClickListener preference_OnPreferenceClickListener = new OnPreferenceClickListener()
	{
		@Override
		public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG, "onPreferenceClick Start");
			// Copies four extras from this activity's own launching Intent into the
			// DrumPickerActivity Intent, adds "Menu" to name the value being picked, and uses the
			// request code so onActivityResult knows which value came back; it returns false for
			// every key.
			Intent intent = getIntent();
			if(preference.getKey().equals("r_MediaWidth_Key")){
				Intent i = new Intent(getApplicationContext(), DrumPickerActivity.class);
				i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));	//設定情報用
				i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));	//デモフラグ用
				i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));	//アクティブコード
				i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));	//IPアドレス
				i.putExtra("Menu", "MediaWidth");
				startActivityForResult(i, MEDIA_WIDTH_W);
			}else if(preference.getKey().equals("r_SideMargin_Key")){
				Intent i = new Intent(getApplicationContext(), DrumPickerActivity.class);
				i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));	//設定情報用
				i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));	//デモフラグ用
				i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));	//アクティブコード
				i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));	//IPアドレス
				i.putExtra("Menu", "SideMargin");
				startActivityForResult(i, SIDE_MARGIN_W);
			}
			return false;
		}
	};

	/*
	 * ListPreferenceのOnPreferenceChangeListener
	 */
	private OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new OnPreferenceChangeListener(){
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// Returns false for every change, so the list never stores the picked value itself.
			// The value reaches the printer only after the user confirms and setupInfo succeeds,
			// and putPreference then sets the list from pref_remote. Picking the value already in
			// sp shows no dialog.
			Log.d(TAG, "onPreferenceChange Start");
			if(preference.getKey().equals("r_MediaDetect_Key")){
				Log.d(TAG, "変更(MediaDetect):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_MediaDetect_Key", ""));
				if(!sp.getString("r_MediaDetect_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(MEDIA_DETECT_W, String.valueOf(newValue));
				}
			}
			if(preference.getKey().equals("r_DetailedSet_Key")){
				Log.d(TAG, "変更(DetailedSet):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_DetailedSet_Key", ""));
				if(!sp.getString("r_DetailedSet_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(DETAILED_SET_W, String.valueOf(newValue));
				}
			}
			return false;
		}
	};

	/*
	 * 更新ダイアログ表示
	 */
	private void updateDialogShow(final int mode, final String setInfo) {
		Log.d(TAG, "updateDialogShow Start");

		// Yes sends the value with setupInfo and No does nothing; the key listener consumes the
		// search and back keys, so those keys do not close the dialog.
		new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(R.string.r_UpdateConfirm)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setupInfo(mode, setInfo);
			}
		})
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//何もしない
			}
		})
		.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
					return true;
				}
				return false;
			}
		})
		.show();
	}

	/*
	 * 設定処理
	 */
	private void setupInfo(final int mode, String setInfo) {
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + setInfo);
		// remoteExecCmd takes a String array, so the single value is wrapped in a one-element
		// array.
		final String[] info = new String[]{setInfo};
		final ConnectProgressDialog connectPD = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		connectPD.show();
		// Created here on the UI thread so that the runnables posted from the worker thread below
		// run on the main thread.
		handler = new Handler();
		new Thread(new Runnable(){
			String message = "";
			@Override
			@SuppressLint("WorldReadableFiles")
			public void run(){
				// The shared RemoteCommon gets this context and serial before each command.
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;
				//接続先の確認．０：VSM経由、１：Direct接続
		    	SharedPreferences sp_connect = getSharedPreferences("connect", Activity.MODE_PRIVATE);
		    	// A connectFlg of "0" reads the shared demo flag, and "1" reads a per-printer flag
		    	// keyed by the PRINTER_NAME extra; any other value keeps isDemo_Str at "0".
		    	final String connectFlg = sp_connect.getString("connectFlg", "");
				String isDemo_Str = "0";

				SharedPreferences sp = getSharedPreferences("Demo", Activity.MODE_PRIVATE);
				//VSM経由で設定実行で0
				if (connectFlg.equals("0")) {
					isDemo_Str = sp.getString("DemoFlg_VSM", "0");
				}
				//Direct接続で設定実行で1
				else if (connectFlg.equals("1")) {
					//プリンタ名取得
			        Intent i = getIntent();
			        String InvokeTo_PrinterName = i.getStringExtra("PRINTER_NAME");
					isDemo_Str = sp.getString("DemoFlg_Direct_" + InvokeTo_PrinterName, "0");
				}
				Log.d(TAG, "  デモフラグ：" + isDemo_Str);

				//リモートで設定実行
				if (isDemo_Str.equals("0")){
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
				}
				//デモ機で設定実行
				else if (isDemo_Str.equals("1")){
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
					// A demo printer over a direct connection is always reported as -12, whatever
					// the demo call returned.
					if (connectFlg.equals("1")) {	//デモ機＆Direct接続で設定実行で-12（エラーとする）
						intRetCode = -12;
					}
				}
				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

				// A direct connection always shows r_msg_66; otherwise the message comes from
				// getRemoteMsg, which needs connectFlg to parse as an int.
				if (connectFlg.equals("1")){
					message = getString(R.string.r_msg_66);
				}
				else{
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}

				// After success the printer data is reloaded through remotePanelCall. If put's
				// resultFlg is not then 1, the success message is replaced with r_msg_29.
				if (intRetCode > 0){
					//リモートパネルへ遷移
					if (isDemo_Str.equals("0")){
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					}
					//デモ機の場合
					else if (isDemo_Str.equals("1")){
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					if (put.getInt("resultFlg", 0) != 1) { // 0:失敗 1:成功
						message = getString(R.string.r_msg_29);
					}
				}
				// On the UI thread, success shows the message, refreshes with putPreference and
				// resets the remote mode. Codes -10 to -13 reset the remote mode; -12 with
				// connectFlg "0" opens remoteStartDialogShow, and the others show a toast and set
				// result -1. Any other failure only shows a toast. For example, a demo printer on
				// a direct connection gives -12 with r_msg_66, a toast and result -1.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (message.length() > 0){
							Log.d(TAG, "message:" + message);
						}
						else {
							Log.d(TAG, "message:empty");
						}
						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
						if (intRetCode > 0){ //リモート設定成功

							//メッセージを出す
							if (message.length() > 0){
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}

							//保持する設定値を、変更した情報に書き換え
							putPreference();
							//ステータスチェックフラグを元に戻す
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

						}
						else {
							if (intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13) {
								//ステータスチェックフラグを元に戻す
								remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

								if (intRetCode == -12 && connectFlg.equals("0")) { // 他インタフェース（VSM経由）のリモートモード中
									remoteStartDialogShow(message);
								}
								else {
									//メッセージを出す
									if (message.length() > 0){
										Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
									}
									setResult(-1, getIntent());
								}
							}
							else{ //その他エラー
								//メッセージを出す
								if (message.length() > 0){
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
							}
						}

					}
				});
				// Posted after the result runnable, and the handler runs them in order, so the
				// progress dialog stays up until the result has been handled.
				handler.post(new Runnable() {
					@Override
					public void run() {
						connectPD.dismiss();
					}
				});
			}
		}).start();
	}

	/*
	 * 他インタフェース（VSM経由）のリモートモード中ダイアログ表示
	 */
	private void remoteStartDialogShow(String message) {
		// Yes runs the same setupInfo flow with REMOTE_START and an empty value; the value that
		// was being set is not sent again from here.
		Log.d(TAG, "remoteStartDialogShow Start");

		new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(message)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setupInfo(REMOTE_START, "");
			}
		})
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//何もしない
			}
		})
		.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
					return true;
				}
				return false;
			}
		})
		.show();
	}

	/*
	 * 保持する設定値を、変更した情報に書き換え
	 */
	private void putPreference() {
		// Refreshes the summaries for the device and, except for HI3, commits the list value from
		// pref_remote to sp and sets it on the list entry, so the list shows what the printer now
		// reports.
		Log.d(TAG, "putPreference Start");

		//426用のデータ項目書き換え
		if (SerialNum.substring(0, 3).equals("HI3")) {
			setPrefSummary_426();
		}
		//626用のデータ項目書き換え
		else if (SerialNum.substring(0, 3).equals("IQ2")) {
			setPrefSummary_626();

			sp_edit.putString("r_DetailedSet_Key", pref_remote.getString("DetailedSet", "")).commit();
			// RuntimeExceptions from the cast or from setValue are printed and ignored, so the
			// refresh still finishes.
			try {
				ListPreference detailedSetPrefLp = (ListPreference)getPreferenceScreen().findPreference("r_DetailedSet_Key");
				if (null != detailedSetPrefLp) {
					listPreference_OnPreferenceChange((Preference)detailedSetPrefLp, pref_remote.getString("DetailedSet", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		}
		//1638UH用のデータ項目書き換え
		else if (SerialNum.substring(0, 3).equals("ID6")) {
			setPrefSummary_1638UH();

			sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", "")).commit();
			try {
				ListPreference mediadetectPrefLp = (ListPreference)getPreferenceScreen().findPreference("r_MediaDetect_Key");
				if (null != mediadetectPrefLp) {
					listPreference_OnPreferenceChange((Preference)mediadetectPrefLp, pref_remote.getString("MediaDetect", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		}
		// その他データ項目書き換え
		else {
			setPrefSummary();

			sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", "")).commit();
			try {
				ListPreference mediadetectPrefLp = (ListPreference)getPreferenceScreen().findPreference("r_MediaDetect_Key");
				if (null != mediadetectPrefLp) {
					listPreference_OnPreferenceChange((Preference)mediadetectPrefLp, pref_remote.getString("MediaDetect", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		}
	}

	/*
	 * ListPreferenceの入れ替え
	 */
	private boolean listPreference_OnPreferenceChange(Preference preference, Object object){
		Log.d(TAG, "listPreference_OnPreferenceChange Start");
		// setValue stores the value and updates the selection without calling the change listener,
		// so no confirmation dialog opens; it always returns true.
		ListPreference lp = (ListPreference)preference;
		lp.setValue(String.valueOf(object));
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);
		// An OK result from either picker refreshes the summaries for the device prefix. Any other
		// result with code -2 passes -2 up to this activity's caller and finishes; other codes are
		// ignored.
		if ((requestCode == MEDIA_WIDTH_W
		|| requestCode == SIDE_MARGIN_W)
		&& resultCode == RESULT_OK) {

			//HI3用
			if (SerialNum.substring(0, 3).equals("HI3")) {
				setPrefSummary_426();
			}
			//ID6用
			if (SerialNum.substring(0, 3).equals("ID6")) {
				setPrefSummary_1638UH();
			}
			else {
				setPrefSummary();
			}
		} else {
			switch (resultCode) {
			case -2:
				setResult(-2, null); //未使用コード返してホーム揚げ
				finish();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");
		Intent intent = new Intent();
		// Back returns RESULT_OK with an empty Intent and finishes; the method returns false for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");
		switch (v.getId()) {
		case R.id.homeBtn://HOMEボタン
			{
				// Returns -2 to the caller and finishes; onActivityResult forwards -2 the same way
				// when a child activity returns it.
				setResult(-2, null); //未使用コード返してホーム揚げ
				finish();
				break;
			}
		case R.id.updateBtn://更新ボタン
			{
				// Update uses the same demo-flag choice as setupInfo, but it only reloads data
				// through fresh RemoteCommon instances and sends no command. It then posts, in
				// order, the resultFlg check, putPreference and the dismissal of the progress
				// dialog.
				handler = new Handler();
				final ConnectProgressDialog connectPD = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
				connectPD.show();
				new Thread(new Runnable(){
					@Override
					@SuppressLint("WorldReadableFiles")
					public void run(){
						remoteCommon.mContext = getApplicationContext();
						remoteCommon.mSerial = SerialNum;
						//接続先の確認．０：VSM経由、１：Direct接続
				    	SharedPreferences sp_connect = getSharedPreferences("connect", Activity.MODE_PRIVATE);
				    	String connectFlg = sp_connect.getString("connectFlg", "");
						String isDemo_Str = "0";

						SharedPreferences sp = getSharedPreferences("Demo", Activity.MODE_PRIVATE);
						//VSM経由で設定実行で0
						if (connectFlg.equals("0")) {
							isDemo_Str = sp.getString("DemoFlg_VSM", "0");
						}
						//Direct接続で設定実行で1
						else if (connectFlg.equals("1")) {
							//プリンタ名取得
					        Intent i = getIntent();
					        String InvokeTo_PrinterName = i.getStringExtra("PRINTER_NAME");
							isDemo_Str = sp.getString("DemoFlg_Direct_" + InvokeTo_PrinterName, "0");
						}
						Log.d(TAG, "  デモフラグ：" + isDemo_Str);

						//リモートで更新
						if (isDemo_Str.equals("0")){
							new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
						}
						//デモ機で更新
						else if (isDemo_Str.equals("1")){
							new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (put.getInt("resultFlg", 0) != 1) { // 0:失敗 1:成功
									String errMsg = getString(R.string.r_msg_29);
									Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
								}
							}
						});
						handler.post(new Runnable() {
							@Override
							public void run() {
								putPreference();
							}
						});
						handler.post(new Runnable() {
							@Override
							public void run() {
								connectPD.dismiss();
							}
						});
					}
				}).start();
				break;
			}
		default:
			break;
		}

	}


	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();
		// Clears drawables and text throughout the view tree under preference_list after the
		// activity is destroyed.
		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * ImageButton is tested before ImageView because it is a subclass; SeekBar loses its progress
	 * and thumb drawables, and TextView loses its text.
	 */
	public static final void cleanupView(View v) {
		if (v instanceof ImageButton) {
			((ImageButton)v).setImageDrawable(null);
		} else if (v instanceof ImageView) {
			((ImageView)v).setImageDrawable(null);
		} else if (v instanceof SeekBar) {
			((SeekBar)v).setProgressDrawable(null);
			((SeekBar)v).setThumb(null);
		} else if (v instanceof TextView) {
			((TextView)v).setText(null);
		}
		// Every view, whatever its type, has its background cleared before its children are
		// visited.
		v.setBackgroundDrawable(null);
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			// Recurses depth-first into each child, so nested groups are cleared all the way down.
			for (int i = 0; i < vg.getChildCount(); i++)
			{
				cleanupView(vg.getChildAt(i));
			}
		}
	}

}
