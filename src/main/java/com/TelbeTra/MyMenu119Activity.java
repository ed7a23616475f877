/*
 * Shows a printer's settings and maintenance items as a preference screen and sends chosen values
 * or commands to that printer. Which items appear depends on the serial-number prefix and on
 * boolean flags in a per-serial "_menu" file. Current values come from a per-serial "_remote" file
 * and are copied into the default preferences that back the list items; valToText turns stored
 * codes into summary text. Changing a list item or tapping a command item reaches setupInfo, which
 * runs the command on a worker thread and posts the outcome back through a Handler. On success,
 * onCreateUpdate tears the screen down and rebuilds it from the stored values, and a -2 result
 * from here or from a child screen closes the whole chain.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

/**
 * マイメニュー設定アクティビティクラス
 */
public class MyMenu119Activity extends PreferenceActivity implements View.OnClickListener  {

	private static final String TAG = "MyMenu119Activity";

	/**
	 * Per-serial "_menu" file. It holds MyMenuFlag and the boolean visibility flags that
	 * setPrefSummary looks up by each item's display string. The field is static, so it always
	 * points at the file opened by the most recent onCreate.
	 */
	static SharedPreferences pref_menu;
	/**
	 * Per-serial "_remote" file of printer values stored as strings, such as "PrintMode" or
	 * "MediaWidth". Every summary, every refresh of sp and every forced list value is read from
	 * here.
	 */
	static SharedPreferences pref_remote;
	/**
	 * Shared "put" file. Only its resultFlg int is read here; any value other than 1 after a panel
	 * call makes the screen show r_msg_29.
	 */
	private SharedPreferences put;

	/**
	 * Default preferences, the store that the inflated ListPreferences read and write under their
	 * r_*_Key keys. Before every inflation it is refilled from pref_remote, so list selections
	 * match the printer's values.
	 */
	static SharedPreferences sp;
	/**
	 * Editor for sp. It is kept in a field because onCreate and onCreateUpdate both reuse it to
	 * copy remote values and commit them.
	 */
	static SharedPreferences.Editor sp_edit;

	/**
	 * Serial number taken from the SERIAL_NUM extra. Its first three characters pick the model
	 * layout (HL7, ID6 or IU6), so it must be at least three characters long when those checks
	 * run.
	 */
	private String SerialNum = "";


	/**
	 * Both values come from the launching intent and are passed unchanged to every remote command
	 * and panel call.
	 */
	static String ip;			//IPアドレス
	static String act;			//アクティベーションコード

	/**
	 * Created again on the UI thread just before each worker thread starts. Because of this,
	 * runnables posted from the worker run on the main looper, in the order they were posted.
	 */
	Handler handler;

	/**
	 * Request code for the edit screen. When it returns with any result other than -2, the whole
	 * screen is rebuilt.
	 */
	static final int MY_MENU = 100;
	/**
	 * Command mode that setupInfo sends, with no arguments, when the user accepts the remote start
	 * dialog.
	 */
	static final int REMOTE_START = 1001;

	/**
	 * The *_W codes are used as the mode argument of remoteExecCmd. SIDE_MARGIN_W, MEDIA_WIDTH_W,
	 * OVERWRITE_CNT_W and OVERWRITE_WAIT_W also serve as request codes for the picker screens, so
	 * onActivityResult can tell which summary to refresh.
	 */
	final static int SIDE_MARGIN_W = 2205;				//サイドマージン幅
	final static int OVERWRITE_CNT_W = 2207;			//重ね打ち回数
	final static int OVERWRITE_WAIT_W = 2208;			//重ね打ち時待ち時間
	final static int MEDIA_DETECT_W = 2209;				//メディア検知
	final static int MEDIA_WIDTH_W = 2210;				//メディア幅

	static final int HEAD_TRAVEL_W = 2213;				//撹拌レベル
	static final int OBLIQUE_CHECK_W = 2214;			//斜車チェック

	final static int EXHAUST_FAN_W = 2215;				//排気ファンレベル
	final static int HEADER_DUMP_W = 2216;				//ヘッダダンプ
	final static int SINGLE_HEAD_W = 2218;				//シングルヘッド

	final static int USER_DEF_W = 2301;					//タイプ設定

	final static int PRINT_MODE_W = 2302; 				//プリントモード
	final static int EFFECT_W = 2303; 					//仕上げモード

	final static int VACUUM_FAN_W = 2307; 				//真空ファンの使用

	final static int PARPER_OUT_PUT_W = 2310;			//ロール紙巻取り
	/**
	 * Sent with a one-element argument of "0", "1" or "2", matching the three initialisation items
	 * r_InitAll_0 to r_InitAll_2.
	 */
	final static int INIT_W = 2317;						//設定・クリーニング初期化・デフォルト設定の復帰

	/**
	 * Test print modes are sent with a null argument array.
	 */
	final static int TEST_DRAW_NOZZLE = 2001;			//ノズルチェック
	final static int TEST_DRAW_MODE = 2002;				//モードプリント
	final static int TEST_DRAW_SET = 2005;				//セットアップリスト
	final static int TEST_DRAW_PALETTE = 2010;//パレットプリント

	/**
	 * Each cleaning mode is sent with its own level string, "1" to "4", paired with the
	 * r_Cleaning_1 to r_Cleaning_4 items.
	 */
	final static int CLEANING_SMALL_V3 = 2323;			//弱クリーニング
	final static int CLEANING_NORMAL_V3 = 2324;			//中クリーニング
	final static int CLEANING_STRONG_V3 = 2325;			//強クリーニング
	final static int CLEANING_SMALL_FILLER_V3 = 2326;	//弱クリーニング(フィラー不使用時)

	/**
	 * A single RemoteCommon shared by every instance of this activity. setupInfo sets its mContext
	 * and mSerial on the worker thread before each call.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();
	/**
	 * Return code of the latest command. The worker thread writes it and the posted UI runnables
	 * read it. A positive value means success; -10 to -13 trigger a remote-mode reset, and any
	 * other value is only reported.
	 */
	static int intRetCode = -1;

	/**
	 * Scratch reference reused by clearPreferences, setPrefSummary and onActivityResult for the
	 * item currently being looked up. It holds no state that matters between calls.
	 */
	Preference prefTemp;

