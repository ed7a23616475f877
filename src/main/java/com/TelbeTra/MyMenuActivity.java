/*
 * Builds a per-printer settings menu, fills it from the printer's stored values, and turns the
 * user's choices into remote commands. onCreate first copies the remote store's values into the
 * default preferences, then inflates the layout for the model, attaches the shared change and
 * click listeners, and calls setPrefSummary. setPrefSummary hides every row the menu flags do not
 * select and writes a summary for each row it keeps. onCreateUpdate repeats the same steps after a
 * clean sweep of the rows; it runs after a successful command, after the edit screen returns, and
 * when the update button is pressed. A value change is confirmed in a dialog and then goes to
 * setupInfo, which runs the command on a worker thread and posts the result handling and the
 * progress-dialog dismissal back to the UI thread through a Handler. Every listener, thread and
 * refresh depends on onCreate having already set SerialNum, the stores, and the ip and act fields.
 */
package com.TelbeTra;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import com.PeldaVio.RemoteCommon;
import com.SoldeTec.ConnectProgressDialog;

/**
 * Settings screen whose list preferences never save a picked value directly. Each change is passed
 * to updateDialogShow with one of the int codes below, chosen by the preference key.
 *
 * This is a preference-based menu whose clicks are dispatched by preference key. SerialNum and
 * remote_ver must be set before the keys that read them are clicked.
 *
 * Preference screen that lists the "my menu" items for one printer. The first three characters of
 * the SERIAL_NUM extra pick one of four layouts (HH1, HQ1, IO1, HI3). Each branch copies the
 * printer's stored settings into the default shared preferences, loads its layout, then wires up
 * and enables each entry it finds.
 *
 * Settings screen whose items depend on the printer model. Values are copied from the remote
 * SharedPreferences into this app's keys. The model's menu XML is then inflated, and each item
 * found in it is wired to the shared click or change listener.
 *
 * A preference screen whose entries are kept or removed according to flags in pref_menu, with
 * summaries built from sp and pref_remote. The stores and prefTemp are static, so every instance
 * of this screen shares them and they outlive it.
 *
 * Settings screen listing a printer's "My Menu" items. It sends changes to the printer as remote
 * commands, rereads the panel state, and reports a result code to the caller, where -2 means
 * return to the top screen.
 */
public class MyMenuActivity extends PreferenceActivity implements View.OnClickListener {

    /**
     * Log tag used only by the list change listener's log calls. Every other method logs with the
     * literal "MyMenuActivity", so a change to this constant affects only the change listener's
     * output.
     */
    private static final String TAG = "MyMenuActivity";
    /**
     * Menu store for one printer, named from the serial plus "_menu". onCreate writes MyMenuFlag=1
     * into it. setPrefSummary reads one boolean per row from it, keyed by the row's display text,
     * for example r_UserType, or r_Init + " " + r_InitAll_0. A flag that is missing reads as
     * false, and that row is removed from the screen.
     */
    static SharedPreferences pref_menu;
    //共通クラス
    static RemoteCommon remoteCommon = new RemoteCommon();
    /**
     * Holds -1 until a return code is stored.
     * Written on the worker thread in setupInfo and read in the runnable posted back to the UI
     * thread. Because it is static, it keeps the last code between calls and across instances.
     */
    static int intRetCode = -1;

    //  違うActivityのSharedPreferencesのデータを読み込む
    /** 本体設定値のSharedPreference */
    static SharedPreferences pref_remote;
    //  Remoteドライバーのバージョン取得
    String remote_ver;

    // メニュー画面-開始
    final static int MY_MENU = 100;
    /**
     * remoteStartDialogShow sends this value as the literal 1001, with a null data array, when a
     * command over connection "0" returned -12 and the user chose to retry. The code uses the
     * literal there, not this constant, so changing one does not change the other.
     */
    final static int REMOTE_START = 1001;

    // 各設定メニュー
    final static int USER_DEF_W = 2301;
    /**
     * Each *_W value here is the mode that the change listener passes to updateDialogShow. After
     * Yes, setupInfo hands it to remoteExecCmd with the picked list value wrapped as a one-element
     * array. For example, picking "101" for print mode sends mode 2302 with {"101"}.
     */
    final static int PRINT_MODE_W = 2302;
    final static int EFFECT_W = 2303;
    /**
     * Same number as the literal request code used to start the heater picker and matched in
     * onActivityResult. Both of those places use the literal 2305, not this constant. A RESULT_OK
     * return under that code rewrites only the heater row's summary; the screen is not rebuilt.
     */
    final static int PLATEN_HEATER_W = 2305;
    /**
     * Sent for r_VacuumFan_Key only when the picked value differs from the copy held in the
     * default store under that same key. The summary for this row is decoded by valToText with id
     * 311, which knows values 0 to 4.
     */
    final static int VACUUM_FAN_W = 2307;
    /**
     * The 22xx codes are not declared in numeric order (2213, 2216, 2212, 2214, then 2220 onward),
     * so find a code by its name rather than by its position in this list.
     */
    final static int HEAD_TRAVEL_W = 2213;
    final static int HEADER_DUMP_W = 2216;
    final static int STICK_CHECK_W = 2212;
    final static int OBLIQUE_CHECK_W = 2214;
    /**
     * Used only by the low-speed list row in the HI3 layout. Its stored values are decoded by
     * valToText with id 334, which knows 100, 50 and 25. setPrefSummary shows the value 0
     * separately, before calling valToText.
     */
    final static int LOW_SPEED_W = 2220;
    final static int TOP_EDGE_W = 2221;
    final static int END_EDGE_W = 2222;
    final static int MULTI_LAYER_W = 2223;
    final static int WHITE_MAINTENANCE_W = 2224;
    /**
     * The show-edges row is wired only when RemoteVer parses to 6 or more. Below that, both
     * onCreate and onCreateUpdate disable the row and give it no listener, so this code is not
     * sent from such a screen.
     */
    final static int SHOW_EDGES_W = 2225;
    final static int START_FEED_W = 2226;
    /**
     * Sent from r_HeaterAutoOff_Key, which is wired only in the IO1 layout. The value in that key
     * is copied from the remote store's "AutoOff" entry; there is no remote entry named
     * HeaterAutoOff.
     */
    final static int HEATER_AUTO_OFF_W = 2227;
    /**
     * The change listener chooses this code for r_ObstacleDetection_Key, and clearPreferences
     * includes that key in its sweep list. No onCreate branch looks the key up to wire it.
     */
    final static int OBSTACLE_DETECTION_W = 2228;
    /**
     * Same number as the request code passed when MediaSettingActivity is started.
     * onActivityResult has no branch for 2210, so the only result from that screen that has an
     * effect here is -2, which closes this screen too.
     */
    final static int MEDIA_WIDTH_W = 2210;

    final static int WAITHEAT_W = 2206;
    /**
     * Same number as request code 2207, used for both overwrite-count screens. On RESULT_OK,
     * onActivityResult rewrites that row's summary from the remote store's OverWriteCnt with
     * r_unit_6 appended.
     */
    final static int OVERWRITE_CNT_W = 2207;
    /**
     * Same number as request code 2208 for the overwrite-wait picker. On RESULT_OK the summary
     * shows the stored value divided by 10; for example, a stored "25" shows as "2.5" followed by
     * r_unit_7.
     */
    final static int OVERWRITE_WAIT_W = 2208;

    // 各印刷テストメニュー
    final static int TEST_DRAW_NOZZLE = 2001;   // 複数ノズルチェックパターン印刷
    /**
     * The mode-print row sends the literal 2002 with a null data array, like the other test-print
     * rows. setupInfo then logs "setInfo:null" in place of the data items.
     */
    final static int TEST_DRAW_MODE = 2002;
    final static int TEST_DRAW_NOZZLE_B = 2003; // BWノズルチェックパターン印刷
    /**
     * The palette row sends 2010 with no data. Code 2003 above is sent only from
     * r_NozzleCheckB_Key. That row is enabled on HQ1 only for ink sets 6 and 8, on IO1 only for
     * ink set 2, and on HI3 for every ink set.
     */
    final static int TEST_DRAW_PALETTE = 2010;  // カラーパレット印刷

    // その他メニュー
    final static int TEST_DRAW_SET = 2005;

    /**
     * The cleaning rows r_Cleaning_1_Key to r_Cleaning_4_Key send 2323 to 2326 in the same order.
     * Each sends its own index, "1" to "4", as the single data item.
     */
    final static int CLEANING_SMALL_V3 = 2323;  // Small(V3)
    final static int CLEANING_NORMAL_V3 = 2324;  // Normal(V3)
    final static int CLEANING_STRONG_V3 = 2325;  // Strong(V3)
    final static int CLEANING_SMALL_FILLER_V3 = 2326;  // Small(Filler)(V3)
    /**
     * r_Cleaning_8_Key sends this code with the single data item "100". Rows 5, 6 and 7 send no
     * command; each opens MaintenanceActivity with its own Menu extra.
     */
    final static int RESET_WASTE_INK = 2020;
    /**
     * Same number as request code 2400, used to start PaperAdjustActivity. onActivityResult has no
     * branch for it, so only a -2 result from that screen has any effect here.
     */
    final static int PAPER_ADJUST = 2400;  // 紙送り量調整

    /**
     * Five rows share this mode and differ only in the value. r_Init_Key sends "4"; r_InitAll_0,
     * _3, _4 and _5 send "0", "1", "2" and "3". The digit in a key is therefore not the value
     * sent: r_InitAll_3 sends "1".
     */
    final static int INIT_W =  2317;

    /**
     * The change listener picks one of these three codes from the chosen cleaning-mode value: "0",
     * "1" or "2". The value itself is sent with the code. Any other value sends nothing.
     */
    final static int CLEANING_MODE_0_W =  2331;
    final static int CLEANING_MODE_1_W =  2332;
    final static int CLEANING_MODE_2_W =  2333;

    //接続先情報
    static String ip;
    /**
     * Activation code taken from the ACTIVE_CODE extra. It is read, together with ip, by the
     * worker threads in setupInfo and onClick, which use whatever value the most recent onCreate
     * stored.
     */
    static String act;

    /** 本体のSharedPreference */
    static SharedPreferences sp;
    /**
     * A single editor, created in onCreate and reused by every onCreateUpdate. Each batch of
     * putString calls ends with commit, which writes synchronously before the layout is inflated
     * or rebuilt.
     */
    static SharedPreferences.Editor sp_edit;

    //Local変数
    private SharedPreferences put;
    //  機種コード取得
    private String SerialNum = "";
    /** 本体のプリファレンス */
    Preference prefTemp; //読込時チェック用

    //スレッドハンドラー
    Handler handler;

    //  インクセット
    private String inkSet;

    //リストの変更時の設定は以下のリスナーを使う
    private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        // Runs when the user picks an entry in a wired list row. The pick is compared with the
        // string held in sp under the row's own key. Only when the two differ does the confirm
        // dialog open with that row's mode code, so picking the value already shown does nothing.
        // A key not handled below is ignored.
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d(TAG, "onPreferenceChange Start");

            if (preference.getKey().equals("r_UserType_Key")) {
                Log.d(TAG, "変更(UserType):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_UserType_Key", ""));

                // Example: sp holds "0" for r_UserType_Key and the user picks "1". The strings
                // differ, so the dialog opens for USER_DEF_W with "1". If sp holds nothing,
                // getString returns "" and every pick counts as a change.
                if (!sp.getString("r_UserType_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(USER_DEF_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_PrintMode_Key")) {
                Log.d(TAG, "変更(PrintMode):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_PrintMode_Key", ""));

                if (!sp.getString("r_PrintMode_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(PRINT_MODE_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_Effect_Key")) {

                Log.d(TAG, "変更(Effect):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_Effect_Key", ""));

                if (!sp.getString("r_Effect_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(EFFECT_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_VacuumFan_Key")) {

                Log.d(TAG, "変更(VacuumFan):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_VacuumFan_Key", ""));

                if (!sp.getString("r_VacuumFan_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(VACUUM_FAN_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_HeadTravel_Key")) {

                Log.d(TAG, "変更(HeadTravel):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeadTravel_Key", ""));

                if (!sp.getString("r_HeadTravel_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(HEAD_TRAVEL_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_HeaderDump_Key")) {

                Log.d(TAG, "変更(HeaderDump):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeaderDump_Key", ""));

