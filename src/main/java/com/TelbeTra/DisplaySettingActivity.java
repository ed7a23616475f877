/*
 * Shows and edits a remote printer's display settings for the serial number passed in the
 * launching intent. onCreate picks one of two preference layouts by whether the serial starts with
 * "IK7", then fills each summary from a per-serial SharedPreferences file. In the IK7 layout,
 * changing the header dump list asks for confirmation, and setupInfo then sends the value on a
 * worker thread through the static remoteCommon. Results come back to the UI thread through
 * handler, where a positive return code refreshes the stored value and the summaries. The update
 * button reads the panel again on another worker thread. A "connect" flag and a "Demo" flag choose
 * between real and demo calls.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

/**
 * リモパネ：表示設定画面
 *
 */
public class DisplaySettingActivity extends PreferenceActivity implements View.OnClickListener {

    /**
     * Log tag used by every Log.d call in this activity, including those made from the worker
     * threads.
     */
    private static final String TAG = "DisplaySettingActivity";

    /*** リモートモード起動 */
    static final int REMOTE_START = 1001;

    /*** ヘッダダンプ出力設定（データ送信） */
    static final int HEADER_DUMP_W = 2216;

    /*** RemoteCommonクラス */
    static RemoteCommon remoteCommon = new RemoteCommon();

    /** End Code */
    static int intRetCode = -1;

    /**
     ***** ②：グローバル領域に定義
     */
    /** ホーム画面から送付されたシリアルNo. */
    String SerialNum;

    /*** SharedPreferences */
    static SharedPreferences sp;

    /*** SharedPreferences.Editor */
    static SharedPreferences.Editor sp_edit;

    /*** プリファレンス */
    Preference prefTemp;

    /*** IPアドレス */
    static String ip;

    /*** アクティベーションコード */
    static String act;

    /*** Handler */
    Handler handler;

    /** プリファレンス */
    private SharedPreferences put;

    /**
     ************************ ③ プリファレンス */
    /*** SharedPreferences（プリンタ側） */
    SharedPreferences pref_remote;

    /**  簡易フラグ */
    String simpleFlg = "";

    /**
     * onCreate
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("WorldReadableFiles")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate Start");
        // Everything below depends on the SERIAL_NUM extra, so the launching intent must supply a
        // non-null value of at least three characters, or the substring(0, 3) checks throw.
        super.onCreate(savedInstanceState);

        /******************* ④　共通ヘッダーフッター部分の生成 */
        /** リモートパネルヘッダー設定 */
        setContentView(R.layout.preference_list);

        // The four status buttons in the shared header are drawn but disabled, so only the home
        // and update buttons react; both are routed to onClick by view id.
        ImageButton remotepanelBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
        remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
        remotepanelBtn.setEnabled(false);

        ImageButton alertBtn = (ImageButton) findViewById(R.id.alertBtn);
        alertBtn.setImageResource(R.xml.alert_btn);
        alertBtn.setEnabled(false);

        ImageButton printerStatusBtn = (ImageButton) findViewById(R.id.printerStatusBtn);
        printerStatusBtn.setImageResource(R.xml.printer_status_btn);
        printerStatusBtn.setEnabled(false);

        ImageButton partsInfoBtn = (ImageButton) findViewById(R.id.partsInfoBtn);
        partsInfoBtn.setImageResource(R.xml.parts_info_btn);
        partsInfoBtn.setEnabled(false);

        ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
        homeBtn.setImageResource(R.xml.home_btn);
        homeBtn.setOnClickListener(this);

        Button updateBtn = (Button) findViewById(R.id.updateBtn);
        updateBtn.setOnClickListener(this);

        TextView headerText = (TextView) findViewById(R.id.headerText);
        TextView pankuzu = (TextView) findViewById(R.id.pankuzu);

        /******************* ④　共通ヘッダーフッター部分の生成　終了 */