	/* (非 Javadoc) onCreate(アクティビティ生成処理)
	 * @param Bundle フリーズしたアクティビティの状態
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the screen in this order: header buttons, extras, preference files, the copy into
		// sp, the model layout, listener binding, and finally summaries and visibility.
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymenu_list);

		//リモートパネル押下不可
		ImageButton rbtn = (ImageButton) findViewById(R.id.remotepanelBtn);
		// The four status buttons get their images but are disabled. Only home, edit and update
		// receive click listeners from this class.
		rbtn.setImageResource(R.xml.remotepanel_btn);
		rbtn.setEnabled(false);

		//アラート押下不可
		ImageButton abtn = (ImageButton) findViewById(R.id.alertBtn);
		abtn.setImageResource(R.xml.alert_btn);
		abtn.setEnabled(false);

		//ステータス押下不可
		ImageButton sbtn = (ImageButton) findViewById(R.id.printerStatusBtn);
		sbtn.setImageResource(R.xml.printer_status_btn);
		sbtn.setEnabled(false);

		//消耗品押下不可
		ImageButton pbtn = (ImageButton) findViewById(R.id.partsInfoBtn);
		pbtn.setImageResource(R.xml.parts_info_btn);
		pbtn.setEnabled(false);


		//ホームボタン
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		// Home, edit and update all go through this activity's onClick, which tells them apart by
		// view id.
		homeBtn.setOnClickListener(this);

		//左下ボタン(編集)
		ImageButton editBtn = (ImageButton) findViewById(R.id.editBtn);
		editBtn.setOnClickListener(this);

		//右下ボタン(更新)
		ImageButton updateBtn = (ImageButton) findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);

		//ヘッダー
		TextView headerText = (TextView) findViewById(R.id.headerText);
		TextView pankuzu = (TextView) findViewById(R.id.pankuzu);

		Intent i = this.getIntent();

		// Both file names below are built from this serial. A different printer therefore gets its
		// own "_remote" and "_menu" files.
		SerialNum = i.getStringExtra("SERIAL_NUM");
		pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);

		// The IP and activation code are stored in static fields, where both setupInfo and the
		// update button's worker thread read them.
		ip = i.getStringExtra("RemoteIP");
		act = i.getStringExtra("ACTIVE_CODE");

		//画面文言設定
		headerText.setText(getString(R.string.r_MyMenu));
		pankuzu.setText(R.string.r_Path_115);

		//メニュー設定取得
		pref_menu = getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);
		put = getSharedPreferences("put",MODE_PRIVATE);

		//マイメニューよりの遷移
		SharedPreferences.Editor ed = pref_menu.edit();
		// Records MyMenuFlag = 1 in the "_menu" file, committed synchronously. Nothing in this
		// class reads the flag back.
		ed.putInt("MyMenuFlag", 1);
		ed.commit();

		//サマリ表示用SharedPreferences取得
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// One editor serves the whole copy, so a single commit stores all of the values together.
		sp_edit = sp.edit();

		// Copies each remote value into the default preferences under its item key. This must
		// happen before addPreferencesFromResource, because inflated ListPreferences take their
		// current selection from these keys. A missing remote value is copied as an empty string.
		sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
		sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
		sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
		sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
		sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));
		sp_edit.putString("r_PaperOutPut_Key", pref_remote.getString("PaperOutPut", ""));
		sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));
		// "MediaWidth" holds comma-separated parts, and only the first is shown; for example
		// "300,5" gives "300". An empty string splits into one empty element, so index 0 exists
		// even then.
		String[] value = pref_remote.getString("MediaWidth", "").split(",");
		sp_edit.putString("r_MediaWidth_Key", value[0]);
		sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
		sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
		sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
		sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));
		sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
		sp_edit.putString("r_SingleHead_Key", pref_remote.getString("SingleHead", ""));
		// commit is synchronous, so the values are on disk before the layout below inflates and
		// reads them.
		sp_edit.commit();

		//リソースから設定項目を読み込む
		if(SerialNum.substring(0, 3).equals("HL7")){//機種別処理
			addPreferencesFromResource(R.layout.mymenu_row_1938tx);
		}else if(SerialNum.substring(0, 3).equals("ID6")){
			addPreferencesFromResource(R.layout.mymenu_row_1638uh);
		}else if(SerialNum.substring(0, 3).equals("IU6")){
			addPreferencesFromResource(R.layout.mymenu_row_1638ur);
		}

		//各メニュー別の設定（設定項目毎に処理を追加すれば動作する）
		//タイプ設定
		ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_UserType_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//プリントモード
		lp = (ListPreference) getPreferenceScreen().findPreference("r_PrintMode_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//仕上げモード
		lp = (ListPreference) getPreferenceScreen().findPreference("r_Effect_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//真空ファンの使用
		lp = (ListPreference) getPreferenceScreen().findPreference("r_VacuumFan_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//メディア選択
		Preference p = (Preference) getPreferenceScreen().findPreference("r_MediaSetting_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//点灯/点滅表示設定
		p = (Preference) getPreferenceScreen().findPreference("r_Flashing_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//サイドマージン
		p = (Preference) getPreferenceScreen().findPreference("r_SideMargin_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//メディア検出
		lp = (ListPreference) getPreferenceScreen().findPreference("r_MediaDetect_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//メディア幅検出
		p = (Preference) getPreferenceScreen().findPreference("r_MediaWidth_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		// Paper output is a list item only on IU6. On the other models it is a plain item whose
		// tap opens PaperOutPutActivity.
		if(SerialNum.substring(0, 3).equals("IU6")){
			//ロール紙巻取り設定
			lp = (ListPreference) getPreferenceScreen().findPreference("r_PaperOutPut_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
			}
		}else{
			p = (Preference) getPreferenceScreen().findPreference("r_PaperOutPut_Key");
			if(p != null){
				p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
				p.setEnabled(true);
			}
		}

		//カットタイプ設定
		p = (Preference) getPreferenceScreen().findPreference("r_CutType_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//撹拌レベル
		lp = (ListPreference) getPreferenceScreen().findPreference("r_HeadTravel_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//重ね打ち回数
		p = (Preference) getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//重ね打ち時待ち時間
		p = (Preference) getPreferenceScreen().findPreference("r_OverWriteWait_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//斜車チェック
		lp = (ListPreference) getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//クリーニング後自動乾燥
		p = (Preference) getPreferenceScreen().findPreference("r_AutoCleaning_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//ロール紙テンション測定・設定
		p = (Preference) getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//排気ファンレベル
		lp = (ListPreference) getPreferenceScreen().findPreference("r_ExhaustFan_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//設定初期化
		p = (Preference) getPreferenceScreen().findPreference("r_InitAll_0_Key");
		if(p != null){
			// The title built here (r_Init, a space, then the item name) is also the key of this
			// item's visibility flag in pref_menu. The concatenation in setPrefSummary must
			// produce exactly the same string.
			p.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//クリーニング等パラメータ初期化
		p = (Preference) getPreferenceScreen().findPreference("r_InitAll_1_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//デフォルト設定への復帰
		p = (Preference) getPreferenceScreen().findPreference("r_InitAll_2_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//ヘッドダンプ動作
		lp = (ListPreference) getPreferenceScreen().findPreference("r_HeaderDump_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//ヘッド振り分け
		lp = (ListPreference) getPreferenceScreen().findPreference("r_SingleHead_Key");
		if(lp != null){
			lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
			lp.setEnabled(true);
		}

		//ノズルチェック
		p = (Preference) getPreferenceScreen().findPreference("r_NozzleCheck_Key");
		if(p != null){
			// As with the init items, this "r_TestPrint + space + name" title doubles as the flag
			// key read in setPrefSummary.
			p.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//モードプリント
		p = (Preference) getPreferenceScreen().findPreference("r_ModePrint_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//セットアップリスト
		p = (Preference) getPreferenceScreen().findPreference("r_SetupList_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//パレットチェック
		p = (Preference) getPreferenceScreen().findPreference("r_Palette_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//弱クリーニング
		p = (Preference) getPreferenceScreen().findPreference("r_Cleaning_1_Key");
		if(p != null){
			// The cleaning titles follow the same pattern: r_Cleaning, a space, then the level
			// name, which is also the pref_menu flag key.
			p.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_1));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//中クリーニング
		p = (Preference) getPreferenceScreen().findPreference("r_Cleaning_2_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_2));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//強クリーニング
		p = (Preference) getPreferenceScreen().findPreference("r_Cleaning_3_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_3));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//弱クリーニング(フィラー不使用時)
		p = (Preference) getPreferenceScreen().findPreference("r_Cleaning_4_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_4));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//スリープモード設定
		p = (Preference) getPreferenceScreen().findPreference("r_SleepMode_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//マイメニュー設定画面のサマリを表示
		this.setPrefSummary();

	}

	//編集・更新時動作用
	private void onCreateUpdate(){
		// Rebuilds the whole screen after a successful command, a manual update, or a return from
		// the edit screen. It refreshes sp from pref_remote, removes all items, inflates the model
		// layout again and rebinds. Unlike onCreate, each list item is also forced to the remote
		// value. A RuntimeException while binding one list item is printed, and the remaining
		// items are still processed.
		Log.d(TAG, "onCreateUpdate Start");

		sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
		sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
		sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
		sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
		sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));
		sp_edit.putString("r_PaperOutPut_Key", pref_remote.getString("PaperOutPut", ""));
		sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));
		String[] value = pref_remote.getString("MediaWidth", "").split(",");
		sp_edit.putString("r_MediaWidth_Key", value[0]);
		sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
		sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
		sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
		sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));
		sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
		sp_edit.putString("r_SingleHead_Key", pref_remote.getString("SingleHead", ""));
		// Committed before clearing and re-inflating so the new list items read the refreshed
		// values. The old items are removed first because inflating into the existing screen would
		// otherwise add a second copy of each.
		sp_edit.commit();

		//全Preferenceの削除
		this.clearPreferences();

		//リソースから設定項目を読み込む
		if(SerialNum.substring(0, 3).equals("HL7")){//機種別処理
			addPreferencesFromResource(R.layout.mymenu_row_1938tx);
		}else if(SerialNum.substring(0, 3).equals("ID6")){
			addPreferencesFromResource(R.layout.mymenu_row_1638uh);
		}else if(SerialNum.substring(0, 3).equals("IU6")){
			addPreferencesFromResource(R.layout.mymenu_row_1638ur);
		}

		//各メニュー別の設定（設定項目毎に処理を追加すれば動作する）
		//タイプ設定
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_UserType_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				// Pushes the remote value straight into the widget with setValue, which also
				// stores it in sp. setValue does not call the change listener, so no confirmation
				// dialog appears during a rebuild.
				listPreference_OnPreferenceChange(lp,pref_remote.getString("UserType", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//プリントモード
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_PrintMode_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				listPreference_OnPreferenceChange(lp,pref_remote.getString("PrintMode", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//仕上げモード
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_Effect_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				listPreference_OnPreferenceChange(lp,pref_remote.getString("Effect", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//真空ファンの使用
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_VacuumFan_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				listPreference_OnPreferenceChange(lp,pref_remote.getString("VacuumFan", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//メディア選択
		Preference p = (Preference) getPreferenceScreen().findPreference("r_MediaSetting_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//点灯/点滅表示設定
		p = (Preference) getPreferenceScreen().findPreference("r_Flashing_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//サイドマージン
		p = (Preference) getPreferenceScreen().findPreference("r_SideMargin_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//メディア検出
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_MediaDetect_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				listPreference_OnPreferenceChange(lp,pref_remote.getString("MediaDetect", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//メディア幅検出
		p = (Preference) getPreferenceScreen().findPreference("r_MediaWidth_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//ロール紙巻取り設定
		if(SerialNum.substring(0, 3).equals("IU6")){
			//ロール紙巻取り設定
			try {
				// As in onCreate, only IU6 treats paper output as a list. There, the list
				// selection is also forced to the remote value.
				ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_PaperOutPut_Key");
				if(lp != null){
					lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
					lp.setEnabled(true);
					listPreference_OnPreferenceChange(lp,pref_remote.getString("PaperOutPut", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}else{
			p = (Preference) getPreferenceScreen().findPreference("r_PaperOutPut_Key");
			if(p != null){
				p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
				p.setEnabled(true);
			}
		}

		//カットタイプ設定
		p = (Preference) getPreferenceScreen().findPreference("r_CutType_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//撹拌レベル
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_HeadTravel_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				listPreference_OnPreferenceChange(lp,pref_remote.getString("HeadTravel", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//重ね打ち回数
		p = (Preference) getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//重ね打ち時待ち時間
		p = (Preference) getPreferenceScreen().findPreference("r_OverWriteWait_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//斜車チェック
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				listPreference_OnPreferenceChange(lp,pref_remote.getString("ObliqueCheck", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//クリーニング後自動乾燥
		p = (Preference) getPreferenceScreen().findPreference("r_AutoCleaning_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//ロール紙テンション測定・設定
		p = (Preference) getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//排気ファンレベル
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_ExhaustFan_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				listPreference_OnPreferenceChange(lp,pref_remote.getString("ExhaustFan", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//設定初期化
		p = (Preference) getPreferenceScreen().findPreference("r_InitAll_0_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//クリーニング等パラメータ初期化
		p = (Preference) getPreferenceScreen().findPreference("r_InitAll_1_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//デフォルト設定への復帰
		p = (Preference) getPreferenceScreen().findPreference("r_InitAll_2_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//ヘッドダンプ動作
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_HeaderDump_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				listPreference_OnPreferenceChange(lp,pref_remote.getString("HeaderDump", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//ヘッド振り分け
		try {
			ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_SingleHead_Key");
			if(lp != null){
				lp.setOnPreferenceChangeListener(this.listPreference_OnPreferenceChangeListener);
				lp.setEnabled(true);
				listPreference_OnPreferenceChange(lp,pref_remote.getString("SingleHead", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		//ノズルチェック
		p = (Preference) getPreferenceScreen().findPreference("r_NozzleCheck_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//モードプリント
		p = (Preference) getPreferenceScreen().findPreference("r_ModePrint_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//セットアップリスト
		p = (Preference) getPreferenceScreen().findPreference("r_SetupList_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//パレットチェック
		p = (Preference) getPreferenceScreen().findPreference("r_Palette_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//弱クリーニング
		p = (Preference) getPreferenceScreen().findPreference("r_Cleaning_1_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_1));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//中クリーニング
		p = (Preference) getPreferenceScreen().findPreference("r_Cleaning_2_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_2));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//強クリーニング
		p = (Preference) getPreferenceScreen().findPreference("r_Cleaning_3_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_3));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//弱クリーニング(フィラー不使用時)
		p = (Preference) getPreferenceScreen().findPreference("r_Cleaning_4_Key");
		if(p != null){
			p.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_4));
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//スリープモード設定
		p = (Preference) getPreferenceScreen().findPreference("r_SleepMode_Key");
		if(p != null){
			p.setOnPreferenceClickListener(this.preference_OnPreferenceClickListener);
			p.setEnabled(true);
		}

		//マイメニュー設定画面のサマリを表示
		this.setPrefSummary();
	}

	//全Preferenceの削除
	private void clearPreferences() {
		// Detaches each known item from the screen by key. A key that is absent, either because
		// the model's layout lacks it or because setPrefSummary already removed it, is skipped.
		// Any key left off this list would stay on screen and appear twice after the next
		// inflation.
		Log.d(TAG, "clearPreferences Start");

		prefTemp = findPreference("r_UserType_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_UserType_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_PrintMode_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_PrintMode_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Effect_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Effect_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_VacuumFan_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_VacuumFan_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		prefTemp = findPreference("r_MediaSetting_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_MediaSetting_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		prefTemp = findPreference("r_Flashing_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Flashing_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_SideMargin_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_SideMargin_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		prefTemp = findPreference("r_MediaDetect_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_MediaDetect_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_MediaWidth_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_MediaWidth_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_PaperOutPut_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_PaperOutPut_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		prefTemp = findPreference("r_CutType_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_CutType_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		prefTemp = findPreference("r_HeadTravel_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_HeadTravel_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_OverWriteCnt_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_OverWriteWait_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_OverWriteWait_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_ObliqueCheck_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_ObliqueCheck_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_AutoCleaning_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_AutoCleaning_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_RolledPaperSet_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_RolledPaperSet_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_ExhaustFan_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_ExhaustFan_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_InitAll_0_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_InitAll_0_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_InitAll_1_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_InitAll_1_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_InitAll_2_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_InitAll_2_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_HeaderDump_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_HeaderDump_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_SingleHead_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_SingleHead_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_NozzleCheck_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_NozzleCheck_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_ModePrint_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_ModePrint_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_SetupList_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_SetupList_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Palette_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Palette_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_1_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_1_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_2_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_2_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_3_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_3_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_4_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_4_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_SleepMode_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_SleepMode_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
	}

	//マイメニュー設定画面用のサマリを表示
	private void setPrefSummary(){
		// For each item present, either keeps it with a summary or removes it. An item stays only
		// if pref_menu holds true under its display string; the default is false, so an item with
		// no flag is hidden. List values are read from sp or pref_remote, which hold the same text
		// after the copy.
		Log.d(TAG, "setPrefSummary Start");
		Log.d(TAG, "setPrefSummary SerialNum:" + SerialNum);

		prefTemp = findPreference("r_UserType_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_UserType), false)){
				// The stored type is zero-based and shown one-based after r_Type_VJ; for example
				// "0" is shown with suffix 1. The value must be numeric for parseInt.
				int i = Integer.parseInt(sp.getString("r_UserType_Key", ""))+1;
				prefTemp.setSummary(getString(R.string.r_Type_VJ) + Integer.toString(i));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_PrintMode_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_PrintMode), false)){
				// The second argument of valToText selects the table: 309 PrintMode, 310 Effect,
				// 311 VacuumFan, 317 MediaDetect, 308 HeadTravel, 324 ExhaustFan, 325 HeaderDump,
				// 327 SingleHead.
				prefTemp.setSummary(valToText(sp.getString("r_PrintMode_Key", ""),309));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_Effect_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Effect), false)){
				prefTemp.setSummary(valToText(sp.getString("r_Effect_Key", ""),310));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_VacuumFan_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_VacuumFan), false)){
				prefTemp.setSummary(valToText(sp.getString("r_VacuumFan_Key", ""),311));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_MediaSetting_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_MediaSetting), false)){
				// Items that only open another screen or run a command get a one-space summary
				// instead of a value.
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_Flashing_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Flashing), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_SideMargin_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_SideMargin), false)){
				// Shows the raw remote margin followed by the r_unit_3 unit text; for example "5"
				// gives "5" plus that unit.
				prefTemp.setSummary(pref_remote.getString("SideMargin", "") + getString(R.string.r_unit_3));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		// The detection value is held in a local because the media-width item below depends on it.
		String value = sp.getString("r_MediaDetect_Key", "");
		prefTemp = findPreference("r_MediaDetect_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_MediaDetect), false)){
				prefTemp.setSummary(valToText(value,317));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_MediaWidth_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_MediaWidth), false)){
				// A detection value other than "0" (an empty value counts) disables the width item
				// and titles it r_MediaWidth. "0" enables it under the r_MediaWidth2 title, so the
				// user can open the width picker only in that case.
				if(!value.equals("0")){
					prefTemp.setEnabled(false);
					prefTemp.setTitle(getString(R.string.r_MediaWidth));
				}else{
					prefTemp.setEnabled(true);
					prefTemp.setTitle(getString(R.string.r_MediaWidth2));
				}
				// As in the sp copy, only the first comma-separated part of MediaWidth is shown,
				// with the r_unit_3 unit.
				String[] value2 = pref_remote.getString("MediaWidth", "").split(",");
				prefTemp.setSummary(value2[0] + getString(R.string.r_unit_3));

			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_PaperOutPut_Key");
		// On IU6 the codes "0", "1" and "2" map to r_PaperOutPut_0 to _2, and anything else shows
		// "-". Other models get the one-space summary because the item only opens a screen.
		if(SerialNum.substring(0, 3).equals("IU6")){
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_PaperOutPut), false)){
				String num = pref_remote.getString("PaperOutPut", "");
				String text = "-";
				if(num.equals("0")){
					text = getString(R.string.r_PaperOutPut_0);
				}else if(num.equals("1")){
					text = getString(R.string.r_PaperOutPut_1);
				}else if(num.equals("2")){
					text = getString(R.string.r_PaperOutPut_2);
				}
				prefTemp.setSummary(text);
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		}else{
			if(prefTemp != null){
				if(pref_menu.getBoolean(getString(R.string.r_PaperOutPut), false)){
					prefTemp.setSummary(" ");
				}else{
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
		}

		prefTemp = findPreference("r_CutType_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_CutType), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_HeadTravel_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_HeadTravel), false)){
				prefTemp.setSummary(valToText(pref_remote.getString("HeadTravel", ""),308));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_OverWriteCnt_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_OverWriteCnt), false)){
				// The overprint count is shown as the raw remote value followed by r_unit_6.
				prefTemp.setSummary(pref_remote.getString("OverWriteCnt", "") + getString(R.string.r_unit_6));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_OverWriteWait_Key");
		if(prefTemp != null){
			// The flag key differs by model: HL7 uses r_OverWriteWait, while ID6 and IU6 use
			// r_DryingTime. The value is stored in tenths, so "25" becomes 2.5 and then "2.5";
			// String.format uses the default locale, which may write a comma. Other prefixes leave
			// the item untouched.
			if(SerialNum.substring(0, 3).equals("HL7")){//機種別処理
				if(pref_menu.getBoolean(getString(R.string.r_OverWriteWait), false)){
					double time = Double.parseDouble(pref_remote.getString("OverWriteWait", "")) / 10;
					prefTemp.setSummary(String.format("%.1f", time) + getString(R.string.r_unit_7));
				}else{
					getPreferenceScreen().removePreference(prefTemp);
				}
			}else if(SerialNum.substring(0, 3).equals("ID6") || SerialNum.substring(0, 3).equals("IU6")){
				if(pref_menu.getBoolean(getString(R.string.r_DryingTime), false)){
					double time = Double.parseDouble(pref_remote.getString("OverWriteWait", "")) / 10;
					prefTemp.setSummary(String.format("%.1f", time) + getString(R.string.r_unit_7));
				}else{
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
		}

		prefTemp = findPreference("r_ObliqueCheck_Key");
		if(prefTemp != null){
			// Only "0" and "1" have texts; any other value, including an empty one, shows "-".
			if(pref_menu.getBoolean(getString(R.string.r_ObliqueCheck), false)){
				String num = pref_remote.getString("ObliqueCheck", "");
				String text = "-";
				if(num.equals("0")){
					text = getString(R.string.r_ObliqueCheck_0);
				}else if(num.equals("1")){
					text = getString(R.string.r_ObliqueCheck_1);
				}
				prefTemp.setSummary(text);
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_AutoCleaning_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_AutoCleaning), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_RolledPaperSet_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_RolledPaperSet), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_ExhaustFan_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_ExhaustFan), false)){
				// ExhaustFan, HeaderDump and SingleHead read pref_remote directly rather than sp.
				// After the copy the two hold the same string.
				prefTemp.setSummary(valToText(pref_remote.getString("ExhaustFan", ""),324));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_InitAll_0_Key");
		if(prefTemp != null){
			// The flag key is the same concatenated title that onCreate and onCreateUpdate assign.
			// Changing either side alone hides the item.
			if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_InitAll_1_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_InitAll_2_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_HeaderDump_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_HeaderDump), false)){
				prefTemp.setSummary(valToText(pref_remote.getString("HeaderDump", ""),325));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_SingleHead_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_SingleHead), false)){
				prefTemp.setSummary(valToText(pref_remote.getString("SingleHead", ""),327));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_NozzleCheck_Key");
		if(prefTemp != null){
			// The test print flags use the r_TestPrint-prefixed title as key, matching the titles
			// set during binding.
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_ModePrint_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_SetupList_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_Palette_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_Cleaning_1_Key");
		if(prefTemp != null){
			// The cleaning flags are keyed the same way, by r_Cleaning, a space, and the level
			// name.
			if(pref_menu.getBoolean(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_1), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_Cleaning_2_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_2), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_Cleaning_3_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_3), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_Cleaning_4_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_4), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}

		prefTemp = findPreference("r_SleepMode_Key");
		if(prefTemp != null){
			// Sleep mode uses its plain resource string as the flag key and only opens
			// SleepModeActivity, so it gets a blank summary.
			if(pref_menu.getBoolean(getString(R.string.r_SleepMode), false)){
				prefTemp.setSummary(" ");
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
	}

	/**
	 * 設定値と内部IDからサマリ文字列をテキストに変換し返す
	 * @param val(String) 設定値
	 * @param intDialogID(Int) ダイアログのI内部ID
	 * @return テキスト文字列(String)
	 */
	public String valToText(String val,int intDialogID){
		// Maps a stored numeric code to display text using the table chosen by intDialogID. ""
		// becomes "-", and "-" passes through, both before any parsing. A code outside the table
		// gives "-"; for example ("7", 310) gives "-" because the Effect table skips 7, while
		// ("2", 308) gives r_HeadTravel_2. An id with no table returns null, and a non-numeric val
		// makes parseInt throw NumberFormatException.
		Log.d(TAG, "valToText Start");
		Log.d(TAG, "  val        : " + val);
		Log.d(TAG, "  internalID : " + String.valueOf(intDialogID));
		// Remains null unless one of the id blocks below matches.
		String retData = null;

		if(val.equals("")){
			return "-";
		}else if(val.equals("-")){
			return val;
		}

		//撹拌レベル
		if(intDialogID == 308){
			switch(Integer.parseInt(val)){
			case 0:
				retData = getString(R.string.r_HeadTravel_0);
				break;
			case 1:
				retData = getString(R.string.r_HeadTravel_1);
				break;
			case 2:
				retData = getString(R.string.r_HeadTravel_2);
				break;
			default:
				retData = "-";
				break;
			}
		}
		//プリントモード
		if(intDialogID == 309){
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
		//仕上げモード
		if(intDialogID == 310){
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
			// The Effect table has no entry for 7, so "7" falls to the default "-".
			case 8:
				retData = getString(R.string.r_Effect_8);
				break;
			default:
				retData = "-";
				break;
			}
		}

		//真空ファンの使用
		if(intDialogID == 311){
			switch(Integer.parseInt(val)){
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
				break;
			}
		}

		//メディア検出
		if(intDialogID == 317){
			switch(Integer.parseInt(val)){
			case 0:
				retData = getString(R.string.r_MediaDetect_0);
				break;
			case 1:
				retData = getString(R.string.r_MediaDetect_1);
				break;
			case 2:
				retData = getString(R.string.r_MediaDetect_2);
				break;
			default:
				retData = "-";
				break;
			}
		}

		//排気ファンレベル
		if(intDialogID == 324){
			switch(Integer.parseInt(val)){
			case 0:
				retData = getString(R.string.r_ExhaustFan_0);
				break;
			case 1:
				retData = getString(R.string.r_ExhaustFan_1);
				break;
			case 2:
				retData = getString(R.string.r_ExhaustFan_2);
				break;
			default:
				retData = "-";
				break;
			}
		}

		//ヘッドダンプ動作
		if(intDialogID == 325){
			switch(Integer.parseInt(val)){
			case 0:
				retData = getString(R.string.r_HeaderDump_0);
				break;
			case 1:
				retData = getString(R.string.r_HeaderDump_1);
				break;
			case 2:
				retData = getString(R.string.r_HeaderDump_2);
				break;
			default:
				retData = "-";
				break;
			}
		}

		//ヘッド振り分け
		if(intDialogID == 327){
			switch(Integer.parseInt(val)){
			case 0:
				retData = getString(R.string.r_SingleHead_0);
				break;
			case 1:
				retData = getString(R.string.r_SingleHead_1);
				break;
			case 2:
				retData = getString(R.string.r_SingleHead_2);
				break;
			default:
				retData = "-";
				break;
			}
		}

		Log.d(TAG, "  retData    : " + retData);
		return retData;
	}

