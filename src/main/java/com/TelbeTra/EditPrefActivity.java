/*
 * Shows one remote printer's stored settings, or its ink and waste-tank status, as an Android
 * preference screen. All values come as strings from a per-serial SharedPreferences file named
 * from the SERIAL_NUM extra plus "_remote". onCreate copies some of them into the default
 * SharedPreferences so list rows open on the stored choice, then setPrefSummary or
 * setPrefSummary_PrinterStatus writes titles and summaries and removes rows by serial prefix and
 * simpleFlg. Tapping a row opens a child screen, while a changed list row is confirmed and then
 * sent from a worker thread through a static RemoteCommon, with the outcome handled back on the UI
 * thread. After a successful send, or after the update button reloads data, the mirrored values
 * and summaries are rebuilt, and results from child screens decide whether to redraw or to pass -2
 * up and finish.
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

import java.util.ArrayList;

/**
 * Keeps the launch extras and the preference stores in fields that every summary routine reads. It
 * is also the click listener for the home and update buttons, which onCreate wires to onClick.
 */
public class EditPrefActivity extends PreferenceActivity implements View.OnClickListener {

    private static final String TAG = "EditPrefActivity";

    /**
     * Created on the UI thread just before each worker thread starts, so the runnables the worker
     * posts run on the UI thread. Each new send or refresh replaces it.
     */
    Handler handler;

    /**
     * A single RemoteCommon shared by every instance because the field is static. setupInfo sets
     * its context and serial on the worker thread before each command and reads its messages
     * afterwards.
     */
    static RemoteCommon remoteCommon = new RemoteCommon();
    /**
     * Static result of the last remote command. The worker thread in setupInfo writes it and the
     * runnable posted back to the UI thread reads it: above zero counts as success, and -10 to -13
     * lead to a remote-mode reset. It starts at -1.
     */
    static int intRetCode = -1;
    /**
     * Printer address and activation code, taken from the RemoteIP and ACTIVE_CODE extras. They
     * are static, so the newest onCreate sets them for all instances, and every RemoteCommon call
     * receives both.
     */
    static String ip, act;
    /**
     * The "put" store. After a panel reload, setupInfo and the update button read its resultFlg
     * and show r_msg_29 whenever the value is not 1.
     */
    private SharedPreferences put;

    /**
     * Menu extra from the launch intent. "Setup" and "PrinterStatus" choose the layout, the header
     * texts and the summary routine in onCreate, and the value is read without a null check.
     */
    private String menu;
    /**
     * Serial number from the launch intent. Its first three characters select layouts, hidden
     * rows, ink parsing and refresh rules throughout, so it needs at least three characters or
     * substring throws.
     */
    String SerialNum;
    /**
     * Default SharedPreferences that backs the ListPreference rows. It mirrors pref_remote, so
     * each list opens on the stored choice and the change listener can compare a pick against the
     * current value.
     */
    static SharedPreferences sp;
    /**
     * Editor shared by every write to sp. Each batch ends with commit, which writes synchronously
     * before the next step reads the values.
     */
    static SharedPreferences.Editor sp_edit;
    /**
     * Command modes for single settings, passed through updateDialogShow to remoteExecCmd. Those
     * also used to launch child screens act as startActivityForResult request codes that
     * onActivityResult checks.
     */
    static final int MEDIA_DETECT_W = 2209;
    static final int SIDE_MARGIN_W = 2205;
    static final int WAITHEAT_W = 2206;
    static final int OVERWRITE_CNT_W = 2207;
    static final int OVERWRITE_WAIT_W = 2208;
    static final int MEDIA_WIDTH_W = 2210;

    /**
     * Modes used only by the list-row change listener. Each one picks the command for one list
     * setting when the user confirms the change.
     */
    static final int STICK_CHECK_W = 2212;
    static final int HEAD_TRAVEL_W = 2213;
    static final int OBLIQUE_CHECK_W = 2214;
    static final int EXHAUST_FAN_W = 2215;
    static final int HEADER_DUMP_W = 2216;
    static final int SINGLE_HEAD_W = 2218;
    static final int HEATER_CTR_W = 2219;

    /**
     * Per-serial store that every summary, mirrored value and ink row is read from. Keys such as
     * SideMargin, MediaWidth, InkStat, InkSet and IpAdr all hold strings.
     */
    SharedPreferences pref_remote;
    /**
     * Request codes for the auto-cleaning, rolled-paper and init screens. Only INIT_W has its own
     * branch in onActivityResult; the other two fall into the generic result switch.
     */
    static final int WAIT_TIME_W = 2312;
    static final int ROLLED_PAPER_SET_W = 2315;
    static final int INIT_W = 2317;
    /**
     * Modes for the remote panel. REMOTE_START is sent when the user accepts the prompt shown by
     * remoteStartDialogShow.
     */
    static final int REMOTE_START = 1001;
    static final int REMOTE_END = 1002;

    /**
     * Scratch reference reused by every summary routine and by onActivityResult. Each step
     * reassigns it before use, so no value carries over between steps.
     */
    Preference prefTemp;
    /**
     * Taken from pref_remote's simpleFlg key. "1" removes many setting rows, including advanced
     * settings, flashing and side margin; any other value, or the empty default, keeps them.
     */
    String simpleFlg = "";

    /**
     * Builds the screen in one of two forms, chosen by the Menu extra and the serial prefix. The
     * SERIAL_NUM and Menu extras are dereferenced without null checks, so both must be present.
     */
    @Override
    @SuppressLint("WorldReadableFiles")
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate Start");
        super.onCreate(savedInstanceState);
        
        // The custom layout must contain the list PreferenceActivity needs, the header and path
        // text views and the button bar looked up below.
        setContentView(R.layout.preference_list);
        ImageButton imgBtn;
        // The four navigation buttons get their images but stay disabled and get no listener. Only
        // home and update react to taps.
        imgBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
        imgBtn.setImageResource(R.xml.remotepanel_btn);
        imgBtn.setEnabled(false);
        imgBtn = (ImageButton) findViewById(R.id.alertBtn);
        imgBtn.setImageResource(R.xml.alert_btn);
        imgBtn.setEnabled(false);
        imgBtn = (ImageButton) findViewById(R.id.printerStatusBtn);
        imgBtn.setImageResource(R.xml.printer_status_btn);
        imgBtn.setEnabled(false);
        imgBtn = (ImageButton) findViewById(R.id.partsInfoBtn);
        imgBtn.setImageResource(R.xml.parts_info_btn);
        imgBtn.setEnabled(false);
        imgBtn = (ImageButton) findViewById(R.id.homeBtn);
        imgBtn.setImageResource(R.xml.home_btn);
        imgBtn.setOnClickListener(this);
        Button btn;
        btn = (Button) findViewById(R.id.updateBtn);
        btn.setOnClickListener(this);

        // Header and breadcrumb texts. Each branch below sets them from string resources that
        // depend on the menu, the serial prefix and the MyMenuFlag value.
        TextView viewHead = (TextView) findViewById(R.id.headerText);
        TextView viewPath = (TextView) findViewById(R.id.pankuzu);

        // sp and sp_edit are static, so each onCreate replaces them for all instances; they still
        // point at the same default file.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp_edit = sp.edit();
        put = getSharedPreferences("put", MODE_PRIVATE);

