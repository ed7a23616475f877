/*
 * Shows a printer's sleep-mode settings (timer, on/off toggle and, for some ink sets, an auto
 * timer) and sends confirmed changes to the printer through the shared RemoteCommon object.
 * onCreate builds the preference screen chosen by the first three characters of the serial number,
 * then getSleepModeInfo reads the printer state on a worker thread and posts setPrefSummary to the
 * UI thread. A change made by the user is held back: the listener restores the old value and opens
 * a yes/no dialog. Only a yes runs setupInfo, which sends the command, re-reads the state and
 * calls putPreference to show the printer's new values. The static fields and the pref_remote, sp
 * and put preference files carry the state between these steps.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

//
// スリープモード設定画面
//
public class SleepModeActivity extends PreferenceActivity implements View.OnClickListener {
    private final static String TAG = "SleepModeActivity";

    // 処理モード
    static final int TIMER_SET  = 2202; // タイマー設定

    /**
     * Mode codes passed to RemoteCommon and switched on in setupInfo; only these two make
     * setupInfo read and check the current sleep state before it sends anything.
     */
    static final int SLEEP_MODE_START = 2203; // スリープモード 動作開始
    static final int SLEEP_MODE_END   = 2204; // スリープモード 解除

    static final int AUTO_TIMER_SET = 2211; // 自動モード設定
    /**
     * Read command used only for serials starting with HQ1; SLEEP_MODE_GET serves every other
     * model and is also what setupInfo's pre-check always uses.
     */
    static final int SLEEP_MODE_628X  = 3305; // スリープモード取得(HQ1)
    static final int SLEEP_MODE_GET = 3304; // スリープモード取得


    /**
     * REMOTE_START is sent with an empty value from remoteStartDialogShow; as it is neither sleep
     * mode, setupInfo sends it with no pre-check.
     */
    static final int REMOTE_START   = 1001; // リモート開始
    static final int REMOTE_END     = 1002; // リモート終了

    // 共通クラス
    static RemoteCommon remoteCommon = new RemoteCommon();

    // 各種設定値
    static SharedPreferences pref_remote;       // プリンタの状態管理用
    static SharedPreferences.Editor pref_remote_edit;

    /**
     * sp mirrors SetTimer, SleepMode and AutoTimer from pref_remote under the keys r_TimerSet_Key,
     * r_SleepMode_Key and r_AutoTimer_Key, the same keys the preference screen uses. The listeners
     * compare new values against these copies.
     */
    static SharedPreferences sp;                // プリファレンス
    static SharedPreferences.Editor sp_edit;
    /**
     * Preference file whose int resultFlg is checked after each panel read; 1 is the only value on
     * which the code goes on, and a missing flag reads as 0.
     */
    private SharedPreferences put;
    Preference prefTemp;
    /**
     * Static, so it is reassigned by every onCreate; setPrefSummary and onWindowFocusChanged reach
     * the ToggleButton with id toggle through its getView().
     */
    static TogglePreference prefToggle;

    // ハンドラー
    Handler handler;

    /**
     * Static result of the last command, written on the worker thread in setupInfo and read in the
     * runnable it posts; values above 0 count as success, and -10 to -13 take the reset path.
     */
    static int intRetCode = -1;
    /**
     * An instance field starting true, so each new activity instance adds its preference layout
     * once in onCreate.
     */
    boolean firstFlag = true;
    boolean bActionFlag = true;  //トグルボタンがクリックされたとき２回チェック処理がまわるため、２回目が来たことを管理するフラグ
    /**
     * Written only in setPrefSummary from the state read on the printer; putPreference reads it to
     * decide whether bActionFlag is re-armed after it moves the toggle.
     */
    boolean bBeforeSleepMode = false; //トグルボタン押下前のスリープモードの設定値。デフォルトは falseとする

    /**
     * Taken from the SERIAL_NUM extra; it names the per-printer preference files, and its first
     * three characters choose the layout and the read command.
     */
    String SerialNum;
    /**
     * Set in getSleepModeInfo from the intent and reused by setupInfo, so getSleepModeInfo has to
     * have run first; onCreate calls it.
     */
    static String ip;
    static String act;

    Preference timer_preference; //タイマー設定
    Preference autotimer_preference; //自動タイマー設定

    /**
     * Holds the toggle state worked out in setPrefSummary so onWindowFocusChanged can apply it
     * again once the toggle view has its listener.
     */
    boolean bToggleStatus = false;   //トグルスイッチの状態管理
    ToggleButton toggleButton;

    static int imode;
    static String seq;


	/**
	 * Builds the screen: disables the four navigation buttons, wires the home and update buttons,
	 * opens the preference files, sets the breadcrumb, adds the model's layout, attaches the
	 * change listeners and starts the first state read.
	 */
	@SuppressLint("WorldReadableFiles")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate Start");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preference_list);

        // Only the home and update buttons get this activity as their click listener; the other
        // four header buttons are shown disabled.
        ImageButton remotepanel_btn = (ImageButton) findViewById(R.id.remotepanelBtn);
        remotepanel_btn.setImageResource(R.xml.remotepanel_btn);
        remotepanel_btn.setEnabled(false);

        ImageButton alert_btn = (ImageButton) findViewById(R.id.alertBtn);
        alert_btn.setImageResource(R.xml.alert_btn);
        alert_btn.setEnabled(false);

        ImageButton printer_status_btn = (ImageButton) findViewById(R.id.printerStatusBtn);
        printer_status_btn.setImageResource(R.xml.printer_status_btn);
        printer_status_btn.setEnabled(false);

        ImageButton parts_info_btn = (ImageButton) findViewById(R.id.partsInfoBtn);
        parts_info_btn.setImageResource(R.xml.parts_info_btn);
        parts_info_btn.setEnabled(false);

        ImageButton home_btn = (ImageButton) findViewById(R.id.homeBtn);
        home_btn.setOnClickListener(this);
        home_btn.setImageResource(R.xml.home_btn);
        Button update_btn = (Button) findViewById(R.id.updateBtn);
        update_btn.setOnClickListener(this);

        TextView headerText = (TextView) findViewById(R.id.headerText);
        TextView Pankuzu = (TextView) findViewById(R.id.pankuzu);

        Intent intent = getIntent();
        // SERIAL_NUM must be non-null and at least three characters long, because substring(0, 3)
        // is taken on it below and in every later model check.
        SerialNum = intent.getStringExtra("SERIAL_NUM");

        //リモートパネルの環境変数を取得
        pref_remote = getSharedPreferences(SerialNum + "_remote", 0);
        // pref_remote is the per-printer file named serial plus _remote; the code reads SetTimer,
        // SleepMode, AutoTimer and InkSet from it after each panel read.
        pref_remote_edit = pref_remote.edit();

        //back状態からの復帰時等の設定保持用
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp_edit = sp.edit();

        // The put file holds resultFlg; each read is followed by a check of that flag.
        put = getSharedPreferences("put", 0);

        //メニュー表示と設定値を取得
        SharedPreferences menu = getSharedPreferences(SerialNum + "_menu", 0);
        headerText.setText(R.string.r_SleepMode);
        //パンくず表示(マイメニューからの遷移か機種により切り替え)
        if (SerialNum.substring(0, 3).equals("IK7")) {
            // With MyMenuFlag equal to 1 both branches show r_Path_139; otherwise IK7 serials show
            // r_Path_225 and all others r_Path_26. A missing flag reads as -1 and takes the second
            // choice.
            if (menu.getInt("MyMenuFlag" , -1) == 1) {
                Pankuzu.setText(R.string.r_Path_139);
            } else {
                Pankuzu.setText(R.string.r_Path_225);
            }
        } else {
            if (menu.getInt("MyMenuFlag" , -1) == 1) {
                Pankuzu.setText(R.string.r_Path_139);
            } else {
                Pankuzu.setText(R.string.r_Path_26);
            }
        }

        Log.d("firstFlag", String.valueOf(firstFlag));
        // Model prefixes pick the layout: HH1, HI3 and IQ2 use sleepmode_628, HQ1 uses
        // sleepmode_628x, IO1 uses sleepmode_628mp, ID6 uses sleepmode_1638uh, and any other
        // prefix uses sleepmode.
        if (firstFlag) {
            if (SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")) {
                addPreferencesFromResource(R.xml.sleepmode_628);
            } else if (SerialNum.substring(0, 3).equals("HQ1")) {
                addPreferencesFromResource(R.xml.sleepmode_628x);

                //インク種類が6と8以外の時自動タイマ削除
                String InkSet = pref_remote.getString("InkSet", "");
                // For HQ1 the auto timer entry stays only when InkSet is 6 or 8; an empty or
                // missing InkSet removes it. The empty if-branch keeps it.
                if (InkSet.equals("6") || InkSet.equals("8")) {
                } else {
                    autotimer_preference = (ListPreference) getPreferenceScreen().findPreference("r_AutoTimer_Key");
                    if (autotimer_preference != null) {
                        getPreferenceScreen().removePreference(findPreference("r_AutoTimer_Key"));
                    }
                }
            } else if (SerialNum.substring(0, 3).equals("IO1")) {
                addPreferencesFromResource(R.xml.sleepmode_628mp);
            } else if (SerialNum.substring(0, 3).equals("ID6")) {
                addPreferencesFromResource(R.xml.sleepmode_1638uh);
            } else {
                addPreferencesFromResource(R.xml.sleepmode);
            }
            firstFlag = false;
        }

        // タイマー設定
        timer_preference = (ListPreference) getPreferenceScreen().findPreference("r_TimerSet_Key");
        // A layout without r_TimerSet_Key leaves timer_preference null, and every later use of it
        // checks for that.
        if (timer_preference != null) {
            timer_preference.setOnPreferenceChangeListener(listPreference_TimerSet_OnPreferenceChangeListener);
        }

        //  スリープモード設定
        prefToggle = (TogglePreference) getPreferenceManager().findPreference("r_SleepMode_Key");

        //  自動モード設定
        autotimer_preference = (ListPreference) getPreferenceScreen().findPreference("r_AutoTimer_Key");
        // As with the timer, a removed or absent auto timer entry gives null and no listener is
        // attached.
        if (autotimer_preference != null) {
            autotimer_preference.setOnPreferenceChangeListener(listPreference_AutoTimer_OnPreferenceChangeListener);
        }

        // Starts the asynchronous read; the screen fills in only when the posted runnables run.
        getSleepModeInfo();

    }

    // スリープモード情報取得
    public void getSleepModeInfo() {
    	// Runs the printer read on a new thread and posts three steps back to the thread that
    	// called it: a toast if the read was refused, then enabling and refreshing the
    	// preferences, then closing the progress dialog. The update button calls it again.
    	Log.d(TAG, "getSleepModeInfo Start");

        final Intent intent = getIntent();
        // Stored in static fields so setupInfo can reuse the same address and code for later
        // commands.
        ip = intent.getStringExtra("RemoteIP");
        act = intent.getStringExtra("ACTIVE_CODE");
    	Log.d(TAG, "act:" + act);

        // The progress dialog stays open until the last of the three posted runnables dismisses
        // it.
        final ConnectProgressDialog dialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
        dialog.show();

        // スレッドを生成
        handler = new Handler();
        // The handler is made on the calling thread, which is the UI thread when called from
        // onCreate or onClick. Its posts therefore run there, in the order they were posted.
        Thread thread = new Thread(new Runnable() {
            @Override
            @SuppressLint("WorldReadableFiles")
            public void run() {
                // ロード処理を行う
                remoteCommon.mContext = getApplicationContext();
                // remoteCommon is static and shared, so its context and serial are set again
                // before every read.
                remoteCommon.mSerial  = SerialNum;

                // 接続フラグ取得
                SharedPreferences connect = getSharedPreferences("connect", 0);
                // connectFlg selects the demo flag: 0 reads DemoFlg_VSM, 1 reads a per-printer key
                // built from PRINTER_NAME, and any other value keeps demo at 0. A demo flag other
                // than 0 or 1 skips the read.
                String connectFlg = connect.getString("connectFlg", "");
                // デモフラグ取得
                String demoFlg = "0";
                SharedPreferences mysp = getSharedPreferences("Demo", 0);
                if(connectFlg.equals("0"))
                    demoFlg = mysp.getString("DemoFlg_VSM","0");
                else if(connectFlg.equals("1"))
                    demoFlg = mysp.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
                Log.d(TAG, "  デモフラグ：" + demoFlg);

                // 【JavaからJNIを呼び出し】 スリープモードを取得する
                // HQ1のみスリープモード取得コマンドが異なるため分岐する
                if(demoFlg.equals("0"))
                {
                    // 通常
                    if (SerialNum.substring(0, 3).equals("HQ1")) {
                        // HQ1 uses its own read command; all other models use SLEEP_MODE_GET, in
                        // normal and demo mode alike.
                        remoteCommon.remotePanelRead(SLEEP_MODE_628X, ip, act);
                    } else {
                        remoteCommon.remotePanelRead(SLEEP_MODE_GET, ip, act);
                    }
                }
                else if(demoFlg.equals("1"))
                {
                    // デモ
                    if (SerialNum.substring(0, 3).equals("HQ1")) {
                        remoteCommon.remotePanelRead_Demo(SLEEP_MODE_628X, ip, act);
                    } else {
                        remoteCommon.remotePanelRead_Demo(SLEEP_MODE_GET, ip, act);
                    }
                }

                // スリープモード設定の現在値をタイマー設定値、スリープモード値へセット
                sp_edit.putString("r_TimerSet_Key", pref_remote.getString("SetTimer", ""));
                // The copies assume the read above left its values in pref_remote; a missing key
                // is copied as an empty string.
                sp_edit.putString("r_SleepMode_Key", pref_remote.getString("SleepMode", ""));
                sp_edit.putString("r_AutoTimer_Key", pref_remote.getString("AutoTimer", ""));
                // commit writes synchronously, so setPrefSummary, posted next, sees these values
                // in sp.
                sp_edit.commit();

                // These checks only log each mirrored and source value, or "empty" when it has no
                // characters.
                if (sp.getString("r_TimerSet_Key","").length() > 0)
                    Log.d(TAG, "r_TimerSet_Key_getSleepModeInfo:" + sp.getString("r_TimerSet_Key",""));
                else
                    Log.d(TAG, "r_TimerSet_Key_getSleepModeInfo:empty");
                if (sp.getString("r_SleepMode_Key","").length() > 0)
                    Log.d(TAG, "r_SleepMode_Key_getSleepModeInfo:" + sp.getString("r_SleepMode_Key",""));
                else
                    Log.d(TAG, "r_SleepMode_Key_getSleepModeInfo:empty");
                if (sp.getString("r_AutoTimer_Key","").length() > 0)
                    Log.d(TAG, "r_AutoTimer_Key_getSleepModeInfo:" + sp.getString("r_AutoTimer_Key",""));
                else
                    Log.d(TAG, "r_AutoTimer_Key_getSleepModeInfo:empty");
                if (pref_remote.getString("SetTimer","").length() > 0)
                    Log.d(TAG, "SetTimer_getSleepModeInfo:" + pref_remote.getString("SetTimer",""));
                else
                    Log.d(TAG, "SetTimer_getSleepModeInfo:empty");
                if (pref_remote.getString("SleepMode","").length() > 0)
                    Log.d(TAG, "SleepMode_getSleepModeInfo:" + pref_remote.getString("SleepMode",""));
                else
                    Log.d(TAG, "SleepMode_getSleepModeInfo:empty");
                if (pref_remote.getString("AutoTimer","").length() > 0)
                    Log.d(TAG, "AutoTimer_getSleepModeInfo:" + pref_remote.getString("AutoTimer",""));
                else
                    Log.d(TAG, "AutoTimer_getSleepModeInfo:empty");

                // 画面反映
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any resultFlg other than 1 shows the r_msg_29 toast; the empty if-branch
                        // shows nothing on success.
                        if (put.getInt("resultFlg", 0) == 1) {
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // prefToggle is enabled without a null check, so every layout added in onCreate
                // must define r_SleepMode_Key.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // タイマー設定
                        if (timer_preference != null)
                            timer_preference.setEnabled(true);
                        // スリープモード設定
                        prefToggle.setEnabled(true);
                        setPrefSummary();
                    }
                });
                // Posted last, so the dialog closes only after the summaries are set.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        });
        thread.start();

    }

    /**
     * Copies the printer values onto the screen. The timer (all but ID6) gets its list value and a
     * summary, the toggle is set to on or off, and the auto timer row is updated when InkSet is 6
     * or 8 and removed otherwise. It runs on the UI thread through the handler.
     */
    private void setPrefSummary() {
        Log.d(TAG, "setPrefSummary Start");

        if (sp.getString("r_TimerSet_Key","").length() > 0)
            Log.d(TAG, "r_TimerSet_Key_setPrefSummary:" + sp.getString("r_TimerSet_Key",""));
        else
            Log.d(TAG, "r_TimerSet_Key_setPrefSummary:empty");
        if (sp.getString("r_SleepMode_Key","").length() > 0)
            Log.d(TAG, "r_SleepMode_Key_setPrefSummary:" + sp.getString("r_SleepMode_Key", ""));
        else
            Log.d(TAG, "r_SleepMode_Key_setPrefSummary:empty");
        if (pref_remote.getString("SetTimer","").length() > 0)
            Log.d(TAG, "SetTimer_setPrefSummary:" + pref_remote.getString("SetTimer",""));
        else
            Log.d(TAG, "SetTimer_setPrefSummary:empty");
        if (pref_remote.getString("SleepMode","").length() > 0)
            Log.d(TAG, "SleepMode_setPrefSummary:" + pref_remote.getString("SleepMode",""));
        else
            Log.d(TAG, "SleepMode_setPrefSummary:empty");

        //タイマー設定
        if (!SerialNum.substring(0, 3).equals("ID6")) {
            // ID6 models skip every timer step here, both the sp copy and the summary.
            sp_edit.putString("r_TimerSet_Key", pref_remote.getString("SetTimer", ""));
            sp_edit.commit();

            if (sp.getString("r_TimerSet_Key","").length() > 0)
                Log.d(TAG, "r_TimerSet_Key_setPrefSummary2:" + sp.getString("r_TimerSet_Key",""));
            else
                Log.d(TAG, "r_TimerSet_Key_setPrefSummary2:empty");

            try {
                // Goes through listPreference_OnPreferenceChange, which sets the list value
                // directly and does not raise the change listener, so no confirm dialog opens.
                ListPreference preference_timer = (ListPreference) getPreferenceScreen().findPreference("r_TimerSet_Key");
                if (preference_timer != null)
                    listPreference_OnPreferenceChange(preference_timer, sp.getString("r_TimerSet_Key", ""));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            prefTemp = findPreference("r_TimerSet_Key");
            if (prefTemp != null) {
                // A SetTimer of 0 shows r_Flag_Off; any other value is shown followed by r_unit_8,
                // so 30 shows as 30 plus that unit.
                String setTimer = pref_remote.getString("SetTimer", ""); //本体より取得
                if(setTimer.equals("0"))
                    prefTemp.setSummary(getString(R.string.r_Flag_Off));
                else
                    prefTemp.setSummary(setTimer + getString(R.string.r_unit_8));
            }
        }


        //スリープモード設定
        prefTemp = findPreference("r_SleepMode_Key");
        if (prefTemp != null) {
            // Read from pref_remote, not sp, so the toggle follows the last value read from the
            // printer.
            String sleepModeJni = pref_remote.getString("SleepMode", ""); //本体より取得
            // This local shadows the toggleButton field, which stays unset until
            // onWindowFocusChanged.
            ToggleButton toggleButton = ((ToggleButton) prefToggle.getView().findViewById(R.id.toggle));
            Log.d(TAG, "★★★スリープモード★★");
            Log.d(TAG, "SleepMode(pref):" + sleepModeJni);

            //SleepModeが1または2のときオンとして扱う
            if (sleepModeJni.equals("1") || sleepModeJni.equals("2")) { //onのとき
                //SleepModeをオンにする
                bBeforeSleepMode = true;
                // SleepMode 1 or 2 turns the toggle on; 0, 3, an empty string or any other value
                // turns it off.
                toggleButton.setChecked(true);
                // Kept so onWindowFocusChanged can apply the same state after it attaches the
                // listener.
                bToggleStatus = true;
            } else { //offのとき
                //SleepModeをオフにする
                bBeforeSleepMode = false;
                toggleButton.setChecked(false);
                bToggleStatus = false;
            }
            // A single space is set as the summary instead of a value; the toggle shows the state.
            prefTemp.setSummary(" ");
        }

        //自動モード設定
        String InkSet = pref_remote.getString("InkSet", "");
        // InkSet 6 or 8 keeps the auto timer row; its summary is the AutoTimer value followed by
        // r_unit_8.
        if (InkSet.equals("6") || InkSet.equals("8")) {
            //自動モード(リスト)
            try {
                ListPreference preference_AutoTimer = (ListPreference) getPreferenceScreen().findPreference("r_AutoTimer_Key");
                if (preference_AutoTimer != null)
                    listPreference_OnPreferenceChange(preference_AutoTimer, sp.getString("r_AutoTimer_Key", ""));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            prefTemp = findPreference("r_AutoTimer_Key");
            if (prefTemp != null) {
                prefTemp.setSummary(pref_remote.getString("AutoTimer", "") + getString(R.string.r_unit_8));
            }
            // Enabled here because the row is only enabled after a successful state read.
            if (autotimer_preference != null)
                autotimer_preference.setEnabled(true);
        } else {
            //自動モード(リスト)削除
            autotimer_preference = (ListPreference) getPreferenceScreen().findPreference("r_AutoTimer_Key");
            // Any other ink set removes the row if it is still present; after removal
            // findPreference returns null, so later refreshes skip it.
            if (autotimer_preference != null) {
                getPreferenceScreen().removePreference(findPreference("r_AutoTimer_Key"));
            }
        }
    }


    /**
     * Runs on every focus change, both gain and loss. It takes the toggle from the preference
     * view, attaches the checked-change listener and applies bToggleStatus again, so putPreference
     * can use the toggleButton field only after this has run.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged Start");
        super.onWindowFocusChanged(hasFocus);

        //トグルボタン
        toggleButton = ((ToggleButton) prefToggle.getView().findViewById(R.id.toggle));
        // The listener is attached before setChecked, so it fires only if bToggleStatus differs
        // from what the view shows. Setting the same state raises no callback.
        toggleButton.setOnCheckedChangeListener(togglePreference_OnPreferenceChangeListener); //トグルの変動イベント呼び出し
        Log.d(TAG, "★★★トグルボタン★★");
        Log.d(TAG, "bToggleStatus:" + bToggleStatus);
        toggleButton.setChecked(bToggleStatus);

    }

    // onPreferenceChangeListener
    //タイマー設定変更イベント
    private Preference.OnPreferenceChangeListener listPreference_TimerSet_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        // Handles a new timer choice. The summary keeps the stored sp value, and a different value
        // opens the confirm dialog with TIMER_SET.
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d(TAG, "onPreferenceChange Start");

            Log.d(TAG, "変更(TimerSet):" + newValue );
            Log.d(TAG, "　プリファレンス:" + sp.getString("r_TimerSet_Key", ""));

            timer_preference = preference;
            // The summary shows the current stored value, not newValue, because the choice is not
            // applied until the printer confirms it.
            timer_preference.setSummary(sp.getString("r_TimerSet_Key", "") + getString(R.string.r_unit_8));
            if (!sp.getString("r_TimerSet_Key", "").equals(String.valueOf(newValue))) { //値が異なっているとき
                //本当に状態を変更するかダイアログ表示
                updateDialogShow(TIMER_SET, String.valueOf(newValue));
            }
            // Returning false tells the preference framework not to save newValue; the list
            // changes only when putPreference sets it from the printer's reply.
            return false;
        }
    };

    //自動モード設定変更イベント
    private Preference.OnPreferenceChangeListener listPreference_AutoTimer_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        // Same pattern as the timer listener, for AUTO_TIMER_SET and r_AutoTimer_Key: keep the
        // stored summary, ask only when the value differs, and never save directly.
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d(TAG, "onPreferenceChange Start");

            Log.d(TAG, "変更(AutoTimer):" + newValue );
            Log.d(TAG, "　プリファレンス:" + sp.getString("r_AutoTimer_Key", ""));

            autotimer_preference = preference;
            autotimer_preference.setSummary(sp.getString("r_AutoTimer_Key", "") + getString(R.string.r_unit_8));
            if (!sp.getString("r_AutoTimer_Key", "").equals(String.valueOf(newValue))) { //値が異なっているとき
                //本当に状態を変更するかダイアログ表示
                updateDialogShow(AUTO_TIMER_SET, String.valueOf(newValue));
            }
            return false;
        }
    };

    //スリープモードトグル設定変更イベント
    private CompoundButton.OnCheckedChangeListener togglePreference_OnPreferenceChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Sleep toggle listener. A tap that matches the stored state is ignored. Any other tap is
        // undone at once and a confirm dialog asks for the start or end command, so the toggle
        // changes only after putPreference applies the printer's reply.
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.d(TAG, "onCheckedChanged Start");
            Log.d(TAG, "変更(SleepMode):" + String.valueOf(isChecked));
            Log.d(TAG, "　プリファレンス:" + sp.getString("r_SleepMode_Key", ""));
            Log.d(TAG, "　ActionFlag:" + String.valueOf(bActionFlag));
            // putPreference clears bActionFlag just before it changes the toggle, so the single
            // callback that setChecked raises is swallowed here and the flag is re-armed. Taps by
            // the user always arrive with the flag true.
            if (bActionFlag == false){
                bActionFlag = true;
                return;
            }

            // Example: stored value 0 and the user turns the toggle on. isChecked is true and the
            // value is not 1, so setChecked(false) re-enters this listener with false. That call
            // finds the stored 0 and returns, and then the dialog for SLEEP_MODE_START with 1
            // opens.
            if (isChecked) { //on動作中に設定
                if (sp.getString("r_SleepMode_Key", "").equals("1")) {
                    return;
                } else {
                    buttonView.setChecked(!isChecked);
                }
                //本当に状態を変更するかダイアログ表示
                updateDialogShow(SLEEP_MODE_START, "1");
            } else { //off解除状態に設定
                // Turning off is handled the same way: a stored 0 means nothing changes; otherwise
                // the toggle is set back to on and the dialog for SLEEP_MODE_END with 0 opens.
                if (sp.getString("r_SleepMode_Key", "").equals("0")) {
                    return;
                } else {
                    buttonView.setChecked(!isChecked);
                }
                //本当に状態を変更するかダイアログ表示
                updateDialogShow(SLEEP_MODE_END, "0");
            }
        }
    };

    /**
     * Shows a yes/no confirmation. Only yes sends mode and str to setupInfo; no just closes the
     * dialog, leaving the state as the calling listener restored it.
     */
    private void updateDialogShow( final int mode, final String str) { //呼び出し元画面からもらう。変更はないのでfinalを付ける
        Log.d(TAG, "updateDialogShow Start");
        // 確認ダイアログ表示
        new AlertDialog.Builder(this)
                .setTitle(R.string.r_Confirm)
                .setMessage(R.string.r_UpdateConfirm)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setupInfo(mode, str);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // Nothing to undo on no: the calling listener already kept the old list value
                    // or turned the toggle back.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                // 戻るキーと検索キーを使えなくする
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    // Back and search are consumed so the dialog can be closed only through yes or
                    // no.
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
                            return true;
                        }
                        return false;
                    }
                })
                .show();
    }

    // 各種データ更新
    @SuppressLint("WorldReadableFiles")
    private void setupInfo(final int mode, final String setInfo) {
        // ダイアログ表示
        Log.d(TAG, "setupInfo Start");
        // Sends one command on a worker thread. For sleep start and end it first re-reads the
        // state and may stop with a message. When the command succeeds it re-reads the state and
        // picks a message from the new value, then posts the UI result and the dialog dismissal.
        Log.d(TAG, "  mode   :" + String.valueOf(mode));
        Log.d(TAG, "  setInfo:" + setInfo);

        // Wrapped in a one-element array because remoteExecCmd and remoteExecCmd_Demo take a
        // String array.
        final String[] info = {setInfo};

        // Dismissed by the second posted runnable, after the result has been shown.
        final ConnectProgressDialog dialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
        dialog.show();

        // スレッドを生成
        handler = new Handler();
        Thread thread = new Thread(new Runnable() {
            // Fields of this Runnable rather than locals, so the nested UI runnable can read
            // values that the worker assigns after it is created.
            String message = "";
            String connectFlg = "";

            @Override
            public void run() {
                // ロード処理を行う
                remoteCommon.mContext = getApplicationContext();
                remoteCommon.mSerial  = SerialNum;

                // 接続フラグ取得
                SharedPreferences connect = getSharedPreferences("connect", 0);
                connectFlg = connect.getString("connectFlg", "");
                // デモフラグ取得
                String demoFlg = "0";
                SharedPreferences mysp = getSharedPreferences("Demo", 0);
                // Same demo flag selection as in getSleepModeInfo: 0 uses DemoFlg_VSM, 1 uses the
                // per-printer key, and anything else keeps demo at 0.
                if(connectFlg.equals("0"))
                    demoFlg = mysp.getString("DemoFlg_VSM","0");
                else if(connectFlg.equals("1"))
                    demoFlg = mysp.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
                Log.d(TAG, "  デモフラグ：" + demoFlg);

                // No result yet: a refused sleep change sends nothing, so the last command's code must not count.
                intRetCode = -1;
                // リモートパネルロックチェック
                if((mode == SLEEP_MODE_START) || (mode == SLEEP_MODE_END))
                {
                    // 【JavaからJNIを呼び出し】 スリープモードを取得する
                    if(demoFlg.equals("0"))
                    {
                        // 通常
                        remoteCommon.remotePanelRead(SLEEP_MODE_GET, ip, act);
                    }
                    else if(demoFlg.equals("1"))
                    {
                        // デモ
                        remoteCommon.remotePanelRead_Demo(SLEEP_MODE_GET, ip, act);
                    }
                    // リモートパネルセットタイプ チェック
                    if (put.getInt("resultFlg", 0) == 1) {
                        // リモートコード実行可
                        // スリープモードチェック(すでに実行/解除されている場合、メッセージ表示のみとする)
                    	String sleepMode = pref_remote.getString("SleepMode", "");
                        // With resultFlg 1, a SleepMode of 2 sets r_msg_27 and 3 sets r_msg_28. A
                        // resultFlg other than 1 sets r_msg_29. Any message set here stops the
                        // command from being sent.
                        if (sleepMode.equals("2")) {
                            message = getString(R.string.r_msg_27);
                        } else if (sleepMode.equals("3")) {
                            message = getString(R.string.r_msg_28);
                        } else {
                        }
                    } else {
                        // リモートコード不可
                        message = getString(R.string.r_msg_29);
                    }
                }

                // 【JavaからJNIを呼び出し】 各種情報更新
                if (message.length() == 0) { //データ取得出来ていないメッセージが表示される場合はコマンドを流さない
                    // The command runs only when the pre-check set no message, which is always the
                    // case for timer, auto timer and remote start modes. In demo mode a connectFlg
                    // of 1 overrides the result with -12.
                    if(demoFlg.equals("0"))
                    {
                        // 通常
                        intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
                    }
                    else if(demoFlg.equals("1"))
                    {
                        // デモ
                        intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
                        // 印刷接続の場合のみ
                        if(connectFlg.equals("1"))
                            intRetCode = -12;
                    }

                    //*** デバッグ用
                    Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
                    // After the command, connectFlg 1 always gives r_msg_66. Otherwise
                    // getRemoteMsg maps mode and return code to a message, and connectFlg is
                    // parsed as an integer there, so it must hold a number such as 0.
                    Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);
                    //***

                    //***** リモートパネル接続・排他関連メッセージは直接connectFlg(printFlg)で判断する。
                    if(connectFlg.equals("1"))  //印刷接続の時のみ
                        message = getString(R.string.r_msg_66);
                    else
                        message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
                }
                // A positive code re-reads the state with the model's command, so putPreference
                // and the messages below reflect what the printer now reports.
                if (intRetCode > 0) {

                    if(demoFlg.equals("0"))
                    {
                        // 通常
                        // スリープモード情報取得
                        if (SerialNum.substring(0, 3).equals("HQ1")) {
                            remoteCommon.remotePanelRead(SLEEP_MODE_628X, ip, act);
                        } else {
                            remoteCommon.remotePanelRead(SLEEP_MODE_GET, ip, act);
                        }
                    }
                    else if(demoFlg.equals("1"))
                    {
                        // デモ
                        // スリープモード情報取得
                        if (SerialNum.substring(0, 3).equals("HQ1")) {
                            remoteCommon.remotePanelRead_Demo(SLEEP_MODE_628X, ip, act);
                        } else {
                            remoteCommon.remotePanelRead_Demo(SLEEP_MODE_GET, ip, act);
                        }
                    }
                    // 画面反映
                    if (put.getInt("resultFlg", 0) == 1) {
                        // リモートコード実行可
                        String sleepMode = pref_remote.getString("SleepMode", "");
                        Log.d(TAG, "mode:" + String.valueOf(mode));
                        Log.d(TAG, "sleepMode:" + String.valueOf(sleepMode));
                        // For a start, new SleepMode 1 gives r_msg_19, 3 gives r_msg_36, and 0 or
                        // anything else gives r_msg_34. For an end, 0 gives r_msg_20, 2 gives
                        // r_msg_37, and 1 or anything else gives r_msg_34. Other modes keep the
                        // message from getRemoteMsg.
                        switch(mode) {
                            case  SLEEP_MODE_START: // スリープ
                                if (sleepMode.equals("0")) {
                                    message = getString(R.string.r_msg_34);
                                } else if (sleepMode.equals("1")) {
                                    message = getString(R.string.r_msg_19);
                                } else if (sleepMode.equals("3")) {
                                    message = getString(R.string.r_msg_36);
                                } else {
                                    message = getString(R.string.r_msg_34);
                                }
                                break;
                            case  SLEEP_MODE_END: // スリープ解除
                                if (sleepMode.equals("0")) {
                                    message = getString(R.string.r_msg_20);
                                } else if (sleepMode.equals("1")) {
                                    message = getString(R.string.r_msg_34);
                                } else if (sleepMode.equals("2")) {
                                    message = getString(R.string.r_msg_37);
                                } else {
                                    message = getString(R.string.r_msg_34);
                                }
                                break;
                            default:
                                break;
                        }

                    } else {
                        // A refused re-read replaces the message with r_msg_29 but keeps the
                        // positive code, so the UI step still calls putPreference.
                        Log.d(TAG, "SLEEP_MODE_GET:" + String.valueOf(put.getInt("resultFlg", 0)));
                        // リモートコード不可
                        message = getString(R.string.r_msg_29);
                    }
                }
				
                // UI反映
                handler.post(new Runnable() {
                    // Runs on the UI thread. It reads intRetCode and message only after the worker
                    // has finished with them, because the worker posts this as its last step
                    // before the dismissal.
                    @Override
                    public void run() {
                        //***** メッセージ確認
                        if(message.length() > 0) //メッセージ表示
                            Log.d(TAG, "message:" + message);
                        else
                            Log.d(TAG, "message:empty");
                        Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
                        // A positive code shows the message, applies the printer values through
                        // putPreference and resets remote mode. Codes -10 to -13 reset remote mode
                        // and then ask or report. Any other code, such as -1 when nothing was
                        // sent, only shows a message if there is one.
                        if (intRetCode > 0) {
                            // message表示
                            if(message.length() > 0) //メッセージ表示
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            // Preference更新
                            putPreference(mode);
                            // 本体リモートモード終了(解除処理)
                            remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

                        } else if (intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13) {
                            // 本体リモートモード終了(解除処理)
                            remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

                            // Only -12 over connectFlg 0 asks whether to start remote mode; every
                            // other code in this group shows its message and sets RESULT_OK.
                            if ((intRetCode == -12) && (connectFlg.equals("0"))){
                                // リモート起動確認ダイアログ表示する
                                remoteStartDialogShow(message);
                            } else {
                                // messageが設定されていれば表示
                                if(message.length() > 0) //メッセージ表示
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                // 前処理結果返す
                                setResult(RESULT_OK, getIntent());
                            }
                        } else {
                            // messageが設定されていれば表示
                            if(message.length() > 0) //メッセージ表示
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Posted after the result runnable, so the progress dialog closes only after the
                // result is shown.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Asks, with the message from setupInfo, whether to start remote mode. Yes runs setupInfo with
     * REMOTE_START and no value; as that is not a sleep mode, the command is sent at once.
     */
    private void remoteStartDialogShow(final String message) {
        Log.d(TAG, "remoteStartDialogShow Start");
        // 確認ダイアログ表示
        new AlertDialog.Builder(this)
                .setTitle(R.string.r_Confirm)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // リモート開始
                        setupInfo(REMOTE_START, "");
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                // 戻るキーと検索キーを使えなくする
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                	@Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
                            return true;
                        }
                        return false;
                    }
                })
                .show();
    }

    /**
     * Applies the printer values after a successful command. It copies the value for the mode into
     * sp and the list, then refreshes the timer summary, the toggle and, for HQ1, the auto timer
     * summary. Other modes, such as REMOTE_START, only refresh the summaries.
     */
    private void putPreference(int mode) {
        Log.d(TAG, "putPreference Start");

        // The list value comes from SetTimer as read from the printer, not from the value the user
        // picked, so a rejected change shows the printer's actual value.
        if (mode == TIMER_SET) { //タイマー上書き
            sp_edit.putString("r_TimerSet_Key", pref_remote.getString("SetTimer", ""));
            sp_edit.commit();

            try {
                ListPreference preference_timer = (ListPreference) getPreferenceScreen().findPreference("r_TimerSet_Key");
                if (preference_timer != null)
                    listPreference_OnPreferenceChange(preference_timer, pref_remote.getString("SetTimer", ""));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        } else if (mode == SLEEP_MODE_START || mode == SLEEP_MODE_END) { //スリープモード実行/解除をする時は設定値を取得
            //スリープモードJNI->設定値上書き
            sp_edit.putString("r_SleepMode_Key", pref_remote.getString("SleepMode", ""));
            // Only sp is updated for sleep commands; the toggle itself is moved below from
            // pref_remote.
            sp_edit.commit();

        } else if (mode == AUTO_TIMER_SET) { //自動タイマー上書き
            sp_edit.putString("r_AutoTimer_Key", pref_remote.getString("AutoTimer", ""));
            sp_edit.commit();

            try {
                ListPreference preference_autotimer = (ListPreference) getPreferenceScreen().findPreference("r_AutoTimer_Key");
                if (preference_autotimer != null)
                    listPreference_OnPreferenceChange(preference_autotimer, pref_remote.getString("AutoTimer", ""));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        //タイマー概略表示
        prefTemp = findPreference("r_TimerSet_Key");
        if (prefTemp != null) {
            // Same summary rule as setPrefSummary: 0 shows r_Flag_Off, and any other value shows
            // the number followed by r_unit_8.
            String setTimer = pref_remote.getString("SetTimer", ""); //本体より取得
            if(setTimer.equals("0"))
                prefTemp.setSummary(getString(R.string.r_Flag_Off));
            else
                prefTemp.setSummary(setTimer + getString(R.string.r_unit_8));
        }

        //スリープモードPref表示の反映
        prefTemp = findPreference("r_SleepMode_Key");
        if (prefTemp != null) {
            String sleepModeJni = pref_remote.getString("SleepMode", ""); //本体より取得
            // setChecked raises onCheckedChanged synchronously and only when the state changes, so
            // the flag is cleared only then. An unchecked toggle gives false, the single callback
            // is swallowed and the flag re-arms; an already checked toggle keeps true and no
            // callback follows.
            if (sleepModeJni.equals("1") || sleepModeJni.equals("2")) { //onのとき
                //SleepModeをオンにする
                //onCheckedChangedが1回走るのでフラグをfalseにセット
                bActionFlag = toggleButton.isChecked();
                // This is the toggleButton field, which is assigned only in onWindowFocusChanged,
                // so a focus change must have happened before this runs.
                toggleButton.setChecked(true);
                bToggleStatus = true;
                // When the state read before the change was already on, the flag is forced back to
                // true after setChecked.
                if(bBeforeSleepMode == true)
                    bActionFlag = true;

            } else { //offのとき
                //SleepModeをオフにする
                bActionFlag = !toggleButton.isChecked();
                toggleButton.setChecked(false);
                bToggleStatus = false;
                if(bBeforeSleepMode == false)
                    bActionFlag = true;
            }
            // As in setPrefSummary, the summary is a single space.
            prefTemp.setSummary(" ");

        }

        //自動タイマー概略表示
        if(SerialNum.substring(0, 3).equals("HQ1"))
        {
            // Only HQ1 screens refresh the auto timer summary here, and only when InkSet is 6 or
            // 8, the same condition under which the row was kept.
            String InkSet = pref_remote.getString("InkSet", "");
            if (InkSet.equals("6") || InkSet.equals("8")) {
                prefTemp = findPreference("r_AutoTimer_Key");
                if (prefTemp != null) {
                    prefTemp.setSummary(pref_remote.getString("AutoTimer", "") + getString(R.string.r_unit_8));
                    autotimer_preference.setEnabled(true);
                }
            }
        }
    }

    /**
     * Sets a ListPreference's value without going through its change listener, so programmatic
     * updates skip the confirm dialog. Callers check for null and pass only list preferences. The
     * true return value is ignored by every caller.
     */
    private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue)
    {
        Log.d(TAG, "listPreference_OnPreferenceChange Start");

        Log.d(TAG, "  newValue -> " + newValue);
        if (preference == null) {
            Log.d(TAG, "  preference is null");
        } else {
            Log.d(TAG, "  preference -> " + preference.toString());
        }
        ((ListPreference)preference).setValue(String.valueOf(newValue));

        return true;
    }

    // 子画面からの戻り処理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of -2 from a child screen matters: it is passed on to this screen's
        // caller and this screen finishes. Every other code is ignored.
        Log.d(TAG, "onActivityResult Start");
        Log.d(TAG, "  requestCode:" + requestCode);
        Log.d(TAG, "  resultCode:" + resultCode);
        switch(resultCode) {
            // -2 is the return-to-top code that the home button also sets.
            case -2: // TOP復帰
                this.setResult(-2, null);
                finish();
                break;
            default:
                break;
        }
    }

    // KeyDown動作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK with an empty intent and finishes the screen.
        Log.d(TAG, "onKeyDown Start");
        final Intent intent = new Intent();

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK, intent);
                finish();
            default:
                return false;
        }
    }

    // ボタン押下時処理
    public void onClick(View v) {
        // Home returns -2 so the screens above can close back to the top; update repeats the full
        // state read with its progress dialog.
        Log.d(TAG, "onClick Start");
        switch (v.getId()) {
            case R.id.homeBtn:
                Log.d(TAG, "onClick homeBtn");
                // TOP復帰
                this.setResult(-2, null);
                finish();
                break;
            case R.id.updateBtn:
                getSleepModeInfo();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Clears drawables and text in the preference_list view tree after the activity is
        // destroyed.
        Log.d(TAG, "onDestroy Start");
        super.onDestroy();
        View view = findViewById(R.id.preference_list);
        cleanupView(view);
    }

    // Viewの破棄
    public static final void cleanupView(View view) {
        // Releases a view's images, or its text for TextViews including Buttons, and then its
        // background, and recurses into ViewGroups. ImageButton is tested before ImageView,
        // although both branches do the same thing.
        if (view instanceof ImageButton) {
            // ImageButtonからImageDrawable及び関連するBitmapの解放
            ((ImageButton)view).setImageDrawable(null);
        } else if (view instanceof ImageView) {
            // ImageViewからImageDrawable及び関連するBitmapの解放
            ((ImageView)view).setImageDrawable(null);
        } else if (view instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) view;
            seekBar.setProgressDrawable(null);
            seekBar.setThumb(null);
        } else if (view instanceof TextView) {
            // TextViewからテキストの解放（テキストはViewが持っている場合がある）
            ((TextView)view).setText(null);
        }
        // ViewからBackgroundDrawable及び関連するBitmapの解放
        view.setBackgroundDrawable(null);
        //*** 再帰的にViewの破棄
        if (view instanceof ViewGroup) {
            // The child count is read once before the loop, and each child is cleaned depth-first
            // by the same method.
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int index = 0; index < count; index++) {
                cleanupView(viewGroup.getChildAt(index));
            }
        }
    }
}
