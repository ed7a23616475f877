/*
 * Shows the menu list for one remote device and opens a sub-screen for the row the user taps. The
 * first three characters of the serial number choose the layout, the row labels, the icons and the
 * click targets. Row labels come from getRemoteMainData, onCreate pairs each position with an
 * icon, and onItemClick maps the same positions to target activities, so all three must keep the
 * same order for each prefix. Two toggles do the background work: the remote toggle sends a start
 * or end command on a worker thread and flips back when the command fails, while the driver toggle
 * only stores simpleFlg. State passes between this screen, its child screens and the worker
 * threads through SharedPreferences files such as remoteMode, <serial>_remote and put, and through
 * static fields such as ip, act, imode and intRetCode.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.ListItem;
import com.PeldaVio.RemoteCommon;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The activity is its own listener for list rows, button clicks and toggle changes. Each callback
 * branches on the view id or on the serial prefix, so a new row, button or toggle needs a matching
 * case in the right callback.
 */
public class PanelMenuPrefActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "PanelMenuPrefActivity";
    /**
     * Preferences file "put". Only its resultFlg value is read, after the update button's worker
     * thread finishes, to decide whether to show the r_msg_29 toast.
     */
    private SharedPreferences put;
    /**
     * Serial number from the SERIAL_NUM extra. Every substring(0, 3) call below expects it to hold
     * at least three characters. The remote toggle handler reads its own local copy from the
     * intent instead of using this field.
     */
    String SerialNum;
    /**
     * Created on the UI thread just before each worker thread starts. Runnables posted to it from
     * the worker therefore run back on the main thread, in the order they were posted.
     */
    Handler handler;
    /**
     * Backing list for the list adapter. onCreate fills it once, and onCreateUpdate clears and
     * refills it, for IQ2 serials only, after an update.
     */
    private ArrayList<ListItem> prefListArray = null;
    /**
     * Guard for the remote toggle. While it is false, the next onCheckedChanged for that toggle
     * sends no command and then sets the guard back to true. Code that calls setChecked on the
     * toggle clears the guard first, so a change made by code is not sent to the device.
     */
    private boolean remotePanelModeExecFlag = true;
    /**
     * Last state requested through the remote toggle. onItemClick saves it as RemotePanelMode "1"
     * or "0" in remoteMode, and onActivityResult reads it back.
     */
    private boolean remotePanelMode = false;
    /**
     * 1 enables the second row (the test_draw row) of the HI3/IQ2 list and 0 disables it. Only IQ2
     * serials can end up with 0.
     */
    private int int626TestDrawDispFlag = 1;
    /**
     * Command mode for the remote toggle's worker thread, either REMOTE_START or REMOTE_END. It is
     * static and is set on the UI thread before the thread starts.
     */
    static int imode;
    /**
     * Return code of the last remote command. The worker thread writes it and a later UI post
     * reads it. onActivityResult does not use this field: it declares a local of the same name,
     * read from preferences.
     */
    static int intRetCode = -1;
    /**
     * REMOTE_START and REMOTE_END are the two command modes passed to remoteExecCmd. REMOTE_END is
     * also the request code for every startActivityForResult here.
     */
    static final int REMOTE_START = 1001;
    static final int REMOTE_END = 1002;

    /**
     * Shared by all instances of this activity. Its mContext and mSerial fields are set on the
     * worker thread just before each command.
     */
    static RemoteCommon remoteCommon = new RemoteCommon();
    /**
     * Passed as the last argument of remoteExecCmd. The remote toggle handler sets it to null
     * before each command.
     */
    static String[] info;
    /**
     * Device address found by matching this serial in the printerdata lists. It is static so the
     * worker threads can read it.
     */
    static String ip;
    /**
     * ACTIVE_CODE extra, passed to every remote call made here.
     */
    static String act;

    /**
     * edit and pref point at the remoteMode file. onCreate clears it, the remote toggle worker
     * writes intRetCode into it through edit, and onActivityResult reads it and then clears it.
     */
    SharedPreferences.Editor edit;
    SharedPreferences pref;
    /**
     * Per-device file named after the serial plus "_remote". PrintMode, RemoteVer and simpleFlg
     * are read from it, and simpleFlg is written to it.
     */
    SharedPreferences pref_remote;
    SharedPreferences.Editor edit_remote;

    /**
     * Builds the whole screen in one pass. It chooses the layout by serial prefix, resets the
     * _menu and remoteMode preferences, fills the header, looks up the device IP, fills
     * prefListArray for the prefix, and wires the toggles and buttons. setContentView must run
     * before any findViewById. getRemoteMainData must run before the prefix loops index
     * prefmainlist.
     */
    @SuppressLint({ "WorldReadableFiles", "SimpleDateFormat" })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate Start");

        super.onCreate(savedInstanceState);

        // Start with commands enabled, so the user's first change of the remote toggle is sent.
        remotePanelModeExecFlag = true;

        // Intentの取得
        Intent intent = getIntent();

        // Read from the same SERIAL_NUM extra that SerialNum gets a few lines below. For serial
        // HK7001 the file is HK7001_remote.
        pref_remote = getSharedPreferences(getIntent().getStringExtra("SERIAL_NUM") + "_remote", MODE_PRIVATE);
        edit_remote = pref_remote.edit();

        put = getSharedPreferences("put", MODE_PRIVATE);


        // ビューの生成
        SerialNum = intent.getStringExtra("SERIAL_NUM");
        Log.d(TAG, "SerialNum : " + SerialNum);
        // These ten prefixes use the remotepanel_list_1638 layout, and every other prefix gets
        // remotepanel_list. The same ten prefixes are exactly the ones whose branches below look
        // up ToggleButton_Driver, so that lookup only runs when this layout was inflated.
        if (SerialNum.substring(0, 3).equals("HF6") || SerialNum.substring(0, 3).equals("HG6") || SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("HK7") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("HN6") || SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IK7") || SerialNum.substring(0, 3).equals("IQ2")) {
            this.setContentView(R.layout.remotepanel_list_1638);
        } else {
            this.setContentView(R.layout.remotepanel_list);
        }

        // Edit preference
        SharedPreferences prefStar;
        // Set MyMenuFlag to 0 in the serial's _menu file each time this screen is created.
        // onActivityResult sets it to 0 again whenever a child screen returns. commit writes
        // synchronously, so the value is on disk before any child starts.
        prefStar = getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);
        SharedPreferences.Editor editStar = prefStar.edit();
        editStar.putInt("MyMenuFlag", 0);
        editStar.commit();

        pref = getSharedPreferences("remoteMode", MODE_PRIVATE);
        edit = pref.edit();
        // Clear the whole remoteMode file. This stops intRetCode and RemotePanelMode left from an
        // earlier visit from being read back by onActivityResult.
        edit.clear().commit();

        TextView textView = (TextView) this.findViewById(com.TelbeTra.R.id.printerName);
        // Header shows the PRINTER_NAME extra as passed in.
        textView.setText(intent.getStringExtra("PRINTER_NAME"));

        // TextViewに現在時刻を描画
        long datetime = System.currentTimeMillis();
        // The time is formatted once, when the screen is created, and is not refreshed afterwards.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        textView = (TextView) findViewById(com.TelbeTra.R.id.timeText);
        textView.setText(simpleDateFormat.format(new Date(datetime)).toString());

        // Of the five bar buttons only homeBtn gets a click listener. The other four show their
        // image but stay disabled.
        ImageButton btnBar = (ImageButton) findViewById(com.TelbeTra.R.id.remotepanelBtn);
        btnBar.setImageResource(com.TelbeTra.R.xml.remotepanel_btn);
        btnBar.setEnabled(false);

        btnBar = (ImageButton) findViewById(com.TelbeTra.R.id.alertBtn);
        btnBar.setImageResource(com.TelbeTra.R.xml.alert_btn);
        btnBar.setEnabled(false);

        btnBar = (ImageButton) findViewById(com.TelbeTra.R.id.printerStatusBtn);
        btnBar.setImageResource(com.TelbeTra.R.xml.printer_status_btn);
        btnBar.setEnabled(false);

        btnBar = (ImageButton) findViewById(com.TelbeTra.R.id.partsInfoBtn);
        btnBar.setImageResource(com.TelbeTra.R.xml.parts_info_btn);
        btnBar.setEnabled(false);

        btnBar = (ImageButton) findViewById(com.TelbeTra.R.id.homeBtn);
        btnBar.setImageResource(com.TelbeTra.R.xml.home_btn);
        btnBar.setOnClickListener(this);

        prefListArray = new ArrayList<ListItem>();

        // Row taps go to onItemClick, which uses the position to choose the child screen.
        ListView lv = (ListView) this.findViewById(com.TelbeTra.R.id.prefmainlist);
        lv.setOnItemClickListener(this);

        // プリンタのIP取得
        SharedPreferences printer_data;
        printer_data = getSharedPreferences("printerdata", MODE_PRIVATE);
        // Both values are lists separated by "||" and kept in parallel: the serial at index n
        // belongs to the IP at index n. split takes a regular expression, so the pipes are
        // escaped.
        String[] printip = printer_data.getString("printIp", "").split("\\|\\|");
        String[] serial = printer_data.getString("serialList", "").split("\\|\\|");

        int nCount = 0;
        // Linear search for this serial. Example: with serialList "X1||HK7001" and printIp
        // "ipA||ipB", the loop stops at nCount 1 and the address used is ipB.
        while ((nCount < serial.length) && !SerialNum.equals(serial[nCount])) {
            nCount++;
        }

        // Written back into the launching intent so onItemClick can forward it as RemoteIP. It is
        // also kept in the static ip for the worker threads.
        intent.putExtra("RemoteIP", printip[nCount]);
        ip = printip[nCount];
        act = intent.getStringExtra("ACTIVE_CODE");

        // For IQ2, the test-draw row is enabled only when PrintMode is in 100..199 and RemoteVer
        // is at least 13. Both are strings in <serial>_remote and must parse as integers. Example:
        // PrintMode "150" with RemoteVer "13" gives 1, PrintMode "200" gives 0. Every other prefix
        // gets 1.
        if (SerialNum.substring(0, 3).equals("IQ2")) {
            String strPrintMode = pref_remote.getString("PrintMode", "");
            String remote_ver = pref_remote.getString("RemoteVer", "");
            if ((Integer.parseInt(strPrintMode) >= 100 && Integer.parseInt(strPrintMode) < 200) && Integer.parseInt(remote_ver) >= 13) {
                int626TestDrawDispFlag = 1;
            } else {
                int626TestDrawDispFlag = 0;
            }
        } else {
            int626TestDrawDispFlag = 1;
        }

        // Labels for this prefix, or null when getRemoteMainData matches no prefix. In that case
        // no branch below matches either, so prefmainlist is never indexed and the list stays
        // empty.
        String[] prefmainlist = getRemoteMainData(SerialNum);
        // HB1 and HB4 form the only branch whose first row is not setup. Positions 0..4 get the
        // test_draw, paper_setting, pen_setting, usage_state and cleaning icons, matching the
        // TestPrint, MediaSet, Utility, Consumption and Cleaning labels.
        if (SerialNum.substring(0, 3).equals("HB1") || SerialNum.substring(0, 3).equals("HB4")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                    // In every branch only row 0 carries the serial as its second text.
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.paper_setting);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.pen_setting);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.usage_state);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
        } else if (SerialNum.substring(0, 3).equals("GP5") || SerialNum.substring(0, 3).equals("GO6") || SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("GQ6") || SerialNum.substring(0, 3).equals("GXA") || SerialNum.substring(0, 3).equals("GR6") || SerialNum.substring(0, 3).equals("HT5") || SerialNum.substring(0, 3).equals("HU6") || SerialNum.substring(0, 3).equals("HV6") || SerialNum.substring(0, 3).equals("HW7") || SerialNum.substring(0, 3).equals("HXA") || SerialNum.substring(0, 3).equals("II7") || SerialNum.substring(0, 3).equals("IR5")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.sleep_mode);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
        } else if (SerialNum.substring(0, 3).equals("HL7")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.sleep_mode);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                } else if (nCnt == 5) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
        } else if (SerialNum.substring(0, 3).equals("ID6")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.sleep_mode);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
        } else if (SerialNum.substring(0, 3).equals("IU6")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);

            }
        } else if (SerialNum.substring(0, 3).equals("HG6")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.sleep_mode);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                } else if (nCnt == 5) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);

            }
            // The checked state comes from simpleFlg: "1" means checked, and any other value,
            // including a missing key, means unchecked. It is set before the listener is attached,
            // so this first setChecked does not call onCheckedChanged and write simpleFlg back.
            ToggleButton toggle_Driver = (ToggleButton) findViewById(R.id.ToggleButton_Driver);

            String Sparam = pref_remote.getString("simpleFlg", "");
            if (Sparam.equals("1")) {
                toggle_Driver.setChecked(true);
            } else {
                toggle_Driver.setChecked(false);
            }
            toggle_Driver.setOnCheckedChangeListener(this);
        } else if ((SerialNum.substring(0, 3).equals("HF6")) || (SerialNum.substring(0, 3).equals("HK7")) || (SerialNum.substring(0, 3).equals("HN6"))) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.sleep_mode);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                } else if (nCnt == 5) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                } else if (nCnt == 6) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
            // Same driver toggle setup as in the HG6 branch.
            ToggleButton toggle_Driver = (ToggleButton) findViewById(R.id.ToggleButton_Driver);

            String Sparam = pref_remote.getString("simpleFlg", "");
            if (Sparam.equals("1")) {
                toggle_Driver.setChecked(true);
            } else {
                toggle_Driver.setChecked(false);
            }
            toggle_Driver.setOnCheckedChangeListener(this);
        } else if (SerialNum.substring(0, 3).equals("HH1")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.sleep_mode);
                } else if (nCnt == 5) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                } else if (nCnt == 6) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
            ToggleButton toggle_Driver = (ToggleButton) findViewById(R.id.ToggleButton_Driver);

            String Sparam = pref_remote.getString("simpleFlg", "");
            if (Sparam.equals("1")) {
                toggle_Driver.setChecked(true);
            } else {
                toggle_Driver.setChecked(false);
            }
            toggle_Driver.setOnCheckedChangeListener(this);
        } else if ((SerialNum.substring(0, 3).equals("HI3")) || (SerialNum.substring(0, 3).equals("IQ2"))) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                    if (int626TestDrawDispFlag == 0) {
                        item.setEnabled(false);
                    }
                    if (int626TestDrawDispFlag == 1) {
                        item.setEnabled(true);
                    }
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.sleep_mode);
                } else if (nCnt == 5) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                } else if (nCnt == 6) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
            ToggleButton toggle_Driver = (ToggleButton) findViewById(R.id.ToggleButton_Driver);

            String Sparam = pref_remote.getString("simpleFlg", "");
            if (Sparam.equals("1")) {
                toggle_Driver.setChecked(true);
            } else {
                toggle_Driver.setChecked(false);
            }
            toggle_Driver.setOnCheckedChangeListener(this);
        } else if (SerialNum.substring(0, 3).equals("HQ1")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.sleep_mode);
                } else if (nCnt == 5) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                } else if (nCnt == 6) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
            ToggleButton toggle_Driver = (ToggleButton) findViewById(R.id.ToggleButton_Driver);

            String Sparam = pref_remote.getString("simpleFlg", "");
            if (Sparam.equals("1")) {
                toggle_Driver.setChecked(true);
            } else {
                toggle_Driver.setChecked(false);
            }
            toggle_Driver.setOnCheckedChangeListener(this);
        } else if (SerialNum.substring(0, 3).equals("IO1")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                } else if (nCnt == 5) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
            ToggleButton toggle_Driver = (ToggleButton) findViewById(R.id.ToggleButton_Driver);

            String Sparam = pref_remote.getString("simpleFlg", "");
            if (Sparam.equals("1")) {
                toggle_Driver.setChecked(true);
            } else {
                toggle_Driver.setChecked(false);
            }
            toggle_Driver.setOnCheckedChangeListener(this);
        } else if (SerialNum.substring(0, 3).equals("IK7")) {
            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.usage_state);
                } else if (nCnt == 5) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                } else if (nCnt == 6) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }
            ToggleButton toggle_Driver = (ToggleButton) findViewById(R.id.ToggleButton_Driver);

            String Sparam = pref_remote.getString("simpleFlg", "");
            if (Sparam.equals("1")) {
                toggle_Driver.setChecked(true);
            } else {
                toggle_Driver.setChecked(false);
            }
            toggle_Driver.setOnCheckedChangeListener(this);
        }

        // Each row is drawn with the remotepanel_list_icon layout from the items in prefListArray.
        PanelMenuPrefAdapter adapter = new PanelMenuPrefAdapter(getApplicationContext(), com.TelbeTra.R.layout.remotepanel_list_icon, prefListArray);

        lv.setAdapter(adapter);
        Log.d(TAG, "adapter(onCreate):" + adapter.getCount());

        SharedPreferences pref_connectMode;
        pref_connectMode = getSharedPreferences("connect", MODE_PRIVATE);
        String str_connectMode = pref_connectMode.getString("connectFlg", "");

        ToggleButton ToggleButton_Remote = (ToggleButton) findViewById(R.id.ToggleButton_Remote);
        // The remote toggle only gets a listener when connectFlg is "0". For any other value,
        // including a missing key, it is disabled. So the remote case of onCheckedChanged only
        // runs after connectFlg read "0" here or in onCreateUpdate.
        if (str_connectMode.equals("0")) {
            ToggleButton_Remote.setOnCheckedChangeListener(this);
        } else {
            ToggleButton_Remote.setEnabled(false);
        }

        // The update button always gets a listener, whatever the prefix, but the list rebuild it
        // triggers only acts for IQ2.
        Button btn = (Button) findViewById(R.id.updateBtn);
        btn.setOnClickListener(this);

    }

    /**
     * Back finishes this screen with result code -2 and an empty intent. The home button and
     * onActivityResult pass the same code upward, so a chain of these screens can close in turn.
     * The method returns false for every key, Back included, so no event is reported as handled
     * here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown Start");
        Log.d(TAG, "  keyCode:" + keyCode);

        Intent intent = new Intent();

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 呼び出し元のアクティビティに結果を返す
                setResult(-2, intent);
                finish();
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Handles every child screen's return. It resets MyMenuFlag, passes -2 upward by finishing,
     * and for REMOTE_END requests that end with RESULT_OK it brings the remote toggle in line with
     * the remoteMode file.
     */
    @SuppressLint({ "WorldReadableFiles" })
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult Start");
        Log.d(TAG, "  requestCode:" + requestCode);
        Log.d(TAG, "  resultCode:" + resultCode);

        // Edit preference
        SharedPreferences prefStar;
        // Same MyMenuFlag reset as in onCreate, so the flag is 0 again whenever control comes back
        // to this menu.
        prefStar = getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);
        SharedPreferences.Editor editStar = prefStar.edit();
        editStar.putInt("MyMenuFlag", 0);
        editStar.commit();

        // A child's -2 is passed up with the same code and this screen finishes. RESULT_OK is -1,
        // so the block below never runs in that case.
        switch (resultCode) {
            case -2:
                // 呼び出し元のアクティビティに結果を返す
                setResult(-2, null);
                finish();
                break;

            default:
                break;
        }

        // Every child is started with REMOTE_END as its request code, so this block covers any
        // child that returns RESULT_OK.
        if ((requestCode == REMOTE_END) && (resultCode == RESULT_OK)) {
            SharedPreferences pref = getSharedPreferences("remoteMode", MODE_PRIVATE);

            // This local hides the static intRetCode. The default -9999 marks a missing key and
            // matches neither case below, so the toggle is left as it is.
            int intRetCode = pref.getInt("intRetCode", -9999);
            Log.d(TAG, "  offFlg:" + intRetCode);
            ToggleButton ToggleButton_Remote = (ToggleButton) PanelMenuPrefActivity.this.findViewById(R.id.ToggleButton_Remote);
            // For any code from -10 to -13 the toggle is turned off. The guard is cleared first,
            // so if the state does change, the listener sends no REMOTE_END and then restores the
            // guard.
            if ((intRetCode == -10) || (intRetCode == -11) || (intRetCode == -12) || (intRetCode == -13)) {
                remotePanelModeExecFlag = false;
                ToggleButton_Remote.setChecked(false);
                Log.d(TAG, "リモートパネルモードOFF");
            }
            // Any positive code turns the toggle on with commands blocked. The guard goes back to
            // true here only when the saved RemotePanelMode is "1". Example: intRetCode 1 with
            // RemotePanelMode "1" leaves the toggle on and the guard true.
            if (intRetCode > 0) {
                remotePanelModeExecFlag = false;
                ToggleButton_Remote.setChecked(true);
                String RemotePanelMode = pref.getString("RemotePanelMode", "");
                Log.d(TAG, "前回表示時のリモートパネルモード:" + RemotePanelMode);
                if (RemotePanelMode.equals("1")) {
                    remotePanelModeExecFlag = true;
                }
                Log.d(TAG, "リモートパネルモードON");
            }

            // Clear the file so the same result is not applied again on a later return.
            pref.edit().clear().commit();
        }

    }

    /*
     * View.OnClickListener interfaceでの処理
     */

    public void onClick(View v) {
        // Handles two buttons. updateBtn runs remotePanelCall, or its demo variant, on a worker
        // thread behind a progress dialog and then refreshes the list on the UI thread. homeBtn
        // finishes with -2.
        Log.d(TAG, "onClick Start");

        switch (v.getId()) {
            case R.id.updateBtn: {
                // Created here, on the UI thread, so the worker's posts below run on the main
                // thread.
                handler = new Handler();

                // ダイアログを表示
                final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, this.getString(R.string.r_msg_0));
                // Shown before the thread starts and dismissed by the last post, so it covers the
                // call and the list rebuild.
                connectProgressDialog.show();

                new Thread(new Runnable() {
                    @SuppressLint("WorldReadableFiles")
                    public void run() {

                        // These fields are set on the shared static instance, while the calls
                        // below use a new RemoteCommon instance.
                        remoteCommon.mContext = getApplicationContext();
                        remoteCommon.mSerial = SerialNum;

                        String demoFlg = "0";
                        SharedPreferences pref_connectMode;
                        pref_connectMode = getSharedPreferences("connect", MODE_PRIVATE);
                        String str_connectMode = pref_connectMode.getString("connectFlg", "");

                        SharedPreferences pref_Demo;
                        pref_Demo = getSharedPreferences("Demo", MODE_PRIVATE);
                        // connectFlg "0" reads DemoFlg_VSM, and "1" reads DemoFlg_Direct_ followed
                        // by the PRINTER_NAME extra, for example DemoFlg_Direct_Office. Any other
                        // connectFlg keeps "0", and a missing demo key also reads as "0".
                        if (str_connectMode.equals("0")) {
                            demoFlg = pref_Demo.getString("DemoFlg_VSM", "0");
                        } else if (str_connectMode.equals("1")) {
                            demoFlg = pref_Demo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
                        }

                        Log.d(TAG, "  デモフラグ：" + demoFlg);

                        // "0" makes the live call and "1" the demo call. Any other stored value
                        // skips both, and the three posts below still run.
                        if (demoFlg.equals("0")) {
                            RemoteCommon handle = new RemoteCommon();
                            handle.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
                            Log.d(TAG, "作画モード（プリファレンス）：" + pref_remote.getString("PrintMode", ""));
                        } else if (demoFlg.equals("1")) {
                            RemoteCommon handle = new RemoteCommon();
                            handle.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
                        }

                        // The three posts run on the main thread in this order: the resultFlg
                        // check, the list rebuild, then dismissing the dialog.
                        handler.post(new Runnable() {
                            public void run() {
                                // Any value other than 1, including the default 0 for a missing
                                // key, shows r_msg_29.
                                int updateStatus = put.getInt("resultFlg", 0);
                                if (updateStatus != 1) // 成功でない？
                                {
                                    Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        handler.post(new Runnable() {
                            public void run() {
                                // Only IQ2 serials change here. For every other prefix this call
                                // does nothing.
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
            // Same -2 result as the Back key, so the caller can close its own screen too.
            case R.id.homeBtn: {
                // 呼び出し元のアクティビティに結果を返す
                setResult(-2, null);
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Rebuilds the list for IQ2 serials and leaves other prefixes unchanged. It repeats the IQ2
     * part of onCreate: it recomputes int626TestDrawDispFlag from the current PrintMode and
     * RemoteVer, reloads the labels, refills prefListArray in the HI3/IQ2 row order and sets a new
     * adapter.
     */
    public void onCreateUpdate() {
        Log.d(TAG, "onCreateUpdate Start");

        if (SerialNum.substring(0, 3).equals("IQ2")) {
            ListView lv = (ListView) this.findViewById(com.TelbeTra.R.id.prefmainlist);
            lv.setOnItemClickListener(this);

            String strPrintMode = pref_remote.getString("PrintMode", "");
            String remote_ver = pref_remote.getString("RemoteVer", "");
            Log.d(TAG, "strPrintMode:" + strPrintMode);
            Log.d(TAG, "remote_ver:" + remote_ver);

            // Same rule as in onCreate. Example: PrintMode "120" with RemoteVer "12" fails the
            // version check and disables the test-draw row.
            if ((Integer.parseInt(strPrintMode) >= 100 && Integer.parseInt(strPrintMode) < 200) && Integer.parseInt(remote_ver) >= 13) {
                int626TestDrawDispFlag = 1;
            } else {
                int626TestDrawDispFlag = 0;
            }
            Log.d(TAG, "int626TestDrawDispFlag:" + int626TestDrawDispFlag);
            // The loop only logs each label. The array is then used as the row texts below.
            String[] prefmainlist = getRemoteMainData(SerialNum);
            for (int i = 0; i < prefmainlist.length; i++) {
                Log.d(TAG, "prefmainlist:" + prefmainlist[i]);
            }

            ToggleButton toggle_Driver = (ToggleButton) findViewById(R.id.ToggleButton_Driver);

            // The listener attached in onCreate is still set. If simpleFlg has changed, this
            // setChecked calls onCheckedChanged, which stores the same value back.
            String Sparam = pref_remote.getString("simpleFlg", "");
            if (Sparam.equals("1")) {
                toggle_Driver.setChecked(true);
            } else {
                toggle_Driver.setChecked(false);
            }
            toggle_Driver.setOnCheckedChangeListener(this);

            // The old rows are dropped before refilling, so the list never holds two copies.
            if (prefListArray.size() > 0) {
                prefListArray.clear();
            }

            for (int nCnt = 0; nCnt < prefmainlist.length; nCnt++) {
                ListItem item = new ListItem();

                if (nCnt == 0) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                    item.setSelealTextName(SerialNum);

                } else if (nCnt == 1) {
                    item.setIconName(com.TelbeTra.R.drawable.test_draw);
                    // Exactly one of these two checks is true, because the flag is only ever set
                    // to 0 or 1.
                    if (int626TestDrawDispFlag == 0) {

                        item.setEnabled(false);
                    }

                    if (int626TestDrawDispFlag == 1) {

                        item.setEnabled(true);
                    }
                } else if (nCnt == 2) {
                    item.setIconName(com.TelbeTra.R.drawable.cleaning);
                } else if (nCnt == 3) {
                    item.setIconName(com.TelbeTra.R.drawable.display);
                } else if (nCnt == 4) {
                    item.setIconName(com.TelbeTra.R.drawable.sleep_mode);
                } else if (nCnt == 5) {
                    item.setIconName(com.TelbeTra.R.drawable.setup);
                } else if (nCnt == 6) {
                    item.setIconName(com.TelbeTra.R.drawable.mypage_star1);
                }

                item.setTextName(prefmainlist[nCnt]);
                prefListArray.add(item);
            }

            // A new adapter is set over the refilled list, rather than refreshing the adapter set
            // in onCreate.
            PanelMenuPrefAdapter adapter = new PanelMenuPrefAdapter(getApplicationContext(), com.TelbeTra.R.layout.remotepanel_list_icon, prefListArray);

            lv.setAdapter(adapter);
            Log.d(TAG, "adapter(626 update):" + adapter.getCount());

            SharedPreferences pref_connectMode;
            pref_connectMode = getSharedPreferences("connect", MODE_PRIVATE);
            String str_connectMode = pref_connectMode.getString("connectFlg", "");

            ToggleButton ToggleButton_Remote = (ToggleButton) findViewById(R.id.ToggleButton_Remote);
            // Same connectFlg rule as in onCreate. Calling setOnCheckedChangeListener again
            // replaces the listener with this activity once more.
            if (str_connectMode.equals("0")) {
                ToggleButton_Remote.setOnCheckedChangeListener(this);
            } else {
                ToggleButton_Remote.setEnabled(false);
            }

            Button btn = (Button) findViewById(R.id.updateBtn);
            btn.setOnClickListener(this);
        }

    }

    /**
     * Maps the tapped position to a target activity and a Menu extra, using the same order per
     * prefix as getRemoteMainData. It then copies the four device extras, saves the current remote
     * mode and starts the child with request code REMOTE_END. Rows only exist for the prefixes
     * handled here, and each branch has a case for every row position it shows, so a new row needs
     * a case here too.
     */
    @SuppressLint({ "WorldReadableFiles" })
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Log.d(TAG, "onItemClick Start");

        Intent intent = getIntent();
        Intent intentNext = null;

        // HB1 and HB4 use TestDrawCleaningActivity for both the TestPrint row and the Cleaning
        // row, telling them apart by the Menu extra. PaperSettingUsagesActivity serves both
        // MediaSet and Consumption in the same way.
        if (SerialNum.substring(0, 3).equals("HB1") || SerialNum.substring(0, 3).equals("HB4")) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), PaperSettingUsagesActivity.class);
                intentNext.putExtra("Menu", "MediaSet");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), UtilityActivity.class);
                intentNext.putExtra("Menu", "Utility");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), PaperSettingUsagesActivity.class);
                intentNext.putExtra("Menu", "Consumption");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            }

        } else if (SerialNum.substring(0, 3).equals("GP5") || SerialNum.substring(0, 3).equals("GO6") || SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("GQ6") || SerialNum.substring(0, 3).equals("GXA") || SerialNum.substring(0, 3).equals("GR6") || SerialNum.substring(0, 3).equals("HT5") || SerialNum.substring(0, 3).equals("HU6") || SerialNum.substring(0, 3).equals("HV6") || SerialNum.substring(0, 3).equals("HW7") || SerialNum.substring(0, 3).equals("HXA") || SerialNum.substring(0, 3).equals("II7") || SerialNum.substring(0, 3).equals("IR5")) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), SleepModeActivity.class);
                intentNext.putExtra("Menu", "SleepMode");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), DisplaySettingActivity.class);
                intentNext.putExtra("Menu", "Display");
            }
        }else if (SerialNum.substring(0, 3).equals("HL7")) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), SleepModeActivity.class);
                intentNext.putExtra("Menu", "SleepMode");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), DisplaySettingActivity.class);
                intentNext.putExtra("Menu", "Display");
            } else if (position == 5) {
                intentNext = new Intent(getApplicationContext(), MyMenu119Activity.class);
                intentNext.putExtra("Menu", "MYMenu");
            }
        } else if (SerialNum.substring(0, 3).equals("ID6")) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), SleepModeActivity.class);
                intentNext.putExtra("Menu", "SleepMode");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), MyMenu119Activity.class);
                intentNext.putExtra("Menu", "MYMenu");
            }

        } else if (SerialNum.substring(0, 3).equals("IU6")) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), MyMenu119Activity.class);
                intentNext.putExtra("Menu", "MYMenu");
            }

        } else if (SerialNum.substring(0, 3).equals("HG6")) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), SleepModeActivity.class);
                intentNext.putExtra("Menu", "SleepMode");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), DisplaySettingActivity.class);
                intentNext.putExtra("Menu", "Display");
            } else if (position == 5) {
                intentNext = new Intent(getApplicationContext(), PrinterControlActivity.class);
                intentNext.putExtra("Menu", "Control");
            }
        } else if ((SerialNum.substring(0, 3).equals("HF6")) || (SerialNum.substring(0, 3).equals("HK7")) || (SerialNum.substring(0, 3).equals("HN6"))) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), SleepModeActivity.class);
                intentNext.putExtra("Menu", "SleepMode");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), DisplaySettingActivity.class);
                intentNext.putExtra("Menu", "Display");
            } else if (position == 5) {
                intentNext = new Intent(getApplicationContext(), PrinterControlActivity.class);
                intentNext.putExtra("Menu", "Control");
            } else if (position == 6) {
                intentNext = new Intent(getApplicationContext(), MyMenu1638Activity.class);
                intentNext.putExtra("Menu", "MYMenu");
            }

        } else if (SerialNum.substring(0, 3).equals("HH1")) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "PrinterStatus");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), SleepModeActivity.class);
                intentNext.putExtra("Menu", "SleepMode");
            } else if (position == 5) {
                intentNext = new Intent(getApplicationContext(), PrinterControlActivity.class);
                intentNext.putExtra("Menu", "Control");
            } else if (position == 6) {
                intentNext = new Intent(getApplicationContext(), MyMenuActivity.class);
                intentNext.putExtra("Menu", "MYMenu");
            }

        } else if ((SerialNum.substring(0, 3).equals("HI3")) || (SerialNum.substring(0, 3).equals("IQ2"))) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "PrinterStatus");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), SleepModeActivity.class);
                intentNext.putExtra("Menu", "SleepMode");
            } else if (position == 5) {
                intentNext = new Intent(getApplicationContext(), PrinterControlActivity.class);
                intentNext.putExtra("Menu", "Control");
            } else if (position == 6) {
                if ((SerialNum.substring(0, 3).equals("HI3"))) {
                    intentNext = new Intent(getApplicationContext(), MyMenuActivity.class);
                } else {
                    intentNext = new Intent(getApplicationContext(), MyMenu626Activity.class);
                }
                intentNext.putExtra("Menu", "MYMenu");
            }

        } else if (SerialNum.substring(0, 3).equals("HQ1")) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "PrinterStatus");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), SleepModeActivity.class);
                intentNext.putExtra("Menu", "SleepMode");
            } else if (position == 5) {
                intentNext = new Intent(getApplicationContext(), PrinterControlActivity.class);
                intentNext.putExtra("Menu", "Control");
            } else if (position == 6) {
                intentNext = new Intent(getApplicationContext(), MyMenuActivity.class);
                intentNext.putExtra("Menu", "MYMenu");
            }

        } else if (SerialNum.substring(0, 3).equals("IO1")) {

            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "PrinterStatus");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), PrinterControlActivity.class);
                intentNext.putExtra("Menu", "Control");
            } else if (position == 5) {
                intentNext = new Intent(getApplicationContext(), MyMenuActivity.class);
                intentNext.putExtra("Menu", "MYMenu");
            }

        } else if (SerialNum.substring(0, 3).equals("IK7")) {
            if (position == 0) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "Setup");
            } else if (position == 1) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "Cleaning");
            } else if (position == 2) {
                intentNext = new Intent(getApplicationContext(), Maintenance1948Activity.class);
                intentNext.putExtra("Menu", "Maintenance");
            } else if (position == 3) {
                intentNext = new Intent(getApplicationContext(), DisplaySettingActivity.class);
                intentNext.putExtra("Menu", "Display");
            } else if (position == 4) {
                intentNext = new Intent(getApplicationContext(), EditPrefActivity.class);
                intentNext.putExtra("Menu", "PrinterStatus");
            } else if (position == 5) {
                intentNext = new Intent(getApplicationContext(), TestDrawCleaningActivity.class);
                intentNext.putExtra("Menu", "TestPrint");
            } else if (position == 6) {
                intentNext = new Intent(getApplicationContext(), MyMenu121Activity.class);
                intentNext.putExtra("Menu", "MYMenu");
            }

        }


        // getIntent returns the same intent object onCreate wrote RemoteIP into, so the looked-up
        // address reaches the child.
        intentNext.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
        intentNext.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
        intentNext.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
        intentNext.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));

        // 現在のリモートパネルモードを保存
        SharedPreferences pref;
        pref = getSharedPreferences("remoteMode", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        // Saved so onActivityResult can tell, after the child returns, whether the remote toggle
        // was on through this screen.
        if (remotePanelMode) {
            edit.putString("RemotePanelMode", "1");
            edit.commit();
        } else {
            edit.putString("RemotePanelMode", "0");
            edit.commit();
        }

        // REMOTE_END as request code is what makes onActivityResult resync the toggle when the
        // child returns RESULT_OK.
        startActivityForResult(intentNext, REMOTE_END);
    }

    /*
     * OnCheckedChangeListener interfaceでの処理
     */

    @SuppressLint("WorldReadableFiles")
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // For the driver toggle, stores "1" or "0" as simpleFlg in <serial>_remote. For the remote
        // toggle, unless the guard blocks it, sends REMOTE_START when checked or REMOTE_END when
        // unchecked on a worker thread. It then shows the returned message and either records
        // success in remoteMode or flips the toggle back. isChecked is final so the posted
        // Runnables can read it.
        Log.d(TAG, "onCheckedChanged Start");
        Log.d(TAG, "  checked:" + String.valueOf(isChecked));

        switch (buttonView.getId()) {
            case R.id.ToggleButton_Driver: {
                if (isChecked) {
                    edit_remote.putString("simpleFlg", "1");
                } else {
                    edit_remote.putString("simpleFlg", "0");
                }

                // commit writes synchronously, so the value is stored before any later reader of
                // <serial>_remote runs.
                edit_remote.commit();

                break;
            }
            case R.id.ToggleButton_Remote: {
                // When false, this change came from code, for example a revert or a resync in
                // onActivityResult, and no command is sent.
                if (remotePanelModeExecFlag) {
                    // Intentの取得
                    Intent intent = getIntent();
                    // info is reset and act re-read before each command. The local SerialNum hides
                    // the field and comes straight from the intent.
                    info = null;
                    act = intent.getStringExtra("ACTIVE_CODE");

                    String SerialNum = intent.getStringExtra("SERIAL_NUM");

                    if (isChecked) {
                        // imode and remotePanelMode are set on the UI thread before the worker
                        // starts. The worker reads the static imode.
                        imode = REMOTE_START;
                        remotePanelMode = true;
                    } else {
                        imode = REMOTE_END;
                        remotePanelMode = false;
                    }

                    SharedPreferences printer_data;
                    printer_data = getSharedPreferences("printerdata", MODE_PRIVATE);
                    // Same parallel-list lookup as in onCreate, repeated so ip matches the current
                    // printerdata.
                    String[] printip = printer_data.getString("printIp", "").split("\\|\\|");
                    String[] serial = printer_data.getString("serialList", "").split("\\|\\|");

                    int nCount = 0;
                    while ((nCount < serial.length) && !SerialNum.equals(serial[nCount])) {
                        nCount++;
                    }

                    ip = printip[nCount];

                    // ダイアログを表示
                    final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, this.getString(R.string.r_msg_0));
                    // Shown before the worker starts and dismissed by its last post.
                    connectProgressDialog.show();

                    // A new Handler on the UI thread for this command's posts.
                    handler = new Handler();
                    new Thread(new Runnable() {

                        // A field of the worker Runnable, so the Runnables posted later can read
                        // the text that run assigns.
                        String message;

                        @SuppressLint("WorldReadableFiles")
                        public void run() {
                            message = "";

                            String demoFlg = "0";
                            SharedPreferences pref_connectMode;
                            pref_connectMode = getSharedPreferences("connect", MODE_PRIVATE);
                            String str_connectMode = pref_connectMode.getString("connectFlg", "");

                            SharedPreferences pref_Demo;
                            pref_Demo = getSharedPreferences("Demo", MODE_PRIVATE);
                            // Same demo-flag choice as the update button: DemoFlg_VSM for
                            // connectFlg "0", and the per-printer DemoFlg_Direct_ key for "1".
                            if (str_connectMode.equals("0")) {
                                demoFlg = pref_Demo.getString("DemoFlg_VSM", "0");
                            } else if (str_connectMode.equals("1")) {
                                // Demoフラグを取得

                                demoFlg = pref_Demo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
                            }

                            Log.d(TAG, "  デモフラグ：" + demoFlg);

                            // The static remoteCommon is used for the command, so its context and
                            // serial are set first.
                            remoteCommon.mContext = getApplicationContext();
                            remoteCommon.mSerial = SerialNum;

                            // The result goes into the static intRetCode, which the UI posts read
                            // later. A demoFlg other than "0" or "1" makes neither call.
                            if (demoFlg.equals("0")) {
                                intRetCode = remoteCommon.remoteExecCmd(imode, ip, act, info);
                            } else if (demoFlg.equals("1")) {
                                intRetCode = remoteCommon.remoteExecCmd_Demo(imode, ip, act, info);
                            }

                            Log.d(TAG, String.valueOf(imode) + "_retCode:" + String.valueOf(intRetCode));
                            Log.d(TAG, String.valueOf(imode) + "_connectFlg(Str):" + str_connectMode);

                            // connectFlg must parse as an integer here. Since this listener is
                            // only attached when connectFlg was "0", it normally parses to 0.
                            message = remoteCommon.getRemoteMsg(imode, intRetCode, Integer.parseInt(str_connectMode));

                            handler.post(new Runnable() {
                                public void run() {
                                    Log.d(TAG, "message1:" + message);

                                    // An empty message shows no toast. Only the log line below
                                    // records that case.
                                    if (message.length() > 0) {
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            handler.post(new Runnable() {
                                public void run() {
                                    if (message.length() > 0) {
                                        Log.d(TAG, "message2:" + message);
                                    } else {
                                        Log.d(TAG, "message2:empty");
                                    }
                                    Log.d(TAG, String.valueOf(imode) + "_ret2:" + String.valueOf(intRetCode));
                                    // Success means any positive code or, only when ending, a code
                                    // from -10 to -13. Example: unchecking with -12 counts as
                                    // success and stores 0, while checking with -12 counts as
                                    // failure and the toggle turns back off.
                                    if ((intRetCode > 0) || ((imode == REMOTE_END) && ((intRetCode == -10) || (intRetCode == -11) || (intRetCode == -12) || (intRetCode == -13)))) {
                                        if (isChecked) {
                                            // Stores 1 after a successful start and 0 after a
                                            // successful end in the remoteMode file, through the
                                            // edit field.
                                            edit.putInt("intRetCode", 1);
                                            edit.commit();
                                        } else {
                                            edit.putInt("intRetCode", 0);
                                            edit.commit();
                                        }
                                    } else {
                                        // 失敗時はトグルを元に戻す
                                        remotePanelModeExecFlag = false;
                                        // The guard was cleared just before, so the listener call
                                        // caused by this setChecked sends nothing and resets the
                                        // guard to true at the end of this case.
                                        ToggleButton ToggleButton_Remote = (ToggleButton) PanelMenuPrefActivity.this.findViewById(R.id.ToggleButton_Remote);
                                        if (isChecked) {
                                            ToggleButton_Remote.setChecked(false);
                                        } else {
                                            ToggleButton_Remote.setChecked(true);
                                        }
                                    }
                                }
                            });
                            handler.post(new Runnable() {
                                public void run() {
                                    // Posted last, so the dialog stays up until the toast and the
                                    // result handling have run.
                                    connectProgressDialog.dismiss();
                                }
                            });
                        }
                    }).start();
                }
                // Runs on every call for this toggle, skipped ones included, so one cleared guard
                // blocks exactly one callback. It also runs right after a thread is started,
                // before that thread's result arrives.
                remotePanelModeExecFlag = true;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the localized row labels for the serial's three-character prefix, or null when no
     * case matches. The array order sets the row positions, so a change here needs the same change
     * to the icons in onCreate (and in onCreateUpdate for IQ2) and to the targets in onItemClick.
     * Example: HK7 gives seven labels, with Setup first and MyMenu last.
     */
    public String[] getRemoteMainData(String SerialNo) {
        Log.d(TAG, "getRemoteMainData Start");

        String[] strRemoteList = null;

        if (SerialNo.substring(0, 3).equals("HB1") || SerialNo.substring(0, 3).equals("HB4")) {
            strRemoteList = new String[]{getString(com.TelbeTra.R.string.r_TestPrint), getString(com.TelbeTra.R.string.r_MediaSet), getString(com.TelbeTra.R.string.r_Utility), getString(com.TelbeTra.R.string.r_Consumption), getString(com.TelbeTra.R.string.r_Cleaning),};

        } else if (SerialNo.substring(0, 3).equals("GP5") || SerialNo.substring(0, 3).equals("GO6") || SerialNo.substring(0, 3).equals("GL6") || SerialNo.substring(0, 3).equals("GQ6") || SerialNo.substring(0, 3).equals("GXA") || SerialNo.substring(0, 3).equals("GR6") || SerialNo.substring(0, 3).equals("HT5") || SerialNo.substring(0, 3).equals("HU6") || SerialNo.substring(0, 3).equals("HV6") || SerialNo.substring(0, 3).equals("HW7") || SerialNo.substring(0, 3).equals("HXA") || SerialNo.substring(0, 3).equals("II7") || SerialNo.substring(0, 3).equals("IR5")) {
            // Five labels shared by the same thirteen prefixes as the onCreate branch. Setup comes
            // first and DispSet last.
            strRemoteList = new String[]{getString(com.TelbeTra.R.string.r_Setup), getString(com.TelbeTra.R.string.r_TestPrint), getString(com.TelbeTra.R.string.r_Cleaning), getString(com.TelbeTra.R.string.r_SleepMode), getString(com.TelbeTra.R.string.r_DispSet),};

        } else if (SerialNo.substring(0, 3).equals("HL7")) {
            strRemoteList = new String[]{getString(com.TelbeTra.R.string.r_Setup), getString(com.TelbeTra.R.string.r_TestPrint), getString(com.TelbeTra.R.string.r_Cleaning), getString(com.TelbeTra.R.string.r_SleepMode), getString(com.TelbeTra.R.string.r_DispSet), getString(com.TelbeTra.R.string.r_MyMenu),};
        } else if (SerialNo.substring(0, 3).equals("ID6")) {
            strRemoteList = new String[]{getString(com.TelbeTra.R.string.r_Setup), getString(com.TelbeTra.R.string.r_TestPrint), getString(com.TelbeTra.R.string.r_Cleaning), getString(com.TelbeTra.R.string.r_SleepMode), getString(com.TelbeTra.R.string.r_MyMenu),};
        } else if (SerialNo.substring(0, 3).equals("IU6")) {
            strRemoteList = new String[]{getString(com.TelbeTra.R.string.r_Setup), getString(com.TelbeTra.R.string.r_TestPrint), getString(com.TelbeTra.R.string.r_Cleaning), getString(com.TelbeTra.R.string.r_MyMenu)};

        } else if (SerialNo.substring(0, 3).equals("HG6")) {
            // HG6 is the only prefix with seven-row neighbours that stops at six labels: it has no
            // r_MyMenu.
            strRemoteList = new String[]{getString(com.TelbeTra.R.string.r_Setup), getString(com.TelbeTra.R.string.r_TestPrint), getString(com.TelbeTra.R.string.r_Maintenance), getString(com.TelbeTra.R.string.r_SleepMode), getString(com.TelbeTra.R.string.r_DispSet), getString(com.TelbeTra.R.string.r_PrinterCtl)};
        } else if ((SerialNo.substring(0, 3).equals("HF6")) || (SerialNo.substring(0, 3).equals("HK7")) || (SerialNo.substring(0, 3).equals("HN6"))) {
            strRemoteList = new String[]{getString(com.TelbeTra.R.string.r_Setup), getString(com.TelbeTra.R.string.r_TestPrint), getString(com.TelbeTra.R.string.r_Maintenance), getString(com.TelbeTra.R.string.r_SleepMode), getString(com.TelbeTra.R.string.r_DispSet), getString(com.TelbeTra.R.string.r_PrinterCtl), getString(com.TelbeTra.R.string.r_MyMenu)};

        } else if (SerialNo.substring(0, 3).equals("HH1")) {
            // HH1 puts r_PrinterStatus before r_SleepMode, which is why its icons and targets at
            // positions 3 and 4 differ from HF6.
            strRemoteList = new String[]{getString(com.TelbeTra.R.string.r_Setup), getString(com.TelbeTra.R.string.r_TestPrint), getString(com.TelbeTra.R.string.r_Maintenance), getString(com.TelbeTra.R.string.r_PrinterStatus), getString(com.TelbeTra.R.string.r_SleepMode), getString(com.TelbeTra.R.string.r_PrinterCtl), getString(com.TelbeTra.R.string.r_MyMenu)};

        } else if ((SerialNo.substring(0, 3).equals("HI3")) || (SerialNo.substring(0, 3).equals("IQ2"))) {
            strRemoteList = new String[]{getString(com.TelbeTra.R.string.r_Setup), getString(com.TelbeTra.R.string.r_TestPrint), getString(com.TelbeTra.R.string.r_Maintenance), getString(com.TelbeTra.R.string.r_PrinterStatus), getString(com.TelbeTra.R.string.r_SleepMode), getString(com.TelbeTra.R.string.r_PrinterCtl), getString(com.TelbeTra.R.string.r_MyMenu)};
        } else if (SerialNo.substring(0, 3).equals("HQ1")) {
            strRemoteList = new String[]{getString(R.string.r_Setup), getString(R.string.r_TestPrint), getString(R.string.r_Maintenance), getString(R.string.r_PrinterStatus), getString(R.string.r_SleepMode), getString(R.string.r_PrinterCtl), getString(R.string.r_MyMenu)};

        } else if (SerialNo.substring(0, 3).equals("IO1")) {
            // IO1 drops r_SleepMode, so r_PrinterCtl and r_MyMenu sit at positions 4 and 5.
            strRemoteList = new String[]{getString(R.string.r_Setup), getString(R.string.r_TestPrint), getString(R.string.r_Maintenance), getString(R.string.r_PrinterStatus), getString(R.string.r_PrinterCtl), getString(R.string.r_MyMenu)};

        } else if (SerialNo.substring(0, 3).equals("IK7")) {
            // IK7 is the only prefix using r_InitialSetting and r_Status, and it is the only one
            // with TestPrint near the end, at position 5.
            strRemoteList = new String[]{getString(R.string.r_Setup), getString(R.string.r_Cleaning), getString(R.string.r_Maintenance), getString(R.string.r_InitialSetting), getString(R.string.r_Status), getString(R.string.r_TestPrint), getString(R.string.r_MyMenu)};

        }


        return strRemoteList;
    }

    /**
     * After the framework teardown, walks the view tree under remotepanel_list and clears
     * drawables and text through cleanupView.
     */
    protected void onDestroy() {
        Log.d(TAG, "onDestroy Start");

        super.onDestroy();

        View rootView = findViewById(com.TelbeTra.R.id.remotepanel_list);
        cleanupView(rootView);
    }

    /**
     * Recursively clears each view's image, progress, thumb or text, then its background, then
     * does the same for every child. Order matters where one class extends another: ImageButton is
     * tested before ImageView, and Button and ToggleButton fall into the TextView branch because
     * they extend TextView.
     */
    public static final void cleanupView(View view) {
        if (view instanceof ImageButton) {
            ImageButton imageButton = (ImageButton) view;
            imageButton.setImageDrawable(null);

        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable(null);

        } else if (view instanceof SeekBar) {
            SeekBar seekBar = (SeekBar) view;
            seekBar.setProgressDrawable(null);
            seekBar.setThumb(null);

        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(null);
        }

        // Applied to every view, whatever branch above matched.
        view.setBackgroundDrawable(null);

        // Children are handled after their parent, depth first, and each child goes through the
        // same type checks.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                cleanupView(viewGroup.getChildAt(index));
            }
        }
    }

}
