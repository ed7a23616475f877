/*
 * Shows a printer's settings and maintenance actions as a preference list and sends changes to the
 * printer through RemoteCommon. Values cached in the per-serial "_remote" preferences are copied
 * into the default preferences so the list rows can show them. Flags in the per-serial "_menu"
 * file decide which rows setPrefSummary keeps. A confirmed list change, an initialisation or
 * cleaning row, or a test-print row goes to setupInfo, which runs the command on a worker thread
 * and posts the outcome back through a Handler; a successful command rebuilds the whole list
 * through onCreateUpdate. Numeric rows open other activities, and onActivityResult refreshes the
 * matching summary or rebuilds after the edit screen returns.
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

/* MyMenu Activity                                         */
public class MyMenu121Activity extends PreferenceActivity implements View.OnClickListener
{
	private static final String TAG = "MyMenu121Activity";
	
	// 進捗ダイアログ
	Handler handler;

	// Remote Common
	static com.PeldaVio.RemoteCommon remoteCommon = new com.PeldaVio.RemoteCommon();
	/**
	 * Return code of the last remote command. It is static, so every instance shares one value.
	 * The worker thread in setupInfo assigns it, and the Runnable posted to the UI thread reads it
	 * afterwards. It starts at -1, which lands in the final else branch of the result handling.
	 */
	static int intRetCode = -1;
	
	/**
	 * Printer serial taken from the SERIAL_NUM extra. It forms the names of the "_remote" and
	 * "_menu" preference files and is handed to RemoteCommon before each command. The empty
	 * default only lasts until onCreate reads the extra.
	 */
	private String SerialNum = "";
	
	// OHFDの湿温度関係(仮)
	private SharedPreferences put;
	
	// コマンド
	static final int MY_MENU = 100;					// MyMenu画面（ユーザ）
	/**
	 * Mode sent through setupInfo, with no info strings, when the user agrees to retry in
	 * remoteStartDialogShow.
	 */
	static final int REMOTE_START = 1001;
	
	/**
	 * Test-print modes sent by the four test-print rows through setupInfo with a null info array,
	 * so no parameter strings go with them.
	 */
	static final int TEST_DRAW_NOZZLE = 2001;		// TestPrint_NozzleCheckPattern
	static final int TEST_DRAW_MODE = 2002;			// TestPrint_ModePrint
	static final int TEST_DRAW_SET = 2005;			// TestPrint_SetupList
	static final int TEST_DRAW_PALETTE = 2010;		// TestPrint_Palette
	
	/**
	 * The *_W codes play two roles. Some are the mode handed to setupInfo after a list change;
	 * these two belong to the stick and oblique checks. Others are request codes for
	 * DrumPickerActivity, which onActivityResult matches to decide which summary to refresh.
	 */
	static final int OBLIQUE_CHECK_W = 2214;
	static final int STICK_CHECK_W = 2212;
	
	/**
	 * SIDE_MARGIN_W and MEDIA_WIDTH_W are picker request codes. EXHAUST_FAN_W, MEDIA_DETECT_W and
	 * HEADER_DUMP_W are modes sent through updateDialogShow when those list values change.
	 */
	static final int SIDE_MARGIN_W = 2205;
	static final int MEDIA_WIDTH_W = 2210;
	static final int EXHAUST_FAN_W = 2215;
	static final int MEDIA_DETECT_W = 2209;
	static final int HEADER_DUMP_W = 2216;
	
	/**
	 * Request codes for the overwrite count and wait pickers; onActivityResult uses them to
	 * refresh only those two summaries.
	 */
	static final int OVERWRITE_CNT_W = 2207;
	static final int OVERWRITE_WAIT_W = 2208;
	
	/**
	 * INIT_W is sent with "0", "1" or "2" by the three initialisation rows. Each cleaning mode
	 * below is sent with its own single-digit parameter string by its row.
	 */
	static final int INIT_W = 2317;
	static final int CLEANING_SMALL_V3 = 2323;
	static final int CLEANING_NORMAL_V3 = 2324;
	static final int CLEANING_STRONG_V3 = 2325;
	static final int CLEANING_SMALL_FILLER_V3 = 2326;
	static final int CLEANING_INIT_FILLER_V3 = 2345;
	
	/**
	 * PRINT_MODE_W, EFFECT_W, VACUUM_FAN_W, HEAD_TRAVEL_W and USER_DEF_W are setupInfo modes for
	 * list changes. PRE_HEATER_W, PLATEN_HEATER_W and WAITHEAT_W are request codes for the picker
	 * activity.
	 */
	static final int PRINT_MODE_W = 2302;
	static final int EFFECT_W = 2303;
	static final int PRE_HEATER_W = 2304;
	static final int PLATEN_HEATER_W = 2305;
	static final int VACUUM_FAN_W = 2307;
	static final int HEAD_TRAVEL_W = 2213;
	static final int WAITHEAT_W = 2206;
	static final int USER_DEF_W = 2301;
	
	/**
	 * Scratch reference reused by clearPreferences, setPrefSummary and onActivityResult for each
	 * lookup. It is only meaningful right after the findPreference call that fills it.
	 */
	Preference prefTemp;

	// SharedPreferences
	static SharedPreferences pref_menu;
	/**
	 * Per-printer cache that supplies every displayed value. It is static and shared across
	 * instances, and this class only reads from it.
	 */
	static SharedPreferences pref_remote;
	/**
	 * Default shared preferences, the store the list rows persist to under their r_*_Key names.
	 * onCreate and onCreateUpdate overwrite it from pref_remote, and the change listener compares
	 * a new choice against it to decide whether the choice differs.
	 */
	static SharedPreferences sp;
	/**
	 * One editor kept for the activity's lifetime and reused by onCreate and onCreateUpdate; each
	 * batch of puts ends with commit.
	 */
	static SharedPreferences.Editor sp_edit;	

	// リモートパネルコール条件
	static String ip;
	/**
	 * ip and act come from the RemoteIP and ACTIVE_CODE extras and are passed to every
	 * RemoteCommon call. Because they are static, a later instance overwrites them for all
	 * instances.
	 */
	static String act;

