package com.TelbeTra;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import com.PeldaVio.RemoteCommon;

/**
 * Settings screen whose list preferences never save a picked value directly. Each change is passed
 * to updateDialogShow with one of the int codes below, chosen by the preference key.
 */
public class MyMenuActivity extends PreferenceActivity implements View.OnClickListener {

    private static final String TAG = "MyMenuActivity";
    /**
     * These static fields are shared by every instance of this activity. sp must be assigned
     * before the listener below runs, because the listener reads it on every change.
     */
    static SharedPreferences pref_menu;
    static RemoteCommon remoteCommon = new RemoteCommon();
    /**
     * Holds -1 until a return code is stored.
     */
    static int intRetCode = -1;

    static SharedPreferences pref_remote;
    String remote_ver;

    // メニュー画面-開始
    final static int MY_MENU = 100;
    final static int REMOTE_START = 1001;

    // 各設定メニュー
    final static int USER_DEF_W = 2301;
    final static int PRINT_MODE_W = 2302;
    final static int EFFECT_W = 2303;
    final static int PLATEN_HEATER_W = 2305;
    final static int VACUUM_FAN_W = 2307;
    final static int HEAD_TRAVEL_W = 2213;
    final static int HEADER_DUMP_W = 2216;
    final static int STICK_CHECK_W = 2212;
    final static int OBLIQUE_CHECK_W = 2214;
    final static int LOW_SPEED_W = 2220;
    final static int TOP_EDGE_W = 2221;
    final static int END_EDGE_W = 2222;
    final static int MULTI_LAYER_W = 2223;
    final static int WHITE_MAINTENANCE_W = 2224;
    final static int SHOW_EDGES_W = 2225;
    final static int START_FEED_W = 2226;
    final static int HEATER_AUTO_OFF_W = 2227;
    final static int OBSTACLE_DETECTION_W = 2228;
    final static int MEDIA_WIDTH_W = 2210;

    final static int WAITHEAT_W = 2206;
    final static int OVERWRITE_CNT_W = 2207;
    final static int OVERWRITE_WAIT_W = 2208;

    // 各印刷テストメニュー
    final static int TEST_DRAW_NOZZLE = 2001;   // 複数ノズルチェックパターン印刷
    final static int TEST_DRAW_MODE = 2002;
    final static int TEST_DRAW_NOZZLE_B = 2003; // BWノズルチェックパターン印刷
    final static int TEST_DRAW_PALETTE = 2010;  // カラーパレット印刷

    // その他メニュー
    final static int TEST_DRAW_SET = 2005;

    final static int CLEANING_SMALL_V3 = 2323;  // Small(V3)
    final static int CLEANING_NORMAL_V3 = 2324;  // Normal(V3)
    final static int CLEANING_STRONG_V3 = 2325;  // Strong(V3)
    final static int CLEANING_SMALL_FILLER_V3 = 2326;  // Small(Filler)(V3)
    final static int RESET_WASTE_INK = 2020;
    final static int PAPER_ADJUST = 2400;  // 紙送り量調整

    final static int INIT_W =  2317;

    final static int CLEANING_MODE_0_W =  2331;
    final static int CLEANING_MODE_1_W =  2332;
    final static int CLEANING_MODE_2_W =  2333;

    static String ip;
    static String act;

    static SharedPreferences sp;
    static SharedPreferences.Editor sp_edit;

    private SharedPreferences put;
    private String SerialNum = "";
    static Preference prefTemp;

    Handler handler;

    private String inkSet;

    //リストの変更時の設定は以下のリスナーを使う
    private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        // Handles every list preference this listener is attached to. Each such preference needs a
        // key, since equals is called on getKey() and a null key would throw.
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d(TAG, "onPreferenceChange Start");

            // Keys are tested in order and only the first match runs. A key with no branch here,
            // or PLATEN_HEATER_W's setting, which has none, opens no dialog but is still refused
            // by the false return.
            if (preference.getKey().equals("r_UserType_Key")) {
                Log.d(TAG, "変更(UserType):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_UserType_Key", ""));

                // The dialog opens only when the choice differs from the stored string, so picking
                // the current entry again does nothing. String.valueOf turns a null newValue into
                // "null" instead of throwing.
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
                    // Only "0", "1" and "2" map to a code (2331, 2332, 2333). Any other value
                    // opens no dialog, even though it differs from the stored one.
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
            // Returning false tells the preference framework not to persist newValue, so the list
            // keeps its stored value. Any save has to happen on the dialog path, not here.
            return false;
        }
    };

}
