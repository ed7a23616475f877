/*
 * Lets the user add a VSM connection entry, or edit or delete a stored one, and then asks the
 * device for its MSM number over a socket. onCreate picks one of three screens from the intent
 * extras. Each screen's register button runs a method that range-checks the IP and port fields,
 * writes the row through RegistMsmDao via registDataCheck or editRegistDataCheck, and calls
 * reqMsmData when every field is filled. reqMsmData chains SocketServer callbacks for connect,
 * send and receive, or in demo mode feeds a fixed reply straight to recvDataProsess, which stores
 * the MSM number and flag on the row held in mId. mRegistMsmDto and mId are shared by these steps,
 * so the insert or update must run before any reply is processed.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.PeldaVio.MsmConnectProgressDialog;
import com.PeldaVio.RegistMsmDao;
import com.PeldaVio.RegistMsmDto;
import com.PeldaVio.SocketServer;

/**
 * 登録済みVSM編集画面
 *
 */
public class EditRegistVsmActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "EditRegistVsmActivity";

    /** 新規登録ボタン */
    private Button mRegistSetButton = null;

    /**新規登録修正ボタン*/
    private Button mEditRegistSetButton = null;

    /**
     * Register button of the activated-entry screen; only setEditActVsmLayout assigns it, so it
     * stays null on the other two screens.
     */
    private Button mRegistSetButtonEdit = null;

    /** コネクション名 */
    private String mConnName;

    /** I Pアドレス */
    private String mIpAdd;

    /** ポート番号 */
    private String mPortNo;

    /** アクティベーションコード */
    private String mActCd;

    /** 登録済みフラグ */
    private String mRegistFlg;

    /** 登録ID */
    private String mRegistId;

    /** RegistMsm用dao */
    private RegistMsmDao mRegistMsmDao;

    /** RegistMsm用dto */
    private RegistMsmDto mRegistMsmDto;

    /** Intent */
    private Intent mIntent;

    /** 登録ID */
    private long mId;

    /** デモフラグ */
    private String mDemoFlg = "0";

    /**
     * Activity作成時に呼び出される。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate Start");

        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();

        // 0, which is also the default when the extra is missing, selects the add screen; any
        // other value edits the row described by the remaining extras.
        int newEditFlg = intent.getIntExtra("NEW_EDIT_FLG", 0);

        // 追加画面
        if (newEditFlg == 0) {
            // The add screen shares its layout with the unactivated edit screen; the add screen
            // hides the edit/delete row, while setEditVsmLayout hides the register row instead.
            setContentView(R.layout.regist_msm_set);
            // 削除・修正ボタンを非表示にする。
            LinearLayout editButtonLayout = (LinearLayout)findViewById(R.id.editButtonLayout);
            editButtonLayout.setVisibility(android.view.View.GONE);
            // MSMネーム入力項目に変更監視を追加する。
            EditText registMsmName = (EditText)findViewById(R.id.inputMsmName);
            registMsmName.addTextChangedListener(tw);

            // 登録ボタンを取得する。
            mRegistSetButton = (Button)findViewById(R.id.registSetButton);
            // 登録ボタンを押下可能にする。
            mRegistSetButton.setOnClickListener(this);
            // Starts disabled because the name field is empty; the watcher tw enables it once the
            // trimmed name has a character.
            mRegistSetButton.setEnabled(false);
        // 修正画面
        } else {
            mConnName = intent.getStringExtra("CONN_NAME");
            mIpAdd = intent.getStringExtra("IP_ADD");
            mPortNo = intent.getStringExtra("PORT_NO");
            mActCd = intent.getStringExtra("ACTIVE_CODE");
            // REGIST_FLG matches the row's registFlg, which recvDataProsess sets to "1" after a
            // successful reply and the error paths set to "0". "0" keeps the activation code
            // editable, "1" shows it read-only, and any other value sets no layout at all.
            mRegistFlg = intent.getStringExtra("REGIST_FLG");
            mRegistId = intent.getStringExtra("REGIST_ID");

            Log.d(TAG, "mRegistId = " + mRegistId);
            Log.d(TAG, "mIpAdd =" + mIpAdd);
            Log.d(TAG, "mActCd =" + mActCd);

            // 未通信の場合
            if (mRegistFlg.equals("0")) {
                setEditVsmLayout();
            }
            else if(mRegistFlg.equals("1")){
                setEditActVsmLayout();
            }
        }

        // Created after the layout but before any click can reach the handlers, all of which use
        // these objects; mIntent is the empty result intent passed to every setResult call.
        mRegistMsmDao = new RegistMsmDao(getApplicationContext());
        mRegistMsmDto = new RegistMsmDto();
        mIntent = new Intent();
    }

    /**
     * Builds the editable screen for an entry whose registFlg is "0", pre-filled from the intent
     * extras; its register button leads to editRegist.
     */
    private void setEditVsmLayout() {
        Log.d(TAG, "setEditVsmLayout Start");

        setContentView(R.layout.regist_msm_set);
        // コントロールを取得する。
        EditText registMsmName = (EditText)findViewById(R.id.inputMsmName);
        EditText inputIpAdress1 = (EditText)findViewById(R.id.inputIpAdress1);
        EditText inputIpAdress2 = (EditText)findViewById(R.id.inputIpAdress2);
        EditText inputIpAdress3 = (EditText)findViewById(R.id.inputIpAdress3);
        EditText inputIpAdress4 = (EditText)findViewById(R.id.inputIpAdress4);
        EditText inputPortNumber = (EditText)findViewById(R.id.inputPortNumber);
        EditText editActivationCode1 = (EditText)findViewById(R.id.editActivationCode1);
        EditText editActivationCode2 = (EditText)findViewById(R.id.editActivationCode2);
        EditText editActivationCode3 = (EditText)findViewById(R.id.editActivationCode3);
        EditText editActivationCode4 = (EditText)findViewById(R.id.editActivationCode4);
        LinearLayout registButtonLayout = (LinearLayout)findViewById(R.id.registButtonLayout);
        // 登録ボタン非表示
        registButtonLayout.setVisibility(android.view.View.GONE);

        // MSMネーム入力項目に変更監視を追加する。
        registMsmName.addTextChangedListener(tw);

        // VSM登録ボタンを取得する。
        mEditRegistSetButton = (Button)findViewById(R.id.editRegistSetButton);
        Button deleteButton = (Button)findViewById(R.id.deleteButton);
        // VSM登録ボタンを押下可能にする。
        mEditRegistSetButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Strips leading and trailing ASCII whitespace and full-width spaces (U+3000), so a name
        // made only of such characters counts as empty, the same rule tw applies.
        if(mConnName.replaceAll("^[\\s　]*", "").replaceAll("[\\s　]*$", "").equals("")){
            mEditRegistSetButton.setEnabled(false);
        }

        // データセット
        registMsmName.setText(mConnName);
        // Puts the cursor after the last character of the pre-filled name.
        registMsmName.setSelection(mConnName.length());

        // IPアドレスをピリオドで分ける。
        String[] strIpAdd = mIpAdd.split("\\.", -1);
        // split with limit -1 keeps trailing empty parts, so a stored "10.0.0." still yields four
        // parts with the last one empty; the indexes rely on the four-part form the register
        // methods build.
        inputIpAdress1.setText(strIpAdd[0]);
        inputIpAdress2.setText(strIpAdd[1]);
        inputIpAdress3.setText(strIpAdd[2]);
        inputIpAdress4.setText(strIpAdd[3]);

        // ポート番号
        inputPortNumber.setText(mPortNo);

        // アクティベーションコードをハイホンで分ける。
        String[] strActiveCd = mActCd.split(getString(R.string.hyphen), -1);
        // Same limit -1 split on the hyphen string resource; the register methods joined the four
        // groups with that same string, so the stored code comes back as four groups.
        editActivationCode1.setText(strActiveCd[0]);
        editActivationCode2.setText(strActiveCd[1]);
        editActivationCode3.setText(strActiveCd[2]);
        editActivationCode4.setText(strActiveCd[3]);
    }

    /**
     * Builds the screen for an entry with registFlg "1": name, IP and port stay editable, while
     * the activation code is shown in TextViews, so editActRegist reads it back unchanged.
     */
    private void setEditActVsmLayout() {
        Log.d(TAG, "setEditActVsmLayout Start");

        setContentView(R.layout.regist_msm_edit_set);
        // コントロールを取得する。
        EditText registMsmName = (EditText)findViewById(R.id.editinputMsmName);
        EditText inputIpAdress1 = (EditText)findViewById(R.id.editInputIpAdress1);
        EditText inputIpAdress2 = (EditText)findViewById(R.id.editInputIpAdress2);
        EditText inputIpAdress3 = (EditText)findViewById(R.id.editInputIpAdress3);
        EditText inputIpAdress4 = (EditText)findViewById(R.id.editInputIpAdress4);
        EditText inputPortNumber = (EditText)findViewById(R.id.editInputPortNumber);
        TextView textActivationCode1 = (TextView)findViewById(R.id.textActivationCode1);
        TextView textActivationCode2 = (TextView)findViewById(R.id.textActivationCode2);
        TextView textActivationCode3 = (TextView)findViewById(R.id.textActivationCode3);
        TextView textActivationCode4 = (TextView)findViewById(R.id.textActivationCode4);

        // MSMネーム入力項目に変更監視を追加する。
        registMsmName.addTextChangedListener(tw);

        // VSM登録ボタンを取得する。
        mRegistSetButtonEdit = (Button)findViewById(R.id.registSetButtonEdit);
        Button deleteButton = (Button)findViewById(R.id.deleteButtonEdit);
        // VSM登録ボタンを押下可能にする。
        mRegistSetButtonEdit.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Same blank-name rule as in setEditVsmLayout.
        if(mConnName.replaceAll("^[\\s　]*", "").replaceAll("[\\s　]*$", "").equals("")){
            mRegistSetButtonEdit.setEnabled(false);
        }

        // データセット
        registMsmName.setText(mConnName);
        registMsmName.setSelection(mConnName.length());

        // IPアドレスをピリオドで分ける。
        String[] strIpAdd = mIpAdd.split("\\.", -1);
        inputIpAdress1.setText(strIpAdd[0]);
        inputIpAdress2.setText(strIpAdd[1]);
        inputIpAdress3.setText(strIpAdd[2]);
        inputIpAdress4.setText(strIpAdd[3]);

        // ポート番号
        inputPortNumber.setText(mPortNo);

        // Splits the stored code into its four groups as setEditVsmLayout does, but only for
        // display.
        String[] strActiveCd = mActCd.split(getString(R.string.hyphen), -1);
        textActivationCode1.setText(strActiveCd[0]);
        textActivationCode2.setText(strActiveCd[1]);
        textActivationCode3.setText(strActiveCd[2]);
        textActivationCode4.setText(strActiveCd[3]);
    }

    /**
     * ボタン選択時に呼び出される。
     * @param view
     */
    @SuppressLint("WorldReadableFiles")
    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick Start");

        // The "Demo" preferences hold DemoFlg_VSM, the demo flag of the latest register attempt;
        // commit writes it synchronously, before the log reads it back.
        SharedPreferences pref = getSharedPreferences("Demo", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();


        // The three register ids belong to the add screen, the unactivated edit screen and the
        // activated edit screen; the two delete ids share one confirmation dialog.
        switch (view.getId()) {
            case R.id.registSetButton:
                newRegist();
                // Written only after newRegist returns. In demo mode that method has already
                // called finish(), which does not stop this code, so the flag is still committed.
                // When validation returns early, mDemoFlg keeps whatever value it had before.
                editor.putString("DemoFlg_VSM", mDemoFlg);
                editor.commit();
                Log.d(TAG, "  DemoFlg:" + pref.getString("DemoFlg_VSM", "0"));
                break;
            case R.id.editRegistSetButton:
                editRegist();
                editor.putString("DemoFlg_VSM", mDemoFlg);
                editor.commit();
                Log.d(TAG, "  DemoFlg:" + pref.getString("DemoFlg_VSM", "0"));
                break;
            case R.id.registSetButtonEdit:
                editActRegist();
                editor.putString("DemoFlg_VSM", mDemoFlg);
                editor.commit();
                Log.d(TAG, "  DemoFlg:" + pref.getString("DemoFlg_VSM", "0"));
                break;
            case R.id.deleteButton:
                // The key is removed only when the user confirms the deletion.
                deleteVsmDialogShow();
                break;
            case R.id.deleteButtonEdit:
                deleteVsmDialogShow();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the add screen: range-checks the input, inserts the row, then requests the MSM
     * number, reports missing data, or closes after a DB error.
     */
    private void newRegist() {
        Log.d(TAG, "newRegist Start");

        // コネクション登録データ
        EditText registMsmName = (EditText)findViewById(R.id.inputMsmName);
        EditText inputIpAdress1 = (EditText)findViewById(R.id.inputIpAdress1);
        EditText inputIpAdress2 = (EditText)findViewById(R.id.inputIpAdress2);
        EditText inputIpAdress3 = (EditText)findViewById(R.id.inputIpAdress3);
        EditText inputIpAdress4 = (EditText)findViewById(R.id.inputIpAdress4);
        EditText inputPortNumber = (EditText)findViewById(R.id.inputPortNumber);
        EditText editActivationCode1 = (EditText)findViewById(R.id.editActivationCode1);
        EditText editActivationCode2 = (EditText)findViewById(R.id.editActivationCode2);
        EditText editActivationCode3 = (EditText)findViewById(R.id.editActivationCode3);
        EditText editActivationCode4 = (EditText)findViewById(R.id.editActivationCode4);

        String connectName = registMsmName.getText().toString();
        String ipAddress;
        String portNumber;
        String activationCode;

        //IPアドレスの桁数チェック
        //255より大きい値の場合、エラー
        if (!inputIpAdress1.getText().toString().equals("")) {
            // An octet is checked only when it is filled; "300" exceeds 255, so the IP error
            // dialog opens and nothing is saved. An empty octet passes here and is caught later as
            // incomplete.
            if (255 < Integer.parseInt(inputIpAdress1.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }
        if (!inputIpAdress2.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress2.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }
        if (!inputIpAdress3.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress3.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }
        if (!inputIpAdress4.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress4.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }

        // Empty octets stay as empty segments between the dot strings, which registDataCheck looks
        // for after splitting.
        ipAddress = inputIpAdress1.getText().toString()
                + getString(R.string.dot) + inputIpAdress2.getText().toString()
                + getString(R.string.dot) + inputIpAdress3.getText().toString()
                + getString(R.string.dot) + inputIpAdress4.getText().toString();
        portNumber = inputPortNumber.getText().toString();
        activationCode = editActivationCode1.getText().toString()
                + getString(R.string.hyphen) + editActivationCode2.getText().toString()
                + getString(R.string.hyphen) + editActivationCode3.getText().toString()
                + getString(R.string.hyphen) + editActivationCode4.getText().toString();

        //ポート番号の桁数チェック
        //65535より大きい値の場合、エラー
        if (!portNumber.equals("")) {
            // A port of 65536 or more opens the port error dialog before anything is written; an
            // empty port passes here and makes registDataCheck report the entry as incomplete.
            if (65535 < Integer.parseInt(portNumber)) {
                errorPortDialogShow(getString(R.string.errorPort));
                return;
            }
        }
        // 登録データをチェックし、登録する。設定情報を返す。
        int result = registDataCheck(connectName, ipAddress, portNumber, activationCode);

        // DBにエラーが発生場合メッセージ表示する。
        if (result == -1) {
            // -1 means the insert failed; the screen closes with RESULT_CANCELED.
            Toast.makeText(getApplicationContext(), R.string.registError,
                    Toast.LENGTH_LONG).show();
            setResult(Activity.RESULT_CANCELED, mIntent);
            finish();
        }
        // リクエストコマンド"REQ000"を送信する。
        else if (result == 1) {
            // The request carries the activation code groups joined without separators, unlike the
            // stored form; REQ000 is sent from the add and unactivated edit screens, REQ003 from
            // the activated one.
            reqMsmData(ipAddress, portNumber, editActivationCode1.getText().toString()
                    + editActivationCode2.getText().toString()
                    + editActivationCode3.getText().toString()
                    + editActivationCode4.getText().toString(), "REQ000");
        }
        // 未登録ダイアログを表示
        else {
            // Result 0: the row is saved with registFlg "0" but a field is missing, so no request
            // is sent, and the dialog's OK closes the screen.
            vsmInfoDialogShow(getString(R.string.vsmInfoLackError));
        }

    }

    /**
     * Same checks and flow as newRegist, but on the unactivated edit screen it updates the row
     * named by mRegistId through editRegistDataCheck instead of inserting a new one.
     */
    private void editRegist() {
        Log.d(TAG, "editRegist Start");

        // コネクション登録データ
        EditText registMsmName = (EditText)findViewById(R.id.inputMsmName);
        EditText inputIpAdress1 = (EditText)findViewById(R.id.inputIpAdress1);
        EditText inputIpAdress2 = (EditText)findViewById(R.id.inputIpAdress2);
        EditText inputIpAdress3 = (EditText)findViewById(R.id.inputIpAdress3);
        EditText inputIpAdress4 = (EditText)findViewById(R.id.inputIpAdress4);
        EditText inputPortNumber = (EditText)findViewById(R.id.inputPortNumber);
        EditText editActivationCode1 = (EditText)findViewById(R.id.editActivationCode1);
        EditText editActivationCode2 = (EditText)findViewById(R.id.editActivationCode2);
        EditText editActivationCode3 = (EditText)findViewById(R.id.editActivationCode3);
        EditText editActivationCode4 = (EditText)findViewById(R.id.editActivationCode4);

        String connectName = registMsmName.getText().toString();
        String ipAddress;
        String portNumber;
        String activationCode;

        //IPアドレスの桁数チェック
        //255より大きい値の場合、エラー
        if (!inputIpAdress1.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress1.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }
        if (!inputIpAdress2.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress2.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }
        if (!inputIpAdress3.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress3.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }
        if (!inputIpAdress4.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress4.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }

        ipAddress = inputIpAdress1.getText().toString()
                + getString(R.string.dot) + inputIpAdress2.getText().toString()
                + getString(R.string.dot) + inputIpAdress3.getText().toString()
                + getString(R.string.dot) + inputIpAdress4.getText().toString();
        portNumber = inputPortNumber.getText().toString();
        activationCode = editActivationCode1.getText().toString()
                + getString(R.string.hyphen) + editActivationCode2.getText().toString()
                + getString(R.string.hyphen) + editActivationCode3.getText().toString()
                + getString(R.string.hyphen) + editActivationCode4.getText().toString();

        //ポート番号の桁数チェック
        //65535より大きい値の場合、エラー
        if (!portNumber.equals("")) {
            if (65535 < Integer.parseInt(portNumber)) {
                errorPortDialogShow(getString(R.string.errorPort));
                return;
            }
        }
        // 登録データをチェックし、登録する。設定情報を返す。
        int result = editRegistDataCheck(connectName, ipAddress, portNumber, activationCode, mRegistId);

        // DBにエラーが発生場合メッセージ表示する。
        if (result == -1) {
            Toast.makeText(getApplicationContext(), R.string.registError,
                    Toast.LENGTH_LONG).show();
            setResult(Activity.RESULT_CANCELED, mIntent);
            finish();
        }
        // リクエストコマンド"REQ000"を送信する。
        else if (result == 1) {
            reqMsmData(ipAddress, portNumber, editActivationCode1.getText().toString()
                    + editActivationCode2.getText().toString()
                    + editActivationCode3.getText().toString()
                    + editActivationCode4.getText().toString(), "REQ000");
        }
        // 未登録ダイアログを表示
        else {
            vsmInfoDialogShow(getString(R.string.vsmInfoLackError));
        }

    }

    /**
     * Variant for the activated screen: controls come from the edit layout ids, the code is read
     * from the read-only TextViews, a DB error shows dbError, and the request uses REQ003.
     */
    private void editActRegist() {
        Log.d(TAG, "editActRegist Start");

        // コネクション登録データ
        EditText registMsmName = (EditText)findViewById(R.id.editinputMsmName);
        EditText inputIpAdress1 = (EditText)findViewById(R.id.editInputIpAdress1);
        EditText inputIpAdress2 = (EditText)findViewById(R.id.editInputIpAdress2);
        EditText inputIpAdress3 = (EditText)findViewById(R.id.editInputIpAdress3);
        EditText inputIpAdress4 = (EditText)findViewById(R.id.editInputIpAdress4);
        EditText inputPortNumber = (EditText)findViewById(R.id.editInputPortNumber);
        TextView textActivationCode1 = (TextView)findViewById(R.id.textActivationCode1);
        TextView textActivationCode2 = (TextView)findViewById(R.id.textActivationCode2);
        TextView textActivationCode3 = (TextView)findViewById(R.id.textActivationCode3);
        TextView textActivationCode4 = (TextView)findViewById(R.id.textActivationCode4);

        String connectName = registMsmName.getText().toString();
        String ipAddress;
        String portNumber;
        String activationCode;

        //IPアドレスの桁数チェック
        //255より大きい値の場合、エラー
        if (!inputIpAdress1.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress1.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }
        if (!inputIpAdress2.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress2.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }
        if (!inputIpAdress3.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress3.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }
        if (!inputIpAdress4.getText().toString().equals("")) {
            if (255 < Integer.parseInt(inputIpAdress4.getText().toString())) {
                errorPortDialogShow(getString(R.string.errorIp));
                return;
            }
        }

        ipAddress = inputIpAdress1.getText().toString()
                + getString(R.string.dot) + inputIpAdress2.getText().toString()
                + getString(R.string.dot) + inputIpAdress3.getText().toString()
                + getString(R.string.dot) + inputIpAdress4.getText().toString();

        portNumber = inputPortNumber.getText().toString();
        // Rebuilt from the read-only groups that setEditActVsmLayout filled, so the user cannot
        // change the stored code on this screen.
        activationCode = textActivationCode1.getText().toString()
                + getString(R.string.hyphen) + textActivationCode2.getText().toString()
                + getString(R.string.hyphen) + textActivationCode3.getText().toString()
                + getString(R.string.hyphen) + textActivationCode4.getText().toString();

        //ポート番号の桁数チェック
        //65535より大きい値の場合、エラー
        if (!portNumber.equals("")) {
            if (65535 < Integer.parseInt(portNumber)) {
                errorPortDialogShow(getString(R.string.errorPort));
                return;
            }
        }
        // 登録データをチェックし、登録する。設定情報を返す。
        int result = editRegistDataCheck(connectName, ipAddress, portNumber, activationCode, mRegistId);

        // DBにエラーが発生場合メッセージ表示する。
        if (result == -1) {
            Toast.makeText(getApplicationContext(), R.string.dbError,
                    Toast.LENGTH_LONG).show();
            setResult(Activity.RESULT_CANCELED, mIntent);
            finish();
        }
        // リクエストコマンド"REQ003"を送信する。
        else if (result == 1) {
            reqMsmData(ipAddress, portNumber, textActivationCode1.getText().toString()
                    + textActivationCode2.getText().toString()
                    + textActivationCode3.getText().toString()
                    + textActivationCode4.getText().toString(), "REQ003");
        }
        // 未登録ダイアログを表示
        else {
            vsmInfoDialogShow(getString(R.string.vsmInfoLackError));
        }


    }

    /**
     * VSM情報(MSM Number)リクエスト
     * @param ipAddress
     * @param portNumber
     */
    private void reqMsmData(String ipAddress, String portNumber, final String acCode, final String reqCode) {
        // Sends the request for the MSM number, or fakes the reply in demo mode; every outcome
        // ends in recvDataProsess or in a vsmInfoDialogShow dialog.
        Log.d(TAG, "reqMsmData Start");

        // デモモード判定
        if (mDemoFlg.equals("1")) {
            // No socket is opened here: the fixed reply carries the MSM number MSM1234567, and
            // recvDataProsess stores it and finishes the activity.
            Log.d(TAG, "  デモモード");
            // MSM Number受信データ処理へ渡す(デモデータ)
            recvDataProsess("0<res_cd>0</res_cd><res>MSM1234567;</res>");
        }
        // デモモードでない場合
        else {
            // Created on the calling UI thread and handed to SocketServer together with the
            // address and the parsed port.
            Handler handler = new Handler();

            final MsmConnectProgressDialog progressDialog =
                new MsmConnectProgressDialog(this, this.getString(R.string.vsmConnecting));
            // portNumber is non-empty here because both check methods return 1 only when the port
            // has text.
            final SocketServer socetServer =
                new SocketServer(handler, ipAddress, Integer.parseInt(portNumber));

            // The progress dialog stays up until a failure branch or onReceive dismisses it; all
            // three listeners are registered before connect starts the exchange with the same "30"
            // the check methods store as connectTimeOut.
            progressDialog.show();

            // TCPソケット通信の接続完了時のコールバックメソッドを定義する。
            socetServer.setOnConnectListener(new SocketServer.onConnectedListener() {
                // Step one: CONN_OK sends the request. A timeout or error closes the progress
                // dialog and shows the connection error, and vsmInfoDialogShow then resets
                // registFlg to "0".
                @Override
                public void onConnected(String message) {
                    Log.d(TAG, message);
                    // 接続OKの場合
                    if ("CONN_OK".equals(message)) {
                        // リクエストコマンド発行
                        socetServer.reqMsmNum("0", acCode, reqCode);
                    }
                    // 接続エラー("TIMEOUT")の場合
                    else if ("CONN_TIMEOUT".equals(message)) {
                        // ディレイメッセージを消す。
                        progressDialog.dismiss();
                        // エラーダイアログを表示する。
                        vsmInfoDialogShow(getString(R.string.vsmConnError));
                    }
                    // 接続エラー("ERROR")の場合
                    else if ("CONN_ERROR".equals(message)) {
                        // ディレイメッセージを消す。
                        progressDialog.dismiss();
                        // registFlg0
                        mRegistMsmDto.registFlg = "0";
                        // Writes registFlg "0" for the row in mId right away; vsmInfoDialogShow
                        // repeats the same write because it receives the connection error text.
                        mRegistMsmDao.updateRegistSuccess(mRegistMsmDto, mId);
                        // エラーダイアログを表示する。
                        vsmInfoDialogShow(getString(R.string.vsmConnError));
                    }
                }
            });

            // リクエスト送信完了時のコールバックメソッドを定義する。
            socetServer.setOnRequestListener(new SocketServer.onRequestListener() {
                // Step two: only a successful send starts waiting for the reply; a send error ends
                // the exchange with the connection error dialog.
                @Override
                public void onRequest(String message) {

                    Log.d(TAG, "onRequest Start");
                    Log.d(TAG, message);

                    if ("SEND_OK".equals(message)) {
                        // 受信待ち状態にする。
                        socetServer.waitRecvData();
                    } else if ("SEND_ERROR".equals(message)) {
                        // ディレイメッセージを消す。
                        progressDialog.dismiss();
                        // エラーダイアログを表示する。
                        vsmInfoDialogShow(getString(R.string.vsmConnError));
                    }
                }
            });

            // データ受信完了時のコールバックメソッドを定義する。
            socetServer.setOnReceiveListener(new SocketServer.onReceiveListener() {
                // Step three: the progress dialog closes on every outcome; a timeout or receive
                // error shows the connection error, and any other text is parsed as the device
                // reply.
                @Override
                public void onReceive(String recvData) {
                    Log.d(TAG, "onReceive Start");
                    Log.d(TAG, "recvData = " + recvData);
                    // ディレイメッセージを消す。
                    progressDialog.dismiss();
                    // 受信タイムアウトの場合
                    if ("RECV_TIMEOUT".equals(recvData)) {
                        // エラーダイアログを表示する。
                        vsmInfoDialogShow(getString(R.string.vsmConnError));
                    } else if ("RECV_ERROR".equals(recvData)) {
                        // エラーダイアログを表示する。
                        vsmInfoDialogShow(getString(R.string.vsmConnError));
                    } else {
                        // 受信データを処理へ渡す。
                        recvDataProsess(recvData);
                    }
                }
            });

            // TCPソケット通信を開始する。
            socetServer.connect("30");
        }
    }

    /**
     * 受信データ判定&DB登録処理
     * @param connectName
     * @param ipAddress
     * @param portNumber
     * @param activationCode
     */
    private int registDataCheck(String connectName, String ipAddress, String portNumber, String activationCode) {
        // Inserts the new row first, even when fields are empty, then returns -1 for a failed
        // insert, 0 for an incomplete entry and 1 when the MSM number can be requested.
        Log.d(TAG, "registDataCheck Start");

        // msmCd stays empty and registFlg "0" until recvDataProsess stores a successful reply.
        mRegistMsmDto.msmCd = "";
        mRegistMsmDto.connectName = connectName;
        mRegistMsmDto.activationCode = activationCode;
        mRegistMsmDto.ipAddress = ipAddress;
        mRegistMsmDto.portNumber = portNumber;
        mRegistMsmDto.connectTimeOut = "30";
        mRegistMsmDto.registFlg = "0";

        // DBに登録する。
        long result = mRegistMsmDao.insert(mRegistMsmDto);

        if (result == -1) {
            return -1;
        } else {
            // mId keeps the new row id, so the later updateRegistSuccess calls for a reply or a
            // connection error hit this row.
            mId = result;
        }

        // IPアドレスに空欄がある場合、リクエストを発行しない。
        String[] strIpAdd = ipAddress.split("\\.", -1);
        // "192.168..5" splits into "192", "168", "", "5"; the empty part returns 0 before the demo
        // flag is recomputed.
        for (int i = 0; i < strIpAdd.length; i++) {
            if (strIpAdd[i].equals("")) {
                return 0;
            }
        }

        Log.d(TAG, "  デモモード判定");
        Log.d(TAG, "    VSM名:" + connectName);
        Log.d(TAG, "    IPアドレス:" + ipAddress);
        Log.d(TAG, "    アクティベーションコード:" + activationCode);

        // デモモード判定
        if (connectName.equals("demo") && ipAddress.equals("1.1.1.1") &&
            activationCode.equals("0000-0000-0000-0000")) {
            // Demo mode needs all three exact values; reqMsmData then skips the network.
            mDemoFlg = "1";
        } else {
            mDemoFlg = "0";
        }

        Log.d(TAG, "    デモフラグ:" + mDemoFlg);

        // 空欄をチェック
        if ((portNumber.length() == 0) || (activationCode.length() != 19)) {
            // The demo code "0000-0000-0000-0000" has 19 characters; a code of any other length,
            // such as one with an empty group, counts as incomplete.
            return 0;
        }

        return 1;
    }

    /**
     * 受信データ判定&DB登録処理
     * @param connectName
     * @param ipAddress
     * @param portNumber
     * @param activationCode
     * @param registId
     */
    private int editRegistDataCheck(String connectName, String ipAddress, String portNumber, String activationCode, String registId) {
        // Same contract as registDataCheck, but for an existing row: it updates the row in place
        // using REGIST_ID and returns -1, 0 or 1.
        Log.d(TAG, "editRegistDataCheck Start");

        mRegistMsmDto.connectName = connectName;
        mRegistMsmDto.activationCode = activationCode;
        mRegistMsmDto.msmCd = "";
        mRegistMsmDto.ipAddress = ipAddress;
        mRegistMsmDto.portNumber = portNumber;
        mRegistMsmDto.connectTimeOut = "30";
        // The update writes registFlg "1" first only for an entry already activated, otherwise "0".
        // The branches below lower it to "0" through updateRegistSuccess when the IP, port or code
        // is incomplete.
        mRegistMsmDto.registFlg = "1".equals(mRegistFlg) ? "1" : "0";

        // REGIST_ID arrives as a string extra and is parsed into the row id that the reply and
        // error handlers share.
        mId = Long.parseLong(registId);

        // DBに登録する。
        long result = mRegistMsmDao.update(mRegistMsmDto, mId);

        // -1 from update means it failed; the caller closes the screen with RESULT_CANCELED.
        if (result == -1) {
            return -1;
        }

        // IPアドレスに空欄がある場合、
        String[] strIpAdd = ipAddress.split("\\.", -1);
        for (int i = 0; i < strIpAdd.length; i++) {
            if (strIpAdd[i].equals("")) {
                // registFlg0
                mRegistMsmDto.registFlg = "0";
                // An incomplete entry cannot keep an activated flag, so registFlg is lowered to
                // "0" before returning 0.
                mRegistMsmDao.updateRegistSuccess(mRegistMsmDto, mId);
                return 0;
            }
        }

        Log.d(TAG, "  デモモード判定");
        Log.d(TAG, "    VSM名:" + connectName);
        Log.d(TAG, "    IPアドレス:" + ipAddress);
        Log.d(TAG, "    アクティベーションコード:" + activationCode);

        // デモモード判定
        if (connectName.equals("demo") && ipAddress.equals("1.1.1.1") &&
            activationCode.equals("0000-0000-0000-0000")) {
            mDemoFlg = "1";
        } else {
            mDemoFlg = "0";
        }

        Log.d(TAG, "    デモフラグ:" + mDemoFlg);

        // 空欄をチェック
        if ((portNumber.length() == 0) || (activationCode.length() != 19)) {
            // registFlg0
            mRegistMsmDto.registFlg = "0";
            // Same lowering when the port is empty or the code is not 19 characters long.
            mRegistMsmDao.updateRegistSuccess(mRegistMsmDto, mId);
            return 0;
        }

        return 1;
    }

    /**
     * 受信データ判定&DB登録処理
     * @param recvData
     */
    private void recvDataProsess(String recvData) {
        // Parses a device reply and stores the MSM number on the row in mId when the reply's
        // result code is "0".
        Log.d(TAG, "recvDataProsess Start");

        // The first character is the overall status: "1" is a failure and "0" carries a tagged
        // body; any other first character leads to no action.
        String result = recvData.substring(0, 1); // 1バイト目

        // "1"エラーの場合
        if (result.equals("1")) {
            vsmInfoDialogShow(getString(R.string.vsmConnError));
        }
        else if (result.equals("0")) {
            String res_cd = recvData.substring(1);
            // Traced with the demo reply: after the status character the body is
            // "<res_cd>0</res_cd><res>MSM1234567;</res>", "<res>" sits at index 18, and the code
            // part "<res_cd>0</res_cd>" strips down to "0". When there is no "<res>" tag, the cut
            // falls back to the first newline.
            int dotIndex = res_cd.indexOf("<res>");
            if (dotIndex == -1) {
                dotIndex = res_cd.indexOf("\n");
            }
            String result_cd = res_cd.substring(0, dotIndex).replaceAll("<res_cd>", "")
                    .replaceAll("</res_cd>", "");
            Log.d(TAG, "result = " + result_cd);

            // Codes -1 and -101 to -105 get a mapped error dialog from vsmInfoDialogShow whose OK
            // closes the screen; no DB write follows, because only "0" stores a number.
            if (result_cd.equals("-1") || result_cd.equals("-101") ||
                result_cd.equals("-102") || result_cd.equals("-103") || result_cd.equals("-104") ||
                result_cd.equals("-105")) {
                vsmInfoDialogShow(result_cd);
            }

            // For the demo reply the remainder "<res>MSM1234567;</res>" reduces to "MSM1234567";
            // every semicolon is removed, not only a trailing one.
            String msmNumber = res_cd.substring(dotIndex).replaceAll("<res>", "")
                    .replaceAll("</res>", "").replaceAll(";", "");

            if (result_cd.equals("0")) {
                // Success marks the row in mId as activated with the received number; the DTO
                // still holds the fields written by the earlier insert or update.
                mRegistMsmDto.msmCd = msmNumber;
                mRegistMsmDto.registFlg = "1";
                // DBにMSMNumberを登録する。
                long result2 = mRegistMsmDao.updateRegistSuccess(mRegistMsmDto, mId);
                Log.d(TAG, "mId = " + mId);
                // DBエラーの場合
                if (result2 == -1) {
                    // Storing the number failed: the screen closes with RESULT_CANCELED and no
                    // success toast is shown.
                    Toast.makeText(getApplicationContext(), R.string.dbError,
                            Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_CANCELED, mIntent);
                    finish();
                }
                // 正常終了
                else {
                    Toast.makeText(getApplicationContext(), R.string.vsmInfoRecvComplete,
                            Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_OK, mIntent);
                    finish();
                }
            }

            // Covers the paths that did not finish here, such as an error code, so the dialog's
            // later finish reports RESULT_OK.
            setResult(Activity.RESULT_OK, mIntent);
        }
    }

    /**
     * VSM削除ダイアログ表示
     */
    private void deleteVsmDialogShow() {
        // Nothing is deleted until Yes is pressed; No leaves the screen open unchanged.
        Log.d(TAG, "deleteVsmDialogShow Start");

        // VSM削除ダイアログ表示
        new AlertDialog.Builder(this)
        .setTitle(R.string.deleteConfirm)
        .setMessage(R.string.deleteRegist)
        .setPositiveButton(
        R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the row named by the REGIST_ID extra, drops the stored demo flag, then
                // shows a completion dialog whose OK closes the screen.
                deleteMsmData(Long.parseLong(mRegistId));
                SharedPreferences.Editor editor = getSharedPreferences("Demo", MODE_PRIVATE).edit();
                editor.remove("DemoFlg_VSM");
                editor.commit();
                Log.d(TAG, "  DemoFlg delete");
                vsmInfoDialogShow(getString(R.string.deleteComplete));
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Port範囲外ダイアログ表示
     * @param massage
     */
    private void errorPortDialogShow(String massage) {
        // Used for both IP and port range errors; OK only closes the dialog, so the user can
        // correct the field without losing any input.
        Log.d(TAG, "errorPortDialogShow Start");
        // 入力エラーダイアログ表示
        new AlertDialog.Builder(this).setMessage(massage).setPositiveButton(
                R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * DB削除処理
     * @param Id
     */
    private void deleteMsmData(long Id) {
        // Removes the row whose id matches; it is called only from the delete confirmation.
        Log.d(TAG, "deleteMsmData Start");
        // DBから削除する。

        mRegistMsmDao.deleteToId(Id);
    }

    /**
     * VSM情報入力不足ダイアログ表示
     */
    private void vsmInfoDialogShow(String msg) {
        // Shows one message and then ends the screen: known device error codes map to string
        // resources, and any other text is shown as passed.
        Log.d(TAG, "vsmInfoDialogShow Start");

        String massage = msg;

        if ("-1".equals(msg)) {
            massage = getString(R.string.vsmError_1);
        } else if ("-101".equals(msg)) {
            massage = getString(R.string.vsmError_101);
        } else if ("-102".equals(msg)) {
            massage = getString(R.string.vsmError_102);
        } else if ("-103".equals(msg)) {
            massage = getString(R.string.vsmError_103);
        } else if ("-104".equals(msg)) {
            massage = getString(R.string.vsmError_104);
        } else if ("-105".equals(msg)) {
            massage = getString(R.string.vsmError_105);
        }

        // Matched by text, so callers must pass getString(R.string.vsmConnError) for this reset to
        // happen; it writes registFlg "0" to the row in mId.
        if (msg.equals(getResources().getString(R.string.vsmConnError))) {
            Log.d(TAG, "  update registFlg 0");
            // DBを更新する。
            mRegistMsmDto.registFlg = "0";
            mRegistMsmDao.updateRegistSuccess(mRegistMsmDto, mId);
        }

        // VSM情報入力不足ダイアログ表示
        new AlertDialog.Builder(this).setMessage(massage).setPositiveButton(
                "O K", new DialogInterface.OnClickListener() {
            // Pressing OK finishes with RESULT_OK, even after a connection error or a device error
            // code.
            public void onClick(DialogInterface dialog, int which) {
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Returning true consumes Search and Back, so neither key dismisses the dialog;
                // the user has to press OK.
                return (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode);
            }
        }).show();
    }

    /**
     * オプションメニュー作成時に呼び出されるコールバック。
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The single item is added with item id Menu.NONE, which onOptionsItemSelected matches as
        // its Back entry.
        Log.d(TAG, "onCreateOptionsMenu Start");

        // メニューを登録する。
        MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE,
                getString(R.string.returnMenu));

        // メニューアイコンを登録する。
        menuItem.setIcon(android.R.drawable.ic_menu_revert);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * メニューが選択されたときに呼び出される。
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected Start");

        // Any other item is reported as handled, without any action.
        switch (item.getItemId()) {
            // 「Back」ボタン
            case Menu.NONE:
                setResult(Activity.RESULT_OK, mIntent);
                finish();
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * Backキーのみ有効にする。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown Start");

        // Back finishes with RESULT_OK, like the menu item; false is returned for every key, Back
        // included, so none is reported as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(Activity.RESULT_OK, mIntent);
                finish();
        }
        return false;
    }


    /**
     * MSMネーム変更監視
     */
    private TextWatcher tw = new TextWatcher() {

        /**
         * 変更後
         */
        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * 変更前
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        /**
         * 変更時
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each edit of the name field, and also when the edit layouts call setText
            // with the stored name, because the watcher is attached before that call.
            Log.d(TAG, "onTextChanged Start");
            // スペース削除
            String date = s.toString().replaceAll("^[\\s　]*", "").replaceAll("[\\s　]*$", "");
            // Same trim as the layout setup: "  " leaves the register button disabled while " a"
            // enables it, since full-width and ASCII spaces are stripped from both ends.
            if (date.equals("")) {
                // Each screen assigns exactly one of the three button fields, so the first
                // non-null field is the button actually on screen.
                if (null != mRegistSetButton) {
                    // 登録ボタンを押下不可にする。
                    mRegistSetButton.setEnabled(false);
                }
                else if (null != mEditRegistSetButton) {
                    // 登録ボタンを押下不可にする。
                    mEditRegistSetButton.setEnabled(false);
                }
                else if (null != mRegistSetButtonEdit) {
                    // 登録ボタンを押下不可にする。
                    mRegistSetButtonEdit.setEnabled(false);
                }
            } else {
                if (null != mRegistSetButton) {
                    // 登録ボタンを押下可能にする。
                    mRegistSetButton.setEnabled(true);
                }
                else if (null != mEditRegistSetButton) {
                    // 登録ボタンを押下可能にする。
                    mEditRegistSetButton.setEnabled(true);
                }
                else if (null != mRegistSetButtonEdit) {
                    // 登録ボタンを押下可能にする。
                    mRegistSetButtonEdit.setEnabled(true);
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy Start");

        super.onDestroy();
        // Looks up the view with id regist_msm_setview in the current content, then clears
        // drawables and text from it and from all its descendants.
        View activityView = findViewById(R.id.regist_msm_setview);
        cleanupView(activityView);
    }

    /**
     * Recursive and depth-first: each view drops its type-specific drawable or text and its
     * background, then each child of a ViewGroup is cleaned the same way.
     */
    public static final void cleanupView(View view) {

        // ImageButton extends ImageView, so it must be tested first; the TextView branch also
        // covers EditText and Button.
        if (view instanceof ImageButton) {
            ImageButton imageButton = (ImageButton)view;
            imageButton.setImageDrawable(null);
        }

        else if (view instanceof ImageView) {
            ImageView imageView = (ImageView)view;
            imageView.setImageDrawable(null);
        }

        else if (view instanceof SeekBar) {
            SeekBar seek = (SeekBar)view;
            seek.setProgressDrawable(null);
            seek.setThumb(null);
        }

        else if (view instanceof TextView) {
            TextView text = (TextView)view;
            text.setText(null);
        }

        // Applies to every view, whichever branch ran above.
        view.setBackgroundDrawable(null);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            // A LinearLayout holding an EditText and a Button ends with both texts set to null and
            // all three backgrounds cleared.
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                cleanupView(((ViewGroup)view).getChildAt(i));
            }
        }
    }
}
