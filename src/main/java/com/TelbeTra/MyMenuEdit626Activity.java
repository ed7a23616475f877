/*
 * Builds an editable checklist of printer menu entries for one serial number and stores the ticks
 * in SharedPreferences. onCreate reads the serial from the launching Intent and the remote and
 * print-mode version strings from "<serial>_remote". From those it picks one of five fixed item
 * lists, seeding ticks from "<serial>_menu" when that file already holds the UserType key. The
 * same MyMenu objects back both the menus array and the adapter, so ticks set through onItemClick
 * or a row check box are what onClick writes when the setting button is pressed. Home, back and a
 * -2 child result all finish without saving.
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

//**********************************************************************
//
//　　　MyMenu編集タブ
//
//**********************************************************************
public class MyMenuEdit626Activity extends Activity implements View.OnClickListener,
                                                               AdapterView.OnItemClickListener{
    /**
     * Log tag shared by every Log.d call in this class. That includes the check box listener
     * inside the static adapter, which can reach it because it is a static field of the enclosing
     * class.
     */
    private static final String TAG =  "MyMenuEdit626Activity";                //TAG 

    /**
     * Preferences file named serial plus "_menu". onCreate reads saved ticks from it and tests it
     * for the UserType key. onClick rewrites it. Being static, it refers to whichever file the
     * latest onCreate opened.
     */
    private static SharedPreferences pref_menu;                         //設定情報(HOME/MENU)
    /**
     * Editor taken once in onCreate and reused by onClick for the clear, the MyMenuFlag write and
     * every per-item write. Each commit there writes synchronously before returning.
     */
    private static SharedPreferences.Editor pref_menu_edit;                     //設定情報の保存/編集

    /**
     * The list view from the layout's android.R.id.list. This activity is set as its item click
     * listener, so row taps arrive in onItemClick.
     */
    private ListView mainListView;                                            //ListView
    /**
     * Adapter over rootList. onItemClick looks items up through it by position, and those
     * positions equal indexes into menus because rootList is filled from menus in the same order.
     */
    private ArrayAdapter<MyMenu> listAdapter;                          //ArrayAdapter

    /**
     * Serial number from the "SERIAL_NUM" Intent extra. Its first four characters pick the model
     * name, and its first three decide whether the IQ2 lists are built. It also prefixes both
     * preference file names, so each printer keeps its own selection.
     */
    private String SerialNum;                                        //シリアルナンバー
    /**
     * Text stored under "RemoteVer" in "<serial>_remote". It is parsed as an int when choosing the
     * pattern, where it is compared with 6, 12 and 13.
     */
    private String remote_ver;                            //RemoteVer退避用バッファ
    /**
     * Text stored under "PrintMode" in the same file. It is parsed as an int, and the ranges 100
     * to 199 and 200 to 299 decide which pattern family applies.
     */
    private String print_mode;                            //PrintModeバージョン退避用バッファ
    private String inkSet;                             //インクセット種類退避用バッファ
    
  //メニューパターン(0:未設定,1:蛍光モードVer.13以降,2:蛍光モードVer.12,3:蛍光モードVer.6～11,
  //               4:ホワイトモードVer.13以降,5:それ以外)
    private int memuPattern = 0;

  //MyMenu落とし込み用配列
    private MyMenu[] menus;


    /************************************************************************************************/
    /*  関数名　：　onCreate                                                                        */
    /*  処理概要：　LocalActivityが作成される                                                       */
    /*  戻り値　：　無し                                                                            */
    /*  備考　　：                                                                                  */
    /************************************************************************************************/
    @SuppressLint("WorldReadableFiles")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Entry log only; the real work starts after the superclass call.
        Log.d(TAG,"onCreate Start");
        super.onCreate(savedInstanceState);
        // The layout must be in place before the findViewById calls below, since they search this
        // content view.
        setContentView(R.layout.mymenu_edit_list);

        //ヘッダーのボタン（ホーム以外は無効）
        final ImageButton remotePanelBtn = (ImageButton)findViewById(R.id.remotepanelBtn);
        // Each of the four status buttons next to home gets its image but is disabled. Only home
        // and the setting button respond on this screen.
        remotePanelBtn.setImageResource(R.xml.remotepanel_btn);
        remotePanelBtn.setEnabled(false);
        final ImageButton alertBtn = (ImageButton)findViewById(R.id.alertBtn);
        alertBtn.setImageResource(R.xml.alert_btn);
        alertBtn.setEnabled(false);
        final ImageButton printerStatusBtn = (ImageButton)findViewById(R.id.printerStatusBtn);
        printerStatusBtn.setImageResource(R.xml.printer_status_btn);
        printerStatusBtn.setEnabled(false);
        final ImageButton partsInfoBtn = (ImageButton)findViewById(R.id.partsInfoBtn);
        partsInfoBtn.setImageResource(R.xml.parts_info_btn);
        partsInfoBtn.setEnabled(false);
        final ImageButton homeBtn = (ImageButton)findViewById(R.id.homeBtn);
        homeBtn.setImageResource(R.xml.home_btn);
        // Home presses reach onClick, which finishes with result -2.
        homeBtn.setOnClickListener(this);
        //設定ボタン
        ((Button)findViewById(R.id.settingBtn)).setOnClickListener(this);
        
        //ヘッダー
        final TextView headerText    = (TextView)findViewById(R.id.headerText);
        //パンくずメニュー
        final TextView pankuzuText   = (TextView)findViewById(R.id.pankuzu);
        //モデル名
        final TextView modelNameText = (TextView)findViewById(R.id.modelName);

        //シリアルNo          
        SerialNum = getIntent().getStringExtra("SERIAL_NUM");               //シリアル番号
        
        //RemoteVersion
        remote_ver = this.getSharedPreferences(SerialNum+"_remote",Context.MODE_PRIVATE)
                            .getString("RemoteVer", "");
        
        //PrintModeVersion
        print_mode = this.getSharedPreferences(SerialNum+"_remote",Context.MODE_PRIVATE)
        .getString("PrintMode", "");
        
        // The header shows the MyMenu registration title from resources.
        headerText.setText( getString(R.string.r_MyMenuReg) );           //ヘッダーにタブ名設定
        
        // Breadcrumb text set directly from a string resource id.
        pankuzuText.setText( R.string.r_Path_116 );                           //パンくずメニューに設定
        
        // The model name comes from a freshly built ConstData map keyed by the serial's first four
        // characters. A serial shorter than four characters makes substring throw
        // StringIndexOutOfBoundsException.
        modelNameText.setText( ConstData.createKisyuMap().get(SerialNum.substring(0,4)) );  //モデル名をセット

        //設定情報(HOME/MENU)
        pref_menu = this.getSharedPreferences(SerialNum+"_menu",Context.MODE_PRIVATE);
        // The editor is created here and only used later by onClick, so a save always targets the
        // file opened by this onCreate. The menu lists below are built only when the serial starts
        // with "IQ2".
        pref_menu_edit = pref_menu.edit();
        
        //ListViewオブジェクトを取得
        mainListView = (ListView) findViewById( android.R.id.list );
        //リスナ設定
        mainListView.setOnItemClickListener(this);

        //選択アイテム情報（ListView）
        if(SerialNum.substring(0,3).equals("IQ2")){
          
          // True once this file holds a key equal to the UserType label. Every list below begins
          // with that label, and onClick writes a boolean for every item, so after the first save
          // each case takes its saved-tick branch. Because keys are resolved resource strings, a
          // label whose text differs (for example under another locale) is not found, and all
          // items start unticked.
          boolean menuFlag = pref_menu.contains( getString(R.string.r_UserType) );
          // Logs which of the two list branches each case will take.
          Log.d(TAG,"プリファレンスチェック:"+ menuFlag);
          //パターン分け（メニュー種類を決める）
          if( Integer.parseInt(print_mode) >= 100 && Integer.parseInt(print_mode) < 200 && Integer.parseInt(remote_ver) >= 13 ){
            //　プリントモード　＝　蛍光モード(#100～）　＆＆　リモートバージョン　>= 13(Ver.13以降）
              memuPattern = 1;
          }else if( Integer.parseInt(print_mode) >= 100 && Integer.parseInt(print_mode) < 200 && Integer.parseInt(remote_ver) == 12 ){
            //　プリントモード　＝　蛍光モード(#100～）　＆＆　リモートバージョン　= 12(Ver.12）
              memuPattern = 2;          
          }else if( Integer.parseInt(print_mode) >= 100 && Integer.parseInt(print_mode) < 200 && Integer.parseInt(remote_ver) >= 6 && Integer.parseInt(remote_ver) < 12 ){
          //　プリントモード　＝　蛍光モード(#100～）　＆＆　リモートバージョン　6～11(Ver.6～Ver.11）
            memuPattern = 3;
          }else if( Integer.parseInt(print_mode) >= 200 && Integer.parseInt(print_mode) < 300 && Integer.parseInt(remote_ver) >= 13 ){
          //　プリントモード　＝　ホワイトモード(#200～）　＆＆　リモートバージョン　>= 13(Ver.13以降）
            memuPattern = 4;
          }else if( Integer.parseInt(print_mode) >= 100 && Integer.parseInt(print_mode) < 200 && Integer.parseInt(remote_ver) < 6 ){
    //　プリントモード　＝　蛍光モード(#100～）　＆＆　リモートバージョン　< 6(Ver.5以前）
              memuPattern = 5;
          }else{
              // This branch catches everything the four tests miss and gives it the same list as
              // the old-version fluorescent case. Print mode 250 with version 10 lands here, as
              // does any print mode below 100 or at 300 and above.
              memuPattern = 5;
          }
          
          // Traced from the tests above: print mode 150 with remote version 13 or higher gives 1,
          // with 12 gives 2, and with 6 to 11 gives 3. Print mode 250 with 13 or higher gives 4.
          // Each case builds its list twice, unticked when menuFlag is false and otherwise seeded
          // with getBoolean(label, false). Both lists of a case must keep identical labels in
          // identical order. Composite labels join two strings with one space, and the read key
          // must be built exactly the same way as the label onClick later writes.
          switch(memuPattern){
            
        //Ver.13以降かつ蛍光モード
          case 1:
        //プリファレンスがない場合
          if(menuFlag == false){
        //項目未チェック状態で作成
          menus = new MyMenu[] {
            /*  0 */ new MyMenu( getString( R.string.r_UserType ) ),
           /*  1 */ new MyMenu( getString( R.string.r_PrintMode ) ),
           /*  2 */ new MyMenu( getString( R.string.r_Effect ) ),
           /*  3 */ new MyMenu( getString( R.string.r_PF_Adjust ) ),
           /*  4 */ new MyMenu( getString( R.string.r_VacuumFan) ),
           /*  5 */ new MyMenu( getString( R.string.r_MediaSetting ) ),
           /*  6 */ new MyMenu( getString( R.string.r_LowSpeed ) ),
           /*  7 */ new MyMenu( getString( R.string.r_ShowEdges ) ),
           /*  8 */ new MyMenu( getString( R.string.r_ObstacleDetection ) ),
           /*  9 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ) ),
           /* 10 */ new MyMenu( getString( R.string.r_OverWriteCnt ) ),
           /* 11 */ new MyMenu( getString( R.string.r_DryingTime ) ),
           /* 12 */ new MyMenu( getString( R.string.r_HeadTravel ) ),
           /* 13 */ new MyMenu( getString( R.string.r_HeaderDump ) ),
           /* 14 */ new MyMenu( getString( R.string.r_Flashing ) ),
           /* 15 */ new MyMenu( getString( R.string.r_AutoCleaning ) ),
           /* 16 */ new MyMenu( getString( R.string.r_MultiLayer ) ),
           /* 17 */ new MyMenu( getString( R.string.r_WhiteMaintenance ) ),
           /* 18 */ new MyMenu( getString( R.string.r_UVScan ) ),
           /* 19 */ new MyMenu( getString( R.string.r_AlertBuzzer ) ),
           /* 20 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ) ),
           /* 21 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ) ),
           /* 22 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ) ),
           /* 23 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ) ),            
           /* 24  */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_NozzleCheck ) ),
           /* 25  */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_NozzleCheck_B ) ),
           /* 26  */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_ModePrint ) ),
           /* 27 */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_SetupList ) ),
           /* 28 */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_Palette ) ),
           /* 29 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ) ),
           /* 30 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ) ),
           /* 31 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ) ),
           /* 32 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ) ),
           /* 33 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ) ),
           /* 34 */ new MyMenu( getString( R.string.r_PrinterStatus )),
           /* 35 */ new MyMenu( getString( R.string.r_SleepMode )),
           /* 36 */ new MyMenu( getString( R.string.r_PrinterCtl )),
          };
        }else{
        //チェック種類を選択した保存データの状態で作成
          menus = new MyMenu[] {
            /*  0 */ new MyMenu( getString( R.string.r_UserType ), pref_menu.getBoolean(getString( R.string.r_UserType ),false) ),
           /*  1 */ new MyMenu( getString( R.string.r_PrintMode ), pref_menu.getBoolean(getString( R.string.r_PrintMode ),false) ),
           /*  2 */ new MyMenu( getString( R.string.r_Effect ), pref_menu.getBoolean(getString( R.string.r_Effect ),false) ),
           /*  3 */ new MyMenu( getString( R.string.r_PF_Adjust ), pref_menu.getBoolean(getString( R.string.r_PF_Adjust ),false) ),
           /*  4 */ new MyMenu( getString( R.string.r_VacuumFan), pref_menu.getBoolean(getString( R.string.r_VacuumFan),false) ),
           /*  5 */ new MyMenu( getString( R.string.r_MediaSetting ), pref_menu.getBoolean(getString( R.string.r_MediaSetting ),false) ),
           /*  6 */ new MyMenu( getString( R.string.r_LowSpeed ), pref_menu.getBoolean(getString( R.string.r_LowSpeed ),false) ),
           /*  7 */ new MyMenu( getString( R.string.r_ShowEdges ), pref_menu.getBoolean(getString( R.string.r_ShowEdges ),false) ),
           /*  8 */ new MyMenu( getString( R.string.r_ObstacleDetection ), pref_menu.getBoolean(getString( R.string.r_ObstacleDetection ),false) ),
           /*  9 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ), pref_menu.getBoolean(getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ),false) ),
           /* 10 */ new MyMenu( getString( R.string.r_OverWriteCnt ), pref_menu.getBoolean(getString( R.string.r_OverWriteCnt ),false) ),
           /* 11 */ new MyMenu( getString( R.string.r_DryingTime ), pref_menu.getBoolean(getString( R.string.r_DryingTime ),false) ),
           /* 12 */ new MyMenu( getString( R.string.r_HeadTravel ), pref_menu.getBoolean(getString( R.string.r_HeadTravel ),false) ),
           /* 13 */ new MyMenu( getString( R.string.r_HeaderDump ), pref_menu.getBoolean(getString( R.string.r_HeaderDump ),false) ),
           /* 14 */ new MyMenu( getString( R.string.r_Flashing ), pref_menu.getBoolean(getString( R.string.r_Flashing ),false) ),
           /* 15 */ new MyMenu( getString( R.string.r_AutoCleaning ), pref_menu.getBoolean(getString( R.string.r_AutoCleaning ),false) ),
           /* 16 */ new MyMenu( getString( R.string.r_MultiLayer ), pref_menu.getBoolean(getString( R.string.r_MultiLayer ),false) ),
           /* 17 */ new MyMenu( getString( R.string.r_WhiteMaintenance ), pref_menu.getBoolean(getString( R.string.r_WhiteMaintenance ),false) ),
           /* 18 */ new MyMenu( getString( R.string.r_UVScan ), pref_menu.getBoolean(getString( R.string.r_UVScan ),false) ),
           /* 19 */ new MyMenu( getString( R.string.r_AlertBuzzer ), pref_menu.getBoolean(getString( R.string.r_AlertBuzzer ),false) ),
           /* 20 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ),false) ),
           /* 21 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ),false) ),
           /* 22 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ),false) ),
           /* 23 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ),false) ),            
           /* 24  */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_NozzleCheck ), pref_menu.getBoolean(getString( R.string.r_TestPrint ) + " " + getString( R.string.r_NozzleCheck ),false) ),
           /* 25  */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_NozzleCheck_B ), pref_menu.getBoolean(getString( R.string.r_TestPrint ) + " " + getString( R.string.r_NozzleCheck_B ),false) ),
           /* 26  */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_ModePrint ), pref_menu.getBoolean(getString( R.string.r_TestPrint ) + " " + getString( R.string.r_ModePrint ),false) ),
           /* 27 */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_SetupList ), pref_menu.getBoolean(getString( R.string.r_TestPrint ) + " " + getString( R.string.r_SetupList ),false) ),
           /* 28 */ new MyMenu( getString( R.string.r_TestPrint ) + " " + getString( R.string.r_Palette ), pref_menu.getBoolean(getString( R.string.r_TestPrint ) + " " + getString( R.string.r_Palette ),false) ),
           /* 29 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ),false) ),
           /* 30 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ),false) ),
           /* 31 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ),false) ),
           /* 32 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ),false) ),
           /* 33 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ),false) ),
           /* 34 */ new MyMenu( getString( R.string.r_PrinterStatus ), pref_menu.getBoolean(getString( R.string.r_PrinterStatus ),false) ),
           /* 35 */ new MyMenu( getString( R.string.r_SleepMode ), pref_menu.getBoolean(getString( R.string.r_SleepMode ),false) ),
           /* 36 */ new MyMenu( getString( R.string.r_PrinterCtl ), pref_menu.getBoolean(getString( R.string.r_PrinterCtl ),false) ),
          };
        }
        // The pattern 1 list has 37 entries. It is the only list with obstacle detection, head
        // dump, multilayer and the five test print entries.
        break;

     //Ver12の蛍光モード
      case 2:
      //プリファレンスがない場合
        if(menuFlag == false){
        //項目未チェック状態で作成
          menus = new MyMenu[] {
            /*  0 */ new MyMenu( getString( R.string.r_UserType ) ),
           /*  1 */ new MyMenu( getString( R.string.r_PrintMode ) ),
           /*  2 */ new MyMenu( getString( R.string.r_Effect ) ),
           /*  3 */ new MyMenu( getString( R.string.r_PF_Adjust ) ),
           /*  4 */ new MyMenu( getString( R.string.r_VacuumFan ) ),
           /*  5 */ new MyMenu( getString( R.string.r_MediaSetting ) ),
           /*  6 */ new MyMenu( getString( R.string.r_LowSpeed ) ),
           /*  7 */ new MyMenu( getString( R.string.r_ShowEdges ) ),
           /*  8 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ) ),
           /*  9 */ new MyMenu( getString( R.string.r_OverWriteCnt ) ),
           /* 10 */ new MyMenu( getString( R.string.r_DryingTime ) ),
           /* 11 */ new MyMenu( getString( R.string.r_HeadTravel ) ),
           /* 12 */ new MyMenu( getString( R.string.r_Flashing ) ),
           /* 13 */ new MyMenu( getString( R.string.r_AutoCleaning ) ),
           /* 14 */ new MyMenu( getString( R.string.r_WhiteMaintenance ) ),
           /* 15 */ new MyMenu( getString( R.string.r_UVScan ) ),
           /* 16 */ new MyMenu( getString( R.string.r_AlertBuzzer ) ),
           /* 17 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ) ),
           /* 18 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ) ),
           /* 19 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ) ),
           /* 20 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ) ),
           /* 21 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ) ),
           /* 22 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ) ),
           /* 23 */new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ) ),
           /* 24 */new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ) ),
           /* 25 */new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ) ),
           /* 26 */new MyMenu( getString( R.string.r_PrinterStatus )),
           /* 27 */new MyMenu( getString( R.string.r_SleepMode )),
           /* 28 */new MyMenu( getString( R.string.r_PrinterCtl )),
          };          
      }else{
      //プリファレンスがある場合
        menus = new MyMenu[] {
          /*  0 */ new MyMenu( getString( R.string.r_UserType ), pref_menu.getBoolean(getString( R.string.r_UserType ),false) ),
           /*  1 */ new MyMenu( getString( R.string.r_PrintMode ), pref_menu.getBoolean(getString( R.string.r_PrintMode ),false) ),
           /*  2 */ new MyMenu( getString( R.string.r_Effect ), pref_menu.getBoolean(getString( R.string.r_Effect ),false) ),
           /*  3 */ new MyMenu( getString( R.string.r_PF_Adjust ), pref_menu.getBoolean(getString( R.string.r_PF_Adjust ),false) ),
           /*  4 */ new MyMenu( getString( R.string.r_VacuumFan ), pref_menu.getBoolean(getString( R.string.r_VacuumFan ),false) ),
           /*  5 */ new MyMenu( getString( R.string.r_MediaSetting ), pref_menu.getBoolean(getString( R.string.r_MediaSetting ),false) ),
           /*  6 */ new MyMenu( getString( R.string.r_LowSpeed ), pref_menu.getBoolean(getString( R.string.r_LowSpeed ),false) ),
           /*  7 */ new MyMenu( getString( R.string.r_ShowEdges ), pref_menu.getBoolean(getString( R.string.r_ShowEdges ),false) ),
           /*  8 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ), pref_menu.getBoolean(getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ),false) ),
           /*  9 */ new MyMenu( getString( R.string.r_OverWriteCnt ), pref_menu.getBoolean(getString( R.string.r_OverWriteCnt ),false) ),
           /* 10 */ new MyMenu( getString( R.string.r_DryingTime ), pref_menu.getBoolean(getString( R.string.r_DryingTime ),false) ),
           /* 11 */ new MyMenu( getString( R.string.r_HeadTravel ), pref_menu.getBoolean(getString( R.string.r_HeadTravel ),false) ),
           /* 12 */ new MyMenu( getString( R.string.r_Flashing ), pref_menu.getBoolean(getString( R.string.r_Flashing ),false) ),
           /* 13 */ new MyMenu( getString( R.string.r_AutoCleaning ), pref_menu.getBoolean(getString( R.string.r_AutoCleaning ),false) ),
           /* 14 */ new MyMenu( getString( R.string.r_WhiteMaintenance ), pref_menu.getBoolean(getString( R.string.r_WhiteMaintenance ),false) ),
           /* 15 */ new MyMenu( getString( R.string.r_UVScan ), pref_menu.getBoolean(getString( R.string.r_UVScan ),false) ),
           /* 16 */ new MyMenu( getString( R.string.r_AlertBuzzer ), pref_menu.getBoolean(getString( R.string.r_AlertBuzzer ),false) ),
           /* 17 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ),false) ),
           /* 18 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ),false) ),
           /* 19 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ),false) ),
           /* 20 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ),false) ),
           /* 21 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ),false) ),
           /* 22 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ),false) ),
           /* 23 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ),false) ),
           /* 24 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ),false) ),
           /* 25 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ),false) ),
           /* 26 */ new MyMenu( getString( R.string.r_PrinterStatus ), pref_menu.getBoolean(getString( R.string.r_PrinterStatus ),false) ),
           /* 27 */ new MyMenu( getString( R.string.r_SleepMode ), pref_menu.getBoolean(getString( R.string.r_SleepMode ),false) ),
           /* 28 */ new MyMenu( getString( R.string.r_PrinterCtl ), pref_menu.getBoolean(getString( R.string.r_PrinterCtl ),false) ),
         };                                   
      
      }
          
        // The pattern 2 list has 29 entries. Compared with pattern 1, it lacks obstacle detection,
        // head dump, multilayer and all test print entries, but keeps the alert buzzer.
        break;
        
    //Ver6～11の蛍光モード
      case 3:
      //プリファレンスがない場合
        if(menuFlag == false){
        //項目未チェック状態で作成
          menus = new MyMenu[] {
            /*  0 */ new MyMenu( getString( R.string.r_UserType ) ),
           /*  1 */ new MyMenu( getString( R.string.r_PrintMode ) ),
           /*  2 */ new MyMenu( getString( R.string.r_Effect ) ),
           /*  3 */ new MyMenu( getString( R.string.r_PF_Adjust ) ),
           /*  4 */ new MyMenu( getString( R.string.r_VacuumFan ) ),
           /*  5 */ new MyMenu( getString( R.string.r_MediaSetting ) ),
           /*  6 */ new MyMenu( getString( R.string.r_LowSpeed ) ),
           /*  7 */ new MyMenu( getString( R.string.r_ShowEdges ) ),
           /*  8 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ) ),
           /*  9 */ new MyMenu( getString( R.string.r_OverWriteCnt ) ),
           /* 10 */ new MyMenu( getString( R.string.r_DryingTime ) ),
           /* 11 */ new MyMenu( getString( R.string.r_HeadTravel ) ),
           /* 12 */ new MyMenu( getString( R.string.r_Flashing ) ),
           /* 13 */ new MyMenu( getString( R.string.r_AutoCleaning ) ),
           /* 14 */ new MyMenu( getString( R.string.r_WhiteMaintenance ) ),
           /* 15 */ new MyMenu( getString( R.string.r_UVScan ) ),
           /* 16 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ) ),
           /* 17 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ) ),
           /* 18 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ) ),
           /* 19 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ) ),
           /* 20 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ) ),
           /* 21 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ) ),
           /* 22 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ) ),
           /* 23 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ) ),
           /* 24 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ) ),
           /* 25 */ new MyMenu( getString( R.string.r_PrinterStatus )),
           /* 26 */ new MyMenu( getString( R.string.r_SleepMode )),
           /* 27 */ new MyMenu( getString( R.string.r_PrinterCtl )),
          };          
		}else{
      //プリファレンスがある場合
        menus = new MyMenu[] {
          /*  0 */ new MyMenu( getString( R.string.r_UserType ), pref_menu.getBoolean(getString( R.string.r_UserType ),false) ),
           /*  1 */ new MyMenu( getString( R.string.r_PrintMode ), pref_menu.getBoolean(getString( R.string.r_PrintMode ),false) ),
           /*  2 */ new MyMenu( getString( R.string.r_Effect ), pref_menu.getBoolean(getString( R.string.r_Effect ),false) ),
           /*  3 */ new MyMenu( getString( R.string.r_PF_Adjust ), pref_menu.getBoolean(getString( R.string.r_PF_Adjust ),false) ),
           /*  4 */ new MyMenu( getString( R.string.r_VacuumFan ), pref_menu.getBoolean(getString( R.string.r_VacuumFan ),false) ),
           /*  5 */ new MyMenu( getString( R.string.r_MediaSetting ), pref_menu.getBoolean(getString( R.string.r_MediaSetting ),false) ),
           /*  6 */ new MyMenu( getString( R.string.r_LowSpeed ), pref_menu.getBoolean(getString( R.string.r_LowSpeed ),false) ),
           /*  7 */ new MyMenu( getString( R.string.r_ShowEdges ), pref_menu.getBoolean(getString( R.string.r_ShowEdges ),false) ),
           /*  8 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ), pref_menu.getBoolean(getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ),false) ),
           /*  9 */ new MyMenu( getString( R.string.r_OverWriteCnt ), pref_menu.getBoolean(getString( R.string.r_OverWriteCnt ),false) ),
           /* 10 */ new MyMenu( getString( R.string.r_DryingTime ), pref_menu.getBoolean(getString( R.string.r_DryingTime ),false) ),
           /* 11 */ new MyMenu( getString( R.string.r_HeadTravel ), pref_menu.getBoolean(getString( R.string.r_HeadTravel ),false) ),
           /* 12 */ new MyMenu( getString( R.string.r_Flashing ), pref_menu.getBoolean(getString( R.string.r_Flashing ),false) ),
           /* 13 */ new MyMenu( getString( R.string.r_AutoCleaning ), pref_menu.getBoolean(getString( R.string.r_AutoCleaning ),false) ),
           /* 14 */ new MyMenu( getString( R.string.r_WhiteMaintenance ), pref_menu.getBoolean(getString( R.string.r_WhiteMaintenance ),false) ),
           /* 15 */ new MyMenu( getString( R.string.r_UVScan ), pref_menu.getBoolean(getString( R.string.r_UVScan ),false) ),
           /* 16 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ),false) ),
           /* 17 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ),false) ),
           /* 18 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ),false) ),
           /* 19 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ),false) ),
           /* 20 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ),false) ),
           /* 21 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ),false) ),
           /* 22 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ),false) ),
           /* 23 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ),false) ),
           /* 24 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ),false) ),
           /* 25 */ new MyMenu( getString( R.string.r_PrinterStatus ), pref_menu.getBoolean(getString( R.string.r_PrinterStatus ),false) ),
           /* 26 */ new MyMenu( getString( R.string.r_SleepMode ), pref_menu.getBoolean(getString( R.string.r_SleepMode ),false) ),
           /* 27 */ new MyMenu( getString( R.string.r_PrinterCtl ), pref_menu.getBoolean(getString( R.string.r_PrinterCtl ),false) ),
         };                                   
      
      }
			// The pattern 3 list has 28 entries: the pattern 2 list with the alert buzzer entry
			// removed, and every later entry shifted up by one index.
			break;

        //Ver13以降のホワイトモード
          case 4:
          //プリファレンスがない場合
            if(menuFlag == false){
            //項目未チェック状態で作成
              menus = new MyMenu[] {
                /*  0 */ new MyMenu( getString( R.string.r_UserType ) ),
               /*  1 */ new MyMenu( getString( R.string.r_PrintMode ) ),
               /*  2 */ new MyMenu( getString( R.string.r_MediaSetting ) ),
               /*  3 */ new MyMenu( getString( R.string.r_LowSpeed ) ),
               /*  4 */ new MyMenu( getString( R.string.r_ShowEdges ) ),
               /*  5 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ) ),
               /*  6 */ new MyMenu( getString( R.string.r_OverWriteCnt ) ),
               /*  7 */ new MyMenu( getString( R.string.r_DryingTime ) ),
               /*  8 */ new MyMenu( getString( R.string.r_HeadTravel ) ),
               /*  9 */ new MyMenu( getString( R.string.r_Flashing ) ),
               /* 10 */ new MyMenu( getString( R.string.r_AutoCleaning ) ),
               /* 11 */ new MyMenu( getString( R.string.r_WhiteMaintenance ) ),
               /* 12 */ new MyMenu( getString( R.string.r_UVScan ) ),
               /* 13 */ new MyMenu( getString( R.string.r_AlertBuzzer ) ),
               /* 14 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ) ),
               /* 15 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ) ),
               /* 16 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ) ),
               /* 17 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ) ),
               /* 18 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ) ),
               /* 19 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ) ),
               /* 20 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ) ),
               /* 21 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ) ),
               /* 22 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ) ),
               /* 23 */ new MyMenu( getString( R.string.r_PrinterStatus )),
               /* 24 */ new MyMenu( getString( R.string.r_SleepMode )),
               /* 25 */ new MyMenu( getString( R.string.r_PrinterCtl )),
              };
            }else{
            //チェック種類を選択した保存データの状態で作成
              menus = new MyMenu[] {
              /*  0 */ new MyMenu( getString( R.string.r_UserType ), pref_menu.getBoolean(getString( R.string.r_UserType ),false) ),
               /*  1 */ new MyMenu( getString( R.string.r_PrintMode ), pref_menu.getBoolean(getString( R.string.r_PrintMode ),false) ),
               /*  2 */ new MyMenu( getString( R.string.r_MediaSetting ), pref_menu.getBoolean(getString( R.string.r_MediaSetting ),false) ),
               /*  3 */ new MyMenu( getString( R.string.r_LowSpeed ), pref_menu.getBoolean(getString( R.string.r_LowSpeed ),false) ),
               /*  4 */ new MyMenu( getString( R.string.r_ShowEdges ), pref_menu.getBoolean(getString( R.string.r_ShowEdges ),false) ),
               /*  5 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ), pref_menu.getBoolean(getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ),false) ),
               /*  6 */ new MyMenu( getString( R.string.r_OverWriteCnt ), pref_menu.getBoolean(getString( R.string.r_OverWriteCnt ),false) ),
               /*  7 */ new MyMenu( getString( R.string.r_DryingTime ), pref_menu.getBoolean(getString( R.string.r_DryingTime ),false) ),
               /*  8 */ new MyMenu( getString( R.string.r_HeadTravel ), pref_menu.getBoolean(getString( R.string.r_HeadTravel ),false) ),
               /*  9 */ new MyMenu( getString( R.string.r_Flashing ), pref_menu.getBoolean(getString( R.string.r_Flashing ),false) ),
               /* 10 */ new MyMenu( getString( R.string.r_AutoCleaning ), pref_menu.getBoolean(getString( R.string.r_AutoCleaning ),false) ),
               /* 11 */ new MyMenu( getString( R.string.r_WhiteMaintenance ), pref_menu.getBoolean(getString( R.string.r_WhiteMaintenance ),false) ),
               /* 12 */ new MyMenu( getString( R.string.r_UVScan ), pref_menu.getBoolean(getString( R.string.r_UVScan ),false) ),
               /* 13 */ new MyMenu( getString( R.string.r_AlertBuzzer ), pref_menu.getBoolean(getString( R.string.r_AlertBuzzer ),false) ),
               /* 14 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ),false) ),
               /* 15 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ),false) ),
               /* 16 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ),false) ),
               /* 17 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ),false) ),
               /* 18 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ),false) ),
               /* 19 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ),false) ),
               /* 20 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ),false) ),
               /* 21 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ),false) ),
               /* 22 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ),false) ),
               /* 23 */ new MyMenu( getString( R.string.r_PrinterStatus ), pref_menu.getBoolean(getString( R.string.r_PrinterStatus ),false) ),
               /* 24 */ new MyMenu( getString( R.string.r_SleepMode ), pref_menu.getBoolean(getString( R.string.r_SleepMode ),false) ),
               /* 25 */ new MyMenu( getString( R.string.r_PrinterCtl ), pref_menu.getBoolean(getString( R.string.r_PrinterCtl ),false) ),
             };                                   
          
          }
          // The pattern 4 list has 26 entries. It keeps show edges, UV scan and the alert buzzer,
          // but has no effect, PF adjust or vacuum fan entries.
          break;
         
          //Ver5以下の蛍光モード,それ以外
          case 5:
          //プリファレンスがない場合
            if(menuFlag == false){
            //項目未チェック状態で作成
              menus = new MyMenu[] {
                /*  0 */ new MyMenu( getString( R.string.r_UserType ) ),
               /*  1 */ new MyMenu( getString( R.string.r_PrintMode ) ),
               /*  2 */ new MyMenu( getString( R.string.r_Effect ) ),
               /*  3 */ new MyMenu( getString( R.string.r_PF_Adjust ) ),
               /*  4 */ new MyMenu( getString( R.string.r_VacuumFan ) ),
               /*  5 */ new MyMenu( getString( R.string.r_MediaSetting ) ),
               /*  6 */ new MyMenu( getString( R.string.r_LowSpeed ) ),
               /*  7 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ) ),
               /*  8 */ new MyMenu( getString( R.string.r_OverWriteCnt ) ),
               /*  9 */ new MyMenu( getString( R.string.r_DryingTime ) ),
               /* 10 */ new MyMenu( getString( R.string.r_HeadTravel ) ),
               /* 11 */ new MyMenu( getString( R.string.r_Flashing ) ),
               /* 12 */ new MyMenu( getString( R.string.r_AutoCleaning ) ),
               /* 13 */ new MyMenu( getString( R.string.r_WhiteMaintenance ) ),
               /* 14 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ) ),
               /* 15 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ) ),
               /* 16 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ) ),
               /* 17 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ) ),
               /* 18 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ) ),
               /* 19 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ) ),
               /* 20 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ) ),
               /* 21 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ) ),
               /* 22 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ) ),
               /* 23 */ new MyMenu( getString( R.string.r_PrinterStatus )),
               /* 24 */ new MyMenu( getString( R.string.r_SleepMode )),
               /* 25 */ new MyMenu( getString( R.string.r_PrinterCtl )),
              };
            }else{
            //チェック種類を選択した保存データの状態で作成
              menus = new MyMenu[] {
              /*  0 */ new MyMenu( getString( R.string.r_UserType ), pref_menu.getBoolean(getString( R.string.r_UserType ),false) ),
               /*  1 */ new MyMenu( getString( R.string.r_PrintMode ), pref_menu.getBoolean(getString( R.string.r_PrintMode ),false) ),
               /*  2 */ new MyMenu( getString( R.string.r_Effect ), pref_menu.getBoolean(getString( R.string.r_Effect ),false) ),
               /*  3 */ new MyMenu( getString( R.string.r_PF_Adjust ), pref_menu.getBoolean(getString( R.string.r_PF_Adjust ),false) ),
               /*  4 */ new MyMenu( getString( R.string.r_VacuumFan ), pref_menu.getBoolean(getString( R.string.r_VacuumFan ),false) ),
               /*  5 */ new MyMenu( getString( R.string.r_MediaSetting ), pref_menu.getBoolean(getString( R.string.r_MediaSetting ),false) ),
               /*  6 */ new MyMenu( getString( R.string.r_LowSpeed ), pref_menu.getBoolean(getString( R.string.r_LowSpeed ),false) ),
               /*  7 */ new MyMenu( getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ), pref_menu.getBoolean(getString( R.string.r_UserType ) + " " + getString( R.string.r_Init ),false) ),
               /*  8 */ new MyMenu( getString( R.string.r_OverWriteCnt ), pref_menu.getBoolean(getString( R.string.r_OverWriteCnt ),false) ),
               /*  9 */ new MyMenu( getString( R.string.r_DryingTime ), pref_menu.getBoolean(getString( R.string.r_DryingTime ),false) ),
               /* 10 */ new MyMenu( getString( R.string.r_HeadTravel ), pref_menu.getBoolean(getString( R.string.r_HeadTravel ),false) ),
               /* 11 */ new MyMenu( getString( R.string.r_Flashing ), pref_menu.getBoolean(getString( R.string.r_Flashing ),false) ),
               /* 12 */ new MyMenu( getString( R.string.r_AutoCleaning ), pref_menu.getBoolean(getString( R.string.r_AutoCleaning ),false) ),
               /* 13 */ new MyMenu( getString( R.string.r_WhiteMaintenance ), pref_menu.getBoolean(getString( R.string.r_WhiteMaintenance ),false) ),
               /* 14 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_0 ),false) ),
               /* 15 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_3 ),false) ),
               /* 16 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_4 ),false) ),
               /* 17 */ new MyMenu( getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ), pref_menu.getBoolean(getString( R.string.r_Init ) + " " + getString( R.string.r_InitAll_5 ),false) ),
               /* 18 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_1 ),false) ),
               /* 19 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_2 ),false) ),
               /* 20 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_3 ),false) ),
               /* 21 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_4 ),false) ),
               /* 22 */ new MyMenu( getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ), pref_menu.getBoolean(getString( R.string.r_Maintenance ) + " " + getString( R.string.r_Cleaning_8 ),false) ),
               /* 23 */ new MyMenu( getString( R.string.r_PrinterStatus ), pref_menu.getBoolean(getString( R.string.r_PrinterStatus ),false) ),
               /* 24 */ new MyMenu( getString( R.string.r_SleepMode ), pref_menu.getBoolean(getString( R.string.r_SleepMode ),false) ),
               /* 25 */ new MyMenu( getString( R.string.r_PrinterCtl ), pref_menu.getBoolean(getString( R.string.r_PrinterCtl ),false) ),
             };                                   
          
          }
              
      // The pattern 5 list also has 26 entries, but the inverse of pattern 4 on those points. It
      // has effect, PF adjust and vacuum fan, and lacks show edges, UV scan and the alert buzzer.
      break;
      }
        }
        
        // A resizable list is built for the adapter rather than handing it the fixed-size
        // Arrays.asList view directly.
        ArrayList<MyMenu> rootList = new ArrayList<MyMenu>();      //動的に変化するリストArray
        // addAll copies references, not MyMenu objects. The adapter and menus therefore share the
        // same items, and a tick changed in the list is exactly what onClick later reads from
        // menus.
        rootList.addAll( Arrays.asList(menus) );                   //初期表示用の項目をリストに入れる
        // The adapter inflates a mymenu_edit_row per row and binds each item's label and tick
        // itself. Passing the activity gives its inflater this activity's context.
        listAdapter = new MenuArrayAdapter(MyMenuEdit626Activity.this, rootList); //メニューリスト用のArrayAdapterを作成   
        // From here on, rows are drawn from rootList in array order, so row position n shows
        // menus[n].
        mainListView.setAdapter(listAdapter);                       //ListViewにArrayAdapterを設定
        
    }//end of onCreate()

    
    /************************************************************************************************/
    /*  関数名　：　onItemClick                                                                     */
    /*  処理概要：　クリック処理                                                                    */
    /*  戻り値　：　無し                                                                            */
    /*  備考　　：                                                                                  */
    /************************************************************************************************/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row flips the item's tick in the model first, then sets the row's check box
        // from the model, so the two always agree afterwards. For example, an unticked row tapped
        // once ends with both model and box true, and a second tap returns both to false.
        Log.d(TAG,"onItemClick Start");
        Log.d(TAG,"  position = "+position);
        // The item comes from the adapter by position, which is the same object held at that index
        // of menus.
        MyMenu item = listAdapter.getItem(position);
        // The model is changed before the view so the box can simply mirror it.
        item.checkBoxChange();
        // The row's tag is always the MyMenuViewHolder that getView stored when the row was
        // inflated, so the cast holds for any row this adapter produced.
        MyMenuViewHolder tag = (MyMenuViewHolder)view.getTag();
        CheckBox cb = tag.getCheckBox();
        // setChecked does not fire the box's OnClickListener, so the item is not toggled a second
        // time.
        cb.setChecked( item.getChecked() );
        // Logs the item's label and its new tick for tracing.
        Log.d(TAG,"  item:" + item.getName());
        Log.d(TAG,"  checkbox:" + item.getChecked());
    }
 
    
    /************************************************************************************************/
    /*  関数名　：　onActivityResult                                                                */
    /*  処理概要：　リザルト処理(activityから戻ってきたときに処理)                                    */
    /*  戻り値　：　なし                                                                             */
    /*  備考　　：                                                                                  */
    /************************************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIn) {
      // Only result -2 is acted on: it is passed on to this screen's caller with no data, and this
      // activity finishes. A -2 coming back from a screen above therefore also closes this one.
      // Any other result leaves the screen open. requestCode is only logged.
      Log.d(TAG,"onActivityResult Start");
      Log.d(TAG,"  requestCode:"+ requestCode);
      Log.d(TAG,"  resultCode:"+ resultCode);
      
      // The decision rests on the result code alone; the returned Intent is never read.
      switch(resultCode) {
        case -2:
          // The same code is forwarded so the caller can react to -2 the same way this screen did.
          setResult(-2, null);  //戻り値をホーム画面側へ設定
          // Finishing here means ticks changed but not saved are dropped.
          finish();
          break;
          
        // Results other than -2 fall through with no effect.
        default:
          break;
      }
   }    
    
  /********************************************************************************************************************************
   * 関数名　：　onClick                                                                                                         * 
   * 処理概要：　ボタンクリック時の処理                                                                                          *
   *             1.Home画面へ戻る                                                                                                * 
   *             2.選択項目を設定情報へ保存して戻る。                                                                            *
   * 戻り値　：　なし                                                                                                            *
   * 備考　　：　                                                                                                                * 
   *******************************************************************************************************************************/     
    @Override
    public void onClick(View v) {
        // Home returns -2 and discards unsaved ticks. The setting button replaces the whole
        // "_menu" file with the current ticks and returns RESULT_OK. Other views routed here do
        // nothing.
        Log.d(TAG,"onClick Start");
        // This Intent is attached only to the home result; the setting branch sends its own new
        // Intent.
        Intent dataIn = new Intent();
        // Dispatch is by view id, so only the home and setting buttons registered in onCreate are
        // handled.
        switch (v.getId()) {
        case R.id.homeBtn: 
            // -2 is the same code onActivityResult forwards, so home behaves alike whether pressed
            // here or on a screen above.
            setResult(-2, dataIn);
            finish();
            break;           
        case R.id.settingBtn:                                   //設定ボタン

            // Clearing first removes every key in the file, including labels from another pattern
            // or an older label text. After a save the file holds MyMenuFlag plus one boolean per
            // distinct label of the current list, so at most 38 keys for pattern 1's 37 items.
            pref_menu_edit.clear().commit();

            // Written as the int 1 straight after the clear, so it is present in every saved file
            // alongside the item ticks.
            pref_menu_edit.putInt("MyMenuFlag", 1);
            pref_menu_edit.commit();
            // This loop walks menus rather than the adapter. That works because both hold the same
            // MyMenu objects. Each item's label becomes its key and its tick the value, written in
            // list order.
            for (MyMenu menu : menus) {
                Log.d(TAG,"  item:" + menu.getName());
                Log.d(TAG,"  checkbox:" + menu.getChecked());
            	// The label string is used verbatim as the key. onCreate must rebuild the
            	// identical string to read it back, including the single space in composite
            	// labels.
            	pref_menu_edit.putBoolean(menu.getName(),menu.getChecked());
                // Each item is committed as soon as it is put, so the file is updated once per
                // item in list order.
                pref_menu_edit.commit();
            }

            // Returns RESULT_OK with an empty Intent. The back key returns the same result, so the
            // caller receives identical results whether or not a save took place.
            setResult(RESULT_OK,new Intent());
            // Finishing right after the loop means every commit above has already completed.
            finish();   
            break;
        }
        
    }
    /*******************************************************************************************************************************
     * 関数名　：　onKeyDown                                                                                                       * 
     * 処理概要：　[戻る]ボタン信号取得   　                                                                                       *
     * 戻り値　：　なし                                                                                                            *
     * 備考　　：　                                                                                                                * 
     *******************************************************************************************************************************/     
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back finishes with RESULT_OK and writes nothing, so ticks changed since the last save
    	// are lost. No other key has any effect here. The method returns false for every key, back
    	// included.
    	Log.d(TAG,"onKeyDown Start");
        // Only the back key is matched; the event object is not examined.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK,new Intent());
            finish();
        }
        // The same value is returned whether or not the key was back.
        return false;
    }   

   /********************************************************************************************************************************
    * 関数名　：　onDestroy                                                        　                  　　                    * 
    * 処理概要：　LocalActivity（のViewGroup）が破棄される直前に呼び出される（リソース開放等）                                       *
    * 戻り値　：　なし                                                                                                            *
    * 備考　　：　                                                                                                                * 
    *******************************************************************************************************************************/     
    @Override
    protected void onDestroy() {
    	// Runs after the framework teardown: the view with id mymenu_edit_list is looked up and
    	// its whole tree stripped by cleanupView.
    	Log.d(TAG,"onDestroy Start");
        super.onDestroy();
        // Found by id in this activity's content view; cleanupView needs a non-null view, since it
        // calls setBackgroundDrawable on whatever it receives.
        View viewTarget = findViewById(R.id.mymenu_edit_list);
        // The walk starts at this view and reaches every descendant through the ViewGroup
        // recursion.
        cleanupView(viewTarget);
    }   

    /********************************************************************************************************************************
    * 関数名　：　cleanupView                                                                                                       * 
    * 処理概要：　Activity終了時、破棄対象のViewのリソースを開放する                                                                   *
    * 戻り値　：　なし                                                                                                             *
    * 備考　　：　                                                                                                                 * 
    *******************************************************************************************************************************/     
   public static final void cleanupView(View view) {

        // Clears one view according to the first listed type it matches, then clears its
        // background, then recurses into children depth first. ImageButton is tested before
        // ImageView, its superclass, and Button and CheckBox extend TextView, so their text is
        // cleared too. For example, a list row holding a TextView and a CheckBox ends with both
        // texts null and both backgrounds removed.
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

        // Runs for every view whatever branch above matched, dropping the view's reference to its
        // background drawable.
        view.setBackgroundDrawable(null);

        // Only containers recurse; leaf views stop after their own cleanup.
        if (view instanceof ViewGroup) {
            ViewGroup grp = (ViewGroup)view;
            // The child count is read once before the loop. The recursion changes only drawables
            // and text, not the child list, so the count stays valid throughout.
            final int count = grp.getChildCount();
            for (int i = 0; i < count; i++) {
                // Each child is cleaned fully, including its own subtree, before the next one
                // starts.
                cleanupView(grp.getChildAt(i));
            }
        }
    }    
  //ViewHolder Pattern用
    private static class MyMenuViewHolder {
        /**
         * Row check box. The adapter rebinds its tag and state on every getView, and onItemClick
         * sets its state after a tap.
         */
        private CheckBox checkBox;
        /**
         * Row label view, filled from MyMenu.getName on every bind.
         */
        private TextView textView;
        /**
         * Created once per inflated row in getView and kept as the row tag, so a recycled row's
         * views are found without another findViewById.
         */
        public MyMenuViewHolder(TextView textView,CheckBox checkbox) {
            this.checkBox = checkbox;
            this.textView = textView;
        }
        /**
         * Used both by the adapter when rebinding and by onItemClick to reach the tapped row's
         * box.
         */
        public CheckBox getCheckBox() {
            return this.checkBox;
        }
        /**
         * Used only by the adapter when rebinding a recycled row.
         */
        public TextView getTextView() {
            return this.textView;
        }
    }

    /**
     * One selectable entry: a label, which is also its preference key, and a tick. Instances are
     * shared between menus and the adapter's list, so a change through either is visible through
     * both.
     */
    private static class MyMenu {

        /**
         * Set only in the constructors; both the displayed text and the stored key come from it.
         */
        private String name;
        /**
         * Current tick. It changes on row taps and check box clicks and is read by getView and
         * onClick.
         */
        private boolean checked;

        /**
         * Used when saved ticks exist. checked comes from getBoolean(label, false), so a label
         * absent from the file starts unticked.
         */
        public MyMenu(String name, boolean checked) {
            this.name = name;
            this.checked = checked;
        }
        /**
         * Used before any save, so every item in a fresh list starts unticked.
         */
        public MyMenu(String name) {
        	this.name = name;
        	this.checked = false;
    	}

        /**
         * Returns the label; onClick uses it unchanged as the preference key.
         */
        public String getName() {
            return name;
        }

        /**
         * Read by getView to draw the box and by onClick to choose the stored value.
         */
        public boolean getChecked() {
            return checked;
        }
        
        /**
         * Called by the row check box listener with the box's already-changed state; it overwrites
         * rather than toggles.
         */
        public void setChecked(boolean checked) {
        	this.checked = checked;
        }

        /**
         * Produces two lines, "name=" plus the label and "checked=" plus true or false. The rows
         * take their text from getName in getView, so this string is not what they display.
         */
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("name=").append(name).append("\n");
            buf.append("checked=").append(checked);
            return buf.toString();
        }
        /**
         * Flips the tick. onItemClick calls it once per row tap, so two taps restore the original
         * value.
         */
        public void checkBoxChange() {
			this.checked = !this.checked;
		}
      
    }

    /**
     * Draws each MyMenu as a row with a label and a check box, reusing rows through
     * MyMenuViewHolder. It holds the same list objects the activity saves from.
     */
    private static class MenuArrayAdapter extends ArrayAdapter<MyMenu> {

        /**
         * Obtained once from the constructor's context so getView does not fetch an inflater per
         * row.
         */
        private LayoutInflater inflater;

        public MenuArrayAdapter(Context context, List<MyMenu> list) {
            // Passes the row layout and rowTextView id to ArrayAdapter. They only matter for
            // inherited methods that still use them, since getView below inflates and binds rows
            // itself.
            super(context, R.layout.mymenu_edit_row, R.id.rowTextView, list);
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns a row for the position, inflating a new one or rebinding a recycled one, then
         * binds this item's tag, tick and label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            TextView textView;
            CheckBox checkBox;
            // The item for this position, bound below whether the row is new or recycled.
            MyMenu item = getItem(position);

            // A new row is inflated only when the list offers no recycled view. Its holder and
            // check box listener are set up once and stay with the row across reuse.
            if(convertView == null) {
                // Inflated with no parent, so it is attached later by the list itself.
                view = inflater.inflate(R.layout.mymenu_edit_row,null);
                textView = (TextView)view.findViewById(R.id.rowTextView);
                checkBox = (CheckBox)view.findViewById(R.id.checkBox);
                // The holder is stored as the row tag; both the recycled-row branch and
                // onItemClick read it back.
                view.setTag(new MyMenuViewHolder(textView,checkBox));

                // The listener is created once per row but does not hold an item. It reads the
                // item from the box's tag at click time, so after recycling it updates whichever
                // item was last bound to that row.
                checkBox.setOnClickListener(new View.OnClickListener() {
                	public void onClick(View v) {
                        Log.d(TAG,"onClick(checkbox) Start");
                		// The click source is always this row's check box, since the listener is
                		// registered only on it.
                		CheckBox cb = (CheckBox)v;
                		// The tag is the MyMenu set during the most recent bind of this row.
                		MyMenu item = (MyMenu)cb.getTag();
                		// The box has already switched state when the click arrives, so its new
                		// state is copied to the item rather than toggled again.
                		item.setChecked( cb.isChecked() );
                        Log.d(TAG,"  item:" + item.getName());
                        Log.d(TAG,"  checkbox:" + item.getChecked());
                    }
                });
            }
            else {
                // A recycled row: the holder stored when it was inflated gives back its views
                // without another lookup.
                view = convertView;
                MyMenuViewHolder tag = (MyMenuViewHolder)view.getTag();
                // This box still carries the previous item's tag and state until the rebinding
                // below overwrites them.
                checkBox = tag.getCheckBox();
                textView = tag.getTextView();
            }

            // The tag must be refreshed on every bind, before the user can click, so the listener
            // finds this position's item and not the one the recycled row showed before.
            checkBox.setTag(item);
            // Sets the box from the model, replacing whatever state the recycled row showed.
            // setChecked does not call the OnClickListener, so rebinding never changes the model.
            checkBox.setChecked( item.getChecked() );
            // The label is also the preference key, so the text shown is the exact string onClick
            // stores.
            textView.setText( item.getName() );
            // The same view object is returned whether new or recycled, now bound to this
            // position's item.
            return view;
        }

        
    }
}