                if (!sp.getString("r_HeaderDump_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(HEADER_DUMP_W, String.valueOf(newValue));
                }

            }
            else if (preference.getKey().equals("r_CleaningMode_Key")) {
                Log.d(TAG, "変更(CleaningMode):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_CleaningMode_Key", ""));
                if (!sp.getString("r_CleaningMode_Key", "").equals(String.valueOf(newValue))) {
                    // Cleaning mode is the only row whose mode code depends on the value. "0"
                    // gives CLEANING_MODE_0_W, "1" gives _1_W and "2" gives _2_W. Any other value
                    // is dropped without a dialog, even though it differs from the stored one.
                    if(String.valueOf(newValue).equals("0")) {
                        updateDialogShow(CLEANING_MODE_0_W, String.valueOf(newValue));
                    }
                    else if(String.valueOf(newValue).equals("1")){
                        updateDialogShow(CLEANING_MODE_1_W, String.valueOf(newValue));
                    }
                    else if(String.valueOf(newValue).equals("2")){
                        updateDialogShow(CLEANING_MODE_2_W, String.valueOf(newValue));
                    }
                }
            } else if (preference.getKey().equals("r_StickCheck_Key")) {

                Log.d(TAG, "変更(StickCheck):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_StickCheck_Key", ""));

                if (!sp.getString("r_StickCheck_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(STICK_CHECK_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_ObliqueCheck_Key")) {

                Log.d(TAG, "変更(ObliqueCheck):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_ObliqueCheck_Key", ""));

                if (!sp.getString("r_ObliqueCheck_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(OBLIQUE_CHECK_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_LowSpeed_Key")) {

                Log.d(TAG, "変更(LowSpeed):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_LowSpeed_Key", ""));

                if (!sp.getString("r_LowSpeed_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(LOW_SPEED_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_ShowEdges_Key")) {

                Log.d(TAG, "変更(ShowEdges):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_ShowEdges_Key", ""));

                if (!sp.getString("r_ShowEdges_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(SHOW_EDGES_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_ObstacleDetection_Key")) {

                Log.d(TAG, "変更(ObstacleDetection):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_ObstacleDetection_Key", ""));

                if (!sp.getString("r_ObstacleDetection_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(OBSTACLE_DETECTION_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_TopEdge_Key")) {

                Log.d(TAG, "変更(TopEdge):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_TopEdge_Key", ""));

                if (!sp.getString("r_TopEdge_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(TOP_EDGE_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_EndEdge_Key")) {

                Log.d(TAG, "変更(EndEdge):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_EndEdge_Key", ""));

                if (!sp.getString("r_EndEdge_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(END_EDGE_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_MultiLayer_Key")) {

                Log.d(TAG, "変更(MultiLayer):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_MultiLayer_Key", ""));

                if (!sp.getString("r_MultiLayer_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(MULTI_LAYER_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_WhiteMaintenance_Key")) {

                Log.d(TAG, "変更(WhiteMaintenance):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_WhiteMaintenance_Key", ""));

                if (!sp.getString("r_WhiteMaintenance_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(WHITE_MAINTENANCE_W, String.valueOf(newValue));
                }

            } else if (preference.getKey().equals("r_HeaterAutoOff_Key")) {

                Log.d(TAG, "変更(HeaterAutoOff):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeaterAutoOff_Key", ""));

                if (!sp.getString("r_HeaterAutoOff_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(HEATER_AUTO_OFF_W, String.valueOf(newValue));
                }

            }
            // Returning false tells the framework not to store newValue, so the row keeps its
            // previous selection. The new value is applied later, by onCreateUpdate calling
            // setValue with the refreshed remote value after a command succeeds. A declined or
            // failed change therefore leaves the row as it was.
            return false;
        }
    };

	/**
	 * Handles clicks on the wired plain rows, dispatched by key. A row either calls setupInfo at
	 * once with a fixed mode and data, or starts a sub-screen. Each sub-screen receives
	 * SERIAL_NUM, PRINTER_NAME, ACTIVE_CODE and RemoteIP copied from this screen's intent, and
	 * most also receive a Menu extra that tells a shared screen which page to show.
	 */
	@SuppressWarnings("deprecation")
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {

		@Override
		public boolean onPreferenceClick(Preference preference) {

			Log.d("MyMenuActivity", "onPreferenceClick Start");

			// The intent that started this screen. Every branch copies its four extras unchanged,
			// so a sub-screen works on the same printer and connection as this one.
			Intent intent = getIntent();

			if (preference.getKey().equals("r_PF_Adjust_Key")) {
				Intent mWindowIntent = new Intent(getApplicationContext(), PaperAdjustActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));
				// Request code 2400. onActivityResult has no case for it, so the only result that
				// changes anything here is -2, which is handled for every request code.
				startActivityForResult(mWindowIntent, 2400);
			} else if (preference.getKey().equals("r_MediaSetting_Key")) {

				// Media setting gets the four extras and no Menu extra. MediaSettingActivity is
				// used only by this row.
				Intent mWindowIntent = new Intent(getApplicationContext(), MediaSettingActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
										intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
										intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
										intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
										intent.getStringExtra("RemoteIP"));
				// 2210 has no summary refresh in onActivityResult; the media row's summary is a
				// single space anyway.
				startActivityForResult(mWindowIntent, 2210);
			}
			else if (preference.getKey().equals("r_Init_Key")) {
				// User-type initialisation sends "4" under mode 2317. The four InitAll rows use
				// the same mode with "0" to "3", so the value alone tells the command which reset
				// to run.
				String menuType = "4";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				// 2317 equals INIT_W, but the literal is used here, so the two values are not
				// linked.
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_PlatenHeater_Key")) {
				Intent mWindowIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				// DrumPickerActivity serves several rows. The Menu extra (Heater here;
				// OverWriteCnt, OverWriteWait or StartFeed elsewhere) selects which value it
				// edits.
				mWindowIntent.putExtra("Menu", "Heater");

				// onActivityResult matches 2305 and, on RESULT_OK, rewrites only this row's
				// summary from the remote store instead of rebuilding the whole screen.
				startActivityForResult(mWindowIntent, 2305);
			}
			else if (preference.getKey().equals("r_OverWriteCnt_Key")){

				Intent mWindowIntent = null;
				// HI3, HQ1 and IO1 edit the count in OverWriteCntActivity. Any other prefix uses
				// the drum picker; of the four models this screen handles, that means HH1.
				// SerialNum must hold at least three characters for substring(0, 3).
				if (SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("IO1")){
					mWindowIntent = new Intent(getApplicationContext(), OverWriteCntActivity.class);
					mWindowIntent.putExtra("SERIAL_NUM",
							intent.getStringExtra("SERIAL_NUM"));
					mWindowIntent.putExtra("PRINTER_NAME",
							intent.getStringExtra("PRINTER_NAME"));
					mWindowIntent.putExtra("ACTIVE_CODE",
							intent.getStringExtra("ACTIVE_CODE"));
					mWindowIntent.putExtra("RemoteIP",
							intent.getStringExtra("RemoteIP"));
					mWindowIntent.putExtra("Menu", "OverWriteCnt");
				} else {
					// Drum-picker path for the remaining prefix. It passes the same extras and the
					// same Menu value as the branch above, so only the target screen differs.
					mWindowIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
					mWindowIntent.putExtra("SERIAL_NUM",
							intent.getStringExtra("SERIAL_NUM"));
					mWindowIntent.putExtra("PRINTER_NAME",
							intent.getStringExtra("PRINTER_NAME"));
					mWindowIntent.putExtra("ACTIVE_CODE",
							intent.getStringExtra("ACTIVE_CODE"));
					mWindowIntent.putExtra("RemoteIP",
							intent.getStringExtra("RemoteIP"));
					mWindowIntent.putExtra("Menu", "OverWriteCnt");
				}
				// Both targets share request code 2207, so onActivityResult refreshes the count
				// summary the same way whichever screen returned RESULT_OK.
				startActivityForResult(mWindowIntent, 2207);

			}
			else if (preference.getKey().equals("r_OverWriteWait_Key")){

				Intent mWindowIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "OverWriteWait");

				// onActivityResult matches 2208 and, on RESULT_OK, divides the stored
				// OverWriteWait by 10 for the summary.
				startActivityForResult(mWindowIntent, 2208);
			}
			else if (preference.getKey().equals("r_Flashing_Key")){

				// Flashing opens its own screen with Menu Flashing and request code 0. Request
				// code 0 gets no summary refresh, because its row's summary is a single space.
				Intent mWindowIntent = new Intent(getApplicationContext(), FlashingActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "Flashing");

				// Request code 0 has no branch in onActivityResult. Only a -2 result matters, and
				// it closes this screen as well.
				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_AutoCleaning_Key")){

				// Automatic cleaning opens AutoCleaningActivity with Menu AutoCleaning. It is
				// wired on all four models.
				Intent mWindowIntent = new Intent(getApplicationContext(), AutoCleaningActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "AutoCleaning");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_UVScan_Key")){
				// The UV scan screen opens only when RemoteVer parses to 6 or more; for lower
				// versions the click does nothing. The HI3 wiring also disables the row below 6,
				// so a lower version is blocked at two points.
				if (Integer.parseInt(remote_ver) >= 6) {

					Intent mWindowIntent = new Intent(getApplicationContext(), UVScanActivity.class);
					mWindowIntent.putExtra("SERIAL_NUM",
							intent.getStringExtra("SERIAL_NUM"));
					mWindowIntent.putExtra("PRINTER_NAME",
							intent.getStringExtra("PRINTER_NAME"));
					mWindowIntent.putExtra("ACTIVE_CODE",
							intent.getStringExtra("ACTIVE_CODE"));
					mWindowIntent.putExtra("RemoteIP",
							intent.getStringExtra("RemoteIP"));

					mWindowIntent.putExtra("Menu", "UVScan");

					startActivityForResult(mWindowIntent, 0);
				}
			}
			else if (preference.getKey().equals("r_PaperOutPut_Key")) {

				// Paper output and cut type each open their own activity with request code 0.
				// Neither row is wired in the HI3 layout.
				Intent mWindowIntent = new Intent(getApplicationContext(), PaperOutPutActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "PaperOutPut");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_CutType_Key")) {

				Intent mWindowIntent = new Intent(getApplicationContext(), CutTypeActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "CutType");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_WaitHeat_Key")){

				// Wait heat opens WaitHeatActivity. The Menu value passed depends on the remote
				// version.
				Intent mWindowIntent = new Intent(getApplicationContext(), WaitHeatActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				// RemoteVer 6 or more selects the WaitHeat_628 page; lower versions select the
				// WaitHeat page. For example, RemoteVer "5" sends Menu WaitHeat.
				if (Integer.parseInt(remote_ver) >= 6) {//628
					mWindowIntent.putExtra("Menu", "WaitHeat_628");
				}else {
					mWindowIntent.putExtra("Menu", "WaitHeat");
				}

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_RolledPaperSet_Key")){

				// Rolled paper setting opens its own screen with Menu RolledPaperSet and request
				// code 0.
				Intent mWindowIntent = new Intent(getApplicationContext(), RolledPaperSetActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "RolledPaperSet");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_StartFeed_Key")){
				// The start-feed picker opens only when RemoteVer is 6 or more. HH1 also disables
				// the row below 6. HQ1 and IO1 enable the row with no version check, so on those
				// models this check is the only guard.
				if (Integer.parseInt(remote_ver) >= 6) {

					Intent mWindowIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
					mWindowIntent.putExtra("SERIAL_NUM",
							intent.getStringExtra("SERIAL_NUM"));
					mWindowIntent.putExtra("PRINTER_NAME",
							intent.getStringExtra("PRINTER_NAME"));
					mWindowIntent.putExtra("ACTIVE_CODE",
							intent.getStringExtra("ACTIVE_CODE"));
					mWindowIntent.putExtra("RemoteIP",
							intent.getStringExtra("RemoteIP"));

					mWindowIntent.putExtra("Menu", "StartFeed");

					// On RESULT_OK for 2226, onActivityResult shows the stored StartFeed divided
					// by 100 with one decimal; for example, "150" shows as "1.5" followed by
					// r_unit_3.
					startActivityForResult(mWindowIntent, 2226);
				}
			}
			else if (preference.getKey().equals("r_InitAll_0_Key")) {
				// The four InitAll rows share mode 2317 and differ only in the value: _0 sends
				// "0", _3 sends "1", _4 sends "2" and _5 sends "3". r_InitAll_5_Key is wired only
				// in the HI3layout.
				String menuType = "0";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_InitAll_3_Key")) {
				// As in the example above, the "_3" row sends the second value, "1", not "3".
				String menuType = "1";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_InitAll_4_Key")) {
				String menuType = "2";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_InitAll_5_Key")) {
				String menuType = "3";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_NozzleCheck_Key")){
				// Test prints send no data array, so setupInfo and remoteExecCmd receive null for
				// info. The literal 2001 equals TEST_DRAW_NOZZLE.
				setupInfo(2001, null);
			}
			else if (preference.getKey().equals("r_ModePrint_Key")){
				setupInfo(2002, null);
			}
			else if (preference.getKey().equals("r_SetupList_Key")){
				// The setup list print sends 2005, the value of TEST_DRAW_SET, again with null
				// data.
				setupInfo(2005, null);
			}
			else if (preference.getKey().equals("r_Palette_Key")){
				setupInfo(2010, null);
			}
			else if (preference.getKey().equals("r_Cleaning_1_Key")) {
				// Cleaning rows 1 to 4 map one to one onto modes 2323 to 2326 and send their own
				// index as the data item.
				String menuType = "1";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2323, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_2_Key")) {
				String menuType = "2";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2324, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_3_Key")) {
				String menuType = "3";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2325, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_4_Key")) {
				String menuType = "4";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2326, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_5_Key")) {
				// Rows 5, 6 and 7 run no command here. Each opens MaintenanceActivity, which picks
				// its page from the Menu extra: CRMaintenance, HeadWashing or InkCharge.
				Intent mWindowIntent = new Intent(getApplicationContext(), MaintenanceActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "CRMaintenance");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_Cleaning_8_Key")) {
				// Row 8 sends mode 2020, the value of RESET_WASTE_INK, with the single value
				// "100".
				String menuType = "100";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2020, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_7_Key")) {
				Intent mWindowIntent = new Intent(getApplicationContext(), MaintenanceActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "InkCharge");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_Cleaning_6_Key")) {
				Intent mWindowIntent = new Intent(getApplicationContext(), MaintenanceActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "HeadWashing");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_PrinterStatus_Key")){

				// Printer status opens EditPrefActivity with Menu PrinterStatus; there is no
				// separate status screen.
				Intent mWindowIntent = new Intent(getApplicationContext(), EditPrefActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "PrinterStatus");

				startActivityForResult(mWindowIntent, 0);
			}

			else if (preference.getKey().equals("r_SleepMode_Key")){

				// Sleep mode opens SleepModeActivity. It is wired on HH1, HQ1 and HI3, but not on
				// IO1.
				Intent mWindowIntent = new Intent(getApplicationContext(), SleepModeActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "SleepMode");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_PrinterCtl_Key")){

				// Printer control opens PrinterControlActivity with Menu Control. It is wired on
				// all four models.
				Intent mWindowIntent = new Intent(getApplicationContext(), PrinterControlActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "Control");

				startActivityForResult(mWindowIntent, 0);
			}

			else if (preference.getKey().equals("r_NozzleCheckB_Key")){
				// 2003 equals TEST_DRAW_NOZZLE_B. The row that sends it is wired on HI3 for every
				// ink set, on HQ1 only for sets 6 and 8, and on IO1 only for set 2.
				setupInfo(2003, null);
			}


			// Returning false leaves the click unconsumed, for the framework's own handling. Any
			// command or screen above has already been started by this point.
			return false;

		}

	};

	/**
	 * Builds the screen once. It reads the serial and connection data from the intent, opens the
	 * printer's stores, sets MyMenuFlag, and then follows the branch for the serial's first three
	 * characters. Each branch copies values into the default store, inflates that model's layout,
	 * wires the rows it finds, and ends with setPrefSummary. SERIAL_NUM must hold at least three
	 * characters. A prefix outside the four known ones adds no rows.
	 */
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
		// The remote, alert, status and parts buttons are shown but disabled. Only home, edit and
		// update get this activity as their click listener, and onClick handles exactly those
		// three.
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
		// The home button's image is set from an XML drawable like the others. It is one of the
		// three buttons that stay active.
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
		// Remote values for this printer live in a store named from the serial plus "_remote".
		// Every branch below copies from it, and setPrefSummary reads several summaries straight
		// from it.
		pref_remote = getSharedPreferences(SerialNum + "_remote", Context.MODE_PRIVATE);
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");
		// The remote driver version is kept as a string, and every later check runs
		// Integer.parseInt on it. It must therefore hold a decimal integer wherever a version
		// check is reached. When the key is absent, this reads "".
		remote_ver =  pref_remote.getString("RemoteVer", "");
		
		//ヘッダーテキストを設定
		headerText.setText(getString(R.string.r_MyMenu));
		//パンくずを設定
		pankuzuText.setText(R.string.r_Path_115);
		
		//プリファレンスを取得
		pref_menu = getSharedPreferences(SerialNum + "_menu", Context.MODE_PRIVATE);
		// Store named "put". setupInfo and the update button read its resultFlg after a panel
		// call; any value other than 1 makes them show r_msg_29.
		put = getSharedPreferences("put", Context.MODE_PRIVATE);
		//マイメニュー表示フラグを設定
		SharedPreferences.Editor pref_edit = pref_menu.edit();
		// Sets MyMenuFlag to 1 in the printer's menu store every time the screen is created.
		// commit writes it synchronously, before the code below continues.
		pref_edit.putInt("MyMenuFlag", 1);
		pref_edit.commit();
		
		// The inflated rows persist to this default store, so the value written here under a row's
		// key is the value that row shows once the layout is added.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();
		
		// HH1 branch, layout mymenu_row_628. Start feed is copied, and its row enabled, only when
		// RemoteVer is 6 or more. Every other HH1 row found in the layout is wired with no
		// condition.
		if(SerialNum.substring(0, 3).equals("HH1")){ //628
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
		
			// When RemoteVer is below 6, nothing is written under r_StartFeed_Key, and the row is
			// disabled further down.
			if (Integer.parseInt(remote_ver) >= 6){
				sp_edit.putString("r_StartFeed_Key", pref_remote.getString("StartFeed", ""));
			}
			// Commit runs before addPreferencesFromResource so that each list row picks up the
			// value just copied when it is inflated.
			sp_edit.commit();
			
			// Adds the HH1 rows to the screen. findPreference below returns null for any key this
			// layout lacks, and each null check skips that row.
			addPreferencesFromResource(R.layout.mymenu_row_628);
			
			// List rows get the change listener, so a pick goes through the confirm dialog. The
			// plain rows further down get the click listener instead.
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
			// PF adjust is a plain row. It is cast only to Preference, which cannot fail for any
			// row that is found.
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
				// The title set here is the same text that setPrefSummary uses as this row's flag
				// key in pref_menu: r_UserType + " " + r_Init. Changing either string changes
				// which flag controls the row.
				init.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
				init.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				init.setEnabled(true);
			}
			// Platen heater is a click row, not a list row. Its value is edited in the drum
			// picker, and its summary is refreshed on return under 2305.
			Preference Platen_Heater = (Preference)getPreferenceScreen().findPreference("r_PlatenHeater_Key");
			if (Platen_Heater != null) {
				Platen_Heater.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				Platen_Heater.setEnabled(true);
			}
			// Overwrite count and wait are also click rows; their pickers return under 2207 and
			// 2208.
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
			// Head travel and header dump are list rows. Their summaries come from the remote
			// store, not from sp.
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
			// Cleaning mode is a list row whose change picks one of three mode codes, depending on
			// the value chosen.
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
			// The wait heat row is wired here, but this branch of onCreate does not copy WaitHeat
			// into sp; onCreateUpdate does.
			Preference WaitHeat = (Preference)getPreferenceScreen().findPreference("r_WaitHeat_Key");
			if (WaitHeat != null) {
				WaitHeat.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				WaitHeat.setEnabled(true);
			}
			// Stick check and oblique check are two-state list rows, shown as "0" or "1" in
			// setPrefSummary.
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
			
			// Below RemoteVer 6 the start-feed row stays visible but disabled, with no listener.
			// From 6 on, it is wired like the other click rows.
			Preference StartFeed = (Preference)getPreferenceScreen().findPreference("r_StartFeed_Key");
			if (StartFeed != null) {
				if (Integer.parseInt(remote_ver) < 6){
					StartFeed.setEnabled(false);
				}
				else{
					StartFeed.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
					StartFeed.setEnabled(true);
				}
			}
			
			// InitAll titles are r_Init + " " + the variant name, which matches the pref_menu flag
			// keys that setPrefSummary checks.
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
				// Test-print rows are titled r_TestPrint + " " + the print name; the same
				// concatenation is the flag key that decides whether the row is shown.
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
			// Maintenance rows are titled r_Maintenance + " " + the row name. HH1 wires cleaning
			// rows 1 to 5 and 8; rows 6 and 7 are left as the layout defines them.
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
			
			// Status, sleep mode and printer control open sub-screens. setPrefSummary sets each of
			// their summaries to a single space.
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
			
			// Runs after all the wiring because it may remove rows the menu flags do not select.
			// Rows wired first and then removed are simply never shown.
			setPrefSummary();
		}
		else if(SerialNum.substring(0, 3).equals("HQ1")){ //628X
			// HQ1 branch, layout mymenu_row_628x. inkSet is read only here and in the IO1 branch,
			// and it stays in the field. onCreateUpdate's HQ1 branch reuses that value instead of
			// reading the store again.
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
			// Unlike HH1, HQ1 copies StartFeed and wires its row with no version check. The click
			// listener still checks RemoteVer before it opens the picker.
			sp_edit.putString("r_StartFeed_Key", pref_remote.getString("StartFeed", ""));
			
			// White maintenance is copied only for ink sets "6" and "8". For any other ink set,
			// the value already in sp under that key is left as it is.
			if(inkSet.equals("6") || inkSet.equals("8")){
				sp_edit.putString("r_WhiteMaintenance_Key", pref_remote.getString("WhiteMaintenance", ""));
			}
			
			sp_edit.commit();
	
			// Adds the HQ1 rows. From here the wiring matches HH1, except for the start-feed,
			// white-maintenance and second nozzle-check rows.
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
			// On HQ1 the start-feed row is enabled for every remote version.
			Preference StartFeed = (Preference)getPreferenceScreen().findPreference("r_StartFeed_Key");
			if (StartFeed != null) {
				StartFeed.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				StartFeed.setEnabled(true);
			}
			
			//WhiteMaintenance
			ListPreference WhiteMaintenance = (ListPreference)getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
			// The white-maintenance row gets the change listener and is enabled only for ink sets
			// 6 and 8. Otherwise it keeps whatever enabled state and listener the layout gives it.
			if (WhiteMaintenance != null) {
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
			// The second nozzle check follows the same ink-set rule on HQ1: for sets 6 and 8 it
			// gets a title, the click listener and is enabled; for other sets it stays as
			// inflated.
			if (NozzleCheck_B != null) {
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
			
			// Summaries and removal for the HQ1 rows, including white maintenance and the second
			// nozzle check, are handled by setPrefSummary's HQ1 branch.
			setPrefSummary();
		}
		else if(SerialNum.substring(0, 3).equals("IO1")){ //628MP	
			// IO1 branch, layout mymenu_row_628mp. Compared with HQ1, it adds heater auto-off and
			// cleaning rows 6 and 7, leaves out white maintenance, and wires no sleep-mode row.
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
			sp_edit.putString("r_StartFeed_Key", pref_remote.getString("StartFeed", ""));
			// The remote store keeps this value under "AutoOff". It is copied to
			// r_HeaterAutoOff_Key so that the list row, and the change listener that compares
			// against that key, both see it.
			sp_edit.putString("r_HeaterAutoOff_Key", pref_remote.getString("AutoOff", ""));	//AutoOff
			
			sp_edit.commit();
	
			// Adds the IO1 rows.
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
			// As on HQ1, the IO1 start-feed row is enabled with no version check.
			Preference StartFeed = (Preference)getPreferenceScreen().findPreference("r_StartFeed_Key");
			if (StartFeed != null) {
				StartFeed.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				StartFeed.setEnabled(true);
			}
			
			//HeaterAutoOff
			ListPreference HeaterAutoOff = (ListPreference)getPreferenceScreen().findPreference("r_HeaterAutoOff_Key");
			// Heater auto-off is wired only on IO1. Picking a new value sends HEATER_AUTO_OFF_W
			// after confirmation.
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
			// On IO1 the second nozzle check is enabled only for ink set "2", unlike HQ1, where
			// sets 6 and 8 enable it.
			if (NozzleCheck_B != null) {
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
			// Cleaning row 7 and row 6 are wired only on IO1. Both open MaintenanceActivity rather
			// than sending a command.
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
			
	
			// IO1 wires printer status and control but no sleep-mode row. setPrefSummary's IO1
			// branch likewise has no sleep-mode entry.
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
			// HI3 branch, layout mymenu_row_426. It copies low speed, edge, multi-layer and
			// white-maintenance values instead of the heater, cleaning-mode and check values used
			// by the other models, and it reads no ink set.
			sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
			sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
			sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
			sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
			sp_edit.putString("r_LowSpeed_Key", pref_remote.getString("LowSpeed", ""));
			// Show-edges is copied only when RemoteVer is 6 or more; for lower versions its row is
			// disabled further down.
			if (Integer.parseInt(remote_ver) >= 6){
				sp_edit.putString("r_ShowEdges_Key", pref_remote.getString("ShowEdges", ""));
			}
			sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
			sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_TopEdge_Key", pref_remote.getString("TopEdge", ""));
			sp_edit.putString("r_EndEdge_Key", pref_remote.getString("EndEdge", ""));
			sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));		
			sp_edit.putString("r_MultiLayer_Key", pref_remote.getString("MultiLayer", ""));
			// On HI3, white maintenance is copied with no ink-set condition, unlike HQ1.
			sp_edit.putString("r_WhiteMaintenance_Key", pref_remote.getString("WhiteMaintenance", ""));
			
			sp_edit.commit();
		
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
			// The low-speed list row exists only on HI3, and its changes send LOW_SPEED_W.
			ListPreference Low_Speed = (ListPreference)getPreferenceScreen().findPreference("r_LowSpeed_Key");
			if (Low_Speed != null) {
				Low_Speed.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				Low_Speed.setEnabled(true);
			}
		
			// Below RemoteVer 6 the show-edges row is disabled and gets no listener. From 6 on, it
			// is wired and enabled.
			ListPreference ShowEdges = (ListPreference)getPreferenceScreen().findPreference("r_ShowEdges_Key");
			if (ShowEdges != null) {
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
			// HI3 wires the overwrite-count row but does not copy OverWriteCnt into sp.
			// setPrefSummary reads its summary from the remote store, and a click opens
			// OverWriteCntActivity because of the HI3 prefix.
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
	
		
			// Top-edge and end-edge rows exist only on HI3. Each has two states, shown in
			// setPrefSummary.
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
		
			// The multi-layer row, also HI3 only, is a two-state list row.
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
	
			// UV scan appears only in the HI3 layout. Below RemoteVer 6 it is disabled, and the
			// click listener checks the version again.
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
			// InitAll_5 is wired only on HI3; clicking it sends mode 2317 with "3".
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
			// On HI3 the second nozzle check is enabled for every ink set.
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

			// The HI3 summaries include the low-speed, edge and UV rows; valToText ids 334 and 343
			// are used only in this branch.
			setPrefSummary();
		}
	}		

    //  リモートドライバー取得時の処理
	private void onCreateUpdate() { 
    	// Rebuilds the screen from the remote store. It runs through putPreference after a
    	// successful command, after the edit screen returns, and after the update button's panel
    	// fetch. For each model it copies values into sp, removes every known row, inflates the
    	// layout again, rewires the rows, pushes each list row's value with setValue, and reruns
    	// setPrefSummary so that rows hidden by the flags stay hidden. An unknown prefix does
    	// nothing.
    	Log.d("MyMenuActivity", "onCreateUpdate Start");

    	//  TelbeTra アプリ側SharePreferenceのキー , リモート側SharePreferenceのキーの組
    	if(SerialNum.substring(0, 3).equals("HH1")){
    		
    		//  TelbeTra アプリ側SharePreferenceに登録
    		sp_edit.putString("r_UserType_Key",		pref_remote.getString("UserType", ""));
    		sp_edit.putString("r_PrintMode_Key", 	pref_remote.getString("PrintMode", ""));    		
    		sp_edit.putString("r_Effect_Key", 		pref_remote.getString("Effect", ""));
    		sp_edit.putString("r_VacuumFan_Key",	pref_remote.getString("VacuumFan", ""));
    		sp_edit.putString("r_PlatenHeater_Key",	pref_remote.getString("PlatenHeater", ""));
    		sp_edit.putString("r_OverWriteCnt_Key",	pref_remote.getString("OverWriteCnt", ""));
    		sp_edit.putString("r_OverWriteWait_Key",pref_remote.getString("OverWriteWait", ""));
    		sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
    		sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
    		sp_edit.putString("r_CleaningMode_Key",	pref_remote.getString("CleaningMode", ""));
    		// This refresh also copies WaitHeat into sp, which onCreate's HH1 branch does not do.
    		sp_edit.putString("r_WaitHeat_Key",		pref_remote.getString("WaitHeat", ""));    		
    		sp_edit.putString("r_StickCheck_Key",	pref_remote.getString("StickCheck", ""));    		
    		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
    		if(Integer.parseInt(remote_ver) >= 6){
    		    sp_edit.putString("r_StartFeed_Key",	pref_remote.getString("StartFeed", ""));    		
    		}
    		
	    	// Committed before clearPreferences and the new inflate, so the rebuilt list rows read
	    	// the values just copied.
	    	sp_edit.commit();

	        //*****************************
	        //  設定する機種の表示メニュー内容をModel専用のものにする
	        //*****************************
	        // メニュー内のすべて消去
	        clearPreferences();
	        // 表示メニューを設定
	        addPreferencesFromResource(R.layout.mymenu_row_628);
	        
	        //*****************************
	        //  以下 各Preferenceに対するイベントリスナー登録
	        //  表示するものだけ
	        //*****************************
	        		
	        //  プリンターの種類
	        try {
	        	// Each list row sits in its own try block. A RuntimeException, such as a failed
	        	// cast, is printed, and the remaining rows are still wired.
	        	ListPreference lp = (ListPreference) this.getPreferenceScreen().findPreference("r_UserType_Key");
	    		if (lp != null) {
		    	 	lp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp.setEnabled(true);
		    	 	// Sets the row's selected value directly from the remote store. setValue
		    	 	// persists it to the default store and does not call the change listener, so
		    	 	// this refresh never opens a confirm dialog.
		    	 	listPreference_OnPreferenceChange(lp, pref_remote.getString("UserType", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	// Prints the trace and carries on. Depending on which call threw, the row may be
	        	// left without its listener, its enabled state or its value.
	        	e.printStackTrace();
	        }
	        
	        //  印刷モード
	        try {
	        	ListPreference lp2 = (ListPreference) this.getPreferenceScreen().findPreference("r_PrintMode_Key");
	    		if (lp2 != null) {
	    			lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp2.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp2, pref_remote.getString("PrintMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Effect
	        try {
	        	ListPreference lp3 = (ListPreference) this.getPreferenceScreen().findPreference("r_Effect_Key");
	    		if (lp3 != null) {
	    			lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp3.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp3, pref_remote.getString("Effect", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  送り込み調整
    		Preference pf = (Preference) this.getPreferenceScreen().findPreference("r_PF_Adjust_Key");
    		// Plain rows need no try block: any row that is found is a Preference, so the cast
    		// cannot fail.
    		if (pf != null) {
    			pf.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf.setEnabled(true);
    		}
	    	
	        //  Vacuum Fan
	        try {
	        	ListPreference lp4 = (ListPreference) this.getPreferenceScreen().findPreference("r_VacuumFan_Key");
	    		if (lp4 != null) {
	    			lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp4.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp4, pref_remote.getString("VacuumFan", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  媒体設定
    		Preference pf0_3 = (Preference) this.getPreferenceScreen().findPreference("r_MediaSetting_Key");
    		if (pf0_3 != null) {
    			pf0_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf0_3.setEnabled(true);
    		}
	        //  初期化 ユーザータイプ
	    	Preference pf6 = (Preference) this.getPreferenceScreen().findPreference("r_Init_Key");
    		if (pf6 != null) {
    			pf6.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
    			pf6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf6.setEnabled(true);
    		}
	    	    
	        //  Platen Heater
    		Preference pf1 = (Preference) this.getPreferenceScreen().findPreference("r_PlatenHeater_Key");
    		if (pf1 != null) {
    			pf1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf1.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 回数
    		Preference pf2 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
    		if (pf2 != null) {
    			pf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf2.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 待ち時間
    		Preference pf3 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteWait_Key");
    		if (pf3 != null) {
    			pf3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf3.setEnabled(true);
    		}
    		
	        //  Header Travel
	        try {
	        	ListPreference lp5 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeadTravel_Key");
	    		if (lp5 != null) {
	    			lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp5.setEnabled(true);
		    	 	// Head travel's list selection is set to the refreshed remote value, so the
		    	 	// next pick is compared against that value.
		    	 	listPreference_OnPreferenceChange(lp5, pref_remote.getString("HeadTravel", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	    	
	        //  Header Dump
	        try {
	        	ListPreference lp6 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaderDump_Key");
	    		if (lp6 != null) {
	    			lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp6.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp6, pref_remote.getString("HeaderDump", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Flashing
    		Preference pf4 = (Preference) this.getPreferenceScreen().findPreference("r_Flashing_Key");
    		if (pf4 != null) {
    			pf4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf4.setEnabled(true);
    		}
	    	
	        //  Cleaning Mode
	        try {
	        	ListPreference lp7 = (ListPreference) this.getPreferenceScreen().findPreference("r_CleaningMode_Key");
	    		if (lp7 != null) {
	    			lp7.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp7.setEnabled(true);
		    	 	// After a successful cleaning-mode change, this push makes the list show the
		    	 	// mode the printer now reports.
		    	 	listPreference_OnPreferenceChange(lp7, pref_remote.getString("CleaningMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	    	//  自動ヘッドクリーニング
	    	Preference pf5 = (Preference) this.getPreferenceScreen().findPreference("r_AutoCleaning_Key");
	        if (pf5 != null) {
	        	pf5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf5.setEnabled(true);
	        }
	        
	    	//  PaperOutPut
	    	Preference pf7 = (Preference) this.getPreferenceScreen().findPreference("r_PaperOutPut_Key");
	        if (pf7 != null) {
	        	pf7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf7.setEnabled(true);
	        }
	    	
	    	//  CutType
	    	Preference pf8 = (Preference) this.getPreferenceScreen().findPreference("r_CutType_Key");
	        if (pf8 != null) {
	        	pf8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf8.setEnabled(true);
	        }
	        
	        //  Wait Heat
	        Preference pf9 = (Preference) this.getPreferenceScreen().findPreference("r_WaitHeat_Key");
	        if (pf9 != null) {
	        	pf9.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf9.setEnabled(true);
	        }
	        
	        //  STICKING CHECK
	        try {
	        	ListPreference lp10 = (ListPreference) this.getPreferenceScreen().findPreference("r_StickCheck_Key");
	    		if (lp10 != null) {
	    			lp10.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp10.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp10, pref_remote.getString("StickCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Oblique CHECK
	        try {
	        	ListPreference lp11 = (ListPreference) this.getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
	    		if (lp11 != null) {
	    			lp11.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp11.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp11, pref_remote.getString("ObliqueCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  ロールペーパ設置
	        Preference pfa0 = (Preference) this.getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
	        if (pfa0 != null) {
	        	pfa0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa0.setEnabled(true);
	        }
	        
	        //  紙送り開始
	        Preference pfa1 = (Preference) this.getPreferenceScreen().findPreference("r_StartFeed_Key");
	        if (pfa1 != null) {
	        	// Same version rule as in onCreate: below RemoteVer 6 the start-feed row is
	        	// disabled, with no listener.
	        	if(Integer.parseInt(remote_ver) < 6){
	        		pfa1.setEnabled(false);
	        	}else{
	        		pfa1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        		pfa1.setEnabled(true);
	        	}	        	
	        }

	        //*****************************
	        //  Nozzle Check
	        //*****************************
	        
	        //  初期化(すべて 表示単位 0)
	    	Preference pfN0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
	        if (pfN0 != null) {
	        	pfN0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
	    		pfN0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN0.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 3)
	    	Preference pfN3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
	        if (pfN3 != null) {
	        	pfN3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
	    		pfN3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN3.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 4)
	    	Preference pfN4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
	        if (pfN4 != null) {
	        	pfN4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
	    		pfN4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN4.setEnabled(true);
	        }
	        //  ノズルチェックプリント
	        Preference pf0 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheck_Key");
	        if (pf0 != null) {
	        	pf0.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
	        	pf0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0.setEnabled(true);
	        }
	    	        
	        //  モードプリント
	        Preference pf00 = (Preference) this.getPreferenceScreen().findPreference("r_ModePrint_Key");
	        if (pf00 != null) {
	        	pf00.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
	        	pf00.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00.setEnabled(true);
	        }
	        //  セットアップリスト
	        Preference pf00_2 = (Preference) this.getPreferenceScreen().findPreference("r_SetupList_Key");
	        if (pf00_2 != null) {
	        	pf00_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
	        	pf00_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_2.setEnabled(true);
	        }
	        //  パレットプリント
	        Preference pf00_3 = (Preference) this.getPreferenceScreen().findPreference("r_Palette_Key");
	        if (pf00_3 != null) {
	        	pf00_3.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
	        	pf00_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_3.setEnabled(true);
	        }

	        //  清掃
	        Preference pf1_1 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_1_Key");
	        if (pf1_1 != null) {
	        	pf1_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
	        	pf1_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_1.setEnabled(true);
	        }
	        //  キャッピング
	        Preference pf1_2 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_2_Key");
	        if (pf1_2 != null) {
	        	pf1_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
	        	pf1_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_2.setEnabled(true);
	        }
	        //  パージ
	        Preference pf1_3 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_3_Key");
	        if (pf1_3 != null) {
	        	pf1_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
	        	pf1_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_3.setEnabled(true);
	        }
	        //  ハードクリーニング
	        Preference pf1_4 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_4_Key");
	        if (pf1_4 != null) {
	        	pf1_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
	        	pf1_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_4.setEnabled(true);
	        }
	        //  ブローイング
	        Preference pf1_5 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_5_Key");
	        if (pf1_5 != null) {
	        	pf1_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
	        	pf1_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_5.setEnabled(true);
	        }
	        //  ワイピング
	        Preference pf1_7 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_8_Key");
	        if (pf1_7 != null) {
	        	pf1_7.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
	        	pf1_7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_7.setEnabled(true);
	        }
	        //  プリンター状態
	        Preference pfStatus = (Preference) this.getPreferenceScreen().findPreference("r_PrinterStatus_Key");
	        if (pfStatus != null) {
	        	pfStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfStatus.setEnabled(true);
	        }
	        //  スリープモード
	        Preference pfSleep = (Preference) this.getPreferenceScreen().findPreference("r_SleepMode_Key");
	        if (pfSleep != null) {
	        	pfSleep.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfSleep.setEnabled(true);
	        }
	        //  プリンタ制御
	        Preference pfCtl = (Preference) this.getPreferenceScreen().findPreference("r_PrinterCtl_Key");
	        if (pfCtl != null) {
	        	pfCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfCtl.setEnabled(true);
	        }
	        
	        //  設定画面への表示内容を選択肢表示
	        setPrefSummary();
        }
    	else if(SerialNum.substring(0, 3).equals("HQ1")){
    		
    		//  TelbeTra アプリ側SharePreferenceに登録
    		sp_edit.putString("r_UserType_Key",		pref_remote.getString("UserType", ""));
    		sp_edit.putString("r_PrintMode_Key", 	pref_remote.getString("PrintMode", ""));    		
    		sp_edit.putString("r_Effect_Key", 		pref_remote.getString("Effect", ""));
    		sp_edit.putString("r_VacuumFan_Key",	pref_remote.getString("VacuumFan", ""));
    		sp_edit.putString("r_PlatenHeater_Key",	pref_remote.getString("PlatenHeater", ""));
    		sp_edit.putString("r_OverWriteCnt_Key",	pref_remote.getString("OverWriteCnt", ""));
    		sp_edit.putString("r_OverWriteWait_Key",pref_remote.getString("OverWriteWait", ""));
    		sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
    		sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
    		sp_edit.putString("r_CleaningMode_Key",	pref_remote.getString("CleaningMode", ""));
    		sp_edit.putString("r_WaitHeat_Key",		pref_remote.getString("WaitHeat", ""));    		
    		sp_edit.putString("r_StickCheck_Key",	pref_remote.getString("StickCheck", ""));    		
    		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
    		sp_edit.putString("r_StartFeed_Key",	pref_remote.getString("StartFeed", ""));
    		// inkSet comes from the field set by onCreate's HQ1 branch, not from a fresh read of
    		// the remote store, so a changed ink set takes effect only after the screen is created
    		// again.
    		if(inkSet.equals("6") || inkSet.equals("8")){
    			sp_edit.putString("r_WhiteMaintenance_Key",	pref_remote.getString("WhiteMaintenance", ""));
    		}
    		
    		sp_edit.commit();
	    	
	        //*****************************
	        //  設定する機種の表示メニュー内容をModel専用のものにする
	        //*****************************
	        // メニュー内のすべて消去
	        clearPreferences();
	        // 表示メニューを設定
	        addPreferencesFromResource(R.layout.mymenu_row_628x);
	        
	        //*****************************
	        //  以下 各Preferenceに対するイベントリスナー登録
	        //  表示するものだけ
	        //*****************************
	        		
	        //  プリンターの種類
	        try {
	        	ListPreference lp = (ListPreference) this.getPreferenceScreen().findPreference("r_UserType_Key");
	    		if (lp != null) {
		    	 	lp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp.setEnabled(true);
		    	 	// From here the HQ1 refresh follows the HH1 steps, with start feed enabled
		    	 	// regardless of version.
		    	 	listPreference_OnPreferenceChange(lp, pref_remote.getString("UserType", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  印刷モード
	        try {
	        	ListPreference lp2 = (ListPreference) this.getPreferenceScreen().findPreference("r_PrintMode_Key");
	    		if (lp2 != null) {
	    			lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp2.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp2, pref_remote.getString("PrintMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Effect
	        try {
	        	ListPreference lp3 = (ListPreference) this.getPreferenceScreen().findPreference("r_Effect_Key");
	    		if (lp3 != null) {
	    			lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp3.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp3, pref_remote.getString("Effect", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  送り込み調整
    		Preference pf = (Preference) this.getPreferenceScreen().findPreference("r_PF_Adjust_Key");
    		if (pf != null) {
    			pf.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf.setEnabled(true);
    		}
	    	
	        //  Vacuum Fan
	        try {
	        	ListPreference lp4 = (ListPreference) this.getPreferenceScreen().findPreference("r_VacuumFan_Key");
	    		if (lp4 != null) {
	    			lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp4.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp4, pref_remote.getString("VacuumFan", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  媒体設定
    		Preference pf0_3 = (Preference) this.getPreferenceScreen().findPreference("r_MediaSetting_Key");
    		if (pf0_3 != null) {
    			pf0_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf0_3.setEnabled(true);
    		}
	        
    		//  初期化 ユーザータイプ
	    	Preference pf6 = (Preference) this.getPreferenceScreen().findPreference("r_Init_Key");
    		if (pf6 != null) {
    			pf6.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
    			pf6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf6.setEnabled(true);
    		}
    		
	        //  Platen Heater
    		Preference pf1 = (Preference) this.getPreferenceScreen().findPreference("r_PlatenHeater_Key");
    		if (pf1 != null) {
    			pf1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf1.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 回数
    		Preference pf2 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
    		if (pf2 != null) {
    			pf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf2.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 待ち時間
    		Preference pf3 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteWait_Key");
    		if (pf3 != null) {
    			pf3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf3.setEnabled(true);
    		}
    		
	        //  Header Travel
	        try {
	        	ListPreference lp5 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeadTravel_Key");
	    		if (lp5 != null) {
	    			lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp5.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp5, pref_remote.getString("HeadTravel", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	    	
	        //  Header Dump
	        try {
	        	ListPreference lp6 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaderDump_Key");
	    		if (lp6 != null) {
	    			lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp6.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp6, pref_remote.getString("HeaderDump", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Flashing
    		Preference pf4 = (Preference) this.getPreferenceScreen().findPreference("r_Flashing_Key");
    		if (pf4 != null) {
    			pf4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf4.setEnabled(true);
    		}
	    	
	        //  Cleaning Mode
	        try {
	        	ListPreference lp7 = (ListPreference) this.getPreferenceScreen().findPreference("r_CleaningMode_Key");
	    		if (lp7 != null) {
	    			lp7.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp7.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp7, pref_remote.getString("CleaningMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	    	//  自動ヘッドクリーニング
	    	Preference pf5 = (Preference) this.getPreferenceScreen().findPreference("r_AutoCleaning_Key");
	        if (pf5 != null) {
	        	pf5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf5.setEnabled(true);
	        }
	        
	    	//  PaperOutPut
	    	Preference pf7 = (Preference) this.getPreferenceScreen().findPreference("r_PaperOutPut_Key");
	        if (pf7 != null) {
	        	pf7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf7.setEnabled(true);
	        }
	    	
	    	//  CutType
	    	Preference pf8 = (Preference) this.getPreferenceScreen().findPreference("r_CutType_Key");
	        if (pf8 != null) {
	        	pf8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf8.setEnabled(true);
	        }
	        
	        //  Wait Heat
	        Preference pf9 = (Preference) this.getPreferenceScreen().findPreference("r_WaitHeat_Key");
	        if (pf9 != null) {
	        	pf9.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf9.setEnabled(true);
	        }
	        
	        //  STICKING CHECK
	        try {
	        	ListPreference lp10 = (ListPreference) this.getPreferenceScreen().findPreference("r_StickCheck_Key");
	    		if (lp10 != null) {
	    			lp10.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp10.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp10, pref_remote.getString("StickCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Oblique CHECK
	        try {
	        	ListPreference lp11 = (ListPreference) this.getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
	    		if (lp11 != null) {
	    			lp11.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp11.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp11, pref_remote.getString("ObliqueCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  ロールペーパ設置
	        Preference pfa0 = (Preference) this.getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
	        if (pfa0 != null) {
	        	pfa0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa0.setEnabled(true);
	        }
	        
	        //  紙送り開始
	        Preference pfa1 = (Preference) this.getPreferenceScreen().findPreference("r_StartFeed_Key");
	        if (pfa1 != null) {
	        	pfa1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa1.setEnabled(true);
	        }
	        
	        //  WhiteMaintenance
	        if(inkSet.equals("6") || inkSet.equals("8")){
	        	// White maintenance is refreshed only for ink sets 6 and 8. Otherwise its row is
	        	// left as inflated, with no listener and no value push.
	        	try {
		        	ListPreference lp12 = (ListPreference) this.getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
		    		if (lp12 != null) {
		    			lp12.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			    	 	lp12.setEnabled(true);
			    	 	listPreference_OnPreferenceChange(lp12, pref_remote.getString("WhiteMaintenance", ""));
		    		}
		        } catch (RuntimeException e) {		 
		        	e.printStackTrace();
		        }
	        }	        

	        //*****************************
	        //  Nozzle Check
	        //*****************************
	        
	        //  初期化(すべて 表示単位 0)
	    	Preference pfN0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
	        if (pfN0 != null) {
	        	pfN0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
	    		pfN0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN0.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 3)
	    	Preference pfN3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
	        if (pfN3 != null) {
	        	pfN3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
	    		pfN3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN3.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 4)
	    	Preference pfN4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
	        if (pfN4 != null) {
	        	pfN4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
	    		pfN4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN4.setEnabled(true);
	        }
	        //  ノズルチェックプリント
	        Preference pf0 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheck_Key");
	        if (pf0 != null) {
	        	pf0.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
	        	pf0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0.setEnabled(true);
	        }
	        
	        //  ノズルチェックプリントB
	        Preference pf0_2 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
	        if (pf0_2 != null) {
	        	// The second nozzle check follows the same ink-set rule as in onCreate.
	        	if(inkSet.equals("6") || inkSet.equals("8")){
		        	pf0_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
		        	pf0_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		        	pf0_2.setEnabled(true);
	        	}
	        }
	    	        
	        //  モードプリント
	        Preference pf00_Mode = (Preference) this.getPreferenceScreen().findPreference("r_ModePrint_Key");
	        if (pf00_Mode != null) {
	        	pf00_Mode.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
	        	pf00_Mode.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_Mode.setEnabled(true);
	        }
	        //  セットアップリスト
	        Preference pf00_2_SetupList = (Preference) this.getPreferenceScreen().findPreference("r_SetupList_Key");
	        if (pf00_2_SetupList != null) {
	        	pf00_2_SetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
	        	pf00_2_SetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_2_SetupList.setEnabled(true);
	        }
	        //  パレットプリント
	        Preference pf00_3_palette = (Preference) this.getPreferenceScreen().findPreference("r_Palette_Key");
	        if (pf00_3_palette != null) {
	        	pf00_3_palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
	        	pf00_3_palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_3_palette.setEnabled(true);
	        }

	        //  清掃
	        Preference pf1_1 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_1_Key");
	        if (pf1_1 != null) {
	        	pf1_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
	        	pf1_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_1.setEnabled(true);
	        }
	        //  キャッピング
	        Preference pf1_2 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_2_Key");
	        if (pf1_2 != null) {
	        	pf1_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
	        	pf1_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_2.setEnabled(true);
	        }
	        //  パージ
	        Preference pf1_3 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_3_Key");
	        if (pf1_3 != null) {
	        	pf1_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
	        	pf1_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_3.setEnabled(true);
	        }
	        //  ハードクリーニング
	        Preference pf1_4 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_4_Key");
	        if (pf1_4 != null) {
	        	pf1_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
	        	pf1_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_4.setEnabled(true);
	        }
	        Preference pf1_5 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_5_Key");
	        if (pf1_5 != null) {
	        	pf1_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
	        	pf1_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_5.setEnabled(true);
	        }
	        Preference pf1_8 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_8_Key");
	        if (pf1_8 != null) {
	        	pf1_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
	        	pf1_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_8.setEnabled(true);
	        }

	        //  プリンター状態
	        Preference pfStatus = (Preference) this.getPreferenceScreen().findPreference("r_PrinterStatus_Key");
	        if (pfStatus != null) {
	        	pfStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfStatus.setEnabled(true);
	        }
	        //  スリープモード
	        Preference pfSleep = (Preference) this.getPreferenceScreen().findPreference("r_SleepMode_Key");
	        if (pfSleep != null) {
	        	pfSleep.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfSleep.setEnabled(true);
	        }
	        //  プリンタ制御
	        Preference pfCtl = (Preference) this.getPreferenceScreen().findPreference("r_PrinterCtl_Key");
	        if (pfCtl != null) {
	        	pfCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfCtl.setEnabled(true);
	        }
	        
	        //  設定画面への表示内容を選択肢表示
	        setPrefSummary();
	    }
    	else if(SerialNum.substring(0, 3).equals("IO1")){
    		
    		//  TelbeTra アプリ側SharePreferenceに登録
    		sp_edit.putString("r_UserType_Key",		pref_remote.getString("UserType", ""));
    		sp_edit.putString("r_PrintMode_Key", 	pref_remote.getString("PrintMode", ""));    		
    		sp_edit.putString("r_Effect_Key", 		pref_remote.getString("Effect", ""));
    		sp_edit.putString("r_VacuumFan_Key",	pref_remote.getString("VacuumFan", ""));
    		sp_edit.putString("r_PlatenHeater_Key",	pref_remote.getString("PlatenHeater", ""));
    		sp_edit.putString("r_OverWriteCnt_Key",	pref_remote.getString("OverWriteCnt", ""));
    		sp_edit.putString("r_OverWriteWait_Key",pref_remote.getString("OverWriteWait", ""));
    		sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
    		sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
    		sp_edit.putString("r_CleaningMode_Key",	pref_remote.getString("CleaningMode", ""));
    		sp_edit.putString("r_WaitHeat_Key",		pref_remote.getString("WaitHeat", ""));    		
    		sp_edit.putString("r_StickCheck_Key",	pref_remote.getString("StickCheck", ""));    		
    		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
    		sp_edit.putString("r_StartFeed_Key",	pref_remote.getString("StartFeed", ""));
    		// The IO1 refresh also copies AutoOff into the heater auto-off key, as onCreate does.
    		sp_edit.putString("r_HeaterAutoOff_Key",	pref_remote.getString("AutoOff", ""));
    		
    		sp_edit.commit();
	    	
	        //*****************************
	        //  設定する機種の表示メニュー内容をModel専用のものにする
	        //*****************************
	        // メニュー内のすべて消去
	        clearPreferences();
	        // 表示メニューを設定
	        addPreferencesFromResource(R.layout.mymenu_row_628mp);
	        
	        //*****************************
	        //  以下 各Preferenceに対するイベントリスナー登録
	        //  表示するものだけ
	        //*****************************
	        		
	        //  プリンターの種類
	        try {
	        	ListPreference lp = (ListPreference) this.getPreferenceScreen().findPreference("r_UserType_Key");
	    		if (lp != null) {
		    	 	lp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp, pref_remote.getString("UserType", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  印刷モード
	        try {
	        	ListPreference lp2 = (ListPreference) this.getPreferenceScreen().findPreference("r_PrintMode_Key");
	    		if (lp2 != null) {
	    			lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp2.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp2, pref_remote.getString("PrintMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Effect
	        try {
	        	ListPreference lp3 = (ListPreference) this.getPreferenceScreen().findPreference("r_Effect_Key");
	    		if (lp3 != null) {
	    			lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp3.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp3, pref_remote.getString("Effect", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  送り込み調整
    		Preference pf = (Preference) this.getPreferenceScreen().findPreference("r_PF_Adjust_Key");
    		if (pf != null) {
    			pf.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf.setEnabled(true);
    		}
	    	
	        //  Vacuum Fan
	        try {
	        	ListPreference lp4 = (ListPreference) this.getPreferenceScreen().findPreference("r_VacuumFan_Key");
	    		if (lp4 != null) {
	    			lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp4.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp4, pref_remote.getString("VacuumFan", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  媒体設定
    		Preference pf0_3 = (Preference) this.getPreferenceScreen().findPreference("r_MediaSetting_Key");
    		if (pf0_3 != null) {
    			pf0_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf0_3.setEnabled(true);
    		}
	        
    		//  初期化 ユーザータイプ
	    	Preference pf6 = (Preference) this.getPreferenceScreen().findPreference("r_Init_Key");
    		if (pf6 != null) {
    			pf6.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
    			pf6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf6.setEnabled(true);
    		}
    		
	        //  Platen Heater
    		Preference pf1 = (Preference) this.getPreferenceScreen().findPreference("r_PlatenHeater_Key");
    		if (pf1 != null) {
    			pf1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf1.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 回数
    		Preference pf2 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
    		if (pf2 != null) {
    			pf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf2.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 待ち時間
    		Preference pf3 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteWait_Key");
    		if (pf3 != null) {
    			pf3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf3.setEnabled(true);
    		}
    		
	        //  Header Travel
	        try {
	        	ListPreference lp5 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeadTravel_Key");
	    		if (lp5 != null) {
	    			lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp5.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp5, pref_remote.getString("HeadTravel", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	    	
	        //  Header Dump
	        try {
	        	ListPreference lp6 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaderDump_Key");
	    		if (lp6 != null) {
	    			lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp6.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp6, pref_remote.getString("HeaderDump", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Flashing
    		Preference pf4 = (Preference) this.getPreferenceScreen().findPreference("r_Flashing_Key");
    		if (pf4 != null) {
    			pf4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf4.setEnabled(true);
    		}
	    	
	        //  Cleaning Mode
	        try {
	        	ListPreference lp7 = (ListPreference) this.getPreferenceScreen().findPreference("r_CleaningMode_Key");
	    		if (lp7 != null) {
	    			lp7.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp7.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp7, pref_remote.getString("CleaningMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	    	//  自動ヘッドクリーニング
	    	Preference pf5 = (Preference) this.getPreferenceScreen().findPreference("r_AutoCleaning_Key");
	        if (pf5 != null) {
	        	pf5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf5.setEnabled(true);
	        }
	        
	    	//  PaperOutPut
	    	Preference pf7 = (Preference) this.getPreferenceScreen().findPreference("r_PaperOutPut_Key");
	        if (pf7 != null) {
	        	pf7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf7.setEnabled(true);
	        }
	    	
	    	//  CutType
	    	Preference pf8 = (Preference) this.getPreferenceScreen().findPreference("r_CutType_Key");
	        if (pf8 != null) {
	        	pf8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf8.setEnabled(true);
	        }
	        
	        //  Wait Heat
	        Preference pf9 = (Preference) this.getPreferenceScreen().findPreference("r_WaitHeat_Key");
	        if (pf9 != null) {
	        	pf9.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf9.setEnabled(true);
	        }
	        
	        //  STICKING CHECK
	        try {
	        	ListPreference lp10 = (ListPreference) this.getPreferenceScreen().findPreference("r_StickCheck_Key");
	    		if (lp10 != null) {
	    			lp10.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp10.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp10, pref_remote.getString("StickCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Oblique CHECK
	        try {
	        	ListPreference lp11 = (ListPreference) this.getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
	    		if (lp11 != null) {
	    			lp11.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp11.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp11, pref_remote.getString("ObliqueCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  ロールペーパ設置
	        Preference pfa0 = (Preference) this.getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
	        if (pfa0 != null) {
	        	pfa0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa0.setEnabled(true);
	        }
	        
	        //  紙送り開始
	        Preference pfa1 = (Preference) this.getPreferenceScreen().findPreference("r_StartFeed_Key");
	        if (pfa1 != null) {
	        	pfa1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa1.setEnabled(true);
	        }
	        
	        //  AutoOff
	        try {
	        	ListPreference lpAutoOff = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaterAutoOff_Key");
	    		if (lpAutoOff != null) {
	    			lpAutoOff.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lpAutoOff.setEnabled(true);
	    			// Pushes the remote AutoOff value into the heater auto-off list row.
	    			listPreference_OnPreferenceChange(lpAutoOff, pref_remote.getString("AutoOff", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }

	        //*****************************
	        //  Nozzle Check
	        //*****************************
	        
	        //  初期化(すべて 表示単位 0)
	    	Preference pfN0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
	        if (pfN0 != null) {
	        	pfN0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
	    		pfN0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN0.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 3)
	    	Preference pfN3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
	        if (pfN3 != null) {
	        	pfN3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
	    		pfN3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN3.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 4)
	    	Preference pfN4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
	        if (pfN4 != null) {
	        	pfN4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
	    		pfN4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN4.setEnabled(true);
	        }
	        //  ノズルチェックプリント
	        Preference pf0 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheck_Key");
	        if (pf0 != null) {
	        	pf0.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
	        	pf0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0.setEnabled(true);
	        }

	        //  ノズルチェックプリントB
	        Preference pf0_2 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
	        if (pf0_2 != null) {
	        	// IO1 enables the second nozzle check only for ink set "2", using the value kept
	        	// from onCreate.
	        	if(inkSet.equals("2")){
	        		pf0_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
	        		pf0_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        		pf0_2.setEnabled(true);
	        	}
	        }
	        
	        //  モードプリント
	        Preference pf00 = (Preference) this.getPreferenceScreen().findPreference("r_ModePrint_Key");
	        if (pf00 != null) {
	        	pf00.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
	        	pf00.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00.setEnabled(true);
	        }
	        //  セットアップリスト
	        Preference pf00_2 = (Preference) this.getPreferenceScreen().findPreference("r_SetupList_Key");
	        if (pf00_2 != null) {
	        	pf00_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
	        	pf00_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_2.setEnabled(true);
	        }
	        //  パレットプリント
	        Preference pf00_3 = (Preference) this.getPreferenceScreen().findPreference("r_Palette_Key");
	        if (pf00_3 != null) {
	        	pf00_3.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
	        	pf00_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_3.setEnabled(true);
	        }

	        //  清掃
	        Preference pf1_1 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_1_Key");
	        if (pf1_1 != null) {
	        	pf1_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
	        	pf1_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_1.setEnabled(true);
	        }
	        //  キャッピング
	        Preference pf1_2 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_2_Key");
	        if (pf1_2 != null) {
	        	pf1_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
	        	pf1_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_2.setEnabled(true);
	        }
	        //  パージ
	        Preference pf1_3 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_3_Key");
	        if (pf1_3 != null) {
	        	pf1_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
	        	pf1_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_3.setEnabled(true);
	        }
	        //  ハードクリーニング
	        Preference pf1_4 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_4_Key");
	        if (pf1_4 != null) {
	        	pf1_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
	        	pf1_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_4.setEnabled(true);
	        }
	        // Cleaning row 7 comes before 5 and 6 here, the same order as in onCreate's IO1
	        // wiring.
	        Preference pf1_7 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_7_Key");
	        if (pf1_7 != null) {
	        	pf1_7.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_7));
	        	pf1_7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_7.setEnabled(true);
	        }
	        Preference pf1_5 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_5_Key");
	        if (pf1_5 != null) {
	        	pf1_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
	        	pf1_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_5.setEnabled(true);
	        }
	        Preference pf1_6 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_6_Key");
	        if (pf1_6 != null) {
	        	pf1_6.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_6));
	        	pf1_6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_6.setEnabled(true);
	        }
	        Preference pf1_8 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_8_Key");
	        if (pf1_8 != null) {
	        	pf1_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
	        	pf1_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_8.setEnabled(true);
	        }

	        //  プリンター状態
	        Preference pfStatus = (Preference) this.getPreferenceScreen().findPreference("r_PrinterStatus_Key");
	        if (pfStatus != null) {
	        	pfStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfStatus.setEnabled(true);
	        }
	        //  プリンタ制御
	        Preference pfCtl = (Preference) this.getPreferenceScreen().findPreference("r_PrinterCtl_Key");
	        if (pfCtl != null) {
	        	pfCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfCtl.setEnabled(true);
	        }
	        
	        //  設定画面への表示内容を選択肢表示
	        setPrefSummary();
	    }
    	else if(SerialNum.substring(0, 3).equals("HI3")){
    		
    		//  TelbeTra アプリ側SharePreferenceに登録
    		sp_edit.putString("r_UserType_Key",		pref_remote.getString("UserType", ""));
    		sp_edit.putString("r_PrintMode_Key", 	pref_remote.getString("PrintMode", ""));    		
    		sp_edit.putString("r_Effect_Key", 		pref_remote.getString("Effect", ""));
    		sp_edit.putString("r_VacuumFan_Key",	pref_remote.getString("VacuumFan", ""));
    		sp_edit.putString("r_LowSpeed_Key",	pref_remote.getString("LowSpeed", ""));
    		// Show-edges is copied only when RemoteVer is 6 or more, as in onCreate.
    		if(Integer.parseInt(remote_ver) >= 6){
    		    sp_edit.putString("r_ShowEdges_Key",	pref_remote.getString("ShowEdges", ""));
    		}
    		sp_edit.putString("r_OverWriteWait_Key",pref_remote.getString("OverWriteWait", ""));
    		sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
    		sp_edit.putString("r_TopEdge_Key",	pref_remote.getString("TopEdge", ""));
    		sp_edit.putString("r_EndEdge_Key",	pref_remote.getString("EndEdge", ""));
    		sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
    		sp_edit.putString("r_MultiLayer_Key",	pref_remote.getString("MultiLayer", ""));
    		sp_edit.putString("r_WhiteMaintenance_Key",	pref_remote.getString("WhiteMaintenance", ""));
    		
    		sp_edit.commit();
	    	
	        //*****************************
	        //  設定する機種の表示メニュー内容をModel専用のものにする
	        //*****************************
	        // メニュー内のすべて消去
	        clearPreferences();
	        // 表示メニューを設定
	        addPreferencesFromResource(R.layout.mymenu_row_426);
	        
	        //*****************************
	        //  以下 各Preferenceに対するイベントリスナー登録
	        //  表示するものだけ
	        //*****************************
	        		
	        //  プリンターの種類
	        try {
	        	ListPreference lp = (ListPreference) this.getPreferenceScreen().findPreference("r_UserType_Key");
	    		if (lp != null) {
		    	 	lp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp, pref_remote.getString("UserType", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  印刷モード
	        try {
	        	ListPreference lp2 = (ListPreference) this.getPreferenceScreen().findPreference("r_PrintMode_Key");
	    		if (lp2 != null) {
	    			lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp2.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp2, pref_remote.getString("PrintMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Effect
	        try {
	        	ListPreference lp3 = (ListPreference) this.getPreferenceScreen().findPreference("r_Effect_Key");
	    		if (lp3 != null) {
	    			lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp3.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp3, pref_remote.getString("Effect", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  送り込み調整
    		Preference pf = (Preference) this.getPreferenceScreen().findPreference("r_PF_Adjust_Key");
    		if (pf != null) {
    			pf.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf.setEnabled(true);
    		}
	    	
	        //  Vacuum Fan
	        try {
	        	ListPreference lp4 = (ListPreference) this.getPreferenceScreen().findPreference("r_VacuumFan_Key");
	    		if (lp4 != null) {
	    			lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp4.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp4, pref_remote.getString("VacuumFan", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  媒体設定
    		Preference pf0_3 = (Preference) this.getPreferenceScreen().findPreference("r_MediaSetting_Key");
    		if (pf0_3 != null) {
    			pf0_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf0_3.setEnabled(true);
    		}
	        
    		//  LowSPeed
	        try {
	        	ListPreference lpLow = (ListPreference) this.getPreferenceScreen().findPreference("r_LowSpeed_Key");
	    		if (lpLow != null) {
	    			lpLow.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lpLow.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lpLow, pref_remote.getString("LowSpeed", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  リモートのバージョンが 6 未満なら Show Edges は無効
	        if(Integer.parseInt(remote_ver) < 6){
	        	// Below RemoteVer 6 the show-edges row is only disabled; it gets no listener and
	        	// no value push.
	        	ListPreference lpEdge = (ListPreference) this.getPreferenceScreen().findPreference("r_ShowEdges_Key");
	    		if (lpEdge != null) {
	    			lpEdge.setEnabled(false);
	    		}
	        }else{
	        	//  Show Edges
		        try {
		        	ListPreference lpEdge = (ListPreference) this.getPreferenceScreen().findPreference("r_ShowEdges_Key");
		    		if (lpEdge != null) {
		    			lpEdge.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			    	 	lpEdge.setEnabled(true);
			    	 	// From RemoteVer 6 on, the row is wired and set to the remote ShowEdges
			    	 	// value.
			    	 	listPreference_OnPreferenceChange(lpEdge, pref_remote.getString("ShowEdges", ""));
		    		}
		        } catch (RuntimeException e) {		 
		        	e.printStackTrace();
		        }
	        }
	         
    		//  初期化 ユーザータイプ
	    	Preference pf6 = (Preference) this.getPreferenceScreen().findPreference("r_Init_Key");
    		if (pf6 != null) {
    			pf6.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
    			pf6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf6.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 回数
    		Preference pf2 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
    		if (pf2 != null) {
    			pf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf2.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 待ち時間
    		Preference pf3 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteWait_Key");
    		if (pf3 != null) {
    			pf3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf3.setEnabled(true);
    		}
    		
	        //  Header Travel
	        try {
	        	ListPreference lp5 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeadTravel_Key");
	    		if (lp5 != null) {
	    			lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp5.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp5, pref_remote.getString("HeadTravel", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Top Edge
	        try {
	        	ListPreference lpTopEdge = (ListPreference) this.getPreferenceScreen().findPreference("r_TopEdge_Key");
	    		if (lpTopEdge != null) {
	    			lpTopEdge.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lpTopEdge.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lpTopEdge, pref_remote.getString("TopEdge", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  End Edge
	        try {
	        	ListPreference lpEndEdge = (ListPreference) this.getPreferenceScreen().findPreference("r_EndEdge_Key");
	    		if (lpEndEdge != null) {
	    			lpEndEdge.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lpEndEdge.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lpEndEdge, pref_remote.getString("EndEdge", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        

	        //  Header Dump
	        try {
	        	ListPreference lp6 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaderDump_Key");
	    		if (lp6 != null) {
	    			lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp6.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp6, pref_remote.getString("HeaderDump", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Flashing
    		Preference pf4 = (Preference) this.getPreferenceScreen().findPreference("r_Flashing_Key");
    		if (pf4 != null) {
    			pf4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf4.setEnabled(true);
    		}
	    	
    		//  自動ヘッドクリーニング
	    	Preference pf5 = (Preference) this.getPreferenceScreen().findPreference("r_AutoCleaning_Key");
	        if (pf5 != null) {
	        	pf5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf5.setEnabled(true);
	        }
	        
            //  MultiLayer
	        try {
	        	ListPreference lp12mulit = (ListPreference) this.getPreferenceScreen().findPreference("r_MultiLayer_Key");
	    		if (lp12mulit != null) {
	    			lp12mulit.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp12mulit.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp12mulit, pref_remote.getString("MultiLayer", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	    	
	        //  バンク別白メンテ/ﾊﾞﾅｰ白メンテ
	        try {
	        	ListPreference lp12bank = (ListPreference) this.getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
	    		if (lp12bank != null) {
	    			lp12bank.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp12bank.setEnabled(true);
		    	 	// Pushes the remote WhiteMaintenance value. On HI3 this has no ink-set
		    	 	// condition.
		    	 	listPreference_OnPreferenceChange(lp12bank, pref_remote.getString("WhiteMaintenance", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        
	        //  UV SCAN 
	        Preference pfUV = (Preference)getPreferenceScreen().findPreference("r_UVScan_Key");
	        if (pfUV != null) {
	        	// UV scan is disabled below RemoteVer 6 and wired from 6 on, as in onCreate.
	        	if(Integer.parseInt(remote_ver) < 6){
	        		pfUV.setEnabled(false);
	        	}else{
	        		pfUV.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        		pfUV.setEnabled(true);
	        	}
	        }
	        
	        //*****************************
	        //  Nozzle Check
	        //*****************************
	        
	        //  初期化(すべて 表示単位 0)
	    	Preference pfN0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
	        if (pfN0 != null) {
	        	pfN0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
	    		pfN0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN0.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 3)
	    	Preference pfN3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
	        if (pfN3 != null) {
	        	pfN3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
	    		pfN3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN3.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 4)
	    	Preference pfN4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
	        if (pfN4 != null) {
	        	pfN4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
	    		pfN4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN4.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 5)
	    	Preference pfN5 = (Preference)getPreferenceScreen().findPreference("r_InitAll_5_Key");
	        if (pfN5 != null) {
	        	pfN5.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_5));
	    		pfN5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN5.setEnabled(true);
	        }
	        //  ノズルチェックプリント
	        Preference pf0 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheck_Key");
	        if (pf0 != null) {
	        	pf0.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
	        	pf0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0.setEnabled(true);
	        }
	        
	        //  ノズルチェックプリントB
	        Preference pf0_2 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
	        if (pf0_2 != null) {
	        	pf0_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
	        	pf0_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0_2.setEnabled(true);
	        }
	    	        
	        //  モードプリント
	        Preference pf00 = (Preference) this.getPreferenceScreen().findPreference("r_ModePrint_Key");
	        if (pf00 != null) {
	        	pf00.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
	        	pf00.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00.setEnabled(true);
	        }
	        //  セットアップリスト
	        Preference pf00_2 = (Preference) this.getPreferenceScreen().findPreference("r_SetupList_Key");
	        if (pf00_2 != null) {
	        	pf00_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
	        	pf00_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_2.setEnabled(true);
	        }
	        //  パレットプリント
	        Preference pf00_3 = (Preference) this.getPreferenceScreen().findPreference("r_Palette_Key");
	        if (pf00_3 != null) {
	        	pf00_3.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
	        	pf00_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_3.setEnabled(true);
	        }

	        //  清掃
	        Preference pf1_1 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_1_Key");
	        if (pf1_1 != null) {
	        	pf1_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
	        	pf1_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_1.setEnabled(true);
	        }
	        //  キャッピング
	        Preference pf1_2 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_2_Key");
	        if (pf1_2 != null) {
	        	pf1_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
	        	pf1_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_2.setEnabled(true);
	        }
	        //  パージ
	        Preference pf1_3 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_3_Key");
	        if (pf1_3 != null) {
	        	pf1_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
	        	pf1_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_3.setEnabled(true);
	        }
	        //  ハードクリーニング
	        Preference pf1_4 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_4_Key");
	        if (pf1_4 != null) {
	        	pf1_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
	        	pf1_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_4.setEnabled(true);
	        }
	        //  ブローイング
	        Preference pf1_5 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_5_Key");
	        if (pf1_5 != null) {
	        	pf1_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
	        	pf1_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_5.setEnabled(true);
	        }
	        //  ワイピング
	        Preference pf1_8 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_8_Key");
	        if (pf1_8 != null) {
	        	pf1_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
	        	pf1_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_8.setEnabled(true);
	        }

	        //  プリンター状態
	        Preference pfStatus = (Preference) this.getPreferenceScreen().findPreference("r_PrinterStatus_Key");
	        if (pfStatus != null) {
	        	pfStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfStatus.setEnabled(true);
	        }
	        //  スリープモード
	        Preference pfSleep = (Preference) this.getPreferenceScreen().findPreference("r_SleepMode_Key");
	        if (pfSleep != null) {
	        	pfSleep.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfSleep.setEnabled(true);
	        }
	        //  プリンタ制御
	        Preference pfCtl = (Preference) this.getPreferenceScreen().findPreference("r_PrinterCtl_Key");
	        if (pfCtl != null) {
	        	pfCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfCtl.setEnabled(true);
	        }
	        
	        //  設定画面への表示内容を選択肢表示
	        setPrefSummary();
	    }
    }

	// Removes every row the four layouts (mymenu_row_628, _628x, _628mp, _426) can hold, looked up
	// by key, and skips keys absent from the current layout, so that addPreferencesFromResource in
	// onCreateUpdate does not add a second copy of each row. A key added to a layout must be added
	// here too.
	private void clearPreferences() {
		Log.d("MyMenuActivity", "clearPreferences Start");
		String[] keys = {
				"r_UserType_Key", "r_PrintMode_Key", "r_Effect_Key", "r_VacuumFan_Key",
				"r_PlatenHeater_Key", "r_OverWriteCnt_Key", "r_OverWriteWait_Key", "r_HeadTravel_Key",
				"r_HeaderDump_Key", "r_CleaningMode_Key", "r_StickCheck_Key", "r_ObliqueCheck_Key",
				"r_StartFeed_Key", "r_PF_Adjust_Key", "r_MediaSetting_Key", "r_Init_Key",
				"r_Flashing_Key", "r_AutoCleaning_Key", "r_PaperOutPut_Key", "r_CutType_Key",
				"r_WaitHeat_Key", "r_RolledPaperSet_Key", "r_InitAll_0_Key", "r_InitAll_3_Key",
				"r_InitAll_4_Key", "r_InitAll_5_Key", "r_NozzleCheck_Key", "r_NozzleCheckB_Key",
				"r_ModePrint_Key", "r_SetupList_Key", "r_Palette_Key", "r_Cleaning_1_Key",
				"r_Cleaning_2_Key", "r_Cleaning_3_Key", "r_Cleaning_4_Key", "r_Cleaning_5_Key",
				"r_Cleaning_6_Key", "r_Cleaning_7_Key", "r_Cleaning_8_Key", "r_PrinterStatus_Key",
				"r_SleepMode_Key", "r_PrinterCtl_Key", "r_WhiteMaintenance_Key", "r_HeaterAutoOff_Key",
				"r_LowSpeed_Key", "r_ShowEdges_Key", "r_TopEdge_Key", "r_EndEdge_Key",
				"r_MultiLayer_Key", "r_UVScan_Key", "r_ObstacleDetection_Key" };
		// findPreference searches the whole screen, so each key that is present is found and
		// removed. Keys absent from the current layout return null and are skipped.
		for (String key : keys) {
			// prefTemp is a scratch field that is overwritten on every pass; setPrefSummary and
			// onActivityResult reuse it the same way.
			prefTemp = findPreference(key);
			if (prefTemp != null) {
				Log.d("MyMenuActivity", "removePreference : " + key);
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
	}

	/** プリファレンス表示内容設定 */
	private void setPrefSummary() {
		// Walks the rows of the model's layout in turn. For each row it finds, a false or missing
		// flag in pref_menu removes the row. A true flag keeps it and sets its summary: a decoded
		// value, a number with a unit, or a single space for rows that only open a screen or send
		// a command. The list values for UserType, PrintMode, Effect and VacuumFan come from sp;
		// most others come straight from pref_remote.
		Log.d("MyMenuActivity", "setPrefSummary Start");
		Log.d("MyMenuActivity", "setPrefSummary SerialNum:" + SerialNum);
		// Only the four known prefixes have branches here; any other serial leaves the screen
		// unchanged.
		if (SerialNum.substring(0, 3).equals("HH1")) {
			prefTemp = (Preference) findPreference("r_UserType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType), false)) {
					// The stored user type is zero-based: "0" shows r_Type_VJ followed by "1", and
					// "2" shows it followed by "3". The value must be a decimal integer for
					// parseInt.
					int i = Integer.parseInt(sp.getString("r_UserType_Key", ""));
					prefTemp.setSummary(getString(R.string.r_Type_VJ) +
							Integer.toString( i+1));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_PrintMode_Key");
			if (prefTemp != null) {
				// Print-mode text comes from valToText with id 332, which knows only 100, 101 and
				// 102. For example, "100" shows r_PrintMode_12, and any other number shows "-".
				if (pref_menu.getBoolean(getString(R.string.r_PrintMode), false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_PrintMode_Key", ""), 332));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_Effect_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Effect),
						false)) {
					// Effect uses id 310, where 0 to 6 and 8 have texts. "7", or any other number,
					// shows "-".
					prefTemp.setSummary(valToText(
							sp.getString("r_Effect_Key", ""), 310));
				} else
					getPreferenceScreen().removePreference(prefTemp);

			}
			prefTemp = (Preference) findPreference("r_PF_Adjust_Key");
			// Rows that have no value get a single space as their summary rather than none.
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PF_Adjust),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_VacuumFan_Key");
			if (prefTemp != null) {
				// Vacuum fan uses id 311, which covers 0 to 4.
				if (pref_menu.getBoolean(getString(R.string.r_VacuumFan),
						false))
					prefTemp.setSummary(valToText(
							sp.getString("r_VacuumFan_Key", ""), 311));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_MediaSetting_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_MediaSetting),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Init_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType) + " "
								+ getString(R.string.r_Init), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PlatenHeater_Key");
			if (prefTemp != null) {
				// The heater summary is r_unit_0 alone for "0"; otherwise it is the raw number
				// followed by r_unit_4, so "40" shows "40" plus r_unit_4. The flag key for this
				// row is r_Heater, not a name taken from the row key.
				if (pref_menu.getBoolean(getString(R.string.r_Heater),
						false)) {
					if (pref_remote.getString("PlatenHeater", "")
							.equals("0")) {
						prefTemp.setSummary(getString(R.string.r_unit_0));
					} else {
						prefTemp.setSummary(pref_remote.getString(
								"PlatenHeater", "")
								+ getString(R.string.r_unit_4));
					}
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");
			if (prefTemp != null) {
				// The count is shown as stored, with r_unit_6 appended; an empty value shows the
				// unit alone.
				if (pref_menu.getBoolean(
						getString(R.string.r_OverWriteCnt), false))
					prefTemp.setSummary((pref_remote.getString(
							"OverWriteCnt", ""))
							+ getString(R.string.r_unit_6));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteWait_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_DryingTime), false)) {
					// OverWriteWait is stored in tenths: "25" becomes 2.5 and shows "2.5" plus
					// r_unit_7. String.format uses the device locale, so the decimal separator can
					// be a comma. The flag key for this row is r_DryingTime.
					double d = (Double.parseDouble(pref_remote.getString(
							"OverWriteWait", "")) / 10.0);
					prefTemp.setSummary(String.format("%.1f", d)
							+ getString(R.string.r_unit_7));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeadTravel_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeadTravel), false)) {
					// Head travel maps "0", "1" and "2" to their texts. Anything else, including
					// "", keeps the "-" default.
					String message = "-";
					String info = pref_remote.getString("HeadTravel", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeadTravel_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeadTravel_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeadTravel_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeaderDump_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaderDump), false)) {
					// Header dump uses the same three-way mapping, read from the remote store
					// rather than sp.
					String message = "-";
					String info = pref_remote.getString("HeaderDump", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeaderDump_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaderDump_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeaderDump_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Flashing_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Flashing),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CleaningMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_CleaningMode), false)) {
					// The cleaning-mode summary reflects the remote store, so after a declined or
					// failed pick it still shows the old mode.
					String message = "-";
					String info = pref_remote.getString("CleaningMode", "");
					if (info.equals("0")) {
						message = getString(R.string.r_CleaningMode_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_CleaningMode_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_CleaningMode_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_AutoCleaning_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_AutoCleaning), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PaperOutPut_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PaperOutPut), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CutType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_CutType),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_WaitHeat_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_WaitHeat),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StickCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StickCheck), false)) {
					// Stick check and oblique check have two states, "0" and "1"; any other value
					// shows "-".
					String message = "-";
					String info = pref_remote.getString("StickCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_StickCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_StickCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ObliqueCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_ObliqueCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("ObliqueCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_ObliqueCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_ObliqueCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_RolledPaperSet_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_RolledPaperSet), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StartFeed_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StartFeed), false)) {
					// StartFeed is stored in hundredths: "150" becomes 1.50 and shows as "1.5"
					// plus r_unit_3. The value must be numeric for parseDouble.
					String info = pref_remote.getString("StartFeed", "");
					double d = Double.parseDouble(info) / 100.0;
					String message = String.format("%.1f", d);
					prefTemp.setSummary(message
							+ getString(R.string.r_unit_3));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_0_Key");
			if (prefTemp != null) {
				// The flag key is r_Init + " " + r_InitAll_0, the same text onCreate gives this
				// row as its title.
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_0), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ModePrint_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_ModePrint), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SetupList_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_SetupList), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Palette_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_Palette), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			// Maintenance flags use r_Maintenance + " " + the row name, matching the titles set at
			// wiring time.
			prefTemp = (Preference) findPreference("r_Cleaning_1_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_1), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_2_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_2), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_8_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_8), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// Printer status, sleep mode and control are each kept or removed on their own flag,
			// keyed by a single string.
			prefTemp = (Preference) findPreference("r_PrinterStatus_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PrinterStatus), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SleepMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_SleepMode), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterCtl_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrinterCtl),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
		}

		else if (SerialNum.substring(0, 3).equals("HQ1")) {
			// HQ1 branch: the same rows and rules as HH1, plus white maintenance and the second
			// nozzle check.
			prefTemp = (Preference) findPreference("r_UserType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType), false)) {
					int i = Integer.parseInt(sp
							.getString("r_UserType_Key", ""));
					prefTemp.setSummary(getString(R.string.r_Type_VJ)
							+ Integer.toString(i + 1));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_PrintMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrintMode),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_PrintMode_Key", ""), 332));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_Effect_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Effect),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_Effect_Key", ""), 310));
				} else
					getPreferenceScreen().removePreference(prefTemp);

			}
			prefTemp = (Preference) findPreference("r_PF_Adjust_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PF_Adjust),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_VacuumFan_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_VacuumFan),
						false))
					prefTemp.setSummary(valToText(
							sp.getString("r_VacuumFan_Key", ""), 311));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_MediaSetting_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_MediaSetting),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Init_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType) + " "
								+ getString(R.string.r_Init), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PlatenHeater_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Heater),
						false)) {
					if (pref_remote.getString("PlatenHeater", "")
							.equals("0")) {
						prefTemp.setSummary(getString(R.string.r_unit_0));
					} else {
						prefTemp.setSummary(pref_remote.getString(
								"PlatenHeater", "")
								+ getString(R.string.r_unit_4));
					}
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_OverWriteCnt), false))
					prefTemp.setSummary((pref_remote.getString(
							"OverWriteCnt", ""))
							+ getString(R.string.r_unit_6));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteWait_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_DryingTime), false)) {
					double d = (Double.parseDouble(pref_remote.getString(
							"OverWriteWait", "")) / 10.0);
					prefTemp.setSummary(String.format("%.1f", d)
							+ getString(R.string.r_unit_7));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeadTravel_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeadTravel), false)) {
					String message = "-";
					String info = pref_remote.getString("HeadTravel", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeadTravel_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeadTravel_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeadTravel_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeaderDump_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaderDump), false)) {
					String message = "-";
					String info = pref_remote.getString("HeaderDump", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeaderDump_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaderDump_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeaderDump_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Flashing_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Flashing),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CleaningMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_CleaningMode), false)) {
					String message = "-";
					String info = pref_remote.getString("CleaningMode", "");
					if (info.equals("0")) {
						message = getString(R.string.r_CleaningMode_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_CleaningMode_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_CleaningMode_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_AutoCleaning_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_AutoCleaning), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PaperOutPut_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PaperOutPut), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CutType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_CutType),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_WaitHeat_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_WaitHeat),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StickCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StickCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("StickCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_StickCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_StickCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ObliqueCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_ObliqueCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("ObliqueCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_ObliqueCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_ObliqueCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_RolledPaperSet_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_RolledPaperSet), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StartFeed_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StartFeed), false)) {
					String info = pref_remote.getString("StartFeed", "");
					double d = Double.parseDouble(info) / 100.0;
					String message = String.format("%.1f", d);
					prefTemp.setSummary(message
							+ getString(R.string.r_unit_3));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// White maintenance has texts for "0" and "1". Its flag decides whether it is shown
			// whatever the ink set; the ink set only affects the wiring in onCreate.
			prefTemp = (Preference) findPreference("r_WhiteMaintenance_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_WhiteMaintenance), false)) {
					String message = "-";
					String info = pref_remote
							.getString("WhiteMaintenance", "");
					if (info.equals("0")) {
						message = getString(R.string.r_WhiteMaintenance_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_WhiteMaintenance_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_0_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_0), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// The second nozzle check's flag key is r_TestPrint + " " + r_NozzleCheck_B. This
			// branch does not look at the ink set.
			prefTemp = (Preference) findPreference("r_NozzleCheckB_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck_B), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ModePrint_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_ModePrint), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SetupList_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_SetupList), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Palette_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_Palette), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			prefTemp = (Preference) findPreference("r_Cleaning_1_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_1), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_2_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_2), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_8_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_8), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterStatus_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PrinterStatus), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SleepMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_SleepMode), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterCtl_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrinterCtl),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
		}

		else if (SerialNum.substring(0, 3).equals("IO1")) {
			// IO1 branch: like HQ1 but without white maintenance and sleep mode, and with heater
			// auto-off and cleaning rows 6 and 7.
			prefTemp = (Preference) findPreference("r_UserType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType), false)) {
					int i = Integer.parseInt(sp
							.getString("r_UserType_Key", ""));
					prefTemp.setSummary(getString(R.string.r_Type_VJ)
							+ Integer.toString(i + 1));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_PrintMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrintMode),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_PrintMode_Key", ""), 332));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_Effect_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Effect),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_Effect_Key", ""), 310));
				} else
					getPreferenceScreen().removePreference(prefTemp);

			}
			prefTemp = (Preference) findPreference("r_PF_Adjust_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PF_Adjust),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_VacuumFan_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_VacuumFan),
						false))
					prefTemp.setSummary(valToText(
							sp.getString("r_VacuumFan_Key", ""), 311));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_MediaSetting_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_MediaSetting),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Init_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType) + " "
								+ getString(R.string.r_Init), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PlatenHeater_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Heater),
						false)) {
					if (pref_remote.getString("PlatenHeater", "")
							.equals("0")) {
						prefTemp.setSummary(getString(R.string.r_unit_0));
					} else {
						prefTemp.setSummary(pref_remote.getString(
								"PlatenHeater", "")
								+ getString(R.string.r_unit_4));
					}
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_OverWriteCnt), false))
					prefTemp.setSummary((pref_remote.getString(
							"OverWriteCnt", ""))
							+ getString(R.string.r_unit_6));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteWait_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_DryingTime), false)) {
					double d = (Double.parseDouble(pref_remote.getString(
							"OverWriteWait", "")) / 10.0);
					prefTemp.setSummary(String.format("%.1f", d)
							+ getString(R.string.r_unit_7));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeadTravel_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeadTravel), false)) {
					String message = "-";
					String info = pref_remote.getString("HeadTravel", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeadTravel_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeadTravel_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeadTravel_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeaderDump_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaderDump), false)) {
					String message = "-";
					String info = pref_remote.getString("HeaderDump", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeaderDump_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaderDump_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeaderDump_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Flashing_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Flashing),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CleaningMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_CleaningMode), false)) {
					String message = "-";
					String info = pref_remote.getString("CleaningMode", "");
					if (info.equals("0")) {
						message = getString(R.string.r_CleaningMode_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_CleaningMode_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_CleaningMode_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_AutoCleaning_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_AutoCleaning), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PaperOutPut_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PaperOutPut), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CutType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_CutType),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_WaitHeat_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_WaitHeat),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StickCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StickCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("StickCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_StickCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_StickCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ObliqueCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_ObliqueCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("ObliqueCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_ObliqueCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_ObliqueCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_RolledPaperSet_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_RolledPaperSet), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StartFeed_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StartFeed), false)) {
					String info = pref_remote.getString("StartFeed", "");
					double d = Double.parseDouble(info) / 100.0;
					String message = String.format("%.1f", d);
					prefTemp.setSummary(message
							+ getString(R.string.r_unit_3));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// Heater auto-off reads the remote "AutoOff" key and has texts for "0" and "1".
			prefTemp = (Preference) findPreference("r_HeaterAutoOff_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaterAutoOff), false)) {
					String message = "-";
					String info = pref_remote.getString("AutoOff", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeaterAutoOff_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaterAutoOff_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_0_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_0), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheckB_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck_B), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ModePrint_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_ModePrint), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SetupList_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_SetupList), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Palette_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_Palette), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			prefTemp = (Preference) findPreference("r_Cleaning_1_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_1), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_2_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_2), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// Each row here is handled on its own, so the order of cleaning rows 7, 5 and 6 does
			// not change the result.
			prefTemp = (Preference) findPreference("r_Cleaning_7_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_7), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_6_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_6), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_8_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_8), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterStatus_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PrinterStatus), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			prefTemp = (Preference) findPreference("r_PrinterCtl_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrinterCtl),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
		}
		

		else if (SerialNum.substring(0, 3).equals("HI3")) {
			// HI3 branch: no heater, cleaning-mode or check rows, but it handles low speed, edges,
			// multi-layer, white maintenance, UV scan and the fifth InitAll row.
			prefTemp = (Preference) findPreference("r_UserType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType), false)) {
					int i = Integer.parseInt(sp
							.getString("r_UserType_Key", ""));
					prefTemp.setSummary(getString(R.string.r_Type_VJ)
							+ Integer.toString(i + 1));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_PrintMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrintMode),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_PrintMode_Key", ""), 332));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_Effect_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Effect),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_Effect_Key", ""), 310));
				} else
					getPreferenceScreen().removePreference(prefTemp);

			}
			prefTemp = (Preference) findPreference("r_PF_Adjust_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PF_Adjust),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_VacuumFan_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_VacuumFan),
						false))
					prefTemp.setSummary(valToText(
							sp.getString("r_VacuumFan_Key", ""), 311));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_MediaSetting_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_MediaSetting),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// A remote LowSpeed of "0" shows r_LowSpeed_0 directly. Other values go through
			// valToText with id 334 using sp's copy; for example, "50" shows r_LowSpeed_1 plus
			// r_unit_1.
			prefTemp = (Preference) findPreference("r_LowSpeed_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_LowSpeed),
						false))
					if(pref_remote.getString("LowSpeed", "").equals("0"))
					{
						prefTemp.setSummary(getString(R.string.r_LowSpeed_0));
					}
					else
					{
						prefTemp.setSummary(valToText(sp.getString("r_LowSpeed_Key", ""), 334));
					}
					
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// Show-edges uses id 343 for 0, 1 and 2. Below RemoteVer 6 onCreate does not refresh
			// the value in sp, so this shows whatever sp last held, or "-" when it is empty.
			prefTemp = (Preference) findPreference("r_ShowEdges_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_ShowEdges),
						false))
					prefTemp.setSummary(valToText(sp.getString("r_ShowEdges_Key", ""), 343));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			prefTemp = (Preference) findPreference("r_Init_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType) + " "
								+ getString(R.string.r_Init), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			// HI3 shows the overwrite count from the remote store, even though onCreate's HI3
			// branch did not copy it into sp.
			prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_OverWriteCnt), false))
					prefTemp.setSummary((pref_remote.getString(
							"OverWriteCnt", ""))
							+ getString(R.string.r_unit_6));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteWait_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_DryingTime), false)) {
					double d = (Double.parseDouble(pref_remote.getString(
							"OverWriteWait", "")) / 10.0);
					prefTemp.setSummary(String.format("%.1f", d)
							+ getString(R.string.r_unit_7));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			prefTemp = (Preference) findPreference("r_HeadTravel_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeadTravel), false)) {
					String message = "-";
					String info = pref_remote.getString("HeadTravel", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeadTravel_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeadTravel_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeadTravel_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			// Top edge and end edge each have texts for "0" and "1"; any other value shows "-".
			prefTemp = (Preference) findPreference("r_TopEdge_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_TopEdge), false)) {
					String message = "-";
					String info = pref_remote.getString("TopEdge", "");
					if (info.equals("0")) {
						message = getString(R.string.r_TopEdge_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_TopEdge_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			prefTemp = (Preference) findPreference("r_EndEdge_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_EndEdge), false)) {
					String message = "-";
					String info = pref_remote.getString("EndEdge", "");
					if (info.equals("0")) {
						message = getString(R.string.r_EndEdge_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_EndEdge_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}		
			
			
			prefTemp = (Preference) findPreference("r_HeaderDump_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaderDump), false)) {
					String message = "-";
					String info = pref_remote.getString("HeaderDump", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeaderDump_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaderDump_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeaderDump_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Flashing_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Flashing),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			prefTemp = (Preference) findPreference("r_AutoCleaning_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_AutoCleaning), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			prefTemp = (Preference) findPreference("r_MultiLayer_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_MultiLayer), false)) {
					String message = "-";
					String info = pref_remote.getString("MultiLayer", "");
					if (info.equals("0")) {
						message = getString(R.string.r_MultiLayer_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_MultiLayer_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}	
			
			prefTemp = (Preference) findPreference("r_WhiteMaintenance_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_WhiteMaintenance), false)) {
					String message = "-";
					String info = pref_remote
							.getString("WhiteMaintenance", "");
					if (info.equals("0")) {
						message = getString(R.string.r_WhiteMaintenance_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_WhiteMaintenance_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// The UV-scan row is kept or removed on its flag alone; the version check only decides
			// whether it is enabled.
			prefTemp = (Preference) findPreference("r_UVScan_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_UVScan),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_0_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_0), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// InitAll_5 appears only in this branch.
			prefTemp = (Preference) findPreference("r_InitAll_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheckB_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck_B), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ModePrint_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_ModePrint), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SetupList_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_SetupList), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Palette_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_Palette), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			prefTemp = (Preference) findPreference("r_Cleaning_1_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_1), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_2_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_2), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_8_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_8), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterStatus_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PrinterStatus), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SleepMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_SleepMode), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterCtl_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrinterCtl),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
		
		}
	}

    /**
     * Turns a stored list value into display text for one kind of list, chosen by internalID: 310
     * effect, 311 vacuum fan, 332 print mode, 334 low speed, 343 show edges. An empty value gives
     * "-", and "-" is returned unchanged. A number outside the kind's cases gives "-", and an id
     * with no branch returns null.
     */
    public String valToText(String val, int internalID) {
        Log.d("MyMenuActivity", "valToText Start");

        Log.d("MyMenuActivity", "  val        : " + val);
        Log.d("MyMenuActivity", "  internalID : " + String.valueOf(internalID));

        String retData = null;

        // Empty means the remote store had no value. "-" is returned before parseInt is reached.
        if(val.equals("")) {
            retData = "-";
            return retData;
        }

        // A value that is already "-" is passed back as it is, also before any parsing.
        if(val.equals("-")) {
            retData = val;
            return retData;
        }

        //内部IDで分岐
        //印刷効果
        if(internalID == 310) {
            // Example: val "3" with id 310 gives r_Effect_3, while "7" has no case and gives "-".
            switch (Integer.parseInt(val)) {
                case 0: retData = getString(R.string.r_Effect_0); break;
                case 1: retData = getString(R.string.r_Effect_1); break;
                case 2: retData = getString(R.string.r_Effect_2); break;
                case 3: retData = getString(R.string.r_Effect_3); break;
                case 4: retData = getString(R.string.r_Effect_4); break;
                case 5: retData = getString(R.string.r_Effect_5); break;
                case 6: retData = getString(R.string.r_Effect_6); break;
                case 8: retData = getString(R.string.r_Effect_8); break;
                default: retData ="-"; break;
            }
        }

        //真空ファンの強さ
        if(internalID == 311) {
            switch (Integer.parseInt(val)) {
                case 0: retData = getString(R.string.r_VacuumFan_0); break;
                case 1: retData = getString(R.string.r_VacuumFan_1); break;
                case 2: retData = getString(R.string.r_VacuumFan_2); break;
                case 3: retData = getString(R.string.r_VacuumFan_3); break;
                case 4: retData = getString(R.string.r_VacuumFan_4); break;
                default: retData = "-"; break;
            }
        }

        //印刷モード3種類
        if(internalID == 332) {
            switch (Integer.parseInt(val)) {
                // Print-mode values are 100 to 102; "101" gives r_PrintMode_13.
                case 100: retData = getString(R.string.r_PrintMode_12); break;
                case 101: retData = getString(R.string.r_PrintMode_13); break;
                case 102: retData = getString(R.string.r_PrintMode_14); break;
                default: retData = "-"; break;
            }
        }

        //印刷速度
        if(internalID == 334) {
            // Low-speed values 100, 50 and 25 map to r_LowSpeed_0, _1 and _2. "0" has no case
            // here, which is why setPrefSummary handles it before calling.
            switch (Integer.parseInt(val)) {
                case 100: retData = getString(R.string.r_LowSpeed_0); break;
                case 50: retData = getString(R.string.r_LowSpeed_1); break;
                case 25: retData = getString(R.string.r_LowSpeed_2); break;
                default: retData = "-"; break;
            }

            //API v11以上
            Log.d("MyMenuActivity", "  API version: " + String.valueOf(Build.VERSION.SDK_INT));
            // On API 11 and above, a recognised value other than r_LowSpeed_0 gets r_unit_1
            // appended. For example, "25" gives r_LowSpeed_2 plus r_unit_1, while "100" stays
            // r_LowSpeed_0.
            if(Build.VERSION.SDK_INT >= 11) {
                if(!retData.equals("-") && !retData.equals(getString(R.string.r_LowSpeed_0))) {
                    retData = retData + getString(R.string.r_unit_1);
                }
            }
        }

        //画像エッジ
        if(internalID == 343) {
            // Show edges: 0, 1 and 2 map to r_ShowEdges_0, _1 and _2.
            switch (Integer.parseInt(val)) {
                case 0: retData = getString(R.string.r_ShowEdges_0); break;
                case 1: retData = getString(R.string.r_ShowEdges_1); break;
                case 2: retData = getString(R.string.r_ShowEdges_2); break;
                default: retData = "-"; break;
            }
        }

        Log.d("MyMenuActivity", "  retData    : " + retData);
        // null reaches the caller only for an id that has no branch; setSummary then shows no
        // summary.
        return retData;
    }

    //更新前の確認ダイアログ
    private void updateDialogShow(final int mode, final String info) {
        // Asks Yes or No before a list pick is sent. Yes calls setupInfo with the mode and the
        // value wrapped in a one-element array. No closes the dialog and sends nothing, and
        // because the change listener returned false, the row still shows the old value.
        Log.d("MyMenuActivity", "updateDialogShow Start");

        new AlertDialog.Builder(this)
                .setTitle(R.string.r_Confirm)
                .setMessage(R.string.r_UpdateConfirm)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The array built here is the info that setupInfo logs and passes to
                        // remoteExecCmd unchanged.
                        MyMenuActivity.this.setupInfo(mode, new String[] {info});
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // Empty handler: the dialog closes on its own after a button click.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                // ハードウェアキーでの中止を不可にする
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog,
                            int keyCode, KeyEvent event) {
                        boolean back = false;

                        // Back and search return true, which marks the key as handled, so neither
                        // of them cancels the dialog. Every other key returns false and keeps its
                        // normal handling.
                        if ((KeyEvent.KEYCODE_SEARCH == keyCode)
                                || (KeyEvent.KEYCODE_BACK == keyCode)) {
                            back = true;
                        }

                        return back;
                    }
                })

                // 表示
                .show();
    }

    //各種変更処理
    private void setupInfo(final int mode, final String[] info) {
        // Runs one remote command without blocking the UI. It shows a progress dialog, then a
        // worker thread chooses real or demo mode, sends the command, picks a message, and
        // refetches the panel on success. The worker then posts two runnables: one handles the
        // result, the other closes the dialog. Callers are listeners and dialogs on the UI thread,
        // so the Handler created here posts back to that thread.
        Log.d("MyMenuActivity", "setupInfo Start");
        Log.d("MyMenuActivity", "  mode   :" + String.valueOf(mode));

        // Logs each data item. A null info, as sent by test prints and REMOTE_START, is logged as
        // such.
        if(info != null) {
            for (int i = 0; i < info.length; i++) {
                Log.d("MyMenuActivity", "  setInfo:" + info[i]);
            }
        }else {
            Log.d("MyMenuActivity", "  setInfo:null");
        }

        //インフォメーションプログレスダイアログ
        final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(MyMenuActivity.this, getString(R.string.r_msg_0));
        // The dialog is shown before the thread starts and is dismissed only by the last runnable
        // the thread posts.
        connectProgressDialog.show();

        // Each call creates a new Handler and replaces the field. The worker reads the field when
        // it posts, so it may use a later call's handler, which is bound to the same UI thread.
        handler = new Handler();
        new Thread(new Runnable() {
            // message is written by the worker and read by the posted runnable. It is posted after
            // the last write, so the runnable sees the final text.
            String message = "";
            @SuppressLint("WorldReadableFiles")
			public void run() {
                // コンテキスト設定
                remoteCommon.mContext = getApplicationContext();

                // シリアル設定
                remoteCommon.mSerial = SerialNum;

                //接続フラグの取得
                SharedPreferences settings_connect  = getSharedPreferences("connect", 0);
                // connectFlg "0" or "1" selects the connection type. It is final so the posted
                // runnable can read it.
                final String connectFlg = settings_connect.getString("connectFlg", "");

                //デモフラグ
                String demoFlg = "0";
                SharedPreferences settings = getSharedPreferences("Demo", 0);
                // The demo flag comes from the Demo store: one key for connection "0", and one key
                // per printer name for connection "1". For any other connectFlg it stays "0", and
                // the real command is used.
                if(connectFlg.equals("0")) {
                    demoFlg = settings.getString("DemoFlg_VSM", "0");
                }else if(connectFlg.equals("1")) {
                    demoFlg = settings.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
                }
                Log.d("MyMenuActivity", "  デモフラグ：" + demoFlg);

                // リモートコマンド実行
                if(demoFlg.equals("0")) {
                    // Real command: the mode, the connection address and activation code, and the
                    // data array. The code it returns drives every branch below.
                    intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
                }else if(demoFlg.equals("1")) {
                    // The demo variant takes the same arguments. Any demo value other than "0" or
                    // "1" runs no command, and intRetCode keeps its last value.
                    intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);

                    //直接接続のデモ時は戻り値を-12にする
                    if(connectFlg.equals("1")) {
                        // A demo over a direct connection always ends with -12, whatever the demo
                        // call returned. Because connectFlg is "1", this later produces the
                        // r_msg_66 toast and RESULT_OK.
                        intRetCode = -12;
                    }
                }

                Log.d("MyMenuActivity", String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
                Log.d("MyMenuActivity", String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

                // リターン値判定処理
                if(connectFlg.equals("1")) {
                    // A direct connection always shows r_msg_66, whatever the code. Other
                    // connection types get a message chosen by mode, return code and the
                    // connection flag parsed as an integer.
                    message = getString(R.string.r_msg_66);
                }else {
                    message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
                }

                // A positive code means the command was accepted. Only then is the panel state
                // fetched again, so that the rebuild can show the new values.
                if (intRetCode > 0) {
                    //パネル情報の再取得
                    if(demoFlg.equals("0")) {
                        remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
                    }else if(demoFlg.equals("1")) {
                        remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
                    }

                    //現状取得ができていない場合
                    if (put.getInt("resultFlg", 0) != 1) {
                        // If the panel fetch leaves resultFlg anything other than 1, r_msg_29
                        // replaces the success message, even though the command itself succeeded.
                        message = getString(R.string.r_msg_29);
                    }
                }

                // リターン値に応じた処理
                handler.post(new Runnable() {
                    // Runs on the UI thread after the worker finishes. A positive code gives a
                    // toast, a rebuild through putPreference, and a reset of the remote mode.
                    // Codes -10 to -13 reset the remote mode, then show either the retry dialog
                    // (for -12 on connection "0") or a toast and set RESULT_OK. Any other code
                    // only shows a toast.
                    public void run() {
                        // メッセージのログ出力
                        if (message.length() > 0) {
                            Log.d("MyMenuActivity", "message:" + message);
                        }else {
                            Log.d("MyMenuActivity", "message:empty");
                        }

                        Log.d("MyMenuActivity", String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
                        // Example: a print-mode change returns 1. The toast shows, putPreference
                        // rebuilds the rows from the refreshed remote store, and resetRemoteMode
                        // receives 1.
                        if (intRetCode > 0) {	//-->コマンド送信成功の場合
                            // ポップアップ表示
                            if (message.length() > 0) {
                                Toast.makeText(MyMenuActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }

                            //処理終了後、画面を更新する
                            putPreference();

                            //リモートモードのリセット
                            remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

                        } else if ( (intRetCode == -10)		//-->コマンド送信失敗の場合
                                || (intRetCode == -11)
                                || (intRetCode == -12)
                                || (intRetCode == -13) ) {
                            //リモートモードのリセット
                            remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

                            // Only -12 on connection "0" offers a retry. A -12 on the direct
                            // connection, such as in the direct demo, goes to the toast and
                            // RESULT_OK instead.
                            if ( (intRetCode == -12) && (connectFlg.equals("0")) ) {
                                // The dialog shows the message chosen above for this mode and
                                // code.
                                remoteStartDialogShow(message);
                            } else {
                                if (message.length() > 0) {
                                    Toast.makeText(MyMenuActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                }

                                //呼び出し元へ結果を返す
                                setResult(RESULT_OK, getIntent());
                            }
                        } else {
                            // その他の失敗時はメッセージのみ表示
                            if (message.length() > 0) {
                                // Codes 0, -1 to -9, and anything below -13 neither reset the
                                // remote mode nor set a result.
                                Toast.makeText(MyMenuActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                // インフォメーションダイアログ終了
                handler.post(new Runnable() {
                    // Posted after the result runnable, so the handler runs the two in that order
                    // and the dialog closes after the toast and the rebuild.
                    public void run() {
                        // インフォメーションダイアログクローズ
                        connectProgressDialog.dismiss();
                    }
                });

            }
        }).start();
    }

    //接続失敗時の再実行確認用ダイアログ
    private void remoteStartDialogShow(final String message) {
        // Offers a retry after -12 on connection "0". Yes sends REMOTE_START with no data through
        // setupInfo, whose result goes through the same branches, so another -12 can open this
        // dialog again. No does nothing.
        Log.d("MyMenuActivity", "remoteStartDialogShow Start");

        new AlertDialog.Builder(this)
                .setTitle(R.string.r_Confirm)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       // Only the start command is sent here; the setting that failed is not sent
                       // again.
                       MyMenuActivity.this.setupInfo(1001, null);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                // ハードウェアキーでの中止を不可にする
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        boolean back = false;

                        if ((KeyEvent.KEYCODE_SEARCH == keyCode)
                                || (KeyEvent.KEYCODE_BACK == keyCode)) {
                            back = true;
                        }

                        return back;
                    }
                })

                // 表示
                .show();
    }

    //シリアル番号に応じて画面を更新する
    private void putPreference() {
        // Refreshes the screen after a successful command. All four known prefixes lead to
        // onCreateUpdate, which branches on the prefix itself; any other serial gets no refresh.
        Log.d("MyMenuActivity", "putPreference Start");

        if(SerialNum.substring(0, 3).equals("HH1")) {
            onCreateUpdate();
        }else if(SerialNum.substring(0, 3).equals("HI3")) {
            onCreateUpdate();
        }else if(SerialNum.substring(0, 3).equals("HQ1")) {
            onCreateUpdate();
        }else if(SerialNum.substring(0, 3).equals("IO1")) {
            onCreateUpdate();
        }
    }

    //リスト変更制御（リスト変更による保存処理等）
    private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue){
        // Sets a list row's selected value from a remote value. The cast requires a
        // ListPreference, so the callers wrap this call in a try block. setValue persists the
        // string under the row's key in the default store.
        Log.d("MyMenuActivity", "listPreference_OnPreferenceChange Start");

        //変更の保存
        ((ListPreference ) preference).setValue(String.valueOf(newValue));

        // No caller uses this result: the method is private and every call ignores it.
        return true;
    }

    //アクティビティからの戻り（終了時の制御）
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles returns from sub-screens. On RESULT_OK, four request codes each update one row's
        // summary from the remote store. The edit screen (code 100) triggers a full rebuild unless
        // it returned -2. A -2 result from any screen passes -2 to this screen's caller and closes
        // this screen.
        Log.d("MyMenuActivity", "onActivityResult Start");
        Log.d("MyMenuActivity", "  requestCode:" + requestCode);
        Log.d("MyMenuActivity", "  resultCode:" + resultCode);

        //数値セットのプリファレンスの場合、Summaryを変更する
        if ((requestCode == 2305) && (resultCode == RESULT_OK)) {
            // MyMenuのプリファレンスをFindする
            prefTemp = (Preference) findPreference("r_PlatenHeater_Key");

            if (prefTemp != null) {
                // Same heater rule as in setPrefSummary: "0" shows r_unit_0; any other value shows
                // the number plus r_unit_4.
                if(pref_remote.getString("PlatenHeater", "").equals("0")) {
                    prefTemp.setSummary(getString(R.string.r_unit_0));
                }else {
                    prefTemp.setSummary(pref_remote.getString("PlatenHeater", "") + getString(R.string.r_unit_4));
                }
            }
        }else  if ((requestCode == 2207) && (resultCode == RESULT_OK)) {
            // MyMenuのプリファレンスをFindする
            prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");

            if (prefTemp != null) {
                // The count is shown as stored, plus r_unit_6.
                prefTemp.setSummary(pref_remote.getString("OverWriteCnt","") + getString(R.string.r_unit_6));
            }
        }else if ((requestCode == 2226) && (resultCode == RESULT_OK)) {
            // MyMenuのプリファレンスをFindする
            prefTemp = (Preference) findPreference("r_StartFeed_Key");

            if (prefTemp != null) {
                String tmp = pref_remote.getString("StartFeed","");
                double tmpTest = Double.parseDouble(tmp);
                // Example: StartFeed "250" gives 2.5 and shows "2.5" plus r_unit_3.
                prefTemp.setSummary(String.format("%.1f", tmpTest / 100) + getString(R.string.r_unit_3));
            }

        }else  if ((requestCode == 2208) && (resultCode == RESULT_OK)) {
            // MyMenuのプリファレンスをFindする
            prefTemp = (Preference) findPreference("r_OverWriteWait_Key");

            if (prefTemp != null) {
                String tmp = pref_remote.getString("OverWriteWait","");

                double tmpTest = Double.parseDouble(tmp);
                // Tenths again: "30" becomes 3.0 and shows "3.0" plus r_unit_7.
                tmpTest = tmpTest / 10;

                prefTemp.setSummary(String.format("%.1f", tmpTest) + getString(R.string.r_unit_7));
            }
        }else  if ((requestCode == 100) && (resultCode != -2)) {	//編集から戻った場合
            // Returning from the edit screen with any result except -2 rebuilds the screen, so
            // rows whose flags changed appear or disappear.
            onCreateUpdate();
        }

        // This check runs after the branches above. An edit-screen return of -2 therefore skips
        // the rebuild and only closes. A heater return of -2 is not RESULT_OK, so it also only
        // closes.
        switch (resultCode) {
            //トップ画面へ戻す
            case -2 :
                // Passes -2 on with no data, then closes this screen.
                setResult(-2, null);
                finish();
                break;
        }
    }

    //ボタン押下
    @Override
    public void onClick(View v) {
        // Handles the three active header buttons. Home closes with -2. Edit opens the menu edit
        // screen under request code 100. Update refetches the panel on a worker thread and then
        // rebuilds.
        Log.d("MyMenuActivity", "onClick Start");

        Intent intentMenu = getIntent();

        int viewId = v.getId();
        if(viewId == R.id.homeBtn) {
            //設定を行わずにホームへ戻る場合
            setResult(-2, null);
            // Home closes without sending anything; -2 is also the value onActivityResult passes
            // upward.
            finish();
        }else if(viewId == R.id.editBtn) {
            // Edit gets the same four extras as the other sub-screens, plus Menu MYMenuEdit. Its
            // return is handled in onActivityResult under code 100.
            Intent intent = new Intent(getApplicationContext(), MyMenuEditActivity.class);
            intent.putExtra("Menu", "MYMenuEdit");
            intent.putExtra("SERIAL_NUM", intentMenu.getStringExtra("SERIAL_NUM"));
            intent.putExtra("PRINTER_NAME", intentMenu.getStringExtra("PRINTER_NAME"));
            intent.putExtra("ACTIVE_CODE", intentMenu.getStringExtra("ACTIVE_CODE"));
            intent.putExtra("RemoteIP", intentMenu.getStringExtra("RemoteIP"));
            startActivityForResult(intent, 100);
        }else if(viewId == R.id.updateBtn) {
            // ハンドラ
            handler = new Handler();

            //情報取得中ダイアログ表示
            final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(MyMenuActivity.this, getString(R.string.r_msg_0));
            // Progress dialog for the panel fetch, closed by the last runnable the thread posts.
            connectProgressDialog.show();

            // 接続処理はスレッドを起こして行う
            new Thread(new Runnable() {
                @SuppressLint("WorldReadableFiles")
				public void run() {
                    // コンテキスト設定
                    remoteCommon.mContext = getApplicationContext();

                    // シリアル設定
                    remoteCommon.mSerial = SerialNum;

                    //接続フラグの取得
                    SharedPreferences settings_connect  = getSharedPreferences("connect", 0);
                    // Same connection and demo-flag lookup as setupInfo, but no command is sent;
                    // only the panel state is fetched.
                    String connectFlg = settings_connect.getString("connectFlg", "");

                    //デモフラグ
                    String demoFlg = "0";
                    SharedPreferences settings = getSharedPreferences("Demo", 0);
                    if(connectFlg.equals("0")) {
                        demoFlg = settings.getString("DemoFlg_VSM", "0");
                    }else if(connectFlg.equals("1")) {
                        demoFlg = settings.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
                    }
                    Log.d("MyMenuActivity", "  デモフラグ：" + demoFlg);

                    //パネル情報の再取得
                    if(demoFlg.equals("0")) {
                        // The fetch uses a new RemoteCommon rather than the shared static one,
                        // whose mContext and mSerial were set just above.
                        new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
                    }else if(demoFlg.equals("1")) {
                        new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
                    }

                    //現状取得ができていない場合
                    handler.post(new Runnable() {
                        public void run() {
                            // アラートポップアップ表示
                            if (put.getInt("resultFlg", 0) != 1) {
                                Toast.makeText(MyMenuActivity.this.getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    //画面の更新
                    handler.post(new Runnable() {
                        public void run() {
                            // Rebuilds from whatever the remote store now holds. It is posted
                            // after the toast runnable, so it runs after it.
                            onCreateUpdate();
                        }
                    });

                    // インフォメーションダイアログ終了
                    handler.post(new Runnable() {
                        // Posted last, so the dialog closes after the rebuild.
                        public void run() {
                            // インフォメーションダイアログクローズ
                            connectProgressDialog.dismiss();
                        }
                    });

                }
            }).start();
        }
    }

    //キー押下（戻るボタンの制御）
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK with an empty intent and closes the screen, unlike home, which
        // returns -2.
        Log.d("MyMenuActivity", "onKeyDown Start");

        //戻るボタン押下時
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }

        // super.onKeyDown is never called, so Activity.onKeyDown's own handling does not run for
        // any key; back is handled only by the finish above.
        return false;
    }

    //Activity終了時要求
    @Override
    protected void onDestroy() {
        // After the framework's teardown, clears images, backgrounds and text throughout the view
        // tree under mymenu_list.
        Log.d("MyMenuActivity", "onDestroy Start");
        super.onDestroy();

        // The recursive clean starts at the list container of the layout set in onCreate.
        cleanupView(findViewById(R.id.mymenu_list));
    }

    //メモリ解放
    public static final void cleanupView(View view) {

        // Recursively drops drawables and text from a view and all of its descendants. ImageButton
        // is checked before ImageView, but both branches clear the image the same way, so the
        // order does not change the result.
        if (view instanceof ImageButton) {
            ImageButton ib = (ImageButton) view;
            ib.setImageDrawable(null);
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            iv.setImageDrawable(null);
        } else if (view instanceof SeekBar) {
            SeekBar sb = (SeekBar) view;
            // Seek bars lose both their track drawable and their thumb drawable.
            sb.setProgressDrawable(null);
            sb.setThumb(null);
        } else if (view instanceof TextView) {
            TextView iv = (TextView) view;
            // Every TextView subclass, including buttons and edit fields, loses its text.
            iv.setText(null);
        }

        // Runs for every view, whatever its type, before its children are visited.
        view.setBackgroundDrawable(null);

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            // The child count is read once, and the loop recurses depth first into each child.
            int nChildCount = vg.getChildCount();
            for (int i = 0; i < nChildCount; ++i) {
                cleanupView(vg.getChildAt(i));
            }
        }
    }

}