	/**
	 * Builds the screen in a fixed order. It sets up the header buttons, reads the extras and
	 * preference files, copies pref_remote values into sp, inflates the preference XML, wires the
	 * listeners, and finally calls setPrefSummary to set summaries and drop hidden rows. The copy
	 * must be committed before addPreferencesFromResource, because list rows read their initial
	 * value from the default preferences when they are attached.
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymenu_list);

		// リモートパネルボタン
		ImageButton btnImgRemotePanel = (ImageButton) findViewById(R.id.remotepanelBtn);
		// The remote panel, alert, printer status and parts info buttons get their images but are
		// disabled, so only home, edit and update respond to taps.
		btnImgRemotePanel.setImageResource(R.xml.remotepanel_btn);
		btnImgRemotePanel.setEnabled(false);

		// アラートボタン
		ImageButton btnImgAlert = (ImageButton) findViewById(R.id.alertBtn);
		btnImgAlert.setImageResource(R.xml.alert_btn);
		btnImgAlert.setEnabled(false);

		// プリンタステータスボタン
		ImageButton btnImgPrinterStatus = (ImageButton) findViewById(R.id.printerStatusBtn);
		btnImgPrinterStatus.setImageResource(R.xml.printer_status_btn);
		btnImgPrinterStatus.setEnabled(false);

		// パーツ情報ボタン
		ImageButton btnImgPartsInfo = (ImageButton) findViewById(R.id.partsInfoBtn);
		btnImgPartsInfo.setImageResource(R.xml.parts_info_btn);
		btnImgPartsInfo.setEnabled(false);

		// ホームボタン
		ImageButton btnImgHome = (ImageButton) findViewById(R.id.homeBtn);
		btnImgHome.setImageResource(R.xml.home_btn);
		// Home, edit and update all route to onClick, which tells them apart by view id.
		btnImgHome.setOnClickListener(this);
		
		// 編集ボタン
		ImageButton btnImgEdit = (ImageButton) findViewById(R.id.editBtn);
		btnImgEdit.setOnClickListener(this);
		
		// 再読み込みボタン
		ImageButton btnImgWrite = (ImageButton) findViewById(R.id.updateBtn);
		btnImgWrite.setOnClickListener(this);
		
		TextView textHeaderTitle = (TextView)findViewById(R.id.headerText);
		TextView textPankuzu = (TextView)findViewById(R.id.pankuzu);

		// インテント取得
		Intent intent = getIntent();

		// プリンタシリアル
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		// The file name includes the serial, so each printer keeps its own cached values. If the
		// extra is missing, string concatenation produces the name "null_remote".
		pref_remote = this.getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);
		
		// ＩＰ
	    ip = intent.getStringExtra("RemoteIP");
		// アクティブコード
		act = intent.getStringExtra("ACTIVE_CODE");

		// ヘッダー文字列をセット
		textHeaderTitle.setText(getString(R.string.r_MyMenu));

		// パンくず文字列をセット
		textPankuzu.setText(R.string.r_Path_115);

		// 共有情報を取得（メニュー表示関連）
		pref_menu = this.getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);
		
		// OHFDの湿温度関係(仮)
		put = this.getSharedPreferences("put", MODE_PRIVATE);
		
		// MyMenuの”Flag”を更新
		SharedPreferences.Editor edit = pref_menu.edit();
		// Records in the menu file that this screen has been opened. commit writes synchronously
		// before setup continues.
		edit.putInt("MyMenuFlag", 1);
		edit.commit();
		
		// サマリ／キー設定
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();

		// 取得データは、Preferenceの要素順
		sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));			// ユーザデフォルト
		// Each sp key mirrors one pref_remote key with an r_ prefix and a _Key suffix, matching
		// the keys findPreference uses below. A missing remote value is stored as the empty
		// string.
		sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));		// プリンティングモード

		sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));				// エフェクト処理

		// ヒータ系は取得なし

		sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));		// 強吸引モード
		sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));	// メディア検出
		// メディア幅 取得データ : "メディア幅[cm],メディア幅[inch]"
		String[] strMediaWidth_Get = pref_remote.getString("MediaWidth", "").split(",");
		// The remote MediaWidth value holds two comma-separated fields, and only the first is
		// kept. For example, "100,39.4" stores "100". An empty value splits into one empty
		// element, so index 0 still exists.
		sp_edit.putString("r_MediaWidth_Key", strMediaWidth_Get[0]);						// メディア幅[cm]インデックス０番目

		// Side margin and the overwrite values are copied as well, although their rows open
		// pickers instead of lists. Their summaries are still built from pref_remote.
		sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));		// 左右余白幅
		sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));		// メディア貼り付きチェック
		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));	// 斜行チェック

		// 紙排出は取得なし

		sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));		// キャリア動作

		sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));	// 整流部側面オーバライト回数
		sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));// 整流部側面オーバライト待ち時間
		
		sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));		// 排気ファンモード
		// 加熱待ちは取得なし

		// フラッシングは取得なし
		// 初期化は取得なし

		// 《本体設定情報》クリーニング条件は取得なし

		sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));		// ヘッダダンプ

		// サマリ情報をコミット
		sp_edit.commit();

		// リスト画面へのアイテム設定
		addPreferencesFromResource(R.layout.mymenu_row_1948wx);

		// 要素有効化&値設定
		// ユーザデフォルト
		ListPreference lp1 = (ListPreference) getPreferenceScreen().findPreference("r_UserType_Key");
		// Each row is looked up by key and wired only if the inflated screen contains it, so
		// absent rows are skipped without error. List rows get the change listener; plain rows get
		// the click listener.
		if(lp1 != null)
		{
			lp1.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp1.setEnabled(true);
		}

		// プリンティングモード
		ListPreference lp2 = (ListPreference) getPreferenceScreen().findPreference("r_PrintMode_Key");
		if(lp2 != null)
		{
			lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp2.setEnabled(true);
		}

		// エフェクト処理
		ListPreference lp3 = (ListPreference) getPreferenceScreen().findPreference("r_Effect_Key");
		if(lp3 != null)
		{
			lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp3.setEnabled(true);
		}

		// 上ヒータ
		Preference prf1 = (Preference) getPreferenceScreen().findPreference("r_UpperHeater_Key");
		// Heater rows have no value list. A click opens DrumPickerActivity, and the picker's
		// result refreshes the summary in onActivityResult.
		if(prf1 != null)
		{
			prf1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prf1.setEnabled(true);
		}

		// 下ヒータ
		Preference prf2 = (Preference) getPreferenceScreen().findPreference("r_LowerHeater_Key");
		if(prf2 != null)
		{
			prf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prf2.setEnabled(true);
		}
		
		// 強吸引モード
		ListPreference lp4 = (ListPreference) getPreferenceScreen().findPreference("r_VacuumFan_Key");
		if(lp4 != null)
		{
			lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp4.setEnabled(true);
		}
		
		// メディア検出
		ListPreference lp5 = (ListPreference) getPreferenceScreen().findPreference("r_MediaDetect_Key");
		if(lp5 != null)
		{
			lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp5.setEnabled(true);
		}
		
		// メディア幅
		Preference prfMediaWidth = (Preference) getPreferenceScreen().findPreference("r_MediaWidth_Key");
		if(prfMediaWidth != null)
		{
			prfMediaWidth.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfMediaWidth.setEnabled(true);
		}

		// ロール紙設定
		Preference prfRolledPaperSet = (Preference) getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
		if(prfRolledPaperSet != null)
		{
			prfRolledPaperSet.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfRolledPaperSet.setEnabled(true);
		}
		
		// 左右余白幅
		Preference prfSideMargin = (Preference) getPreferenceScreen().findPreference("r_SideMargin_Key");
		if(prfSideMargin != null)
		{
			prfSideMargin.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfSideMargin.setEnabled(true);
		}

		// メディア貼り付きチェック
		ListPreference lp6 = (ListPreference) getPreferenceScreen().findPreference("r_StickCheck_Key");
		if(lp6 != null)
		{
			lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp6.setEnabled(true);
		}
		
		// 斜行チェック
		ListPreference lp7 = (ListPreference) getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
		if(lp7 != null)
		{
			lp7.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp7.setEnabled(true);
		}
		
		// 紙排出
		Preference prfPaperOutPut = (Preference) getPreferenceScreen().findPreference("r_PaperOutPut_Key");
		if(prfPaperOutPut != null)
		{
			prfPaperOutPut.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfPaperOutPut.setEnabled(true);
		}

		// カットタイプ
		Preference prfCutType = (Preference) getPreferenceScreen().findPreference("r_CutType_Key");
		if(prfCutType != null)
		{
			prfCutType.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCutType.setEnabled(true);
		}
		
		// キャリア動作
		ListPreference lp8 = (ListPreference) getPreferenceScreen().findPreference("r_HeadTravel_Key");
		if(lp8 != null)
		{
			lp8.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp8.setEnabled(true);
		}
		
		// 整流部側面オーバライト回数
		Preference prfOverWriteCnt = (Preference) getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
		if(prfOverWriteCnt != null)
		{
			prfOverWriteCnt.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfOverWriteCnt.setEnabled(true);
		}
		
		// 整流部側面オーバライト待ち時間
		Preference prfOverWriteWait = (Preference) getPreferenceScreen().findPreference("r_OverWriteWait_Key");
		if(prfOverWriteWait != null)
		{
			prfOverWriteWait.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfOverWriteWait.setEnabled(true);
		}

		// 排気ファンモード
		ListPreference lp9 = (ListPreference) getPreferenceScreen().findPreference("r_ExhaustFan_Key");
		if(lp9 != null)
		{
			lp9.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp9.setEnabled(true);
		}
		
		// 加熱待ち
		Preference prfWaitHeat = (Preference) getPreferenceScreen().findPreference("r_WaitHeat_Key");
		if(prfWaitHeat != null)
		{
			prfWaitHeat.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfWaitHeat.setEnabled(true);
		}
		
		// フラッシング
		Preference prfFlashing = (Preference) getPreferenceScreen().findPreference("r_Flashing_Key");
		if(prfFlashing != null)
		{
			prfFlashing.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfFlashing.setEnabled(true);
		}

		// 初期化
		Preference prfInitAll_0 = (Preference) getPreferenceScreen().findPreference("r_InitAll_0_Key");
		if(prfInitAll_0 != null)
		{
			// The title is two resource strings joined by a space. setPrefSummary looks up the
			// same joined text as this row's visibility flag in pref_menu, so the two must stay
			// identical or the row disappears.
			prfInitAll_0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
			prfInitAll_0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfInitAll_0.setEnabled(true);
		}
		Preference prfInitAll_1 = (Preference) getPreferenceScreen().findPreference("r_InitAll_1_Key");
		if(prfInitAll_1 != null)
		{
			prfInitAll_1.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1));
			prfInitAll_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfInitAll_1.setEnabled(true);
		}
		Preference prfInitAll_2 = (Preference) getPreferenceScreen().findPreference("r_InitAll_2_Key");
		if(prfInitAll_2 != null)
		{
			prfInitAll_2.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2));
			prfInitAll_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfInitAll_2.setEnabled(true);
		}
		
		// クリーニング
		Preference prfCleaning_1 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_1_Key");
		if(prfCleaning_1 != null)
		{
			// Cleaning rows use the same title-and-flag pairing as the initialisation rows; the
			// joined text here must match the key setPrefSummary reads.
			prfCleaning_1.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_1));
			prfCleaning_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_1.setEnabled(true);
		}
		Preference prfCleaning_2 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_2_Key");
		if(prfCleaning_2 != null)
		{
			prfCleaning_2.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_2));
			prfCleaning_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_2.setEnabled(true);
		}
		Preference prfCleaning_3 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_3_Key");
		if(prfCleaning_3 != null)
		{
			prfCleaning_3.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_3));
			prfCleaning_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_3.setEnabled(true);
		}
		Preference prfCleaning_4 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_4_Key");
		if(prfCleaning_4 != null)
		{
			prfCleaning_4.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_4));
			prfCleaning_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_4.setEnabled(true);
		}
		Preference prfCleaning_9 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_9_Key");
		if(prfCleaning_9 != null)
		{
			prfCleaning_9.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_9));
			prfCleaning_9.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_9.setEnabled(true);
		}
		//《本体設定情報》クリーニング条件
		Preference prfAutoCleaning = (Preference) getPreferenceScreen().findPreference("r_AutoCleaning_Key");
		// Auto cleaning and sleep mode open their own activities with request code 0, which
		// matches none of the summary branches in onActivityResult.
		if(prfAutoCleaning != null)
		{
			prfAutoCleaning.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfAutoCleaning.setEnabled(true);
		}
		
		// 《本体設定情報》スリープモード
		Preference prfSleepMode = (Preference) getPreferenceScreen().findPreference("r_SleepMode_Key");
		if(prfSleepMode != null)
		{
			prfSleepMode.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfSleepMode.setEnabled(true);
		}
		
		// ヘッダダンプ
		ListPreference lp11 = (ListPreference) getPreferenceScreen().findPreference("r_HeaderDump_Key");
		if(lp11 != null)
		{
			lp11.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			lp11.setEnabled(true);
		}
				
		// テストプリント：ノズルチェックパターン
		Preference prfNozzleCheck = (Preference) getPreferenceScreen().findPreference("r_NozzleCheck_Key");
		if(prfNozzleCheck != null)
		{
			// Test-print rows also pair a joined title with a pref_menu flag of the same text; a
			// click sends a test-print mode through setupInfo.
			prfNozzleCheck.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
			prfNozzleCheck.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfNozzleCheck.setEnabled(true);
		}
		
		// テストプリント：モードプリント
		Preference prfModePrint = (Preference) getPreferenceScreen().findPreference("r_ModePrint_Key");
		if(prfModePrint != null)
		{
			prfModePrint.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
			prfModePrint.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfModePrint.setEnabled(true);
		}

		// テストプリント：セットアップリスト
		Preference prfSetupList = (Preference) getPreferenceScreen().findPreference("r_SetupList_Key");
		if(prfSetupList != null)
		{
			prfSetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
			prfSetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfSetupList.setEnabled(true);
		}

		// テストプリント：パレット
		Preference prfPalette = (Preference) getPreferenceScreen().findPreference("r_Palette_Key");
		if(prfPalette != null)
		{
			prfPalette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
			prfPalette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfPalette.setEnabled(true);
		}
		
		// サマリ表示
		setPrefSummary();
	}
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	// 再構築
	private void onCreateUpdate()
	{
		// Rebuilds the whole list after a successful command, a reload, or a return from the edit
		// screen. It refreshes sp from pref_remote, removes every row with clearPreferences,
		// inflates the XML again and rewires each row. Without the clear step,
		// addPreferencesFromResource would append a second copy of each row. Unlike onCreate, it
		// also sets each list row's value directly from pref_remote instead of relying only on
		// what inflation loads.
		Log.d(TAG, "onCreateUpdate Start");

		// 取得データは、Preferenceの要素順
		sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));			// ユーザデフォルト
		sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));		// プリンティングモード

		sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));				// エフェクト処理

		// ヒータ系は取得なし

		sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));		// 強吸引モード
		sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));	// メディア検出
		// メディア幅 取得データ : "メディア幅[cm],メディア幅[inch]"
		String[] strMediaWidth_Get = pref_remote.getString("MediaWidth", "").split(",");
		// Same two-field split as in onCreate; index 0 exists even when the cached value is empty.
		sp_edit.putString("r_MediaWidth_Key", strMediaWidth_Get[0]);						// メディア幅[cm]インデックス０番目

		sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));		// 左右余白幅
		sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));		// メディア貼り付きチェック
		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));	// 斜行チェック

		// 紙排出は取得なし

		sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));		// キャリア動作

		sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));	// 整流部側面オーバライト回数
		sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));// 整流部側面オーバライト待ち時間

		sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));		// 排気ファンモード

		// 加熱待ちは取得なし

		// フラッシングは取得なし
		// 初期化は取得なし

		// 《本体設定情報》クリーニング条件は取得なし

		sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));		// ヘッダダンプ

		// サマリ情報をコミット
		sp_edit.commit();

		// 全クリア
		clearPreferences();

		// リスト画面へのアイテム設定
		addPreferencesFromResource(R.layout.mymenu_row_1948wx);

		// 要素有効化&値設定
		// ユーザデフォルト
		try
		{
			// Each list row has its own try block. A RuntimeException while building one row is
			// printed, and the remaining rows are still built.
			ListPreference lp1 = (ListPreference) getPreferenceScreen().findPreference("r_UserType_Key");
			if(lp1 != null)
			{
				lp1.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp1.setEnabled(true);
				// Calls the helper directly instead of the listener. ListPreference.setValue does
				// not invoke the change listener, so setting the value here never opens the
				// confirmation dialog.
				listPreference_OnPreferenceChange(lp1, pref_remote.getString("UserType", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}

		// プリンティングモード
		try
		{
			ListPreference lp2 = (ListPreference) getPreferenceScreen().findPreference("r_PrintMode_Key");
			if(lp2 != null)
			{
				lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp2.setEnabled(true);
				listPreference_OnPreferenceChange(lp2, pref_remote.getString("PrintMode", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}

		// エフェクト処理
		try
		{
			ListPreference lp3 = (ListPreference) getPreferenceScreen().findPreference("r_Effect_Key");
			if(lp3 != null)
			{
				lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp3.setEnabled(true);
				listPreference_OnPreferenceChange(lp3, pref_remote.getString("Effect", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}

		// 上ヒータ
		Preference prf1 = (Preference) getPreferenceScreen().findPreference("r_UpperHeater_Key");
		if(prf1 != null)
		{
			prf1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prf1.setEnabled(true);
		}

		// 下ヒータ
		Preference prf2 = (Preference) getPreferenceScreen().findPreference("r_LowerHeater_Key");
		if(prf2 != null)
		{
			prf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prf2.setEnabled(true);
		}

		// 強吸引モード
		try
		{
			ListPreference lp4 = (ListPreference) getPreferenceScreen().findPreference("r_VacuumFan_Key");
			if(lp4 != null)
			{
				lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp4.setEnabled(true);
				listPreference_OnPreferenceChange(lp4, pref_remote.getString("VacuumFan", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		// メディア検出
		try
		{
			ListPreference lp5 = (ListPreference) getPreferenceScreen().findPreference("r_MediaDetect_Key");
			if(lp5 != null)
			{
				lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp5.setEnabled(true);
				listPreference_OnPreferenceChange(lp5, pref_remote.getString("MediaDetect", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		// メディア幅
		Preference prfMediaWidth = (Preference) getPreferenceScreen().findPreference("r_MediaWidth_Key");
		if(prfMediaWidth != null)
		{
			prfMediaWidth.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfMediaWidth.setEnabled(true);
		}

		// ロール紙設定
		Preference prfRolledPaperSet = (Preference) getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
		if(prfRolledPaperSet != null)
		{
			prfRolledPaperSet.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfRolledPaperSet.setEnabled(true);
		}
		
		// 左右余白幅
		Preference prfSideMargin = (Preference) getPreferenceScreen().findPreference("r_SideMargin_Key");
		if(prfSideMargin != null)
		{
			prfSideMargin.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfSideMargin.setEnabled(true);
		}

		// メディア貼り付きチェック
		try
		{
			ListPreference lp6 = (ListPreference) getPreferenceScreen().findPreference("r_StickCheck_Key");
			if(lp6 != null)
			{
				lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp6.setEnabled(true);
				listPreference_OnPreferenceChange(lp6, pref_remote.getString("StickCheck", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		// 斜行チェック
		try
		{
			ListPreference lp7 = (ListPreference) getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
			if(lp7 != null)
			{
				lp7.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp7.setEnabled(true);
				listPreference_OnPreferenceChange(lp7, pref_remote.getString("ObliqueCheck", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		// 紙排出
		Preference prfPaperOutPut = (Preference) getPreferenceScreen().findPreference("r_PaperOutPut_Key");
		if(prfPaperOutPut != null)
		{
			prfPaperOutPut.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfPaperOutPut.setEnabled(true);
		}

		// カットタイプ
		Preference prfCutType = (Preference) getPreferenceScreen().findPreference("r_CutType_Key");
		if(prfCutType != null)
		{
			prfCutType.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCutType.setEnabled(true);
		}
		
		// キャリア動作
		try
		{
			ListPreference lp8 = (ListPreference) getPreferenceScreen().findPreference("r_HeadTravel_Key");
			if(lp8 != null)
			{
				lp8.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp8.setEnabled(true);
				listPreference_OnPreferenceChange(lp8, pref_remote.getString("HeadTravel", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		// 整流部側面オーバライト回数
		Preference prfOverWriteCnt = (Preference) getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
		if(prfOverWriteCnt != null)
		{
			prfOverWriteCnt.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfOverWriteCnt.setEnabled(true);
		}
		
		// 整流部側面オーバライト待ち時間
		Preference prfOverWriteWait = (Preference) getPreferenceScreen().findPreference("r_OverWriteWait_Key");
		if(prfOverWriteWait != null)
		{
			prfOverWriteWait.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfOverWriteWait.setEnabled(true);
		}

		// 排気ファンモード
		try
		{
			ListPreference lp9 = (ListPreference) getPreferenceScreen().findPreference("r_ExhaustFan_Key");
			if(lp9 != null)
			{
				lp9.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp9.setEnabled(true);
				listPreference_OnPreferenceChange(lp9, pref_remote.getString("ExhaustFan", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		// 加熱待ち
		Preference prfWaitHeat = (Preference) getPreferenceScreen().findPreference("r_WaitHeat_Key");
		if(prfWaitHeat != null)
		{
			prfWaitHeat.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfWaitHeat.setEnabled(true);
		}
		
		// フラッシング
		Preference prfFlashing = (Preference) getPreferenceScreen().findPreference("r_Flashing_Key");
		if(prfFlashing != null)
		{
			prfFlashing.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfFlashing.setEnabled(true);
		}

		// 初期化
		Preference prfInitAll_0 = (Preference) getPreferenceScreen().findPreference("r_InitAll_0_Key");
		if(prfInitAll_0 != null)
		{
			prfInitAll_0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
			prfInitAll_0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfInitAll_0.setEnabled(true);
		}
		Preference prfInitAll_1 = (Preference) getPreferenceScreen().findPreference("r_InitAll_1_Key");
		if(prfInitAll_1 != null)
		{
			prfInitAll_1.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1));
			prfInitAll_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfInitAll_1.setEnabled(true);
		}
		Preference prfInitAll_2 = (Preference) getPreferenceScreen().findPreference("r_InitAll_2_Key");
		if(prfInitAll_2 != null)
		{
			prfInitAll_2.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2));
			prfInitAll_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfInitAll_2.setEnabled(true);
		}
		
		// クリーニング
		Preference prfCleaning_1 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_1_Key");
		if(prfCleaning_1 != null)
		{
			prfCleaning_1.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_1));
			prfCleaning_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_1.setEnabled(true);
		}
		Preference prfCleaning_2 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_2_Key");
		if(prfCleaning_2 != null)
		{
			prfCleaning_2.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_2));
			prfCleaning_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_2.setEnabled(true);
		}
		Preference prfCleaning_3 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_3_Key");
		if(prfCleaning_3 != null)
		{
			prfCleaning_3.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_3));
			prfCleaning_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_3.setEnabled(true);
		}
		Preference prfCleaning_4 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_4_Key");
		if(prfCleaning_4 != null)
		{
			prfCleaning_4.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_4));
			prfCleaning_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_4.setEnabled(true);
		}
		Preference prfCleaning_9 = (Preference) getPreferenceScreen().findPreference("r_Cleaning_9_Key");
		if(prfCleaning_9 != null)
		{
			prfCleaning_9.setTitle(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_9));
			prfCleaning_9.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfCleaning_9.setEnabled(true);
		}
		//《本体設定情報》クリーニング条件
		Preference prfAutoCleaning = (Preference) getPreferenceScreen().findPreference("r_AutoCleaning_Key");
		if(prfAutoCleaning != null)
		{
			prfAutoCleaning.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfAutoCleaning.setEnabled(true);
		}
		
		// 《本体設定情報》スリープモード
		Preference prfSleepMode = (Preference) getPreferenceScreen().findPreference("r_SleepMode_Key");
		if(prfSleepMode != null)
		{
			prfSleepMode.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfSleepMode.setEnabled(true);
		}
		
		// ヘッダダンプ
		try
		{
			ListPreference lp11 = (ListPreference) getPreferenceScreen().findPreference("r_HeaderDump_Key");
			if(lp11 != null)
			{
				lp11.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				lp11.setEnabled(true);
				listPreference_OnPreferenceChange(lp11, pref_remote.getString("HeaderDump", ""));
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		// テストプリント：ノズルチェックパターン
		Preference prfNozzleCheck = (Preference) getPreferenceScreen().findPreference("r_NozzleCheck_Key");
		if(prfNozzleCheck != null)
		{
			prfNozzleCheck.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
			prfNozzleCheck.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfNozzleCheck.setEnabled(true);
		}
		
		// テストプリント：モードプリント
		Preference prfModePrint = (Preference) getPreferenceScreen().findPreference("r_ModePrint_Key");
		if(prfModePrint != null)
		{
			prfModePrint.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
			prfModePrint.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfModePrint.setEnabled(true);
		}

		// テストプリント：セットアップリスト
		Preference prfSetupList = (Preference) getPreferenceScreen().findPreference("r_SetupList_Key");
		if(prfSetupList != null)
		{
			prfSetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
			prfSetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfSetupList.setEnabled(true);
		}

		// テストプリント：パレット
		Preference prfPalette = (Preference) getPreferenceScreen().findPreference("r_Palette_Key");
		if(prfPalette != null)
		{
			prfPalette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
			prfPalette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			prfPalette.setEnabled(true);
		}
		
		// サマリ表示
		setPrefSummary();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// Preferenceの全クリア
	private void clearPreferences()
	{
		// Removes every known row from the screen. Each key is checked first, so rows already
		// gone, such as those setPrefSummary removed as hidden, are skipped. It must run before
		// onCreateUpdate inflates the XML again. A row added to the XML but not listed here would
		// stay on screen and be inflated a second time.
		Log.d(TAG, "clearPreferences Start");
		// ユーザデフォルト
		prefTemp = findPreference("r_UserType_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_UserType_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// プリンティングモード
		prefTemp = findPreference("r_PrintMode_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_PrintMode_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// エフェクト処理
		prefTemp = findPreference("r_Effect_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_Effect_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// 上ヒータ
		prefTemp = findPreference("r_UpperHeater_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_UpperHeater_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// 下ヒータ
		prefTemp = findPreference("r_LowerHeater_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_LowerHeater_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// 強吸引モード
		prefTemp = findPreference("r_VacuumFan_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_VacuumFan_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// メディア検出
		prefTemp = findPreference("r_MediaDetect_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_MediaDetect_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// メディア幅
		prefTemp = findPreference("r_MediaWidth_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_MediaWidth_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// ロール紙設定
		prefTemp = findPreference("r_RolledPaperSet_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_RolledPaperSet_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// 左右余白幅
		prefTemp = findPreference("r_SideMargin_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_SideMargin_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// メディア貼り付きチェック
		prefTemp = findPreference("r_StickCheck_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_StickCheck_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 斜行チェック
		prefTemp = findPreference("r_ObliqueCheck_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_ObliqueCheck_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// 紙排出
		prefTemp = findPreference("r_PaperOutPut_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_PaperOutPut_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// カットタイプ
		prefTemp = findPreference("r_CutType_Key");
		if(prefTemp != null)
		{
			Log.d(TAG, "removePreference : r_CutType_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// キャリア動作
		prefTemp = findPreference("r_HeadTravel_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_HeadTravel_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 整流部側面オーバライト回数
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_OverWriteCnt_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 整流部側面オーバライト待ち時間
		prefTemp = findPreference("r_OverWriteWait_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_OverWriteWait_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 排気ファンモード
		prefTemp = findPreference("r_ExhaustFan_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_ExhaustFan_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 加熱待ち
		prefTemp = findPreference("r_WaitHeat_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_WaitHeat_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// フラッシング
		prefTemp = findPreference("r_Flashing_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_Flashing_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 初期化
		prefTemp = findPreference("r_InitAll_0_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_InitAll_0_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_InitAll_1_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_InitAll_1_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_InitAll_2_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_InitAll_2_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// クリーニング
		prefTemp = findPreference("r_Cleaning_1_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_Cleaning_1_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_2_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_Cleaning_2_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_3_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_Cleaning_3_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_4_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_Cleaning_4_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_9_Key");
		if (prefTemp != null)
		{
			Log.d(TAG, "removePreference : r_Cleaning_9_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// 《本体設定情報》クリーニング条件
		prefTemp = findPreference("r_AutoCleaning_Key");
		if (prefTemp != null)
		{
			Log.d(TAG, "removePreference : r_AutoCleaning_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// 《本体設定情報》スリープモード
		prefTemp = findPreference("r_SleepMode_Key");
		if (prefTemp != null)
		{
			Log.d(TAG, "removePreference : r_SleepMode_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// ヘッダダンプ
		prefTemp = findPreference("r_HeaderDump_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_HeaderDump_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// テストプリント：ノズルチェックパターン
		prefTemp = findPreference("r_NozzleCheck_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_NozzleCheck_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// テストプリント：モードプリント
		prefTemp = findPreference("r_ModePrint_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_ModePrint_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// テストプリント：セットアップリスト
		prefTemp = findPreference("r_SetupList_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_SetupList_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// テストプリント：パレット
		prefTemp = findPreference("r_Palette_Key");
		if (prefTemp != null) {
			Log.d(TAG, "removePreference : r_Palette_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	// Preferenceへサマリ反映（本体データへサマリ反映）
	private void setPrefSummary()
	{
		// Decides each row's fate from a boolean in pref_menu keyed by the row's title text. True
		// keeps the row and sets its summary; false or a missing flag removes it. Most list
		// summaries come from sp, and the rest come from pref_remote directly. Rows without a
		// stored value get a single space as their summary.
		Log.d(TAG, "setPrefSummary Start");
		Log.d(TAG, "setPrefSummary SerialNum:" + SerialNum);
		// ユーザデフォルト
		prefTemp = findPreference("r_UserType_Key");
		if(prefTemp != null)
		{
			// The flag key is the text of a resource string, so the pref_menu flags only match
			// while that text stays the same.
			if(pref_menu.getBoolean(getString(R.string.r_UserType), false) == true)
			{
				// The stored type is zero-based and shown one-based. A stored "0" shows the type
				// label followed by 1, and "2" shows it followed by 3.
				int a =  Integer.parseInt(sp.getString("r_UserType_Key", "")) + 1;
				prefTemp.setSummary(getString(R.string.r_Type_VJ) + Integer.toString(a));
			}
			else
				getPreferenceScreen().removePreference(prefTemp);
		}	

		// プリンティングモード
		prefTemp = findPreference("r_PrintMode_Key");
		if(prefTemp != null)
		{
			// valToText with 309 selects the printing-mode table; an unknown code shows "-".
			if(pref_menu.getBoolean(getString(R.string.r_PrintMode), false) == true)
				prefTemp.setSummary(valToText(sp.getString("r_PrintMode_Key",""),309));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}

		// エフェクト処理
		prefTemp = findPreference("r_Effect_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_Effect), false) == true)
				prefTemp.setSummary(valToText(sp.getString("r_Effect_Key",""),310));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}

		// 上ヒータ
		prefTemp = findPreference("r_UpperHeater_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_UpperHeater), false) == true)
			{
				// A value of exactly "0" shows the r_unit_0 text on its own. Any other value, such
				// as "40", is shown with the r_unit_4 suffix appended.
				if(pref_remote.getString("PreHeater", "").equals("0"))
					prefTemp.setSummary(getString(R.string.r_unit_0));
				else
					prefTemp.setSummary(pref_remote.getString("PreHeater", "") + getString(R.string.r_unit_4));
			}
			else
				getPreferenceScreen().removePreference(prefTemp);
		}

		// 下ヒータ
		prefTemp = findPreference("r_LowerHeater_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_LowerHeater), false) == true)
			{
				// The lower heater follows the same rule, using the PlatenHeater value.
				if(pref_remote.getString("PlatenHeater", "").equals("0"))
					prefTemp.setSummary(getString(R.string.r_unit_0));
				else
					prefTemp.setSummary(pref_remote.getString("PlatenHeater", "") + getString(R.string.r_unit_4));
			}
			else
				getPreferenceScreen().removePreference(prefTemp);
		}

		// 強吸引モード
		prefTemp = findPreference("r_VacuumFan_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_VacuumFan), false) == true)
				prefTemp.setSummary(valToText(sp.getString("r_VacuumFan_Key",""),311));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}

		// メディア検出：メディア幅と連動
		String strMediaDetect = sp.getString("r_MediaDetect_Key",""); 

		// strMediaDetect is read once above because the media width row below depends on it as
		// well.
		prefTemp = findPreference("r_MediaDetect_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_MediaDetect), false) == true)
				prefTemp.setSummary(valToText(strMediaDetect,317));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// メディア幅
		prefTemp = findPreference("r_MediaWidth_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_MediaWidth), false) == true)
			{
				// Width is editable only when media detection is "0". Any other value, including
				// an empty string when nothing is cached, disables the row and uses the plain
				// title instead of r_MediaWidth2.
				if(!strMediaDetect.equals("0"))
				{
					/* メディア検出00:有効 以外ときは編集禁止 */
					prefTemp.setEnabled(false);
					prefTemp.setTitle(getString(R.string.r_MediaWidth));
				}
				else
				{
					prefTemp.setEnabled(true);
					prefTemp.setTitle(getString(R.string.r_MediaWidth2));
				}

				// プリンタ設定 戻り値 : "メディア幅[cm],メディア幅[inch]"
				String[] strMediaWidthget = pref_remote.getString("MediaWidth", "").split(",");
				// Shows the first comma field with the r_unit_3 suffix; "100,39.4" gives "100"
				// plus the suffix.
				prefTemp.setSummary(strMediaWidthget[0] + getString(R.string.r_unit_3));
			}
			else
				getPreferenceScreen().removePreference(prefTemp);
		}

		// ロール紙設定
		prefTemp = findPreference("r_RolledPaperSet_Key");
		if(prefTemp != null)
		{
			// These rows have no stored value. Their summary is set to a single space, and only
			// the flag decides whether they stay.
			if(pref_menu.getBoolean(getString(R.string.r_RolledPaperSet), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 左右余白幅
		prefTemp = findPreference("r_SideMargin_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_SideMargin), false) == true)
				prefTemp.setSummary(pref_remote.getString("SideMargin", "") + getString(R.string.r_unit_3));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// メディア貼り付きチェック
		prefTemp = findPreference("r_StickCheck_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_StickCheck), false) == true)
			{
				String strStickCheck = pref_remote.getString("StickCheck", ""); 
				String strStickCheckDisp = "";
				// Only "0" and "1" have labels; any other value, including an empty one, shows
				// "-". The oblique check below uses the same rule.
				if(strStickCheck.equals("0"))
					strStickCheckDisp = getString(R.string.r_StickCheck_0);
				else if(strStickCheck.equals("1"))
					strStickCheckDisp = getString(R.string.r_StickCheck_1);
				else
					strStickCheckDisp = "-";
					
				prefTemp.setSummary(strStickCheckDisp);
			}
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 斜行チェック
		prefTemp = findPreference("r_ObliqueCheck_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_ObliqueCheck), false) == true)
			{
				String strObliqueCheck = pref_remote.getString("ObliqueCheck", ""); 
				String strObliqueCheckDisp = "";
				if(strObliqueCheck.equals("0"))
					strObliqueCheckDisp = getString(R.string.r_ObliqueCheck_0);
				else if(strObliqueCheck.equals("1"))
					strObliqueCheckDisp = getString(R.string.r_ObliqueCheck_1);
				else
					strObliqueCheckDisp = "-";
				
				prefTemp.setSummary(strObliqueCheckDisp);
			}
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 紙排出
		prefTemp = findPreference("r_PaperOutPut_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_PaperOutPut), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}

		// カットタイプ
		prefTemp = findPreference("r_CutType_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_CutType), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// キャリア動作
		prefTemp = findPreference("r_HeadTravel_Key");
		if(prefTemp != null)
		{
			// Head travel reads pref_remote instead of sp; both hold the same string after the
			// copy in onCreate or onCreateUpdate.
			if(pref_menu.getBoolean(getString(R.string.r_HeadTravel), false) == true)
				prefTemp.setSummary(valToText(pref_remote.getString("HeadTravel", ""),308));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 整流部側面オーバライト回数
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_OverWriteCnt), false) == true)
				prefTemp.setSummary(pref_remote.getString("OverWriteCnt", "") + getString(R.string.r_unit_6));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 整流部側面オーバライト待ち時間
		prefTemp = findPreference("r_OverWriteWait_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_OverWriteWait), false) == true)
			{
				// The stored value is divided by ten and shown with one decimal place, followed by
				// the r_unit_7 suffix. For example, "25" becomes 2.5 and "7" becomes 0.7.
				// String.format uses the default locale's decimal separator.
				double intTime = Double.parseDouble(pref_remote.getString("OverWriteWait", ""));
				double dblTime = intTime/10;
				
				prefTemp.setSummary(String.format("%.1f", dblTime) + getString(R.string.r_unit_7));
			}
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 排気ファンモード
		prefTemp = findPreference("r_ExhaustFan_Key");
		if(prefTemp != null)
		{
			// Exhaust fan and header dump both read pref_remote and map the value through
			// valToText tables 324 and 325.
			if(pref_menu.getBoolean(getString(R.string.r_ExhaustFan), false) == true)
				prefTemp.setSummary(valToText(pref_remote.getString("ExhaustFan", ""),324));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 加熱待ち
		prefTemp = findPreference("r_WaitHeat_Key");
		if(prefTemp != null)
		{
			// The heat-wait value is shown as cached, with the r_unit_5 suffix; it is never copied
			// into sp.
			if(pref_menu.getBoolean(getString(R.string.r_WaitHeat), false) == true)
				prefTemp.setSummary(pref_remote.getString("WaitHeat", "") + getString(R.string.r_unit_5));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// フラッシング
		prefTemp = findPreference("r_Flashing_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_Flashing), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 初期化
		prefTemp = findPreference("r_InitAll_0_Key");
		if(prefTemp != null)
		{
			// The flag names for the initialisation, cleaning and test-print rows are the same
			// joined title strings that onCreate and onCreateUpdate set as titles.
			if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_InitAll_1_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_InitAll_2_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// クリーニング
		prefTemp = findPreference("r_Cleaning_1_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_1), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_2_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_2), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_3_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_3), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_4_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_4), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		prefTemp = findPreference("r_Cleaning_9_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_9), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		// 《本体設定情報》クリーニング条件
		prefTemp = findPreference("r_AutoCleaning_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_AutoCleaning), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// 《本体設定情報》スリープモード
		prefTemp = findPreference("r_SleepMode_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_SleepMode), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// ヘッダダンプ
		prefTemp = findPreference("r_HeaderDump_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_HeaderDump), false) == true)
				prefTemp.setSummary(valToText(pref_remote.getString("HeaderDump", ""),325));
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// テストプリント：ノズルチェックパターン
		prefTemp = findPreference("r_NozzleCheck_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}

		// テストプリント：モードプリント
		prefTemp = findPreference("r_ModePrint_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}

		// テストプリント：セットアップリスト
		prefTemp = findPreference("r_SetupList_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
		
		// テストプリント：パレット
		prefTemp = findPreference("r_Palette_Key");
		if(prefTemp != null)
		{
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette), false) == true)
				prefTemp.setSummary(" ");
			else
				getPreferenceScreen().removePreference(prefTemp);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// internalID → プリント可能文字列へ変換(val:internalID , internalID : KeyID)
	public String valToText(String val, int internalID)
	{
		// Turns a stored numeric code into display text, using the table that internalID selects.
		// Empty input and "-" both return "-" before any parsing. Each table maps known codes to
		// strings and returns "-" for others; an internalID without a table leaves the result
		// null. For example, ("3", 309) returns the r_PrintMode_3 text, and ("7", 310) returns
		// "-".
		Log.d(TAG, "valToText Start");
		Log.d(TAG, "  val        : " + val);
		Log.d(TAG, "  internalID : " + String.valueOf(internalID));

		String retData = null;

		if(val.equals("")){
			retData = "-";
			return retData;
		}
		// A value of "-" passes through unchanged, so a placeholder already in the cache never
		// reaches parseInt.
		if(val.equals("-")){
			retData = val;
			return retData;
		}

		// キャリア動作
		if(internalID == 308)
		{
			// Non-numeric text makes Integer.parseInt throw NumberFormatException, which is not
			// caught in this method.
			switch(Integer.parseInt(val))
			{
				case 0:	retData = getString(R.string.r_HeadTravel_0);
						break;
				case 1:	retData = getString(R.string.r_HeadTravel_1);
						break;
				case 2:	retData = getString(R.string.r_HeadTravel_2);
						break;
				default:retData = "-";
						break;
			}
		}

		// プリンティングモード
		if(internalID == 309)
		{
			switch(Integer.parseInt(val))
			{
				case 0:	retData = getString(R.string.r_PrintMode_0);
						break;
				case 1:	retData = getString(R.string.r_PrintMode_1);
						break;
				case 2:	retData = getString(R.string.r_PrintMode_2);
						break;
				case 3:	retData = getString(R.string.r_PrintMode_3);
						break;
				case 4:	retData = getString(R.string.r_PrintMode_4);
						break;
				case 5:	retData = getString(R.string.r_PrintMode_5);
						break;
				case 6:	retData = getString(R.string.r_PrintMode_6);
						break;
				case 7:	retData = getString(R.string.r_PrintMode_7);
						break;
				case 8:	retData = getString(R.string.r_PrintMode_8);
						break;
				case 9:	retData = getString(R.string.r_PrintMode_9);
						break;
				case 10:retData = getString(R.string.r_PrintMode_10);
						break;
				case 11:retData = getString(R.string.r_PrintMode_11);
						break;
				default:retData = "-";
						break;
			}
		}

		// エフェクト処理
		if(internalID == 310)
		{
			switch(Integer.parseInt(val))
			{
				case 0:	retData = getString(R.string.r_Effect_0);
						break;
				case 1:	retData = getString(R.string.r_Effect_1);
						break;
				case 2:	retData = getString(R.string.r_Effect_2);
						break;
				case 3:	retData = getString(R.string.r_Effect_3);
						break;
				case 4:	retData = getString(R.string.r_Effect_4);
						break;
				case 5:	retData = getString(R.string.r_Effect_5);
						break;
				case 6:	retData = getString(R.string.r_Effect_6);
						break;
				// The effect table has no case for 7, so 7, like any code above 8, falls to "-".
				case 8:	retData = getString(R.string.r_Effect_8);
						break;
				default:retData = "-";
						break;
			}
		}

		// 強吸引モード
		if(internalID == 311)
		{
			switch(Integer.parseInt(val))
			{
				case 0:	retData = getString(R.string.r_VacuumFan_0);
						break;
				case 1:	retData = getString(R.string.r_VacuumFan_1);
						break;
				case 2:	retData = getString(R.string.r_VacuumFan_2);
						break;
				case 3:	retData = getString(R.string.r_VacuumFan_3);
						break;
				case 4:	retData = getString(R.string.r_VacuumFan_4);
						break;
				default:retData = "-";
						break;
			}
		}

		// メディア検出
		if(internalID == 317)
		{
			// The media detection table covers codes 0 to 2, while setPrefSummary treats only "0"
			// as the state that enables the width row.
			switch(Integer.parseInt(val))
			{
				case 0:	retData = getString(R.string.r_MediaDetect_0);
						break;
				case 1:	retData = getString(R.string.r_MediaDetect_1);
						break;
				case 2:	retData = getString(R.string.r_MediaDetect_2);
						break;
				default:retData = "-";
						break;
			}
		}
		
		// 排気ファンモード
		if(internalID == 324)
		{
			switch(Integer.parseInt(val))
			{
				case 0:	retData = getString(R.string.r_ExhaustFan_0);
						break;
				case 1:	retData = getString(R.string.r_ExhaustFan_1);
						break;
				case 2:	retData = getString(R.string.r_ExhaustFan_2);
						break;
				default:retData = "-";
						break;
			}
		}
		
		// ヘッダダンプ
		if(internalID == 325)
		{
			switch(Integer.parseInt(val))
			{
				case 0:	retData = getString(R.string.r_HeaderDump_0);
						break;
				case 1:	retData = getString(R.string.r_HeaderDump_1);
						break;
				case 2:	retData = getString(R.string.r_HeaderDump_2);
						break;
				default:retData = "-";
						break;
			}
		}
				
		Log.d(TAG, "  retData    : " + retData);
		return retData;
	}
	///////////////////////////////////////////////////////////////////////////////////////////////
	// 更新確認ダイアログ表示
	private void updateDialogShow(final int mode, final String info)
	{
		// Asks for confirmation before a list change is sent. Yes wraps the single value in a
		// one-element array and calls setupInfo with the mode. No changes nothing, and because the
		// list listener returned false, the row still shows its old value.
		Log.d(TAG, "updateDialogShow Start");
		new AlertDialog.Builder(MyMenu121Activity.this)
		// ダイアログ画面
		.setTitle(R.string.r_Confirm)
		.setMessage(R.string.r_UpdateConfirm)

        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
        // Runs setupInfo on the UI thread; setupInfo itself moves the network work to a worker
        // thread.
        public void onClick(DialogInterface dialog, int whichButton)
        	{
        		setupInfo(mode,new String[]{info});
        	}
        })
        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton)
        	{
        		// そのまま何もしない（現状の保持/反映をキャンセル）
        	}
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for Search and Back consumes those keys, so neither closes the
                // dialog.
                return (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode);
            }
        })
        .show();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// リモートコマンド実行
	private void setupInfo(final int mode, final String[] info)
	{
		// Runs one remote command without blocking the UI. It shows a progress dialog, does the
		// remote work on a new thread, and then posts the result handling and the dialog dismissal
		// to the Handler created here. It must be called on the UI thread, because new Handler()
		// attaches to the calling thread's looper and the dialog is shown there.
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		// info may be null: the test prints and the retry both pass null, and only this logging
		// reads its length.
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				Log.d(TAG, "  setInfo:" + info[i]);
			}
		} else {
			Log.d(TAG, "  setInfo:null");
		}

		// Declared final so the Runnable posted at the end can dismiss this same dialog.
		final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		connectProgressDialog.show();

		// ハンドラ
		handler = new Handler();
		// 送信中のインジケートをスレッド内で表示
		new Thread(new Runnable(){
			// Text to show once the command finishes. The worker thread sets it, and the posted
			// Runnable reads it after the worker has finished with it.
			String message = "";
			@SuppressLint("WorldReadableFiles")
			@Override
			public void run()
			{
				// リモートコマンド実行
				remoteCommon.mContext = getApplicationContext();		// getEventNo用
				// remoteCommon is static and shared, so its context and serial are set before
				// every command run.
				remoteCommon.mSerial = SerialNum;
			
				// 本体データ or デモデータのフラグ
				String demoFlg = "0";
						
				SharedPreferences demo = getSharedPreferences("Demo",MODE_PRIVATE);	// デモ用フラグ取得
				
				SharedPreferences connect = getSharedPreferences("connect",MODE_PRIVATE);
				// connectFlg decides where the demo flag comes from. "0" reads DemoFlg_VSM, and
				// "1" reads a key suffixed with the intent's printer name. Any other value,
				// including a missing flag, leaves demoFlg at "0".
				String strConnectFlg = connect.getString("connectFlg", "");
				// リモート接続フラグが無い場合はデフォルト（VSM/Direct）を取得
				if(strConnectFlg.equals("0")){
					demoFlg = demo.getString("DemoFlg_VSM",demoFlg);
				}else if(strConnectFlg.equals("1")){
					String PRINTER_NAME = getIntent().getStringExtra("PRINTER_NAME");
					String _demoFlg = "0";
					_demoFlg = demo.getString("DemoFlg_Direct_" + PRINTER_NAME,_demoFlg);
					demoFlg = _demoFlg;
				}
				Log.d(TAG, "  デモフラグ：" + demoFlg);
				
				// 本体データ or デモデータ
				if(demoFlg.equals("0")){
					// demoFlg "0" runs the real command, and "1" runs the demo variant. In the
					// demo case with connectFlg "1", the code is forced to -12 whatever the demo
					// call returned.
					intRetCode = remoteCommon.remoteExecCmd(mode,ip,act,info);
				}else if(demoFlg.equals("1")){
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode,ip,act,info);
					// コネクション確立時は必ずエラーのコードを返す
					if(strConnectFlg.equals("1"))
						intRetCode = -12;
				}

				Log.d(TAG, String.valueOf(mode)+"_retCode:" + String.valueOf(intRetCode));	// リターンコード
				// Below, connectFlg "1" always uses the r_msg_66 text; otherwise RemoteCommon
				// builds the message from the mode, the return code and the flag parsed as an int.
				Log.d(TAG, String.valueOf(mode)+"_connectFlg(Str):" + strConnectFlg);			// コネクションフラグ（String）
				
				// メッセージ出力
				if(strConnectFlg.equals("1"))
					message = getString(R.string.r_msg_66);
				else
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(strConnectFlg));
				
				// リモート成功時：リモート完了イベントもキック
				if (intRetCode > 0) {
					// Any positive code counts as success and triggers a panel call, real or demo
					// to match the command. A resultFlg other than 1 in the "put" file then
					// replaces the message with r_msg_29.
					if(demoFlg.equals("0")){
						remoteCommon.remotePanelCall(getApplicationContext(),ip, act, SerialNum);
					}
					else if(demoFlg.equals("1")){
						remoteCommon.remotePanelCall_Demo(getApplicationContext(),ip, act, SerialNum);
					}
					
					// OHFDの湿温度関係(仮)
					if (put.getInt("resultFlg", 0) != 1) {
						message = getString(R.string.r_msg_29);
					}
				}

				// Posted Runnables run in order on the UI thread, so the outcome is handled before
				// the second post dismisses the progress dialog.
				handler.post(new Runnable() {
					public void run()
					{
						if(message.length() > 0) Log.d(TAG, "message:" + message);				
						else Log.d(TAG, "message:empty");							
						Log.d(TAG, String.valueOf(mode)+"_ret:" + String.valueOf(intRetCode));	// リターンコード
						// There are three outcomes. A positive code shows any message, rebuilds
						// the list through putPreference, and calls resetRemoteMode. Codes -10,
						// -11, -12 and -13 reset first, then either offer a retry or show a toast
						// and set RESULT_OK. Any other code only shows the message.
						if (intRetCode > 0) {
							if (message.length() > 0) {		// 動作は成功したがイベントに失敗の場合は表示
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							// リモート動作要求正常終了
							// シェアードプリファレンスの値を変更
							putPreference();
							// UIを復帰（ボタン系の解除)
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

						}
						// リモート動作実行ロックの場合に再実行
						else if(intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13){
							// UIを復帰（ボタン系の解除)
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							
							// A retry dialog is offered only for -12 with connectFlg "0". The
							// forced -12 from the demo path always comes with connectFlg "1", so
							// it shows a toast instead.
							if (intRetCode == -12 && strConnectFlg.equals("0")) {
								// ロックフラグを解除する為再実行選択ダイアログ表示
								remoteStartDialogShow(message);
							} else {
								if (message.length() > 0) {
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								// 親画面に通知(再起動させない)
								setResult(RESULT_OK, getIntent());
							}
						}
						else {
							if (message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				// 進捗ダイアログ停止
				handler.post(new Runnable() {
					@Override
					public void run() {
						connectProgressDialog.dismiss();
					}
				});
			}
			}).start();
	}
	
	// リモートスタート確認ダイアログ表示（リモートコマンド実行再チャレンジ時）
	private void remoteStartDialogShow(String Message) {
		// Shows the given message with Yes and No buttons. Yes sends REMOTE_START through
		// setupInfo with no info, which can lead back here if that call also returns -12 with
		// connectFlg "0". Search and Back are consumed, as in updateDialogShow.
		Log.d(TAG, "remoteStartDialogShow Start");
		new AlertDialog.Builder(MyMenu121Activity.this)
			.setTitle(R.string.r_Confirm)		// ダイアログタイトル
			.setMessage(Message)				// メッセージ
        	.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
        		@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// リモートスタートコマンド要求
					setupInfo(REMOTE_START, null);
				}
			})
			.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// 何もしない
				}
			})
			.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode);
				}
			})
			.show();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// シェアードプリファレンスの値を変更
	private void putPreference()
	{
		// Only delegates to onCreateUpdate, so a successful command refreshes every row and
		// summary from pref_remote, not just the row that changed.
		Log.d(TAG, "putPreference Start");
		onCreateUpdate();	// 全更新
	}

	// ListPreferenceへ値を反映
	private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue)
	{
		// Sets a list row's value from any object through String.valueOf. It always returns true,
		// and the callers here ignore the result.
		Log.d(TAG, "listPreference_OnPreferenceChange Start");
		boolean returnFlug = true;

		// The cast requires a ListPreference; onCreateUpdate only passes rows it has already
		// looked up as ListPreference.
		ListPreference listPreference = (ListPreference) preference;
		String strValue = String.valueOf(newValue);
		listPreference.setValue(strValue);

		return returnFlug;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// リスナー ListPreference
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener()
	{
		// Compares the string form of a list selection with the value stored in sp. A different
		// value opens the confirmation dialog with that row's mode; an equal value does nothing.
		// For example, PrintMode stored as "2" with "5" picked calls
		// updateDialogShow(PRINT_MODE_W, "5").
		public boolean onPreferenceChange(Preference preference, Object newValue)
		{
			Log.d(TAG, "onPreferenceChange Start");
			// ユーザデフォルト
			if(preference.getKey().equals("r_UserType_Key"))
			{
				Log.d(TAG, "変更(UserType):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_UserType_Key", ""));

				if(!sp.getString("r_UserType_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(USER_DEF_W ,String.valueOf(newValue));
				}
			}
			// プリンティングモード
			else if(preference.getKey().equals("r_PrintMode_Key"))
			{
				Log.d(TAG, "変更(PrintMode):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_PrintMode_Key", ""));

				if(!sp.getString("r_PrintMode_Key", "").equals(String.valueOf(newValue)))
					updateDialogShow(PRINT_MODE_W ,String.valueOf(newValue));
			}
			// エフェクト処理
			else if(preference.getKey().equals("r_Effect_Key"))
			{
				Log.d(TAG, "変更(Effect):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_Effect_Key", ""));

				if(!sp.getString("r_Effect_Key", "").equals(String.valueOf(newValue)))
					updateDialogShow(EFFECT_W ,String.valueOf(newValue));
			}
			// 強吸引モード
			else if(preference.getKey().equals("r_VacuumFan_Key"))
			{
				Log.d(TAG, "変更(VacuumFan):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_VacuumFan_Key", ""));

				if(!sp.getString("r_VacuumFan_Key", "").equals(String.valueOf(newValue)))
					updateDialogShow(VACUUM_FAN_W ,String.valueOf(newValue));
			}
			// メディア検出
			else if(preference.getKey().equals("r_MediaDetect_Key"))
			{
				Log.d(TAG, "変更(MediaDetect):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_MediaDetect_Key", ""));

				if(!sp.getString("r_MediaDetect_Key", "").equals(String.valueOf(newValue)))
					updateDialogShow(MEDIA_DETECT_W ,String.valueOf(newValue));
			}
			// メディア貼り付きチェック
			else if(preference.getKey().equals("r_StickCheck_Key"))
			{
				Log.d(TAG, "変更(StickCheck):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_StickCheck_Key", ""));

				if(!sp.getString("r_StickCheck_Key", "").equals(String.valueOf(newValue)))
					updateDialogShow(STICK_CHECK_W ,String.valueOf(newValue));
			}
			// 斜行チェック
			else if(preference.getKey().equals("r_ObliqueCheck_Key"))
			{
				Log.d(TAG, "変更(ObliqueCheck):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_ObliqueCheck_Key", ""));

				if(!sp.getString("r_ObliqueCheck_Key", "").equals(String.valueOf(newValue)))
					updateDialogShow(OBLIQUE_CHECK_W ,String.valueOf(newValue));
			}
			// キャリア動作
			else if(preference.getKey().equals("r_HeadTravel_Key"))
			{
				Log.d(TAG, "変更(HeadTravel):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeadTravel_Key", ""));

				if(!sp.getString("r_HeadTravel_Key", "").equals(String.valueOf(newValue)))
					updateDialogShow(HEAD_TRAVEL_W ,String.valueOf(newValue));
			}
			// 排気ファンモード
			else if(preference.getKey().equals("r_ExhaustFan_Key"))
			{
				Log.d(TAG, "変更(ExhaustFan)" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_ExhaustFan_Key", ""));

				if(!sp.getString("r_ExhaustFan_Key", "").equals(String.valueOf(newValue)))
					updateDialogShow(EXHAUST_FAN_W ,String.valueOf(newValue));
			}
			// ヘッダダンプ
			else if(preference.getKey().equals("r_HeaderDump_Key"))
			{
				Log.d(TAG, "変更(HeaderDump):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeaderDump_Key", ""));

				if(!sp.getString("r_HeaderDump_Key", "").equals(String.valueOf(newValue)))
					updateDialogShow(HEADER_DUMP_W ,String.valueOf(newValue));
			}

			// Returning false for every key means the row never saves a choice itself. The display
			// changes only when onCreateUpdate rereads pref_remote after a successful command.
			return false;
		}
	};

	///////////////////////////////////////////////////////////////////////////////////////////////
	// リスナー Preference
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener()
	{
		// Routes a tap by the row's key. Picker and settings rows start another activity with the
		// caller's serial, printer name, active code and RemoteIP, plus a Menu name.
		// Initialisation and cleaning rows call setupInfo at once, with no confirmation dialog.
		// Test-print rows call setupInfo with null info.
		public boolean onPreferenceClick(Preference preference)
		{
			Log.d(TAG, "onPreferenceClick Start");
			// Extras are copied from the intent that started this screen, so a missing extra is
			// passed on as null.
			Intent intent = getIntent();
			Intent in;

			/* 上ヒータ or 下ヒータ はドラムピッカーへ */
			if(preference.getKey().equals("r_UpperHeater_Key") || preference.getKey().equals("r_LowerHeater_Key"))
			{
				in = new Intent(getApplicationContext(), DrumPickerActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP
				// Both heater rows open the same picker. The Menu extra and the request code tell
				// them apart, and onActivityResult uses the code to refresh the right summary.
				if(preference.getKey().equals("r_UpperHeater_Key")){
					in.putExtra("Menu", "PreHeater");
					startActivityForResult(in, PRE_HEATER_W);
				}
				else if(preference.getKey().equals("r_LowerHeater_Key")){	// 下ヒータ
					in.putExtra("Menu", "PlatenHeater");
					startActivityForResult(in, PLATEN_HEATER_W);
				}
			}
			/* メディア幅 はドラムピッカーへ */
			else if(preference.getKey().equals("r_MediaWidth_Key"))
			{
				in = new Intent(getApplicationContext(), DrumPickerActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP

				in.putExtra("Menu", "MediaWidth");
				startActivityForResult(in, MEDIA_WIDTH_W);
			}
			// ロール紙設定
			else if(preference.getKey().equals("r_RolledPaperSet_Key"))
			{
				in = new Intent(getApplicationContext(), RolledPaperSetActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP
				in.putExtra("Menu", "RolledPaperSet");
				// Request code 0 matches no summary branch in onActivityResult; only a -2 result
				// from this activity has an effect there.
				startActivityForResult(in, 0);
			}
			/* 左右余白幅 はドラムピッカーへ */
			else if(preference.getKey().equals("r_SideMargin_Key")){
				in = new Intent(getApplicationContext(), DrumPickerActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP
				in.putExtra("Menu", "SideMargin");
				startActivityForResult(in, SIDE_MARGIN_W);
			}
			// 紙排出
			else if(preference.getKey().equals("r_PaperOutPut_Key"))
			{
				in = new Intent(getApplicationContext(), PaperOutPutActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP

				in.putExtra("Menu", "PaperOutPut");
				startActivityForResult(in, 0);
			}
			// カットタイプ
			else if(preference.getKey().equals("r_CutType_Key"))
			{
				in = new Intent(getApplicationContext(), CutTypeActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP

				in.putExtra("Menu", "CutType");
				startActivityForResult(in, 0);
			}
			// 整流部側面オーバライト回数 はドラムピッカーへ
			else if(preference.getKey().equals("r_OverWriteCnt_Key"))
			{
				in = new Intent(getApplicationContext(), DrumPickerActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP
				
				in.putExtra("Menu", "OverWriteCnt");
				startActivityForResult(in, OVERWRITE_CNT_W);
			}
			// 整流部側面オーバライト待ち時間 はドラムピッカーへ
			else if(preference.getKey().equals("r_OverWriteWait_Key"))
			{
				in = new Intent(getApplicationContext(), DrumPickerActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP
				
				in.putExtra("Menu", "OverWriteWait");
				startActivityForResult(in, OVERWRITE_WAIT_W);
			}
			// 加熱待ち
			else if(preference.getKey().equals("r_WaitHeat_Key"))
			{
				in = new Intent(getApplicationContext(), DrumPickerActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP
				
				in.putExtra("Menu", "WaitHeat");
				startActivityForResult(in, WAITHEAT_W);
			}
			// フラッシング
			else if(preference.getKey().equals("r_Flashing_Key"))
			{
				in = new Intent(getApplicationContext(), FlashingActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP

				in.putExtra("Menu", "Flashing");
				startActivityForResult(in, 0);
			}
			// 初期化
			else if(preference.getKey().equals("r_InitAll_0_Key"))
			{
				// The three initialisation rows share one mode and differ only in the parameter
				// string.
				setupInfo(INIT_W,new String[]{"0"});
			}
			else if(preference.getKey().equals("r_InitAll_1_Key"))
			{
				setupInfo(INIT_W,new String[]{"1"});
			}
			else if(preference.getKey().equals("r_InitAll_2_Key"))
			{
				setupInfo(INIT_W,new String[]{"2"});
			}
			// クリーニング
			else if(preference.getKey().equals("r_Cleaning_1_Key"))
			{
				setupInfo(CLEANING_SMALL_V3,new String[]{"1"});
			}
			else if(preference.getKey().equals("r_Cleaning_2_Key"))
			{
				setupInfo(CLEANING_NORMAL_V3,new String[]{"2"});
			}
			else if(preference.getKey().equals("r_Cleaning_3_Key"))
			{
				setupInfo(CLEANING_STRONG_V3,new String[]{"3"});
			}
			else if(preference.getKey().equals("r_Cleaning_4_Key"))
			{
				setupInfo(CLEANING_SMALL_FILLER_V3,new String[]{"4"});
			}
			else if(preference.getKey().equals("r_Cleaning_9_Key"))
			{
				// This row sends "5", so the parameter is fixed here rather than taken from the
				// digit in the key.
				setupInfo(CLEANING_INIT_FILLER_V3,new String[]{"5"});
			}
			// 自動クリーニング
			else if(preference.getKey().equals("r_AutoCleaning_Key"))
			{
				in = new Intent(getApplicationContext(), AutoCleaningActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP

				in.putExtra("Menu", "AutoCleaning");
				startActivityForResult(in, 0);
			}
			// スリープモード
			else if(preference.getKey().equals("r_SleepMode_Key"))
			{
				in = new Intent(getApplicationContext(), SleepModeActivity.class);
				in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));						// プリンタシリアル
				in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));					// プリンタの名前
				in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));					// アクティブコード
				in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));							// RemoteIP

				in.putExtra("Menu", "SleepMode");
				startActivityForResult(in, 0);
			}
			/* テストプリント：ノズルチェック */
			if(preference.getKey().equals("r_NozzleCheck_Key"))
			{
				// These checks are separate ifs outside the chain above. Each key is distinct, so
				// at most one branch runs per click.
				setupInfo(TEST_DRAW_NOZZLE,null);
			}
			/* テストプリント：モードプリント */
			if(preference.getKey().equals("r_ModePrint_Key"))
			{
				setupInfo(TEST_DRAW_MODE,null);
			}
			/* テストプリント：セットアップリスト */
			if(preference.getKey().equals("r_SetupList_Key"))
			{
				setupInfo(TEST_DRAW_SET,null);
			}
			/* テストプリント：パレット */
			if(preference.getKey().equals("r_Palette_Key"))
			{
				setupInfo(TEST_DRAW_PALETTE,null);
			}
			return false;
		}
	};
	///////////////////////////////////////////////////////////////////////////////////////////////
	// アクティビティリザルト
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Handles returns from the pickers and the edit screen. With RESULT_OK, a picker request
		// code refreshes only its own summary from pref_remote. A return from the edit screen with
		// any result other than -2 rebuilds the whole list. Separately, a -2 result from any child
		// activity is passed up and closes this screen too.
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);

		// 上ヒータ
		if(requestCode == PRE_HEATER_W && resultCode == RESULT_OK)
		{
			// These refreshes repeat setPrefSummary's formatting for one row but do not change
			// whether the row is visible.
			prefTemp = findPreference("r_UpperHeater_Key");
			if(prefTemp != null)
			{
				if(pref_remote.getString("PreHeater", "").equals("0"))
					prefTemp.setSummary(getString(R.string.r_unit_0));
				else
					prefTemp.setSummary(pref_remote.getString("PreHeater", "") + getString(R.string.r_unit_4));
			}
		}
		// 下ヒータ
		else if(requestCode == PLATEN_HEATER_W && resultCode == RESULT_OK)
		{
			prefTemp = findPreference("r_LowerHeater_Key");
			if(prefTemp != null)
			{
				if(pref_remote.getString("PlatenHeater", "").equals("0"))
					prefTemp.setSummary(getString(R.string.r_unit_0));
				else
					prefTemp.setSummary(pref_remote.getString("PlatenHeater", "") + getString(R.string.r_unit_4));
			}
		}
		// 加熱待ち
		else if(requestCode == WAITHEAT_W && resultCode == RESULT_OK)
		{
			prefTemp = findPreference("r_WaitHeat_Key");
			if(prefTemp != null)
				prefTemp.setSummary(pref_remote.getString("WaitHeat", "") + getString(R.string.r_unit_5));
		}
		// 左右余白幅
		else if(requestCode == SIDE_MARGIN_W && resultCode == RESULT_OK)
		{
			prefTemp = findPreference("r_SideMargin_Key");
			if(prefTemp != null)
				prefTemp.setSummary(pref_remote.getString("SideMargin", "") + getString(R.string.r_unit_3));
		}
		// メディア幅
		else if(requestCode == MEDIA_WIDTH_W && resultCode == RESULT_OK)
		{
			prefTemp = findPreference("r_MediaWidth_Key");
			if(prefTemp != null)
			{
				// プリンタ設定 戻り値 : "メディア幅[cm],メディア幅[inch]"
				String[] strMediaWidthget = pref_remote.getString("MediaWidth", "").split(",");
				// Same first-field split as elsewhere: "100,39.4" shows "100" with the r_unit_3
				// suffix.
				prefTemp.setSummary(strMediaWidthget[0] + getString(R.string.r_unit_3));
			}
		}
		// 整流部側面オーバライト回数
		else if(requestCode == OVERWRITE_CNT_W && resultCode == RESULT_OK)
		{
			prefTemp = findPreference("r_OverWriteCnt_Key");
			if(prefTemp != null)
				prefTemp.setSummary(pref_remote.getString("OverWriteCnt", "") + getString(R.string.r_unit_6));
		}
		// 整流部側面オーバライト待ち時間
		else if(requestCode == OVERWRITE_WAIT_W && resultCode == RESULT_OK)
		{
			prefTemp = findPreference("r_OverWriteWait_Key");
			if(prefTemp != null)
			{
				// The value is in tenths again: "25" shows 2.5 plus the r_unit_7 suffix.
				double intTime = Double.parseDouble(pref_remote.getString("OverWriteWait", ""));
				double dblTime = intTime/10;
				
				prefTemp.setSummary(String.format("%.1f", dblTime) + getString(R.string.r_unit_7));
			}
		}
		
		/*** それ以外正常系 ***/
		else if (requestCode == MY_MENU && resultCode != -2)
		{
			// MY_MENU is the request code used for MyMenuEdit121Activity. A full rebuild reapplies
			// the pref_menu flags as well as the values.
			onCreateUpdate();			// 再構築
		}
		
		// アプリ終了
		switch(resultCode)
		{
			// This runs after the branches above. A -2 from the edit screen skips the rebuild and
			// finishes. A -2 from a picker also finishes, because the picker's summary branch
			// requires RESULT_OK.
			case -2:				// アプリ終了要求
									setResult(-2, null);
									finish();
									break;
			default:				// その他の正常系
									break;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// ボタンイベント
	@Override
	public void onClick(View view)
	{

		// Handles the three enabled header buttons by view id. Home returns -2 and closes. Edit
		// opens MyMenuEdit121Activity with request code MY_MENU. Update refreshes data on a worker
		// thread and rebuilds the list on the UI thread.
		Log.d(TAG, "onClick Start");
		Intent intent = getIntent();
		Intent in;

		int sw = view.getId();
		switch (sw) {

		// ホームに戻るボタン
		case R.id.homeBtn:

			// -2 is the result that this class's onActivityResult treats as a request to close, so
			// a caller of the same kind also finishes.
			setResult(-2, null);
			finish();
			break;

		// 編集ボタン
		case R.id.editBtn:
			in = new Intent(getApplicationContext(), MyMenuEdit121Activity.class);
			// メニュー種別
			in.putExtra("Menu", "MYMenuEdit");
			// プリンタシリアル
			in.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
			// プリンタの名前
			in.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
			// アクティブコード
			in.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
			// RemoteIP
			in.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));	
			// 動作の遷移
			startActivityForResult(in, MY_MENU);	
			break;
		
		// 再読み込みボタン
		case R.id.updateBtn:
			// 進捗ダイアログ表示
			handler = new Handler();
			// A new Handler is created on the UI thread for the posts below, replacing the one an
			// earlier setupInfo made.
			final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
			connectProgressDialog.show();
			
			// 送信中のインジケートをスレッド内で表示
			new Thread(new Runnable(){
			@SuppressLint("WorldReadableFiles")
			@Override
			public void run()
			{
				// リモートコマンド実行
				remoteCommon.mContext = getApplicationContext();		// getEventNo用
				remoteCommon.mSerial = SerialNum;
			
				// 本体データ or デモデータのフラグ
				String demoFlg = "0";
						
				SharedPreferences demo = getSharedPreferences("Demo",MODE_PRIVATE);	// デモ用フラグ取得
				
				SharedPreferences connect = getSharedPreferences("connect",MODE_PRIVATE);
				// Same demo-flag selection as in setupInfo: connectFlg "0" and "1" choose the key,
				// and any other value keeps "0".
				String strConnectFlg = connect.getString("connectFlg", "");
				// リモート接続フラグが無い場合はデフォルト（VSM/Direct）を取得
				if(strConnectFlg.equals("0")){
					demoFlg = demo.getString("DemoFlg_VSM",demoFlg);
				}else if(strConnectFlg.equals("1")){
					String PRINTER_NAME = getIntent().getStringExtra("PRINTER_NAME");
					String _demoFlg = "0";
					_demoFlg = demo.getString("DemoFlg_Direct_" + PRINTER_NAME,_demoFlg);
					demoFlg = _demoFlg;
				}
				Log.d(TAG, "  デモフラグ：" + demoFlg);
				
				// 本体データ or デモデータ
				if(demoFlg.equals("0")){
					// The panel call uses a newly created RemoteCommon, not the static
					// remoteCommon whose context and serial were set above. If demoFlg is neither
					// "0" nor "1", no call is made.
					RemoteCommon remote = new RemoteCommon();
					remote.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
				}else if(demoFlg.equals("1")){
					RemoteCommon remote = new RemoteCommon();
					remote.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
				}
				
				// OHFDの湿温度関係(仮)
				handler.post(new Runnable() {
					public void run()
					{
						// OHFDの湿温度関係(仮)
						if (put.getInt("resultFlg", 0) != 1) {
							Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
			            }
					}
				});
				// The three posts run in order: the optional r_msg_29 toast, the full rebuild from
				// pref_remote, then dismissal of the progress dialog.
				handler.post(new Runnable() {
					public void run()
					{
						onCreateUpdate();	// 全更新
					}
				});
				// 進捗ダイアログ停止
				handler.post(new Runnable() {
					@Override
					public void run() {
						connectProgressDialog.dismiss();
					}
				});
			}
			}).start();
			
			break;
		}
	}

	// バックキーで画面終了
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back sets RESULT_OK with an empty intent and closes the screen, so the caller gets
		// RESULT_OK rather than -2. The method returns false for every key, Back included.
		Log.d(TAG, "onKeyDown Start");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, new Intent());
			finish();
		}

		return false;
	}

	/**
	 * After the superclass teardown, clears drawables and text from the mymenu_list view tree
	 * through cleanupView, dropping this screen's references to its images.
	 */
	@Override
	protected void onDestroy()
	{
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();
		cleanupView(findViewById(R.id.mymenu_list));
	}

	/**
	 * Clears a view tree recursively. Image views lose their drawable, seek bars lose their
	 * progress and thumb drawables, and text views lose their text. Every view then loses its
	 * background, and a view group recurses into each child. ImageButton is tested before
	 * ImageView because it is a subclass; both branches do the same thing.
	 */
	public static final void cleanupView(View view)
	{
		if (view instanceof ImageButton)
			((ImageButton) view).setImageDrawable(null);
		else if (view instanceof ImageView)
			((ImageView) view).setImageDrawable(null);
		else if (view instanceof SeekBar) {
			final SeekBar b = (SeekBar) view;
			b.setProgressDrawable(null);
			b.setThumb(null);
		} else if (view instanceof TextView) {
			((TextView) view).setText(null);
		}
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			final ViewGroup v = (ViewGroup) view;
			// The child count is read once before the loop; clearing only drops drawables and
			// text, so no children are added or removed while the loop runs.
			final int n = v.getChildCount();
			for (int i = 0; i < n; i++)
				cleanupView(v.getChildAt(i));
		}
	}

	/***************************************************************************************************/
}
