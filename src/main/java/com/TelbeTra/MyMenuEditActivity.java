/*
 * Lets the user tick which entries belong in a per-printer custom menu and stores one boolean per
 * entry label in SharedPreferences. onCreate chooses the label list from the serial number's first
 * three characters plus RemoteVer or InkSet from "<serial>_remote", then restores ticks from
 * "<serial>_menu" once a save exists. The menus array and MenuArrayAdapter share the same MyMenu
 * objects, so row and checkbox taps change exactly what the setting button writes back after
 * clearing the file. Home and a forwarded -2 result finish with -2, back finishes with RESULT_OK
 * unsaved, and onDestroy strips images and text from the views.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.PeldaVio.ConstData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as the click listener for the home and setting buttons and as the item-click
 * listener of the list, so the onClick and onItemClick methods below receive those events. Its
 * state lives in the instance fields filled by onCreate and in the two static preference fields,
 * which onClick reuses when saving.
 */
public class MyMenuEditActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Static, so shared by every instance of this activity; each onCreate reassigns it to the
     * "<serial>_menu" file of the printer being edited, and onCreate reads it to decide between
     * unticked defaults and restored ticks.
     */
    static SharedPreferences pref_menu;
    /**
     * Editor taken once from pref_menu in onCreate and used later by the setting button, where the
     * clear, the MyMenuFlag write and the per-label booleans all go through it; being static like
     * pref_menu, a later onCreate replaces it.
     */
    static SharedPreferences.Editor pref_menu_edit;
    /**
     * The list from android.R.id.list; onCreate gives it this activity as item-click listener and
     * listAdapter as its adapter.
     */
    private ListView mainListView ;
    /**
     * Wraps an ArrayList built from the menus array's references, so getItem returns the very
     * MyMenu objects held in menus, which is what lets the save loop in onClick read the ticks
     * straight from the array.
     */
    private ArrayAdapter<MyMenu> listAdapter ;
    /**
     * SerialNum comes from the SERIAL_NUM extra and names both preference files; remote_ver holds
     * the stored RemoteVer text read by the HH1 and HI3 branches; inkSet holds the InkSet text and
     * is read only by the HQ1 and IO1 branches.
     */
    String SerialNum,remote_ver,inkSet;
    /**
     * Entries for the current printer in display order, assigned inside one of the four
     * serial-prefix branches of onCreate and iterated by onClick to save; list positions match
     * array indexes because the adapter's list is copied from it in the same order.
     */
    private MyMenu[] menus;
    /**
     * Log tag, also used by the checkbox listener inside the nested adapter class.
     */
    private static final String TAG = "MyMenuEditActivity";
    
	/**
	 * Builds the screen in order: footer buttons, header texts from the serial and the remote
	 * preference file, the MyMenu array chosen by model prefix and by version or ink set, and
	 * finally the adapter. Each restoring array reads its tick with a key expression identical to
	 * the entry's name, including the single space in composite labels such as r_TestPrint plus
	 * r_NozzleCheck, because the save loop writes under item.getName(); if the two expressions
	 * differ, the saved tick is not found and the entry shows unticked.
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"onCreate Start");
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below; without a content view those
		// lookups return null.
		setContentView(R.layout.mymenu_edit_list);

		//フッターのボタン設定
		ImageButton remotepanelBtn = (ImageButton)findViewById(R.id.remotepanelBtn);
		// Footer images come from R.xml drawables; the remote panel, alert, printer status and
		// parts info buttons are disabled and get no listener, so on this screen only home and
		// setting react to taps.
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
        remotepanelBtn.setEnabled(false);
		ImageButton alertBtn = (ImageButton)findViewById(R.id.alertBtn);
		alertBtn.setImageResource(R.xml.alert_btn);
		alertBtn.setEnabled(false);
		ImageButton printerStatusBtn = (ImageButton)findViewById(R.id.printerStatusBtn);
		printerStatusBtn.setImageResource(R.xml.printer_status_btn);
		printerStatusBtn.setEnabled(false);
		ImageButton partsInfoBtn = (ImageButton)findViewById(R.id.partsInfoBtn);
		partsInfoBtn.setImageResource(R.xml.parts_info_btn);
		partsInfoBtn.setEnabled(false);
		// The home button keeps its image and, unlike the four buttons above, is enabled with a
		// listener.
		ImageButton homeBtn = (ImageButton)findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		// Routes to the homeBtn case of onClick, which finishes with result -2.
		homeBtn.setOnClickListener(this);
	    Button setting_btn = (Button)findViewById(R.id.settingBtn);
	    // Routes to the settingBtn case of onClick, the one place in this class that writes the
	    // ticks to pref_menu.
	    setting_btn.setOnClickListener(this);
		
	    // Header title, breadcrumb and model-name views, filled once the serial and its preference
	    // files are read below.
	    TextView headerTextView = (TextView)findViewById(R.id.headerText);
	    TextView pankuzuTextView = (TextView)findViewById(R.id.pankuzu);
	    TextView modelNameTextView = (TextView)findViewById(R.id.modelName);
	    // Intent that launched this screen; its SERIAL_NUM extra keys both preference files and
	    // the model lookups.
	    Intent intent = getIntent();	    
		// SerialNum must be present and at least four characters long, because substring(0, 4) for
		// the model name and substring(0, 3) for the branch choice are taken from it below.
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		// Mode 0 is Context.MODE_PRIVATE; the file name is the serial plus "_remote", so a serial
		// "ABC123" opens "ABC123_remote", which also supplies InkSet for the HQ1 and IO1 branches.
		SharedPreferences pref_remote = getSharedPreferences(SerialNum+"_"+"remote", 0);
		// Gives "" when RemoteVer was never stored; the HH1 and HI3 branches parse this text as an
		// integer.
		remote_ver = pref_remote.getString("RemoteVer","");
	    headerTextView.setText(getString(R.string.r_MyMenuReg));	//MyMenu登録
		pankuzuTextView.setText(R.string.r_Path_116);		//ステータス/MyMenu
		// The model name is looked up with the first four characters of the serial while the menu
		// branch below uses only the first three: a serial starting "HH1A" looks up "HH1A" here
		// and selects the HH1 branch. The looked-up value is cast to CharSequence for setText.
		modelNameTextView.setText((CharSequence) ConstData.createKisyuMap().get(SerialNum.substring(0, 4)));	//型式

	    // Per-printer menu file "<serial>_menu", read below to restore ticks and rewritten
	    // wholesale by the setting button.
	    pref_menu = getSharedPreferences(SerialNum+"_"+"menu", 0);
	    // Editor kept in the static field so the setting button in onClick can write through it
	    // later.
	    pref_menu_edit = pref_menu.edit();
	    
	    //初期値決定
	    mainListView = (ListView)findViewById(android.R.id.list);
		// Row taps go to onItemClick, which flips the item and refreshes its checkbox.
		mainListView.setOnItemClickListener(this);
		//HH1モデル
		if(SerialNum.substring(0, 3).equals("HH1")) {
			// True once a save has happened: the save loop in onClick writes a key for the
			// UserType label, which is the first entry of every array built here, so its presence
			// selects the restoring arrays and its absence the unticked defaults.
			boolean newJob = pref_menu.contains(getString(R.string.r_UserType));
			// Logs whether a saved menu was found for this serial.
			Log.d(TAG,"プリファレンスチェック:"+newJob);
			// RemoteVer compared as a number: "6" or higher selects the lists that add r_StartFeed
			// right after r_RolledPaperSet, so RemoteVer "6" shows that entry and "5" gives the
			// same list without it.
			if(Integer.parseInt(remote_ver) >= 6) {
				// No saved menu: the one-argument constructor leaves each entry unticked.
				if(!newJob) {
					//プリファレンスが空の時
					menus = new MyMenu[] {
							new MyMenu (getString(R.string.r_UserType)),				//UserType
							new MyMenu (getString(R.string.r_PrintMode)),				//プリントモード
							new MyMenu (getString(R.string.r_Effect)),					//EFFECT
							new MyMenu (getString(R.string.r_PF_Adjust)),		//左右位置調整
							new MyMenu (getString(R.string.r_VacuumFan)),	//吸引FAN
							new MyMenu (getString(R.string.r_MediaSetting)),	//MEDIA
							new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init)),			//USER TYPEの初期化
							new MyMenu (getString(R.string.r_Heater)),				//HEATER
							new MyMenu (getString(R.string.r_OverWriteCnt)),		//重ね回数
							new MyMenu (getString(R.string.r_DryingTime)),			//DRYING TIME
							new MyMenu (getString(R.string.r_HeadTravel)),			//HEAD TRAVEL
							new MyMenu (getString(R.string.r_HeaderDump)),			//HEADER DUMP
							new MyMenu (getString(R.string.r_Flashing)),		//FLASHING
							new MyMenu (getString(R.string.r_CleaningMode)),	//CleaningMode
							new MyMenu (getString(R.string.r_AutoCleaning)),	//Auto CLEANING
							new MyMenu (getString(R.string.r_PaperOutPut)),		//ONE SHEET CUT
							new MyMenu (getString(R.string.r_CutType)),			//CUT TYPE 
							new MyMenu (getString(R.string.r_WaitHeat)),		//WAIT HEAT
							new MyMenu (getString(R.string.r_StickCheck)),		//STICK CHECK
							new MyMenu (getString(R.string.r_ObliqueCheck)),	//OBLIQUE CHECK
							new MyMenu (getString(R.string.r_RolledPaperSet)),	//ロール媒体セット時操作設定
							new MyMenu (getString(R.string.r_StartFeed)),		// 開始時送り量
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0)),	//INIT（全て）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3)),	//INIT（全て＋セットアップ）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4)),	//INIT（全て＋セットアップ＋パレット）
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck)),	//ノズルチェックパターン印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint)),	//設定モード印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList)),	//プリンタセットアップリスト情報印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette)),		//パレット印字
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1)),		//キャップクリーニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2)),		//詰まり解消ワイプ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3)),		//詰まり解消パージ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4)),		//強力洗浄
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5)),		//ピニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8)),		//インクチャージ
							new MyMenu (getString(R.string.r_PrinterStatus)),	//プリンターステータス
							new MyMenu (getString(R.string.r_SleepMode)),		//SLEEP MODE
							new MyMenu (getString(R.string.r_PrinterCtl)),		//PrinterControl
					};
				} else {//プリファレンスに何かある時
					// Restoring list for RemoteVer 6 or above, in the same order as the default
					// just above; each key is the same string passed as the name, read with false
					// as default, so an entry never saved before starts unticked.
					menus = new MyMenu[] {
						new MyMenu (getString(R.string.r_UserType),pref_menu.getBoolean(getString(R.string.r_UserType),false)),				//UserType
						new MyMenu (getString(R.string.r_PrintMode),pref_menu.getBoolean(getString(R.string.r_PrintMode),false)),			//プリントモード
						new MyMenu (getString(R.string.r_Effect),pref_menu.getBoolean(getString(R.string.r_Effect),false)),					//EFFECT
						new MyMenu (getString(R.string.r_PF_Adjust),pref_menu.getBoolean(getString(R.string.r_PF_Adjust),false)),		//左右位置調整
						new MyMenu (getString(R.string.r_VacuumFan),pref_menu.getBoolean(getString(R.string.r_VacuumFan),false)),	//吸引FAN
						new MyMenu (getString(R.string.r_MediaSetting),pref_menu.getBoolean(getString(R.string.r_MediaSetting),false)),	//MEDIA
						new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init),pref_menu.getBoolean(getString(R.string.r_UserType)+" "+getString(R.string.r_Init),false)),			//USER TYPEの初期化
						new MyMenu (getString(R.string.r_Heater),pref_menu.getBoolean(getString(R.string.r_Heater),false)),				//HEATER
						new MyMenu (getString(R.string.r_OverWriteCnt),pref_menu.getBoolean(getString(R.string.r_OverWriteCnt),false)),		//重ね回数
						new MyMenu (getString(R.string.r_DryingTime),pref_menu.getBoolean(getString(R.string.r_DryingTime),false)),		//DRYING TIME
						new MyMenu (getString(R.string.r_HeadTravel),pref_menu.getBoolean(getString(R.string.r_HeadTravel),false)),		//HEAD TRAVEL
						new MyMenu (getString(R.string.r_HeaderDump),pref_menu.getBoolean(getString(R.string.r_HeaderDump),false)),		//HEADER DUMP
						new MyMenu (getString(R.string.r_Flashing),pref_menu.getBoolean(getString(R.string.r_Flashing),false)),			//FLASHING
						new MyMenu (getString(R.string.r_CleaningMode),pref_menu.getBoolean(getString(R.string.r_CleaningMode),false)),		//CleaningMode
						new MyMenu (getString(R.string.r_AutoCleaning),pref_menu.getBoolean(getString(R.string.r_AutoCleaning),false)),		//Auto CLEANING
						new MyMenu (getString(R.string.r_PaperOutPut),pref_menu.getBoolean(getString(R.string.r_PaperOutPut),false)),		//ONE SHEET CUT
						new MyMenu (getString(R.string.r_CutType),pref_menu.getBoolean(getString(R.string.r_CutType),false)),				//CUT TYPE
						new MyMenu (getString(R.string.r_WaitHeat),pref_menu.getBoolean(getString(R.string.r_WaitHeat),false)),			//WAIT HEAT
						new MyMenu (getString(R.string.r_StickCheck),pref_menu.getBoolean(getString(R.string.r_StickCheck),false)),		//STICK CHECK
						new MyMenu (getString(R.string.r_ObliqueCheck),pref_menu.getBoolean(getString(R.string.r_ObliqueCheck),false)),	//OBLIQUE CHECK
						new MyMenu (getString(R.string.r_RolledPaperSet),pref_menu.getBoolean(getString(R.string.r_RolledPaperSet),false)),// ロール媒体セット時操作設定
						new MyMenu (getString(R.string.r_StartFeed),pref_menu.getBoolean(getString(R.string.r_StartFeed),false)),// 開始時送り量
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),false)),	//INIT（全て）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),false)),	//INIT（全て＋セットアップ）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),false)),	//INIT（全て＋セットアップ＋パレット）
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),false)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),false)),	//設定モード印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),false)),	//プリンタ設定印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),false)),	//パレット印字
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),false)),	//キャップクリーニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),false)),	//詰まり解消ワイプ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),false)),	//詰まり解消パージ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),false)),	//強力洗浄
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),false)),	//ピニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),false)),	//インクチャージ
						new MyMenu (getString(R.string.r_PrinterStatus),pref_menu.getBoolean(getString(R.string.r_PrinterStatus),false)),	//プリンターステータス
						new MyMenu (getString(R.string.r_SleepMode),pref_menu.getBoolean(getString(R.string.r_SleepMode),false)),		//SLEEP MODE
						new MyMenu (getString(R.string.r_PrinterCtl),pref_menu.getBoolean(getString(R.string.r_PrinterCtl),false)),		//PrinterControl
					};
				}
			} else {
				// RemoteVer below 6: the same HH1 entries minus r_StartFeed, all unticked when
				// nothing is saved.
				if(!newJob) {
					//プリファレンスが空の時
					menus = new MyMenu[] {
							new MyMenu (getString(R.string.r_UserType)),				//UserType
							new MyMenu (getString(R.string.r_PrintMode)),				//プリントモード
							new MyMenu (getString(R.string.r_Effect)),					//EFFECT
							new MyMenu (getString(R.string.r_PF_Adjust)),		//左右位置調整
							new MyMenu (getString(R.string.r_VacuumFan)),	//吸引FAN
							new MyMenu (getString(R.string.r_MediaSetting)),	//MEDIA
							new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init)),			//USER TYPEの初期化
							new MyMenu (getString(R.string.r_Heater)),				//HEATER
							new MyMenu (getString(R.string.r_OverWriteCnt)),		//重ね回数
							new MyMenu (getString(R.string.r_DryingTime)),			//DRYING TIME
							new MyMenu (getString(R.string.r_HeadTravel)),			//HEAD TRAVEL
							new MyMenu (getString(R.string.r_HeaderDump)),			//HEADER DUMP
							new MyMenu (getString(R.string.r_Flashing)),		//FLASHING
							new MyMenu (getString(R.string.r_CleaningMode)),	//CleaningMode
							new MyMenu (getString(R.string.r_AutoCleaning)),	//Auto CLEANING
							new MyMenu (getString(R.string.r_PaperOutPut)),		//ONE SHEET CUT
							new MyMenu (getString(R.string.r_CutType)),			//CUT TYPE
							new MyMenu (getString(R.string.r_WaitHeat)),		//WAIT HEAT
							new MyMenu (getString(R.string.r_StickCheck)),		//STICK CHECK
							new MyMenu (getString(R.string.r_ObliqueCheck)),	//OBLIQUE CHECK
							new MyMenu (getString(R.string.r_RolledPaperSet)),	//ロール媒体セット時操作設定
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0)),	//INIT（全て）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3)),	//INIT（全て＋セットアップ）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4)),	//INIT（全て＋セットアップ＋パレット）
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck)),	//ノズルチェックパターン印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint)),	//設定モード印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList)),	//プリンタセットアップリスト情報印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette)),		//パレット印字
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1)),		//キャップクリーニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2)),		//詰まり解消ワイプ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3)),		//詰まり解消パージ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4)),		//強力洗浄
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5)),		//ピニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8)),		//インクチャージ
							new MyMenu (getString(R.string.r_PrinterStatus)),	//プリンターステータス
							new MyMenu (getString(R.string.r_SleepMode)),		//SLEEP MODE
							new MyMenu (getString(R.string.r_PrinterCtl)),		//PrinterControl
					};
				} else {//プリファレンスに何かある時
					// Restoring counterpart of the pre-6 HH1 list; a r_StartFeed key left from an
					// earlier save stays in the file unread until the next save clears it.
					menus = new MyMenu[] {
						new MyMenu (getString(R.string.r_UserType),pref_menu.getBoolean(getString(R.string.r_UserType),false)),				//UserType
						new MyMenu (getString(R.string.r_PrintMode),pref_menu.getBoolean(getString(R.string.r_PrintMode),false)),			//プリントモード
						new MyMenu (getString(R.string.r_Effect),pref_menu.getBoolean(getString(R.string.r_Effect),false)),					//EFFECT
						new MyMenu (getString(R.string.r_PF_Adjust),pref_menu.getBoolean(getString(R.string.r_PF_Adjust),false)),		//左右位置調整
						new MyMenu (getString(R.string.r_VacuumFan),pref_menu.getBoolean(getString(R.string.r_VacuumFan),false)),	//吸引FAN
						new MyMenu (getString(R.string.r_MediaSetting),pref_menu.getBoolean(getString(R.string.r_MediaSetting),false)),	//MEDIA
						new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init),pref_menu.getBoolean(getString(R.string.r_UserType)+" "+getString(R.string.r_Init),false)),			//USER TYPEの初期化
						new MyMenu (getString(R.string.r_Heater),pref_menu.getBoolean(getString(R.string.r_Heater),false)),				//HEATER
						new MyMenu (getString(R.string.r_OverWriteCnt),pref_menu.getBoolean(getString(R.string.r_OverWriteCnt),false)),		//重ね回数
						new MyMenu (getString(R.string.r_DryingTime),pref_menu.getBoolean(getString(R.string.r_DryingTime),false)),		//DRYING TIME
						new MyMenu (getString(R.string.r_HeadTravel),pref_menu.getBoolean(getString(R.string.r_HeadTravel),false)),		//HEAD TRAVEL
						new MyMenu (getString(R.string.r_HeaderDump),pref_menu.getBoolean(getString(R.string.r_HeaderDump),false)),		//HEADER DUMP
						new MyMenu (getString(R.string.r_Flashing),pref_menu.getBoolean(getString(R.string.r_Flashing),false)),			//FLASHING
						new MyMenu (getString(R.string.r_CleaningMode),pref_menu.getBoolean(getString(R.string.r_CleaningMode),false)),		//CleaningMode
						new MyMenu (getString(R.string.r_AutoCleaning),pref_menu.getBoolean(getString(R.string.r_AutoCleaning),false)),		//Auto CLEANING
						new MyMenu (getString(R.string.r_PaperOutPut),pref_menu.getBoolean(getString(R.string.r_PaperOutPut),false)),		//ONE SHEET CUT
						new MyMenu (getString(R.string.r_CutType),pref_menu.getBoolean(getString(R.string.r_CutType),false)),				//CUT TYPE
						new MyMenu (getString(R.string.r_WaitHeat),pref_menu.getBoolean(getString(R.string.r_WaitHeat),false)),			//WAIT HEAT
						new MyMenu (getString(R.string.r_StickCheck),pref_menu.getBoolean(getString(R.string.r_StickCheck),false)),		//STICK CHECK
						new MyMenu (getString(R.string.r_ObliqueCheck),pref_menu.getBoolean(getString(R.string.r_ObliqueCheck),false)),	//OBLIQUE CHECK
						new MyMenu (getString(R.string.r_RolledPaperSet),pref_menu.getBoolean(getString(R.string.r_RolledPaperSet),false)),// ロール媒体セット時操作設定
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),false)),	//INIT（全て）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),false)),	//INIT（全て＋セットアップ）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),false)),	//INIT（全て＋セットアップ＋パレット）
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),false)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),false)),	//設定モード印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),false)),	//プリンタ設定印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),false)),	//パレット印字
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),false)),	//キャップクリーニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),false)),	//詰まり解消ワイプ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),false)),	//詰まり解消パージ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),false)),	//強力洗浄
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),false)),	//ピニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),false)),	//インクチャージ
						new MyMenu (getString(R.string.r_PrinterStatus),pref_menu.getBoolean(getString(R.string.r_PrinterStatus),false)),	//プリンターステータス
						new MyMenu (getString(R.string.r_SleepMode),pref_menu.getBoolean(getString(R.string.r_SleepMode),false)),		//SLEEP MODE
						new MyMenu (getString(R.string.r_PrinterCtl),pref_menu.getBoolean(getString(R.string.r_PrinterCtl),false)),		//PrinterControl
					};						
				}
			}
		//HQ1モデル
		} else if(SerialNum.substring(0, 3).equals("HQ1")) {
			// Same saved-menu test as the HH1 branch, keyed on the UserType label.
			boolean newJob = pref_menu.contains(getString(R.string.r_UserType));
			Log.d(TAG,"プリファレンスチェック:"+newJob);
			// InkSet decides the HQ1 list; an absent key reads as "" and so falls into the first
			// list below.
			inkSet = pref_remote.getString("InkSet", "");
			// Any value other than "6" or "8", including "", gives the list without
			// r_WhiteMaintenance and without the r_NozzleCheck_B print; "6" or "8" add both
			// entries. No RemoteVer check applies to HQ1, so r_StartFeed appears in both lists.
			if(!inkSet.equals("6") && !inkSet.equals("8")) {
				// This default list passes false explicitly, which has the same effect as the
				// one-argument constructor used in the other branches.
				if(!newJob) {
					//プリファレンスが空の時
					menus = new MyMenu[] {
							new MyMenu (getString(R.string.r_UserType),false),				//UserType
							new MyMenu (getString(R.string.r_PrintMode),false),				//プリントモード
							new MyMenu (getString(R.string.r_Effect),false),					//EFFECT
							new MyMenu (getString(R.string.r_PF_Adjust),false),		//左右位置調整
							new MyMenu (getString(R.string.r_VacuumFan),false),	//吸引FAN
							new MyMenu (getString(R.string.r_MediaSetting),false),	//MEDIA
							new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init),false),			//USER TYPEの初期化
							new MyMenu (getString(R.string.r_Heater),false),				//HEATER
							new MyMenu (getString(R.string.r_OverWriteCnt),false),		//重ね回数
							new MyMenu (getString(R.string.r_DryingTime),false),			//DRYING TIME
							new MyMenu (getString(R.string.r_HeadTravel),false),			//HEAD TRAVEL
							new MyMenu (getString(R.string.r_HeaderDump),false),			//HEADER DUMP
							new MyMenu (getString(R.string.r_Flashing),false),		//FLASHING
							new MyMenu (getString(R.string.r_CleaningMode),false),	//CleaningMode
							new MyMenu (getString(R.string.r_AutoCleaning),false),	//Auto CLEANING
							new MyMenu (getString(R.string.r_PaperOutPut),false),		//ONE SHEET CUT
							new MyMenu (getString(R.string.r_CutType),false),			//CUT TYPE
							new MyMenu (getString(R.string.r_WaitHeat),false),		//WAIT HEAT
							new MyMenu (getString(R.string.r_StickCheck),false),		//STICK CHECK
							new MyMenu (getString(R.string.r_ObliqueCheck),false),	//OBLIQUE CHECK
							new MyMenu (getString(R.string.r_RolledPaperSet),false),	//ロール媒体セット時操作設定
							new MyMenu (getString(R.string.r_StartFeed),false),	//送り量調整
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),false),	//INIT（全て）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),false),	//INIT（全て＋セットアップ）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),false),	//INIT（全て＋セットアップ＋パレット）
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),false),	//ノズルチェックパターン印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),false),	//設定モード印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),false),	//プリンタセットアップリスト情報印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),false),		//パレット印字
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),false),		//キャップクリーニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),false),		//詰まり解消ワイプ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),false),		//詰まり解消パージ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),false),		//強力洗浄
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),false),		//ピニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),false),		//インクチャージ
							new MyMenu (getString(R.string.r_PrinterStatus),false),	//プリンターステータス
							new MyMenu (getString(R.string.r_SleepMode),false),		//SLEEP MODE
							new MyMenu (getString(R.string.r_PrinterCtl),false),		//PrinterControl
					};
				} else {//プリファレンスに何かある時
					// Restoring list for ink sets other than "6" and "8", same order as the
					// default above, each tick read with false as default.
					menus = new MyMenu[] {
						new MyMenu (getString(R.string.r_UserType),pref_menu.getBoolean(getString(R.string.r_UserType),false)),				//UserType
						new MyMenu (getString(R.string.r_PrintMode),pref_menu.getBoolean(getString(R.string.r_PrintMode),false)),			//プリントモード
						new MyMenu (getString(R.string.r_Effect),pref_menu.getBoolean(getString(R.string.r_Effect),false)),					//EFFECT
						new MyMenu (getString(R.string.r_PF_Adjust),pref_menu.getBoolean(getString(R.string.r_PF_Adjust),false)),		//左右位置調整
						new MyMenu (getString(R.string.r_VacuumFan),pref_menu.getBoolean(getString(R.string.r_VacuumFan),false)),	//吸引FAN
						new MyMenu (getString(R.string.r_MediaSetting),pref_menu.getBoolean(getString(R.string.r_MediaSetting),false)),	//MEDIA
						new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init),pref_menu.getBoolean(getString(R.string.r_UserType)+" "+getString(R.string.r_Init),false)),			//USER TYPEの初期化
						new MyMenu (getString(R.string.r_Heater),pref_menu.getBoolean(getString(R.string.r_Heater),false)),				//HEATER
						new MyMenu (getString(R.string.r_OverWriteCnt),pref_menu.getBoolean(getString(R.string.r_OverWriteCnt),false)),		//重ね回数
						new MyMenu (getString(R.string.r_DryingTime),pref_menu.getBoolean(getString(R.string.r_DryingTime),false)),		//DRYING TIME
						new MyMenu (getString(R.string.r_HeadTravel),pref_menu.getBoolean(getString(R.string.r_HeadTravel),false)),		//HEAD TRAVEL
						new MyMenu (getString(R.string.r_HeaderDump),pref_menu.getBoolean(getString(R.string.r_HeaderDump),false)),		//HEADER DUMP
						new MyMenu (getString(R.string.r_Flashing),pref_menu.getBoolean(getString(R.string.r_Flashing),false)),			//FLASHING
						new MyMenu (getString(R.string.r_CleaningMode),pref_menu.getBoolean(getString(R.string.r_CleaningMode),false)),		//CleaningMode
						new MyMenu (getString(R.string.r_AutoCleaning),pref_menu.getBoolean(getString(R.string.r_AutoCleaning),false)),		//Auto CLEANING
						new MyMenu (getString(R.string.r_PaperOutPut),pref_menu.getBoolean(getString(R.string.r_PaperOutPut),false)),		//ONE SHEET CUT
						new MyMenu (getString(R.string.r_CutType),pref_menu.getBoolean(getString(R.string.r_CutType),false)),				//CUT TYPE
						new MyMenu (getString(R.string.r_WaitHeat),pref_menu.getBoolean(getString(R.string.r_WaitHeat),false)),			//WAIT HEAT
						new MyMenu (getString(R.string.r_StickCheck),pref_menu.getBoolean(getString(R.string.r_StickCheck),false)),		//STICK CHECK
						new MyMenu (getString(R.string.r_ObliqueCheck),pref_menu.getBoolean(getString(R.string.r_ObliqueCheck),false)),	//OBLIQUE CHECK
						new MyMenu (getString(R.string.r_RolledPaperSet),pref_menu.getBoolean(getString(R.string.r_RolledPaperSet),false)),// ロール媒体セット時操作設定
						new MyMenu (getString(R.string.r_StartFeed),pref_menu.getBoolean(getString(R.string.r_StartFeed),false)),//送り量調整
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),false)),	//INIT（全て）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),false)),	//INIT（全て＋セットアップ）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),false)),	//INIT（全て＋セットアップ＋パレット）
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),false)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),false)),	//設定モード印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),false)),	//プリンタ設定印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),false)),	//パレット印字
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),false)),	//キャップクリーニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),false)),	//詰まり解消ワイプ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),false)),	//詰まり解消パージ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),false)),	//強力洗浄
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),false)),	//ピニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),false)),	//インクチャージ
						new MyMenu (getString(R.string.r_PrinterStatus),pref_menu.getBoolean(getString(R.string.r_PrinterStatus),false)),	//プリンターステータス
						new MyMenu (getString(R.string.r_SleepMode),pref_menu.getBoolean(getString(R.string.r_SleepMode),false)),		//SLEEP MODE
						new MyMenu (getString(R.string.r_PrinterCtl),pref_menu.getBoolean(getString(R.string.r_PrinterCtl),false)),		//PrinterControl
					};						
				}
			}else if(!newJob) {
				//プリファレンスが空の時
				menus = new MyMenu[] {
						new MyMenu (getString(R.string.r_UserType)),				//UserType
						new MyMenu (getString(R.string.r_PrintMode)),				//プリントモード
						new MyMenu (getString(R.string.r_Effect)),					//EFFECT
						new MyMenu (getString(R.string.r_PF_Adjust)),		//左右位置調整
						new MyMenu (getString(R.string.r_VacuumFan)),	//吸引FAN
						new MyMenu (getString(R.string.r_MediaSetting)),	//MEDIA
						new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init)),			//USER TYPEの初期化
						new MyMenu (getString(R.string.r_Heater)),				//HEATER
						new MyMenu (getString(R.string.r_OverWriteCnt)),		//重ね回数
						new MyMenu (getString(R.string.r_DryingTime)),			//DRYING TIME
						new MyMenu (getString(R.string.r_HeadTravel)),			//HEAD TRAVEL
						new MyMenu (getString(R.string.r_HeaderDump)),			//HEADER DUMP
						new MyMenu (getString(R.string.r_Flashing)),		//FLASHING
						new MyMenu (getString(R.string.r_CleaningMode)),	//CleaningMode
						new MyMenu (getString(R.string.r_AutoCleaning)),	//Auto CLEANING
						new MyMenu (getString(R.string.r_PaperOutPut)),		//ONE SHEET CUT
						new MyMenu (getString(R.string.r_CutType)),			//CUT TYPE
						new MyMenu (getString(R.string.r_WaitHeat)),		//WAIT HEAT
						new MyMenu (getString(R.string.r_StickCheck)),		//STICK CHECK
						new MyMenu (getString(R.string.r_ObliqueCheck)),	//OBLIQUE CHECK
						new MyMenu (getString(R.string.r_RolledPaperSet)),	//ロール媒体セット時操作設定
						new MyMenu (getString(R.string.r_StartFeed)),	//送り量調整
						new MyMenu (getString(R.string.r_WhiteMaintenance)),		//ホワイトヘッドメンテナンス
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0)),	//INIT（全て）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3)),	//INIT（全て＋セットアップ）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4)),	//INIT（全て＋セットアップ＋パレット）
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint)),	//設定モード印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList)),	//プリンタセットアップリスト情報印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette)),		//パレット印字
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1)),		//キャップクリーニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2)),		//詰まり解消ワイプ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3)),		//詰まり解消パージ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4)),		//強力洗浄
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5)),		//ピニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8)),		//インクチャージ
						new MyMenu (getString(R.string.r_PrinterStatus)),	//プリンターステータス
						new MyMenu (getString(R.string.r_SleepMode)),		//SLEEP MODE
						new MyMenu (getString(R.string.r_PrinterCtl)),		//PrinterControl
				};
			} else {//プリファレンスに何かある時
				// Ink set "6" or "8": the default list just above and this restoring list add
				// r_WhiteMaintenance after r_StartFeed and the r_NozzleCheck_B print after the
				// first nozzle check; a WhiteMaintenance tick saved here is removed by the next
				// save made while InkSet is something else.
				menus = new MyMenu[] {
					new MyMenu (getString(R.string.r_UserType),pref_menu.getBoolean(getString(R.string.r_UserType),false)),				//UserType
					new MyMenu (getString(R.string.r_PrintMode),pref_menu.getBoolean(getString(R.string.r_PrintMode),false)),			//プリントモード
					new MyMenu (getString(R.string.r_Effect),pref_menu.getBoolean(getString(R.string.r_Effect),false)),					//EFFECT
					new MyMenu (getString(R.string.r_PF_Adjust),pref_menu.getBoolean(getString(R.string.r_PF_Adjust),false)),		//左右位置調整
					new MyMenu (getString(R.string.r_VacuumFan),pref_menu.getBoolean(getString(R.string.r_VacuumFan),false)),	//吸引FAN
					new MyMenu (getString(R.string.r_MediaSetting),pref_menu.getBoolean(getString(R.string.r_MediaSetting),false)),	//MEDIA
					new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init),pref_menu.getBoolean(getString(R.string.r_UserType)+" "+getString(R.string.r_Init),false)),			//USER TYPEの初期化
					new MyMenu (getString(R.string.r_Heater),pref_menu.getBoolean(getString(R.string.r_Heater),false)),				//HEATER
					new MyMenu (getString(R.string.r_OverWriteCnt),pref_menu.getBoolean(getString(R.string.r_OverWriteCnt),false)),		//重ね回数
					new MyMenu (getString(R.string.r_DryingTime),pref_menu.getBoolean(getString(R.string.r_DryingTime),false)),		//DRYING TIME
					new MyMenu (getString(R.string.r_HeadTravel),pref_menu.getBoolean(getString(R.string.r_HeadTravel),false)),		//HEAD TRAVEL
					new MyMenu (getString(R.string.r_HeaderDump),pref_menu.getBoolean(getString(R.string.r_HeaderDump),false)),		//HEADER DUMP
					new MyMenu (getString(R.string.r_Flashing),pref_menu.getBoolean(getString(R.string.r_Flashing),false)),			//FLASHING
					new MyMenu (getString(R.string.r_CleaningMode),pref_menu.getBoolean(getString(R.string.r_CleaningMode),false)),		//CleaningMode
					new MyMenu (getString(R.string.r_AutoCleaning),pref_menu.getBoolean(getString(R.string.r_AutoCleaning),false)),		//Auto CLEANING
					new MyMenu (getString(R.string.r_PaperOutPut),pref_menu.getBoolean(getString(R.string.r_PaperOutPut),false)),		//ONE SHEET CUT
					new MyMenu (getString(R.string.r_CutType),pref_menu.getBoolean(getString(R.string.r_CutType),false)),				//CUT TYPE
					new MyMenu (getString(R.string.r_WaitHeat),pref_menu.getBoolean(getString(R.string.r_WaitHeat),false)),			//WAIT HEAT
					new MyMenu (getString(R.string.r_StickCheck),pref_menu.getBoolean(getString(R.string.r_StickCheck),false)),		//STICK CHECK
					new MyMenu (getString(R.string.r_ObliqueCheck),pref_menu.getBoolean(getString(R.string.r_ObliqueCheck),false)),	//OBLIQUE CHECK
					new MyMenu (getString(R.string.r_RolledPaperSet),pref_menu.getBoolean(getString(R.string.r_RolledPaperSet),false)),// ロール媒体セット時操作設定
					new MyMenu (getString(R.string.r_StartFeed),pref_menu.getBoolean(getString(R.string.r_StartFeed),false)),//送り量調整
					new MyMenu (getString(R.string.r_WhiteMaintenance),pref_menu.getBoolean(getString(R.string.r_WhiteMaintenance),false)),		//ホワイトヘッドメンテナンス
					new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),false)),	//INIT（全て）
					new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),false)),	//INIT（全て＋セットアップ）
					new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),false)),	//INIT（全て＋セットアップ＋パレット）
					new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),false)),	//ノズルチェックパターン印字
					new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B),false)),	//ノズルチェックパターン印字
					new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),false)),	//設定モード印字
					new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),false)),	//プリンタ設定印字
					new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),false)),	//パレット印字
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),false)),	//キャップクリーニング
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),false)),	//詰まり解消ワイプ
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),false)),	//詰まり解消パージ
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),false)),	//強力洗浄
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),false)),	//ピニング
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),false)),	//インクチャージ
					new MyMenu (getString(R.string.r_PrinterStatus),pref_menu.getBoolean(getString(R.string.r_PrinterStatus),false)),	//プリンターステータス
					new MyMenu (getString(R.string.r_SleepMode),pref_menu.getBoolean(getString(R.string.r_SleepMode),false)),		//SLEEP MODE
					new MyMenu (getString(R.string.r_PrinterCtl),pref_menu.getBoolean(getString(R.string.r_PrinterCtl),false)),		//PrinterControl
				};						
			}
		//IO1モデル
		} else if(SerialNum.substring(0, 3).equals("IO1")) {
			// Same saved-menu test as the other models, keyed on the UserType label.
			boolean newJob = pref_menu.contains(getString(R.string.r_UserType));
			Log.d(TAG,"プリファレンスチェック:"+newJob);
			// InkSet chooses between the two IO1 lists; an absent key reads as "".
			inkSet = pref_remote.getString("InkSet", "");
			// Only "2" selects the lists with the r_NozzleCheck_B print; any other value,
			// including "", uses the lists without it. Both IO1 variants add r_HeaterAutoOff and
			// the r_Cleaning_7 and r_Cleaning_6 maintenance entries and leave out r_SleepMode, and
			// neither checks RemoteVer.
			if(inkSet.equals("2")) {
				// Ink set "2" with no saved menu: unticked defaults via the one-argument
				// constructor.
				if(!newJob) {
					//プリファレンスが空の時
					menus = new MyMenu[] {
							new MyMenu (getString(R.string.r_UserType)),				//UserType
							new MyMenu (getString(R.string.r_PrintMode)),				//プリントモード
							new MyMenu (getString(R.string.r_Effect)),					//EFFECT
							new MyMenu (getString(R.string.r_PF_Adjust)),		//左右位置調整
							new MyMenu (getString(R.string.r_VacuumFan)),	//吸引FAN
							new MyMenu (getString(R.string.r_MediaSetting)),	//MEDIA
							new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init)),			//USER TYPEの初期化
							new MyMenu (getString(R.string.r_Heater)),				//HEATER
							new MyMenu (getString(R.string.r_OverWriteCnt)),		//重ね回数
							new MyMenu (getString(R.string.r_DryingTime)),			//DRYING TIME
							new MyMenu (getString(R.string.r_HeadTravel)),			//HEAD TRAVEL
							new MyMenu (getString(R.string.r_HeaderDump)),			//HEADER DUMP
							new MyMenu (getString(R.string.r_Flashing)),		//FLASHING
							new MyMenu (getString(R.string.r_CleaningMode)),	//CleaningMode
							new MyMenu (getString(R.string.r_AutoCleaning)),	//Auto CLEANING
							new MyMenu (getString(R.string.r_PaperOutPut)),		//ONE SHEET CUT
							new MyMenu (getString(R.string.r_CutType)),			//CUT TYPE 
							new MyMenu (getString(R.string.r_WaitHeat)),		//WAIT HEAT
							new MyMenu (getString(R.string.r_StickCheck)),		//STICK CHECK
							new MyMenu (getString(R.string.r_ObliqueCheck)),	//OBLIQUE CHECK
							new MyMenu (getString(R.string.r_RolledPaperSet)),	//ロール媒体セット時操作設定
							new MyMenu (getString(R.string.r_StartFeed)),	// 開始時送り量
							new MyMenu (getString(R.string.r_HeaterAutoOff)),	//HeaterAutoOff
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0)),	//INIT（全て）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3)),	//INIT（全て＋セットアップ）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4)),	//INIT（全て＋セットアップ＋パレット）
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck)),	//ノズルチェックパターン印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B)),	//ノズルチェックパターン印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint)),	//設定モード印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList)),	//プリンタセットアップリスト情報印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette)),		//パレット印字
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1)),		//キャップクリーニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2)),		//詰まり解消ワイプ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3)),		//詰まり解消パージ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4)),		//強力洗浄
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_7)),		//自動清掃パラメータ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5)),		//ピニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_6)),		//ワイパーユニット待機位置変更
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8)),		//インクチャージ
							new MyMenu (getString(R.string.r_PrinterStatus)),	//プリンターステータス
							new MyMenu (getString(R.string.r_PrinterCtl)),		//PrinterControl
					};
				} else {//プリファレンスに何かある時
					// Restoring list for ink set "2", in the same order as its default list above.
					menus = new MyMenu[] {
						new MyMenu (getString(R.string.r_UserType),pref_menu.getBoolean(getString(R.string.r_UserType),false)),				//UserType
						new MyMenu (getString(R.string.r_PrintMode),pref_menu.getBoolean(getString(R.string.r_PrintMode),false)),			//プリントモード
						new MyMenu (getString(R.string.r_Effect),pref_menu.getBoolean(getString(R.string.r_Effect),false)),					//EFFECT
						new MyMenu (getString(R.string.r_PF_Adjust),pref_menu.getBoolean(getString(R.string.r_PF_Adjust),false)),		//左右位置調整
						new MyMenu (getString(R.string.r_VacuumFan),pref_menu.getBoolean(getString(R.string.r_VacuumFan),false)),	//吸引FAN
						new MyMenu (getString(R.string.r_MediaSetting),pref_menu.getBoolean(getString(R.string.r_MediaSetting),false)),	//MEDIA
						new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init),pref_menu.getBoolean(getString(R.string.r_UserType)+" "+getString(R.string.r_Init),false)),			//USER TYPEの初期化
						new MyMenu (getString(R.string.r_Heater),pref_menu.getBoolean(getString(R.string.r_Heater),false)),				//HEATER
						new MyMenu (getString(R.string.r_OverWriteCnt),pref_menu.getBoolean(getString(R.string.r_OverWriteCnt),false)),		//重ね回数
						new MyMenu (getString(R.string.r_DryingTime),pref_menu.getBoolean(getString(R.string.r_DryingTime),false)),		//DRYING TIME
						new MyMenu (getString(R.string.r_HeadTravel),pref_menu.getBoolean(getString(R.string.r_HeadTravel),false)),		//HEAD TRAVEL
						new MyMenu (getString(R.string.r_HeaderDump),pref_menu.getBoolean(getString(R.string.r_HeaderDump),false)),		//HEADER DUMP
						new MyMenu (getString(R.string.r_Flashing),pref_menu.getBoolean(getString(R.string.r_Flashing),false)),			//FLASHING
						new MyMenu (getString(R.string.r_CleaningMode),pref_menu.getBoolean(getString(R.string.r_CleaningMode),false)),		//CleaningMode
						new MyMenu (getString(R.string.r_AutoCleaning),pref_menu.getBoolean(getString(R.string.r_AutoCleaning),false)),		//Auto CLEANING
						new MyMenu (getString(R.string.r_PaperOutPut),pref_menu.getBoolean(getString(R.string.r_PaperOutPut),false)),		//ONE SHEET CUT
						new MyMenu (getString(R.string.r_CutType),pref_menu.getBoolean(getString(R.string.r_CutType),false)),				//CUT TYPE
						new MyMenu (getString(R.string.r_WaitHeat),pref_menu.getBoolean(getString(R.string.r_WaitHeat),false)),			//WAIT HEAT
						new MyMenu (getString(R.string.r_StickCheck),pref_menu.getBoolean(getString(R.string.r_StickCheck),false)),		//STICK CHECK
						new MyMenu (getString(R.string.r_ObliqueCheck),pref_menu.getBoolean(getString(R.string.r_ObliqueCheck),false)),	//OBLIQUE CHECK
						new MyMenu (getString(R.string.r_RolledPaperSet),pref_menu.getBoolean(getString(R.string.r_RolledPaperSet),false)),// ロール媒体セット時操作設定
						new MyMenu (getString(R.string.r_StartFeed),pref_menu.getBoolean(getString(R.string.r_StartFeed),false)),// 開始時送り量
						new MyMenu (getString(R.string.r_HeaterAutoOff),pref_menu.getBoolean(getString(R.string.r_HeaterAutoOff),false)),//HeaterAutoOff
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),false)),	//INIT（全て）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),false)),	//INIT（全て＋セットアップ）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),false)),	//INIT（全て＋セットアップ＋パレット）
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),false)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B),false)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),false)),	//設定モード印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),false)),	//プリンタ設定印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),false)),	//パレット印字
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),false)),	//キャップクリーニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),false)),	//詰まり解消ワイプ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),false)),	//詰まり解消パージ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),false)),	//強力洗浄
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_7),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_7),false)),	//自動清掃パラメータ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),false)),	//ピニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_6),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_6),false)),	//ワイパーユニット待機位置変更
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),false)),	//インクチャージ
						new MyMenu (getString(R.string.r_PrinterStatus),pref_menu.getBoolean(getString(R.string.r_PrinterStatus),false)),	//プリンターステータス
						new MyMenu (getString(R.string.r_PrinterCtl),pref_menu.getBoolean(getString(R.string.r_PrinterCtl),false)),		//PrinterControl
					};						
				}
			}  else if(!newJob) {
				//プリファレンスが空の時
				menus = new MyMenu[] {
						new MyMenu (getString(R.string.r_UserType)),				//UserType
						new MyMenu (getString(R.string.r_PrintMode)),				//プリントモード
						new MyMenu (getString(R.string.r_Effect)),					//EFFECT
						new MyMenu (getString(R.string.r_PF_Adjust)),		//左右位置調整
						new MyMenu (getString(R.string.r_VacuumFan)),	//吸引FAN
						new MyMenu (getString(R.string.r_MediaSetting)),	//MEDIA
						new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init)),			//USER TYPEの初期化
						new MyMenu (getString(R.string.r_Heater)),				//HEATER
						new MyMenu (getString(R.string.r_OverWriteCnt)),		//重ね回数
						new MyMenu (getString(R.string.r_DryingTime)),			//DRYING TIME
						new MyMenu (getString(R.string.r_HeadTravel)),			//HEAD TRAVEL
						new MyMenu (getString(R.string.r_HeaderDump)),			//HEADER DUMP
						new MyMenu (getString(R.string.r_Flashing)),		//FLASHING
						new MyMenu (getString(R.string.r_CleaningMode)),	//CleaningMode
						new MyMenu (getString(R.string.r_AutoCleaning)),	//Auto CLEANING
						new MyMenu (getString(R.string.r_PaperOutPut)),		//ONE SHEET CUT
						new MyMenu (getString(R.string.r_CutType)),			//CUT TYPE
						new MyMenu (getString(R.string.r_WaitHeat)),		//WAIT HEAT
						new MyMenu (getString(R.string.r_StickCheck)),		//STICK CHECK
						new MyMenu (getString(R.string.r_ObliqueCheck)),	//OBLIQUE CHECK
						new MyMenu (getString(R.string.r_RolledPaperSet)),	//ロール媒体セット時操作設定
						new MyMenu (getString(R.string.r_StartFeed)),	// 開始時送り量
						new MyMenu (getString(R.string.r_HeaterAutoOff)),	//HeaterAutoOff
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0)),	//INIT（全て）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3)),	//INIT（全て＋セットアップ）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4)),	//INIT（全て＋セットアップ＋パレット）
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint)),	//設定モード印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList)),	//プリンタセットアップリスト情報印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette)),		//パレット印字
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1)),		//キャップクリーニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2)),		//詰まり解消ワイプ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3)),		//詰まり解消パージ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4)),		//強力洗浄
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_7)),		//自動清掃パラメータ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5)),		//ピニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_6)),		//ワイパーユニット待機位置変更
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8)),		//インクチャージ
						new MyMenu (getString(R.string.r_PrinterStatus)),	//プリンターステータス
						new MyMenu (getString(R.string.r_PrinterCtl)),		//PrinterControl
				};
			} else {//プリファレンスに何かある時
				// Restoring list for other IO1 ink sets, matching the order of the default list
				// above.
				menus = new MyMenu[] {
					new MyMenu (getString(R.string.r_UserType),pref_menu.getBoolean(getString(R.string.r_UserType),false)),				//UserType
					new MyMenu (getString(R.string.r_PrintMode),pref_menu.getBoolean(getString(R.string.r_PrintMode),false)),			//プリントモード
					new MyMenu (getString(R.string.r_Effect),pref_menu.getBoolean(getString(R.string.r_Effect),false)),					//EFFECT
					new MyMenu (getString(R.string.r_PF_Adjust),pref_menu.getBoolean(getString(R.string.r_PF_Adjust),false)),		//左右位置調整
					new MyMenu (getString(R.string.r_VacuumFan),pref_menu.getBoolean(getString(R.string.r_VacuumFan),false)),	//吸引FAN
					new MyMenu (getString(R.string.r_MediaSetting),pref_menu.getBoolean(getString(R.string.r_MediaSetting),false)),	//MEDIA
					new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init),pref_menu.getBoolean(getString(R.string.r_UserType)+" "+getString(R.string.r_Init),false)),			//USER TYPEの初期化
					new MyMenu (getString(R.string.r_Heater),pref_menu.getBoolean(getString(R.string.r_Heater),false)),				//HEATER
					new MyMenu (getString(R.string.r_OverWriteCnt),pref_menu.getBoolean(getString(R.string.r_OverWriteCnt),false)),		//重ね回数
					new MyMenu (getString(R.string.r_DryingTime),pref_menu.getBoolean(getString(R.string.r_DryingTime),false)),		//DRYING TIME
					new MyMenu (getString(R.string.r_HeadTravel),pref_menu.getBoolean(getString(R.string.r_HeadTravel),false)),		//HEAD TRAVEL
					new MyMenu (getString(R.string.r_HeaderDump),pref_menu.getBoolean(getString(R.string.r_HeaderDump),false)),		//HEADER DUMP
					new MyMenu (getString(R.string.r_Flashing),pref_menu.getBoolean(getString(R.string.r_Flashing),false)),			//FLASHING
					new MyMenu (getString(R.string.r_CleaningMode),pref_menu.getBoolean(getString(R.string.r_CleaningMode),false)),		//CleaningMode
					new MyMenu (getString(R.string.r_AutoCleaning),pref_menu.getBoolean(getString(R.string.r_AutoCleaning),false)),		//Auto CLEANING
					new MyMenu (getString(R.string.r_PaperOutPut),pref_menu.getBoolean(getString(R.string.r_PaperOutPut),false)),		//ONE SHEET CUT
					new MyMenu (getString(R.string.r_CutType),pref_menu.getBoolean(getString(R.string.r_CutType),false)),				//CUT TYPE
					new MyMenu (getString(R.string.r_WaitHeat),pref_menu.getBoolean(getString(R.string.r_WaitHeat),false)),			//WAIT HEAT
					new MyMenu (getString(R.string.r_StickCheck),pref_menu.getBoolean(getString(R.string.r_StickCheck),false)),		//STICK CHECK
					new MyMenu (getString(R.string.r_ObliqueCheck),pref_menu.getBoolean(getString(R.string.r_ObliqueCheck),false)),	//OBLIQUE CHECK
					new MyMenu (getString(R.string.r_RolledPaperSet),pref_menu.getBoolean(getString(R.string.r_RolledPaperSet),false)),// ロール媒体セット時操作設定
					new MyMenu (getString(R.string.r_StartFeed),pref_menu.getBoolean(getString(R.string.r_StartFeed),false)),// 開始時送り量
					new MyMenu (getString(R.string.r_HeaterAutoOff),pref_menu.getBoolean(getString(R.string.r_HeaterAutoOff),false)),//HeaterAutoOff
					new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),false)),	//INIT（全て）
					new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),false)),	//INIT（全て＋セットアップ）
					new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),false)),	//INIT（全て＋セットアップ＋パレット）
					new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),false)),	//ノズルチェックパターン印字
					new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),false)),	//設定モード印字
					new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),false)),	//プリンタ設定印字
					new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),false)),	//パレット印字
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),false)),	//キャップクリーニング
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),false)),	//詰まり解消ワイプ
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),false)),	//詰まり解消パージ
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),false)),	//強力洗浄
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_7),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_7),false)),	//自動清掃パラメータ
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),false)),	//ピニング
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_6),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_6),false)),	//ワイパーユニット待機位置変更
					new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),false)),	//インクチャージ
					new MyMenu (getString(R.string.r_PrinterStatus),pref_menu.getBoolean(getString(R.string.r_PrinterStatus),false)),	//プリンターステータス
					new MyMenu (getString(R.string.r_PrinterCtl),pref_menu.getBoolean(getString(R.string.r_PrinterCtl),false)),		//PrinterControl
				};						
			}
		//HI3モデル
		} else if(SerialNum.substring(0, 3).equals("HI3")) {
			// Same saved-menu test as the other models, keyed on the UserType label.
			boolean newJob = pref_menu.contains(getString(R.string.r_UserType));
			Log.d(TAG,"プリファレンスチェック:"+newJob);
			// RemoteVer 6 or above adds r_ShowEdges after r_LowSpeed and r_UVScan after
			// r_WhiteMaintenance. HI3 lists add r_LowSpeed, r_TopEdge, r_EndEdge, r_MultiLayer and
			// the r_InitAll_5 initialisation, and lack r_Heater, r_CleaningMode, r_PaperOutPut,
			// r_CutType, r_WaitHeat, r_StickCheck, r_ObliqueCheck, r_RolledPaperSet and
			// r_StartFeed.
			if(Integer.parseInt(remote_ver) >= 6) {
				// RemoteVer 6 or above with no saved menu: unticked defaults.
				if(!newJob) {
					//プリファレンスが空の時
					menus = new MyMenu[] {
							new MyMenu (getString(R.string.r_UserType)),				//UserType
							new MyMenu (getString(R.string.r_PrintMode)),				//プリントモード
							new MyMenu (getString(R.string.r_Effect)),					//EFFECT
							new MyMenu (getString(R.string.r_PF_Adjust)),		//左右位置調整
							new MyMenu (getString(R.string.r_VacuumFan)),	//吸引FAN
							new MyMenu (getString(R.string.r_MediaSetting)),	//MEDIA
							new MyMenu (getString(R.string.r_LowSpeed)),		//低速定着
							new MyMenu (getString(R.string.r_ShowEdges)),		//Show Edges
							new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init)),			//USER TYPEの初期化
							new MyMenu (getString(R.string.r_OverWriteCnt)),		//重ね回数
							new MyMenu (getString(R.string.r_DryingTime)),			//DRYING TIME
							new MyMenu (getString(R.string.r_HeadTravel)),			//HEAD TRAVEL
							new MyMenu (getString(R.string.r_TopEdge)),			//TOP EDGE
							new MyMenu (getString(R.string.r_EndEdge)),			//END EDGE
							new MyMenu (getString(R.string.r_HeaderDump)),			//HEADER DUMP
							new MyMenu (getString(R.string.r_Flashing)),		//FLASHING
							new MyMenu (getString(R.string.r_AutoCleaning)),	//Auto CLEANING
							new MyMenu (getString(R.string.r_MultiLayer)),		//重ね数
							new MyMenu (getString(R.string.r_WhiteMaintenance)),	//ホワイトヘッドメンテナンス
							new MyMenu (getString(R.string.r_UVScan)),			//UVスキャンモード
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0)),	//INIT（全て）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3)),	//INIT（全て＋セットアップ）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4)),	//INIT（全て＋セットアップ＋パレット）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_5)),	//INIT(360°)
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck)),	//ノズルチェックパターン印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B)),	//ノズルチェックパターン印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint)),	//設定モード印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList)),	//プリンタセットアップリスト情報印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette)),		//パレット印字
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1)),		//キャップクリーニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2)),		//詰まり解消ワイプ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3)),		//詰まり解消パージ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4)),		//強力洗浄
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5)),		//ピニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8)),		//インクチャージ
							new MyMenu (getString(R.string.r_PrinterStatus)),	//プリンターステータス
							new MyMenu (getString(R.string.r_SleepMode)),		//SLEEP MODE
							new MyMenu (getString(R.string.r_PrinterCtl)),		//PrinterControl
					};
				} else {//プリファレンスに何かある時
					// Restoring list for RemoteVer 6 or above, same order as the default above.
					menus = new MyMenu[] {
						new MyMenu (getString(R.string.r_UserType),pref_menu.getBoolean(getString(R.string.r_UserType),false)),				//UserType
						new MyMenu (getString(R.string.r_PrintMode),pref_menu.getBoolean(getString(R.string.r_PrintMode),false)),			//プリントモード
						new MyMenu (getString(R.string.r_Effect),pref_menu.getBoolean(getString(R.string.r_Effect),false)),					//EFFECT
						new MyMenu (getString(R.string.r_PF_Adjust),pref_menu.getBoolean(getString(R.string.r_PF_Adjust),false)),		//左右位置調整
						new MyMenu (getString(R.string.r_VacuumFan),pref_menu.getBoolean(getString(R.string.r_VacuumFan),false)),	//吸引FAN
						new MyMenu (getString(R.string.r_MediaSetting),pref_menu.getBoolean(getString(R.string.r_MediaSetting),false)),	//MEDIA
						new MyMenu (getString(R.string.r_LowSpeed),pref_menu.getBoolean(getString(R.string.r_LowSpeed),false)),		//低速定着
						new MyMenu (getString(R.string.r_ShowEdges),pref_menu.getBoolean(getString(R.string.r_ShowEdges),false)),		//Show Edges
						new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init),pref_menu.getBoolean(getString(R.string.r_UserType)+" "+getString(R.string.r_Init),false)),			//USER TYPEの初期化
						new MyMenu (getString(R.string.r_OverWriteCnt),pref_menu.getBoolean(getString(R.string.r_OverWriteCnt),false)),		//重ね回数
						new MyMenu (getString(R.string.r_DryingTime),pref_menu.getBoolean(getString(R.string.r_DryingTime),false)),		//DRYING TIME
						new MyMenu (getString(R.string.r_HeadTravel),pref_menu.getBoolean(getString(R.string.r_HeadTravel),false)),		//HEAD TRAVEL
						new MyMenu (getString(R.string.r_TopEdge),pref_menu.getBoolean(getString(R.string.r_TopEdge),false)),		//TOP EDGE
						new MyMenu (getString(R.string.r_EndEdge),pref_menu.getBoolean(getString(R.string.r_EndEdge),false)),		//END EDGE
						new MyMenu (getString(R.string.r_HeaderDump),pref_menu.getBoolean(getString(R.string.r_HeaderDump),false)),		//HEADER DUMP
						new MyMenu (getString(R.string.r_Flashing),pref_menu.getBoolean(getString(R.string.r_Flashing),false)),			//FLASHING
						new MyMenu (getString(R.string.r_AutoCleaning),pref_menu.getBoolean(getString(R.string.r_AutoCleaning),false)),		//Auto CLEANING
						new MyMenu (getString(R.string.r_MultiLayer),pref_menu.getBoolean(getString(R.string.r_MultiLayer),false)),		//重ね数
						new MyMenu (getString(R.string.r_WhiteMaintenance),pref_menu.getBoolean(getString(R.string.r_WhiteMaintenance),false)),		//ホワイトヘッドメンテナンス
						new MyMenu (getString(R.string.r_UVScan),pref_menu.getBoolean(getString(R.string.r_UVScan),false)),		//UVスキャンモード
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),false)),	//INIT（全て）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),false)),	//INIT（全て＋セットアップ）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),false)),	//INIT（全て＋セットアップ＋パレット）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_5),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_5),false)),	//INIT(360°)
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),false)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B),false)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),false)),	//設定モード印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),false)),	//プリンタ設定印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),false)),	//パレット印字
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),false)),	//キャップクリーニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),false)),	//詰まり解消ワイプ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),false)),	//詰まり解消パージ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),false)),	//強力洗浄
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),false)),	//ピニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),false)),	//インクチャージ
						new MyMenu (getString(R.string.r_PrinterStatus),pref_menu.getBoolean(getString(R.string.r_PrinterStatus),false)),	//プリンターステータス
						new MyMenu (getString(R.string.r_SleepMode),pref_menu.getBoolean(getString(R.string.r_SleepMode),false)),		//SLEEP MODE
						new MyMenu (getString(R.string.r_PrinterCtl),pref_menu.getBoolean(getString(R.string.r_PrinterCtl),false)),		//PrinterControl
					};						
				}
			}else {
				// RemoteVer below 6: the HI3 list without r_ShowEdges and r_UVScan.
				if(!newJob) {
					//プリファレンスが空の時
					menus = new MyMenu[] {
							new MyMenu (getString(R.string.r_UserType)),				//UserType
							new MyMenu (getString(R.string.r_PrintMode)),				//プリントモード
							new MyMenu (getString(R.string.r_Effect)),					//EFFECT
							new MyMenu (getString(R.string.r_PF_Adjust)),		//左右位置調整
							new MyMenu (getString(R.string.r_VacuumFan)),	//吸引FAN
							new MyMenu (getString(R.string.r_MediaSetting)),	//MEDIA
							new MyMenu (getString(R.string.r_LowSpeed)),		//低速定着
							new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init)),			//USER TYPEの初期化
							new MyMenu (getString(R.string.r_OverWriteCnt)),		//重ね回数
							new MyMenu (getString(R.string.r_DryingTime)),			//DRYING TIME
							new MyMenu (getString(R.string.r_HeadTravel)),			//HEAD TRAVEL
							new MyMenu (getString(R.string.r_TopEdge)),			//TOP EDGE
							new MyMenu (getString(R.string.r_EndEdge)),			//END EDGE
							new MyMenu (getString(R.string.r_HeaderDump)),			//HEADER DUMP
							new MyMenu (getString(R.string.r_Flashing)),		//FLASHING
							new MyMenu (getString(R.string.r_AutoCleaning)),	//Auto CLEANING
							new MyMenu (getString(R.string.r_MultiLayer)),		//重ね数
							new MyMenu (getString(R.string.r_WhiteMaintenance)),	//ホワイトヘッドメンテナンス
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0)),	//INIT（全て）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3)),	//INIT（全て＋セットアップ）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4)),	//INIT（全て＋セットアップ＋パレット）
							new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_5)),	//INIT(360°)
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck)),	//ノズルチェックパターン印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B)),	//ノズルチェックパターン印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint)),	//設定モード印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList)),	//プリンタセットアップリスト情報印字
							new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette)),		//パレット印字
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1)),		//キャップクリーニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2)),		//詰まり解消ワイプ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3)),		//詰まり解消パージ
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4)),		//強力洗浄
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5)),		//ピニング
							new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8)),		//インクチャージ
							new MyMenu (getString(R.string.r_PrinterStatus)),	//プリンターステータス
							new MyMenu (getString(R.string.r_SleepMode)),		//SLEEP MODE
							new MyMenu (getString(R.string.r_PrinterCtl)),		//PrinterControl
					};
				} else {//プリファレンスに何かある時
					// Restoring list for RemoteVer below 6; ShowEdges or UVScan keys from an
					// earlier save are left unread until the next save clears them.
					menus = new MyMenu[] {
						new MyMenu (getString(R.string.r_UserType),pref_menu.getBoolean(getString(R.string.r_UserType),false)),				//UserType
						new MyMenu (getString(R.string.r_PrintMode),pref_menu.getBoolean(getString(R.string.r_PrintMode),false)),			//プリントモード
						new MyMenu (getString(R.string.r_Effect),pref_menu.getBoolean(getString(R.string.r_Effect),false)),					//EFFECT
						new MyMenu (getString(R.string.r_PF_Adjust),pref_menu.getBoolean(getString(R.string.r_PF_Adjust),false)),		//左右位置調整
						new MyMenu (getString(R.string.r_VacuumFan),pref_menu.getBoolean(getString(R.string.r_VacuumFan),false)),	//吸引FAN
						new MyMenu (getString(R.string.r_MediaSetting),pref_menu.getBoolean(getString(R.string.r_MediaSetting),false)),	//MEDIA
						new MyMenu (getString(R.string.r_LowSpeed),pref_menu.getBoolean(getString(R.string.r_LowSpeed),false)),		//低速定着
						new MyMenu (getString(R.string.r_UserType)+" "+getString(R.string.r_Init),pref_menu.getBoolean(getString(R.string.r_UserType)+" "+getString(R.string.r_Init),false)),			//USER TYPEの初期化
						new MyMenu (getString(R.string.r_OverWriteCnt),pref_menu.getBoolean(getString(R.string.r_OverWriteCnt),false)),		//重ね回数
						new MyMenu (getString(R.string.r_DryingTime),pref_menu.getBoolean(getString(R.string.r_DryingTime),false)),		//DRYING TIME
						new MyMenu (getString(R.string.r_HeadTravel),pref_menu.getBoolean(getString(R.string.r_HeadTravel),false)),		//HEAD TRAVEL
						new MyMenu (getString(R.string.r_TopEdge),pref_menu.getBoolean(getString(R.string.r_TopEdge),false)),		//TOP EDGE
						new MyMenu (getString(R.string.r_EndEdge),pref_menu.getBoolean(getString(R.string.r_EndEdge),false)),		//END EDGE
						new MyMenu (getString(R.string.r_HeaderDump),pref_menu.getBoolean(getString(R.string.r_HeaderDump),false)),		//HEADER DUMP
						new MyMenu (getString(R.string.r_Flashing),pref_menu.getBoolean(getString(R.string.r_Flashing),false)),			//FLASHING
						new MyMenu (getString(R.string.r_AutoCleaning),pref_menu.getBoolean(getString(R.string.r_AutoCleaning),false)),		//Auto CLEANING
						new MyMenu (getString(R.string.r_MultiLayer),pref_menu.getBoolean(getString(R.string.r_MultiLayer),false)),		//重ね数
						new MyMenu (getString(R.string.r_WhiteMaintenance),pref_menu.getBoolean(getString(R.string.r_WhiteMaintenance),false)),		//ホワイトヘッドメンテナンス
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_0),false)),	//INIT（全て）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_3),false)),	//INIT（全て＋セットアップ）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_4),false)),	//INIT（全て＋セットアップ＋パレット）
						new MyMenu (getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_5),pref_menu.getBoolean(getString(R.string.r_Init)+" "+getString(R.string.r_InitAll_5),false)),	//INIT(360°)
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck),false)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_NozzleCheck_B),false)),	//ノズルチェックパターン印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_ModePrint),false)),	//設定モード印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_SetupList),false)),	//プリンタ設定印字
						new MyMenu (getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),pref_menu.getBoolean(getString(R.string.r_TestPrint)+" "+getString(R.string.r_Palette),false)),	//パレット印字
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_1),false)),	//キャップクリーニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_2),false)),	//詰まり解消ワイプ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_3),false)),	//詰まり解消パージ
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_4),false)),	//強力洗浄
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_5),false)),	//ピニング
						new MyMenu (getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),pref_menu.getBoolean(getString(R.string.r_Maintenance)+" "+getString(R.string.r_Cleaning_8),false)),	//インクチャージ
						new MyMenu (getString(R.string.r_PrinterStatus),pref_menu.getBoolean(getString(R.string.r_PrinterStatus),false)),	//プリンターステータス
						new MyMenu (getString(R.string.r_SleepMode),pref_menu.getBoolean(getString(R.string.r_SleepMode),false)),		//SLEEP MODE
						new MyMenu (getString(R.string.r_PrinterCtl),pref_menu.getBoolean(getString(R.string.r_PrinterCtl),false)),		//PrinterControl
					};						
				}
			}
		}
		// The adapter receives a fresh ArrayList holding the same MyMenu references as menus, in
		// the same order, so changes made through the list are visible in the array.
		ArrayList<MyMenu> list = new ArrayList<MyMenu>();
		list.addAll(Arrays.asList(menus));
		// Row layout, text binding and checkbox binding are handled by MenuArrayAdapter.getView.
		listAdapter = new MenuArrayAdapter(this,list);
		//ListViewにアダプターをセットする
		mainListView.setAdapter(listAdapter);
	}
	//アイテムクリックでCheckBoxオンオフ
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggles the tapped entry in the model first, then pushes the new state into the row's
		// checkbox through the holder stored as the row's tag by getView; without the second step
		// the checkbox would keep showing the old state until the row is rebound.
		Log.d(TAG,"onItemClick Start");
		Log.d(TAG,"  position = "+ position);
		// Position indexes listAdapter, whose items are the objects in menus, so this toggle is
		// what the save loop later reads.
		MyMenu item = (MyMenu)listAdapter.getItem(position);
		// Flips the stored flag: an unticked entry becomes ticked and a ticked one unticked.
		item.checkBoxChange() ;
		// The tag is the MyMenuViewHolder set when MenuArrayAdapter inflated this row; recycled
		// rows keep the same holder.
		MyMenuViewHolder menuHolder = (MyMenuViewHolder)view.getTag();
		// setChecked on the view does not fire the checkbox's OnClickListener, so the item is not
		// toggled a second time.
		menuHolder.getCheckBox().setChecked(item.getChecked());
		Log.d(TAG,"  item:"+item.getName());
		Log.d(TAG,"  checkbox:"+item.getChecked());
	}
	
	//Activityから戻った時
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards result code -2 from a started activity as this activity's own result -2 and
		// finishes; any other result code leaves this screen open.
		Log.d(TAG,"onActivityResult Start");
		Log.d(TAG,"  requestCode:"+requestCode);
		Log.d(TAG,"  resultCode:"+resultCode);
		switch(resultCode) {
		case -2 :
			// -2 is passed with null data here, whereas the home button passes an empty Intent
			// with the same code.
			setResult(-2, null);
			finish();
			break;
			
		default :
			break;
		}
		
	}

	//ボタンがクリックされた時
	@Override
	public void onClick(View view) {
		// Handles the two footer buttons with listeners: home finishes with -2, and the setting
		// button rewrites pref_menu from menus and finishes with RESULT_OK.
		Log.d(TAG,"onClick Start");
		// Empty Intent returned with the home result.
		Intent intent = new Intent();

		int id = view.getId();
		switch(id) {
		// -2 is the same value onActivityResult forwards, so home and a forwarded -2 end this
		// screen the same way.
		case R.id.homeBtn :
			setResult(-2, intent);
			finish();
			break;
		case R.id.settingBtn :
			// Clearing first removes keys for entries not in the current list, so the file ends
			// holding MyMenuFlag plus exactly the current labels; for an HQ1 printer, a
			// WhiteMaintenance key saved while InkSet was "6" disappears after a save made with
			// InkSet "2".
			pref_menu_edit.clear().commit();
			// MyMenuFlag is stored as int 1 next to the booleans, written again after the clear
			// above removed it.
			pref_menu_edit.putInt("MyMenuFlag", 1);
			pref_menu_edit.commit();
		    // Saves one boolean per entry keyed by its label, reading the same objects the list
		    // toggled. Two entries with identical labels would share one key, the later one in the
		    // array winning.
		    for(int i=0; i < this.menus.length; i++){
		    	MyMenu item = this.menus[i] ;
		    	Log.d(TAG,"  item:"+item.getName());
		    	Log.d(TAG,"  checkbox:"+item.getChecked());
		    	// The key is the label exactly as shown, the same string the restoring arrays in
		    	// onCreate read back.
		    	pref_menu_edit.putBoolean(item.getName(), item.getChecked());
				// Each commit writes synchronously, so the file is updated after every entry
				// rather than once at the end.
				pref_menu_edit.commit();
		    }
		    // Callers receive the same RESULT_OK from the back key, which does not save.
		    setResult(Activity.RESULT_OK,new Intent());
			finish();
			break;
		}
		
	}
	
	/**
	 * Back finishes with RESULT_OK without writing the ticks, so toggles since the last save are
	 * dropped. It returns false for every key and does not call super.onKeyDown.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG,"onKeyDown Start");
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:	//BACKキー押された時の処理
			// The Intent sent with RESULT_OK carries no extras.
			setResult(Activity.RESULT_OK,new Intent());
			finish();
			break;
		}
		// False for all keys, back included, after the switch above.
		return false;
	}
	
	/**
	 * Releases images and text by walking the view tree from the layout's root after
	 * super.onDestroy has run.
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG,"onDestroy Start");
		super.onDestroy();
		// cleanupView calls methods on its argument directly, so R.id.mymenu_edit_list must exist
		// in the content view for this lookup to return a view.
		cleanupView(findViewById(R.id.mymenu_edit_list));
	}
	//イメージ解放
	public static final void cleanupView(View view) {

	    // Recursively clears drawables and text from a view and its descendants. ImageButton is
	    // tested before ImageView because it is a subclass; both branches clear the image in the
	    // same way. The TextView branch also catches Button and CheckBox, which extend TextView.
	    if(view instanceof ImageButton){
	        ImageButton imageButton = (ImageButton)view;
	        imageButton.setImageDrawable(null);
	    }
	    else if(view instanceof ImageView){
	        ImageView iv = (ImageView)view;
	        iv.setImageDrawable(null);
	    }
	    else if(view instanceof SeekBar){
	        // A SeekBar loses both its progress drawable and its thumb.
	        SeekBar sb = (SeekBar)view;
	        sb.setProgressDrawable(null);
	        sb.setThumb(null);
	    }
	    else if(view instanceof TextView){
	        TextView tv = (TextView)view;
	        // Buttons and checkboxes reach this branch too, so their labels are cleared as well.
	        tv.setText(null);
	    }
	    // The background is cleared for every view visited whatever its type, which is why the
	    // argument must not be null.
	    view.setBackgroundDrawable(null);
	    // Containers recurse into their children; for the ListView this covers only the rows
	    // currently attached.
	    if(view instanceof ViewGroup){
	        ViewGroup vg = (ViewGroup)view;
	        // Child count is read once before the loop; nothing in the loop adds or removes
	        // children.
	        int len = vg.getChildCount();
	        for(int i = 0; i < len; i++){
	            cleanupView(vg.getChildAt(i));
	        }
	    }
	}


	
	//アダプターの宣言
	private static class MenuArrayAdapter extends ArrayAdapter<MyMenu> {
		  /**
		   * Created once in the constructor and reused for every row inflation in getView.
		   */
		  private LayoutInflater inflater;
		  
		  /**
		   * Takes the list built from menus in onCreate; the adapter holds those same MyMenu
		   * objects.
		   */
		  public MenuArrayAdapter(Context context,List<MyMenu> menuList) {
		    // Row layout and text view id are given to ArrayAdapter, while getView below inflates
		    // the same layout itself and binds both the label and the checkbox.
		    super(context, R.layout.mymenu_edit_row, R.id.rowTextView, menuList);
		    // Cache the LayoutInflate to avoid asking for a new one each time.
		    inflater = LayoutInflater.from(context) ;
		  }

		  /**
		   * Creates or reuses a row, then binds the item at position: checkbox tag, checked state
		   * and label. New rows get a holder tag and a checkbox click listener once; recycled rows
		   * reuse both, and the listener finds its item through the checkbox tag set on every
		   * bind, so a recycled row updates the item it currently shows.
		   */
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    // MenuItem to display
			MyMenu menu = (MyMenu)this.getItem(position) ;
		    
		    // The child views in each row.
		    CheckBox checkBox  ;
		    // Both child views are assigned on either path below before they are bound.
		    TextView textView   ;
		    // Create a new row view
			if (convertView == null) {
		      // Inflated with a null root, so the row is not attached to a parent here; the
		      // ListView adds the returned view.
		      convertView = inflater.inflate(R.layout.mymenu_edit_row, null);
		      
		      // Find the child views.
		      textView = (TextView) convertView.findViewById(R.id.rowTextView) ;
		      // The checkbox id in the row layout is R.id.checkBox, alongside the text view
		      // R.id.rowTextView.
		      checkBox = (CheckBox) convertView.findViewById(R.id.checkBox) ;
		      
		      // Optimization: Tag the row with it's child views, so we don't have to 
		      // call findViewById() later when we reuse the row.
		      convertView.setTag(new MyMenuViewHolder(textView,checkBox)) ;
		      
		      // If CheckBox is toggled, update the MyMenu it is tagged with.
		      checkBox.setOnClickListener( new View.OnClickListener() {
		        // Copies the checkbox's new state into the MyMenu tagged on it at click time,
		        // keeping model and view in agreement when the checkbox itself is tapped.
		        @Override
		        public void onClick(View v) {
					// Logs the checkbox tap, then the item and its new state.
					Log.d(TAG,"onClick(checkbox) Start");
		          CheckBox cb = (CheckBox) v ;
		          // Reading the tag at click time rather than capturing the local menu keeps
		          // recycled rows pointed at the item they currently display.
		          MyMenu menu  = (MyMenu) cb.getTag()  ;
		          // isChecked already reflects the toggle by the time the click listener runs.
		          menu.setChecked(cb.isChecked()) ;
		          Log.d(TAG,"  item:"+menu.getName());
		          Log.d(TAG,"  checkbox:"+menu.getChecked());
		        }
		      });
		    } 
			//View を再利用する場合
			else {
		    	// Recycled row: the holder set at inflation supplies the child views without
		    	// another findViewById.
		    	MyMenuViewHolder holder = (MyMenuViewHolder) convertView.getTag() ;
		        // Views come from the holder; the listener attached at inflation is still on the
		        // checkbox.
		        checkBox = holder.getCheckBox()   ;
		        textView = holder.getTextView()   ;
		    }
		    
		    // Tag the CheckBox with the MenuItem it is displaying, so that we can
		    // access the MenuItem in onClick() when the CheckBox is toggled.
			checkBox.setTag(menu) ;

			// 各項目へ値をセット
			checkBox.setChecked(menu.getChecked());
			// The label shown is the same string used as the preference key when saving.
			textView.setText(menu.getName());
		    
		    // Returned row carries the holder as its tag, which onItemClick reads.
		    return convertView ;
		  }
		}	
	
	//ViewHolder
	private static class MyMenuViewHolder {
		  /**
		   * Checkbox of the row, read by onItemClick and by recycled binds.
		   */
		  private CheckBox checkBox ;
		  /**
		   * Label view of the row.
		   */
		  private TextView textView  ;
		  
		  /**
		   * Arguments arrive as text view then checkbox, the order getView passes them.
		   */
		  public MyMenuViewHolder(TextView textView,CheckBox checkBox){
		    this.checkBox = checkBox ;
		    this.textView = textView ;
		  }
		  public CheckBox getCheckBox() {
		    return checkBox ;
		  }
		  public TextView getTextView() {
		    return textView ;
		  }
		}
	
	// アイテムクラス（getter/setter）
	private static class MyMenu {
		  /**
		   * Label shown in the row and, unchanged, the preference key in the save loop; both
		   * constructors overwrite the empty default.
		   */
		  private String name = "";
		  /**
		   * Tick state, false unless the two-argument constructor sets it.
		   */
		  private boolean checked = false ;
		  
		  /**
		   * Used for unticked defaults when no saved menu exists.
		   */
		  public MyMenu(String name) { 
		    this.name = name ;
		  }
		  /**
		   * Used when restoring, with checked read from pref_menu or given as false.
		   */
		  public MyMenu(String name,boolean checked) { 
			this.name = name ;
		    this.checked = checked ;
		  }
		  public String getName() {
			return name;
		  }
		  /**
		   * Read by getView to bind the checkbox and by the save loop to write the boolean.
		   */
		  public boolean getChecked() {
		    return checked;
		  }
		  /**
		   * Called by the checkbox listener with the view's new state.
		   */
		  public void setChecked(boolean checked) {
		    this.checked = checked;
		  }
		  /**
		   * Formats name and state on two lines; for name "A" ticked it gives
		   * "name=A\nchecked=true". getView sets the row text from getName, so this string is not
		   * the displayed label.
		   */
		  @Override
		  public String toString() {
		    return new StringBuffer().append("name=").append(name).append("\n")
		                             .append("checked=").append(checked).toString() ;
		  }
		  //チェックのオンオフ
		  public void checkBoxChange(){
			// Called by onItemClick; each call flips the state, so two taps restore the original
			// value.
			boolean b = this.checked;
		    this.checked = !b ;
		  }
		}	
	
    
}
