/*
 * Shows a per-printer custom menu of printer settings and actions as an Android preference screen,
 * and sends the chosen changes to the printer through RemoteCommon. onCreate reads the serial
 * number, address and activation code from the launching Intent, picks a menu pattern from the
 * cached print mode and remote version, copies the printer's cached values into the default
 * SharedPreferences, inflates a flatbed or rotary layout, wires the listeners, and then removes
 * each row whose flag in the per-serial menu store is not true. Changing a list row asks for
 * confirmation and runs setupInfo on a worker thread; on success the printer panel is read again
 * and onCreateUpdate rebuilds the list from the fresh values. Rows that open other screens forward
 * the same four Intent extras, and a result code of -2 from any of them, or the home button,
 * closes this screen with -2 as well. Only serial numbers whose first three characters are "IQ2"
 * get any rows.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

/**
 *
 * MyMenu設定画面処理アクティビティクラス
 *
 */
public class MyMenu626Activity
				extends PreferenceActivity
				implements View.OnClickListener{

  private static final String TAG = "MyMenu626Activity";

  // リクエスト定数
  private static final int MY_MENU = 100;											//MyMenu編集アクティビティ

  // MyMenu設定項目内部ID
  private static final int USER_DEF_W              = 2301;  //顧客設定
  /**
   * Command codes passed as mode to setupInfo and on to RemoteCommon.remoteExecCmd.
   * OVERWRITE_CNT_W and OVERWRITE_WAIT_W are also used as startActivityForResult request codes,
   * which is how onActivityResult knows whose summary to refresh.
   */
  private static final int PRINT_MODE_W            = 2302;  //印刷品質モード
  private static final int EFFECT_W                = 2303;  //エフェクト
  private static final int VACUUM_FAN_W            = 2307;  //バキュームファン
  private static final int LOW_SPEED_W             = 2220;	//低速動作
  private static final int OVERWRITE_CNT_W         = 2207;  //OverWriteCount
  private static final int OVERWRITE_WAIT_W        = 2208;  //OverWriteWait
  private static final int HEAD_TRAVEL_W           = 2213;  //ヘッドスクロール
  private static final int WHITE_MAINTENANCE_W     = 2224;  //白インクメンテナンス
  private static final int SHOW_EDGES_W            = 2225;  //エッジ表示
  private static final int ALERT_BUZZER_W          = 2500;  //アラートブザー
  private static final int OBSTACLE_DETECTION_W    = 2228;  //水溜まり検出
  private static final int HEADER_DUMP_W           = 2216;  //ヘッドダンプ
  private static final int MULTI_LAYER_W           = 2223;  //マルチレイヤ
  /**
   * Mode sent by remoteStartDialogShow with a null info array, when a command came back with -12
   * over the VSM connection.
   */
  private static final int REMOTE_START            = 1001;																		//リモートスタート
  private static final int TEST_DRAW_NOZZLE        = 2001;
  private static final int TEST_DRAW_NOZZLE_B      = 2003;
  private static final int TEST_DRAW_MODE          = 2002;
  private static final int TEST_DRAW_SET           = 2005;
  private static final int TEST_DRAW_PALETTE       = 2010;
  /**
   * Used only as the request code when the media width screen is started; onActivityResult has no
   * branch of its own for it and only reacts to a -2 result.
   */
  private static final int MEDIA_WIDTH_W           = 2210;
  /**
   * Request code for the paper feed adjustment screen; like MEDIA_WIDTH_W, only a -2 result from
   * it has an effect here.
   */
  private static final int PAPER_ADJUST            = 2400;  //用紙フィード調整
  private static final int CLEANING_SMALL_V3       = 2323;  //小2(v3)
  private static final int CLEANING_NORMAL_V3      = 2324;  //中2(v3)
  private static final int CLEANING_STRONG_V3      = 2325;  //強2(v3)
  private static final int CLEANING_SMALL_FILLER_V3= 2326;  //ワセリン小3(v3)
  /**
   * Sent with the single argument "100" by the r_Cleaning_8_Key row.
   */
  private static final int RESET_WASTE_INK         = 2020;  //メンテナンスボックスフル割込み
  private static final int INIT_W                  = 2317;  //イニシャライズW

  /**
   * act and ip are static, so every instance of this class shares the activation code and address
   * from the Intent that last ran onCreate; setupInfo and the update button pass both to
   * RemoteCommon.
   */
  private static String act;
  private static String ip;
  /**
   * Must hold at least three characters, because every entry point tests substring(0,3); it also
   * names the two per-printer stores "<serial>_remote" and "<serial>_menu".
   */
  private String SerialNum = "";
  private static SharedPreferences.Editor sp_edit;
  private String inkSet;
  /**
   * Both are read from pref_remote as strings and parsed with Integer.parseInt wherever a pattern
   * or version check is made, so they must hold decimal integers on the "IQ2" path.
   */
  private String remote_ver;
  private String print_mode;
  /**
   * Per-printer cache of the values last read from the printer; every value shown or copied into
   * sp comes from here under the printer's own key names such as "PrintMode".
   */
  private static SharedPreferences pref_remote;
  /**
   * Per-printer store of menu flags; setPrefSummary keeps a row only when the boolean stored under
   * that row's resolved label text is true.
   */
  private static SharedPreferences pref_menu;
  /**
   * Store named "put"; after a panel refresh its "resultFlg" int is read, and any value other than
   * 1 shows the r_msg_29 toast.
   */
  private SharedPreferences put;
  /**
   * Default SharedPreferences of the app, which the ListPreference rows in the layouts read their
   * values from; sp_edit is the editor used to copy pref_remote values into it.
   */
  private static SharedPreferences sp;

  /**
   * Menu pattern 1 to 5 chosen in onCreate; it stays 0 for non-"IQ2" serials. Lower numbers unlock
   * more rows: pattern 5 gets the base rows, 4 or less adds ShowEdges and UV scan, 1, 2 and 4 add
   * AlertBuzzer, and only 1 adds ObstacleDetection, HeaderDump, MultiLayer and the test prints.
   */
  private int memuPattern = 0;

  /**
   * Replaced on each setupInfo call and each update button press; it is built on the UI thread, so
   * runnables posted from the worker thread run there.
   */
  private Handler handler;
  /**
   * Static and written by the worker thread in setupInfo, then read by the runnable it posts to
   * the UI thread; -1 only until the first command, after which it keeps the last result.
   */
  private static int intRetCode = -1;
  /**
   * Scratch reference reused by clearPreferences, setPrefSummary and onActivityResult for each row
   * being looked up.
   */
  private Preference prefTemp;
  /**
   * One shared instance for every setupInfo call; mContext and mSerial are set on it right before
   * each command.
   */
  private static RemoteCommon remoteCommon = new RemoteCommon();

  /**
   * Builds the screen once: header buttons, Intent values, the menu pattern, the copy of printer
   * values into sp, the layout, listeners and finally the summaries, which also remove rows not
   * flagged for this printer.
   */
  @SuppressLint("WorldReadableFiles")
	@Override
  public void onCreate( Bundle savedInstanceState ) {
    Log.d( TAG, "onCreate Start" );

    super.onCreate(savedInstanceState);
    setContentView( R.layout.mymenu_list );

    // The remote panel, alert, printer status and parts info header buttons get their images but
    // stay disabled and have no listener on this screen.
    final ImageButton remotepanelBtn = (ImageButton)findViewById(R.id.remotepanelBtn);
    remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
    remotepanelBtn.setEnabled(false);

    final ImageButton alertBtn = (ImageButton)findViewById(R.id.alertBtn);
    alertBtn.setImageResource(R.xml.alert_btn);
    alertBtn.setEnabled(false);

    final ImageButton printerStatusBtn = (ImageButton)findViewById(R.id.printerStatusBtn);
    printerStatusBtn.setImageResource(R.xml.printer_status_btn);
    printerStatusBtn.setEnabled(false);

    final ImageButton partsInfoBtn = (ImageButton)findViewById(R.id.partsInfoBtn);
    partsInfoBtn.setImageResource(R.xml.parts_info_btn);
    partsInfoBtn.setEnabled(false);

    // Only home, edit and update are routed to onClick; their ids decide the branch there.
    ImageButton homeBtn = (ImageButton)findViewById(R.id.homeBtn);
    homeBtn.setImageResource(R.xml.home_btn);
    homeBtn.setOnClickListener(this);

    ImageButton editBtn = (ImageButton)findViewById(R.id.editBtn);
    editBtn.setOnClickListener(this);

    ImageButton updateBtn = (ImageButton)findViewById(R.id.updateBtn);
    updateBtn.setOnClickListener(this);

    final TextView headerText = (TextView)findViewById(R.id.headerText);
    final TextView pankuzu    = (TextView)findViewById(R.id.pankuzu);

    //前画面から渡された値を取得する
    final Intent intent = getIntent();
    // SERIAL_NUM must be present, since the store names below are built from it and onCreate calls
    // substring on it a few lines later.
    SerialNum    = intent.getStringExtra("SERIAL_NUM");
    pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);
    ip           = intent.getStringExtra("RemoteIP");
    act          = intent.getStringExtra("ACTIVE_CODE");
    // Both default to "" when the printer has not been read yet; on the "IQ2" path the
    // Integer.parseInt calls below expect numbers.
    remote_ver  = pref_remote.getString("RemoteVer", "");
    print_mode  = pref_remote.getString("PrintMode", "");

    //ヘッダー
    headerText.setText(getString(R.string.r_MyMenu));
    //パンくず設定
    pankuzu.setText(R.string.r_Path_115); //パンくず

    // Opening the per-printer menu store and the shared "put" store here lets setPrefSummary and
    // setupInfo use them later without looking them up again.
    pref_menu = getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);
    put = getSharedPreferences( "put", MODE_PRIVATE );
    SharedPreferences.Editor pref_menu_edit = pref_menu.edit();
    // Marks MyMenuFlag as 1 in this printer's menu store; commit() writes it synchronously before
    // the screen is built.
    pref_menu_edit.putInt("MyMenuFlag", 1);
    pref_menu_edit.commit();
    // The default store is the one the ListPreference rows are bound to, so values written through
    // sp_edit become the selections those rows show.
    sp = PreferenceManager.getDefaultSharedPreferences(this);
    sp_edit = sp.edit();
    // Any other prefix skips everything below, leaving a screen with a header and buttons but no
    // rows.
    if (SerialNum.substring(0,3).equals("IQ2") == true) {

      // Flatbed print modes are 100 to 199 and rotary modes 200 to 299. For example, print mode
      // "150" with remote version "12" fails the first test and matches the second, giving pattern
      // 2; "210" with "13" gives pattern 4.
      if ( (Integer.parseInt(print_mode)>=100)&&(Integer.parseInt(print_mode)<200)&&(Integer.parseInt(remote_ver)>=13) ){
        //フラットベッド(印刷モード100番台)、remote_ver 13以上
        memuPattern = 1;
      } else if ( (Integer.parseInt(print_mode)>=100)&&(Integer.parseInt(print_mode)<200)&&(Integer.parseInt(remote_ver)==12) ){
        //フラットベッド、remote_ver 12
        memuPattern = 2;
      } else if ( (Integer.parseInt(print_mode)>=100)&&(Integer.parseInt(print_mode)<200)&&(Integer.parseInt(remote_ver)>=6)&&(Integer.parseInt(remote_ver)<12)){
        //フラットベッド、remote_ver 6〜11
        memuPattern = 3;
      } else if ( (Integer.parseInt(print_mode)>=200)&&(Integer.parseInt(print_mode)<300)&&(Integer.parseInt(remote_ver)>=13) )  {
        //ロータリ(印刷モード200番台)、remote_ver 13以上
        memuPattern = 4;
      } else if ( (Integer.parseInt(print_mode)>=100)&&(Integer.parseInt(print_mode)<200)&&(Integer.parseInt(remote_ver)<6) )  {
        //フラットベッド、remote_ver 6未満
        memuPattern = 5;
      } else {
        // Falls back to the base menu, for example a rotary mode with remote version 12 or lower,
        // or a print mode outside 100 to 299.
        memuPattern = 5;
      }

      // The copy must be committed before addPreferencesFromResource, because each ListPreference
      // loads its selection from the default store when it is added to the screen; otherwise it
      // would show a stale or empty choice.
      if (memuPattern <= 5 ){
        // UserType(マイプリンタ)
            sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
        // PrintMode(印刷品質)
            sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
        // Effect
            sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
        // VacuumFan
            sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
        // LowSpeed
            sp_edit.putString("r_LowSpeed_Key", pref_remote.getString("LowSpeed", ""));
        // OverWriteWait(乾燥時間)
            sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
        // HeadTravel
            sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
        // WhiteMaintenance
            sp_edit.putString("r_WhiteMaintenance_Key", pref_remote.getString("WhiteMaintenance", ""));
      }
      // ShowEdges is only copied for patterns 1 to 4, matching the rows wired below.
      if (memuPattern <= 4 ) {
        // ShowEdges
            sp_edit.putString("r_ShowEdges_Key", pref_remote.getString("ShowEdges", ""));
      }
      // AlertBuzzer belongs to patterns 1, 2 and 4 only; pattern 3 and 5 screens never read it.
      if ((memuPattern <= 2) || (memuPattern == 4)){
            //画面表示メニュー
        // AlertBuzzer
            sp_edit.putString("r_AlertBuzzer_Key", pref_remote.getString("AlertBuzzer", ""));
      }
      // Only pattern 1 uses these three values, so the others keep whatever the default store held
      // before.
      if (memuPattern == 1){
            //画面表示メニュー
        // パターン1のみ表示
        // ObstacleDetection
            sp_edit.putString("r_ObstacleDetection_Key", pref_remote.getString("ObstacleDetection", ""));
        // HeaderDump
            sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
            sp_edit.putString("r_MultiLayer_Key", pref_remote.getString("MultiLayer", ""));
      }
      // Synchronous commit so the values are on disk before the layout reads them on the next
      // line.
      sp_edit.commit();

      // メニュー定義を読み込む
      if (memuPattern == 4) {
        // Pattern 4 is the only rotary case and gets its own layout; every other pattern,
        // including 5, uses the flatbed layout.
        addPreferencesFromResource(R.layout.mymenu_row_626_rotaly);
      } else {
        addPreferencesFromResource(R.layout.mymenu_row_626_flat);
      }

      // for内部ID:2301
      if (memuPattern <= 5 ) {
        // Each lookup is null-checked because a key may not be in the chosen layout; list rows get
        // the change listener, which asks before sending anything.
        ListPreference listRow_UserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
        if (listRow_UserType != null) {
          listRow_UserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
          listRow_UserType.setEnabled(true);
        }
        // for内部ID:2302
        ListPreference listRow_PrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
        if (listRow_PrintMode != null) {
          listRow_PrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
          listRow_PrintMode.setEnabled(true);
        }
        // for内部ID:2303
        ListPreference listRow_Effect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
        if (listRow_Effect != null) {
          listRow_Effect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
          listRow_Effect.setEnabled(true);
        }
        // Plain rows get the click listener instead, which opens another screen or sends a
        // command.
        Preference paperAdjustVer = (Preference)getPreferenceScreen().findPreference("r_PF_Adjust_Key");
        if (paperAdjustVer != null) {
          paperAdjustVer.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          paperAdjustVer.setEnabled(true);
        }
        // for内部ID:2307
        ListPreference listRow_VacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
        if (listRow_VacuumFan != null) {
          listRow_VacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
          listRow_VacuumFan.setEnabled(true);
        }
        // for内部ID:2210
        Preference mediaSetting = (Preference)getPreferenceScreen().findPreference("r_MediaSetting_Key");
        // Opens MediaSettingActivity with request code MEDIA_WIDTH_W when clicked.
        if (mediaSetting != null) {
          mediaSetting.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          mediaSetting.setEnabled(true);
        }
        // for内部ID:2220
        ListPreference listRow_LowSpeed = (ListPreference)getPreferenceScreen().findPreference("r_LowSpeed_Key");
        if (listRow_LowSpeed != null) {
           listRow_LowSpeed.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
           listRow_LowSpeed.setEnabled(true);
         }
        //2317
        Preference initInfo = (Preference)getPreferenceScreen().findPreference("r_Init_Key");
        if (initInfo != null) {
          // The title is built from two string resources joined by a space; setPrefSummary looks
          // up the same joined text as the flag key in pref_menu, so the two must stay identical.
          initInfo.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
          initInfo.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initInfo.setEnabled(true);
        }
        //2207
        Preference overWriteCntInfo = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
        if (overWriteCntInfo != null) {
          overWriteCntInfo.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          overWriteCntInfo.setEnabled(true);
        }
        //2208
        Preference overWriteWaitInfo = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
        if (overWriteWaitInfo != null) {
          overWriteWaitInfo.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          overWriteWaitInfo.setEnabled(true);
        }
        //2213
        ListPreference listRow_HeadTravel = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
        if (listRow_HeadTravel != null) {
          listRow_HeadTravel.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
          listRow_HeadTravel.setEnabled(true);
        }
        // Flashing
        Preference flashing = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
        if (flashing != null) {
          flashing.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          flashing.setEnabled(true);
        }
        // AutoCleaning
        Preference autoCleaning = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
        if (autoCleaning != null) {
          autoCleaning.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          autoCleaning.setEnabled(true);
        }
        //WhiteMaitenance
        ListPreference listRow_WhiteMaintenance = (ListPreference)getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
        if (listRow_WhiteMaintenance != null) {
          listRow_WhiteMaintenance.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
          listRow_WhiteMaintenance.setEnabled(true);
        }
        // for内部ID:2317
        Preference initAll0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
        if (initAll0 != null) {
          // Each initialise row gets "r_Init" plus its own label as title, which is also its flag
          // key in setPrefSummary.
          initAll0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
          initAll0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initAll0.setEnabled(true);
        }
        Preference initAll3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
        if (initAll3 != null) {
          initAll3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
          initAll3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initAll3.setEnabled(true);
        }
        Preference initAll4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
        if (initAll4 != null) {
          initAll4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
          initAll4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initAll4.setEnabled(true);
        }
        Preference initAll5 = (Preference)getPreferenceScreen().findPreference("r_InitAll_5_Key");
        if (initAll5 != null) {
          initAll5.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_5));
          initAll5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initAll5.setEnabled(true);
        }
        // for内部ID:cleaning
        Preference cleaning1 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_1_Key");
        if (cleaning1 != null) {
          // Cleaning titles are "r_Maintenance" plus the level label, again the same text
          // setPrefSummary uses as the flag key.
          cleaning1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
          cleaning1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning1.setEnabled(true);
        }
        Preference cleaning2 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_2_Key");
        if (cleaning2 != null) {
          cleaning2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
          cleaning2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning2.setEnabled(true);
        }
        Preference cleaning3 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_3_Key");
        if (cleaning3 != null) {
          cleaning3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
          cleaning3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning3.setEnabled(true);
        }
        Preference cleaning4 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_4_Key");
        if (cleaning4 != null) {
          cleaning4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
          cleaning4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning4.setEnabled(true);
        }
        Preference cleaning8 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_8_Key");
        if (cleaning8 != null) {
          cleaning8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
          cleaning8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning8.setEnabled(true);
        }
        // for内部ID:PrinterStatus
        Preference printerStatus = (Preference)getPreferenceScreen().findPreference("r_PrinterStatus_Key");
        if (printerStatus != null) {
          printerStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          printerStatus.setEnabled(true);
        }
        //SleepMode
        Preference sleepMode = (Preference)getPreferenceScreen().findPreference("r_SleepMode_Key");
        if (sleepMode != null) {
          sleepMode.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          sleepMode.setEnabled(true);
        }
        //PrinterControl
        Preference printerCtl = (Preference)getPreferenceScreen().findPreference("r_PrinterCtl_Key");
        if (printerCtl != null) {
          printerCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          printerCtl.setEnabled(true);
        }
      }

      // UV scan is enabled here without a version check; onCreateUpdate disables it below remote
      // version 6 and the click handler ignores it there.
      if (memuPattern <= 4 ) {
        // ShowEdges
        ListPreference listRow_ShowEdges = (ListPreference)getPreferenceScreen().findPreference("r_ShowEdges_Key");
        if (listRow_ShowEdges != null) {
          listRow_ShowEdges.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
          listRow_ShowEdges.setEnabled(true);
        }
        Preference uvScan= (Preference)getPreferenceScreen().findPreference("r_UVScan_Key");
        if (uvScan != null) {
          uvScan.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          uvScan.setEnabled(true);
        }
      }
      // Same pattern set as the AlertBuzzer copy above: 1, 2 and 4.
      if ((memuPattern <= 2) || (memuPattern == 4)){
        //画面表示メニュー
        // AlertBuzzer
        ListPreference listRow_AlertBuzzer = (ListPreference)getPreferenceScreen().findPreference("r_AlertBuzzer_Key");
        if (listRow_AlertBuzzer != null) {
          listRow_AlertBuzzer.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
          listRow_AlertBuzzer.setEnabled(true);
        }
      }
      // These list rows and the five test print rows only appear in pattern 1.
      if (memuPattern == 1){
        // パターン1のみ表示
        //画面表示メニュー
        // ObstacleDetection
        ListPreference listRow_ObstacleDetection = (ListPreference)getPreferenceScreen().findPreference("r_ObstacleDetection_Key");
        if (listRow_ObstacleDetection != null) {
          listRow_ObstacleDetection.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
          listRow_ObstacleDetection.setEnabled(true);
        }
        // HeaderDump
        ListPreference listRow_HeaderDump = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
        if (listRow_HeaderDump != null) {
          listRow_HeaderDump.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
              listRow_HeaderDump.setEnabled(true);
        }
        //2223
        ListPreference listRow_MultiLayer = (ListPreference)getPreferenceScreen().findPreference("r_MultiLayer_Key");
        if (listRow_MultiLayer != null) {
           listRow_MultiLayer.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
           listRow_MultiLayer.setEnabled(true);
        }
        //2001
        Preference nozzleCheck = (Preference)getPreferenceScreen().findPreference("r_NozzleCheck_Key");
        if (nozzleCheck != null) {
          // Test print titles are "r_TestPrint" plus the item label, matching their flag keys in
          // setPrefSummary.
          nozzleCheck.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
          nozzleCheck.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          nozzleCheck.setEnabled(true);
        }
        Preference nozzleCheck_B = (Preference)getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
        if (nozzleCheck_B != null) {
          nozzleCheck_B.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
          nozzleCheck_B.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          nozzleCheck_B.setEnabled(true);
        }
        //2002
        Preference modePrint = (Preference)getPreferenceScreen().findPreference("r_ModePrint_Key");
        if (modePrint != null) {
          modePrint.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
          modePrint.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          modePrint.setEnabled(true);
        }
        //2005
        Preference setupList = (Preference)getPreferenceScreen().findPreference("r_SetupList_Key");
        if (setupList != null) {
          setupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
          setupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          setupList.setEnabled(true);
        }
        Preference palette = (Preference)getPreferenceScreen().findPreference("r_Palette_Key");
        if (palette != null) {
          palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
          palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          palette.setEnabled(true);
        }
      }

      //表示用設定値サマリをOSから取得した値に設定する
      //preferenceをsummaryに表示する
      setPrefSummary();
    }
  }//onCreate

  /**
   * プリファレンスから読み込み用に追加
   */
  private void onCreateUpdate() {

    // Rebuilds the list after a command succeeds, after the edit screen returns, or after the
    // update button; it copies fresh values into sp, removes the current rows, adds the layout
    // again and reapplies listeners, selections and summaries. It reuses the memuPattern chosen in
    // onCreate instead of choosing again.
    Log.d(TAG, "onCreateUpdate Start");

    // Same prefix rule as onCreate; other serials are left untouched.
    if (SerialNum.substring(0,3).equals("IQ2") == true) {

      if (memuPattern <= 5 ) {
        // UserType(マイプリンタ)
            sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
        // PrintMode(印刷品質)
            sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
        // Effect
            sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
        // VacuumFan
            sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
        // LowSpeed
            sp_edit.putString("r_LowSpeed_Key", pref_remote.getString("LowSpeed", ""));
        // OverWriteWait(乾燥時間)
            sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
        // HeadTravel
            sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
        // WhiteMaintenance
            sp_edit.putString("r_WhiteMaintenance_Key", pref_remote.getString("WhiteMaintenance", ""));
      }
      if (memuPattern <= 4 ) {
        // ShowEdges
            sp_edit.putString("r_ShowEdges_Key", pref_remote.getString("ShowEdges", ""));
      }
      if ((memuPattern <= 2) || (memuPattern == 4)){
            //画面表示メニュー
        // AlertBuzzer
            sp_edit.putString("r_AlertBuzzer_Key", pref_remote.getString("AlertBuzzer", ""));
      }
      if (memuPattern == 1){
            //画面表示メニュー
        // パターン1のみ表示
        // ObstacleDetection
            sp_edit.putString("r_ObstacleDetection_Key", pref_remote.getString("ObstacleDetection", ""));
        // HeaderDump
            sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
            sp_edit.putString("r_MultiLayer_Key", pref_remote.getString("MultiLayer", ""));
      }
      // Committed before the old rows are removed and the layout is added again, so the new
      // ListPreference objects load the fresh values.
      sp_edit.commit();

      // Removing the existing rows first keeps addPreferencesFromResource from adding a second
      // copy of every row.
      clearPreferences();

      // メニュー定義を読み込む
      if (memuPattern == 4) {
        addPreferencesFromResource(R.layout.mymenu_row_626_rotaly);
      } else {
        addPreferencesFromResource(R.layout.mymenu_row_626_flat);
      }

      // for内部ID:2301
      if (memuPattern <=5) {
        // Each list row sits in its own try so that a RuntimeException on one row, such as a
        // ClassCastException if the key belongs to a plain Preference, is printed and the
        // remaining rows are still set up.
        try {
          ListPreference listRow_UserType = (ListPreference)getPreferenceScreen().findPreference("r_UserType_Key");
          if (listRow_UserType != null) {
            listRow_UserType.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listRow_UserType.setEnabled(true);
            // Sets the selection directly from pref_remote, bypassing the change listener, so this
            // does not open a confirmation dialog.
            listPreference_OnPreferenceChange(listRow_UserType,pref_remote.getString("UserType", ""));
          }
        }catch(RuntimeException e) {
          e.printStackTrace();
        }
        // for内部ID:2302
        try {
          ListPreference listRow_PrintMode = (ListPreference)getPreferenceScreen().findPreference("r_PrintMode_Key");
          if (listRow_PrintMode != null) {
            listRow_PrintMode.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listRow_PrintMode.setEnabled(true);
            listPreference_OnPreferenceChange(listRow_PrintMode,pref_remote.getString("PrintMode", ""));
          }
        }catch(RuntimeException e) {
          e.printStackTrace();
        }
        // for内部ID:2303
        try {
          ListPreference listRow_Effect = (ListPreference)getPreferenceScreen().findPreference("r_Effect_Key");
          if (listRow_Effect != null) {
            listRow_Effect.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listRow_Effect.setEnabled(true);
            listPreference_OnPreferenceChange(listRow_Effect,pref_remote.getString("Effect", ""));
          }
        }catch(RuntimeException e) {
          e.printStackTrace();
        }
        Preference paperAdjustVer = (Preference)getPreferenceScreen().findPreference("r_PF_Adjust_Key");
        if (paperAdjustVer != null) {
          paperAdjustVer.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          paperAdjustVer.setEnabled(true);
        }
        // for内部ID:2307
        try {
          ListPreference listRow_VacuumFan = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
          if (listRow_VacuumFan != null) {
            listRow_VacuumFan.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listRow_VacuumFan.setEnabled(true);
            listPreference_OnPreferenceChange(listRow_VacuumFan,pref_remote.getString("VacuumFan", ""));
          }
        }catch(RuntimeException e) {
          e.printStackTrace();
        }
        // for内部ID:2210
        Preference mediaSetting = (Preference)getPreferenceScreen().findPreference("r_MediaSetting_Key");
        if (mediaSetting != null) {
          mediaSetting.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          mediaSetting.setEnabled(true);
        }
        // for内部ID:2220
        try {
           ListPreference listRow_LowSpeed = (ListPreference)getPreferenceScreen().findPreference("r_LowSpeed_Key");
           if (listRow_LowSpeed != null) {
              listRow_LowSpeed.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
              listRow_LowSpeed.setEnabled(true);
              listPreference_OnPreferenceChange(listRow_LowSpeed,pref_remote.getString("LowSpeed", ""));
             }
         }catch(RuntimeException e) {
           e.printStackTrace();
         }
         //2317
        Preference initInfo = (Preference)getPreferenceScreen().findPreference("r_Init_Key");
        if (initInfo != null) {
          initInfo.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
          initInfo.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initInfo.setEnabled(true);
        }
        //2207
        Preference overWriteCntInfo = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
        if (overWriteCntInfo != null) {
          overWriteCntInfo.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          overWriteCntInfo.setEnabled(true);
        }
        //2208
        Preference overWriteWaitInfo = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
        if (overWriteWaitInfo != null) {
          overWriteWaitInfo.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          overWriteWaitInfo.setEnabled(true);
        }
        //2213
        try {
           ListPreference listRow_HeadTravel = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
           if (listRow_HeadTravel != null) {
              listRow_HeadTravel.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
              listRow_HeadTravel.setEnabled(true);
              listPreference_OnPreferenceChange(listRow_HeadTravel,pref_remote.getString("HeadTravel", ""));
             }
         }catch(RuntimeException e) {
           e.printStackTrace();
         }
        // Flashing
        Preference flashing = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
        if (flashing != null) {
          flashing.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          flashing.setEnabled(true);
        }
        Preference autoCleaning = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
        if (autoCleaning != null) {
          autoCleaning.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          autoCleaning.setEnabled(true);
        }
        //WhiteMaitenance
        try {
          ListPreference listRow_WhiteMaintenance = (ListPreference)getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
          if (listRow_WhiteMaintenance != null) {
            listRow_WhiteMaintenance.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listRow_WhiteMaintenance.setEnabled(true);
            listPreference_OnPreferenceChange(listRow_WhiteMaintenance,pref_remote.getString("WhiteMaintenance", ""));
          }
        }catch(RuntimeException e) {
           e.printStackTrace();
        }
        // for内部ID:2317
        Preference initAll0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
        if (initAll0 != null) {
          initAll0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
          initAll0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initAll0.setEnabled(true);
        }
        Preference initAll3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
        if (initAll3 != null) {
          initAll3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
          initAll3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initAll3.setEnabled(true);
        }
        Preference initAll4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
        if (initAll4 != null) {
          initAll4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
          initAll4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initAll4.setEnabled(true);
        }
        Preference initAll5 = (Preference)getPreferenceScreen().findPreference("r_InitAll_5_Key");
        if (initAll5 != null) {
          initAll5.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_5));
          initAll5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          initAll5.setEnabled(true);
        }
        // for内部ID:cleaning
        Preference cleaning1 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_1_Key");
        if (cleaning1 != null) {
          cleaning1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
          cleaning1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning1.setEnabled(true);
        }
        Preference cleaning2 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_2_Key");
        if (cleaning2 != null) {
          cleaning2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
          cleaning2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning2.setEnabled(true);
        }
        Preference cleaning3 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_3_Key");
        if (cleaning3 != null) {
          cleaning3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
          cleaning3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning3.setEnabled(true);
        }
        Preference cleaning4 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_4_Key");
        if (cleaning4 != null) {
          cleaning4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
          cleaning4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning4.setEnabled(true);
        }
        Preference cleaning8 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_8_Key");
        if (cleaning8 != null) {
          cleaning8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
          cleaning8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          cleaning8.setEnabled(true);
        }
        // PrinterStatus
        Preference printerStatus = (Preference)getPreferenceScreen().findPreference("r_PrinterStatus_Key");
        if (printerStatus != null) {
          printerStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          printerStatus.setEnabled(true);
        }
        //SleepMode
        Preference sleepMode = (Preference)getPreferenceScreen().findPreference("r_SleepMode_Key");
        if (sleepMode != null) {
          sleepMode.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          sleepMode.setEnabled(true);
        }
        //PrinterControl
        Preference printerCtl = (Preference)getPreferenceScreen().findPreference("r_PrinterCtl_Key");
        if (printerCtl != null) {
          printerCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          printerCtl.setEnabled(true);
        }
      }

      if (memuPattern <=4) {
        // ShowEdges
        try {
          ListPreference listRow_ShowEdges = (ListPreference)getPreferenceScreen().findPreference("r_ShowEdges_Key");
          if (listRow_ShowEdges != null) {
            listRow_ShowEdges.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listRow_ShowEdges.setEnabled(true);
            listPreference_OnPreferenceChange(listRow_ShowEdges,pref_remote.getString("ShowEdges", ""));
          }
        }catch(RuntimeException e) {
          e.printStackTrace();
        }
        Preference uvScan = (Preference)getPreferenceScreen().findPreference("r_UVScan_Key");
        if (uvScan != null) {
          // Below remote version 6 the row stays visible but disabled and gets no click listener;
          // at 6 or above it opens UVScanActivity.
          if (Integer.parseInt(remote_ver) < 6 ) {
            uvScan.setEnabled(false);
          } else {
            uvScan.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            uvScan.setEnabled(true);
          }
        }
      }
      if ((memuPattern <= 2) || (memuPattern == 4)){
        //画面表示メニュー
        // AlertBuzzer
        try {
          ListPreference listRow_AlertBuzzer = (ListPreference)getPreferenceScreen().findPreference("r_AlertBuzzer_Key");
          if (listRow_AlertBuzzer != null) {
            listRow_AlertBuzzer.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listRow_AlertBuzzer.setEnabled(true);
            listPreference_OnPreferenceChange(listRow_AlertBuzzer,pref_remote.getString("AlertBuzzer", ""));
          }
        }catch(RuntimeException e) {
        	 e.printStackTrace();
        }
      }
      if (memuPattern == 1){
        // パターン1のみ表示
        //画面表示メニュー
        // ObstacleDetection
        try {
          ListPreference listRow_ObstacleDetection = (ListPreference)getPreferenceScreen().findPreference("r_ObstacleDetection_Key");
          if (listRow_ObstacleDetection != null) {
            listRow_ObstacleDetection.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listRow_ObstacleDetection.setEnabled(true);
            listPreference_OnPreferenceChange(listRow_ObstacleDetection,pref_remote.getString("ObstacleDetection", ""));
          }
        }catch(RuntimeException e) {
          e.printStackTrace();
        }
        // HeaderDump
        try {
          ListPreference listRow_HeaderDump = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
          if (listRow_HeaderDump != null) {
            listRow_HeaderDump.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listRow_HeaderDump.setEnabled(true);
            listPreference_OnPreferenceChange(listRow_HeaderDump,pref_remote.getString("HeaderDump", ""));
          }
        }catch(RuntimeException e) {
          e.printStackTrace();
        }
        try {
           ListPreference listRow_MultiLayer = (ListPreference)getPreferenceScreen().findPreference("r_MultiLayer_Key");
           if (listRow_MultiLayer != null) {
              listRow_MultiLayer.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
              listRow_MultiLayer.setEnabled(true);
              listPreference_OnPreferenceChange(listRow_MultiLayer,pref_remote.getString("MultiLayer", ""));
             }
         }catch(RuntimeException e) {
           e.printStackTrace();
         }
        //2001
        Preference nozzleCheck = (Preference)getPreferenceScreen().findPreference("r_NozzleCheck_Key");
        if (nozzleCheck != null) {
          nozzleCheck.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
          nozzleCheck.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          nozzleCheck.setEnabled(true);
        }
        Preference nozzleCheck_B = (Preference)getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
        if (nozzleCheck_B != null) {
        	nozzleCheck_B.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
        	nozzleCheck_B.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
        	nozzleCheck_B.setEnabled(true);
        }
        //2002
        Preference modePrint = (Preference)getPreferenceScreen().findPreference("r_ModePrint_Key");
        if (modePrint != null) {
          modePrint.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
          modePrint.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          modePrint.setEnabled(true);
        }
        //2005
        Preference setupList = (Preference)getPreferenceScreen().findPreference("r_SetupList_Key");
        if (setupList != null) {
          setupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
          setupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          setupList.setEnabled(true);
        }
        Preference palette = (Preference)getPreferenceScreen().findPreference("r_Palette_Key");
        if (palette != null) {
          palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
          palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
          palette.setEnabled(true);
        }
      }

      //表示用設定値サマリをOSから取得した値に設定する
      //preferenceをsummaryに表示する
      setPrefSummary();
    }
  }

  /**
   * プリファレンスの削除
   */
  private void clearPreferences() {

    // Removes every row this class knows from the root preference screen, checking each key first
    // so rows absent from the current layout or already removed are skipped. Only onCreateUpdate
    // calls it, right before the layout is added again.
    Log.d(TAG, "clearPreferences Start");

    if (SerialNum.substring(0,3).equals("IQ2") == true) {

      // findPreference returns null for a key that is not on the screen, which the null checks
      // below depend on.
      prefTemp = (Preference)findPreference("r_UserType_Key");//UserType
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_UserType_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_PrintMode_Key");//PrintMode
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_PrintMode_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_Effect_Key");//Effect
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_Effect_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_PF_Adjust_Key");//PaperAdjustVer
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_PF_Adjust_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_VacuumFan_Key");//VacuumFan
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_VacuumFan_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_MediaSetting_Key");//MediaSettingVer
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_MediaSetting_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_LowSpeed_Key");//LowSpeedVer
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_LowSpeed_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_ShowEdges_Key");//ShowEdges
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_ShowEdges_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_ObstacleDetection_Key");//ObstacleDetection
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_ObstacleDetection_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_Init_Key");//InitInfo
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_Init_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_OverWriteCnt_Key");//OverWriteCntInfo
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_OverWriteCnt_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_OverWriteWait_Key");//OverWriteWaitInfo
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_OverWriteWait_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_HeadTravel_Key");//HeadTravel
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_HeadTravel_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_HeaderDump_Key");//HeaderDump
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_HeaderDump_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_Flashing_Key");//Flashing
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_Flashing_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_AutoCleaning_Key");//AutoCleaning
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_AutoCleaning_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_MultiLayer_Key");//MultiLayer
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_MultiLayer_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_WhiteMaintenance_Key");//WhiteMaintenanceVer
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_WhiteMaintenance_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_UVScan_Key");//UVScan
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_UVScan_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_AlertBuzzer_Key");//AlertBuzzer
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_AlertBuzzer_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_InitAll_0_Key");//InitAll0
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_InitAll_0_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_InitAll_3_Key");//InitAll3
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_InitAll_3_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_InitAll_4_Key");//InitAll4
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_InitAll_4_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_InitAll_5_Key");//InitAll5
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_InitAll_5_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_NozzleCheck_Key");//Check
      if (prefTemp !=null) {
        Log.d(TAG, "removePreference : r_NozzleCheck_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_NozzleCheckB_Key");//Check_B
      if (prefTemp !=null) {
        Log.d(TAG, "removePreference : r_NozzleCheckB_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_ModePrint_Key");//ModePrint
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_ModePrint_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_SetupList_Key");//SetupList
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_SetupList_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_Palette_Key");//Palette
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_Palette_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_Cleaning_1_Key");//Cleaning1
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_Cleaning_1_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_Cleaning_2_Key");//Cleaning2
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_Cleaning_2_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_Cleaning_3_Key");//Cleaning3
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_Cleaning_3_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_Cleaning_4_Key");//Cleaning4
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_Cleaning_4_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_Cleaning_8_Key");//Cleaning8
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_Cleaning_8_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_PrinterStatus_Key");//PrinterStatus
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_PrinterStatus_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_SleepMode_Key");//SleepMode
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_SleepMode_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
      prefTemp = (Preference)findPreference("r_PrinterCtl_Key");//PrinterCtl
      if (prefTemp != null) {
        Log.d(TAG, "removePreference : r_PrinterCtl_Key");
        getPreferenceScreen().removePreference(prefTemp);
      }
    }
  }

  /**
   * 表示用設定値サマリをOSから取得した値に設定する
   */
  private void setPrefSummary() {
    // Sets each row's summary from the current values, or removes the row when this printer's menu
    // store has no true flag under the row's label text. It runs last in onCreate and
    // onCreateUpdate, so removed rows come back on the next rebuild only if their flag has been
    // set since.
    Log.d(TAG, "setPrefSummary Start");
    Log.d(TAG, "setPrefSummary SerialNum:" + SerialNum);
    if (SerialNum.substring(0,3).equals("IQ2") == true) {

      prefTemp = (Preference)findPreference("r_UserType_Key");//UserType
      if (prefTemp != null) {
        // Flag keys are the resolved label strings, so whatever writes these flags must use the
        // same text. The summary shows the type number one higher than the stored value: "2" in sp
        // gives r_Type_VJ followed by "3".
        if(pref_menu.getBoolean(getString(R.string.r_UserType), false) == true) {
          // 顧客設定
          int type_category = Integer.parseInt(sp.getString("r_UserType_Key", "")) + 1;
          String userType = getString(R.string.r_Type_VJ) + Integer.toString(type_category);
          prefTemp.setSummary(userType);
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      // Coded print mode values go through valToText with type 332; for example "101" shows
      // r_PrintMode_13 and an unknown value shows "-".
      prefTemp = (Preference)findPreference("r_PrintMode_Key");//PrintMode
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_PrintMode), false) == true) {
          // 印刷モード
          prefTemp.setSummary(valToText(sp.getString("r_PrintMode_Key", ""), 332));
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_Effect_Key");//Effect
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_Effect), false) == true) {
          // エフェクト
          prefTemp.setSummary(valToText(sp.getString("r_Effect_Key", ""), 310));
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_PF_Adjust_Key");//PaperAdujstVer
      if (prefTemp != null) {
        // Rows that only open another screen or run an action show a single space as summary
        // instead of a value.
        if(pref_menu.getBoolean(getString(R.string.r_PF_Adjust), false) == true) {
          // 用紙フィード調整
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_VacuumFan_Key");//VacuumFan
      if (prefTemp != null) {
        // Vacuum fan values 0 to 4 map to their labels through valToText type 311.
        if(pref_menu.getBoolean(getString(R.string.r_VacuumFan), false) == true) {
          // バキュームファン
          prefTemp.setSummary(valToText(sp.getString("r_VacuumFan_Key",""), 311));
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_MediaSetting_Key");//MediaSettingVer
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_MediaSetting), false) == true) {
          // メディア幅調整
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_LowSpeed_Key");//LowSpeed
      if (prefTemp != null) {
        // A raw "0" in pref_remote is shown as r_LowSpeed_0 without conversion; otherwise the sp
        // value goes through type 334, so "50" becomes r_LowSpeed_1 with r_unit_1 added on API 11
        // or later.
        if(pref_menu.getBoolean(getString(R.string.r_LowSpeed), false) == true) {
          // 低速動作
          if(pref_remote.getString("LowSpeed", "").equals("0") == true) {
            prefTemp.setSummary(getString(R.string.r_LowSpeed_0));
          } else {
            prefTemp.setSummary(valToText(sp.getString("r_LowSpeed_Key", ""), 334));
          }
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_ShowEdges_Key");//ShowEdges
      if (prefTemp != null) {
        // ShowEdges values 0 to 2 map through valToText type 343; anything else shows "-".
        if(pref_menu.getBoolean(getString(R.string.r_ShowEdges), false) == true) {
          // エッジ表示
          prefTemp.setSummary(valToText(sp.getString("r_ShowEdges_Key", ""), 343));
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_ObstacleDetection_Key");//ObstacleDetection
      if (prefTemp != null) {
        // Three-way text mapping read straight from pref_remote rather than from sp; any value
        // besides "0", "1" or "2", including "", shows "-".
        if(pref_menu.getBoolean(getString(R.string.r_ObstacleDetection), false) == true) {
          // 水たまり検出
          if(pref_remote.getString("ObstacleDetection", "").equals("0") == true) {
            prefTemp.setSummary(getString(R.string.r_ObstacleDetection_0));
          } else if(pref_remote.getString("ObstacleDetection", "").equals("1") == true) {
            prefTemp.setSummary(getString(R.string.r_ObstacleDetection_1));
          } else if(pref_remote.getString("ObstacleDetection", "").equals("2") == true) {
            prefTemp.setSummary(getString(R.string.r_ObstacleDetection_2));
          } else {
            prefTemp.setSummary("-");
          }
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_Init_Key");    //InitInfo
      if (prefTemp != null) {
        // The flag key is the UserType label, a space and the Init label, the same text set as
        // this row's title.
        if(pref_menu.getBoolean(getString(R.string.r_UserType) + " " + getString(R.string.r_Init), false) == true) {
          // イニシャライズ
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_OverWriteCnt_Key");//OverWriteCnt
      if (prefTemp != null) {
        // Shows the raw count from pref_remote followed by the r_unit_6 unit text;
        // onActivityResult refreshes this summary the same way.
        if(pref_menu.getBoolean(getString(R.string.r_OverWriteCnt), false) == true) {
          // OverWriteCount
            prefTemp.setSummary(pref_remote.getString("OverWriteCnt", "") + getString(R.string.r_unit_6));
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_OverWriteWait_Key"); //OverWriteWait
      if (prefTemp != null) {
        // The stored value is tenths, so "25" becomes 2.5 and shows as "2.5" plus r_unit_7. It
        // must parse as a number, and String.format uses the default locale, so the decimal
        // separator follows the device.
        if(pref_menu.getBoolean(getString(R.string.r_DryingTime), false) == true) {
          // 乾燥時間
          double dryWait = Double.parseDouble(pref_remote.getString("OverWriteWait", ""))/10;
          prefTemp.setSummary(String.format("%.1f", dryWait) + getString(R.string.r_unit_7));
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_HeadTravel_Key");//HeadTravel
      if (prefTemp != null) {
        // HeadTravel is mapped here directly from pref_remote for "0", "1" and "2"; any other
        // value shows "-".
        if(pref_menu.getBoolean(getString(R.string.r_HeadTravel), false) == true) {
          // ヘッドスクロール
          if(pref_remote.getString("HeadTravel", "").equals("0") == true) {
            prefTemp.setSummary(getString(R.string.r_HeadTravel_0));
          } else if(pref_remote.getString("HeadTravel", "").equals("1") == true) {
            prefTemp.setSummary(getString(R.string.r_HeadTravel_1));
          } else if(pref_remote.getString("HeadTravel", "").equals("2") == true) {
            prefTemp.setSummary(getString(R.string.r_HeadTravel_2));
          } else {
            prefTemp.setSummary("-");
          }
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_HeaderDump_Key");//HeaderDump
      if (prefTemp != null) {
        // Same three-way mapping for HeaderDump, read from pref_remote.
        if(pref_menu.getBoolean(getString(R.string.r_HeaderDump), false) == true) {
          // ヘッドダンプ
          if(pref_remote.getString("HeaderDump", "").equals("0") == true) {
            prefTemp.setSummary(getString(R.string.r_HeaderDump_0));
          } else if(pref_remote.getString("HeaderDump", "").equals("1") == true) {
            prefTemp.setSummary(getString(R.string.r_HeaderDump_1));
          } else if(pref_remote.getString("HeaderDump", "").equals("2") == true) {
            prefTemp.setSummary(getString(R.string.r_HeaderDump_2));
          } else {
            prefTemp.setSummary("-");
          }
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_Flashing_Key");//Flashing
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_Flashing), false) == true) {
          // フラッシング
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_AutoCleaning_Key");//AutoCleaning
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_AutoCleaning), false) == true) {
          // 自動クリーニング
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_MultiLayer_Key");//MultiLayer
      if (prefTemp != null) {
        // MultiLayer has two labelled values, "0" and "1"; all others show "-".
        if(pref_menu.getBoolean(getString(R.string.r_MultiLayer), false) == true) {
          // マルチレイヤ
          if(pref_remote.getString("MultiLayer", "").equals("0") == true) {
            prefTemp.setSummary(getString(R.string.r_MultiLayer_0));
          } else if(pref_remote.getString("MultiLayer", "").equals("1") == true) {
            prefTemp.setSummary(getString(R.string.r_MultiLayer_1));
          } else {
            prefTemp.setSummary("-");
          }
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_WhiteMaintenance_Key");//WhiteMaintenance
      if (prefTemp != null) {
        // WhiteMaintenance also has two labelled values and otherwise shows "-".
        if(pref_menu.getBoolean(getString(R.string.r_WhiteMaintenance), false) == true) {
          // 白インクメンテナンス
          if(pref_remote.getString("WhiteMaintenance", "").equals("0") == true) {
            prefTemp.setSummary(getString(R.string.r_WhiteMaintenance_0));
          } else if(pref_remote.getString("WhiteMaintenance", "").equals("1") == true) {
            prefTemp.setSummary(getString(R.string.r_WhiteMaintenance_1));
          } else {
            prefTemp.setSummary("-");
          }
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_UVScan_Key");//UVScan
      if (prefTemp != null) {
        // UV scan has no value to show, so only its flag decides whether it stays.
        if(pref_menu.getBoolean(getString(R.string.r_UVScan), false) == true) {
          prefTemp.setSummary(" ");
        } else {
           // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_AlertBuzzer_Key");//AlertBuzzer
      if (prefTemp != null) {
        // AlertBuzzer maps "0" and "1"; other values, including an empty one, show "-".
        if(pref_menu.getBoolean(getString(R.string.r_AlertBuzzer), false) == true) {
          // アラートブザー
          if(pref_remote.getString("AlertBuzzer", "").equals("0") == true) {
            prefTemp.setSummary(getString(R.string.r_AlertBuzzer_0));
          } else if(pref_remote.getString("AlertBuzzer", "").equals("1") == true) {
            prefTemp.setSummary(getString(R.string.r_AlertBuzzer_1));
          } else {
            prefTemp.setSummary("-");
          }
        } else {
           // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_InitAll_0_Key"); //InitAll0
      if (prefTemp != null) {
        // Each initialise row is kept only if the flag stored under "r_Init", a space and its own
        // label is true.
        if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0), false) == true) {
          // イニシャライズ
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_InitAll_3_Key"); //InitAll3
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3), false) == true) {
          // イニシャライズ
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_InitAll_4_Key"); //InitAll4
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4), false) == true) {
          // イニシャライズ
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_InitAll_5_Key"); //InitAll5
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_5), false) == true) {
          // イニシャライズ
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_NozzleCheck_Key"); //NozzleCheck
      if (prefTemp != null) {
        // Test print rows use "r_TestPrint", a space and the item label as their flag key.
        if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck), false) == true) {
          // ノズルチェック
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_NozzleCheckB_Key"); //NozzleCheck_B
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B), false) == true) {
          // ノズルチェック　B
          prefTemp.setSummary(" ");
        } else {
           // プリファレンス画面から削除
           getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_ModePrint_Key");//ModePrint
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint), false) == true) {
          //モード印刷
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_SetupList_Key"); //SetupList
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList), false) == true) {
          // セットアップリスト
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_Palette_Key"); //Palette
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette), false) == true) {
          // Palette
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_Cleaning_1_Key"); //Cleaning1
      if (prefTemp != null) {
        // Cleaning rows use "r_Maintenance", a space and the level label as their flag key.
        if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1), false) == true) {
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_Cleaning_2_Key"); //Cleaning2
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2), false) == true) {
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_Cleaning_3_Key"); //Cleaning3
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3), false) == true) {
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_Cleaning_4_Key"); //Cleaning4
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4), false) == true) {
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_Cleaning_8_Key"); //Cleaning8
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8), false) == true) {
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_PrinterStatus_Key");//PrinterStatus
      if (prefTemp != null) {
        // The last three rows open other screens and use their plain labels as flag keys.
        if(pref_menu.getBoolean(getString(R.string.r_PrinterStatus), false) == true) {
          // プリンタステータス
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_SleepMode_Key");//SleepMode
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_SleepMode), false) == true) {
          // スリープモード
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
      prefTemp = (Preference)findPreference("r_PrinterCtl_Key");//PrinterCtl
      if (prefTemp != null) {
        if(pref_menu.getBoolean(getString(R.string.r_PrinterCtl), false) == true) {
          // プリンタ制御
          prefTemp.setSummary(" ");
        } else {
          // プリファレンス画面から削除
          getPreferenceScreen().removePreference(prefTemp);
        }
      }
    }
  }

  /**
   * 「代入値」を「表示内容」に変換。
   *
   * @param val 	代入値の値
   * @param internalID 	変換種別(310:Effect 311:VacuumFan 332:PrintMode 334:LowSpeed 343:ShowEdges)
   *
   * @return 表示内容
   */
  public String valToText(String val, int internalID){

    // Turns a coded setting value into its display label for one of the five types listed in the
    // Javadoc. An empty value gives "-", "-" is returned as is, and any other value must parse as
    // an int. An internalID outside the five types leaves retData null, and null is what is
    // returned.
    Log.d(TAG, "valToText Start");
    Log.d(TAG, "  val        : " + val);
    Log.d(TAG, "  internalID : " + String.valueOf(internalID));

    // 代入値が空または未設定の場合
    if(val.equals("")) {
      // An empty value means the printer has not reported the setting yet.
      return "-";
    }
    // Returned unchanged so that a placeholder can pass through a second conversion.
    if(val.equals("-")) {
      return val;
    }
    String retData = null;

    // Effect
    if(internalID == 310) {
      // Value 7 has no case and falls to default, so it shows "-" like any other unlisted code.
      switch (Integer.parseInt(val)){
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
        }
    }
    // VacuumFan
    if(internalID == 311) {
      switch (Integer.parseInt(val)){
        case 0:
          retData = getString(R.string.r_VacuumFan_0);
          break;
        case 1:
          retData = getString(R.string.r_VacuumFan_1);
          break;
        case 2:
          retData = getString(R.string.r_VacuumFan_2);
          break;
        case 3:
          retData = getString(R.string.r_VacuumFan_3);
          break;
        case 4:
          retData = getString(R.string.r_VacuumFan_4);
          break;
        default:
          retData = "-";
      }
    }
    // PrintMode
    if(internalID == 332) {
      // Print mode codes come in two groups, 100 to 102 and 200 to 202, the same ranges onCreate
      // uses to tell flatbed from rotary.
      switch (Integer.parseInt(val)) {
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
        }
    }
    // LowSpeed
    if(internalID == 334) {
      // Codes are the speed values themselves, not indexes: 100, 50 and 25 map to the three
      // labels.
      switch (Integer.parseInt(val)){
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
      }
      Log.d(TAG, "  API version: " + String.valueOf(Build.VERSION.SDK_INT));
      // The unit text is added only on API 11 or later and never to "-" or the r_LowSpeed_0 label;
      // for example "25" gives r_LowSpeed_2 followed by r_unit_1.
      if(Build.VERSION.SDK_INT >= 11 && !retData.equals("-") && !retData.equals(getString(R.string.r_LowSpeed_0))) {
        retData = retData + getString(R.string.r_unit_1);
      }
    }
    //ShowEdges
    if(internalID == 343) {
      switch (Integer.parseInt(val)){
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
      }
    }
    Log.d(TAG, "  retData    : " + retData);
    return retData;
  }

  /**
   * 設定変更時の更新確認ダイアログ
   *
   */
   private void updateDialogShow(final int mode, final String info){
     // Asks for confirmation before a list change is sent; mode and the new value are captured for
     // the yes button, and "no" leaves the printer and the list unchanged.
     Log.d(TAG, "updateDialogShow Start");

     new AlertDialog.Builder(this)
     .setTitle(R.string.r_Confirm)
     .setMessage(R.string.r_UpdateConfirm)
     .setPositiveButton(R.string.yes , new DialogInterface.OnClickListener() {
         // The value is wrapped as a one-element array because setupInfo and RemoteCommon take the
         // arguments of a command as an array.
         @Override
         public void onClick(DialogInterface dialog, int which){
                //変更実行
                setupInfo(mode, new String[] {info});
         }
     })
     .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
          	//何もしない
         }
     })
     .setOnKeyListener(new DialogInterface.OnKeyListener() {
       @Override
       public boolean onKey(DialogInterface dialog,int keyCoder, KeyEvent event) {
         // Returning true consumes the back and search keys, so the dialog can only be closed with
         // yes or no.
         if(KeyEvent.KEYCODE_SEARCH == keyCoder || KeyEvent.KEYCODE_BACK == keyCoder) {
           return true;
         }
         return false;
       }
     })
     .show();
   }

  /**
   * 各種設定変更コマンド送信・状態チェック
   *
   */
   private void setupInfo(final int mode, final String info[]) {
    // Sends one command to the printer on a worker thread while a progress dialog is shown, then
    // posts the outcome back to the UI thread. mode is one of the command codes above and info
    // holds its arguments or is null. A result of 1 or more triggers a panel re-read, a toast and
    // a rebuild of this list through putPreference.
    Log.d(TAG, "setupInfo Start");
    Log.d(TAG, "  mode   :" + String.valueOf(mode));
    if(info != null) {
      //引数String配列分で分岐
      for(int r=0; r<info.length; r++) {
        Log.d(TAG, "  setInfo:" + info[r]);
      }
    } else {
      Log.d(TAG, "  setInfo:null");
    }

  	//プログレスダイアログを呼び出す
  	final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
  	// The dialog is shown on the calling thread before the work starts and is closed by the last
  	// runnable this method posts.
  	connectProgressDialog.show();
  	//ここから本処理
    handler = new Handler();
    // handler is created just before this on the calling thread, which is the UI thread for every
    // caller in this class, so its posts run on the UI thread.
    new Thread(new Runnable() {

    	String message = "";

		  @SuppressLint("WorldReadableFiles")
		  @Override
      public void run() {
        // The shared RemoteCommon gets its context and serial before each command, as the panel
        // refresh below also runs on it.
        remoteCommon.mContext = getApplicationContext();
        remoteCommon.mSerial = SerialNum;

        //ダイレクト接続時のデモフラグ確認
        String connectFlg = getSharedPreferences("connect", MODE_PRIVATE).getString("connectFlg", "");
        // Connection type "0" reads the VSM demo flag and "1" reads the demo flag stored for this
        // printer's name; any other connection type keeps demoFlg at "0".
        String demoFlg = "0";
        SharedPreferences sp = getSharedPreferences("Demo", MODE_PRIVATE);
        if(connectFlg.equals("0")) {
          //VSM接続時の値
          demoFlg = sp.getString("DemoFlg_VSM", "0");
        } else if(connectFlg.equals("1")) {
          //ダイレクト接続時の値
          demoFlg = sp.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
        }
        Log.d(TAG, "  デモフラグ：" + demoFlg);

        // "0" runs the real command and "1" the demo one; any other demo flag runs neither and
        // leaves intRetCode holding the result of the previous command.
        if(demoFlg.equals("0") == true) {
          // 遠隔制御実行
          intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
        } else if(demoFlg.equals("1") == true) {
          // デモモード
          intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
          //ダイレクト接続時は-12とする
          if(connectFlg.equals("1")) {
            // A demo command over a direct connection is always reported as -12, which the UI
            // handling below turns into a toast rather than a retry prompt.
            intRetCode = -12;
          }
        }

        Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
        Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

        // A direct connection always shows r_msg_66; otherwise RemoteCommon picks the message from
        // mode, result and connection type, the last parsed as an int.
        if(connectFlg.equals("1") == true) {
          //ダイレクト接続時のメッセージ
          message = getString(R.string.r_msg_66);
        } else {
          // 処理の成否に応じたメッセージ
          message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
        }

        // After a successful command the printer panel is read again so pref_remote holds the new
        // values before the list is rebuilt.
        if(intRetCode >= 1) {
          // 遠隔再一覧実行
          if(demoFlg.equals("0") == true) {
            // リモートモード
            remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
          } else if(demoFlg.equals("1") == true) {
            // デモモード
            remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
          }

          // 遠隔再一覧に失敗した場合はその旨を通知する。
          if(put.getInt("resultFlg", 0) != 1) {
            // A panel refresh whose resultFlg is not 1 replaces the command's message, so the user
            // hears about the failed refresh instead.
            message = getString(R.string.r_msg_29);
          }

        }

        // UIスレッド更新用ハンドラ
        handler.post(new Runnable() {
        	@Override
        	public void run() {
        	   // 処理結果に応じてメッセージ処理を実施
        	   if (message.length() > 0) {
        	    Log.d(TAG, "message:" + message);
        	   } else {
        		 // メッセージが空の場合
        		 Log.d(TAG, "message:empty");
        	   }
        	   Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));

        	   // Success: show the message, rebuild the list through putPreference, then leave
        	   // remote mode through resetRemoteMode.
        	   if (intRetCode >= 1) {

        	     // トーストでメッセージを短時間表示する。
        	     if (message.length() > 0) {
        	       Toast.makeText(
        	         getApplicationContext(),
        	         message,
        	         Toast.LENGTH_SHORT
        	       ).show();
        	     }

        	     // リモート状態の解除と更新
        	     putPreference();	//UI更新を行う

        	     //リモート解除
        	     remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

        	   } else if(intRetCode == -10
        			     || intRetCode == -11
        			     || intRetCode == -12
        			     || intRetCode == -13) {

        		 //リモート解除
        		 remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

        		 //ダイレクト接続判定あり
        		 if(intRetCode == -12 && connectFlg.equals("0")) {
        		   //未接続時の再処理呼び出し
        		   remoteStartDialogShow(message);
        		 } else {
        			 // トーストでメッセージを短時間表示する。
        			 if (message.length() > 0) {
        				 Toast.makeText(
        					 getApplicationContext(),
        					 message,
        					 Toast.LENGTH_SHORT
        				 ).show();
        			 }
        		   //結果を設定
        		   setResult(RESULT_OK, getIntent());
        		 }

        	   	} else {

     			   // データセット失敗時のメッセージ
     			   if (message.length() > 0) {
     				  Toast.makeText(
     					getApplicationContext(),
     					message,
     					Toast.LENGTH_SHORT
     				  ).show();
     			   }

        	   }

        	}
        });

        // UIスレッド更新(プログレスダイアログクローズ)用ハンドラ
        handler.post(new Runnable() {
        	// Posted after the result runnable, so on the same queue it runs second and the
        	// progress dialog stays up until the result has been handled.
        	@Override
        	public void run() {
      			//進行中を示すダイアログを停止する
        		connectProgressDialog.dismiss();
        	}
        });

      }//run
    }).start();

  }//setupInfo

  /**
   * リモート開始確認ダイアログ
   *
   */
  private void remoteStartDialogShow(String initMessage){
    // Offers to start remote mode when a command came back -12 on a VSM connection; yes runs
    // setupInfo with REMOTE_START and no arguments, and the back and search keys are swallowed as
    // in updateDialogShow.
    Log.d(TAG, "remoteStartDialogShow Start");
	new AlertDialog.Builder(this)
    .setTitle(R.string.r_Confirm)
    .setMessage(initMessage)
    .setPositiveButton(R.string.yes , new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which){
          //はいボタン押下時の処理
       	  setupInfo(REMOTE_START , null);
        }
    })
    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
         	//何もしない
        }
    })
    .setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog,int keyCoder, KeyEvent event) {
        if(KeyEvent.KEYCODE_SEARCH == keyCoder || KeyEvent.KEYCODE_BACK == keyCoder) {
          return true;
        }
        return false;
      }
    })
    .show();
  }

  /**
   * プリファレンスから読み込み(とUI)更新
   */
  private void putPreference() {
    // Kept as a separate name for the success path of setupInfo; it only calls onCreateUpdate.
    Log.d(TAG, "putPreference Start");
    onCreateUpdate();
  }

  /**
   * リストの選択値を設定する
   */
  private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue) {
    // Sets the row's selection to the value's string form and returns true; onCreateUpdate calls
    // it directly to show the values just copied from pref_remote.
    Log.d(TAG, "listPreference_OnPreferenceChange Start");
    ((ListPreference)preference).setValue(String.valueOf(newValue));
    return true;
  }

  /* プリファレンス変化の処理 */
  private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
    // Handles a new choice on a list row: when it differs from the value stored in sp for that
    // key, the confirmation dialog is shown with that row's command code; an equal value does
    // nothing.
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
      Log.d(TAG, "onPreferenceChange Start");

      // ---------------------------------------------------
      // for内部ID: 2301
      // ---------------------------------------------------
      // UserType
      // ---------------------------------------------------
      if (preference.getKey().equals("r_UserType_Key")) {

            // Every branch follows this shape; only the key, the log text and the command code
            // change.
            Log.d(TAG, "変更(UserType):" + newValue);
            Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_UserType_Key", ""));

            // preferenceから取得した値と変更値の比較
            if(!(sp.getString("r_UserType_Key", "").equals(String.valueOf(newValue)))) {
                // 更新確認ウインドウ表示
                updateDialogShow(USER_DEF_W, String.valueOf(newValue));
            }

      // ---------------------------------------------------
      // for内部ID: 2302
      // ---------------------------------------------------
      // PrintMode(Print Quality)
      // ---------------------------------------------------
      } else if (preference.getKey().equals("r_PrintMode_Key")) {

            Log.d(TAG, "変更(PrintMode):" + newValue);
            Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_PrintMode_Key", ""));

            // preferenceから取得した値と変更値の比較
            if(!(sp.getString("r_PrintMode_Key", "").equals(String.valueOf(newValue)))) {
                // 更新確認ウインドウ表示
                updateDialogShow(PRINT_MODE_W, String.valueOf(newValue));
            }

      // ---------------------------------------------------
      // for内部ID: 2303
      // ---------------------------------------------------
      // Effect(エフェクト)
      // ---------------------------------------------------
      } else if (preference.getKey().equals("r_Effect_Key")) {

            Log.d(TAG, "変更(Effect):" + newValue);
            Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_Effect_Key", ""));

            // preferenceから取得した値と変更値の比較
            if(!(sp.getString("r_Effect_Key", "").equals(String.valueOf(newValue)))) {
                // 更新確認ウインドウ表示
                updateDialogShow(EFFECT_W, String.valueOf(newValue));
            }

      // ---------------------------------------------------
      // for内部ID: 2307
      // ---------------------------------------------------
      // VacuumFan(吸着ファン)
      // ---------------------------------------------------
      } else if (preference.getKey().equals("r_VacuumFan_Key")) {

            Log.d(TAG, "変更(VacuumFan):" + newValue);
            Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_VacuumFan_Key", ""));

            // preferenceから取得した値と変更値の比較
            if(!(sp.getString("r_VacuumFan_Key", "").equals(String.valueOf(newValue)))) {
                // 更新確認ウインドウ表示
                updateDialogShow(VACUUM_FAN_W, String.valueOf(newValue));
            }

      // ---------------------------------------------------
      // for内部ID: 2213
      // ---------------------------------------------------
      // HeadTravel(ヘッドトラベル)
      // ---------------------------------------------------
       } else if (preference.getKey().equals("r_HeadTravel_Key")) {

            Log.d(TAG, "変更(HeadTravel):" + newValue);
            Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_HeadTravel_Key", ""));

            // preferenceから取得した値と変更値の比較
            if(!(sp.getString("r_HeadTravel_Key", "").equals(String.valueOf(newValue)))) {
                // 更新確認ウインドウ表示
                updateDialogShow(HEAD_TRAVEL_W, String.valueOf(newValue));
            }

      // ---------------------------------------------------
      // for内部ID: 2216
      // ---------------------------------------------------
      // headerDump(ヘッドダンプ)
      // ---------------------------------------------------
       } else if (preference.getKey().equals("r_HeaderDump_Key")) {

            Log.d(TAG, "変更(HeaderDump):" + newValue);
            Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_HeaderDump_Key", ""));

            // preferenceから取得した値と変更値の比較
            if(!(sp.getString("r_HeaderDump_Key", "").equals(String.valueOf(newValue)))) {
                // 更新確認ウインドウ表示
                updateDialogShow(HEADER_DUMP_W, String.valueOf(newValue));
            }

     // ---------------------------------------------------
     // for内部ID: 2220
     // ---------------------------------------------------
     // LowSpeed
     // ---------------------------------------------------
     } else if (preference.getKey().equals("r_LowSpeed_Key")) {

           Log.d(TAG, "変更(LowSpeed):" + newValue);
           Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_LowSpeed_Key", ""));

           // preferenceから取得した値と変更値の比較
           if(!(sp.getString("r_LowSpeed_Key", "").equals(String.valueOf(newValue)))) {
               // 更新確認ウインドウ表示
               updateDialogShow(LOW_SPEED_W, String.valueOf(newValue));
           }

     // ---------------------------------------------------
     // for内部ID: 2225
     // ---------------------------------------------------
    // ShowEdges
    // ---------------------------------------------------
    } else if (preference.getKey().equals("r_ShowEdges_Key")) {

          Log.d(TAG, "変更(ShowEdges):" + newValue);
          Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_ShowEdges_Key", ""));

          // preferenceから取得した値と変更値の比較
          if(!(sp.getString("r_ShowEdges_Key", "").equals(String.valueOf(newValue)))) {
              // 更新確認ウインドウ表示
              updateDialogShow(SHOW_EDGES_W, String.valueOf(newValue));
          }

    // ---------------------------------------------------
    // for内部ID: 2228
    // ---------------------------------------------------
   // ObstacleDetection
   // ---------------------------------------------------
   } else if (preference.getKey().equals("r_ObstacleDetection_Key")) {

         Log.d(TAG, "変更(ObstacleDetection):" + newValue);
         Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_ObstacleDetection_Key", ""));

         // preferenceから取得した値と変更値の比較
         if(!(sp.getString("r_ObstacleDetection_Key", "").equals(String.valueOf(newValue)))) {
             // 更新確認ウインドウ表示
             updateDialogShow(OBSTACLE_DETECTION_W, String.valueOf(newValue));
         }

      // ---------------------------------------------------
      // for内部ID: 2223
      // ---------------------------------------------------
     // MultiLayer
     // ---------------------------------------------------
     } else if (preference.getKey().equals("r_MultiLayer_Key")) {

           Log.d(TAG, "変更(MultiLayer):" + newValue);
           Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_MultiLayer_Key", ""));

           // preferenceから取得した値と変更値の比較
           if(!(sp.getString("r_MultiLayer_Key", "").equals(String.valueOf(newValue)))) {
               // 更新確認ウインドウ表示
               updateDialogShow(MULTI_LAYER_W, String.valueOf(newValue));
           }
      // ---------------------------------------------------
      // for内部ID: 2224
      // ---------------------------------------------------
     // WhiteMaintenance
     // ---------------------------------------------------
     } else if (preference.getKey().equals("r_WhiteMaintenance_Key")) {

           Log.d(TAG, "変更(WhiteMaintenance):" + newValue);
           Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_WhiteMaintenance_Key", ""));

           // preferenceから取得した値と変更値の比較
           if(!(sp.getString("r_WhiteMaintenance_Key", "").equals(String.valueOf(newValue)))) {
               // 更新確認ウインドウ表示
               updateDialogShow(WHITE_MAINTENANCE_W, String.valueOf(newValue));
           }

     // ---------------------------------------------------
     // for内部ID: 2500
     // ---------------------------------------------------
    // AlertBuzzer
    // ---------------------------------------------------
    } else if (preference.getKey().equals("r_AlertBuzzer_Key")) {

          Log.d(TAG, "変更(AlertBuzzer):" + newValue);
          Log.d(TAG, "\u3000プリファレンス:" + sp.getString("r_AlertBuzzer_Key", ""));

          // preferenceから取得した値と変更値の比較
          if(!(sp.getString("r_AlertBuzzer_Key", "").equals(String.valueOf(newValue)))) {
              // 更新確認ウインドウ表示
              updateDialogShow(ALERT_BUZZER_W, String.valueOf(newValue));
          }

      }

      // Returning false tells the framework not to store the new choice, so the row keeps its old
      // value until a successful command rebuilds the list from pref_remote.
      return false;
    }
  };


  /* プリファレンス押下の処理 */
  private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {

    // Handles taps on rows without a value list: some open another screen with the four Intent
    // extras, others send a command through setupInfo with a fixed argument.
    @Override
    public boolean onPreferenceClick(Preference preference) {

      Log.d(TAG, "onPreferenceClick Start");

      final Intent intent = getIntent();

      if (preference.getKey().equals("r_PF_Adjust_Key")) {

        // 用紙フィード調整
        Intent i = new Intent(getApplicationContext(), PaperAdjustActivity.class);

        // Each started screen gets the same serial, printer name, activation code and address this
        // screen was started with.
        i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        startActivityForResult(i, PAPER_ADJUST);

      } else if(preference.getKey().equals("r_MediaSetting_Key")) {

        // メディア幅設定　2210
        Intent i = new Intent(getApplicationContext(), MediaSettingActivity.class);

        i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        startActivityForResult(i, MEDIA_WIDTH_W);

      } else if(preference.getKey().equals("r_Init_Key")) {

        // イニシャライズW　2317
        String strData[] = {"4"};//ユーザー設定のイニシャライズ
        // The row for resetting user settings sends INIT_W with "4".
        setupInfo(INIT_W, strData);

      } else if(preference.getKey().equals("r_OverWriteCnt_Key")) {

        //OverWriteCnt　2207
        Intent i = new Intent(getApplicationContext(), OverWriteCntActivity.class);
        i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        i.putExtra("Menu", "OverWriteCnt");
        startActivityForResult( i, OVERWRITE_CNT_W );

      } else if(preference.getKey().equals("r_OverWriteWait_Key")) {

        //乾燥待ち時間　2208
        Intent i = new Intent(getApplicationContext(), DrumPickerActivity.class);
        i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        i.putExtra("Menu", "OverWriteWait");
        startActivityForResult( i, OVERWRITE_WAIT_W );

      } else if(preference.getKey().equals("r_Flashing_Key")) {

        //フラッシング
        Intent i = new Intent(getApplicationContext(), FlashingActivity.class);
        i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        i.putExtra("Menu", "Flashing");
        // Screens started with request code 0 have no branch in onActivityResult; only a -2 result
        // from them has an effect.
        startActivityForResult( i, 0 );

      } else if(preference.getKey().equals("r_AutoCleaning_Key")) {

        //自動クリーニング
        Intent i = new Intent(getApplicationContext(), AutoCleaningActivity.class);
        i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        i.putExtra("Menu", "AutoCleaning");
        startActivityForResult( i, 0 );

      } else if(preference.getKey().equals("r_UVScan_Key")) {

        //ＵＶスキャン
        if(Integer.parseInt(remote_ver) >= 6) {
          // Below remote version 6 the tap does nothing.
          Intent i = new Intent(getApplicationContext(), UVScanActivity.class);
          i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
          i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
          i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
          i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
          i.putExtra("Menu", "UVScan");
          startActivityForResult( i, 0 );
        }

      } else if(preference.getKey().equals("r_InitAll_0_Key")) {

        //イニシャライズ
        String strData[] = {"0"};
        // The four initialise rows send INIT_W with arguments "0", "1", "2" and "3" for InitAll_0,
        // 3, 4 and 5.
        setupInfo(INIT_W, strData);

      } else if(preference.getKey().equals("r_InitAll_3_Key")) {

        //イニシャライズ
        String strData[] = {"1"};
        setupInfo(INIT_W, strData);

      } else if(preference.getKey().equals("r_InitAll_4_Key")) {

        //イニシャライズ
        String strData[] = {"2"};
        setupInfo(INIT_W, strData);

      } else if(preference.getKey().equals("r_InitAll_5_Key")) {

        //イニシャライズ
        String strData[] = {"3"};
        setupInfo(INIT_W, strData);

      } else if(preference.getKey().equals("r_NozzleCheck_Key")) {

        //ノズルチェック　2001
        setupInfo(TEST_DRAW_NOZZLE, null);

      } else if(preference.getKey().equals("r_NozzleCheckB_Key")) {

      	//ノズルチェック　Ｂ　2003
      	setupInfo(TEST_DRAW_NOZZLE_B, null);

      } else if(preference.getKey().equals("r_ModePrint_Key")) {

        //モード印刷　2002
        setupInfo(TEST_DRAW_MODE, null);

      } else if(preference.getKey().equals("r_SetupList_Key")) {

        //セットアップリスト印刷　2005
        setupInfo(TEST_DRAW_SET, null);

      } else if(preference.getKey().equals("r_Palette_Key")) {

       //パレット印刷　2010
       setupInfo(TEST_DRAW_PALETTE, null);

      } else if(preference.getKey().equals("r_Cleaning_1_Key")) {

        //クリーニング 2323
        String strData[] = {"1"};
        // Cleaning rows 1 to 4 each send their own code, with their level number as argument.
        setupInfo(CLEANING_SMALL_V3, strData);

      } else if(preference.getKey().equals("r_Cleaning_2_Key")) {

        //クリーニング 2324
        String strData[] = {"2"};
        setupInfo(CLEANING_NORMAL_V3, strData);

      } else if(preference.getKey().equals("r_Cleaning_3_Key")) {

        //クリーニング 2325
        String strData[] = {"3"};
        setupInfo(CLEANING_STRONG_V3, strData);

      } else if(preference.getKey().equals("r_Cleaning_4_Key")) {

        //クリーニング 2326
        String strData[] = {"4"};
        setupInfo(CLEANING_SMALL_FILLER_V3, strData);

      } else if(preference.getKey().equals("r_Cleaning_8_Key")) {

        //メンテナンスボックスフル割込み 2020
        String strData[] = {"100"};
        // The r_Cleaning_8_Key row sends RESET_WASTE_INK, not a cleaning code, with the argument
        // "100".
        setupInfo(RESET_WASTE_INK, strData);

      } else if(preference.getKey().equals("r_PrinterStatus_Key")) {

        //プリンタステータス
        Intent i = new Intent(getApplicationContext(), EditPrefActivity.class);
        i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        i.putExtra("Menu", "PrinterStatus");
        startActivityForResult( i, 0 );

      } else if(preference.getKey().equals("r_SleepMode_Key")) {

        //スリープモード
        Intent i = new Intent(getApplicationContext(), SleepModeActivity.class);
        i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        i.putExtra("Menu", "SleepMode");
        startActivityForResult( i, 0 );

      } else if(preference.getKey().equals("r_PrinterCtl_Key")) {

        //プリンタ制御
        Intent i = new Intent(getApplicationContext(), PrinterControlActivity.class);
        i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        i.putExtra("Menu", "Control");
        startActivityForResult( i, 0 );
      }
      // Returning false lets the framework go on with its default click handling.
      return false;
    }
  };

  /**
   * Refreshes single summaries when the count or drying time screens return RESULT_OK, rebuilds
   * the list after the edit screen, and for any screen passes a -2 result up by closing this one
   * with -2.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    Log.d(TAG, "onActivityResult Start");
    Log.d(TAG, "  requestCode:" + requestCode);
    Log.d(TAG, "  resultCode:" + resultCode);

    // オーバライトカウンタ　2207
    if (requestCode == OVERWRITE_CNT_W && resultCode == RESULT_OK) {
    	//画面にテキストを表示
        prefTemp = (Preference)findPreference("r_OverWriteCnt_Key");
        // The summary is read from pref_remote, so it shows whatever count is stored there when
        // the screen returns.
        if(prefTemp != null) {
          prefTemp.setSummary(pref_remote.getString("OverWriteCnt", "") + getString(R.string.r_unit_6));
        }
    // 乾燥時間　2208
    } else if (requestCode == OVERWRITE_WAIT_W && resultCode == RESULT_OK) {
    	//画面にテキストを表示
        prefTemp = (Preference)findPreference("r_OverWriteWait_Key");
        if(prefTemp != null) {
          // Same tenths conversion as in setPrefSummary: "30" shows as "3.0" plus r_unit_7.
          double dryWait = Double.parseDouble(pref_remote.getString("OverWriteWait", ""))/10;
          prefTemp.setSummary(String.format("%.1f", dryWait) + getString(R.string.r_unit_7));
        }
    // MyMenu編集から戻った時
    } else if (requestCode == MY_MENU && resultCode != -2){
      // The edit screen may have changed which rows are flagged, so the whole list is rebuilt; a
      // -2 result skips this because the screen is about to close.
      onCreateUpdate();
    }

    // -2 works as a close-all signal: this screen returns it to its own caller and finishes.
    switch (resultCode) {
      case -2:
        setResult(-2,null);
        finish();
        break;
      default:
        break;
      }
  }

  /**
   * 各種ボタン押下時の処理
   *
   */
  @Override
  public void onClick(View v) {

  	// Routes the header buttons: edit opens the menu editor, update reads the printer panel again
  	// and rebuilds the list, home closes with -2.
  	Log.d(TAG, "onClick Start");
    final Intent intent = getIntent();

    switch (v.getId()) {

  	  // 編集ボタン
      case R.id.editBtn:

        // Started with MY_MENU so onActivityResult can rebuild the list when the editor returns.
        Intent editPref = new Intent(getApplicationContext(), MyMenuEdit626Activity.class);
        editPref.putExtra("Menu", "MYMenuEdit");
        editPref.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        editPref.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        editPref.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        editPref.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
        startActivityForResult(editPref, MY_MENU);

        break;

      // [更新]ボタン
      case R.id.updateBtn:
      	// A new handler is made on the UI thread so the runnables posted by the worker thread run
      	// on the UI thread.
      	handler = new Handler();
        final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
        connectProgressDialog.show();
        new Thread(new Runnable() {
      	  @SuppressLint("WorldReadableFiles")
	      @Override
      	  public void run() {
          //パラメタ引き継ぎ
 		      remoteCommon.mContext = getApplicationContext();
          remoteCommon.mSerial = SerialNum;
          //ダイレクト接続時のデモフラグ確認
          String connectFlg = getSharedPreferences("connect", MODE_PRIVATE).getString("connectFlg", "");
          String demoFlg = "0";
          SharedPreferences sp = getSharedPreferences("Demo", MODE_PRIVATE);
          if(connectFlg.equals("0")) {
            //VSM接続時の値
            demoFlg = sp.getString("DemoFlg_VSM", "0");
          } else if(connectFlg.equals("1")) {
            //ダイレクト接続時の値
            demoFlg = sp.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
          }
          // The demo flag is found the same way as in setupInfo; the panel is then read through
          // new RemoteCommon instances rather than the shared one.
          Log.d(TAG, "  デモフラグ：" + demoFlg);

          // 遠隔再一覧実行
          if(demoFlg.equals("0") == true) {
            // リモートモード
            new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
          } else if(demoFlg.equals("1") == true) {
            // デモモード
            new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
          }

          // 遠隔再一覧に失敗した場合はその旨を通知する。
          handler.post(new Runnable() {
        	  @Override
        	  public void run() {
                // Checked on the UI thread after the panel read; a resultFlg other than 1 gets the
                // r_msg_29 toast.
                if(put.getInt("resultFlg", 0) != 1) {
                  Toast.makeText(getApplicationContext()
                    , getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
                }
        	  }
          });

          //UI更新
          handler.post(new Runnable() {
          	@Override
          	public void run() {
          	  // The list is rebuilt whether or not the panel read succeeded.
          	  onCreateUpdate();
          	}
          });

          //進行中を示すダイアログを停止する
          handler.post(new Runnable() {
          	@Override
          	public void run() {
        		// Posted last, so the dialog closes after the toast check and the rebuild.
        		connectProgressDialog.dismiss();
          	}
          });

      	  }//run
        }).start();

        break;

  	  // [TOP]ボタン
      case R.id.homeBtn:
        // -2 tells the caller to close as well, the same signal onActivityResult passes on.
        setResult(-2,null);
        finish();
        break;
    }
  }

  //オーバーライド
  @Override
  public boolean onKeyDown(int keyCoder, KeyEvent event) {
  	// Back finishes with RESULT_OK and an empty Intent; the method returns false for every key,
  	// back included.
  	Log.d(TAG, "onKeyDown Start");
    switch (keyCoder) {
      case KeyEvent.KEYCODE_BACK:
        //上位画面に渡す値なし
        setResult(RESULT_OK, new Intent());
        //アクティビティ閉じる
        finish();
        break;
    }
    return false;
  }

  @Override
  protected void onDestroy() {

    // The view tree is walked after super.onDestroy to drop drawables and text held by this
    // layout.
    Log.d(TAG, "onDestroy Start");

    super.onDestroy();
    // cleanupView expects a non-null view, so the layout must keep a view with id mymenu_list.
    cleanupView(findViewById(R.id.mymenu_list));
  }

  /** View の画像リソースを解放します。*/
  public static final void cleanupView(View view) {
    // ImageButton is tested before ImageView because it is a subclass; each view gets at most one
    // of these branches.
    if(view instanceof ImageButton) {
      ImageButton imageButton = (ImageButton)view;
      imageButton.setImageDrawable(null);
    } else if(view instanceof ImageView) {
          ImageView imageView = (ImageView)view;
          imageView.setImageDrawable(null);
    } else if(view instanceof SeekBar) {
          SeekBar seekBar = (SeekBar)view;
          seekBar.setProgressDrawable(null);
          seekBar.setThumb(null);
    } else if(view instanceof TextView) {
      TextView textView = (TextView)view;
      textView.setText(null);
    }

    // The background is cleared for every view, whatever its type.
    view.setBackgroundDrawable(null);

    if(view instanceof ViewGroup) {
      // レイアウトの場合→再帰的に処理。
      ViewGroup viewGroup = (ViewGroup)view;
      // Children are visited depth first, each through this same method.
      final int N = viewGroup.getChildCount();
      for( int i=0; i<N; i++) {
         cleanupView(viewGroup.getChildAt(i));
      }
    }
  }
}
