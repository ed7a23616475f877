package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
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
 * Settings screen listing a printer's "My Menu" items. It sends changes to the printer as remote
 * commands, rereads the panel state, and reports a result code to the caller, where -2 means
 * return to the top screen.
 */
public class MyMenuActivity extends PreferenceActivity implements View.OnClickListener{

    //接続先情報
    static String act;
    static String ip;

    //共通クラス
    static RemoteCommon remoteCommon = new RemoteCommon();

    //Local変数
    static Preference prefTemp; //読込時チェック用
    static SharedPreferences pref_remote;
    private SharedPreferences put;
    private String SerialNum = "";

    //スレッドハンドラー
    Handler handler;

    /**
     * Written on the worker thread in setupInfo and read in the runnable posted back to the UI
     * thread. Because it is static, it keeps the last code between calls and across instances.
     */
    static int intRetCode = -1;

    /**
     * Turns a raw panel value into display text for the item with the given internal ID. An
     * unknown numeric value becomes "-". An internalID with no branch below returns null.
     */
    public String valToText(String val, int internalID) {
        Log.d("MyMenuActivity", "valToText Start");

        Log.d("MyMenuActivity", "  val        : " + val);
        Log.d("MyMenuActivity", "  internalID : " + String.valueOf(internalID));

        String retData = null;

        // Empty and "-" are handled before any Integer.parseInt, which would throw
        // NumberFormatException on "". Any other val must be a decimal integer.
        if(val.equals("")) {
            retData = "-";
            return retData;
        }

        if(val.equals("-")) {
            retData = val;
            return retData;
        }

        //内部IDで分岐
        //印刷効果
        if(internalID == 310) {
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
                case 100: retData = getString(R.string.r_PrintMode_12); break;
                case 101: retData = getString(R.string.r_PrintMode_13); break;
                case 102: retData = getString(R.string.r_PrintMode_14); break;
                default: retData = "-"; break;
            }
        }

        //印刷速度
        if(internalID == 334) {
            switch (Integer.parseInt(val)) {
                case 100: retData = getString(R.string.r_LowSpeed_0); break;
                case 50: retData = getString(R.string.r_LowSpeed_1); break;
                case 25: retData = getString(R.string.r_LowSpeed_2); break;
                default: retData = "-"; break;
            }

            //API v11以上
            Log.d("MyMenuActivity", "  API version: " + String.valueOf(Build.VERSION.SDK_INT));
            // On API 11 and above a unit suffix is added to the speed labels, except the "-"
            // placeholder and r_LowSpeed_0. For example, "50" gives r_LowSpeed_1 + r_unit_1, while
            // "100" stays r_LowSpeed_0.
            if(Build.VERSION.SDK_INT >= 11) {
                if(!retData.equals("-") && !retData.equals(getString(R.string.r_LowSpeed_0))) {
                    retData = retData + getString(R.string.r_unit_1);
                }
            }
        }

        //画像エッジ
        if(internalID == 343) {
            switch (Integer.parseInt(val)) {
                case 0: retData = getString(R.string.r_ShowEdges_0); break;
                case 1: retData = getString(R.string.r_ShowEdges_1); break;
                case 2: retData = getString(R.string.r_ShowEdges_2); break;
                default: retData = "-"; break;
            }
        }