        /** ホーム画面から送付された値の取得 **/
        Intent intent = getIntent();
        SerialNum = intent.getStringExtra("SERIAL_NUM");
        // Values read back from the printer are kept in a private file named after the serial,
        // e.g. serial "IK7001" gives "IK7001_remote"; every summary in this class reads from it.
        pref_remote = getSharedPreferences(SerialNum + "_remote", android.content.Context.MODE_PRIVATE);
        // A simpleFlg of "1" later removes the header dump entry in setPrefSummary1948; a missing
        // key gives "" and leaves the entry in place.
        simpleFlg = pref_remote.getString("simpleFlg", "");

        /** 日本時間1948wxはタイトル名が異なる */
        if (SerialNum.substring(0, 3).equals("IK7")) {
            // Serials starting with "IK7" get a different title and breadcrumb; the same prefix
            // test later picks the preference layout and the refresh path in onClick.
            headerText.setText(R.string.r_InitialSetting);
            pankuzu.setText(R.string.r_Path_226);
        } else {
            headerText.setText(R.string.r_DispSet);
            pankuzu.setText(R.string.r_Path_28);
        }

        /** データ取得 **/
        ip = intent.getStringExtra("RemoteIP"); // IPアドレス
        // ip and act are static, so the worker threads can pass them to RemoteCommon; a missing
        // extra is passed on as null.
        act = intent.getStringExtra("ACTIVE_CODE"); // アクティベーションコード

        /** SharedPreferences、SharedPreferences.Editorオブジェクト作成 */
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        /** SharedPreferences.Editorオブジェクト作成 */
        sp_edit = sp.edit();

        /** プリファレンス */
        put = getSharedPreferences("put", MODE_PRIVATE);

