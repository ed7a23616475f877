package com.TelbeTra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Preference screen that lists the "my menu" items for one printer. The first three characters of
 * the SERIAL_NUM extra pick one of four layouts (HH1, HQ1, IO1, HI3). Each branch copies the
 * printer's stored settings into the default shared preferences, loads its layout, then wires up
 * and enables each entry it finds.
 */
public class MyMenuActivity extends PreferenceActivity implements View.OnClickListener{

	/**
	 * These are static, so every instance of the activity shares them; each onCreate overwrites
	 * them with the values for the serial it was started with.
	 */
	static SharedPreferences sp , pref_remote,pref_menu;
	/**
	 * One editor is reused for all the puts in a branch and committed once, before the layout is
	 * loaded.
	 */
	static SharedPreferences.Editor sp_edit;
	/**
	 * act and ip come straight from the intent and are null when the extra is absent.
	 */
	static String act,ip;
	private SharedPreferences put;
	private String SerialNum = "";
	private String inkSet;
	String remote_ver;

	@Override
	@SuppressLint("WorldReadableFiles")
	public void onCreate(Bundle savedInstanceState) 
	{		
		Log.d("MyMenuActivity", "onCreate Start");
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.mymenu_list);
		
		//リモートボタン
		ImageButton rp = (ImageButton) findViewById(R.id.remotepanelBtn);
		rp.setImageResource(R.xml.remotepanel_btn); // remotepanel_btn.xml を読み込む
		// The remote, alert, status and parts buttons show their icons but stay disabled on this
		// screen. Only home, edit and update get a click listener.
		rp.setEnabled(false);
		
		// アラートボタンのアイコンを設定する。
		ImageButton ba = (ImageButton) findViewById(R.id.alertBtn);
		ba.setImageResource(R.xml.alert_btn); // alert_btn.xml を読み込む
		ba.setEnabled(false);

		// プリンタステータスボタンのアイコンを設定する。
		ImageButton bs = (ImageButton) findViewById(R.id.printerStatusBtn);
		bs.setImageResource(R.xml.printer_status_btn); // printer_status_btn.xml を読み込む
		bs.setEnabled(false);
		
		// 消耗品情報ボタンのアイコンを設定する。
		ImageButton bp = (ImageButton) findViewById(R.id.partsInfoBtn);
		bp.setImageResource(R.xml.parts_info_btn); // parts_info_btn.xml を読み込む
		bp.setEnabled(false);
		
		// ホームボタンのアイコンを設定する。
		ImageButton bh = (ImageButton) findViewById(R.id.homeBtn);
		bh.setImageResource(R.xml.home_btn); // home_btn.xml を読み込む
		// Clicks on home, edit and update all go to this activity as its View.OnClickListener.
		bh.setOnClickListener(this);
		
		//編集ボタン
		ImageButton bei = (ImageButton) findViewById(R.id.editBtn);
		bei.setOnClickListener(this);
		
		//更新ボタン
		ImageButton bui = (ImageButton) findViewById(R.id.updateBtn);
		bui.setOnClickListener(this);
		
		//ヘッダーテキスト/パンくずテキスト
		TextView headerText = (TextView) findViewById(R.id.headerText);
		TextView pankuzuText = (TextView) findViewById(R.id.pankuzu); 
		
		//Intentの取得
		Intent intent = getIntent();
		//シリアル番号を取得
		SerialNum = intent.getStringExtra("SERIAL_NUM");		
		// SerialNum must be non-null and at least three characters long. With a null serial, the
		// file name built here would read "null_remote", and the substring(0, 3) checks below
		// throw for null or shorter strings.
		pref_remote = getSharedPreferences(SerialNum + "_remote", Context.MODE_PRIVATE);
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");
		// The HH1 and HI3 branches pass this to Integer.parseInt, which throws
		// NumberFormatException unless RemoteVer is stored as a decimal integer, including when
		// the key is missing.
		remote_ver =  pref_remote.getString("RemoteVer", "");
		
		//ヘッダーテキストを設定
		headerText.setText(getString(R.string.r_MyMenu));
		//パンくずを設定
		pankuzuText.setText(R.string.r_Path_115);
		
		//プリファレンスを取得
		pref_menu = getSharedPreferences(SerialNum + "_menu", Context.MODE_PRIVATE);
		put = getSharedPreferences("put", Context.MODE_PRIVATE);
		//マイメニュー表示フラグを設定
		SharedPreferences.Editor pref_edit = pref_menu.edit();
		// The flag goes into the per-serial "_menu" file, so each printer keeps its own. commit()
		// writes synchronously, so the flag is on disk before the screen is built.
		pref_edit.putInt("MyMenuFlag", 1);
		pref_edit.commit();
		
		// Preferences inflated by addPreferencesFromResource read from and persist to this default
		// file. The r_*_Key values written here therefore become what the list entries show. The
		// default file is not per serial, so values from the last printer opened stay in it until
		// overwritten.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();
		