	/**
	 * Shared by every list item. It returns false, so the framework never stores the user's pick:
	 * the widget keeps its old selection until a successful command rebuilds the screen from the
	 * remote values.
	 */
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {


		//リスト入力から値変更
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			Log.d(TAG, "onPreferenceChange Start");
			if(preference.getKey().equals("r_UserType_Key")){
				Log.d(TAG, "変更(UserType):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_UserType_Key", ""));
				// Compares against sp, which mirrors the printer's current value, so choosing the
				// entry that is already active sends nothing. newValue is compared as its string
				// form.
				if(!sp.getString("r_UserType_Key", "").equals(String.valueOf(newValue))){
					//タイプ設定
					updateDialogShow(USER_DEF_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_PrintMode_Key")){
				Log.d(TAG, "変更(PrintMode):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_PrintMode_Key", ""));
				if(!sp.getString("r_PrintMode_Key", "").equals(String.valueOf(newValue))){
					//プリントモード設定
					updateDialogShow(PRINT_MODE_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_Effect_Key")){
				Log.d(TAG, "変更(Effect):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_Effect_Key", ""));
				if(!sp.getString("r_Effect_Key", "").equals(String.valueOf(newValue))){
					//仕上げモード設定
					updateDialogShow(EFFECT_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_VacuumFan_Key")){
				Log.d(TAG, "変更(VacuumFan):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_VacuumFan_Key", ""));
				if(!sp.getString("r_VacuumFan_Key", "").equals(String.valueOf(newValue))){
					//真空ファン使用
					updateDialogShow(VACUUM_FAN_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_MediaDetect_Key")){
				Log.d(TAG, "変更(MediaDetect):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_MediaDetect_Key", ""));
				if(!sp.getString("r_MediaDetect_Key", "").equals(String.valueOf(newValue))){
					//メディア検出設定
					updateDialogShow(MEDIA_DETECT_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_HeadTravel_Key")){
				Log.d(TAG, "変更(HeadTravel):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeadTravel_Key", ""));
				if(!sp.getString("r_HeadTravel_Key", "").equals(String.valueOf(newValue))){
					//撹拌レベル設定
					updateDialogShow(HEAD_TRAVEL_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_ObliqueCheck_Key")){
				Log.d(TAG, "変更(ObliqueCheck):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_ObliqueCheck_Key", ""));
				if(!sp.getString("r_ObliqueCheck_Key", "").equals(String.valueOf(newValue))){
					//斜車チェック設定
					updateDialogShow(OBLIQUE_CHECK_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_ExhaustFan_Key")){
				Log.d(TAG, "変更(ExhaustFan)" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_ExhaustFan_Key", ""));
				if(!sp.getString("r_ExhaustFan_Key", "").equals(String.valueOf(newValue))){
					//排気ファンレベル設定
					updateDialogShow(EXHAUST_FAN_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_HeaderDump_Key")){
				Log.d(TAG, "変更(HeaderDump):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeaderDump_Key", ""));
				if(!sp.getString("r_HeaderDump_Key", "").equals(String.valueOf(newValue))){
					//ヘッドダンプ設定
					updateDialogShow(HEADER_DUMP_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_SingleHead_Key")){
				Log.d(TAG, "変更(SingleHead):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_SingleHead_Key", ""));
				if(!sp.getString("r_SingleHead_Key", "").equals(String.valueOf(newValue))){
					//ヘッド振り分け設定
					updateDialogShow(SINGLE_HEAD_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_PaperOutPut_Key")){
				Log.d(TAG, "変更(PaperOutPut):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_PaperOutPut_Key", ""));
				if(!sp.getString("r_PaperOutPut_Key", "").equals(String.valueOf(newValue))){
					//ロール紙巻取り設定
					updateDialogShow(PARPER_OUT_PUT_W, String.valueOf(newValue));
				}
			}

			// false in every branch, including after the dialog is shown, so the list value is
			// never written here.
			return false;


		}

	};

	/**
	 * Routes a tap by item key. Settings items open a child screen with SERIAL_NUM, PRINTER_NAME,
	 * ACTIVE_CODE and RemoteIP copied from this screen's intent, plus a Menu tag. Init, test print
	 * and cleaning items send their command at once, without the confirmation dialog used for list
	 * changes.
	 */
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener(){

		//アイテムが選択されたらアクティビティ起動または値変更
		public boolean onPreferenceClick(Preference p){

			Log.d(TAG, "onPreferenceClick Start");
			//選択されたメニューを格納
			Intent intentMain = getIntent();
			if(p.getKey().equals("r_MediaSetting_Key")) {//メディア選択

				Intent intent = new Intent(getApplicationContext(), MediaSettingActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				// Media selection reuses MEDIA_WIDTH_W as its request code, so returning with
				// RESULT_OK refreshes the media-width summary.
				startActivityForResult(intent, MEDIA_WIDTH_W);

			}else if(p.getKey().equals("r_Flashing_Key")){//点灯/点滅表示設定

				Intent intent = new Intent(getApplicationContext(), FlashingActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "Flashing");
				// Request code 0 has no branch in onActivityResult, so the only effect on return
				// is the shared -2 check.
				startActivityForResult(intent, 0);

			}else if(p.getKey().equals("r_SideMargin_Key")){//サイドマージン幅設定

				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "SideMargin");
				// SIDE_MARGIN_W lets onActivityResult refresh the margin summary after
				// DrumPickerActivity returns RESULT_OK.
				startActivityForResult(intent, SIDE_MARGIN_W);

			}else if(p.getKey().equals("r_MediaWidth_Key")){//メディア幅検出設定

				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "MediaWidth");
				startActivityForResult(intent, MEDIA_WIDTH_W);

			}else if(p.getKey().equals("r_PaperOutPut_Key")){//ペーパーローラー設定

				Intent intent = new Intent(getApplicationContext(), PaperOutPutActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "PaperOutPut");
				startActivityForResult(intent, 0);

			}else if(p.getKey().equals("r_CutType_Key")){//カットタイプ設定

				Intent intent = new Intent(getApplicationContext(), CutTypeActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "CutType");
				startActivityForResult(intent, 0);

			}else if(p.getKey().equals("r_OverWriteCnt_Key")){//重ね打ち回数

				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "OverWriteCnt");
				startActivityForResult(intent, OVERWRITE_CNT_W);

			}else if(p.getKey().equals("r_OverWriteWait_Key")){//重ね打ち時待ち時間

				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "OverWriteWait");
				startActivityForResult(intent, OVERWRITE_WAIT_W);

			}else if(p.getKey().equals("r_AutoCleaning_Key")){//クリーニング後自動乾燥

				Intent intent = new Intent(getApplicationContext(), AutoCleaningActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "AutoCleaning");
				startActivityForResult(intent, 0);

			}else if(p.getKey().equals("r_RolledPaperSet_Key")){//ロール紙テンション測定・設定

				Intent intent = new Intent(getApplicationContext(), RolledPaperSetActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "RolledPaperSet");
				startActivityForResult(intent, 0);

			}else if(p.getKey().equals("r_InitAll_0_Key")){//設定初期化

				// Each initialisation item sends INIT_W; only the one-element argument ("0", "1"
				// or "2") tells them apart.
				setupInfo(INIT_W, new String[]{"0"});

			}else if(p.getKey().equals("r_InitAll_1_Key")){//クリーニング等パラメータ初期化コマンド実行

				setupInfo(INIT_W, new String[]{"1"});

			}else if(p.getKey().equals("r_InitAll_2_Key")){//デフォルト設定への復帰コマンド実行

				setupInfo(INIT_W, new String[]{"2"});

			}else if(p.getKey().equals("r_NozzleCheck_Key")){//ノズルチェック

				// Test prints take no arguments, so setupInfo logs "setInfo:null" for them.
				setupInfo(TEST_DRAW_NOZZLE, null);

			}else if(p.getKey().equals("r_ModePrint_Key")){//モードプリント

				setupInfo(TEST_DRAW_MODE, null);

			}else if(p.getKey().equals("r_SetupList_Key")){//セットアップリスト

				setupInfo(TEST_DRAW_SET, null);

			}else if(p.getKey().equals("r_Palette_Key")){//パレットプリント

				setupInfo(TEST_DRAW_PALETTE, null);

			}else if(p.getKey().equals("r_Cleaning_1_Key")){//弱クリーニング

				// Each cleaning level has its own mode and its own level string.
				setupInfo(CLEANING_SMALL_V3, new String[]{"1"});

			}else if(p.getKey().equals("r_Cleaning_2_Key")){//中クリーニング

				setupInfo(CLEANING_NORMAL_V3, new String[]{"2"});

			}else if(p.getKey().equals("r_Cleaning_3_Key")){//強クリーニング

				setupInfo(CLEANING_STRONG_V3, new String[]{"3"});

			}else if(p.getKey().equals("r_Cleaning_4_Key")){//弱クリーニング(フィラー不使用時)

				setupInfo(CLEANING_SMALL_FILLER_V3, new String[]{"4"});

			}else if(p.getKey().equals("r_SleepMode_Key")){//スリープモード

				Intent intent = new Intent(getApplicationContext(), SleepModeActivity.class);
				intent.putExtra("SERIAL_NUM", intentMain.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", intentMain.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", intentMain.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", intentMain.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "SleepMode");
				startActivityForResult(intent, 0);

			}

			// false is returned for every key, including keys that match no branch.
			return false;
		}
	};


	//アラートダイアログ表示
	private void updateDialogShow(final int mode, final String info){
		// Asks for confirmation before sending a list change. Yes sends mode with the chosen value
		// as a one-element array; No just closes the dialog.
		Log.d(TAG, "updateDialogShow Start");

		new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(R.string.r_UpdateConfirm)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				//リモートコマンド実行
				setupInfo(mode, new String[]{info});
			}
		})
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
			}
		})
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				// Back and Search are consumed, so they cannot dismiss the dialog; only Yes or No
				// closes it.
				if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
					return true;
				}else{
					return false;
				}
			}
		})
		.show();
	}

	//リモートコマンド実行
	private void setupInfo(final int mode, final String[] info){
		// Sends one remote command off the UI thread under a progress dialog and reports the
		// outcome back on the UI thread. It must be called from the main thread, because the
		// Handler created here binds to the calling thread's looper.
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		if(info != null){
			Log.d(TAG, "  setInfo:" + info.toString());
		}else{
			Log.d(TAG, "  setInfo:null");
		}

		// Closed by the last runnable posted from the worker thread, after the result has been
		// handled.
		final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this,getString(R.string.r_msg_0));
		connectProgressDialog.show();


		handler = new Handler();
		new Thread(new Runnable(){
			String message = "";
			@SuppressLint("WorldReadableFiles")
			public void run(){

				// The shared RemoteCommon is given the current context and serial before each
				// command, since it is static and used by every call.
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;

				SharedPreferences shared3 = MyMenu119Activity.this.getSharedPreferences("connect",MODE_PRIVATE);
				// "0" and "1" choose which demo flag is read. When the value is not "1", it is
				// later passed to Integer.parseInt, so it must be numeric.
				final String connectFlg = shared3.getString("connectFlg", "");

				String demoFlg = "0";

				SharedPreferences sp = getSharedPreferences("Demo", MODE_PRIVATE);
				// Connection "0" reads DemoFlg_VSM, and "1" reads a per-printer DemoFlg_Direct_
				// key. A missing flag defaults to "0", which sends the real command.
				if(connectFlg.equals("0")){
					demoFlg = sp.getString("DemoFlg_VSM", "0");
				}else if(connectFlg.equals("1")){
					demoFlg = sp.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
				}

				Log.d(TAG, "  デモフラグ：" + demoFlg);
				if(demoFlg.equals("0")){
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
				}else if(demoFlg.equals("1")){
					// Demo over a direct connection forces -12, which sends the outcome to the
					// not-executed branch instead of success.
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
					if(connectFlg.equals("1")){
						intRetCode = -12;
					}
				}

				Log.d(TAG, String.valueOf(mode)+"_retCode:"+String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode)+"_connectFlg(Str):"+connectFlg);

				//メッセージ取得(上書きする可能性があるため)
				if(connectFlg.equals("1")){
					message = getString(R.string.r_msg_66);
				}else{
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}

				// On success the panel is called, in demo or real form, and a resultFlg other than
				// 1 replaces the message with r_msg_29.
				if(intRetCode > 0){
					//マイメニュー設定以外のパネル表示

					if(demoFlg.equals("0")){
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					}else if(demoFlg.equals("1")){
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}

					if(put.getInt("resultFlg", 0) != 1){
						message = MyMenu119Activity.this.getString(R.string.r_msg_29);
					}
				}

				// Posted to the UI thread because toasts, dialogs and the rebuild must run there.
				handler.post(new Runnable() {
					public void run() {
						if(message.length() > 0){
							Log.d(TAG, "message:" + message);
						}else{
							Log.d(TAG, "message:" + "empty");
						}

						Log.d(TAG, String.valueOf(mode)+"_ret:"+String.valueOf(intRetCode));
						// Success shows the message if there is one, rebuilds the screen through
						// putPreference, and then resets remote mode.
						if(intRetCode > 0){
							//完了
							if(message.length() > 0){
								Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
							}
							putPreference();
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

						}else if(intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13){
							//遠隔起動完了待ちダイアログ表示
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							// -12 over connection "0" offers a remote start. For example, demo
							// over a direct connection forces -12 with connectFlg "1", so it skips
							// the dialog, toasts r_msg_66 and sets RESULT_OK.
							if(intRetCode == -12 && connectFlg.equals("0")){
								remoteStartDialogShow(message);
							}else{
								//未実行、エラー
								if(message.length() > 0){
									// Empty messages are not toasted; for the -10 to -13 codes,
									// the result is set to RESULT_OK either way.
									Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
								}

								//未実行、未起動時メニューへ戻る
								setResult(RESULT_OK, getIntent());

							}
						}else{
							//未実行、エラー
							if(message.length() > 0){
								// Any other non-positive code only toasts its message and leaves
								// the screen as it is.
								Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

				// Posted after the result runnable on the same Handler, so the progress dialog
				// closes only after the result has been handled.
				handler.post(new Runnable() {
					public void run() {
						connectProgressDialog.dismiss();
					}
				});

			}
		}).start();
	}

	//アラートダイアログ表示
	private void remoteStartDialogShow(String message){
		// Shows the message from setupInfo. Yes sends REMOTE_START with no arguments through
		// setupInfo again, which repeats the same reporting flow for that command. Back and Search
		// are consumed here as well.
		Log.d(TAG, "remoteStartDialogShow Start");

		new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(message)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				setupInfo(REMOTE_START, null);
			}
		})
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
			}
		})
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
					return true;
				}else{
					return false;
				}
			}
		})
		.show();
	}

	private void putPreference(){
		// Only delegates to onCreateUpdate. setupInfo calls it on the UI thread after a successful
		// command.
		Log.d(TAG, "putPreference Start");

		//マイメニュー更新
		onCreateUpdate();

	}

	//リスト入力から値変更
	private boolean listPreference_OnPreferenceChange(Preference p, Object newValue){
		// Sets the list value directly, which also stores it in sp. The cast requires a
		// ListPreference, and onCreateUpdate, the only caller, ignores the true return.
		Log.d(TAG, "listPreference_OnPreferenceChange Start");

		((ListPreference)p).setValue(String.valueOf(newValue));

		return true;
	}

	/* (非 Javadoc) onActivityResult(別画面からの戻り時処理)
	 * @param int 別画面のアクティビティID
	 * @param int 別画面の処理結果
	 * @param Intent 別画面から戻る際に渡されるデータ
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// When a picker returns RESULT_OK, refreshes one summary from pref_remote. When the edit
		// screen returns, rebuilds everything. Then, for any request, finishes with -2 if the
		// child returned -2.
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);

		// The summary is built from what pref_remote holds when the picker returns, using the same
		// unit text as setPrefSummary.
		if(requestCode == SIDE_MARGIN_W && resultCode == RESULT_OK){
			//サイドマージン設定選択から戻る

			prefTemp = (Preference) findPreference("r_SideMargin_Key");
			if(prefTemp != null){
				prefTemp.setSummary(pref_remote.getString("SideMargin", "") + getString(R.string.r_unit_3));
			}

		}else if(requestCode == MEDIA_WIDTH_W && resultCode == RESULT_OK){
			//メディア幅選択から戻る

			prefTemp = (Preference) findPreference("r_MediaWidth_Key");
			if(prefTemp != null){
				// The first comma-separated part again, so "300,5" shows as "300" followed by the
				// unit.
				String[] value2 = pref_remote.getString("MediaWidth", "").split(",");
				prefTemp.setSummary(value2[0] + getString(R.string.r_unit_3));
			}

		}else if(requestCode == OVERWRITE_CNT_W && resultCode == RESULT_OK){
			//重ね打ち回数選択から戻る

			prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");
			if(prefTemp != null){
				prefTemp.setSummary(pref_remote.getString("OverWriteCnt", "") + getString(R.string.r_unit_6));
			}

		}else if(requestCode == OVERWRITE_WAIT_W && resultCode == RESULT_OK){
			//重ね打ち時待ち時間選択から戻る

			prefTemp = (Preference) findPreference("r_OverWriteWait_Key");
			if(prefTemp != null){
				// Tenths to one decimal, as in setPrefSummary: "25" shows as "2.5" followed by
				// r_unit_7.
				double time = Double.parseDouble(pref_remote.getString("OverWriteWait", "")) / 10;
				prefTemp.setSummary(String.format("%.1f", time) + getString(R.string.r_unit_7));
			}
		}else if(requestCode == MY_MENU && resultCode != -2){
			//マイメニュー全体選択から戻る

			onCreateUpdate();

		}
		// Checked after the branches for every request code, so home pressed in any child also
		// closes this screen and passes -2 on to its caller. The MY_MENU rebuild is skipped in
		// that case, since the screen is closing.
		switch(resultCode){
		//ホームへ戻る場合は画面を閉じる
		case -2:
			setResult(-2,null);
			finish();
			break;

		}

	}
	/* (非 Javadoc) onClick(クリック時処理)
	* @param View 画面上のViewオブジェクト
	*/
	public void onClick(View v) {
		// Dispatches the three enabled buttons by view id; the four disabled status buttons have
		// no listener.
		Log.d(TAG, "onClick Start");
		//選択されたメニューを格納
		Intent intentMyMenu = getIntent();


		// Ids other than the three handled ones fall through the switch and do nothing.
		switch (v.getId()){
		case R.id.editBtn: //左下ボタン(編集)
			//マイメニュー設定画面へ
			Intent intentEdit = new Intent(getApplicationContext(), MyMenuEdit119Activity.class);
			intentEdit.putExtra("Menu", "MYMenuEdit");
			intentEdit.putExtra("SERIAL_NUM", intentMyMenu.getStringExtra("SERIAL_NUM"));
			intentEdit.putExtra("PRINTER_NAME", intentMyMenu.getStringExtra("PRINTER_NAME"));
			intentEdit.putExtra("ACTIVE_CODE", intentMyMenu.getStringExtra("ACTIVE_CODE"));
			intentEdit.putExtra("RemoteIP", intentMyMenu.getStringExtra("RemoteIP"));
    		// Returning from the edit screen triggers the MY_MENU branch in onActivityResult,
    		// which rebuilds the screen so changed flags take effect.
    		startActivityForResult(intentEdit, MY_MENU);

			break;
		case R.id.homeBtn: //ホームボタン

			// -2 is the go-home result; each screen that receives it finishes in turn.
			setResult(-2, null);
			finish();

			break;
		case R.id.updateBtn: //右下ボタン(更新)

			// Reloads the panel without sending a setting. It uses a fresh RemoteCommon instead of
			// the shared one. Then, on the UI thread and in posted order, it warns if resultFlg is
			// not 1, rebuilds the screen, and closes the progress dialog.
			handler = new Handler();
			final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this,getString(R.string.r_msg_0));
			connectProgressDialog.show();
			new Thread(new Runnable(){

				@SuppressLint("WorldReadableFiles")
				public void run(){

					remoteCommon.mContext = getApplicationContext();
					remoteCommon.mSerial = SerialNum;

					SharedPreferences shared3 = MyMenu119Activity.this.getSharedPreferences("connect",MODE_PRIVATE);
					// The demo choice works as in setupInfo: connection "0" reads DemoFlg_VSM, "1"
					// reads a per-printer key, and the default "0" means the real panel call.
					String connectFlg = shared3.getString("connectFlg", "");


					String demoFlg = "0";

					SharedPreferences sp = getSharedPreferences("Demo", MODE_PRIVATE);
					if(connectFlg.equals("0")){
						demoFlg = sp.getString("DemoFlg_VSM", "0");
					}else if(connectFlg.equals("1")){
						demoFlg = sp.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
					}

					Log.d(TAG, "  デモフラグ：" + demoFlg);
					if(demoFlg.equals("0")){
						new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					}else if(demoFlg.equals("1")){
						new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}

					handler.post(new Runnable() {
						public void run() {
							//設定取得が失敗した場合、メッセージ表示
							if(put.getInt("resultFlg", 0) != 1){
								Toast.makeText(getApplicationContext(),MyMenu119Activity.this.getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
							}
						}
					});
					handler.post(new Runnable() {
						public void run() {
							//マイメニュー更新
							onCreateUpdate();
						}
					});

					handler.post(new Runnable() {
						public void run() {
							connectProgressDialog.dismiss();
						}
					});

				}
			}).start();

			break;
		}
	}

	//Backボタンおし
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK with an empty intent and finishes. false is returned for every
		// key, so the event is reported as not consumed.
		Log.d(TAG, "onKeyDown Start");
		// Backボタンを押された
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//結果を設定して画面を閉じる
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}

	/* (非 Javadoc) onDestroy（終了時処理）
	 * @return ステータス(void)
	 */
	@Override
	protected void onDestroy() {
		// After super.onDestroy, strips images and text from the root layout view so the view tree
		// no longer references them.
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();

		//ViewのImage系リソース解放
		cleanupView(findViewById(R.id.mymenu_list));
	}

	/**
	 * 渡したViewのソースを解放する
	 * @param View1つの画面上のViewオブジェクト
	 * @return ステータス(void)
	 */
	public static final void cleanupView(View view) {
		// Recursively strips drawables and text from a view tree. Image buttons and image views
		// lose their image, seek bars their progress and thumb drawables, and text views their
		// text; Button is a TextView, so buttons are covered too. Every view loses its background,
		// and a ViewGroup repeats the process for each child.
		if (view instanceof ImageButton) {
			ImageButton ib = (ImageButton)view;
			ib.setImageDrawable(null);
		}
		else if (view instanceof ImageView) {
			ImageView iv = (ImageView)view;
			iv.setImageDrawable(null);
		}
		else if (view instanceof SeekBar) {
			SeekBar seekBar = (SeekBar)view;
			seekBar.setProgressDrawable(null);
			seekBar.setThumb(null);
		}
		else if (view instanceof TextView) {
			TextView tv = (TextView)view;
			tv.setText(null);
		}

		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)view;
			// The child count is read once before the loop; children are only cleared, never
			// removed, so the count stays valid.
			int len = vg.getChildCount();
			for (int i = 0; i < len; i++)  {
				cleanupView(vg.getChildAt(i));
			}
		}
	}

}