        Log.d("MyMenuActivity", "  retData    : " + retData);
        return retData;
    }

    //更新前の確認ダイアログ
    private void updateDialogShow(final int mode, final String info) {
        Log.d("MyMenuActivity", "updateDialogShow Start");

        new AlertDialog.Builder(this)
                .setTitle(R.string.r_Confirm)
                .setMessage(R.string.r_UpdateConfirm)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MyMenuActivity.this.setupInfo(mode, new String[] {info});
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                // ハードウェアキーでの中止を不可にする
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    // Returning true for Back and Search consumes those keys, so the dialog closes
                    // only through Yes or No.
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

    //各種変更処理
    private void setupInfo(final int mode, final String[] info) {
        Log.d("MyMenuActivity", "setupInfo Start");
        Log.d("MyMenuActivity", "  mode   :" + String.valueOf(mode));

        if(info != null) {
            for (int i = 0; i < info.length; i++) {
                Log.d("MyMenuActivity", "  setInfo:" + info[i]);
            }
        }else {
            Log.d("MyMenuActivity", "  setInfo:null");
        }

        //インフォメーションプログレスダイアログ
        final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(MyMenuActivity.this, getString(R.string.r_msg_0));
        connectProgressDialog.show();

        // Created on the calling UI thread, so the runnables posted from the worker run on the
        // main looper.
        handler = new Handler();
        new Thread(new Runnable() {
            String message = "";
            @SuppressLint("WorldReadableFiles")
			public void run() {
                // コンテキスト設定
                remoteCommon.mContext = getApplicationContext();

                // シリアル設定
                remoteCommon.mSerial = SerialNum;

                //接続フラグの取得
                SharedPreferences settings_connect  = getSharedPreferences("connect", 0);
                final String connectFlg = settings_connect.getString("connectFlg", "");

                //デモフラグ
                String demoFlg = "0";
                SharedPreferences settings = getSharedPreferences("Demo", 0);
                // "0" reads the shared VSM demo flag and "1" reads the per-printer key
                // DemoFlg_Direct_<PRINTER_NAME>. Any other connectFlg leaves demo mode at "0".
                if(connectFlg.equals("0")) {
                    demoFlg = settings.getString("DemoFlg_VSM", "0");
                }else if(connectFlg.equals("1")) {
                    demoFlg = settings.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
                }
                Log.d("MyMenuActivity", "  デモフラグ：" + demoFlg);

                // リモートコマンド実行
                if(demoFlg.equals("0")) {
                    intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
                }else if(demoFlg.equals("1")) {
                    intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);

                    //直接接続のデモ時は戻り値を-12にする
                    if(connectFlg.equals("1")) {
                        intRetCode = -12;
                    }
                }

                Log.d("MyMenuActivity", String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
                Log.d("MyMenuActivity", String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

                // リターン値判定処理
                if(connectFlg.equals("1")) {
                    message = getString(R.string.r_msg_66);
                }else {
                    message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
                }

                // A positive code means the command was sent. The panel is reread so the screen
                // reflects the printer. If resultFlg is not 1 after the reread, the message is
                // replaced with r_msg_29.
                if (intRetCode > 0) {
                    //パネル情報の再取得
                    if(demoFlg.equals("0")) {
                        remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
                    }else if(demoFlg.equals("1")) {
                        remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
                    }

                    //現状取得ができていない場合
                    if (put.getInt("resultFlg", 0) != 1) {
                        message = getString(R.string.r_msg_29);
                    }
                }

                // リターン値に応じた処理
                handler.post(new Runnable() {
                    public void run() {
                        // メッセージのログ出力
                        if (message.length() > 0) {
                            Log.d("MyMenuActivity", "message:" + message);
                        }else {
                            Log.d("MyMenuActivity", "message:empty");
                        }

                        Log.d("MyMenuActivity", String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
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

                            // Only in VSM mode does -12 offer a retry. remoteStartDialogShow then
                            // runs mode 1001 with null info.
                            if ( (intRetCode == -12) && (connectFlg.equals("0")) ) {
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
                                Toast.makeText(MyMenuActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                // インフォメーションダイアログ終了
                handler.post(new Runnable() {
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
        Log.d("MyMenuActivity", "remoteStartDialogShow Start");

        new AlertDialog.Builder(this)
                .setTitle(R.string.r_Confirm)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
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
        Log.d("MyMenuActivity", "listPreference_OnPreferenceChange Start");

        //変更の保存
        ((ListPreference ) preference).setValue(String.valueOf(newValue));

        return true;
    }

    //アクティビティからの戻り（終了時の制御）
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("MyMenuActivity", "onActivityResult Start");
        Log.d("MyMenuActivity", "  requestCode:" + requestCode);
        Log.d("MyMenuActivity", "  resultCode:" + resultCode);

        //数値セットのプリファレンスの場合、Summaryを変更する
        if ((requestCode == 2305) && (resultCode == RESULT_OK)) {
            // MyMenuのプリファレンスをFindする
            prefTemp = (Preference) findPreference("r_PlatenHeater_Key");

            if (prefTemp != null) {
                // A heater value of "0" shows r_unit_0 alone. Any other value shows the number
                // followed by r_unit_4.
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
                prefTemp.setSummary(pref_remote.getString("OverWriteCnt","") + getString(R.string.r_unit_6));
            }
        }else if ((requestCode == 2226) && (resultCode == RESULT_OK)) {
            // MyMenuのプリファレンスをFindする
            prefTemp = (Preference) findPreference("r_StartFeed_Key");

            if (prefTemp != null) {
                String tmp = pref_remote.getString("StartFeed","");
                // StartFeed is stored in hundredths: "250" becomes "2.5" + r_unit_3. String.format
                // uses the default locale, so the decimal separator can be a comma. An empty
                // stored value makes parseDouble throw.
                double tmpTest = Double.parseDouble(tmp);
                prefTemp.setSummary(String.format("%.1f", tmpTest / 100) + getString(R.string.r_unit_3));
            }

        }else  if ((requestCode == 2208) && (resultCode == RESULT_OK)) {
            // MyMenuのプリファレンスをFindする
            prefTemp = (Preference) findPreference("r_OverWriteWait_Key");

            if (prefTemp != null) {
                String tmp = pref_remote.getString("OverWriteWait","");

                // OverWriteWait is stored in tenths: "35" becomes "3.5" + r_unit_7.
                double tmpTest = Double.parseDouble(tmp);
                tmpTest = tmpTest / 10;

                prefTemp.setSummary(String.format("%.1f", tmpTest) + getString(R.string.r_unit_7));
            }
        }else  if ((requestCode == 100) && (resultCode != -2)) {	//編集から戻った場合
            onCreateUpdate();
        }

        // -2 is passed up and this screen finishes whatever the request code was, so a home
        // request unwinds the whole activity chain.
        switch (resultCode) {
            //トップ画面へ戻す
            case -2 :
                setResult(-2, null);
                finish();
                break;
        }
    }

    //ボタン押下
    @Override
    public void onClick(View v) {
        Log.d("MyMenuActivity", "onClick Start");

        Intent intentMenu = getIntent();

        int viewId = v.getId();
        if(viewId == R.id.homeBtn) {
            //設定を行わずにホームへ戻る場合
            setResult(-2, null);
            finish();
        }else if(viewId == R.id.editBtn) {
            Intent intent = new Intent(getApplicationContext(), MyMenuEditActivity.class);
            intent.putExtra("Menu", "MYMenuEdit");
            intent.putExtra("SERIAL_NUM", intentMenu.getStringExtra("SERIAL_NUM"));
            intent.putExtra("PRINTER_NAME", intentMenu.getStringExtra("PRINTER_NAME"));
            intent.putExtra("ACTIVE_CODE", intentMenu.getStringExtra("ACTIVE_CODE"));
            intent.putExtra("RemoteIP", intentMenu.getStringExtra("RemoteIP"));
            // 100 must match the edit branch in onActivityResult.
            startActivityForResult(intent, 100);
        }else if(viewId == R.id.updateBtn) {
            // ハンドラ
            handler = new Handler();

            //情報取得中ダイアログ表示
            final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(MyMenuActivity.this, getString(R.string.r_msg_0));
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
                            onCreateUpdate();
                        }
                    });

                    // インフォメーションダイアログ終了
                    handler.post(new Runnable() {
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
        Log.d("MyMenuActivity", "onKeyDown Start");

        //戻るボタン押下時
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }

        return false;
    }

    //Activity終了時要求
    @Override
    protected void onDestroy() {
        Log.d("MyMenuActivity", "onDestroy Start");
        super.onDestroy();

        cleanupView(findViewById(R.id.mymenu_list));
    }

    //メモリ解放
    public static final void cleanupView(View view) {

        if (view instanceof ImageButton) {
            ImageButton ib = (ImageButton) view;
            ib.setImageDrawable(null);
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            iv.setImageDrawable(null);
        } else if (view instanceof SeekBar) {
            SeekBar sb = (SeekBar) view;
            sb.setProgressDrawable(null);
            sb.setThumb(null);
        } else if (view instanceof TextView) {
            TextView iv = (TextView) view;
            iv.setText(null);
        }

        // Applies to every view, including ViewGroups, before their children are visited.
        view.setBackgroundDrawable(null);

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int nChildCount = vg.getChildCount();
            for (int i = 0; i < nChildCount; ++i) {
                cleanupView(vg.getChildAt(i));
            }
        }
    }

}