		// A prefix other than these four matches no branch: no layout is loaded and the screen
		// shows only the header and buttons.
		if(SerialNum.substring(0, 3).equals("HH1")){ //628
			// Each remote key is copied to the r_<name>_Key the layout binds. A key missing from
			// the remote file is written with the getString default rather than removed, so an
			// older value is not kept.
			sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
			sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
			sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
			sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
			sp_edit.putString("r_PlatenHeater_Key", pref_remote.getString("PlatenHeater", ""));
			sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
			sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
			sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));		
			sp_edit.putString("r_CleaningMode_Key", pref_remote.getString("CleaningMode", ""));
			sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));
			sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
		
			// StartFeed is copied only when RemoteVer is 6 or higher. With RemoteVer "5" the key
			// is left untouched, keeping whatever an earlier visit stored, and the entry is
			// disabled at the StartFeed lookup below.
			if (Integer.parseInt(remote_ver) >= 6){
				sp_edit.putString("r_StartFeed_Key", pref_remote.getString("StartFeed", ""));
			}
			// This commit must come before addPreferencesFromResource, because the inflated
			// entries take their initial values from the default file at that point.
			sp_edit.commit();
			
			// Layout for the HH1 prefix. Every lookup below is null-checked, so an entry absent
			// from this layout is simply skipped.
			addPreferencesFromResource(R.layout.mymenu_row_628);
			
			// Keys cast to ListPreference must be declared as list preferences in the layout, or
			// the cast throws ClassCastException. List entries get the shared change listener;
			// plain entries get the shared click listener.
			ListPreference UserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
			if (UserType != null) {
				UserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				UserType.setEnabled(true);
			}
			ListPreference PrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
			if (PrintMode != null) {
				PrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				PrintMode.setEnabled(true);
			}
			ListPreference Effect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
			if (Effect != null) {
				Effect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				Effect.setEnabled(true);
			}
			Preference PF_Adjust = (Preference)getPreferenceScreen().findPreference("r_PF_Adjust_Key");
			if (PF_Adjust != null) {
				PF_Adjust.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PF_Adjust.setEnabled(true);
			}
			ListPreference VacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
			if (VacuumFan != null) {
				VacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				VacuumFan.setEnabled(true);
			}
			Preference MediaSetting = (Preference)getPreferenceScreen().findPreference("r_MediaSetting_Key");
			if (MediaSetting != null) {
				MediaSetting.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				MediaSetting.setEnabled(true);
			}
			Preference init = (Preference)getPreferenceScreen().findPreference("r_Init_Key");
			if (init != null) {
				// The title is the two strings joined by one space, such as "<UserType> <Init>",
				// and it replaces any title set in the layout.
				init.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
				init.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				init.setEnabled(true);
			}
			Preference Platen_Heater = (Preference)getPreferenceScreen().findPreference("r_PlatenHeater_Key");
			if (Platen_Heater != null) {
				Platen_Heater.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Platen_Heater.setEnabled(true);
			}
			Preference overwrite_Count = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
			if (overwrite_Count != null) {
				overwrite_Count.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				overwrite_Count.setEnabled(true);
			}
			Preference overwrite_Wait = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
			if (overwrite_Wait != null) {
				overwrite_Wait.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				overwrite_Wait.setEnabled(true);
			}
			ListPreference HeadTravel = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
			if (HeadTravel != null) {
				HeadTravel.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeadTravel.setEnabled(true);
			}
			ListPreference HeaderDump = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
			if (HeaderDump != null) {
				HeaderDump.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeaderDump.setEnabled(true);
			}
			Preference Flashing = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
			if (Flashing != null) {
				Flashing.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Flashing.setEnabled(true);
			}
			ListPreference CleaningMode = (ListPreference)getPreferenceScreen().findPreference("r_CleaningMode_Key");
			if (CleaningMode != null) {
				CleaningMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				CleaningMode.setEnabled(true);
			}
			Preference AutoCleaning = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
			if (AutoCleaning != null) {
				AutoCleaning.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				AutoCleaning.setEnabled(true);
			}
		
			Preference PaperOutPut = (Preference)getPreferenceScreen().findPreference("r_PaperOutPut_Key");
			if (PaperOutPut != null) {
				PaperOutPut.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PaperOutPut.setEnabled(true);
			}
			Preference CutType = (Preference)getPreferenceScreen().findPreference("r_CutType_Key");
			if (CutType != null) {
				CutType.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				CutType.setEnabled(true);
			}
			Preference WaitHeat = (Preference)getPreferenceScreen().findPreference("r_WaitHeat_Key");
			if (WaitHeat != null) {
				WaitHeat.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				WaitHeat.setEnabled(true);
			}
			ListPreference StickCheck = (ListPreference)getPreferenceScreen().findPreference("r_StickCheck_Key");
			if (StickCheck != null) {
				StickCheck.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				StickCheck.setEnabled(true);
			}
			ListPreference ObliqueCheck = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
			if (ObliqueCheck != null) {
				ObliqueCheck.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				ObliqueCheck.setEnabled(true);
			}
			Preference RolledPaperSet = (Preference)getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
			if (RolledPaperSet != null) {
				RolledPaperSet.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				RolledPaperSet.setEnabled(true);
			}
			
			// StartFeed is looked up whether or not its value was copied above; the version
			// decides only whether the entry can be clicked.
			Preference StartFeed = (Preference)getPreferenceScreen().findPreference("r_StartFeed_Key");
			if (StartFeed != null) {
				// RemoteVer is parsed again here. Below version 6 the entry stays visible but
				// disabled, with no click listener.
				if (Integer.parseInt(remote_ver) < 6){
					StartFeed.setEnabled(false);
				}
				else{
					StartFeed.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
					StartFeed.setEnabled(true);
				}
			}
			
			// The Init, TestPrint and Maintenance entries all get composite titles in the same
			// "<group> <item>" form.
			Preference Init0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
			if (Init0 != null) {
				Init0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
				Init0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init0.setEnabled(true);
			}
			Preference Init3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
			if (Init3 != null) {
				Init3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
				Init3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init3.setEnabled(true);
			}
			Preference Init4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
			if (Init4 != null) {
				Init4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
				Init4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init4.setEnabled(true);
			}
			Preference NozzleCheck = (Preference)getPreferenceScreen().findPreference("r_NozzleCheck_Key");
			if (NozzleCheck != null) {
				NozzleCheck.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
				NozzleCheck.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				NozzleCheck.setEnabled(true);
			}
			Preference Mode_Print = (Preference)getPreferenceScreen().findPreference("r_ModePrint_Key");
			if (Mode_Print != null) {
				Mode_Print.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
				Mode_Print.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Mode_Print.setEnabled(true);
			}
			Preference SetupList = (Preference)getPreferenceScreen().findPreference("r_SetupList_Key");
			if (SetupList != null) {
				SetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
				SetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				SetupList.setEnabled(true);
			}		
			Preference Palette = (Preference)getPreferenceScreen().findPreference("r_Palette_Key");
			if (Palette != null) {
				Palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
				Palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Palette.setEnabled(true);
			}
			Preference Cleaning_1 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_1_Key");
			if (Cleaning_1 != null) {
				Cleaning_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
				Cleaning_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_1.setEnabled(true);
			}
			Preference Cleaning_2 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_2_Key");
			if (Cleaning_2 != null) {
				Cleaning_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
				Cleaning_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_2.setEnabled(true);
			}
			Preference Cleaning_3 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_3_Key");
			if (Cleaning_3 != null) {
				Cleaning_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
				Cleaning_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_3.setEnabled(true);
			}
			Preference Cleaning_4 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_4_Key");
			if (Cleaning_4 != null) {
				Cleaning_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
				Cleaning_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_4.setEnabled(true);
			}
			Preference Cleaning_5 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_5_Key");
			if (Cleaning_5 != null) {
				Cleaning_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
				Cleaning_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_5.setEnabled(true);
			}
			Preference Cleaning_8 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_8_Key");
			if (Cleaning_8 != null) {
				Cleaning_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
				Cleaning_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_8.setEnabled(true);
			}
			
			Preference PrinterStatus = (Preference)getPreferenceScreen().findPreference("r_PrinterStatus_Key");
			if (PrinterStatus != null) {
				PrinterStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PrinterStatus.setEnabled(true);
			}
			Preference SleepMode = (Preference)getPreferenceScreen().findPreference("r_SleepMode_Key");
			if (SleepMode != null) {
				SleepMode.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				SleepMode.setEnabled(true);
			}
			Preference PrinterCtl = (Preference)getPreferenceScreen().findPreference("r_PrinterCtl_Key");
			if (PrinterCtl != null) {
				PrinterCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PrinterCtl.setEnabled(true);
			}
			
			// Called only after every entry has been looked up and enabled, and only in the four
			// matched branches.
			setPrefSummary();
		}
		else if(SerialNum.substring(0, 3).equals("HQ1")){ //628X
			// InkSet is read as a string and compared as text. For this model, "6" or "8" turns on
			// the white-maintenance setting and the second nozzle check. A missing key matches
			// neither.
			inkSet =  pref_remote.getString("InkSet", "");
			
			sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
			sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
			sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
			sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
			sp_edit.putString("r_PlatenHeater_Key", pref_remote.getString("PlatenHeater", ""));
			sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
			sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
			sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));		
			sp_edit.putString("r_CleaningMode_Key", pref_remote.getString("CleaningMode", ""));
			sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));
			sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
			// Unlike HH1, this model copies StartFeed with no RemoteVer check, so this branch
			// never parses RemoteVer.
			sp_edit.putString("r_StartFeed_Key", pref_remote.getString("StartFeed", ""));
			
			// For other ink sets, r_WhiteMaintenance_Key is not written and keeps any value
			// already in the default file.
			if(inkSet.equals("6") || inkSet.equals("8")){
				sp_edit.putString("r_WhiteMaintenance_Key", pref_remote.getString("WhiteMaintenance", ""));
			}
			
			sp_edit.commit();
	
			// Layout for the HQ1 prefix.
			addPreferencesFromResource(R.layout.mymenu_row_628x);
		
			ListPreference UserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
			if (UserType != null) {
				UserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				UserType.setEnabled(true);
			}
			ListPreference PrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
			if (PrintMode != null) {
				PrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				PrintMode.setEnabled(true);
			}
			ListPreference Effect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
			if (Effect != null) {
				Effect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				Effect.setEnabled(true);
			}
			Preference PF_Adjust = (Preference)getPreferenceScreen().findPreference("r_PF_Adjust_Key");
			if (PF_Adjust != null) {
				PF_Adjust.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PF_Adjust.setEnabled(true);
			}
			
			ListPreference VacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
			if (VacuumFan != null) {
				VacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				VacuumFan.setEnabled(true);
			}
			Preference MediaSetting = (Preference)getPreferenceScreen().findPreference("r_MediaSetting_Key");
			if (MediaSetting != null) {
				MediaSetting.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				MediaSetting.setEnabled(true);
			}
			Preference init = (Preference)getPreferenceScreen().findPreference("r_Init_Key");
			if (init != null) {
				init.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
				init.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				init.setEnabled(true);
			}
			Preference Platen_Heater = (Preference)getPreferenceScreen().findPreference("r_PlatenHeater_Key");
			if (Platen_Heater != null) {
				Platen_Heater.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Platen_Heater.setEnabled(true);
			}
			Preference overwrite_Count = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
			if (overwrite_Count != null) {
				overwrite_Count.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				overwrite_Count.setEnabled(true);
			}
			Preference overwrite_Wait = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
			if (overwrite_Wait != null) {
				overwrite_Wait.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				overwrite_Wait.setEnabled(true);
			}
			ListPreference HeadTravel = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
			if (HeadTravel != null) {
				HeadTravel.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeadTravel.setEnabled(true);
			}
			ListPreference HeaderDump = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
			if (HeaderDump != null) {
				HeaderDump.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeaderDump.setEnabled(true);
			}		
			Preference Flashing = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
			if (Flashing != null) {
				Flashing.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Flashing.setEnabled(true);
			}
			ListPreference CleaningMode = (ListPreference)getPreferenceScreen().findPreference("r_CleaningMode_Key");
			if (CleaningMode != null) {
				CleaningMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				CleaningMode.setEnabled(true);
			}
			Preference AutoCleaning = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
			if (AutoCleaning != null) {
				AutoCleaning.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				AutoCleaning.setEnabled(true);
			}
			Preference PaperOutPut = (Preference)getPreferenceScreen().findPreference("r_PaperOutPut_Key");
			if (PaperOutPut != null) {
				PaperOutPut.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PaperOutPut.setEnabled(true);
			}
			Preference CutType = (Preference)getPreferenceScreen().findPreference("r_CutType_Key");
			if (CutType != null) {
				CutType.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				CutType.setEnabled(true);
			}
			Preference WaitHeat = (Preference)getPreferenceScreen().findPreference("r_WaitHeat_Key");
			if (WaitHeat != null) {
				WaitHeat.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				WaitHeat.setEnabled(true);
			}
			ListPreference StickCheck = (ListPreference)getPreferenceScreen().findPreference("r_StickCheck_Key");
			if (StickCheck != null) {
				StickCheck.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				StickCheck.setEnabled(true);
			}
			ListPreference ObliqueCheck = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
			if (ObliqueCheck != null) {
				ObliqueCheck.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				ObliqueCheck.setEnabled(true);
			}
			Preference RolledPaperSet = (Preference)getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
			if (RolledPaperSet != null) {
				RolledPaperSet.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				RolledPaperSet.setEnabled(true);
			}
			Preference StartFeed = (Preference)getPreferenceScreen().findPreference("r_StartFeed_Key");
			if (StartFeed != null) {
				StartFeed.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				StartFeed.setEnabled(true);
			}
			
			//WhiteMaintenance
			ListPreference WhiteMaintenance = (ListPreference)getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
			if (WhiteMaintenance != null) {
				// For ink sets other than "6" and "8", the entry is left as the layout declares
				// it, and no change listener is attached here.
				if(inkSet.equals("6") || inkSet.equals("8")){
					WhiteMaintenance.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
					WhiteMaintenance.setEnabled(true);
				}
			}
			
			Preference Init0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
			if (Init0 != null) {
				Init0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
				Init0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init0.setEnabled(true);
			}
			Preference Init3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
			if (Init3 != null) {
				Init3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
				Init3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init3.setEnabled(true);
			}
			Preference Init4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
			if (Init4 != null) {
				Init4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
				Init4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init4.setEnabled(true);
			}
			Preference NozzleCheck = (Preference)getPreferenceScreen().findPreference("r_NozzleCheck_Key");
			if (NozzleCheck != null) {
				NozzleCheck.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
				NozzleCheck.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				NozzleCheck.setEnabled(true);
			}
			//ノズルチェックI
			Preference NozzleCheck_B = (Preference)getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
			if (NozzleCheck_B != null) {
				// Same ink-set gate as the white-maintenance setting above.
				if(inkSet.equals("6") || inkSet.equals("8")){
					NozzleCheck_B.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
					NozzleCheck_B.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
					NozzleCheck_B.setEnabled(true);
				}
			}
			//モードプリント
			Preference Mode_Print = (Preference)getPreferenceScreen().findPreference("r_ModePrint_Key");
			if (Mode_Print != null) {
				Mode_Print.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
				Mode_Print.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Mode_Print.setEnabled(true);
			}
			//セットアップリスト
			Preference SetupList = (Preference)getPreferenceScreen().findPreference("r_SetupList_Key");
			if (SetupList != null) {
				SetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
				SetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				SetupList.setEnabled(true);
			}		
			//パレット
			Preference Palette = (Preference)getPreferenceScreen().findPreference("r_Palette_Key");
			if (Palette != null) {
				Palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
				Palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Palette.setEnabled(true);
			}
			
			Preference Cleaning_1 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_1_Key");
			if (Cleaning_1 != null) {
				Cleaning_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
				Cleaning_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_1.setEnabled(true);
			}
			Preference Cleaning_2 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_2_Key");
			if (Cleaning_2 != null) {
				Cleaning_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
				Cleaning_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_2.setEnabled(true);
			}
			Preference Cleaning_3 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_3_Key");
			if (Cleaning_3 != null) {
				Cleaning_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
				Cleaning_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_3.setEnabled(true);
			}
			Preference Cleaning_4 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_4_Key");
			if (Cleaning_4 != null) {
				Cleaning_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
				Cleaning_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_4.setEnabled(true);
			}
			Preference Cleaning_5 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_5_Key");
			if (Cleaning_5 != null) {
				Cleaning_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
				Cleaning_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_5.setEnabled(true);
			}
			Preference Cleaning_8 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_8_Key");
			if (Cleaning_8 != null) {
				Cleaning_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
				Cleaning_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_8.setEnabled(true);
			}
			
			Preference PrinterStatus = (Preference)getPreferenceScreen().findPreference("r_PrinterStatus_Key");
			if (PrinterStatus != null) {
				PrinterStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PrinterStatus.setEnabled(true);
			}
			Preference SleepMode = (Preference)getPreferenceScreen().findPreference("r_SleepMode_Key");
			if (SleepMode != null) {
				SleepMode.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				SleepMode.setEnabled(true);
			}
			Preference PrinterCtl = (Preference)getPreferenceScreen().findPreference("r_PrinterCtl_Key");
			if (PrinterCtl != null) {
				PrinterCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PrinterCtl.setEnabled(true);
			}
			
			setPrefSummary();
		}
		else if(SerialNum.substring(0, 3).equals("IO1")){ //628MP	
			// Same InkSet read as in the HQ1 branch, but here only "2" is tested, for the second
			// nozzle check.
			inkSet =  pref_remote.getString("InkSet", "");
			
			sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
			sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
			sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
			sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
			sp_edit.putString("r_PlatenHeater_Key", pref_remote.getString("PlatenHeater", ""));
			sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
			sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
			sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));		
			sp_edit.putString("r_CleaningMode_Key", pref_remote.getString("CleaningMode", ""));
			sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));
			sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
			// As with HQ1, StartFeed is copied and enabled without a version check, so RemoteVer
			// is never parsed for this prefix.
			sp_edit.putString("r_StartFeed_Key", pref_remote.getString("StartFeed", ""));
			// The remote key is AutoOff while the preference key is r_HeaterAutoOff_Key. The two
			// names differ, so renaming either one means changing this line.
			sp_edit.putString("r_HeaterAutoOff_Key", pref_remote.getString("AutoOff", ""));	//AutoOff
			
			sp_edit.commit();
	
			// Layout for the IO1 prefix. This model adds Cleaning_6 and Cleaning_7 and has no
			// SleepMode lookup.
			addPreferencesFromResource(R.layout.mymenu_row_628mp);
		
			ListPreference UserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
			if (UserType != null) {
				UserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				UserType.setEnabled(true);
			}
			ListPreference PrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
			if (PrintMode != null) {
				PrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				PrintMode.setEnabled(true);
			}
			ListPreference Effect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
			if (Effect != null) {
				Effect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				Effect.setEnabled(true);
			}
			Preference PF_Adjust = (Preference)getPreferenceScreen().findPreference("r_PF_Adjust_Key");
			if (PF_Adjust != null) {
				PF_Adjust.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PF_Adjust.setEnabled(true);
			}
			ListPreference VacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
			if (VacuumFan != null) {
				VacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				VacuumFan.setEnabled(true);
			}
			Preference MediaSetting = (Preference)getPreferenceScreen().findPreference("r_MediaSetting_Key");
			if (MediaSetting != null) {
				MediaSetting.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				MediaSetting.setEnabled(true);
			}
			Preference init = (Preference)getPreferenceScreen().findPreference("r_Init_Key");
			if (init != null) {
				init.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
				init.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				init.setEnabled(true);
			}
			Preference Platen_Heater = (Preference)getPreferenceScreen().findPreference("r_PlatenHeater_Key");
			if (Platen_Heater != null) {
				Platen_Heater.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Platen_Heater.setEnabled(true);
			}
			Preference overwrite_Count = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
			if (overwrite_Count != null) {
				overwrite_Count.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				overwrite_Count.setEnabled(true);
			}
			Preference overwrite_Wait = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
			if (overwrite_Wait != null) {
				overwrite_Wait.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				overwrite_Wait.setEnabled(true);
			}
			ListPreference HeadTravel = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
			if (HeadTravel != null) {
				HeadTravel.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeadTravel.setEnabled(true);
			}
			ListPreference HeaderDump = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
			if (HeaderDump != null) {
				HeaderDump.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeaderDump.setEnabled(true);
			}		
			Preference Flashing = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
			if (Flashing != null) {
				Flashing.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Flashing.setEnabled(true);
			}
			ListPreference CleaningMode = (ListPreference)getPreferenceScreen().findPreference("r_CleaningMode_Key");
			if (CleaningMode != null) {
				CleaningMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				CleaningMode.setEnabled(true);
			}
			Preference AutoCleaning = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
			if (AutoCleaning != null) {
				AutoCleaning.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				AutoCleaning.setEnabled(true);
			}
			Preference PaperOutPut = (Preference)getPreferenceScreen().findPreference("r_PaperOutPut_Key");
			if (PaperOutPut != null) {
				PaperOutPut.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PaperOutPut.setEnabled(true);
			}
			Preference CutType = (Preference)getPreferenceScreen().findPreference("r_CutType_Key");
			if (CutType != null) {
				CutType.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				CutType.setEnabled(true);
			}
			Preference WaitHeat = (Preference)getPreferenceScreen().findPreference("r_WaitHeat_Key");
			if (WaitHeat != null) {
				WaitHeat.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				WaitHeat.setEnabled(true);
			}
			ListPreference StickCheck = (ListPreference)getPreferenceScreen().findPreference("r_StickCheck_Key");
			if (StickCheck != null) {
				StickCheck.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				StickCheck.setEnabled(true);
			}
			ListPreference ObliqueCheck = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
			if (ObliqueCheck != null) {
				ObliqueCheck.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				ObliqueCheck.setEnabled(true);
			}
			Preference RolledPaperSet = (Preference)getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
			if (RolledPaperSet != null) {
				RolledPaperSet.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				RolledPaperSet.setEnabled(true);
			}
			Preference StartFeed = (Preference)getPreferenceScreen().findPreference("r_StartFeed_Key");
			if (StartFeed != null) {
				StartFeed.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				StartFeed.setEnabled(true);
			}
			
			//HeaterAutoOff
			ListPreference HeaterAutoOff = (ListPreference)getPreferenceScreen().findPreference("r_HeaterAutoOff_Key");
			if (HeaterAutoOff != null) {
				HeaterAutoOff.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeaterAutoOff.setEnabled(true);
			}
			
			Preference Init0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
			if (Init0 != null) {
				Init0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
				Init0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init0.setEnabled(true);
			}
			Preference Init3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
			if (Init3 != null) {
				Init3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
				Init3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init3.setEnabled(true);
			}
			Preference Init4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
			if (Init4 != null) {
				Init4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
				Init4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init4.setEnabled(true);
			}
			Preference NozzleCheck = (Preference)getPreferenceScreen().findPreference("r_NozzleCheck_Key");
			if (NozzleCheck != null) {
				NozzleCheck.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
				NozzleCheck.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				NozzleCheck.setEnabled(true);
			}
			//ノズルチェックI
			Preference NozzleCheck_B = (Preference)getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
			if (NozzleCheck_B != null) {
				// Only ink set "2" enables the second nozzle check here, unlike the "6"/"8" test
				// used for HQ1.
				if(inkSet.equals("2")){
					NozzleCheck_B.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
					NozzleCheck_B.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
					NozzleCheck_B.setEnabled(true);
				}
			}
			//モードプリント
			Preference Mode_Print = (Preference)getPreferenceScreen().findPreference("r_ModePrint_Key");
			if (Mode_Print != null) {
				Mode_Print.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
				Mode_Print.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Mode_Print.setEnabled(true);
			}
			//セットアップリスト
			Preference SetupList = (Preference)getPreferenceScreen().findPreference("r_SetupList_Key");
			if (SetupList != null) {
				SetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
				SetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				SetupList.setEnabled(true);
			}		
			//パレット
			Preference Palette = (Preference)getPreferenceScreen().findPreference("r_Palette_Key");
			if (Palette != null) {
				Palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
				Palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Palette.setEnabled(true);
			}
			
			Preference Cleaning_1 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_1_Key");
			if (Cleaning_1 != null) {
				Cleaning_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
				Cleaning_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_1.setEnabled(true);
			}
			Preference Cleaning_2 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_2_Key");
			if (Cleaning_2 != null) {
				Cleaning_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
				Cleaning_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_2.setEnabled(true);
			}
			Preference Cleaning_3 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_3_Key");
			if (Cleaning_3 != null) {
				Cleaning_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
				Cleaning_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_3.setEnabled(true);
			}
			Preference Cleaning_4 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_4_Key");
			if (Cleaning_4 != null) {
				Cleaning_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
				Cleaning_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_4.setEnabled(true);
			}
			// Looked up before Cleaning_5. Lookup order has no effect on what is displayed; the
			// order on screen comes from the layout.
			Preference Cleaning_7 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_7_Key");
			if (Cleaning_7 != null) {
				Cleaning_7.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_7));
				Cleaning_7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_7.setEnabled(true);
			}
			Preference Cleaning_5 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_5_Key");
			if (Cleaning_5 != null) {
				Cleaning_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
				Cleaning_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_5.setEnabled(true);
			}
			Preference Cleaning_6 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_6_Key");
			if (Cleaning_6 != null) {
				Cleaning_6.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_6));
				Cleaning_6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_6.setEnabled(true);
			}
			Preference Cleaning_8 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_8_Key");
			if (Cleaning_8 != null) {
				Cleaning_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
				Cleaning_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_8.setEnabled(true);
			}
			
	
			Preference PrinterStatus = (Preference)getPreferenceScreen().findPreference("r_PrinterStatus_Key");
			if (PrinterStatus != null) {
				PrinterStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PrinterStatus.setEnabled(true);
			}
			Preference PrinterCtl = (Preference)getPreferenceScreen().findPreference("r_PrinterCtl_Key");
			if (PrinterCtl != null) {
				PrinterCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PrinterCtl.setEnabled(true);
			}
			
			setPrefSummary();
		}
		else if(SerialNum.substring(0, 3).equals("HI3")){ //426S
			// This prefix copies a different set of keys. It has no PlatenHeater, OverWriteCnt,
			// CleaningMode, StickCheck, ObliqueCheck or StartFeed, and adds LowSpeed, ShowEdges,
			// TopEdge, EndEdge, MultiLayer and WhiteMaintenance.
			sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
			sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
			sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
			sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
			sp_edit.putString("r_LowSpeed_Key", pref_remote.getString("LowSpeed", ""));
			// ShowEdges needs RemoteVer 6 or higher, the same rule as StartFeed for HH1, so
			// RemoteVer must parse for this prefix too.
			if (Integer.parseInt(remote_ver) >= 6){
				sp_edit.putString("r_ShowEdges_Key", pref_remote.getString("ShowEdges", ""));
			}
			sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
			sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_TopEdge_Key", pref_remote.getString("TopEdge", ""));
			sp_edit.putString("r_EndEdge_Key", pref_remote.getString("EndEdge", ""));
			sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));		
			sp_edit.putString("r_MultiLayer_Key", pref_remote.getString("MultiLayer", ""));
			// WhiteMaintenance is copied for every printer with this prefix; this branch has no
			// InkSet check.
			sp_edit.putString("r_WhiteMaintenance_Key", pref_remote.getString("WhiteMaintenance", ""));
			
			sp_edit.commit();
		
			// Layout for the HI3 prefix.
			addPreferencesFromResource(R.layout.mymenu_row_426);
			
			ListPreference UserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
			if (UserType != null) {
				UserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				UserType.setEnabled(true);
			}
			ListPreference PrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
			if (PrintMode != null) {
				PrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				PrintMode.setEnabled(true);
			}
			ListPreference Effect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
			if (Effect != null) {
				Effect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				Effect.setEnabled(true);
			}
			Preference PF_Adjust = (Preference)getPreferenceScreen().findPreference("r_PF_Adjust_Key");
			if (PF_Adjust != null) {
				PF_Adjust.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PF_Adjust.setEnabled(true);
			}
			ListPreference VacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
			if (VacuumFan != null) {
				VacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				VacuumFan.setEnabled(true);
			}
			Preference MediaSetting = (Preference)getPreferenceScreen().findPreference("r_MediaSetting_Key");
			if (MediaSetting != null) {
				MediaSetting.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				MediaSetting.setEnabled(true);
			}
			ListPreference Low_Speed = (ListPreference)getPreferenceScreen().findPreference("r_LowSpeed_Key");
			if (Low_Speed != null) {
				Low_Speed.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				Low_Speed.setEnabled(true);
			}
		
			ListPreference ShowEdges = (ListPreference)getPreferenceScreen().findPreference("r_ShowEdges_Key");
			if (ShowEdges != null) {
				// Below version 6 the entry is disabled with no listener, and its value in the
				// default file may be left over from an earlier visit.
				if (Integer.parseInt(remote_ver) < 6){
					ShowEdges.setEnabled(false);
				}
				else{
					ShowEdges.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
					ShowEdges.setEnabled(true);
				}
			}

			Preference init = (Preference)getPreferenceScreen().findPreference("r_Init_Key");
			if (init != null) {
				init.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
				init.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				init.setEnabled(true);
			}
			// OverWriteCnt is wired here even though its value was not copied for this prefix in
			// the block above.
			Preference overwrite_Count = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
			if (overwrite_Count != null) {
				overwrite_Count.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				overwrite_Count.setEnabled(true);
			}
			Preference overwrite_Wait = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
			if (overwrite_Wait != null) {
				overwrite_Wait.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				overwrite_Wait.setEnabled(true);
			}
			ListPreference HeadTravel = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
			if (HeadTravel != null) {
				HeadTravel.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeadTravel.setEnabled(true);
			}
	
		
			ListPreference TopEdge = (ListPreference)getPreferenceScreen().findPreference("r_TopEdge_Key");
			if (TopEdge != null) {
				TopEdge.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				TopEdge.setEnabled(true);
			}
		
			ListPreference EndEdge = (ListPreference)getPreferenceScreen().findPreference("r_EndEdge_Key");
			if (EndEdge != null) {
				EndEdge.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				EndEdge.setEnabled(true);
			}
	
			ListPreference HeaderDump = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
			if (HeaderDump != null) {
				HeaderDump.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeaderDump.setEnabled(true);
			}	
	
			Preference Flashing = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
			if (Flashing != null) {
				Flashing.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Flashing.setEnabled(true);
			}

			Preference AutoCleaning = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
			if (AutoCleaning != null) {
				AutoCleaning.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				AutoCleaning.setEnabled(true);
			}
		
			ListPreference MultiLayer = (ListPreference)getPreferenceScreen().findPreference("r_MultiLayer_Key");
			if (MultiLayer != null) {
				MultiLayer.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				MultiLayer.setEnabled(true);
			}
			
			ListPreference WhiteMaintenance = (ListPreference)getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
			if (WhiteMaintenance != null) {
				WhiteMaintenance.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				WhiteMaintenance.setEnabled(true);
			}
	
			// UVScan is gated on RemoteVer 6 in the same way, and nothing is copied into the
			// default file for it.
			Preference UVScan = (Preference)getPreferenceScreen().findPreference("r_UVScan_Key");
			if (UVScan != null) {
				if (Integer.parseInt(remote_ver) < 6){
					UVScan.setEnabled(false);
				}
				else{
					UVScan.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
					UVScan.setEnabled(true);
				}
			}	
			
			Preference Init0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
			if (Init0 != null) {
				Init0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
				Init0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init0.setEnabled(true);
			}
			Preference Init3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
			if (Init3 != null) {
				Init3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
				Init3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init3.setEnabled(true);
			}
			Preference Init4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
			if (Init4 != null) {
				Init4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
				Init4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init4.setEnabled(true);
			}
			// Init5 is looked up only in this branch.
			Preference Init5 = (Preference)getPreferenceScreen().findPreference("r_InitAll_5_Key");
			if (Init5 != null) {
				Init5.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_5));
				Init5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Init5.setEnabled(true);
			}
			Preference NozzleCheck = (Preference)getPreferenceScreen().findPreference("r_NozzleCheck_Key");
			if (NozzleCheck != null) {
				NozzleCheck.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
				NozzleCheck.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				NozzleCheck.setEnabled(true);
			}
			// Enabled for every printer with this prefix, with no ink-set condition.
			Preference NozzleCheck_B = (Preference)getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
			if (NozzleCheck_B != null) {
				NozzleCheck_B.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
				NozzleCheck_B.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				NozzleCheck_B.setEnabled(true);
			}
			Preference Mode_Print = (Preference)getPreferenceScreen().findPreference("r_ModePrint_Key");
			if (Mode_Print != null) {
				Mode_Print.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
				Mode_Print.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Mode_Print.setEnabled(true);
			}
			Preference SetupList = (Preference)getPreferenceScreen().findPreference("r_SetupList_Key");
			if (SetupList != null) {
				SetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
				SetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				SetupList.setEnabled(true);
			}		
			
			Preference Palette = (Preference)getPreferenceScreen().findPreference("r_Palette_Key");
			if (Palette != null) {
				Palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
				Palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Palette.setEnabled(true);
			}
			
			Preference Cleaning_1 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_1_Key");
			if (Cleaning_1 != null) {
				Cleaning_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
				Cleaning_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_1.setEnabled(true);
			}
			Preference Cleaning_2 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_2_Key");
			if (Cleaning_2 != null) {
				Cleaning_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
				Cleaning_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_2.setEnabled(true);
			}
			Preference Cleaning_3 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_3_Key");
			if (Cleaning_3 != null) {
				Cleaning_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
				Cleaning_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_3.setEnabled(true);
			}
			Preference Cleaning_4 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_4_Key");
			if (Cleaning_4 != null) {
				Cleaning_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
				Cleaning_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_4.setEnabled(true);
			}
			Preference Cleaning_5 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_5_Key");
			if (Cleaning_5 != null) {
				Cleaning_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
				Cleaning_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_5.setEnabled(true);
			}
			Preference Cleaning_8 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_8_Key");
			if (Cleaning_8 != null) {
				Cleaning_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
				Cleaning_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Cleaning_8.setEnabled(true);
			}
			
			Preference PrinterStatus = (Preference)getPreferenceScreen().findPreference("r_PrinterStatus_Key");
			if (PrinterStatus != null) {
				PrinterStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PrinterStatus.setEnabled(true);
			}
			Preference SleepMode = (Preference)getPreferenceScreen().findPreference("r_SleepMode_Key");
			if (SleepMode != null) {
				SleepMode.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				SleepMode.setEnabled(true);
			}
			Preference PrinterCtl = (Preference)getPreferenceScreen().findPreference("r_PrinterCtl_Key");
			if (PrinterCtl != null) {
				PrinterCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PrinterCtl.setEnabled(true);
			}

			setPrefSummary();
		}
	}		
}