        // Extras are stored before pref_remote is opened, because the file name depends on
        // SerialNum.
        Intent i = getIntent();
        SerialNum = i.getStringExtra("SERIAL_NUM");
        ip = i.getStringExtra("RemoteIP");
        act = i.getStringExtra("ACTIVE_CODE");
        menu = i.getStringExtra("Menu");
        // Per-serial file name: for a serial "ABC123" the file opened is "ABC123_remote".
        pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);
        simpleFlg = pref_remote.getString("simpleFlg", "");
        // Setup for any of seven serial prefixes loads a short layout whose rows only open child
        // screens. This branch copies nothing into sp and registers no change listener.
        if((menu.equals("Setup") && SerialNum.substring(0, 3).equals("HH1"))
                || (menu.equals("Setup") && SerialNum.substring(0, 3).equals("HI3"))
                || (menu.equals("Setup") && SerialNum.substring(0, 3).equals("HQ1"))
                || (menu.equals("Setup") && SerialNum.substring(0, 3).equals("ID6"))
                || (menu.equals("Setup") && SerialNum.substring(0, 3).equals("IO1"))
                || (menu.equals("Setup") && SerialNum.substring(0, 3).equals("IQ2"))
                || (menu.equals("Setup") && SerialNum.substring(0, 3).equals("IU6"))) {
            // The keys looked up next must exist in this layout, because each result is used
            // without a null check.
            addPreferencesFromResource(R.xml.editpref_628);
            viewHead.setText(R.string.r_Setup);
            viewPath.setText(R.string.r_Path_1);

            btn = (Button) findViewById(R.id.updateBtn);
            // The update button is hidden here, so row taps are the only actions in this form.
            btn.setVisibility(View.GONE);

            Preference userTypePref = findPreference("r_UserType_Key");
            userTypePref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            userTypePref.setEnabled(true);

            // With simpleFlg "1" the advanced row is removed from the root screen instead of being
            // wired. removePreference on the root only removes a direct child, so the key must sit
            // at the top level.
            if(simpleFlg.equals("1")) {
                getPreferenceScreen().removePreference(findPreference("r_AdvancedSetting_Key"));
            }
            else {
                Preference AdvancedSettingPref = findPreference("r_AdvancedSetting_Key");
                AdvancedSettingPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
                AdvancedSettingPref.setEnabled(true);
            }

            // Initial setting and init share the click listener that dispatches by key.
            Preference InitialSettingPref = findPreference("r_InitialSetting_Key");
            InitialSettingPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            InitialSettingPref.setEnabled(true);

            Preference Initpref = findPreference("r_Init_Key");
            Initpref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            Initpref.setEnabled(true);
        }
        else {
            //Preferenceの初期値
            sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));
            // Values are copied from pref_remote into sp under the row keys, so each row shows and
            // compares against the stored choice.
            sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));
            // MediaWidth holds comma-separated fields and only the first is copied: "1200,50"
            // copies "1200".
            String[] MediaWidth = pref_remote.getString("MediaWidth", "").split(",");
            sp_edit.putString("r_MediaWidth_Key", MediaWidth[0]);
            sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));
            sp_edit.putString("r_WaitHeat_Key", pref_remote.getString("WaitHeat", ""));
            sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
            sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
            sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
            sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));
            sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
            // HN6 serials skip the single-head value. The wiring below and putPreference skip that
            // key for the same prefix, and setPrefSummary removes its row.
            if(!SerialNum.substring(0, 3).equals("HN6")) {
                sp_edit.putString("r_SingleHead_Key", pref_remote.getString("SingleHead", ""));
            }
            sp_edit.putString("r_HeaterCtr_Key", pref_remote.getString("HeaterCtr", ""));
            // Committed before the layout loads, so each ListPreference finds these values in sp
            // as its saved choice when it is added.
            sp_edit.commit();

            // Layout chosen by serial prefix. Every key looked up afterwards must exist in the
            // chosen layout, because most lookups are used without a null check.
            if(SerialNum.substring(0, 3).equals("GXA") || SerialNum.substring(0, 3).equals("HXA") || SerialNum.substring(0, 3).equals("II7")) {
                addPreferencesFromResource(R.xml.editpref_2638);
            }
            else if(SerialNum.substring(0, 3).equals("HL7")) {
                // HL7 and IK7 have their own layouts; all remaining prefixes share the default
                // editpref layout.
                addPreferencesFromResource(R.xml.editpref_1938tx);
            }
            else if(SerialNum.substring(0, 3).equals("IK7")) {
                addPreferencesFromResource(R.xml.editpref_1948wx);
            }
            else {
                addPreferencesFromResource(R.xml.editpref);
            }

            // Rows that open a child screen share preference_OnPreferenceClickListener, which
            // dispatches by key. List rows share listPreference_OnPreferenceChangeListener, which
            // asks for confirmation and sends.
            Preference userTypePref = findPreference("r_UserType_Key");
            userTypePref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            userTypePref.setEnabled(true);

            Preference flashingPref = findPreference("r_Flashing_Key");
            flashingPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            flashingPref.setEnabled(true);

            Preference sidemarginPref = findPreference("r_SideMargin_Key");
            sidemarginPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            sidemarginPref.setEnabled(true);

            // Media detection is a list row, so a change goes through the confirmation dialog and
            // is not stored directly.
            ListPreference mediaDetectPref = (ListPreference) findPreference("r_MediaDetect_Key");
            mediaDetectPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            mediaDetectPref.setEnabled(true);

            // Media width opens a number picker; setPrefSummary later enables the row only in
            // manual detection mode.
            Preference mediaWidthPref = findPreference("r_MediaWidth_Key");
            mediaWidthPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            mediaWidthPref.setEnabled(true);

            Preference paperOutputPref = findPreference("r_PaperOutPut_Key");
            paperOutputPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            paperOutputPref.setEnabled(true);

            Preference cutTypePref = findPreference("r_CutType_Key");
            cutTypePref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            cutTypePref.setEnabled(true);

            // ListPreferenceを取得後に、ChangeListenerを設定
            ListPreference stickCheckPref = (ListPreference) findPreference("r_StickCheck_Key");
            stickCheckPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            stickCheckPref.setEnabled(true);

            Preference waitHeatPref = findPreference("r_WaitHeat_Key");
            waitHeatPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            waitHeatPref.setEnabled(true);

            // ListPreferenceを取得後に、ChangeListenerを設定
            ListPreference headTravelPref = (ListPreference) findPreference("r_HeadTravel_Key");
            headTravelPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            headTravelPref.setEnabled(true);

            Preference overWriteCountPref = findPreference("r_OverWriteCnt_Key");
            overWriteCountPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            overWriteCountPref.setEnabled(true);

            Preference overWriteWaitPref = findPreference("r_OverWriteWait_Key");
            overWriteWaitPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            overWriteWaitPref.setEnabled(true);

            // ListPreferenceを取得後に、ChangeListenerを設定
            ListPreference obliqueCheckPref = (ListPreference) findPreference("r_ObliqueCheck_Key");
            obliqueCheckPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            obliqueCheckPref.setEnabled(true);

            Preference autoCleaningPref = findPreference("r_AutoCleaning_Key");
            autoCleaningPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            autoCleaningPref.setEnabled(true);

            // Ink rows are only enabled here. Their titles and summaries come from the summary
            // routines, which may also remove them.
            Preference inkStatusKPref = getPreferenceScreen().findPreference("r_InkStatusK_Key");
            inkStatusKPref.setEnabled(true);
            Preference inkStatusCPref = getPreferenceScreen().findPreference("r_InkStatusC_Key");
            inkStatusCPref.setEnabled(true);
            Preference inkStatusMPref = getPreferenceScreen().findPreference("r_InkStatusM_Key");
            inkStatusMPref.setEnabled(true);
            Preference inkStatusYPref = getPreferenceScreen().findPreference("r_InkStatusY_Key");
            inkStatusYPref.setEnabled(true);
            Preference inkStatus1Pref = getPreferenceScreen().findPreference("r_InkStatus1_Key");
            inkStatus1Pref.setEnabled(true);
            Preference inkStatus2Pref = getPreferenceScreen().findPreference("r_InkStatus2_Key");
            inkStatus2Pref.setEnabled(true);
            Preference inkStatus3Pref = getPreferenceScreen().findPreference("r_InkStatus3_Key");
            inkStatus3Pref.setEnabled(true);
            Preference inkStatus4Pref = getPreferenceScreen().findPreference("r_InkStatus4_Key");
            inkStatus4Pref.setEnabled(true);
            Preference inkStatus5Pref = getPreferenceScreen().findPreference("r_InkStatus5_Key");
            inkStatus5Pref.setEnabled(true);
            Preference inkStatus6Pref = getPreferenceScreen().findPreference("r_InkStatus6_Key");
            inkStatus6Pref.setEnabled(true);
            
            // Rolled paper and init open child screens, the same way as the rows above.
            Preference rolledPaperSetPref = findPreference("r_RolledPaperSet_Key");
            rolledPaperSetPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            rolledPaperSetPref.setEnabled(true);

            // ListPreferenceを取得後に、ChangeListenerを設定
            ListPreference exhaustFanPref = (ListPreference) findPreference("r_ExhaustFan_Key");
            exhaustFanPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            exhaustFanPref.setEnabled(true);

            // Init opens a screen whose RESULT_OK leads to a summary redraw for most prefixes.
            Preference initPref = findPreference("r_Init_Key");
            initPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            initPref.setEnabled(true);

            // Network rows only display values. Their summaries come from the IpAdr string in
            // setPrefSummary.
            Preference ipAddressPref = getPreferenceScreen().findPreference("r_IPAddress_Key");
            ipAddressPref.setEnabled(true);
            Preference subnetMaskPref = getPreferenceScreen().findPreference("r_SubnetMask_Key");
            subnetMaskPref.setEnabled(true);
            Preference gatewayPref = getPreferenceScreen().findPreference("r_Gateway_Key");
            gatewayPref.setEnabled(true);

            // Header dump is a list row with a confirmation step like the others.
            ListPreference headerDumpPref = (ListPreference) findPreference("r_HeaderDump_Key");
            headerDumpPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            headerDumpPref.setEnabled(true);

            // For HN6 the single-head row gets no listener; setPrefSummary removes it for that
            // prefix.
            if(!SerialNum.substring(0, 3).equals("HN6")) {
                ListPreference singleheadPref = (ListPreference) findPreference("r_SingleHead_Key");
                singleheadPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
                singleheadPref.setEnabled(true);
            }

            // ListPreferenceを取得後に、ChangeListenerを設定
            ListPreference heaterCtrPref = (ListPreference) findPreference("r_HeaterCtr_Key");
            // Heater control is the last list row wired. Its displayed text depends on the serial
            // prefix group in setPrefSummary.
            heaterCtrPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            heaterCtrPref.setEnabled(true);

            // Per-serial menu store. Only its MyMenuFlag value is read, to pick the breadcrumb
            // text on the status screen.
            SharedPreferences menu_pref = getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);

            // PrinterStatus keeps the full layout but hides the setting rows in
            // setPrefSummary_PrinterStatus. Any other menu value shows the setup summaries.
            if(menu.equals("PrinterStatus")) { // プリンタステータス
                if(SerialNum.substring(0, 3).equals("IK7")) {
                    viewHead.setText(R.string.r_Status);
                    viewPath.setText(R.string.r_Path_227);
                }
                else {
                    viewHead.setText(R.string.r_PrinterStatus);
                    // MyMenuFlag 1 selects one breadcrumb; any other value, or a missing key
                    // (default -1), selects the other.
                    if(menu_pref.getInt("MyMenuFlag", -1) == 1) {
                        viewPath.setText(R.string.r_Path_138);
                    }
                    else {
                        viewPath.setText(R.string.r_Path_63);
                    }
                }

                // The status screen has no update button, so it shows the values loaded at
                // creation only.
                btn = (Button) findViewById(R.id.updateBtn);
                btn.setVisibility(View.GONE);
                setPrefSummary_PrinterStatus();
            }
            else {
                viewHead.setText(R.string.r_Setup);
                viewPath.setText(R.string.r_Path_1);
                // Setup summaries; the update button stays visible in this form.
                setPrefSummary();
            }
        }
    }

    /**
     * Called on the UI thread after the update button's worker has reloaded panel data. It copies
     * the stored values into sp again and redraws summaries, but unlike putPreference it does not
     * set the ListPreference values.
     */
    public void onCreateUpdate() {  //更新ボタン用
        Log.d(TAG, "onCreateUpdate Start");

        //Preferenceの初期値
        sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));
        sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));
        // Same first-field rule as in onCreate: "1200,50" stores "1200" under the media width key.
        String[] MediaWidth = pref_remote.getString("MediaWidth", "").split(",");
        sp_edit.putString("r_MediaWidth_Key", MediaWidth[0]);
        sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));
        sp_edit.putString("r_WaitHeat_Key", pref_remote.getString("WaitHeat", ""));
        sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
        sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
        sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
        sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));
        sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
        if(!SerialNum.substring(0, 3).equals("HN6")) {
            sp_edit.putString("r_SingleHead_Key", pref_remote.getString("SingleHead", ""));
        }
        sp_edit.putString("r_HeaterCtr_Key", pref_remote.getString("HeaterCtr", ""));
        // A single commit for the whole batch, made before setPrefSummary reads any of the rows.
        sp_edit.commit();

        // Redraws on the live screen; rows removed earlier stay removed, since each lookup is
        // null-checked.
        setPrefSummary();
    }

    /**
     * Turns the full layout into a status view. It removes every setting row, fills up to eight
     * ink rows from InkStat in one of three serial-specific ways, shows the waste-tank level
     * unless the prefix is IK7, then removes the remaining setting and network rows. Every removal
     * is null-checked, so rows missing from the chosen layout are skipped.
     */
    private void setPrefSummary_PrinterStatus() { //プリンタステータス限定
        Log.d(TAG, "setPrefSummary_PrinterStatus Start");
        Log.d(TAG, "  SerialNum:" + SerialNum);
        // Removals go through the root screen, so only rows placed directly on it can be removed.
        PreferenceScreen prefScreen = getPreferenceScreen();

        //利用しない項目を非表示
        if(findPreference("r_UserType_Key") != null) {
            prefScreen.removePreference(findPreference("r_UserType_Key"));
        }
        if(findPreference("r_Flashing_Key") != null) {
            prefScreen.removePreference(findPreference("r_Flashing_Key"));
        }
        if(findPreference("r_SideMargin_Key") != null) {
            prefScreen.removePreference(findPreference("r_SideMargin_Key"));
        }
        if(findPreference("r_MediaDetect_Key") != null) {
            prefScreen.removePreference(findPreference("r_MediaDetect_Key"));
        }
        if(findPreference("r_MediaWidth_Key") != null) {
            prefScreen.removePreference(findPreference("r_MediaWidth_Key"));
        }
        if(findPreference("r_PaperOutPut_Key") != null) {
            prefScreen.removePreference(findPreference("r_PaperOutPut_Key"));
        }
        if(findPreference("r_CutType_Key") != null) {
            prefScreen.removePreference(findPreference("r_CutType_Key"));
        }
        if(findPreference("r_StickCheck_Key") != null) {
            prefScreen.removePreference(findPreference("r_StickCheck_Key"));
        }
        if(findPreference("r_WaitHeat_Key") != null) {
            prefScreen.removePreference(findPreference("r_WaitHeat_Key"));
        }
        if(findPreference("r_HeadTravel_Key") != null) {
            prefScreen.removePreference(findPreference("r_HeadTravel_Key"));
        }
        if(findPreference("r_OverWriteCnt_Key") != null) {
            prefScreen.removePreference(findPreference("r_OverWriteCnt_Key"));
        }
        if(findPreference("r_OverWriteWait_Key") != null) {
            prefScreen.removePreference(findPreference("r_OverWriteWait_Key"));
        }
        if(findPreference("r_ObliqueCheck_Key") != null) {
            prefScreen.removePreference(findPreference("r_ObliqueCheck_Key"));
        }
        if(findPreference("r_AutoCleaning_Key") != null) {
            prefScreen.removePreference(findPreference("r_AutoCleaning_Key"));
        }

        //インク情報に-1,-1が含まれる場合、不明あり
        boolean isInkStatUnknown;
        // InkStat is a semicolon-separated list of code,level pairs, such as "1,80;2,60;256,40".
        // Each pair is split on "," later, and index 0 (code) and index 1 (level) are read without
        // a length check, so every pair needs both parts.
        String inkStatusStr = pref_remote.getString("InkStat", "");
        // Plain substring test: "1,80;-1,-1" matches and sends the first parser down the unknown
        // path, while "1,80;2,-1" does not match.
        isInkStatUnknown = inkStatusStr.contains("-1,-1");

        Log.d(TAG, "  isInkStatUnknown:" + isInkStatUnknown);
        // Entries keep their order, and that order decides which row each one fills in the
        // positional layouts below.
        String[] inkStatusInfo = inkStatusStr.split(";");

        //インク運用情報（628X、628MP用）
        if (SerialNum.substring(0, 3).equals("HQ1")
                || SerialNum.substring(0, 3).equals("IO1")) {
            // InkSet picks the fixed table used when neither the unknown path nor slot ordering
            // applies.
            String inkSet = pref_remote.getString("InkSet", "");
            // Rows 5 and 6 are removed for these prefixes, so at most eight rows (K, C, M, Y, 1 to
            // 4) are filled.
            if(findPreference("r_InkStatus5_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus5_Key"));
            }
            if(findPreference("r_InkStatus6_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus6_Key"));
            }

            // Per-colour accumulators. Each match appends the level, the unit text and a comma, so
            // two black entries with levels 80 and 70 give "80U,70U,", where U stands for the
            // r_unit_1 text.
            String inkStatBlack = "";//ブラック
            String inkStatCyan = "";//シアン
            String inkStatMagenta = "";//マゼンタ
            String inkStatYellow = "";//イエロー
            String inkStatLB = "";//うすブラック
            String inkStatLC = "";//うすシアン
            String inkStatLM = "";//うすマゼンタ
            String inkStatOrang = "";//オレンジ
            String inkStatGreen = "";//グリーン
            String inkStatWhite = "";//ホワイト
            String inkStatSilver = "";//メタリック
            String inkStatLLB = "";//超うすブラック
            String inkStatBlue = "";//ブルー
            String inkStatCl = "";//CL
            // Collects levels whose code reached the last fallback of the normal path. If it ends
            // up non-empty, every ink-set branch shows only unknown rows through
            // setPrefSummary_InkStatusUnknown.
            String inkStatUnknownLeft = "";//不明インク
            // Set by the first entry whose code is above 255 and not cleared inside the loop. Any
            // later entry that reaches the numeric fallback is then also read as a slot number.
            boolean isUnknownLeft = false;//不明左づめ
            // Both lists hold "title,level" strings that the row loops split on ",". A title
            // containing a comma would therefore shift the level into the wrong field.
            ArrayList<String> inkOrder = new ArrayList<String>();
            ArrayList<String> inkOrderUnknown = new ArrayList<String>();

            // Unknown path: every entry becomes one row in arrival order, titled by its code.
            // parseInt runs on every code here, so "-" would throw, while "-1" lands in the
            // unknown fallback.
            if(isInkStatUnknown) { //不明インクあり
                for(int j = 0; j < inkStatusInfo.length; j++){
                    String[] inkStatusInfoSub = inkStatusInfo[j].split(",");
                    Log.d(TAG, "  inkStatusInfo(628X,628MP 不明あり):" + inkStatusInfo[j]);

                    //インク色、残量を取得
                    int inkNumber = Integer.parseInt(inkStatusInfoSub[0]);
                    if(inkNumber == 1) {//ブラック
                        inkOrderUnknown.add(getString(R.string.inkStatusBlack) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 2) {//シアン
                        inkOrderUnknown.add(getString(R.string.inkStatusCyanogen) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 3) {//マゼンタ
                        inkOrderUnknown.add(getString(R.string.inkStatusMagenta) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 4) {//イエロー
                        inkOrderUnknown.add(getString(R.string.inkStatusYellow) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 5) {//うすシアン
                        inkOrderUnknown.add(getString(R.string.inkStatusLiteCyanogen) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 6) {//うすマゼンタ
                        inkOrderUnknown.add(getString(R.string.inkStatusLiteMagenta) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 7) {//オレンジ
                        inkOrderUnknown.add(getString(R.string.inkStatusOrange) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 8) {//グリーン
                        inkOrderUnknown.add(getString(R.string.inkStatusGreen) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 9) {//ホワイト
                        inkOrderUnknown.add(getString(R.string.inkStatusWhite) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 10) {//うすブラック
                        inkOrderUnknown.add(getString(R.string.inkStatusLiteBlack) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 12) {//メタリック
                        inkOrderUnknown.add(getString(R.string.inkStatusMetallic) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 13) {//超うすブラック
                        inkOrderUnknown.add(getString(R.string.inkStatusLightLightBlack) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 16) {//ブルー
                        inkOrderUnknown.add(getString(R.string.inkStatusBlue) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else if(inkNumber == 255) {//CL
                        inkOrderUnknown.add(getString(R.string.inkStatusCl) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                    else { // 不明
                        // Unknown-label rows later show "-" instead of their level when they are
                        // placed.
                        inkOrderUnknown.add(getString(R.string.inkStatusUnknown) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                    }
                }
            }
            else {
                // Normal path: known codes are matched as text and appended to per-colour strings,
                // and any other code goes through the numeric slot logic.
                for(int j = 0; j < inkStatusInfo.length; j++){
                    String[] inkStatusInfoSub = inkStatusInfo[j].split(",");

                    Log.d(TAG, "  inkStatusInfo(628X,628MP):" + inkStatusInfo[j]);
                    // Text comparison, so "01" misses here even though it is numerically 1, and it
                    // is handled further down.
                    if(inkStatusInfoSub[0].equals("1")) {//ブラック
                        inkStatBlack = inkStatBlack + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("2")) {//シアン
                        inkStatCyan = inkStatCyan + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("3")) {//マゼンタ
                        inkStatMagenta = inkStatMagenta + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("4")) {//イエロー
                        inkStatYellow = inkStatYellow + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("5")) {//うすシアン
                        inkStatLC = inkStatLC + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("6")) {//うすマゼンタ
                        inkStatLM = inkStatLM + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("7")) {//オレンジ
                        inkStatOrang = inkStatOrang + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("8")) {//グリーン
                        inkStatGreen = inkStatGreen + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("9")) {//ホワイト
                        inkStatWhite = inkStatWhite + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("10")) {//うすブラック
                        inkStatLB = inkStatLB + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("12")) {//メタリック
                        inkStatSilver = inkStatSilver + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("13")) {//超うすブラック
                        inkStatLLB = inkStatLLB + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("16")) {//ブルー
                        inkStatBlue = inkStatBlue + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else if(inkStatusInfoSub[0].equals("255")) {//CL
                        inkStatCl = inkStatCl + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                    } else {
                        // Only codes the text tests missed reach this point. "0" or "11" parse to
                        // 255 or less and, unless slot mode is already on, end up as unknown
                        // levels; 256 and above become slots.
                        int slotNumber = Integer.parseInt(inkStatusInfoSub[0]);
                        if (slotNumber > 255) {//不明詰め
                            // Slot codes are offset by 255: 256 becomes slot 1 and 267 slot 12,
                            // while 268 or more gets the unknown label below.
                            slotNumber = slotNumber - 255;
                            isUnknownLeft = true;
                        }

                        // Slot mode adds "slot title,level" to inkOrder, the only list the slot
                        // layout places.
                        if(isUnknownLeft) {//不明左づめ
                            if(slotNumber == 1) {//スロット1
                                inkOrder.add(getString(R.string.r_InkStatusSlot1) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 2) {//スロット2
                                inkOrder.add(getString(R.string.r_InkStatusSlot2) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 3) {//スロット3
                                inkOrder.add(getString(R.string.r_InkStatusSlot3) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 4) {//スロット4
                                inkOrder.add(getString(R.string.r_InkStatusSlot4) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 5) {//スロット5
                                inkOrder.add(getString(R.string.r_InkStatusSlot5) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 6) {//スロット6
                                inkOrder.add(getString(R.string.r_InkStatusSlot6) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 7) {//スロット7
                                inkOrder.add(getString(R.string.r_InkStatusSlot7) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 8) {//スロット8
                                inkOrder.add(getString(R.string.r_InkStatusSlot8) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 9) {//スロット9
                                inkOrder.add(getString(R.string.r_InkStatusSlot9) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 10) {//スロット10
                                inkOrder.add(getString(R.string.r_InkStatusSlot10) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 11) {//スロット11
                                inkOrder.add(getString(R.string.r_InkStatusSlot11) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else if(slotNumber == 12) {//スロット12
                                inkOrder.add(getString(R.string.r_InkStatusSlot12) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                            else { // 不明
                                // In slot mode a number outside 1 to 12 still gets a row, titled
                                // with the unknown label.
                                inkOrder.add(getString(R.string.inkStatusUnknown) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                            }
                        }
                        else {//通常
                            // These numeric checks repeat the text tests above, so they only catch
                            // codes such as "01" or "016" that parse to a listed number but differ
                            // as text.
                            if(slotNumber == 16) {//ブルー
                                inkStatBlue = inkStatBlue + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 255) {//CL
                                inkStatCl = inkStatCl + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 1) {//ブラック
                                inkStatBlack = inkStatBlack + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 2) {//シアン
                                inkStatCyan = inkStatCyan + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 3) {//マゼンタ
                                inkStatMagenta = inkStatMagenta + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 4) {//イエロー
                                inkStatYellow = inkStatYellow + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 5) {//うすシアン
                                inkStatLC = inkStatLC + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 6) {//うすマゼンタ
                                inkStatLM = inkStatLM + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 7) {//オレンジ
                                inkStatOrang = inkStatOrang + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 8) {//グリーン
                                inkStatGreen = inkStatGreen + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 9) {//ホワイト
                                inkStatWhite = inkStatWhite + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 10) {//うすブラック
                                inkStatLB = inkStatLB + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 12) {//メタリック
                                inkStatSilver = inkStatSilver + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else if(slotNumber == 13) {//超うすブラック
                                inkStatLLB = inkStatLLB + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                            else { // 不明
                                // Any other number adds its level to the unknown accumulator,
                                // which later turns the whole table into unknown rows.
                                inkStatUnknownLeft = inkStatUnknownLeft + inkStatusInfoSub[1] + getString(R.string.r_unit_1) + ",";
                            }
                        }
                    }
                }
            }

            // Row placement order: the unknown path first, then slot ordering, then the ink-set
            // table.
            if(isInkStatUnknown) {
                //不明インクの設定
                for (int j = 0; j < inkOrderUnknown.size(); j++) {
                    // Entries map by position to rows K, C, M, Y, 1, 2, 3, 4. A ninth entry onward
                    // hits the default case and is dropped.
                    String[] item = inkOrderUnknown.get(j).split(",");
                    switch (j) {
                        case 0:
                            prefTemp = findPreference("r_InkStatusK_Key");
                            break;
                        case 1:
                            prefTemp = findPreference("r_InkStatusC_Key");
                            break;
                        case 2:
                            prefTemp = findPreference("r_InkStatusM_Key");
                            break;
                        case 3:
                            prefTemp = findPreference("r_InkStatusY_Key");
                            break;
                        case 4:
                            prefTemp = findPreference("r_InkStatus1_Key");
                            break;
                        case 5:
                            prefTemp = findPreference("r_InkStatus2_Key");
                            break;
                        case 6:
                            prefTemp = findPreference("r_InkStatus3_Key");
                            break;
                        case 7:
                            prefTemp = findPreference("r_InkStatus4_Key");
                            break;
                        default:
                            prefTemp = null;
                            break;
                    }
                    // A row already removed returns null and is skipped, but its position is still
                    // used up, so later entries do not move up.
                    if (prefTemp != null) {
                        prefTemp.setTitle(item[0]);
                        // Unknown-label rows show "-" as summary; rows with a known title show
                        // their level and unit.
                        if(item[0].equals(getString(R.string.inkStatusUnknown))) {
                            prefTemp.setSummary("-");
                        }
                        else {
                            prefTemp.setSummary(item[1]);
                        }
                    }
                }
            }
            else if(isUnknownLeft) {//不明左づめ
                // Only inkOrder entries are placed here. Levels that matched a colour code as text
                // went into the per-colour strings, which this branch does not read.
                for (int j = 0; j < inkOrder.size(); j++) {
                    String[] item = inkOrder.get(j).split(",");
                    switch (j) {
                        case 0:
                            prefTemp = findPreference("r_InkStatusK_Key");
                            break;
                        case 1:
                            prefTemp = findPreference("r_InkStatusC_Key");
                            break;
                        case 2:
                            prefTemp = findPreference("r_InkStatusM_Key");
                            break;
                        case 3:
                            prefTemp = findPreference("r_InkStatusY_Key");
                            break;
                        case 4:
                            prefTemp = findPreference("r_InkStatus1_Key");
                            break;
                        case 5:
                            prefTemp = findPreference("r_InkStatus2_Key");
                            break;
                        case 6:
                            prefTemp = findPreference("r_InkStatus3_Key");
                            break;
                        case 7:
                            prefTemp = findPreference("r_InkStatus4_Key");
                            break;
                        default:
                            prefTemp = null;
                            break;
                    }
                    if (prefTemp != null) {
                        prefTemp.setTitle(item[0]);
                        prefTemp.setSummary(item[1]);
                    }
                }
            }
            else {//通常部分の表示（インクセットリスト4・5・7は表示なし）
                // InkSet values 1, 2, 3, 6 and 8 have tables here. Any other value leaves the ink
                // rows with their layout text.
                if (inkSet.equals("1")) {//インクセットリスト1（ブラック系、シアン系、マゼンタ系、イエロー系）

                    //不明インクがないかチェックする
                    if (inkStatUnknownLeft.length() >= 1) {
                        // Any collected unknown level replaces the whole table with unknown rows.
                        setPrefSummary_InkStatusUnknown(inkStatUnknownLeft);
                    }
                    else {
                        //ブラック系
                        String[] inkStatus = inkStatBlack.split(",");
                        // Colours with two rows fill them only when exactly two levels were
                        // collected: "80U,70U," splits into two parts because split drops the
                        // trailing empty part, while one or three levels leave both rows as they
                        // are.
                        if (inkStatus.length == 2) {
                            prefTemp = findPreference("r_InkStatusK_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusBlack));
                                prefTemp.setSummary(inkStatus[0]);
                            }
                            prefTemp = findPreference("r_InkStatusC_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusBlack));
                                prefTemp.setSummary(inkStatus[1]);
                            }
                        }
                        //シアン系
                        inkStatus = inkStatCyan.split(",");
                        if (inkStatus.length == 2) {
                            prefTemp = findPreference("r_InkStatusM_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusCyanogen));
                                prefTemp.setSummary(inkStatus[0]);
                            }
                            prefTemp = findPreference("r_InkStatusY_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusCyanogen));
                                prefTemp.setSummary(inkStatus[1]);
                            }
                        }
                        //マゼンタ系
                        inkStatus = inkStatMagenta.split(",");
                        if (inkStatus.length == 2) {
                            prefTemp = findPreference("r_InkStatus1_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusMagenta));
                                prefTemp.setSummary(inkStatus[0]);
                            }
                            prefTemp = findPreference("r_InkStatus2_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusMagenta));
                                prefTemp.setSummary(inkStatus[1]);
                            }
                        }
                        //イエロー系
                        inkStatus = inkStatYellow.split(",");
                        if (inkStatus.length == 2) {
                            prefTemp = findPreference("r_InkStatus3_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusYellow));
                                prefTemp.setSummary(inkStatus[0]);
                            }
                            prefTemp = findPreference("r_InkStatus4_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusYellow));
                                prefTemp.setSummary(inkStatus[1]);
                            }
                        }
                    }
                } else if (inkSet.equals("2")) {//インクセットリスト2
                    //不明インクがないかチェックする
                    if (inkStatUnknownLeft.length() >= 1) {
                        setPrefSummary_InkStatusUnknown(inkStatUnknownLeft);
                    }
                    else {
                        //ブラック系
                        if (inkStatBlack.length() > 1) {
                            // Single-row colours drop the trailing comma instead: "80U," shows
                            // "80U", and two levels show "80U,70U" in one row. An empty
                            // accumulator gives an empty summary.
                            inkStatBlack = inkStatBlack.substring(0, inkStatBlack.length() - 1);
                        }
                        // Set 2 puts black and cyan in single rows, white and CL in pairs, then
                        // yellow in row 3 and magenta in row 4.
                        prefTemp = findPreference("r_InkStatusK_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusBlack));
                            prefTemp.setSummary(inkStatBlack);
                        }

                        //シアン系
                        if (inkStatCyan.length() > 1) {
                            inkStatCyan = inkStatCyan.substring(0, inkStatCyan.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusC_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusCyanogen));
                            prefTemp.setSummary(inkStatCyan);
                        }
                        //ホワイト系
                        String[] inkStatus = inkStatWhite.split(",");
                        // White fills rows M and Y only when exactly two white levels arrived;
                        // otherwise those rows keep their layout text.
                        if (inkStatus.length == 2) {
                            prefTemp = findPreference("r_InkStatusM_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusWhite));
                                prefTemp.setSummary(inkStatus[0]);
                            }
                            prefTemp = findPreference("r_InkStatusY_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusWhite));
                                prefTemp.setSummary(inkStatus[1]);
                            }
                        }
                        //CL
                        inkStatus = inkStatCl.split(",");
                        // CL pair goes into rows 1 and 2 under the same exactly-two rule.
                        if (inkStatus.length == 2) {
                            prefTemp = findPreference("r_InkStatus1_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusCl));
                                prefTemp.setSummary(inkStatus[0]);
                            }
                            prefTemp = findPreference("r_InkStatus2_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusCl));
                                prefTemp.setSummary(inkStatus[1]);
                            }
                        }
                        // In set 2 yellow comes before magenta, so yellow is placed in row 3 and
                        // magenta in row 4.
                        if (inkStatYellow.length() > 1) {
                            inkStatYellow = inkStatYellow.substring(0, inkStatYellow.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus3_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusYellow));
                            prefTemp.setSummary(inkStatYellow);
                        }

                        // Magenta placed last, in row 4, using the same trailing-comma trim.
                        if (inkStatMagenta.length() > 1) {
                            inkStatMagenta = inkStatMagenta.substring(0, inkStatMagenta.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus4_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusMagenta));
                            prefTemp.setSummary(inkStatMagenta);
                        }
                    }
                } else if (inkSet.equals("3")) {//インクセットリスト3
                    //不明インクがないかチェックする
                    if (inkStatUnknownLeft.length() >= 1) {
                        setPrefSummary_InkStatusUnknown(inkStatUnknownLeft);
                    }
                    else {
                        //ブラック系
                        if (inkStatBlack.length() > 1) {
                            inkStatBlack = inkStatBlack.substring(0, inkStatBlack.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusK_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusBlack));
                            prefTemp.setSummary(inkStatBlack);
                        }
                        //シアン系
                        if (inkStatCyan.length() > 1) {
                            inkStatCyan = inkStatCyan.substring(0, inkStatCyan.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusC_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusCyanogen));
                            prefTemp.setSummary(inkStatCyan);
                        }
                        if (inkStatMagenta.length() > 1) {
                            inkStatMagenta = inkStatMagenta.substring(0, inkStatMagenta.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusM_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusMagenta));
                            prefTemp.setSummary(inkStatMagenta);
                        }
                        if (inkStatYellow.length() > 1) {
                            inkStatYellow = inkStatYellow.substring(0, inkStatYellow.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusY_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusYellow));
                            prefTemp.setSummary(inkStatYellow);
                        }

                        String[] inkStatus = inkStatCl.split(",");
                        // Set 3 places CL as a pair in rows 1 and 2, after four single colour
                        // rows.
                        if (inkStatus.length == 2) {
                            prefTemp = findPreference("r_InkStatus1_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusCl));
                                prefTemp.setSummary(inkStatus[0]);
                            }
                            prefTemp = findPreference("r_InkStatus2_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusCl));
                                prefTemp.setSummary(inkStatus[1]);
                            }
                        }
                        // Light cyan and light magenta take rows 3 and 4 in set 3, each as one
                        // trimmed row.
                        if (inkStatLC.length() > 1) {
                            inkStatLC = inkStatLC.substring(0, inkStatLC.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus3_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusLiteCyanogen));
                            prefTemp.setSummary(inkStatLC);
                        }
                        if (inkStatLM.length() > 1) {
                            inkStatLM = inkStatLM.substring(0, inkStatLM.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus4_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusLiteMagenta));
                            prefTemp.setSummary(inkStatLM);
                        }
                    }
                } else if (inkSet.equals("6")) {//インクセットリスト6
                    //不明インクがないかチェックする
                    if (inkStatUnknownLeft.length() >= 1) {
                        setPrefSummary_InkStatusUnknown(inkStatUnknownLeft);
                    }
                    else {
                        //ブラック系
                        if (inkStatBlack.length() > 1) {
                            inkStatBlack = inkStatBlack.substring(0, inkStatBlack.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusK_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusBlack));
                            prefTemp.setSummary(inkStatBlack);
                        }
                        //シアン系
                        if (inkStatCyan.length() > 1) {
                            inkStatCyan = inkStatCyan.substring(0, inkStatCyan.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusC_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusCyanogen));
                            prefTemp.setSummary(inkStatCyan);
                        }
                        //ホワイト系
                        String[] inkStatus = inkStatWhite.split(",");
                        // Set 6 is set 2 with light colours in rows 3 and 4 in place of CL, and
                        // with magenta and yellow moved to rows 1 and 2.
                        if (inkStatus.length == 2) {
                            prefTemp = findPreference("r_InkStatusM_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusWhite));
                                prefTemp.setSummary(inkStatus[0]);
                            }
                            prefTemp = findPreference("r_InkStatusY_Key");
                            if (prefTemp != null) {
                                prefTemp.setTitle(getString(R.string.inkStatusWhite));
                                prefTemp.setSummary(inkStatus[1]);
                            }
                        }
                        // Set 6 magenta goes into row 1, followed by yellow in row 2.
                        if (inkStatMagenta.length() > 1) {
                            inkStatMagenta = inkStatMagenta.substring(0, inkStatMagenta.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus1_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusMagenta));
                            prefTemp.setSummary(inkStatMagenta);
                        }
                        if (inkStatYellow.length() > 1) {
                            inkStatYellow = inkStatYellow.substring(0, inkStatYellow.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus2_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusYellow));
                            prefTemp.setSummary(inkStatYellow);
                        }
                        if (inkStatLC.length() > 1) {
                            inkStatLC = inkStatLC.substring(0, inkStatLC.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus3_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusLiteCyanogen));
                            prefTemp.setSummary(inkStatLC);
                        }
                        if (inkStatLM.length() > 1) {
                            inkStatLM = inkStatLM.substring(0, inkStatLM.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus4_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusLiteMagenta));
                            prefTemp.setSummary(inkStatLM);
                        }
                    }
                } else if (inkSet.equals("8")) {//インクセットリスト8
                    //不明インクがないかチェックする
                    if (inkStatUnknownLeft.length() >= 1) {
                        setPrefSummary_InkStatusUnknown(inkStatUnknownLeft);
                    }
                    else {
                        //ブラック系
                        if (inkStatBlack.length() > 1) {
                            inkStatBlack = inkStatBlack.substring(0, inkStatBlack.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusK_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusBlack));
                            prefTemp.setSummary(inkStatBlack);
                        }
                        //シアン系
                        if (inkStatCyan.length() > 1) {
                            inkStatCyan = inkStatCyan.substring(0, inkStatCyan.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusC_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusCyanogen));
                            prefTemp.setSummary(inkStatCyan);
                        }
                        //ホワイト系
                        if (inkStatWhite.length() > 1) {
                            // Set 8 uses only single rows, so every colour's levels appear
                            // comma-joined in one summary, metallic included in row Y.
                            inkStatWhite = inkStatWhite.substring(0, inkStatWhite.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusM_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusWhite));
                            prefTemp.setSummary(inkStatWhite);
                        }
                        //メタリック
                        if (inkStatSilver.length() > 1) {
                            // Metallic gets row Y in set 8, so no yellow appears before rows 1 to
                            // 4.
                            inkStatSilver = inkStatSilver.substring(0, inkStatSilver.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatusY_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusMetallic));
                            prefTemp.setSummary(inkStatSilver);
                        }
                        if (inkStatMagenta.length() > 1) {
                            inkStatMagenta = inkStatMagenta.substring(0, inkStatMagenta.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus1_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusMagenta));
                            prefTemp.setSummary(inkStatMagenta);
                        }
                        if (inkStatYellow.length() > 1) {
                            inkStatYellow = inkStatYellow.substring(0, inkStatYellow.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus2_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusYellow));
                            prefTemp.setSummary(inkStatYellow);
                        }
                        if (inkStatLC.length() > 1) {
                            inkStatLC = inkStatLC.substring(0, inkStatLC.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus3_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusLiteCyanogen));
                            prefTemp.setSummary(inkStatLC);
                        }
                        if (inkStatLM.length() > 1) {
                            inkStatLM = inkStatLM.substring(0, inkStatLM.length() - 1);
                        }
                        prefTemp = findPreference("r_InkStatus4_Key");
                        if (prefTemp != null) {
                            prefTemp.setTitle(getString(R.string.inkStatusLiteMagenta));
                            prefTemp.setSummary(inkStatLM);
                        }

                    }
                }
            }
        }
        else if (SerialNum.substring(0, 3).equals("HH1")
                || SerialNum.substring(0, 3).equals("IK7")) {//インク運用情報（628、1948WX用）
            // Second parser, for HH1 and IK7: rows 5 and 6 are removed, and every entry becomes
            // one row in arrival order, titled by its code.
            if(findPreference("r_InkStatus5_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus5_Key"));
            }
            if(findPreference("r_InkStatus6_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus6_Key"));
            }

            // No unknown path or ink-set table here: codes 256 to 267 are matched as text straight
            // to slot titles 1 to 12.
            ArrayList<String> inkOrder = new ArrayList<String>();
            for(int j = 0; j < inkStatusInfo.length; j++){
                String[] inkStatusInfoSub = inkStatusInfo[j].split(",");
                Log.d(TAG, "  inkStatusInfo(628,1948WX):" + inkStatusInfo[j]);

                //インク色、残量を取得
                if(inkStatusInfoSub[0].equals("0")) { //スマートチャージ
                    // Code 0 has its own title in this table, unlike the first parser, where it
                    // counts as unknown.
                    inkOrder.add(getString(R.string.inkStatusSmartCharge) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("1")) {//ブラック
                    inkOrder.add(getString(R.string.inkStatusBlack) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("2")) {//シアン
                    inkOrder.add(getString(R.string.inkStatusCyanogen) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("3")) {//マゼンタ
                    inkOrder.add(getString(R.string.inkStatusMagenta) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("4")) {//イエロー
                    inkOrder.add(getString(R.string.inkStatusYellow) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("5")) {//うすシアン
                    inkOrder.add(getString(R.string.inkStatusLiteCyanogen) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("6")) {//うすマゼンタ
                    inkOrder.add(getString(R.string.inkStatusLiteMagenta) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("7")) {//オレンジ
                    inkOrder.add(getString(R.string.inkStatusOrange) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("8")) {//グリーン
                    inkOrder.add(getString(R.string.inkStatusGreen) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("9")) {//ホワイト
                    inkOrder.add(getString(R.string.inkStatusWhite) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("10")) {//うすブラック
                    inkOrder.add(getString(R.string.inkStatusLiteBlack) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("11")) {//ニス
                    inkOrder.add(getString(R.string.inkStatusVarnish) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("12")) {//メタリック
                    inkOrder.add(getString(R.string.inkStatusMetallic) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("13")) {//超うすブラック
                    inkOrder.add(getString(R.string.inkStatusLightLightBlack) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("16")) {//ブルー
                    inkOrder.add(getString(R.string.inkStatusBlue) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("255")) {//CL
                    inkOrder.add(getString(R.string.inkStatusCl) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("256")) {//スロット1
                    // "256" is matched as text, so a code such as "0256" falls through to the
                    // unknown label.
                    inkOrder.add(getString(R.string.r_InkStatusSlot1) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("257")) {//スロット2
                    inkOrder.add(getString(R.string.r_InkStatusSlot2) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("258")) {//スロット3
                    inkOrder.add(getString(R.string.r_InkStatusSlot3) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("259")) {//スロット4
                    inkOrder.add(getString(R.string.r_InkStatusSlot4) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("260")) {//スロット5
                    inkOrder.add(getString(R.string.r_InkStatusSlot5) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("261")) {//スロット6
                    inkOrder.add(getString(R.string.r_InkStatusSlot6) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("262")) {//スロット7
                    inkOrder.add(getString(R.string.r_InkStatusSlot7) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("263")) {//スロット8
                    inkOrder.add(getString(R.string.r_InkStatusSlot8) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("264")) {//スロット9
                    inkOrder.add(getString(R.string.r_InkStatusSlot9) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("265")) {//スロット10
                    inkOrder.add(getString(R.string.r_InkStatusSlot10) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("266")) {//スロット11
                    inkOrder.add(getString(R.string.r_InkStatusSlot11) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else if(inkStatusInfoSub[0].equals("267")) {//スロット12
                    inkOrder.add(getString(R.string.r_InkStatusSlot12) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
                else { // 不明
                    // Unknown codes still show their level here; this parser has no "-" rule for
                    // them.
                    inkOrder.add(getString(R.string.inkStatusUnknown) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
            }

            // Same positional placement into eight rows as above; a ninth entry onward is dropped.
            for (int j = 0; j < inkOrder.size(); j++) {
                String[] item = inkOrder.get(j).split(",");
                switch (j) {
                    case 0:
                        prefTemp = findPreference("r_InkStatusK_Key");
                        break;
                    case 1:
                        prefTemp = findPreference("r_InkStatusC_Key");
                        break;
                    case 2:
                        prefTemp = findPreference("r_InkStatusM_Key");
                        break;
                    case 3:
                        prefTemp = findPreference("r_InkStatusY_Key");
                        break;
                    case 4:
                        prefTemp = findPreference("r_InkStatus1_Key");
                        break;
                    case 5:
                        prefTemp = findPreference("r_InkStatus2_Key");
                        break;
                    case 6:
                        prefTemp = findPreference("r_InkStatus3_Key");
                        break;
                    case 7:
                        prefTemp = findPreference("r_InkStatus4_Key");
                        break;
                    default:
                        prefTemp = null;
                        break;
                }
                if (prefTemp != null) {
                    prefTemp.setTitle(item[0]);
                    prefTemp.setSummary(item[1]);
                }
            }
        }
        else if (SerialNum.substring(0, 3).equals("HI3")
                || SerialNum.substring(0, 3).equals("IQ2")) {//通常
            // Third layout, for HI3 and IQ2: rows K, C, M and Y are removed, and entries fill rows
            // 1 to 6 by position.
            if(findPreference("r_InkStatusK_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatusK_Key"));
            }
            if(findPreference("r_InkStatusC_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatusC_Key"));
            }
            if(findPreference("r_InkStatusM_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatusM_Key"));
            }
            if(findPreference("r_InkStatusY_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatusY_Key"));
            }

            // Entries after the sixth find no row and are skipped.
            for(int j = 0; j < inkStatusInfo.length; j++){
                String[] inkStatusInfoSub = inkStatusInfo[j].split(",");

                Log.d(TAG, "  inkStatusInfo:" + inkStatusInfo[j]);

                // Reset on each pass, so an entry after the sixth does not reuse the row found for
                // the previous entry.
                prefTemp = null;
                if(j==0){
                    prefTemp = findPreference("r_InkStatus1_Key");
                }
                else if(j==1){
                    prefTemp = findPreference("r_InkStatus2_Key");
                }
                else if(j==2){
                    prefTemp = findPreference("r_InkStatus3_Key");
                }
                else if(j==3){
                    prefTemp = findPreference("r_InkStatus4_Key");
                }
                else if(j==4){
                    prefTemp = findPreference("r_InkStatus5_Key");
                }
                else if(j==5){
                    prefTemp = findPreference("r_InkStatus6_Key");
                }
                if (prefTemp != null) {
                    // "-" and "-1" are checked before parsing because parseInt would throw on "-".
                    // Both get the plain unknown title, and the level is still shown.
                    if (inkStatusInfoSub[0].equals("-") || inkStatusInfoSub[0].equals("-1")) { //不明の場合だけ別処理
                        prefTemp.setTitle(getString(R.string.unknown));
                    }
                    else {
                        // Any other non-numeric code makes parseInt throw here.
                        int slotNumber = Integer.parseInt(inkStatusInfoSub[0]);
                        boolean isUnknownLeft = false;
                        // For example, 258 becomes slot 3 with a slot title, while a plain 3 is
                        // magenta; 510 becomes 255 and shows CL.
                        if (slotNumber > 255) {//不明詰め
                            isUnknownLeft = true;
                            slotNumber = slotNumber - 255;
                        }

                        // 255 is checked before the switch because the switch only covers 0 to 12;
                        // a plain 13 or 16 therefore gets the unknown label in this layout.
                        if (slotNumber == 255) {//不明詰め,CLインク
                            prefTemp.setTitle(getString(R.string.inkStatusCl));
                        } else {
                            switch (slotNumber) {
                                // Code 0 has a fixed title whether or not slot mode is on, since
                                // only codes above 255 set slot mode.
                                case 0:
                                    prefTemp.setTitle(getString(R.string.inkStatusSmartCharge));
                                    break;
                                case 1:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot1));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusBlack));
                                    }
                                    break;
                                case 2:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot2));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusCyanogen));
                                    }
                                    break;
                                case 3:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot3));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusMagenta));
                                    }
                                    break;
                                case 4:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot4));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusYellow));
                                    }
                                    break;
                                case 5:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot5));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusLiteCyanogen));
                                    }
                                    break;
                                case 6:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot6));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusLiteMagenta));
                                    }
                                    break;
                                case 7:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot7));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusOrange));
                                    }
                                    break;
                                case 8:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot8));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusGreen));
                                    }
                                    break;
                                case 9:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot9));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusWhite));
                                    }
                                    break;
                                case 10:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot10));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusLiteBlack));
                                    }
                                    break;
                                case 11:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot11));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusVarnish));
                                    }
                                    break;
                                case 12:
                                    if (isUnknownLeft) {
                                        prefTemp.setTitle(getString(R.string.r_InkStatusSlot12));
                                    } else {
                                        prefTemp.setTitle(getString(R.string.inkStatusMetallic));
                                    }
                                    break;
                                // Unknown title for anything outside 0 to 12; the level is still
                                // written below.
                                default: // 不明
                                    prefTemp.setTitle(getString(R.string.inkStatusUnknown));
                                    break;
                            }
                        }
                    }
                    // Every entry that found a row gets its level and unit, whatever title it
                    // received.
                    prefTemp.setSummary(inkStatusInfoSub[1] + getString(R.string.r_unit_1));
                }
            }
        }

        // IK7 removes the waste-tank row; every other prefix shows a value derived from
        // WasteInkTank.
        if(SerialNum.substring(0, 3).equals("IK7")) {
            if(findPreference("r_Life_WasteInkTank_Key") != null) {
                prefScreen.removePreference(findPreference("r_Life_WasteInkTank_Key"));
            }
        }
        else {
            // The row is enabled and filled only if the layout has it.
            prefTemp = findPreference("r_Life_WasteInkTank_Key");
            if (prefTemp != null) {
                String WasteInkTank = pref_remote.getString("WasteInkTank", "");
                prefTemp.setEnabled(true);
                // Shows 100 minus the stored number: "30" shows 70 followed by the unit, "-" shows
                // "-" with the unit, and any other non-number makes parseInt throw.
                if (!WasteInkTank.equals("-")) {
                    int disp = Integer.parseInt(WasteInkTank);
                    prefTemp.setSummary(Integer.toString(100 - disp) + getString(R.string.r_unit_1));
                } else {
                    prefTemp.setSummary("-" + getString(R.string.r_unit_1));
                }
            }
        }

        // The remaining setting and network rows are removed last, after the ink rows have been
        // filled.
        if(findPreference("r_RolledPaperSet_Key") != null) {
            prefScreen.removePreference(findPreference("r_RolledPaperSet_Key"));
        }
        if(findPreference("r_ExhaustFan_Key") != null) {
            prefScreen.removePreference(findPreference("r_ExhaustFan_Key"));
        }
        if(findPreference("r_Init_Key") != null) {
            prefScreen.removePreference(findPreference("r_Init_Key"));
        }
        if(findPreference("r_IPAddress_Key") != null) {
            prefScreen.removePreference(findPreference("r_IPAddress_Key"));
        }
        if(findPreference("r_SubnetMask_Key") != null) {
            prefScreen.removePreference(findPreference("r_SubnetMask_Key"));
        }
        if(findPreference("r_Gateway_Key") != null) {
            prefScreen.removePreference(findPreference("r_Gateway_Key"));
        }
        if(findPreference("r_HeaderDump_Key") != null) {
            prefScreen.removePreference(findPreference("r_HeaderDump_Key"));
        }
        if(findPreference("r_SingleHead_Key") != null) {
            prefScreen.removePreference(findPreference("r_SingleHead_Key"));
        }
        if(findPreference("r_HeaterCtr_Key") != null) {
            prefScreen.removePreference(findPreference("r_HeaterCtr_Key"));
        }
    }

    /**
     * Fills the rows in order with the unknown title and the collected levels, one row per level,
     * for example "10U,20U,30U,40U,50U,60U,70U,80U," fills all eight. Rows past the last level
     * keep their layout text. A row missing from the layout is skipped, but its level index is
     * still used up.
     */
    private void setPrefSummary_InkStatusUnknown(String inkStatUnknownLeft) {
        // Only called with a non-empty accumulator. Index 0 is read without a length check, while
        // the later rows check the length first.
        String[] inkStatus = inkStatUnknownLeft.split(",");
        prefTemp = findPreference("r_InkStatusK_Key");
        if (prefTemp != null) {
            prefTemp.setTitle(getString(R.string.unknown));
            prefTemp.setSummary(inkStatus[0]);
        }
        prefTemp = findPreference("r_InkStatusC_Key");
        // Row C and onward each need one more collected level; shorter lists stop filling early.
        if (prefTemp != null && inkStatus.length > 1) {
            prefTemp.setTitle(getString(R.string.unknown));
            prefTemp.setSummary(inkStatus[1]);
        }
        prefTemp = findPreference("r_InkStatusM_Key");
        if (prefTemp != null && inkStatus.length > 2) {
            prefTemp.setTitle(getString(R.string.unknown));
            prefTemp.setSummary(inkStatus[2]);
        }
        prefTemp = findPreference("r_InkStatusY_Key");
        if (prefTemp != null && inkStatus.length > 3) {
            prefTemp.setTitle(getString(R.string.unknown));
            prefTemp.setSummary(inkStatus[3]);
        }
        prefTemp = findPreference("r_InkStatus1_Key");
        if (prefTemp != null && inkStatus.length > 4) {
            prefTemp.setTitle(getString(R.string.unknown));
            prefTemp.setSummary(inkStatus[4]);
        }
        prefTemp = findPreference("r_InkStatus2_Key");
        if (prefTemp != null && inkStatus.length > 5) {
            prefTemp.setTitle(getString(R.string.unknown));
            prefTemp.setSummary(inkStatus[5]);
        }
        prefTemp = findPreference("r_InkStatus3_Key");
        if (prefTemp != null && inkStatus.length > 6) {
            prefTemp.setTitle(getString(R.string.unknown));
            prefTemp.setSummary(inkStatus[6]);
        }
        prefTemp = findPreference("r_InkStatus4_Key");
        if (prefTemp != null && inkStatus.length > 7) {
            prefTemp.setTitle(getString(R.string.unknown));
            prefTemp.setSummary(inkStatus[7]);
        }
    }

    /**
     * Writes setup summaries from pref_remote and removes rows by simpleFlg and serial prefix. It
     * runs again after every successful send, child-screen result and refresh, and rows removed in
     * an earlier run stay removed, because removal acts on the live screen and every lookup is
     * null-checked.
     */
    private void setPrefSummary() { //通常時の表示
        Log.d(TAG, "setPrefSummary Start");
        Log.d(TAG, "  SerialNum:" + SerialNum);
        PreferenceScreen prefScreen = getPreferenceScreen();

        // UserType must be numeric, or parseInt throws and the redraw stops here.
        prefTemp = findPreference("r_UserType_Key");
        if (prefTemp != null) {
            String UserType = pref_remote.getString("UserType", "");
            // Shown one higher than stored: "0" gives the r_Type_VJ text followed by 1.
            int disp = Integer.parseInt(UserType);
            disp++;
            prefTemp.setSummary(getString(R.string.r_Type_VJ) + Integer.toString(disp));
        }

        prefTemp = findPreference("r_Flashing_Key");
        // With simpleFlg "1" the row is removed. The try/catch around each removal only logs a
        // RuntimeException and carries on with the next row.
        if(simpleFlg.equals("1")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                // Rows that only open a child screen get a single space as summary instead of a
                // value.
                prefTemp.setSummary(" ");
            }
        }

        prefTemp = findPreference("r_SideMargin_Key");
        if(simpleFlg.equals("1")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                prefTemp.setSummary(pref_remote.getString("SideMargin", "") + getString(R.string.r_unit_3));
            }
        }

        // Stays empty when the row is missing, which then disables the width row below.
        String MediaDetect = "";
        prefTemp = findPreference("r_MediaDetect_Key");
        if (prefTemp != null) {
            // "0", "1" and "2" map to their texts; anything else, including empty, shows "-".
            MediaDetect = pref_remote.getString("MediaDetect", "");
            String disp;
            if (MediaDetect.equals("0")) {
                disp = getString(R.string.r_MediaDetect_0);
            } else if (MediaDetect.equals("1")) {
                disp = getString(R.string.r_MediaDetect_1);
            } else if (MediaDetect.equals("2")) {
                disp = getString(R.string.r_MediaDetect_2);
            } else {
                disp = "-";
            }
            prefTemp.setSummary(disp);
        }

        prefTemp = findPreference("r_MediaWidth_Key");
        if(prefTemp != null) {
            // Manual mode "0" enables the width row and switches its title. Every other mode
            // disables the row, so it cannot open the picker.
            if(MediaDetect.equals("0")) {//手動設定の場合
                prefTemp.setEnabled(true);
                prefTemp.setTitle(getString(R.string.r_MediaWidth2));
            }
            else {
                prefTemp.setEnabled(false);
                prefTemp.setTitle(getString(R.string.r_MediaWidth));
            }
            // Only the first comma field is shown, plus the r_unit_3 text: "1200,50" shows 1200
            // followed by the unit.
            String[] MediaWidth = pref_remote.getString("MediaWidth", "").split(",");
            prefTemp.setSummary(MediaWidth[0] + getString(R.string.r_unit_3));
        }

        prefTemp = findPreference("r_PaperOutPut_Key");
        if(simpleFlg.equals("1")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                prefTemp.setSummary(" ");
            }
        }

        prefTemp = findPreference("r_CutType_Key");
        // The cut type row is removed only for HL7; it does not depend on simpleFlg.
        if(SerialNum.substring(0, 3).equals("HL7")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                prefTemp.setSummary(" ");
            }
        }

        prefTemp = findPreference("r_StickCheck_Key");
        // simpleFlg "1" or any of seven prefixes removes the stick-check row. Otherwise "0" and
        // "1" map to texts and anything else shows "-".
        if(simpleFlg.equals("1") || SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("GR6") || SerialNum.substring(0, 3).equals("HG6")
                 || SerialNum.substring(0, 3).equals("HK7") || SerialNum.substring(0, 3).equals("HV6") || SerialNum.substring(0, 3).equals("HW7") || SerialNum.substring(0, 3).equals("HL7")) {
            try {
                if(prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                String StickCheck = pref_remote.getString("StickCheck", "");
                String disp;
                if (StickCheck.equals("0")) {
                    disp = getString(R.string.r_StickCheck_0);
                } else if (StickCheck.equals("1")) {
                    disp = getString(R.string.r_StickCheck_1);
                } else {
                    disp = "-";
                }
                prefTemp.setSummary(disp);
            }
        }

        prefTemp = findPreference("r_WaitHeat_Key");
        // Same seven prefixes as stick check. The wait-heat value is shown as stored, followed by
        // the r_unit_5 text.
        if(simpleFlg.equals("1") || SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("GR6") || SerialNum.substring(0, 3).equals("HG6")
                || SerialNum.substring(0, 3).equals("HK7") || SerialNum.substring(0, 3).equals("HV6") || SerialNum.substring(0, 3).equals("HW7") || SerialNum.substring(0, 3).equals("HL7")) {
            try {
                if(prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                prefTemp.setSummary(pref_remote.getString("WaitHeat", "") + getString(R.string.r_unit_5));
            }
        }

        // Head travel is never removed here; codes 0 to 2 map to texts and other values show "-".
        prefTemp = findPreference("r_HeadTravel_Key");
        if(prefTemp != null) {
            String HeadTravel = pref_remote.getString("HeadTravel", "");
            String disp;
            if (HeadTravel.equals("0")) {
                disp = getString(R.string.r_HeadTravel_0);
            } else if (HeadTravel.equals("1")) {
                disp = getString(R.string.r_HeadTravel_1);
            } else if (HeadTravel.equals("2")) {
                disp = getString(R.string.r_HeadTravel_2);
            } else {
                disp = "-";
            }
            prefTemp.setSummary(disp);
        }

        // The overwrite count is shown as stored with the r_unit_6 text unless simpleFlg is "1".
        prefTemp = findPreference("r_OverWriteCnt_Key");
        if(simpleFlg.equals("1")) {
            try {
                if(prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                prefTemp.setSummary(pref_remote.getString("OverWriteCnt", "") + getString(R.string.r_unit_6));
            }
        }

        prefTemp = findPreference("r_OverWriteWait_Key");
        if(simpleFlg.equals("1")) {
            try {
                if(prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                // The stored number is divided by ten: "25" shows 2.5 with the r_unit_7 text. An
                // empty or non-numeric value makes parseDouble throw, and String.format uses the
                // default locale, so the decimal separator follows the device language.
                double disp = Double.parseDouble(pref_remote.getString("OverWriteWait", "")) / 10.0;
                prefTemp.setSummary(String.format("%.1f", disp) + getString(R.string.r_unit_7));
            }
        }

        // Oblique check maps "0" and "1" to texts and shows "-" for anything else.
        prefTemp = findPreference("r_ObliqueCheck_Key");
        if(simpleFlg.equals("1")) {
            try {
                if(prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                String ObliqueCheck = pref_remote.getString("ObliqueCheck", "");
                String disp;
                if (ObliqueCheck.equals("0")) {
                    disp = getString(R.string.r_ObliqueCheck_0);
                } else if (ObliqueCheck.equals("1")) {
                    disp = getString(R.string.r_ObliqueCheck_1);
                } else {
                    disp = "-";
                }
                prefTemp.setSummary(disp);
            }
        }

        prefTemp = findPreference("r_AutoCleaning_Key");
        // IK7 always removes auto cleaning; other prefixes remove it only when simpleFlg is "1".
        if(SerialNum.substring(0, 3).equals("IK7")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (simpleFlg.equals("1")) {
                try {
                    if (prefTemp != null) {
                        prefScreen.removePreference(prefTemp);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            else {
                if (prefTemp != null) {
                    prefTemp.setSummary(" ");
                }
            }
        }

        // IK7 removes all ten ink rows on the setup screen, so the placement loop below finds no
        // rows and sets nothing.
        if(SerialNum.substring(0, 3).equals("IK7")) {
            if(findPreference("r_InkStatusK_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatusK_Key"));
            }
            if(findPreference("r_InkStatusC_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatusC_Key"));
            }
            if(findPreference("r_InkStatusM_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatusM_Key"));
            }
            if(findPreference("r_InkStatusY_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatusY_Key"));
            }
            if(findPreference("r_InkStatus1_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus1_Key"));
            }
            if(findPreference("r_InkStatus2_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus2_Key"));
            }
            if(findPreference("r_InkStatus3_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus3_Key"));
            }
            if(findPreference("r_InkStatus4_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus4_Key"));
            }
            if(findPreference("r_InkStatus5_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus5_Key"));
            }
            if(findPreference("r_InkStatus6_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus6_Key"));
            }
        }

        // Eight prefixes keep only rows K, C, M and Y; every other prefix keeps eight rows. Rows 5
        // and 6 are removed in both cases.
        if(SerialNum.substring(0, 3).equals("GP5") || SerialNum.substring(0, 3).equals("HT5") || SerialNum.substring(0, 3).equals("GO6")
            || SerialNum.substring(0, 3).equals("HU6") || SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("HV6")
            || SerialNum.substring(0, 3).equals("HW7") || SerialNum.substring(0, 3).equals("IR5")) {
            if(findPreference("r_InkStatus1_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus1_Key"));
            }
            if(findPreference("r_InkStatus2_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus2_Key"));
            }
            if(findPreference("r_InkStatus3_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus3_Key"));
            }
            if(findPreference("r_InkStatus4_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus4_Key"));
            }
            if(findPreference("r_InkStatus5_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus5_Key"));
            }
            if(findPreference("r_InkStatus6_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus6_Key"));
            }
        }
        else {
            if(findPreference("r_InkStatus5_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus5_Key"));
            }
            if(findPreference("r_InkStatus6_Key") != null) {
                prefScreen.removePreference(findPreference("r_InkStatus6_Key"));
            }
        }

        // Same code table as the HH1 and IK7 status parser. Entries fill up to eight rows by
        // position, and rows already removed return null and are skipped while still using up
        // their position.
        ArrayList<String> inkOrder = new ArrayList<String>();
        String inkStatusStr = pref_remote.getString("InkStat", "");
        // Each entry needs a code and a level, because index 1 is read without a length check.
        String[] inkStatusInfo = inkStatusStr.split(";");
        Log.d(TAG, "インクステータス:" + inkStatusStr);
        for(int j = 0; j < inkStatusInfo.length; j++){
            String[] inkStatusInfoSub = inkStatusInfo[j].split(",");
            Log.d(TAG, "  inkStatusInfo(" + SerialNum.substring(0, 3) + "):" + inkStatusInfo[j]);
            // インク色、残量を取得
            if(inkStatusInfoSub[0].equals("0")) { //スマートチャージ
                inkOrder.add(getString(R.string.inkStatusSmartCharge) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("1")) {//ブラック
                inkOrder.add(getString(R.string.inkStatusBlack) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("2")) {//シアン
                inkOrder.add(getString(R.string.inkStatusCyanogen) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("3")) {//マゼンタ
                inkOrder.add(getString(R.string.inkStatusMagenta) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("4")) {//イエロー
                inkOrder.add(getString(R.string.inkStatusYellow) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("5")) {//うすシアン
                inkOrder.add(getString(R.string.inkStatusLiteCyanogen) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("6")) {//うすマゼンタ
                inkOrder.add(getString(R.string.inkStatusLiteMagenta) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("7")) {//オレンジ
                inkOrder.add(getString(R.string.inkStatusOrange) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("8")) {//グリーン
                inkOrder.add(getString(R.string.inkStatusGreen) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("9")) {//ホワイト
                inkOrder.add(getString(R.string.inkStatusWhite) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("10")) {//うすブラック
                inkOrder.add(getString(R.string.inkStatusLiteBlack) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("11")) {//ニス
                inkOrder.add(getString(R.string.inkStatusVarnish) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("12")) {//メタリック
                inkOrder.add(getString(R.string.inkStatusMetallic) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("13")) {//超うすブラック
                inkOrder.add(getString(R.string.inkStatusLightLightBlack) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("16")) {//ブルー
                inkOrder.add(getString(R.string.inkStatusBlue) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("255")) {//CL
                inkOrder.add(getString(R.string.inkStatusCl) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("256")) {//スロット1
                inkOrder.add(getString(R.string.r_InkStatusSlot1) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("257")) {//スロット2
                inkOrder.add(getString(R.string.r_InkStatusSlot2) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("258")) {//スロット3
                inkOrder.add(getString(R.string.r_InkStatusSlot3) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("259")) {//スロット4
                inkOrder.add(getString(R.string.r_InkStatusSlot4) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("260")) {//スロット5
                inkOrder.add(getString(R.string.r_InkStatusSlot5) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("261")) {//スロット6
                inkOrder.add(getString(R.string.r_InkStatusSlot6) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("262")) {//スロット7
                inkOrder.add(getString(R.string.r_InkStatusSlot7) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("263")) {//スロット8
                inkOrder.add(getString(R.string.r_InkStatusSlot8) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("264")) {//スロット9
                inkOrder.add(getString(R.string.r_InkStatusSlot9) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("265")) {//スロット10
                inkOrder.add(getString(R.string.r_InkStatusSlot10) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("266")) {//スロット11
                inkOrder.add(getString(R.string.r_InkStatusSlot11) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else if(inkStatusInfoSub[0].equals("267")) {//スロット12
                inkOrder.add(getString(R.string.r_InkStatusSlot12) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
            else { // 不明
                inkOrder.add(getString(R.string.inkStatusUnknown) + "," + inkStatusInfoSub[1] + getString(R.string.r_unit_1));
            }
        }

        for(int j = 0; j < inkOrder.size(); j++){
            // The title and level were joined with ","; splitting again returns them as item[0]
            // and item[1].
            String[] item = inkOrder.get(j).split(",");
            switch(j){
                case 0:
                    prefTemp = findPreference("r_InkStatusK_Key");
                    break;
                case 1:
                    prefTemp = findPreference("r_InkStatusC_Key");
                    break;
                case 2:
                    prefTemp = findPreference("r_InkStatusM_Key");
                    break;
                case 3:
                    prefTemp = findPreference("r_InkStatusY_Key");
                    break;
                case 4:
                    prefTemp = findPreference("r_InkStatus1_Key");
                    break;
                case 5:
                    prefTemp = findPreference("r_InkStatus2_Key");
                    break;
                case 6:
                    prefTemp = findPreference("r_InkStatus3_Key");
                    break;
                case 7:
                    prefTemp = findPreference("r_InkStatus4_Key");
                    break;
                default:
                    prefTemp = null;
                    break;
            }
            if(prefTemp != null){
                prefTemp.setTitle(item[0]);
                prefTemp.setSummary(item[1]);
            }
        }

        // The setup screen never shows the waste-tank row; only the status screen fills it.
        prefTemp = findPreference("r_Life_WasteInkTank_Key");
        if(prefTemp != null) {
            prefScreen.removePreference(prefTemp);
        }

        // Rolled paper only opens a child screen, so it gets a single-space summary.
        prefTemp = findPreference("r_RolledPaperSet_Key");
        if (prefTemp != null) {
            prefTemp.setSummary(" ");
        }

        prefTemp = findPreference("r_ExhaustFan_Key");
        // simpleFlg "1" or three prefixes remove the exhaust-fan row; otherwise codes 0 to 2 map
        // to texts and others show "-".
        if(simpleFlg.equals("1") || SerialNum.substring(0, 3).equals("GP5") || SerialNum.substring(0, 3).equals("HT5") || SerialNum.substring(0, 3).equals("IR5")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                String ExhaustFan = pref_remote.getString("ExhaustFan", "");
                String disp;
                if (ExhaustFan.equals("0")) {
                    disp = getString(R.string.r_ExhaustFan_0);
                } else if (ExhaustFan.equals("1")) {
                    disp = getString(R.string.r_ExhaustFan_1);
                } else if (ExhaustFan.equals("2")) {
                    disp = getString(R.string.r_ExhaustFan_2);
                } else {
                    disp = "-";
                }
                prefTemp.setSummary(disp);
            }
        }

        // Init only opens a child screen; its summary is a single space.
        prefTemp = findPreference("r_Init_Key");
        if (prefTemp != null) {
            prefTemp.setSummary(" ");
        }

        String IP;
        String SUBNET;
        String GW;
        // IpAdr holds address, mask and gateway joined by "@": "a@b@c" fills all three, "a" leaves
        // mask and gateway empty, and parts after the third are ignored.
        String[] ethInf = pref_remote.getString("IpAdr", "").split("@");
        IP = "";
        SUBNET = "";
        GW = "";
        for (int i = 0; i < ethInf.length; i++) {
            if (i == 0) {
                IP = ethInf[i];
            } else if (i == 1) {
                SUBNET = ethInf[i];
            } else if (i == 2) {
                GW = ethInf[i];
            }
        }
        prefTemp = findPreference("r_IPAddress_Key");
        // IK7 removes all three network rows; other prefixes show the split parts as they are.
        if (SerialNum.substring(0, 3).equals("IK7")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                prefTemp.setSummary(IP);
            }
        }

        prefTemp = findPreference("r_SubnetMask_Key");
        if (SerialNum.substring(0, 3).equals("IK7")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                prefTemp.setSummary(SUBNET);
            }
        }

        prefTemp = findPreference("r_Gateway_Key");
        if (SerialNum.substring(0, 3).equals("IK7")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (prefTemp != null) {
                prefTemp.setSummary(GW);
            }
        }

        // Header dump is removed for IK7, or when simpleFlg is "1"; otherwise codes 0 to 2 map to
        // texts.
        prefTemp = findPreference("r_HeaderDump_Key");
        if (SerialNum.substring(0, 3).equals("IK7")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if(simpleFlg.equals("1")) {
                try {
                    if (prefTemp != null) {
                        prefScreen.removePreference(prefTemp);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            else {
                if (prefTemp != null) {
                    String HeaderDump = pref_remote.getString("HeaderDump", "");
                    String disp;
                    if (HeaderDump.equals("0")) {
                        disp = getString(R.string.r_HeaderDump_0);
                    } else if (HeaderDump.equals("1")) {
                        disp = getString(R.string.r_HeaderDump_1);
                    } else if (HeaderDump.equals("2")) {
                        disp = getString(R.string.r_HeaderDump_2);
                    } else {
                        disp = "-";
                    }
                    prefTemp.setSummary(disp);
                }
            }
        }

        // Single head: IK7 and then the listed prefixes or simpleFlg "1" remove it, and HN6
        // removes it below.
        prefTemp = findPreference("r_SingleHead_Key");
        if (SerialNum.substring(0, 3).equals("IK7")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if(simpleFlg.equals("1") || SerialNum.substring(0, 3).equals("GP5") || SerialNum.substring(0, 3).equals("GO6") || SerialNum.substring(0, 3).equals("GL6")
                    || SerialNum.substring(0, 3).equals("HT5")  || SerialNum.substring(0, 3).equals("HU6") || SerialNum.substring(0, 3).equals("HV6") || SerialNum.substring(0, 3).equals("HW7") || SerialNum.substring(0, 3).equals("IR5")) {
                try {
                    if (prefTemp != null) {
                        prefScreen.removePreference(prefTemp);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            else if (prefTemp != null) {
                // HN6 removes the row even when the prefix list above does not match, matching
                // onCreate and putPreference, which skip this key for HN6.
                if(SerialNum.substring(0, 3).equals("HN6")) {
                    try {
                        prefScreen.removePreference(prefTemp);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    String SingleHead = pref_remote.getString("SingleHead", "");
                    String disp;
                    if (SingleHead.equals("0")) {
                        disp = getString(R.string.r_SingleHead_0);
                    } else if (SingleHead.equals("1")) {
                        disp = getString(R.string.r_SingleHead_1);
                    } else if (SingleHead.equals("2")) {
                        disp = getString(R.string.r_SingleHead_2);
                    } else {
                        disp = "-";
                    }
                    prefTemp.setSummary(disp);
                }
            }
        }

        // Heater control: IK7, simpleFlg "1" or thirteen listed prefixes remove the row; the rest
        // pick text by prefix group.
        prefTemp = findPreference("r_HeaterCtr_Key");
        if (SerialNum.substring(0, 3).equals("IK7")) {
            try {
                if (prefTemp != null) {
                    prefScreen.removePreference(prefTemp);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        else {
            if (simpleFlg.equals("1") || SerialNum.substring(0, 3).equals("GP5") || SerialNum.substring(0, 3).equals("GO6") || SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("GR6")
                    || SerialNum.substring(0, 3).equals("HG6") || SerialNum.substring(0, 3).equals("HK7") || SerialNum.substring(0, 3).equals("HT5") || SerialNum.substring(0, 3).equals("HU6") || SerialNum.substring(0, 3).equals("HV6") 
                    || SerialNum.substring(0, 3).equals("HW7") || SerialNum.substring(0, 3).equals("HL7") || SerialNum.substring(0, 3).equals("IR5")) {
                try {
                    if (prefTemp != null) {
                        prefScreen.removePreference(prefTemp);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            else if (prefTemp != null){
                String HeaterCtr = pref_remote.getString("HeaterCtr", "");
                // Starts empty, so a prefix in neither group below gets a blank summary rather
                // than "-".
                String disp = "";
                // In this group, codes map to resources out of suffix order: 0 to _0, 1 to _4, 2
                // to _1, 3 to _5, 5 to _2 and 7 to _3; other codes show "-".
                if (SerialNum.substring(0, 3).equals("GXA") || SerialNum.substring(0, 3).equals("HXA") || SerialNum.substring(0, 3).equals("II7")) {
                    if (HeaterCtr.equals("0")) {
                        disp = getString(R.string.r_HeaterCtr_2638_0);
                    } else if (HeaterCtr.equals("1")) {
                        disp = getString(R.string.r_HeaterCtr_2638_4);
                    } else if (HeaterCtr.equals("2")) {
                        disp = getString(R.string.r_HeaterCtr_2638_1);
                    } else if (HeaterCtr.equals("3")) {
                        disp = getString(R.string.r_HeaterCtr_2638_5);
                    } else if (HeaterCtr.equals("5")) {
                        disp = getString(R.string.r_HeaterCtr_2638_2);
                    } else if (HeaterCtr.equals("7")) {
                        disp = getString(R.string.r_HeaterCtr_2638_3);
                    } else {
                        disp = "-";
                    }
                }
                else if (SerialNum.substring(0, 3).equals("GQ6") || SerialNum.substring(0, 3).equals("HF6") || SerialNum.substring(0, 3).equals("HN6")) {   //1638対応
                    // In this group, 0 maps to _0, 1 to _2 and 5 to _1; any other code shows "-".
                    if (HeaterCtr.equals("0")) {
                        disp = getString(R.string.r_HeaterCtr_1638_0);
                    } else if (HeaterCtr.equals("1")) {
                        disp = getString(R.string.r_HeaterCtr_1638_2);
                    } else if (HeaterCtr.equals("5")) {
                        disp = getString(R.string.r_HeaterCtr_1638_1);
                    } else {
                        disp = "-";
                    }
                }
                prefTemp.setSummary(disp);
            }
        }
    }

    /**
     * Dispatches a row tap by key to a child screen. It forwards SERIAL_NUM, PRINTER_NAME,
     * ACTIVE_CODE and RemoteIP from this activity's launch intent plus a Menu label. Request codes
     * only matter in onActivityResult: picker codes trigger a summary redraw, and 0 and the other
     * codes fall into the generic result switch.
     */
    private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            Log.d(TAG, "onPreferenceClick Start");

            // Extras are read again from this instance's launch intent rather than from the static
            // fields.
            Intent i = getIntent();
            // Keys are compared in order; a key with no branch opens nothing.
            if (preference.getKey().equals("r_UserType_Key")) {
                Intent intent = new Intent(getApplicationContext(), UserDefineActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "UserDefine");
                startActivityForResult(intent, 0);
            } else if (preference.getKey().equals("r_Flashing_Key")) {
                Intent intent = new Intent(getApplicationContext(), FlashingActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "Flashing");
                startActivityForResult(intent, 0);
            } else if (preference.getKey().equals("r_SideMargin_Key")) {
                // Side margin, media width, wait heat and both overwrite values all use
                // DrumPickerActivity, told apart by the Menu extra.
                Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "SideMargin");
                startActivityForResult(intent, SIDE_MARGIN_W);
            } else if (preference.getKey().equals("r_MediaWidth_Key")) {
                Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "MediaWidth");
                startActivityForResult(intent, MEDIA_WIDTH_W);
            } else if (preference.getKey().equals("r_PaperOutPut_Key")) {
                Intent intent = new Intent(getApplicationContext(), PaperOutPutActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "PaperOutPut");
                startActivityForResult(intent, 0);
            } else if (preference.getKey().equals("r_CutType_Key")) {
                Intent intent = new Intent(getApplicationContext(), CutTypeActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "CutType");
                startActivityForResult(intent, 0);
            } else if (preference.getKey().equals("r_WaitHeat_Key")) {
                Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "WaitHeat");
                startActivityForResult(intent, WAITHEAT_W);
            } else if (preference.getKey().equals("r_OverWriteCnt_Key")) {
                Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "OverWriteCnt");
                startActivityForResult(intent, OVERWRITE_CNT_W);
            } else if (preference.getKey().equals("r_OverWriteWait_Key")) {
                Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "OverWriteWait");
                startActivityForResult(intent, OVERWRITE_WAIT_W);
            } else if (preference.getKey().equals("r_AutoCleaning_Key")) {
                Intent intent = new Intent(getApplicationContext(), AutoCleaningActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "AutoCleaning");
                // Auto cleaning uses WAIT_TIME_W as its request code, which has no branch of its
                // own in onActivityResult.
                startActivityForResult(intent, WAIT_TIME_W);
            } else if (preference.getKey().equals("r_RolledPaperSet_Key")) {
                Intent intent = new Intent(getApplicationContext(), RolledPaperSetActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "RolledPaperSet");
                startActivityForResult(intent, ROLLED_PAPER_SET_W);
            } else if (preference.getKey().equals("r_Init_Key")) {
                // Init uses INIT_W, so its RESULT_OK redraws summaries for every prefix except the
                // seven short-layout ones.
                Intent intent = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "Init");
                startActivityForResult(intent, INIT_W);
            }else if (preference.getKey().equals("r_AdvancedSetting_Key")) { //628/1948WX用の項目
                Intent intent = new Intent(getApplicationContext(), AdvancedSettingActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "AdvancedSetting");
                startActivityForResult(intent, 0);
            } else if (preference.getKey().equals("r_InitialSetting_Key")) { //628/1948WX用の項目
                Intent intent = new Intent(getApplicationContext(), InitialSettingActivity.class);
                intent.putExtra("SERIAL_NUM", i.getStringExtra("SERIAL_NUM"));
                intent.putExtra("PRINTER_NAME", i.getStringExtra("PRINTER_NAME"));
                intent.putExtra("ACTIVE_CODE", i.getStringExtra("ACTIVE_CODE"));
                intent.putExtra("RemoteIP", i.getStringExtra("RemoteIP"));
                intent.putExtra("Menu", "InitialSetting");
                startActivityForResult(intent, 0);
            }

            // Returns false for every key, reporting the click as not handled so any default
            // framework handling still runs.
            return false;
        }
    };

    /**
     * Compares the picked entry with the value mirrored in sp and asks for confirmation only when
     * it differs. Because it always returns false the framework never saves the pick, and the row
     * keeps its old choice until putPreference sets it after a successful send.
     */
    private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d(TAG, "onPreferenceChange Start");

            // Each list key is paired with its own mode constant; a key not listed here is
            // ignored.
            if (preference.getKey().equals("r_MediaDetect_Key")) {
                Log.d(TAG, "変更(MediaDetect):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_MediaDetect_Key", ""));
                // Picking the stored "1" again does nothing, while picking "0" when sp holds "1"
                // opens the dialog with MEDIA_DETECT_W and "0".
                if(!sp.getString("r_MediaDetect_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(MEDIA_DETECT_W, String.valueOf(newValue));
                }
            } else if (preference.getKey().equals("r_StickCheck_Key")) {
                Log.d(TAG, "変更(StickCheck):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_StickCheck_Key", ""));
                if(!sp.getString("r_StickCheck_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(STICK_CHECK_W, String.valueOf(newValue));
                }
            } else if (preference.getKey().equals("r_HeadTravel_Key")) {
                Log.d(TAG, "変更(HeadTravel):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeadTravel_Key", ""));
                if(!sp.getString("r_HeadTravel_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(HEAD_TRAVEL_W, String.valueOf(newValue));
                }
            } else if (preference.getKey().equals("r_ObliqueCheck_Key")) {
                Log.d(TAG, "変更(ObliqueCheck):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_ObliqueCheck_Key", ""));
                if(!sp.getString("r_ObliqueCheck_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(OBLIQUE_CHECK_W, String.valueOf(newValue));
                }
            } else if (preference.getKey().equals("r_ExhaustFan_Key")) {
                // 排気ファン
                Log.d(TAG, "変更(ExhaustFan)" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_ExhaustFan_Key", ""));
                if(!sp.getString("r_ExhaustFan_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(EXHAUST_FAN_W, String.valueOf(newValue));
                }
            } else if (preference.getKey().equals("r_HeaderDump_Key")) {
                // ヘッドダンプ
                Log.d(TAG, "変更(ExhaustFan):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_ExhaustFan_Key", ""));
                if(!sp.getString("r_HeaderDump_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(HEADER_DUMP_W, String.valueOf(newValue));
                }
            } else if (preference.getKey().equals("r_SingleHead_Key")) {
                // 片側ヘッド
                Log.d(TAG, "変更(SingleHead):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_SingleHead_Key", ""));
                if(!sp.getString("r_SingleHead_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(SINGLE_HEAD_W, String.valueOf(newValue));
                }
            } else if (preference.getKey().equals("r_HeaterCtr_Key")) {
                //  ヒーターコントロール
                Log.d(TAG, "変更(HeaterCtr):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeaterCtr_Key", ""));
                if(!sp.getString("r_HeaterCtr_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(HEATER_CTR_W, String.valueOf(newValue));
                }
            }
            // false keeps the value in sp unchanged until a successful send rewrites it.
            return false;
        }

    };

    /**
     * Asks before sending a single setting. Yes runs setupInfo with the captured mode and value,
     * and No does nothing, so the row keeps its old choice.
     */
    private void updateDialogShow(final int mode, final String info) {
        Log.d(TAG, "updateDialogShow Start");
        new AlertDialog.Builder(this)
            .setTitle(R.string.r_Confirm)
            .setMessage(R.string.r_UpdateConfirm)
            .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Runs on the UI thread, so setupInfo creates its Handler on the main looper.
                    setupInfo(mode,info);
                }
            })
            .setNegativeButton(R.string.no,new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                // サーチキー・バックキーを無効化
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for search and back consumes those keys, so back cannot
                    // dismiss the dialog.
                    return (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode);
                }
            })
            .show();
    }

    /**
     * Sends one command on a worker thread behind a progress dialog, then handles the outcome on
     * the UI thread. A real or demo command is chosen from the stored demo flag; a positive result
     * reloads the panel data, mirrors it and resets remote mode, and some negative codes reset
     * remote mode or offer to start the remote panel.
     */
    private void setupInfo(final int mode, final String setInfo) {
        Log.d(TAG, "setupInfo Start");
        Log.d(TAG, "  mode   :" + String.valueOf(mode));
        Log.d(TAG, "  setInfo:" + setInfo);

        // remoteExecCmd takes its values as an array; this call sends one value.
        final String[] set = { setInfo };
        // Shown before the thread starts and closed by the last runnable posted to the handler.
        final ConnectProgressDialog progressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
        progressDialog.show();
        // Created here on the UI thread so that runnables posted from the worker run on the UI
        // thread.
        handler = new Handler();
        new Thread(new Runnable() {
            String message = "";
            public void run() {
                // Context and serial are set on the shared instance before any call that uses it.
                remoteCommon.mContext = getApplicationContext();
                remoteCommon.mSerial = SerialNum;
                // connectFlg "0" and "1" select which demo flag key is read; any other value
                // leaves retFlg at "0".
                final String connectFlg = getSharedPreferences("connect", MODE_PRIVATE).getString("connectFlg", "");
                String retFlg = "0";
                // Demo flags live in the "Demo" store: one key for connectFlg "0", and for "1" a
                // key built from the PRINTER_NAME extra.
                SharedPreferences sp_Demo = getSharedPreferences("Demo", MODE_PRIVATE);
                if (connectFlg.equals("0")) { // 0:VSM経由
                    retFlg = sp_Demo.getString("DemoFlg_VSM","0");
                }else if (connectFlg.equals("1")) { // 1:直接接続
                    retFlg = sp_Demo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"),"0");
                }
                Log.d(TAG, "  デモフラグ：" + retFlg);
                // retFlg "0" sends the real command and "1" runs the demo variant. Any other flag
                // value calls neither, and intRetCode keeps its previous value.
                if(retFlg.equals("0")) {
                    intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, set);
                }else if(retFlg.equals("1")) {
                    intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, set);
                    // In demo mode a direct connection forces -12, which the UI step treats as a
                    // remote-mode reset followed by a toast.
                    if ( connectFlg.equals("1") ) {
                        intRetCode = -12;   //直接接続の場合、リモートパネル開始を強制的にさせる
                    }
                }
                Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
                Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);
                // Direct connection always uses r_msg_66. Otherwise getRemoteMsg builds the text,
                // and parseInt needs connectFlg to be numeric on this path.
                if (connectFlg.equals("1")) {
                    message = getString(R.string.r_msg_66);
                }else{
                    message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
                }
                // On success the panel data is reloaded first, so putPreference on the UI thread
                // reads fresh values from pref_remote.
                if (intRetCode > 0) {//設定実行
                    if(retFlg.equals("0")) {
                        remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
                    } else if(retFlg.equals("1")) {
                        remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
                    }
                    // A resultFlg other than 1 in the put store replaces any message with
                    // r_msg_29.
                    if(put.getInt("resultFlg", 0) != 1) {
                        message = getString(R.string.r_msg_29);
                    }
                }
                // Handles the result on the UI thread, reading the static intRetCode and the
                // message computed by the worker.
                handler.post(new Runnable() {
                    public void run() {
                        if (message.length() > 0) {
                            Log.d(TAG, "message:" + message);
                        } else {
                            Log.d(TAG, "message:" + "empty");
                        }
                        Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
                        // Positive: optional toast, then putPreference mirrors and redraws, then
                        // remote mode is reset with the code.
                        if (intRetCode > 0) {
                            if (message.length() > 0) {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                            putPreference();
                            remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
                        }
                        else {
                            // Codes -10 to -13 reset remote mode before any prompt or toast.
                            if (intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13) {
                                remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
                                // -12 with connectFlg "0" asks whether to start the remote panel;
                                // every other reset code toasts and sets RESULT_OK with the launch
                                // intent.
                                if (intRetCode==-12 && connectFlg.equals("0")) {  // VSM経由の場合
                                    remoteStartDialogShow(message);
                                } else {
                                    if (message.length() > 0) {
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    }
                                    setResult(RESULT_OK, getIntent());
                                }
                            }
                            else {
                                if (message.length() > 0) {
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
                // Posted after the result runnable on the same handler, so the progress dialog
                // closes after the result is handled, including after any new dialog has opened.
                handler.post(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Confirmation for starting the remote panel, showing the message from getRemoteMsg. Back and
     * search are consumed as in updateDialogShow.
     */
    private void remoteStartDialogShow(final String message) {
        Log.d(TAG, "remoteStartDialogShow Start");
        new AlertDialog.Builder(this)
            .setTitle(R.string.r_Confirm)
            .setMessage(message)
            .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Starts a new send with REMOTE_START and empty info, so its result goes
                    // through the same handling in setupInfo again.
                    setupInfo(REMOTE_START, "");
                }
            })
            .setNegativeButton(R.string.no,new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                // サーチキー・バックキーを無効化
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode);
                }
            })
            .show();
    }

    /**
     * Runs on the UI thread after a successful send. It first redraws summaries, then for each
     * setting copies the stored value into sp and commits; for list rows it also sets the
     * ListPreference value so the row shows the new choice.
     */
    private void putPreference() {
        Log.d(TAG, "putPreference Start");
        // Summaries are redrawn before the mirroring; they read pref_remote directly, so the order
        // does not change what they show.
        setPrefSummary();

        // Each value is committed on its own before the matching list row is updated.
        sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));
        sp_edit.commit();

        sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));
        sp_edit.commit();
        // setValue saves the value and updates the row without calling the change listener, so no
        // new confirmation opens. The try/catch logs a RuntimeException such as a failed cast and
        // continues with the next setting.
        try {
            ListPreference mediaDetectPref = (ListPreference) getPreferenceScreen().findPreference("r_MediaDetect_Key");
            if (mediaDetectPref != null) {
                listPreference_OnPreferenceChange(mediaDetectPref, pref_remote.getString("MediaDetect", ""));
            }
        }catch( RuntimeException e ){
            e.printStackTrace();
        }

        // First comma field only, as in onCreate: "1200,50" stores "1200".
        String[] MediaWidth = pref_remote.getString("MediaWidth", "").split(",");
        sp_edit.putString("r_MediaWidth_Key", MediaWidth[0]);
        sp_edit.commit();

        sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));
        sp_edit.commit();
        try {
            ListPreference stickCheckPref = (ListPreference) getPreferenceScreen().findPreference("r_StickCheck_Key");
            if (stickCheckPref != null) {
                listPreference_OnPreferenceChange(stickCheckPref, pref_remote.getString("StickCheck", ""));
            }
        }catch( RuntimeException e ){
            e.printStackTrace();
        }

        // Wait heat and overwrite count are picker values, not list rows, so only sp is updated
        // for them.
        sp_edit.putString("r_WaitHeat_Key", pref_remote.getString("WaitHeat", ""));
        sp_edit.commit();

        sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
        sp_edit.commit();
        try {
            ListPreference headTravelPref = (ListPreference) getPreferenceScreen().findPreference("r_HeadTravel_Key");
            if (headTravelPref != null) {
                listPreference_OnPreferenceChange(headTravelPref, pref_remote.getString("HeadTravel", ""));
            }
        }catch( RuntimeException e ){
            e.printStackTrace();
        }

        sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
        sp_edit.commit();

        sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
        sp_edit.commit();
        try {
            ListPreference obliqueCheckPref = (ListPreference) getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
            if (obliqueCheckPref != null) {
                listPreference_OnPreferenceChange(obliqueCheckPref, pref_remote.getString("ObliqueCheck", ""));
            }
        }catch( RuntimeException e ){
            e.printStackTrace();
        }

        sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));
        sp_edit.commit();
        try {
            ListPreference exhaustFanPref = (ListPreference) getPreferenceScreen().findPreference("r_ExhaustFan_Key");
            if (exhaustFanPref != null) {
                listPreference_OnPreferenceChange(exhaustFanPref, pref_remote.getString("ExhaustFan", ""));
            }
        }catch( RuntimeException e ){
            e.printStackTrace();
        }

        sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
        sp_edit.commit();
        try {
            ListPreference headerDumpPref = (ListPreference) getPreferenceScreen().findPreference("r_HeaderDump_Key");
            if (headerDumpPref != null) {
                listPreference_OnPreferenceChange(headerDumpPref, pref_remote.getString("HeaderDump", ""));
            }
        }catch( RuntimeException e ){
            e.printStackTrace();
        }

        // HN6 skips single head here too, matching onCreate and setPrefSummary.
        if(!SerialNum.substring(0, 3).equals("HN6")) {
            sp_edit.putString("r_SingleHead_Key", pref_remote.getString("SingleHead", ""));
            sp_edit.commit();
            try {
                ListPreference singleHeadPref = (ListPreference) getPreferenceScreen().findPreference("r_SingleHead_Key");
                if (singleHeadPref != null) {
                    listPreference_OnPreferenceChange(singleHeadPref, pref_remote.getString("SingleHead", ""));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        sp_edit.putString("r_HeaterCtr_Key", pref_remote.getString("HeaterCtr", ""));
        sp_edit.commit();
        try {
            ListPreference heaterCtrPref = (ListPreference) getPreferenceScreen().findPreference("r_HeaterCtr_Key");
            if (heaterCtrPref != null) {
                listPreference_OnPreferenceChange(heaterCtrPref, pref_remote.getString("HeaterCtr", ""));
            }
        }catch( RuntimeException e ){
            e.printStackTrace();
        }
    }

    /**
     * Sets the list value directly; every caller ignores the returned true.
     */
    private boolean listPreference_OnPreferenceChange(final Preference preference, Object newValue) {
        Log.d(TAG, "listPreference_OnPreferenceChange Start");
        ((ListPreference) preference).setValue(String.valueOf(newValue));
        return true;
    }

    /**
     * Picks what to redraw from the request and result codes. Every early branch needs RESULT_OK,
     * so a -2 from any child reaches the switch, which passes -2 to this screen's caller and
     * finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult Start");
        Log.d(TAG, "  requestCode:" + requestCode);
        Log.d(TAG, "  resultCode:" + resultCode);

        // The overwrite wait picker refreshes only its own row, with the same divide-by-ten
        // formatting as setPrefSummary.
        if(requestCode==OVERWRITE_WAIT_W && resultCode==RESULT_OK) {  // 処理待ち時間
            // With simpleFlg "1" setPrefSummary has already removed this row, so there is nothing
            // to update.
            if(!simpleFlg.equals("1")) {
                prefTemp = findPreference("r_OverWriteWait_Key");
                if (prefTemp != null) {
                    double disp = Double.parseDouble(pref_remote.getString("OverWriteWait", "")) / 10.0;
                    prefTemp.setSummary(String.format("%.1f", disp) + getString(R.string.r_unit_7));
                }
            }
        }
        else if(requestCode == INIT_W && resultCode == RESULT_OK) {//初期化
            // After init, the seven short-layout prefixes skip the redraw; all other prefixes
            // redraw every summary.
            Log.d(TAG, "onActivityResult 再表示（初期化）");
            Log.d(TAG, "  SerialNum:" + SerialNum);
            if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3")
                    || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("ID6")
                    || SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IQ2") || SerialNum.substring(0, 3).equals("IU6")) {
                // 再表示無し
            }
            else{
                setPrefSummary();
            }
        }
        else if( (requestCode == SIDE_MARGIN_W || requestCode == MEDIA_WIDTH_W || requestCode == WAITHEAT_W || requestCode == OVERWRITE_CNT_W) && resultCode == RESULT_OK) {
            // The number pickers for side margin, media width, wait heat and overwrite count
            // redraw every summary on RESULT_OK.
            Log.d(TAG, "onActivityResult 再表示(NumberDrumPicker)");
            setPrefSummary();
        }
        else {
            // Remaining requests, and any non-OK result from the branches above, land here; other
            // result codes are ignored.
            switch (resultCode) {
            // -2 is the value the home button sets, so it is passed on and this screen finishes.
            case -2:
                setResult(-2, null);
                finish();
                break;
            // Generic RESULT_OK, from rows using request code 0 or from auto cleaning and rolled
            // paper, redraws except for the seven short-layout prefixes.
            case RESULT_OK:
                if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3")
                        || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("ID6")
                        || SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IQ2") || SerialNum.substring(0, 3).equals("IU6")) {
                    // 再表示無し
                }
                else{
                    setPrefSummary();
                }
                break;
            }
        }
    }

    /**
     * Back returns RESULT_OK with an empty intent, so the caller sees a normal return rather than
     * -2.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        Log.d(TAG, "onKeyDown Start");
        Intent intent = new Intent();
        switch(keyCode) {
        case KeyEvent.KEYCODE_BACK:
            setResult(RESULT_OK, intent);
            finish();
            break;
        }
        // Returns false for every key, including back after finish has been called.
        return false;
    }

    /**
     * Update reloads panel data on a worker thread and then redraws; home returns -2 and finishes.
     * The button IDs must be unique in the layout, because the switch compares them.
     */
    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick Start");
        switch(v.getId()) {
        case R.id.updateBtn:
            // Handler created on the UI thread before the worker starts, as in setupInfo.
            handler = new Handler();
            final ConnectProgressDialog progressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
            progressDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    remoteCommon.mContext = getApplicationContext();
                    remoteCommon.mSerial = SerialNum;

                    //デモフラグ情報取得
                    String connectFlg = getSharedPreferences("connect", MODE_PRIVATE).getString("connectFlg", "");
                    // Real or demo reload is chosen the same way as in setupInfo; a flag value
                    // other than "0" or "1" calls neither.
                    String retFlg = "0";
                    SharedPreferences sp_Demo = getSharedPreferences("Demo", MODE_PRIVATE);
                    if (connectFlg.equals("0")) { // 0:VSM経由
                        retFlg = sp_Demo.getString("DemoFlg_VSM","0");
                    }else if (connectFlg.equals("1")) { // 1:直接接続
                        retFlg = sp_Demo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"),"0");
                    }
                    Log.d(TAG, "  デモフラグ：" + retFlg);
                    if(retFlg.equals("0")) {
                        // A new RemoteCommon only reloads the panel data; no settings command is
                        // sent here.
                        new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
                    } else if(retFlg.equals("1")) {
                        new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
                    }
                    // Three runnables run in posting order: the r_msg_29 toast if resultFlg is not
                    // 1, then onCreateUpdate, then the dialog closes.
                    handler.post(new Runnable() {
                        public void run() {
                            if(put.getInt("resultFlg", 0) != 1) {
                                Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    handler.post(new Runnable() {
                        public void run() {
                            onCreateUpdate();
                        }
                    });
                    handler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            }).start();
            break;
        // -2 travels up through each caller's onActivityResult, as the generic switch above does
        // for this screen's children.
        case R.id.homeBtn:
            setResult(-2, null);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy Start");
        super.onDestroy();
        // After super.onDestroy, clears drawables and text in the layout's view tree.
        cleanupView(findViewById(R.id.preference_list));
    }

    /**
     * Walks the tree depth-first and clears images, progress and thumb drawables, text and
     * backgrounds. Children are visited after their parent, by index.
     */
    public static final void cleanupView(View view) {
        // ImageButton is tested before ImageView although both get the same action; Button and
        // other TextView subclasses end in the TextView branch.
        if (view instanceof ImageButton) {
            ImageButton ib = (ImageButton)view;
            ib.setImageDrawable(null);
        }
        else if (view instanceof ImageView) {
            ImageView iv = (ImageView)view;
            iv.setImageDrawable(null);
        }
        else if (view instanceof SeekBar) {
            SeekBar sb = (SeekBar)view;
            sb.setProgressDrawable(null);
            sb.setThumb(null);
        }
        else if (view instanceof TextView) {
            ((TextView)view).setText(null);
        }
        view.setBackgroundDrawable(null);
        // The recursion goes only through ViewGroup children; the child count is read once before
        // the loop.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)view;
            int nChildCount = vg.getChildCount();
            for (int i = 0; i < nChildCount; ++i){
                cleanupView(vg.getChildAt(i));
            }
        }
    }
}