        /** 日本時間1948wxとそれ以外で分岐 */
        if (SerialNum.substring(0, 3).equals("IK7")) {

            /***** ★★★ ヘッダーダンプの値をプリファレンスに反映 */
            sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
            // A persistent ListPreference shows the value stored under its key in the default
            // preferences, so the printer's HeaderDump value is copied there before the layout is
            // added; commit writes synchronously, so the list can read it when it binds.
            sp_edit.commit();

            Log.d(TAG,"★★★ヘッダーダンプ★★");
            Log.d(TAG,"HeaderDump(pref):" + pref_remote.getString("HeaderDump", ""));

            // Besides the three display entries, the IK7 layout holds the header dump list and the
            // address, mask and gateway entries.
            addPreferencesFromResource(R.xml.dispsetpref1948wx);
            getPreferenceScreen().findPreference("r_DispSet_1_Key").setEnabled(true);
            getPreferenceScreen().findPreference("r_DispSet_2_Key").setEnabled(true);
            getPreferenceScreen().findPreference("r_DispSet_3_Key").setEnabled(true);
            /*************** ★★★ リスナーを設定 */
            ListPreference listPreferenceHeaderDump = (ListPreference) getPreferenceScreen().findPreference("r_HeaderDump_Key");
            // Changes to the header dump go through the listener below, which asks for
            // confirmation and sends the value to the printer instead of saving it directly.
            listPreferenceHeaderDump.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
            listPreferenceHeaderDump.setEnabled(true);
            getPreferenceScreen().findPreference("r_IPAddress_Key").setEnabled(true);
            getPreferenceScreen().findPreference("r_SubnetMask_Key").setEnabled(true);
            getPreferenceScreen().findPreference("r_Gateway_Key").setEnabled(true);

            // Summaries are filled only after the layout is added, because findPreference returns
            // null before that and each summary step is skipped on null.
            setPrefSummary1948(); /* サマリ設定 */
        } else {
            // Other serials get a layout with four display entries and no network or header dump
            // entries.
            addPreferencesFromResource(R.xml.dispsetpref);
            getPreferenceScreen().findPreference("r_DispSet_1_Key").setEnabled(true);
            getPreferenceScreen().findPreference("r_DispSet_2_Key").setEnabled(true);
            getPreferenceScreen().findPreference("r_DispSet_3_Key").setEnabled(true);
            getPreferenceScreen().findPreference("r_DispSet_4_Key").setEnabled(true);
            setPrefSummary(); /* サマリ設定 */
        }

    }    // -- onCreate


    /**
     * サマリ項目の設定（日本時間1948_UWシリーズ）
     */
    private void setPrefSummary1948() {
        // Each stored code is mapped to a label: "0" and "1" pick one of two strings, and any
        // other value, including a missing key, shows "-". Every lookup reuses the field prefTemp,
        // so after this method it holds the gateway entry.
        Log.d(TAG, "setPrefSummary1948 Start");

        // 言語選択
        prefTemp = findPreference("r_DispSet_1_Key");
        /** KEYが存在していれば処理する */
        if (prefTemp != null) {
            String temp = pref_remote.getString("Lang", "");
            String str = "-";
            if (temp.equals("0")) {
                str = getString(R.string.r_DispSet_Lang_0);
            } else if (temp.equals("1")) {
                str = getString(R.string.r_DispSet_Lang_1);
            }
            prefTemp.setSummary(str);
        }

        // 温度単位選択
        prefTemp = findPreference("r_DispSet_2_Key");
        /** KEYが存在していれば処理する */
        if (prefTemp != null) {
            String temp = pref_remote.getString("Temperature", "");
            String str = "-";
            if (temp.equals("0")) {
                str = getString(R.string.r_DispSet_Temperature_0);
            } else if (temp.equals("1")) {
                str = getString(R.string.r_DispSet_Temperature_1);
            }

            prefTemp.setSummary(str);
        }

        //長さ単位選択
        prefTemp = findPreference("r_DispSet_3_Key");
        /** KEYが存在していれば処理する */
        if (prefTemp != null) {
            String temp = pref_remote.getString("Length", "");
            String str = "-";
            if (temp.equals("0")) {
                str = getString(R.string.r_DispSet_Len_0);
            } else if (temp.equals("1")) {
                str = getString(R.string.r_DispSet_Len_1);
            }
            prefTemp.setSummary(str);
        }

        /** アドレス系のサマリー1948.*/
        // 一端@区切りをして配列へ入れる
        String str = pref_remote.getString("IpAdr", "");
        // IpAdr holds address, mask and gateway joined by "@". For example, "A@B@C" gives ip_sum
        // A, mask_sum B and gateway_sum C. Parts after the third are ignored, and a shorter value
        // leaves the later summaries empty. An empty IpAdr splits into one empty part, so all
        // three are blank.
        String[] temp = str.split("@");

        //文字列配列の要素数分、処理を繰り返す
        String ip_sum = "";
        String mask_sum = "";
        String gateway_sum = "";
        for (int i = 0; i < temp.length; i++) {
            if (i == 0) {
                ip_sum = temp[i];
            } else if (i == 1) {
                mask_sum = temp[i];
            } else if (i == 2) {
                gateway_sum = temp[i];
            }
        }
        /**** ヘッダーダンプの設定 */
        prefTemp = findPreference("r_HeaderDump_Key");

        /***** 簡易フラグが１の場合のみ */
        if (simpleFlg.equals("1")) {
            // With simpleFlg "1", the header dump entry is removed from the screen instead of
            // getting a summary. A RuntimeException there is caught and printed, so the network
            // summaries below are still set.
            try {
                /***** 取得できていたら、プリファレンスの取り消し処理 */
                if (prefTemp != null) {
                    /**
                     ** ★ポイント：プリファレンス自体の表示を取り消す
                     */
                    getPreferenceScreen().removePreference(prefTemp);
                }
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        } else {
            if (prefTemp != null) {
                // 「HeaderDump」を取得して、サマリーを設定する。
                String temp_Get = pref_remote.getString("HeaderDump", "");
                // The header dump has three codes, "0" to "2"; any other value shows "-".
                String str_Get = "-";
                if (temp_Get.equals("0")) {
                    str_Get = getString(R.string.r_HeaderDump_0);
                } else if (temp_Get.equals("1")) {
                    str_Get = getString(R.string.r_HeaderDump_1);
                } else if (temp_Get.equals("2")) {
                    str_Get = getString(R.string.r_HeaderDump_2);
                }
                prefTemp.setSummary(str_Get);
            }
        }

        /**** IPアドレスの設定 */
        prefTemp = findPreference("r_IPAddress_Key");
        // The address parts are shown as stored, with no code-to-label mapping; an entry missing
        // from the layout is skipped.
        if (prefTemp != null) {
            prefTemp.setSummary(ip_sum);
        }

        /**** サブネットマスクの設定 */
        prefTemp = findPreference("r_SubnetMask_Key");
        if (prefTemp != null) {
            prefTemp.setSummary(mask_sum);
        }

        /**** ゲートウェイの設定 */
        prefTemp = findPreference("r_Gateway_Key");
        if (prefTemp != null) {
            prefTemp.setSummary(gateway_sum);
        }
    }    // -- setPrefSummary1948

    /**
     * サマリ項目の設定（日本時間1948_UWシリーズ以外）
     */
    private void setPrefSummary() {
        // Uses the same code-to-label mapping as setPrefSummary1948 for the first three entries
        // and adds the remaining-ink entry; there is no network or header dump part.
        Log.d(TAG, "setPrefSummary Start");

        // 言語選択
        prefTemp = findPreference("r_DispSet_1_Key");
        /** KEYが存在していれば処理する */
        if (prefTemp != null) {
            String temp = pref_remote.getString("Lang", "");
            String str = "-";
            if (temp.equals("0")) {
                str = getString(R.string.r_DispSet_Lang_0);
            } else if (temp.equals("1")) {
                str = getString(R.string.r_DispSet_Lang_1);
            }
            prefTemp.setSummary(str);
        }

        // 温度単位選択
        prefTemp = findPreference("r_DispSet_2_Key");
        /** KEYが存在していれば処理する */
        if (prefTemp != null) {
            String temp = pref_remote.getString("Temperature", "");
            String str = "-";
            if (temp.equals("0")) {
                str = getString(R.string.r_DispSet_Temperature_0);
            } else if (temp.equals("1")) {
                str = getString(R.string.r_DispSet_Temperature_1);
            }

            prefTemp.setSummary(str);
        }

        //長さ単位選択
        prefTemp = findPreference("r_DispSet_3_Key");
        /** KEYが存在していれば処理する */
        if (prefTemp != null) {
            String temp = pref_remote.getString("Length", "");
            String str = "-";
            if (temp.equals("0")) {
                str = getString(R.string.r_DispSet_Len_0);
            } else if (temp.equals("1")) {
                str = getString(R.string.r_DispSet_Len_1);
            }
            prefTemp.setSummary(str);
        }

        // インク残量推定値表示
        prefTemp = findPreference("r_DispSet_4_Key");
        /** KEYが存在していれば処理する */
        if (prefTemp != null) {
            // RemainInk uses the same "0"/"1" codes as the other entries; anything else shows "-".
            String temp = pref_remote.getString("RemainInk", "");
            String str = "-";
            if (temp.equals("0")) {
                str = getString(R.string.r_DispSet_ink_0);
            } else if (temp.equals("1")) {
                str = getString(R.string.r_DispSet_ink_1);
            }
            prefTemp.setSummary(str);
        }
    } // -- setPrefSummary

    /**
     * リスナー ★
     */
    private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Returning false tells the framework not to store newValue. The list therefore keeps
            // its old value until putPreference copies back the printer's value after a successful
            // send.
            Log.d(TAG, "onPreferenceChange Start");
            String keyValue = preference.getKey();

            if (keyValue.equals("r_HeaderDump_Key")) {
                Log.d(TAG, "変更(HeaderDump):" + newValue);
                Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeaderDump_Key", ""));

                // Only a real change opens the confirm dialog; choosing the value already stored
                // does nothing. For example, stored "1" and chosen "2" sends HEADER_DUMP_W with
                // "2".
                if (!sp.getString("r_HeaderDump_Key", "").equals(String.valueOf(newValue))) {
                    updateDialogShow(HEADER_DUMP_W, String.valueOf(newValue));
                }
            }
            return false;
        }
    };

    /**
     * 更新ダイアログ ★
     */
    private void updateDialogShow(final int mode, final String info) {
        // Only the Yes button leads to setupInfo; No leaves the printer and the stored value
        // untouched.
        Log.d(TAG, "updateDialogShow Start");

        new AlertDialog.Builder(this).setTitle(R.string.r_Confirm)// 確認
                .setMessage(R.string.r_UpdateConfirm).setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                setupInfo(mode, info);
                            }
                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 何もしない
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Search and back are consumed so those keys cannot close the dialog;
                        // every other key gets the default handling.
                        if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
                            return true;
                        }
                        return false;
                    }
                }).show();
    }    // -- updateDialogShow

    /**
     * 情報設定 ★
     *
     * @param mode    モード
     * @param setInfo 設定情報
     */
    private void setupInfo(final int mode, final String setInfo) {
        // Shows a progress dialog and then runs the command on a new thread. handler is created
        // here on the UI thread, so the Runnables it posts run there. Two posts are queued in
        // order: first the result handling, then the progress dialog's dismissal.
        Log.d(TAG, "setupInfo Start");

        Log.d(TAG, "  mode   :" + String.valueOf(mode));
        Log.d(TAG, "  setInfo:" + setInfo);

        // プログレスダイアログ生成
        final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(DisplaySettingActivity.this,
                getString(R.string.r_msg_0));
        // プログレスダイアログ表示
        connectProgressDialog.show();

        // Handler生成
        handler = new Handler();

        // インフォ
        final String[] info = new String[]{setInfo};

        // スレッド
        Thread thread = new Thread(new Runnable() {

            /** メッセージ */
            String message = "";

            /**
             * 実行
             */
            @SuppressLint("WorldReadableFiles")
            public void run() {
                // コンテキスト設定
                remoteCommon.mContext = getApplicationContext();
                // シリアル番号設定
                remoteCommon.mSerial = SerialNum;

                /********* 接続フラグを取得 */
                SharedPreferences pref_connect = getSharedPreferences("connect",
                        android.content.Context.MODE_PRIVATE);
                // connectFlg "0" or "1" selects which demo key is read; any other value, including
                // a missing one, leaves demoFlag at "0", which means real-printer mode.
                String connectFlg = pref_connect.getString("connectFlg", "");

                /*********** デモフラグを設定 */
                String demoFlag = "0";
                // プリファレンス取得
                SharedPreferences sp_demo = getSharedPreferences("Demo",
                        android.content.Context.MODE_PRIVATE);

                // VSM経由の接続
                if (connectFlg.equals("0")) {
                    /** デフォルトはDEMOは無効 */
                    demoFlag = sp_demo.getString("DemoFlg_VSM", "0");
                }
                // 直接接続
                else if (connectFlg.equals("1")) {
                    // デモフラグを取得
                    demoFlag = sp_demo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
                } // 直接接続

                // demoFlag "0" sends to the printer and "1" runs the demo variant. In demo mode
                // over a direct connection, the code is forced to -12 whatever the demo call
                // returned.
                Log.d(TAG, "  デモフラグ：" + demoFlag);

                /** データリクエスト */
                if (demoFlag.equals("0")) {
                    /** REAL PRINTER MODE */
                    intRetCode = remoteCommon.remoteExecCmd(mode,
                            ip,
                            act,
                            info);

                } else if (demoFlag.equals("1")) {
                    /** DEMO MODE */
                    intRetCode = remoteCommon.remoteExecCmd_Demo(mode,
                            ip,
                            act,
                            info);

                    /** 直接接続の場合はエラー */
                    if (connectFlg.equals("1")) {
                        // エラー設定
                        intRetCode = -12;
                    }
                }

                /** リターンコード表示 */
                Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
                /** 接続フラグ表示 */
                Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

                // 直接接続の場合
                if (connectFlg.equals("1")) {
                    // A direct connection always reports r_msg_66. Otherwise, getRemoteMsg builds
                    // the message from the mode, the return code and connectFlg parsed as an int,
                    // so connectFlg must hold numeric text on that path.
                    message = getString(R.string.r_msg_66);
                } else {
                    message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
                }

                /** リターンコードが正常終了 */
                if (intRetCode > 0) {
                    // On success the panel is read again, real or demo to match the send. The
                    // resultFlg in the "put" file is then checked, and any value but 1 (0 when
                    // missing) replaces the message with r_msg_29.
                    if (demoFlag.equals("0")) {
                        /** リモートパネル更新：REAL PRINTER MODE */
                        remoteCommon.remotePanelCall(getApplicationContext(),
                                ip,
                                act,
                                SerialNum);
                    } else if (demoFlag.equals("1")) {
                        /** リモートパネル更新：DEMO MODE */
                        remoteCommon.remotePanelCall_Demo(getApplicationContext(),
                                ip,
                                act,
                                SerialNum);
                    }

                    /** 正常に完了しなかった場合 */
                    if (put.getInt("resultFlg", 0) != 1) {
                        message = getString(R.string.r_msg_29);
                    }
                }

                // 結果を通知
                handler.post(new Runnable() {

                    /**
                     * 実行
                     */
                    @Override
                    public void run() {
                        /** メッセージ */
                        if (message.length() > 0) {
                            // Runs on the UI thread after the worker has finished its calls, so
                            // Toasts, dialogs and preference updates are allowed here.
                            Log.d(TAG, "message:" + message);
                        } else {
                            Log.d(TAG, "message:empty");
                        }

                        Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
                        // There are three outcomes. A positive code counts as success. Codes -10
                        // to -13 reset remote mode. Any other code only shows the message. For
                        // example, -12 with connectFlg "0" asks to start remote mode, while -11
                        // shows a Toast and sets RESULT_OK.
                        if (intRetCode > 0) {    // 正常終了
                            // メッセージを表示
                            if (message.length() > 0) {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }

                            // 設定情報をプリファレンスに格納する
                            putPreference();

                            /** リモートパネル終了 */
                            remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

                        } else if (intRetCode != -10 && intRetCode != -11
                                && intRetCode != -12 && intRetCode != -13) {    // その他
                            // メッセージを表示
                            if (message.length() > 0) {
                                // Zero and negative codes outside -10 to -13 keep remote mode as
                                // it is and only report the message.
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            /** リモートパネル終了 */
                            remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

                            /** -12かつ接続フラグが0の場合はリモートモード開始の確認ダイアログを表示 */
                            if (intRetCode == -12 && connectFlg.equals("0")) {

                                // The message from getRemoteMsg becomes the dialog text; Yes sends
                                // REMOTE_START with an empty value.
                                remoteStartDialogShow(message);

                            } else {
                                // メッセージを表示
                                if (message.length() > 0) {
                                    // RESULT_OK is set with the launching intent, but the activity
                                    // keeps running; the caller receives it only when the activity
                                    // finishes.
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                }

                                /** 結果を設定 */
                                setResult(RESULT_OK, getIntent());
                            }
                        }
                    }    // -- run
                });

                // プログレスダイアログ消去
                handler.post(new Runnable() {

                    /**
                     * 実行
                     */
                    @Override
                    public void run() {
                        // プログレスダイアログ消去
                        connectProgressDialog.dismiss();
                    }    // -- run
                });
            }    // -- run
        });

        // 設定情報更新
        thread.start();
    }    // -- setupInfo

    /**
     * 設定情報をプリファレンスに格納する
     */
    private void putPreference() {
        // Runs on the UI thread after a successful send or an IK7 refresh. It redraws the IK7
        // summaries, then copies the printer's HeaderDump into the default preferences and into
        // the list itself.
        Log.d(TAG, "putPreference Start");
        setPrefSummary1948();

        /***** ★★★ ヘッダーダンプの値をプリファレンスに反映 */
        sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
        // commit writes before the list is updated below, so the default preferences and the list
        // agree on the same value.
        sp_edit.commit();

        try {
            // A null lookup, for example after the entry was removed, is skipped; other runtime
            // errors are caught and printed.
            ListPreference listPreferenceHeaderDump = (ListPreference) getPreferenceScreen().findPreference("r_HeaderDump_Key");
            if (listPreferenceHeaderDump != null) {
                // setValue is called on the list directly, which bypasses the change listener, so
                // this refresh opens no new confirm dialog.
                listPreference_OnPreferenceChange(listPreferenceHeaderDump, pref_remote.getString("HeaderDump", ""));
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * プリファレンスの値設定 ★
     *
     * @param preference プリファレンス
     * @param newValue   設定値
     * @return 常にtrue
     */
    private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue) {

        // setValue stores the text form of newValue in the list, which also persists it under the
        // list's key.
        Log.d(TAG, "listPreference_OnPreferenceChange Start");
        ((ListPreference) preference).setValue(String.valueOf(newValue));
        return true;
    }    // -- listPreference_OnPreferenceChange

    /**
     * リモートモード開始ダイアログ
     *
     * @param message メッセージ
     */
    private void remoteStartDialogShow(final String message) {
        // Asks whether to start remote mode; Yes runs setupInfo again with REMOTE_START, so the
        // same worker path and return code handling apply.
        Log.d(TAG, "remoteStartDialogShow Start");

        new AlertDialog.Builder(this).setTitle(R.string.r_Confirm)// 確認
                .setMessage(message).setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                /** リモートパネルの起動要求 */
                                setupInfo(REMOTE_START, "");
                            }
                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 何もしない
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // As in updateDialogShow, search and back are swallowed while the dialog
                        // is open.
                        if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
                            return true;
                        }
                        return false;
                    }
                }).show();
    }    // -- remoteStartDialogShow

    /**
     * キーイベント
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_OK with an empty intent and finishes. Other keys do nothing here,
        // and false is returned for every key.
        Log.d(TAG, "onKeyDown Start");

        Intent intent = new Intent(); /** インテントオブジェクト生成 */

        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            /** 呼び出し元のActivityへ結果を返す */
            setResult(RESULT_OK, intent); /** 結果を通知  */
            finish();
        }
        return false;
    }

    /**
     * クリック
     *
     * @param v ビュー
     */
    public void onClick(View v) {
        // homeBtn finishes with result code -2 and no data; updateBtn reads the panel again on a
        // worker thread without sending any command.
        Log.d(TAG, "onClick Start");

        int id = v.getId();

        switch (id) {

            case R.id.homeBtn:        // ホーム

                // -2 is an app-defined result code returned to the caller with no intent.
                setResult(-2, null);
                finish();

                break;

            // The refresh path uses the same connection and demo selection as setupInfo. The panel
            // call goes to a new RemoteCommon, while the static remoteCommon still has its context
            // and serial set.
            case R.id.updateBtn:

                /** リモートパネルを呼び出す */
                // Handler生成
                handler = new Handler();

                // プログレスダイアログ生成
                final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(DisplaySettingActivity.this, getString(R.string.r_msg_0));

                // プログレスダイアログ表示
                connectProgressDialog.show();

                // スレッド
                Thread thread = new Thread(new Runnable() {

                    /**
                     * 実行
                     */
                    @SuppressLint("WorldReadableFiles")
                    public void run() {
                        // コンテキスト設定
                        remoteCommon.mContext = getApplicationContext();
                        // シリアル番号設定
                        remoteCommon.mSerial = SerialNum;

                        /********* 接続フラグを取得 */
                        SharedPreferences pref_connect = getSharedPreferences("connect", android.content.Context.MODE_PRIVATE);
                        // As in setupInfo, an unknown or missing connectFlg keeps demoFlag "0",
                        // which means real printer.
                        String connectFlg = pref_connect.getString("connectFlg", "");
                        /*********** デモフラグを設定 */
                        String demoFlag = "0";

                        // プリファレンス取得
                        SharedPreferences sp_demo = getSharedPreferences("Demo", android.content.Context.MODE_PRIVATE);

                        // VSM経由の接続
                        if (connectFlg.equals("0")) {
                            /** デフォルトはDEMOは無効 */
                            demoFlag = sp_demo.getString("DemoFlg_VSM", "0");
                        }
                        // 直接接続
                        else if (connectFlg.equals("1")) {
                            // デモフラグを取得
                            demoFlag = sp_demo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
                        } // 直接接続

                        // Three Runnables are posted to the UI thread in order: a resultFlg check
                        // that shows r_msg_29 unless the flag equals 1, the summary refresh
                        // (putPreference for IK7 serials, setPrefSummary otherwise), and then the
                        // progress dialog's dismissal.
                        Log.d(TAG, "  デモフラグ：" + demoFlag);
                        /** データリクエスト */
                        if (demoFlag.equals("0")) {
                            /** REAL PRINTER MODE */
                            new RemoteCommon().remotePanelCall(getApplicationContext(),
                                    ip,
                                    act,
                                    SerialNum);
                        } else if (demoFlag.equals("1")) {
                            /** DEMO MODE */
                            new RemoteCommon().remotePanelCall_Demo(getApplicationContext(),
                                    ip,
                                    act,
                                    SerialNum);
                        }

                        // 結果を格納
                        handler.post(new Runnable() {

                            /**
                             * 実行
                             */
                            public void run() {
                                /** 正常に完了しなかった場合 */
                                if (put.getInt("resultFlg", 0) != 1) {
                                    // メッセージを表示
                                    Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        // 画面更新
                        handler.post(new Runnable() {

                            /**
                             * 実行
                             */
                            @Override
                            public void run() {
                                /** 日本時間1948wxとそれ以外で分岐 */
                                if (SerialNum.substring(0, 3).equals("IK7")) {
                                    // 設定情報をプリファレンスに格納する
                                    putPreference();
                                } else {
                                    /*** サマリ設定 */
                                    setPrefSummary();
                                }
                            }    //--　画面更新
                        });

                        // プログレスダイアログ消去
                        handler.post(new Runnable() {

                            /**
                             * 実行
                             */
                            @Override
                            public void run() {
                                // プログレスダイアログ消去
                                connectProgressDialog.dismiss();
                            }    // -- run
                        });
                    }    // -- run
                });

                // スレッド実行
                thread.start();
                // -- リモートパネル呼び出し

                break;

        }    // -- switch
    }    // -- onClick


    /**
     * 終了時
     */
    @Override
    protected void onDestroy() {
        // After super.onDestroy, the view tree is still reachable through findViewById. The layout
        // must contain a view with id preference_list, because cleanupView dereferences its
        // argument.
        Log.d(TAG, "onDestroy Start");
        super.onDestroy();

        // リソース解放
        View preferenceListView = findViewById(R.id.preference_list);
        // Clears drawables, texts and backgrounds from this view and every descendant.
        cleanupView(preferenceListView);
    }

    /**
     * クリーンアップビュー
     *
     * @param b ビュー
     */
    public static final void cleanupView(View b) {
        // リソースを解除
        if (b instanceof ImageButton) {
            ((ImageButton) b).setImageDrawable(null);
        } else if (b instanceof ImageView) {
            ((ImageView) b).setImageDrawable(null);
        } else if (b instanceof SeekBar) {
            ((SeekBar) b).setProgressDrawable(null);
            ((SeekBar) b).setThumb(null);
        } else if (b instanceof TextView) {
            ((TextView) b).setText(null);
        }

        // 背景を解除
        b.setBackgroundDrawable(null);

        // コンテナの場合
        if (b instanceof ViewGroup) {

            // 子供を取得
            ViewGroup g = (ViewGroup) b;
            // The child count is taken once, and each child is cleaned recursively. Because Button
            // extends TextView, button labels are cleared too.
            int cnt = g.getChildCount();

            // 個数分繰り返し
            for (int index = 0; index < cnt; index++) {

                // The recursion removes no children, so the indexes stay valid for the whole loop.
                View childView = g.getChildAt(index);
                // 再帰呼び出し
                cleanupView(childView);
            }

        }    // -- コンテナの場合
    }
}
