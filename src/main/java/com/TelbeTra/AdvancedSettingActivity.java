/*
 * Shows and edits a remote device's advanced settings as an Android preference screen. It picks
 * one of four XML layouts by the first three characters of the serial number passed in the
 * launching Intent. Values come from a per-serial SharedPreferences file and are copied into the
 * default SharedPreferences under "r_..._Key" names that back the widgets; one of four
 * setPrefSummary variants then turns the raw codes into summaries. Tapping an entry opens a
 * sub-activity, while picking a list value asks for confirmation and then setupInfo sends the
 * command on a worker thread through the shared RemoteCommon. On success, putPreference copies the
 * fresh values back into the widgets, and the update button re-reads panel data and calls
 * onCreateUpdate.
 */
package com.TelbeTra;

import java.util.Formatter;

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

/**
 * Preference activity that also acts as the click listener for the header bar. Only the home and
 * update buttons are given this listener in onCreate; the other header buttons are disabled there.
 */
public class AdvancedSettingActivity extends PreferenceActivity implements View.OnClickListener {

	private static final String TAG = "AdvancedSettingActivity";

	/**
	 * Set to 1 when a HI3 or IQ2 device reports a PrintMode from 200 up to but not including 300,
	 * otherwise 0. For example, "250" gives 1 and "199" or "300" give 0. When it is 1, the
	 * HeaderDump and MultiLayer entries are neither wired in onCreate nor refreshed, and
	 * setPrefSummary_426 removes them from the screen.
	 */
	private int int626Mode = 0;

	/**
	 * These codes have two roles. OVERWRITE_CNT_W, OVERWRITE_WAIT_W, START_FEED_W and
	 * SIDE_MARGIN_W are request codes for startActivityForResult, and onActivityResult matches
	 * them by equality. Most of the others are passed as MODE through updateDialogShow and
	 * setupInfo to RemoteCommon.remoteExecCmd and getRemoteMsg. The four request codes must stay
	 * different from each other and from the 0 used for the other sub-activities, or their results
	 * would land in the wrong branch.
	 */
	final static int OVERWRITE_CNT_W = 2207;
	final static int OVERWRITE_WAIT_W = 2208;
	final static int WAITHEAT_W = 2206;
	final static int SIDE_MARGIN_W = 2205;
	final static int HEAD_TRAVEL_W = 2213;
	final static int OBLIQUE_CHECK_W = 2214;
	final static int WHITE_MAINTENANCE_W = 2224;
	final static int SINGLE_HEAD_W = 2218;
	final static int HEADER_DUMP_W = 2216;
	final static int MULTI_LAYER_W = 2223;
	/**
	 * The three cleaning-mode codes are chosen by the selected value "0", "1" or "2" in the change
	 * listener rather than by the preference key.
	 */
	final static int CLEANING_MODE_0_W = 2331;
	final static int CLEANING_MODE_1_W = 2332;
	final static int CLEANING_MODE_2_W = 2333;
	final static int STICK_CHECK_W = 2212;
	final static int TOP_EDGE_W = 2221;
	final static int END_EDGE_W = 2222;
	final static int EXHAUST_FAN_W = 2215;
	final static int HEATER_AUTO_OFF_W = 2227;
	final static int PARPER_OUT_PUT_W = 2310;
	final static int START_FEED_W = 2226;

	/**
	 * Static instance shared by every setupInfo run; its mContext and mSerial fields are assigned
	 * on the worker thread just before each command.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();

	/**
	 * Result of the last remote command. It is written on the worker thread in setupInfo and read
	 * by the runnable posted to the main thread. Values above 0 mean success, -10 to -13 get
	 * special handling, and -12 is also forced when a demo command runs over a direct connection.
	 */
	static int intRetCode = -1;

	/**
	 * Default preferences that persist the widget values. The change listener compares a new
	 * selection with the string stored here, so these copies must match the device values or an
	 * unchanged choice would still trigger a command.
	 */
	static SharedPreferences sp;
	/**
	 * A single editor is reused for every write in this class, and each batch of puts is followed
	 * by commit before the values are relied on.
	 */
	static SharedPreferences.Editor sp_edit;
	/**
	 * Per-serial file named "<serial>_remote" that holds the values shown on screen. This class
	 * only reads it; each summary method and putPreference take their values from here.
	 */
	SharedPreferences pref_remote;
	/**
	 * Read for its "resultFlg" int after a remote panel request; any value other than 1, including
	 * a missing key, which defaults to 0, makes the code show r_msg_29.
	 */
	private SharedPreferences put;

	/**
	 * MODE sent by setupInfo, with an empty setting, when the user accepts the dialog shown after
	 * a -12 result on connection flag "0".
	 */
	static final int REMOTE_START = 1001;
	/**
	 * Scratch field that each summary method and onActivityResult overwrite in turn. It holds no
	 * state that outlives a single block.
	 */
	Preference prefTemp;

	/**
	 * Created on the main thread in setupInfo and in onClick just before the worker thread starts,
	 * so the runnables the worker posts run on the main thread in the order posted.
	 */
	Handler handler;
	String SerialNum;
	String remote_ver;
	/**
	 * Address and code taken from the Intent extras "RemoteIP" and "ACTIVE_CODE"; static so the
	 * worker threads can pass them to every RemoteCommon call.
	 */
	static String ip, act;

	/**
	 * Builds the screen. It wires the header, reads the serial, address and code from the Intent,
	 * and opens the per-serial file. It then runs one of four branches by serial prefix: HI3/IQ2,
	 * ID6, IU6, or any other. Each branch copies device values into the default preferences,
	 * inflates its layout, attaches listeners to the entries it supports, and fills summaries.
	 */
	@Override
	@SuppressLint("WorldReadableFiles")
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.preference_list);

		// The remote panel, alert, printer status and parts info buttons only get their images and
		// are disabled; the home button and the update button get this activity as click listener.
		ImageButton btn = (ImageButton)findViewById(R.id.remotepanelBtn);
		btn.setImageResource(R.xml.remotepanel_btn);
		btn.setEnabled(false);
		btn = (ImageButton)findViewById(R.id.alertBtn);
		btn.setImageResource(R.xml.alert_btn);
		btn.setEnabled(false);
		btn = (ImageButton)findViewById(R.id.printerStatusBtn);
		btn.setImageResource(R.xml.printer_status_btn);
		btn.setEnabled(false);
		btn = (ImageButton)findViewById(R.id.partsInfoBtn);
		btn.setImageResource(R.xml.parts_info_btn);
		btn.setEnabled(false);
		btn = (ImageButton)findViewById(R.id.homeBtn);
		btn.setImageResource(R.xml.home_btn);
		btn.setOnClickListener(this);
		((Button)findViewById(R.id.updateBtn)).setOnClickListener(this);

		// Header title and path text views; both are set to fixed string resources a few lines
		// below.
		TextView txtTitle = (TextView)findViewById(R.id.headerText);
		TextView txtPath = (TextView)findViewById(R.id.pankuzu);

		// The default preferences must be open before any branch runs, because every branch writes
		// the widget-backing keys through sp_edit before inflating its layout.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();

		put = getSharedPreferences("put", 0);

		// Intentから渡ってきたデータを取得
		Intent oIntent = getIntent();
		// The first three characters of this serial choose the layout branch here and in every
		// method that refreshes the screen.
		SerialNum = oIntent.getStringExtra("SERIAL_NUM");
		ip = oIntent.getStringExtra("RemoteIP");
		act = oIntent.getStringExtra("ACTIVE_CODE");

		// For example, serial "X0001" reads from "X0001_remote". Every remote value in this class
		// comes from this file.
		pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);
		// Parsed as an integer in several version gates: 6 and above enables StartFeed, UVScan and
		// the "WaitHeat_628" screen, and 13 and above allows HeaderDump and MultiLayer on IQ2.
		remote_ver = pref_remote.getString("RemoteVer", "");

		txtTitle.setText(R.string.r_AdvancedSetting);
		txtPath.setText(R.string.r_Path_70);

		// HI3 and IQ2 share the advancedsetting_426 layout. HI3 additionally gets TopEdge and
		// EndEdge, and always qualifies for HeaderDump and MultiLayer unless int626Mode is 1.
		if(SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")){

			String strPrintMode = pref_remote.getString("PrintMode", "");
			Log.d(TAG, "IQ2_strPrintMode："+ strPrintMode);
			// The range is half-open: 200 through 299 selects mode 1.
			if(Integer.parseInt(strPrintMode) >= 200 && Integer.parseInt(strPrintMode) < 300){
				int626Mode = 1;
			}else{
				int626Mode = 0;
			}
			Log.d(TAG, "IQ2_int626Mode："+ int626Mode);

			// サブメニューだけ抜母
			sp_edit.putString("r_OverWriteWait_Key",	pref_remote.getString("OverWriteWait", ""));
			// The copies are committed before addPreferencesFromResource because inflated list
			// preferences read their initial selection from these default keys. OverWriteCnt is
			// not copied in this branch; it is a click entry whose summary is a blank space.
			sp_edit.putString("r_HeadTravel_Key", 		pref_remote.getString("HeadTravel", ""));
			if(SerialNum.substring(0, 3).equals("HI3")){
				sp_edit.putString("r_TopEdge_Key",			pref_remote.getString("TopEdge", ""));
				sp_edit.putString("r_EndEdge_Key",			pref_remote.getString("EndEdge", ""));
			}
			sp_edit.putString("r_HeaderDump_Key", 		pref_remote.getString("HeaderDump", ""));
			sp_edit.putString("r_MultiLayer_Key", 		pref_remote.getString("MultiLayer", ""));
			sp_edit.putString("r_WhiteMaintenance_Key", pref_remote.getString("WhiteMaintenance", ""));
			sp_edit.commit();
			// Inflation happens after the commit above, so the list preferences show the device
			// values from the start.
			addPreferencesFromResource(R.xml.advancedsetting_426);

			// Plain entries get the click listener, which opens a sub-activity. List entries get
			// the change listener, which asks before sending a command. Each is explicitly
			// enabled.
			Preference pref = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			ListPreference listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			if(SerialNum.substring(0, 3).equals("HI3")){
				listPref = (ListPreference)getPreferenceScreen().findPreference("r_TopEdge_Key");
				listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				listPref.setEnabled(true);
				listPref = (ListPreference)getPreferenceScreen().findPreference("r_EndEdge_Key");
				listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				listPref.setEnabled(true);
			}
			// This guard must match the ones in onCreateUpdate, setPrefSummary_426 and
			// putPreference. For example, an IQ2 with RemoteVer "12" and int626Mode 0 gets no
			// listeners here, and setPrefSummary_426 removes both entries.
			if(int626Mode != 1){
				if((SerialNum.substring(0, 3).equals("HI3"))
						|| Integer.parseInt(remote_ver) >= 13){
					listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
					listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
					listPref.setEnabled(true);
					listPref = (ListPreference)getPreferenceScreen().findPreference("r_MultiLayer_Key");
					listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
					listPref.setEnabled(true);
				}
			}
			pref = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_UVScan_Key");
			// Below version 6 UVScan is only disabled; the click handler checks the same version
			// again before opening UVScanActivity.
			if(Integer.parseInt(remote_ver) < 6){
				pref.setEnabled(false);
			}else{
				pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				pref.setEnabled(true);
			}

			// Summaries are filled last, after the layout exists and the removals it performs can
			// find their entries.
			setPrefSummary_426();

		}else if(SerialNum.substring(0, 3).equals("ID6")){

			// サブメニューだけ抜母
			sp_edit.putString("r_SideMargin_Key",	pref_remote.getString("SideMargin", ""));
			// ID6 branch: SideMargin and OverWriteCnt are click entries opening a picker, the rest
			// are lists, and eight ink-status entries are enabled for display only. It loads the
			// advancedsetting_1638uh layout.
			sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
			sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
			sp_edit.putString("r_SingleHead_Key",	pref_remote.getString("SingleHead", ""));
			sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
			sp_edit.putString("r_ExhaustFan_Key",	pref_remote.getString("ExhaustFan", ""));
			sp_edit.commit();
			// The layout is inflated only after the commit, for the same reason as in the first
			// branch.
			addPreferencesFromResource(R.xml.advancedsetting_1638uh);

			Preference pref = (Preference)getPreferenceScreen().findPreference("r_SideMargin_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			ListPreference listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_SingleHead_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			// Ink-status entries get no listener; their titles and summaries are rewritten from
			// the "InkStat" string by setPrefSummary_1638UH.
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus1_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus2_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus3_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus4_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus5_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus6_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus7_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus8_Key");
			pref.setEnabled(true);

			// ロール紙の座標設定 追加
			pref = (Preference)getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
			// Opens RolledPaperSetActivity with request code 0, so its result only matters if it
			// is -2.
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);

			listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_ExhaustFan_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);

			// Fills summaries and ink-slot titles for the ID6 layout.
			setPrefSummary_1638UH();

		}else if(SerialNum.substring(0, 3).equals("IU6")){

			// サブメニューだけ抜母
			sp_edit.putString("r_SideMargin_Key",		pref_remote.getString("SideMargin", ""));
			// IU6 branch: same as ID6 plus PaperOutPut as a list entry and CutType as a click
			// entry, using the advancedsetting_1638ur layout.
			sp_edit.putString("r_PaperOutPut_Key",		pref_remote.getString("PaperOutPut", ""));
			sp_edit.putString("r_HeadTravel_Key",		pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_OverWriteCnt_Key", 	pref_remote.getString("OverWriteCnt", ""));
			sp_edit.putString("r_ObliqueCheck_Key", 	pref_remote.getString("ObliqueCheck", ""));
			sp_edit.putString("r_SingleHead_Key",		pref_remote.getString("SingleHead", ""));
			sp_edit.putString("r_HeaderDump_Key",		pref_remote.getString("HeaderDump", ""));
			sp_edit.putString("r_ExhaustFan_Key",		pref_remote.getString("ExhaustFan", ""));
			sp_edit.commit();
			// Inflated after the commit so the list entries start with the copied values.
			addPreferencesFromResource(R.xml.advancedsetting_1638ur);

			Preference pref = (Preference)getPreferenceScreen().findPreference("r_SideMargin_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			// Here PaperOutPut is a list preference that goes through the change listener; in the
			// last branch the same key is a click entry that opens PaperOutPutActivity.
			ListPreference listPref = (ListPreference)getPreferenceScreen().findPreference("r_PaperOutPut_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			// CutType opens CutTypeActivity with request code 0.
			pref = (Preference)getPreferenceScreen().findPreference("r_CutType_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_SingleHead_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);

			// The same eight display-only ink slots as in the ID6 branch, filled by
			// setPrefSummary_1638UR.
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus1_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus2_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus3_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus4_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus5_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus6_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus7_Key");
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_InkStatus8_Key");
			pref.setEnabled(true);

			// ロール紙の座標設定 追加
			pref = (Preference)getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
			// Same roll-paper entry as in the ID6 branch.
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);

			listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_ExhaustFan_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);

			// Fills the IU6 summaries, including PaperOutPut and the ink slots.
			setPrefSummary_1638UR();

		}else{
			// サブメニューだけ抜母
			sp_edit.putString("r_OverWriteCnt_Key",		pref_remote.getString("OverWriteCnt", ""));
			// Last branch, for any other prefix. StartFeed is copied only from version 6 up,
			// WhiteMaintenance only for HQ1, and HeaterAutoOff only for IO1.
			sp_edit.putString("r_OverWriteWait_Key",	pref_remote.getString("OverWriteWait", ""));
			sp_edit.putString("r_HeadTravel_Key",		pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_HeaderDump_Key",		pref_remote.getString("HeaderDump", ""));
			sp_edit.putString("r_CleaningMode_Key",		pref_remote.getString("CleaningMode", ""));
			sp_edit.putString("r_WaitHeat_Key", 		pref_remote.getString("WaitHeat", ""));
			sp_edit.putString("r_StickCheck_Key",		pref_remote.getString("StickCheck", ""));
			sp_edit.putString("r_ObliqueCheck_Key", 	pref_remote.getString("ObliqueCheck", ""));
			// For example, RemoteVer "5" skips StartFeed, and the entry is disabled further down.
			if(Integer.parseInt(remote_ver) >= 6){
				sp_edit.putString("r_StartFeed_Key", 	pref_remote.getString("StartFeed", ""));
			}
			if(SerialNum.substring(0, 3).equals("HQ1")){
				sp_edit.putString("r_WhiteMaintenance_Key", 	pref_remote.getString("WhiteMaintenance", ""));
			}
			if(SerialNum.substring(0, 3).equals("IO1")){
				// The device key "AutoOff" is stored under the widget key "r_HeaterAutoOff_Key";
				// putPreference and setPrefSummary use the same pairing.
				sp_edit.putString("r_HeaterAutoOff_Key",	pref_remote.getString("AutoOff", ""));
			}
			sp_edit.commit();

			// Loads the generic advancedsetting layout, which contains every entry wired below,
			// including ones that are removed for some prefixes.
			addPreferencesFromResource(R.xml.advancedsetting);

			Preference pref = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			ListPreference listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			// CleaningMode is a list; the listener maps its values "0", "1" and "2" to three
			// separate command codes.
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_CleaningMode_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			// In this layout PaperOutPut is a click entry that opens PaperOutPutActivity.
			pref = (Preference)getPreferenceScreen().findPreference("r_PaperOutPut_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_CutType_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_WaitHeat_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_StickCheck_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			listPref = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
			listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			listPref.setEnabled(true);
			pref = (Preference)getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
			pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			pref.setEnabled(true);
			// The lookup happens before the version test so the entry can be disabled below 6
			// without attaching a listener.
			pref = (Preference)getPreferenceScreen().findPreference("r_StartFeed_Key");
			if(Integer.parseInt(remote_ver) < 6){
				pref.setEnabled(false);
			}else{
				pref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				pref.setEnabled(true);
			}
			// For any prefix other than HQ1, the WhiteMaintenance entry is removed from the screen
			// root, so later lookups of that key return null and are skipped.
			if(SerialNum.substring(0, 3).equals("HQ1")){
				listPref = (ListPreference)getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
				listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				listPref.setEnabled(true);
			}else{
				pref = (Preference)this.findPreference("r_WhiteMaintenance_Key");
				getPreferenceScreen().removePreference(pref);
			}
			// Same pattern for HeaterAutoOff, which is kept only for IO1.
			if(SerialNum.substring(0, 3).equals("IO1")){
				listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaterAutoOff_Key");
				listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				listPref.setEnabled(true);
			}else{
				pref = (Preference)this.findPreference("r_HeaterAutoOff_Key");
				getPreferenceScreen().removePreference(pref);
			}

			// Fills summaries for the generic layout. For HQ1 it may remove WhiteMaintenance again
			// based on InkSet.
			setPrefSummary();
		}

	}

	/**
	 * Runs on the main thread after the update button's panel request. It copies the fresh device
	 * values into the default keys and refreshes summaries without inflating the layout again.
	 * Keeping the copies current matters because the change listener compares against them to skip
	 * unchanged choices.
	 */
	public void onCreateUpdate(){
		Log.d(TAG, "onCreateUpdate Start");

		// Mirrors the prefix branches of onCreate; a change to the branch test must be made in
		// onCreate, putPreference and onActivityResult as well.
		if(SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")){

			sp_edit.putString("r_OverWriteWait_Key",	pref_remote.getString("OverWriteWait", ""));
			sp_edit.putString("r_HeadTravel_Key", 		pref_remote.getString("HeadTravel", ""));
			if(SerialNum.substring(0, 3).equals("HI3")){
				sp_edit.putString("r_TopEdge_Key",			pref_remote.getString("TopEdge", ""));
				sp_edit.putString("r_EndEdge_Key",			pref_remote.getString("EndEdge", ""));
			}
			// The same gate as onCreate. Keys for entries removed from the screen are left with
			// their older stored values.
			if(int626Mode != 1){
				if((SerialNum.substring(0, 3).equals("HI3"))
						|| Integer.parseInt(remote_ver) >= 13){
					sp_edit.putString("r_HeaderDump_Key",		pref_remote.getString("HeaderDump", ""));
					sp_edit.putString("r_MultiLayer_Key",		pref_remote.getString("MultiLayer", ""));
				}
			}
			// WhiteMaintenance is copied for both HI3 and IQ2; this branch has no InkSet check.
			sp_edit.putString("r_WhiteMaintenance_Key", 	pref_remote.getString("WhiteMaintenance", ""));
			sp_edit.commit();

			setPrefSummary_426();

		}else if(SerialNum.substring(0, 3).equals("ID6")){

			// ID6 copies the same seven keys it copied in onCreate.
			sp_edit.putString("r_SideMargin_Key",	pref_remote.getString("SideMargin", ""));
			sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_OverWriteCnt_Key",	pref_remote.getString("OverWriteCnt", ""));
			sp_edit.putString("r_ObliqueCheck_Key",	pref_remote.getString("ObliqueCheck", ""));
			sp_edit.putString("r_SingleHead_Key",	pref_remote.getString("SingleHead", ""));
			sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
			sp_edit.putString("r_ExhaustFan_Key",	pref_remote.getString("ExhaustFan", ""));
			sp_edit.commit();

			setPrefSummary_1638UH();

		}else if(SerialNum.substring(0, 3).equals("IU6")){

			// IU6 copies the ID6 keys plus PaperOutPut.
			sp_edit.putString("r_SideMargin_Key",		pref_remote.getString("SideMargin", ""));
			sp_edit.putString("r_PaperOutPut_Key",		pref_remote.getString("PaperOutPut", ""));
			sp_edit.putString("r_HeadTravel_Key",		pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_OverWriteCnt_Key",		pref_remote.getString("OverWriteCnt", ""));
			sp_edit.putString("r_ObliqueCheck_Key", 	pref_remote.getString("ObliqueCheck", ""));
			sp_edit.putString("r_SingleHead_Key",		pref_remote.getString("SingleHead", ""));
			sp_edit.putString("r_HeaderDump_Key",		pref_remote.getString("HeaderDump", ""));
			sp_edit.putString("r_ExhaustFan_Key",		pref_remote.getString("ExhaustFan", ""));
			sp_edit.commit();

			setPrefSummary_1638UR();

		}else{

			// サブメニューだけ抜母
			sp_edit.putString("r_OverWriteCnt_Key",		pref_remote.getString("OverWriteCnt", ""));
			// Same copies as the last branch of onCreate, except that WaitHeat is not refreshed
			// here.
			sp_edit.putString("r_OverWriteWait_Key",	pref_remote.getString("OverWriteWait", ""));
			sp_edit.putString("r_HeadTravel_Key",		pref_remote.getString("HeadTravel", ""));
			sp_edit.putString("r_HeaderDump_Key",		pref_remote.getString("HeaderDump", ""));
			sp_edit.putString("r_CleaningMode_Key",		pref_remote.getString("CleaningMode", ""));
			sp_edit.putString("r_StickCheck_Key",		pref_remote.getString("StickCheck", ""));
			sp_edit.putString("r_ObliqueCheck_Key", 	pref_remote.getString("ObliqueCheck", ""));
			// Same version gate as onCreate: StartFeed is copied only from RemoteVer 6 up.
			if(Integer.parseInt(remote_ver) >= 6){
				sp_edit.putString("r_StartFeed_Key",	pref_remote.getString("StartFeed", ""));
			}
			if(SerialNum.substring(0, 3).equals("HQ1")){
				sp_edit.putString("r_WhiteMaintenance_Key", 	pref_remote.getString("WhiteMaintenance", ""));
			}
			if(SerialNum.substring(0, 3).equals("IO1")){
				sp_edit.putString("r_HeaterAutoOff_Key",	pref_remote.getString("AutoOff", ""));
			}
			sp_edit.commit();

			// Refreshes the generic summaries. Entries already removed are null and skipped.
			setPrefSummary();
		}

	}

	//設定値保持機能
	private void setPrefSummary(){
		// Fills summaries for the generic layout. Each block looks up its key and does nothing
		// when it is absent, since entries may have been removed or be missing from the loaded
		// layout. Coded values map to string resources and anything unrecognised, including an
		// empty stored value, shows "-".
		Log.d(TAG, "setPrefSummary Start");
		Log.d(TAG, "setPrefSummary SerialNum:" + SerialNum);

		// Reused for every entry's text; dValue holds the scaled numeric values.
		String strValue;
		double dValue;

		// OverWriteCnt shows the raw count plus unit_6, except on HQ1 and IO1, which get a blank
		// summary.
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if(prefTemp != null){
			// These two prefixes, along with HI3 and IQ2, open OverWriteCntActivity from the click
			// handler instead of the number picker.
			if(SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1")){
				prefTemp.setSummary(" ");
			}else{
				strValue = pref_remote.getString("OverWriteCnt", "");
				prefTemp.setSummary(strValue + getString(R.string.r_unit_6));
			}
		}

		// The OverWriteWait value is stored in tenths.
		prefTemp = findPreference("r_OverWriteWait_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("OverWriteWait", "");
			// For example, "25" becomes 2.5 and is shown as "2.5" followed by unit_7.
			dValue = Double.parseDouble(strValue) / (double)10;
			// A Formatter built with no arguments uses the default locale, so the decimal
			// separator follows the device's language setting; it is closed after one use.
			Formatter frmt = new Formatter();
			strValue = frmt.format("%.1f", dValue).toString();
			frmt.close();
			prefTemp.setSummary(strValue + getString(R.string.r_unit_7));
		}

		// HeadTravel codes "0", "1" and "2" pick one of three strings.
		prefTemp = findPreference("r_HeadTravel_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("HeadTravel", "");
			// Exact string comparison: "00" or " 1" would fall through to "-".
			if(strValue.equals("0")){
				strValue = getString(R.string.r_HeadTravel_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_HeadTravel_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_HeadTravel_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// HeaderDump uses the same three-code scheme as HeadTravel.
		prefTemp = findPreference("r_HeaderDump_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("HeaderDump", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_HeaderDump_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_HeaderDump_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_HeaderDump_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// Action entries such as Flashing, AutoCleaning, PaperOutPut, CutType, WaitHeat and
		// RolledPaperSet get a single-space summary instead of a value.
		prefTemp = findPreference("r_Flashing_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		// CleaningMode has three codes; the same values pick the command code in the change
		// listener.
		prefTemp = findPreference("r_CleaningMode_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("CleaningMode", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_CleaningMode_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_CleaningMode_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_CleaningMode_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		prefTemp = findPreference("r_AutoCleaning_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		prefTemp = findPreference("r_PaperOutPut_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		prefTemp = findPreference("r_CutType_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		prefTemp = findPreference("r_WaitHeat_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		// StickCheck has only two recognised codes, "0" and "1".
		prefTemp = findPreference("r_StickCheck_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("StickCheck", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_StickCheck_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_StickCheck_1);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// ObliqueCheck likewise has two codes.
		prefTemp = findPreference("r_ObliqueCheck_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("ObliqueCheck", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_ObliqueCheck_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_ObliqueCheck_1);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// Blank summary, like the other action entries.
		prefTemp = findPreference("r_RolledPaperSet_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		// StartFeed is blank below version 6, matching the disabled entry.
		prefTemp = findPreference("r_StartFeed_Key");
		if(prefTemp != null){
			if(Integer.parseInt(remote_ver) < 6){
				prefTemp.setSummary(" ");
			}else{
				strValue = pref_remote.getString("StartFeed", "");
				// Stored in hundredths: "150" becomes 1.5 and shows as "1.5" followed by unit_3.
				// One decimal place is kept.
				dValue = Double.parseDouble(strValue) / (double)100;
				Formatter frmt = new Formatter();
				strValue = frmt.format("%.1f", dValue).toString();
				frmt.close();
				prefTemp.setSummary(strValue + getString(R.string.r_unit_3));
			}
		}

		// The HQ1-only section uses the device's "InkSet" value to decide whether WhiteMaintenance
		// stays on screen.
		if(SerialNum.substring(0, 3).equals("HQ1")){
			String strInkSet = pref_remote.getString("InkSet", "");
			prefTemp = findPreference("r_WhiteMaintenance_Key");
			if(prefTemp != null){
				// Kept only when InkSet is exactly "6" or "8"; any other value, including empty,
				// removes the entry.
				if(!strInkSet.equals("6") && !strInkSet.equals("8")){
					// After removal, repeated calls find no entry and skip this block entirely.
					this.getPreferenceScreen().removePreference(findPreference("r_WhiteMaintenance_Key"));
				}else{
					strValue = pref_remote.getString("WhiteMaintenance", "");
					if(strValue.equals("0")){
						strValue = getString(R.string.r_WhiteMaintenance_0);
					}else if(strValue.equals("1")){
						strValue = getString(R.string.r_WhiteMaintenance_1);
					}else{
						strValue = "-";
					}
					prefTemp.setSummary(strValue);
				}
			}
		}

		// IO1 only: shows the "AutoOff" device value with two recognised codes.
		if(SerialNum.substring(0, 3).equals("IO1")){
			prefTemp = findPreference("r_HeaterAutoOff_Key");
			if(prefTemp != null){
				strValue = pref_remote.getString("AutoOff", "");
				if(strValue.equals("0")){
					strValue = getString(R.string.r_HeaterAutoOff_0);
				}else if(strValue.equals("1")){
					strValue = getString(R.string.r_HeaterAutoOff_1);
				}else{
					strValue = "-";
				}
				prefTemp.setSummary(strValue);
			}
		}

	}

	//設定値保持機能
	private void setPrefSummary_426(){
		// Fills summaries for the HI3/IQ2 layout and removes entries that do not apply. TopEdge
		// and EndEdge are shown on HI3 and removed on IQ2. HeaderDump and MultiLayer are shown or
		// removed by the int626Mode and version gate used in onCreate. Each removal is wrapped in
		// a catch of RuntimeException that prints the stack trace and carries on.
		Log.d(TAG, "setPrefSummary_426 Start");
		Log.d(TAG, "setPrefSummary_426 SerialNum:" + SerialNum);

		String strValue;
		double dValue;

		PreferenceScreen prefScreen;
		// Removals go through the root screen, as in onCreate.
		prefScreen = this.getPreferenceScreen();

		// OverWriteCnt is always blank in this layout.
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		// The same tenths scaling as in setPrefSummary: "25" shows as "2.5".
		prefTemp = findPreference("r_OverWriteWait_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("OverWriteWait", "");
			dValue = Double.parseDouble(strValue) / (double)10;
			Formatter frmt = new Formatter();
			strValue = frmt.format("%.1f", dValue).toString();
			frmt.close();
			prefTemp.setSummary(strValue + getString(R.string.r_unit_7));
		}

		prefTemp = findPreference("r_HeadTravel_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("HeadTravel", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_HeadTravel_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_HeadTravel_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_HeadTravel_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// The lookup comes before the prefix tests so one reference serves either the summary on
		// HI3 or the removal on IQ2.
		prefTemp = findPreference("r_TopEdge_Key");
		// TopEdge has two codes, "0" and "1".
		if(SerialNum.substring(0, 3).equals("HI3")){
			if(prefTemp != null){
				strValue = pref_remote.getString("TopEdge", "");
				if(strValue.equals("0")){
					strValue = getString(R.string.r_TopEdge_0);
				}else if(strValue.equals("1")){
					strValue = getString(R.string.r_TopEdge_1);
				}else{
					strValue = "-";
				}
				prefTemp.setSummary(strValue);
			}
		}
		// On an IQ2 the entry is removed on the first call; later calls from the update button or
		// onActivityResult find null and skip the removal.
		if(SerialNum.substring(0, 3).equals("IQ2")){
			try {
				if(prefTemp != null){
					prefScreen.removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}

		// EndEdge follows the same show-or-remove pattern as TopEdge.
		prefTemp = findPreference("r_EndEdge_Key");
		if(SerialNum.substring(0, 3).equals("HI3")){
			if(prefTemp != null){
				strValue = pref_remote.getString("EndEdge", "");
				if(strValue.equals("0")){
					strValue = getString(R.string.r_EndEdge_0);
				}else if(strValue.equals("1")){
					strValue = getString(R.string.r_EndEdge_1);
				}else{
					strValue = "-";
				}
				prefTemp.setSummary(strValue);
			}
		}
		if(SerialNum.substring(0, 3).equals("IQ2")){
			try {
				if(prefTemp != null){
					prefScreen.removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}

		// Three outcomes: show the summary when int626Mode is 0 and the device is HI3 or at
		// version 13 or above; remove the entry when int626Mode is 0 but the version is lower;
		// remove it when int626Mode is 1.
		prefTemp = findPreference("r_HeaderDump_Key");
		if(int626Mode != 1){
			// For example, an IQ2 at version "12" reaches the inner removal, while at "13" it
			// shows the summary.
			if((SerialNum.substring(0, 3).equals("HI3"))
					|| Integer.parseInt(remote_ver) >= 13){
				if(prefTemp != null){
					strValue = pref_remote.getString("HeaderDump", "");
					if(strValue.equals("0")){
						strValue = getString(R.string.r_HeaderDump_0);
					}else if(strValue.equals("1")){
						strValue = getString(R.string.r_HeaderDump_1);
					}else if(strValue.equals("2")){
						strValue = getString(R.string.r_HeaderDump_2);
					}else{
						strValue = "-";
					}
					prefTemp.setSummary(strValue);
				}
			}else{
				try {
					if(prefTemp != null){
						prefScreen.removePreference(prefTemp);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}else{
			try {
				if(prefTemp != null){
					prefScreen.removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}

		// Flashing and AutoCleaning are actions with a blank summary.
		prefTemp = findPreference("r_Flashing_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		prefTemp = findPreference("r_AutoCleaning_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		// MultiLayer uses exactly the same gate and removal pattern as HeaderDump, with two codes.
		prefTemp = findPreference("r_MultiLayer_Key");
		if(int626Mode != 1){
			if((SerialNum.substring(0, 3).equals("HI3"))
					|| Integer.parseInt(remote_ver) >= 13){
				if(prefTemp != null){
					strValue = pref_remote.getString("MultiLayer", "");
					if(strValue.equals("0")){
						strValue = getString(R.string.r_MultiLayer_0);
					}else if(strValue.equals("1")){
						strValue = getString(R.string.r_MultiLayer_1);
					}else{
						strValue = "-";
					}
					prefTemp.setSummary(strValue);
				}
			}else{
				try {
					if(prefTemp != null){
						prefScreen.removePreference(prefTemp);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}else{
			try {
				if(prefTemp != null){
					prefScreen.removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}

		// Here WhiteMaintenance is summarised for both prefixes, with no InkSet test.
		prefTemp = findPreference("r_WhiteMaintenance_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("WhiteMaintenance", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_WhiteMaintenance_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_WhiteMaintenance_1);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// UVScan is blank; its enabled state was set in onCreate by version.
		prefTemp = findPreference("r_UVScan_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

	}

	//設定値保持機能
	private void setPrefSummary_1638UH(){
		// Fills summaries for the ID6 layout. It also rewrites the titles and summaries of up to
		// eight ink-status entries from the device's "InkStat" string.
		Log.d(TAG, "setPrefSummary_1638UH Start");
		Log.d(TAG, "setPrefSummary_1638UH SerialNum:" + SerialNum);

		String strValue;

		// SideMargin shows the raw stored value plus unit_3 with no scaling, unlike StartFeed,
		// which divides by 100.
		prefTemp = findPreference("r_SideMargin_Key");
		if(prefTemp != null){
			// An empty stored value shows as just the unit.
			strValue = pref_remote.getString("SideMargin", "");
			prefTemp.setSummary(strValue + getString(R.string.r_unit_3));
		}

		prefTemp = findPreference("r_HeadTravel_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("HeadTravel", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_HeadTravel_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_HeadTravel_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_HeadTravel_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// OverWriteCnt shows the raw count plus unit_6 on this layout.
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("OverWriteCnt", "");
			prefTemp.setSummary(strValue + getString(R.string.r_unit_6));
		}

		// Two-code ObliqueCheck, as in the generic layout.
		prefTemp = findPreference("r_ObliqueCheck_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("ObliqueCheck", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_ObliqueCheck_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_ObliqueCheck_1);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// SingleHead has three codes, "0" to "2".
		prefTemp = findPreference("r_SingleHead_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("SingleHead", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_SingleHead_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_SingleHead_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_SingleHead_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		//ロール紙の座標設定
		prefTemp = findPreference("r_RolledPaperSet_Key");
		// Blank action summary.
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		// インク残量表示
		String strInkStatInfo = pref_remote.getString("InkStat", "");
		// "InkStat" is a list of records separated by ";", each holding fields separated by ",".
		// Field 0 is a type code and field 1 is the amount shown with unit_1. For example,
		// "1,80;258,50" gives two records: type 1 with "80", and type 258 with "50".
		String[] printerStatus = strInkStatInfo.split(";");
		String[] inkStatusInfo;

		// Record i fills slot i+1; the loop itself has no upper bound and relies on the slot
		// mapping below.
		for(int i = 0; i < printerStatus.length; i++){
			// Only the first two fields are read; extra fields in a record are ignored.
			inkStatusInfo = printerStatus[i].split(",");
			Log.d(TAG, "  inkStatusInfo:" + printerStatus[i]);

			// Cleared for each record so a value from the previous record cannot carry over,
			// especially prefTemp, which decides whether a slot is written.
			int inkType = -1;
			String strInkType = "";
			boolean blnExtensionInk = false;
			prefTemp = null;

			// The type code must be an integer string.
			inkType = Integer.parseInt(inkStatusInfo[0]);
			// Codes above 255 are shifted down by 255 and marked as extension slots. For example,
			// 258 becomes 3 and shows r_InkStatusSlot3 instead of the magenta label, and 256
			// becomes 1 and shows r_InkStatusSlot1.
			if(inkType > 255){
				inkType = inkType - 255;
				blnExtensionInk = true;
			}
			// Tested after the shift, so both 255 and 510 end up here and show inkStatusCl.
			if(inkType == 255){
				strInkType = getString(R.string.inkStatusCl);
			}else{
				// 0 maps to inkStatusSmartCharge whether or not it was shifted. Codes 1 to 12 pick
				// either the slot label or the colour label depending on the extension flag. Any
				// other code, such as 13 or a negative number, shows inkStatusUnknown.
				switch(inkType){
				case 0:
					strInkType = getString(R.string.inkStatusSmartCharge);
					break;
				case 1:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot1) : getString(R.string.inkStatusBlack);
					break;
				case 2:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot2) : getString(R.string.inkStatusCyanogen);
					break;
				case 3:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot3) : getString(R.string.inkStatusMagenta);
					break;
				case 4:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot4) : getString(R.string.inkStatusYellow);
					break;
				case 5:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot5) : getString(R.string.inkStatusLiteCyanogen);
					break;
				case 6:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot6) : getString(R.string.inkStatusLiteMagenta);
					break;
				case 7:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot7) : getString(R.string.inkStatusOrange);
					break;
				case 8:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot8) : getString(R.string.inkStatusGreen);
					break;
				case 9:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot9) : getString(R.string.inkStatusWhite);
					break;
				case 10:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot10) : getString(R.string.inkStatusLiteBlack);
					break;
				case 11:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot11) : getString(R.string.inkStatusVarnish);
					break;
				case 12:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot12) : getString(R.string.inkStatusMetallic);
					break;
				default:
					strInkType = getString(R.string.inkStatusUnknown);
					break;
				}
			}

			// Records past the eighth leave prefTemp null and are skipped, so with ten records the
			// last two are ignored. Slots with no record keep the title and summary from the
			// layout.
			if(i == 0){
				prefTemp = (Preference)findPreference("r_InkStatus1_Key");
			}else if(i == 1){
				prefTemp = (Preference)findPreference("r_InkStatus2_Key");
			}else if(i == 2){
				prefTemp = (Preference)findPreference("r_InkStatus3_Key");
			}else if(i == 3){
				prefTemp = (Preference)findPreference("r_InkStatus4_Key");
			}else if(i == 4){
				prefTemp = (Preference)findPreference("r_InkStatus5_Key");
			}else if(i == 5){
				prefTemp = (Preference)findPreference("r_InkStatus6_Key");
			}else if(i == 6){
				prefTemp = (Preference)findPreference("r_InkStatus7_Key");
			}else if(i == 7){
				prefTemp = (Preference)findPreference("r_InkStatus8_Key");
			}

			// Sets both the title and the amount, for example "80" plus unit_1.
			if(prefTemp != null){
				prefTemp.setTitle(strInkType);
				// The amount text is used as received, without parsing.
				prefTemp.setSummary(inkStatusInfo[1] + getString(R.string.r_unit_1));
			}
		}

		// HeaderDump has three codes here, with no gate, because the ID6 branch always wires it.
		prefTemp = findPreference("r_HeaderDump_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("HeaderDump", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_HeaderDump_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_HeaderDump_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_HeaderDump_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// ExhaustFan has three codes, "0" to "2".
		prefTemp = findPreference("r_ExhaustFan_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("ExhaustFan", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_ExhaustFan_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_ExhaustFan_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_ExhaustFan_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// Blank action summary for Flashing.
		prefTemp = findPreference("r_Flashing_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

	}

	//設定値保持機能
	private void setPrefSummary_1638UR(){
		// Same as setPrefSummary_1638UH with two additions, the PaperOutPut list summary and the
		// blank CutType summary, and it parses "InkStat" the same way.
		Log.d(TAG, "setPrefSummary_1638UR Start");
		Log.d(TAG, "setPrefSummary_1638UR SerialNum:" + SerialNum);

		String strValue;

		// Raw SideMargin value plus unit_3, with no scaling.
		prefTemp = findPreference("r_SideMargin_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("SideMargin", "");
			prefTemp.setSummary(strValue + getString(R.string.r_unit_3));
		}

		// The lookup comes before the prefix test so the same reference serves either branch.
		prefTemp = findPreference("r_PaperOutPut_Key");
		// On IU6, PaperOutPut has three codes, "0" to "2".
		if(SerialNum.substring(0, 3).equals("IU6")){
			if(prefTemp != null){
				strValue = pref_remote.getString("PaperOutPut", "");
				if(strValue.equals("0")){
					strValue = getString(R.string.r_PaperOutPut_0);
				}else if(strValue.equals("1")){
					strValue = getString(R.string.r_PaperOutPut_1);
				}else if(strValue.equals("2")){
					strValue = getString(R.string.r_PaperOutPut_2);
				}else{
					strValue = "-";
				}
				prefTemp.setSummary(strValue);
			}
		}else{
			if(prefTemp != null){
				prefTemp.setSummary(" ");
			}
		}

		// Blank action summary for CutType.
		prefTemp = findPreference("r_CutType_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		prefTemp = findPreference("r_HeadTravel_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("HeadTravel", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_HeadTravel_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_HeadTravel_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_HeadTravel_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// Raw count plus unit_6.
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("OverWriteCnt", "");
			prefTemp.setSummary(strValue + getString(R.string.r_unit_6));
		}

		prefTemp = findPreference("r_ObliqueCheck_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("ObliqueCheck", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_ObliqueCheck_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_ObliqueCheck_1);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// Three-code SingleHead, as in the ID6 method.
		prefTemp = findPreference("r_SingleHead_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("SingleHead", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_SingleHead_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_SingleHead_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_SingleHead_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		//ロール紙の座標設定
		prefTemp = findPreference("r_RolledPaperSet_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

		// インク残量表示
		String strInkStatInfo = pref_remote.getString("InkStat", "");
		// Same record format as in setPrefSummary_1638UH: records separated by ";", then type and
		// amount separated by ",".
		String[] printerStatus = strInkStatInfo.split(";");
		String[] inkStatusInfo;

		// Record i fills slot i+1; anything past eight records is skipped.
		for(int i = 0; i < printerStatus.length; i++){
			inkStatusInfo = printerStatus[i].split(",");
			Log.d(TAG, "  inkStatusInfo:" + printerStatus[i]);

			int inkType = -1;
			String strInkType = "";
			boolean blnExtensionInk = false;
			prefTemp = null;

			// Shift and extension rules match the ID6 method: 258 becomes slot 3 as an extension,
			// and 255 or 510 become inkStatusCl.
			inkType = Integer.parseInt(inkStatusInfo[0]);
			if(inkType > 255){
				inkType = inkType - 255;
				blnExtensionInk = true;
			}
			if(inkType == 255){
				strInkType = getString(R.string.inkStatusCl);
			}else{
				switch(inkType){
				case 0:
					strInkType = getString(R.string.inkStatusSmartCharge);
					break;
				case 1:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot1) : getString(R.string.inkStatusBlack);
					break;
				case 2:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot2) : getString(R.string.inkStatusCyanogen);
					break;
				case 3:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot3) : getString(R.string.inkStatusMagenta);
					break;
				case 4:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot4) : getString(R.string.inkStatusYellow);
					break;
				case 5:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot5) : getString(R.string.inkStatusLiteCyanogen);
					break;
				case 6:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot6) : getString(R.string.inkStatusLiteMagenta);
					break;
				case 7:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot7) : getString(R.string.inkStatusOrange);
					break;
				case 8:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot8) : getString(R.string.inkStatusGreen);
					break;
				case 9:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot9) : getString(R.string.inkStatusWhite);
					break;
				case 10:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot10) : getString(R.string.inkStatusLiteBlack);
					break;
				case 11:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot11) : getString(R.string.inkStatusVarnish);
					break;
				case 12:
					strInkType = blnExtensionInk ? getString(R.string.r_InkStatusSlot12) : getString(R.string.inkStatusMetallic);
					break;
				default:
					strInkType = getString(R.string.inkStatusUnknown);
					break;
				}
			}

			// Index-to-key mapping for eight slots; a ninth record leaves prefTemp null.
			if(i == 0){
				prefTemp = (Preference)findPreference("r_InkStatus1_Key");
			}else if(i == 1){
				prefTemp = (Preference)findPreference("r_InkStatus2_Key");
			}else if(i == 2){
				prefTemp = (Preference)findPreference("r_InkStatus3_Key");
			}else if(i == 3){
				prefTemp = (Preference)findPreference("r_InkStatus4_Key");
			}else if(i == 4){
				prefTemp = (Preference)findPreference("r_InkStatus5_Key");
			}else if(i == 5){
				prefTemp = (Preference)findPreference("r_InkStatus6_Key");
			}else if(i == 6){
				prefTemp = (Preference)findPreference("r_InkStatus7_Key");
			}else if(i == 7){
				prefTemp = (Preference)findPreference("r_InkStatus8_Key");
			}

			// Only mapped slots are rewritten; unmapped records are silently ignored.
			if(prefTemp != null){
				prefTemp.setTitle(strInkType);
				prefTemp.setSummary(inkStatusInfo[1] + getString(R.string.r_unit_1));
			}
		}

		// HeaderDump has three codes and no gate on this layout.
		prefTemp = findPreference("r_HeaderDump_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("HeaderDump", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_HeaderDump_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_HeaderDump_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_HeaderDump_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		// ExhaustFan has three codes.
		prefTemp = findPreference("r_ExhaustFan_Key");
		if(prefTemp != null){
			strValue = pref_remote.getString("ExhaustFan", "");
			if(strValue.equals("0")){
				strValue = getString(R.string.r_ExhaustFan_0);
			}else if(strValue.equals("1")){
				strValue = getString(R.string.r_ExhaustFan_1);
			}else if(strValue.equals("2")){
				strValue = getString(R.string.r_ExhaustFan_2);
			}else{
				strValue = "-";
			}
			prefTemp.setSummary(strValue);
		}

		prefTemp = findPreference("r_Flashing_Key");
		if(prefTemp != null){
			prefTemp.setSummary(" ");
		}

	}

	/**
	 * Handles taps on entries that open a sub-activity. Each branch forwards the SERIAL_NUM,
	 * PRINTER_NAME, ACTIVE_CODE and RemoteIP extras of the launching Intent plus a "Menu" string
	 * that names the screen. Request codes decide what onActivityResult refreshes. A key that
	 * matches no branch starts nothing.
	 */
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {

		@Override
		public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG, "onPreferenceClick Start");

			// Extras are copied from the launching Intent rather than from fields, which also
			// forwards PRINTER_NAME, a value no field holds.
			Intent oIntent =getIntent();
			Intent subIntent;

			// Branches are tested by exact key string, so a key renamed in a layout XML silently
			// stops opening its screen.
			if(preference.getKey().equals("r_OverWriteCnt_Key")){

				// HI3, HQ1, IO1 and IQ2 open OverWriteCntActivity; every other prefix opens the
				// generic number picker. Both use OVERWRITE_CNT_W, so a RESULT_OK reply re-runs
				// the full summary method for the prefix.
				if(SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IQ2")){
					subIntent =new Intent(getApplicationContext(), OverWriteCntActivity.class);
					subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
					subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
					subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
					subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
					subIntent.putExtra("Menu",			"OverWriteCnt");
				}else{
					subIntent =new Intent(getApplicationContext(), DrumPickerActivity.class);
					subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
					subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
					subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
					subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
					subIntent.putExtra("Menu",			"OverWriteCnt");
				}
				// OVERWRITE_CNT_W routes the reply to the first branch of onActivityResult.
				startActivityForResult(subIntent, OVERWRITE_CNT_W);
			}else if(preference.getKey().equals("r_OverWriteWait_Key")){

				// OverWriteWait always uses the picker, and its result refreshes only that one
				// summary.
				subIntent =new Intent(getApplicationContext(), DrumPickerActivity.class);
				subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
				subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
				subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
				subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
				subIntent.putExtra("Menu",			"OverWriteWait");
				startActivityForResult(subIntent, OVERWRITE_WAIT_W);

			}else if(preference.getKey().equals("r_Flashing_Key")){

				// Request code 0: the reply lands in the last branch of onActivityResult, where
				// only -2 causes any action.
				subIntent =new Intent(getApplicationContext(), FlashingActivity.class);
				subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
				subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
				subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
				subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
				subIntent.putExtra("Menu",			"Flashing");
				// A zero request code means no summary is refreshed when this screen returns.
				startActivityForResult(subIntent, 0);

			}else if(preference.getKey().equals("r_AutoCleaning_Key")){

				subIntent =new Intent(getApplicationContext(), AutoCleaningActivity.class);
				subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
				subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
				subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
				subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
				subIntent.putExtra("Menu",			"AutoCleaning");
				startActivityForResult(subIntent, 0);

			}else if(preference.getKey().equals("r_PaperOutPut_Key")){

				subIntent =new Intent(getApplicationContext(), PaperOutPutActivity.class);
				subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
				subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
				subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
				subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
				subIntent.putExtra("Menu",			"PaperOutPut");
				startActivityForResult(subIntent, 0);

			}else if(preference.getKey().equals("r_CutType_Key")){

				subIntent =new Intent(getApplicationContext(), CutTypeActivity.class);
				subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
				subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
				subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
				subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
				subIntent.putExtra("Menu",			"CutType");
				startActivityForResult(subIntent, 0);

			}else if(preference.getKey().equals("r_WaitHeat_Key")){

				subIntent =new Intent(getApplicationContext(), WaitHeatActivity.class);
				subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
				subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
				subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
				subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
				// From RemoteVer 6 the picker gets the "WaitHeat_628" menu name; for example, "6"
				// gives "WaitHeat_628" and "5" gives "WaitHeat".
				if(Integer.parseInt(remote_ver) >= 6){
					subIntent.putExtra("Menu",		"WaitHeat_628");
				}else{
					subIntent.putExtra("Menu",		"WaitHeat");
				}
				startActivityForResult(subIntent, 0);

			}else if(preference.getKey().equals("r_RolledPaperSet_Key")){

				subIntent =new Intent(getApplicationContext(), RolledPaperSetActivity.class);
				subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
				subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
				subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
				subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
				subIntent.putExtra("Menu",			"RolledPaperSet");
				startActivityForResult(subIntent, 0);

			}else if(preference.getKey().equals("r_StartFeed_Key")){

				// Below version 6 a tap starts nothing; onCreate also disables the entry in that
				// case.
				if(Integer.parseInt(remote_ver) >= 6){
					subIntent =new Intent(getApplicationContext(), DrumPickerActivity.class);
					subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
					subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
					subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
					subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
					subIntent.putExtra("Menu",			"StartFeed");
					startActivityForResult(subIntent, START_FEED_W);
				}

			}else if(preference.getKey().equals("r_UVScan_Key")){

				// The same version guard as StartFeed, using request code 0.
				if(Integer.parseInt(remote_ver) >= 6){
					subIntent =new Intent(getApplicationContext(), UVScanActivity.class);
					subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
					subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
					subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
					subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
					subIntent.putExtra("Menu",			"UVScan");
					startActivityForResult(subIntent, 0);
				}

			}else if(preference.getKey().equals("r_SideMargin_Key")){

				// SideMargin uses the picker with SIDE_MARGIN_W, so a RESULT_OK reply refreshes
				// the summaries.
				subIntent =new Intent(getApplicationContext(), DrumPickerActivity.class);
				subIntent.putExtra("SERIAL_NUM",	oIntent.getStringExtra("SERIAL_NUM"));
				subIntent.putExtra("PRINTER_NAME",	oIntent.getStringExtra("PRINTER_NAME"));
				subIntent.putExtra("ACTIVE_CODE",	oIntent.getStringExtra("ACTIVE_CODE"));
				subIntent.putExtra("RemoteIP",		oIntent.getStringExtra("RemoteIP"));
				subIntent.putExtra("Menu",			"SideMargin");
				startActivityForResult(subIntent, SIDE_MARGIN_W);

			}

			// Returns false, reporting the tap as not consumed.
			return false;
		}
	};

	/**
	 * Handles a new choice in a list entry. If the choice differs from the copy stored in the
	 * default preferences, it shows a confirmation dialog carrying the matching command code and
	 * the new value. It always returns false, which tells the framework not to store the choice.
	 * The widget therefore changes only after a successful command, when putPreference calls
	 * setValue.
	 */
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d(TAG, "onPreferenceChange Start");

			// Keys are tested by exact string, in the same way as in the click listener.
			if(preference.getKey().equals("r_StickCheck_Key")){

				Log.d(TAG, "変更(StickCheck):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_StickCheck_Key", ""));

				// An equal value opens no dialog; both sides are compared as strings, so "1" and
				// "1" match.
				if(!sp.getString("r_StickCheck_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(STICK_CHECK_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_HeadTravel_Key")){

				Log.d(TAG, "変更(HeadTravel):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeadTravel_Key", ""));

				if(!sp.getString("r_HeadTravel_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(HEAD_TRAVEL_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_ObliqueCheck_Key")){

				Log.d(TAG, "変更(ObliqueCheck):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_ObliqueCheck_Key", ""));

				if(!sp.getString("r_ObliqueCheck_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(OBLIQUE_CHECK_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_HeaderDump_Key")){

				Log.d(TAG, "変更(HeaderDump):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeaderDump_Key", ""));

				if(!sp.getString("r_HeaderDump_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(HEADER_DUMP_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_CleaningMode_Key")){

				Log.d(TAG, "変更(CleaningMode):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_CleaningMode_Key", ""));

				// The new value selects one of three command codes. A value outside "0" to "2"
				// opens no dialog even when it differs.
				if(!sp.getString("r_CleaningMode_Key", "").equals(String.valueOf(newValue))){
					// The value is both the selector and the setting passed on to setupInfo.
					if(String.valueOf(newValue).equals("0")){
						updateDialogShow(CLEANING_MODE_0_W, String.valueOf(newValue));
					}else if(String.valueOf(newValue).equals("1")){
						updateDialogShow(CLEANING_MODE_1_W, String.valueOf(newValue));
					}else if(String.valueOf(newValue).equals("2")){
						updateDialogShow(CLEANING_MODE_2_W, String.valueOf(newValue));
					}
				}

			}else if(preference.getKey().equals("r_TopEdge_Key")){
				// TopEdge and EndEdge are wired only on HI3, so these branches run only there.
				Log.d(TAG, "変更(TopEdge):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_TopEdge_Key", ""));

				if(!sp.getString("r_TopEdge_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(TOP_EDGE_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_EndEdge_Key")){
				Log.d(TAG, "変更(EndEdge):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_EndEdge_Key", ""));

				if(!sp.getString("r_EndEdge_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(END_EDGE_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_MultiLayer_Key")){
				Log.d(TAG, "変更(MultiLayer):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_MultiLayer_Key", ""));

				if(!sp.getString("r_MultiLayer_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(MULTI_LAYER_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_WhiteMaintenance_Key")){
				Log.d(TAG, "変更(WhiteMaintenance):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_WhiteMaintenance_Key", ""));

				if(!sp.getString("r_WhiteMaintenance_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(WHITE_MAINTENANCE_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_SingleHead_Key")){
				Log.d(TAG, "変更(SingleHead):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_SingleHead_Key", ""));

				if(!sp.getString("r_SingleHead_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(SINGLE_HEAD_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_ExhaustFan_Key")){
				Log.d(TAG, "変更(ExhaustFan)" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_ExhaustFan_Key", ""));

				if(!sp.getString("r_ExhaustFan_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(EXHAUST_FAN_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_HeaterAutoOff_Key")){
				Log.d(TAG, "変更(HeaterAutoOff):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_HeaterAutoOff_Key", ""));

				if(!sp.getString("r_HeaterAutoOff_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(HEATER_AUTO_OFF_W, String.valueOf(newValue));
				}
			}else if(preference.getKey().equals("r_PaperOutPut_Key")){
				Log.d(TAG, "変更(PaperOutPut):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_PaperOutPut_Key", ""));

				// The code passed for PaperOutPut is PARPER_OUT_PUT_W, under the constant's own
				// name.
				if(!sp.getString("r_PaperOutPut_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(PARPER_OUT_PUT_W, String.valueOf(newValue));
				}
			}

			// With false, the ListPreference does not persist or show the picked value until
			// putPreference copies the device's actual value back.
			return false;
		}
	};

	/**
	 * Asks for confirmation before sending a setting. Yes passes MODE and SETTING to setupInfo; No
	 * does nothing, so the widget keeps its old value because the change listener returned false.
	 */
	private void updateDialogShow(final int MODE, final String SETTING){
		Log.d(TAG, "updateDialogShow Start");

		// Title and message are fixed resources; the dialog does not show which setting or value
		// is about to be sent.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(R.string.r_UpdateConfirm)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
			// Runs on the main thread, which is where setupInfo must start because it creates the
			// Handler and shows the progress dialog.
			public void onClick(DialogInterface dialog, int which) {
				setupInfo(MODE, SETTING);
			}
		})
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Returning true for Search and Back consumes those keys, so the dialog cannot be
		// dismissed with them; other keys pass through.
		alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Searchキー, Backキーを無効に
				return (KeyEvent.KEYCODE_SEARCH == keyCode) || (KeyEvent.KEYCODE_BACK == keyCode);
			}
		});
		// Builds and shows the dialog in one call; the builder is not kept.
		alertDialogBuilder.show();

	}

	/**
	 * Sends one command to the device on a worker thread while a progress dialog is shown. The
	 * worker picks real or demo mode, runs the command, builds a message, and on success requests
	 * fresh panel data. It then posts two runnables to the main thread: one handles the outcome,
	 * the other closes the dialog.
	 */
	private void setupInfo(final int MODE, final String SETTING){
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(MODE));
		Log.d(TAG, "  setInfo:" + SETTING);
		// A one-element array because the RemoteCommon command calls take the setting as an array;
		// for a list change it holds, for example, "1".
		final String setInfo[] = {SETTING};


		// Shown before the thread starts and dismissed only by the last runnable posted, so it
		// covers the whole exchange.
		final ConnectProgressDialog connectionDialog = new ConnectProgressDialog(AdvancedSettingActivity.this, getString(R.string.r_msg_0));
		connectionDialog.show();
		// Created here on the main thread, so each handler.post from the worker runs on the main
		// thread, in posting order.
		handler = new Handler();
		(new Thread(new Runnable() {
			// Filled in by the worker and read later by the posted runnable; an empty string means
			// no toast is shown.
			String message = "";

			@SuppressLint("WorldReadableFiles")
			public void run()
			{
				// The shared instance gets the current context and serial before each command.
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;


				//SharedPreferencesを取得する
				SharedPreferences pref = getSharedPreferences("connect",MODE_PRIVATE);
				// "0" and "1" are the two connection flags this code recognises; any other value
				// leaves demoFlg at "0".
				final String connectFlg = pref.getString("connectFlg", "");

				//デモモードフラグ取得
				String demoFlg = "0";
				// With flag "0" the demo switch is the single "DemoFlg_VSM" key; with flag "1" it
				// is a per-printer key, for example "DemoFlg_Direct_" followed by the printer name
				// from the Intent.
				SharedPreferences demoPref = getSharedPreferences("Demo",MODE_PRIVATE);
				if (connectFlg.equals("0")) {
					demoFlg = demoPref.getString("DemoFlg_VSM", "0");
				} else if (connectFlg.equals("1")){
					demoFlg = demoPref.getString("DemoFlg_Direct_"+getIntent().getStringExtra("PRINTER_NAME"), "0");
				}
				Log.d(TAG, "  デモフラグ：" + demoFlg);

				// "0" sends the real command through remoteExecCmd and "1" uses the demo variant
				// with the same arguments.
				if(demoFlg.equals("0")){
					intRetCode = remoteCommon.remoteExecCmd(MODE, ip, act, setInfo);
				} else if (demoFlg.equals("1")){
					intRetCode = remoteCommon.remoteExecCmd_Demo(MODE, ip, act, setInfo);
					// A demo command over a direct connection is always reported as -12, which the
					// posted runnable then treats as a reset case.
					if(connectFlg.equals("1")){
						intRetCode = -12;
					}
				}

				Log.d(TAG, String.valueOf(MODE) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(MODE) + "_connectFlg(Str):" + connectFlg);

				// On a direct connection the message is always r_msg_66, whatever the result code.
				// Otherwise getRemoteMsg chooses it from the mode, the code and the numeric
				// connection flag.
				if(connectFlg.equals("1")){
					message = getString(R.string.r_msg_66);
				}else{
					message = remoteCommon.getRemoteMsg(MODE, intRetCode, Integer.parseInt(connectFlg));
				}
				// Any positive code counts as success and triggers a fresh remote panel request
				// before the outcome is shown.
				if(intRetCode > 0){

					// The same demo switch chooses the real or demo panel request.
					if(demoFlg.equals("0")){
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);	// リモートパネル情報取得要求
					} else if (demoFlg.equals("1")){
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum); // [Demo]リモートパネル情報取得要求
					}

					// Checked after the panel request: a "resultFlg" other than 1 replaces the
					// success message with r_msg_29.
					if(put.getInt("resultFlg", 0) != 1){
						message = getString(R.string.r_msg_29);
					}
				}
				// Outcome handling on the main thread. A code above 0 shows the toast, re-syncs
				// the screen and resets remote mode. Codes -10 to -13 reset remote mode and then
				// either offer a remote start or show a toast and set RESULT_OK. Any other code,
				// such as 0 or -5, only shows the toast.
				handler.post(new Runnable() {
					public void run() {
						if(message.length() > 0){
							Log.d(TAG, "message:" + message);
						}else{
							Log.d(TAG, "message:empty");
						}
						Log.d(TAG, String.valueOf(MODE) + "_ret:" + String.valueOf(intRetCode));
						// intRetCode is read here rather than copied into a local, so this
						// runnable sees whatever value the static holds when it runs.
						if(intRetCode > 0){
							if(message.length() > 0){
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							// putPreference runs before resetRemoteMode so the widgets are updated
							// from the just-refreshed device values.
							putPreference();
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
						}else if(intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13){
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							// Only -12 on connection flag "0" offers the remote start dialog; for
							// example, -12 on a direct connection instead shows r_msg_66 and sets
							// RESULT_OK.
							if(intRetCode == -12 && connectFlg.equals("0")){
								remoteStartDialogShow(message);
							}else{
								if(message.length() > 0){
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								// The result is set on the launching Intent, but the activity is
								// not finished here.
								setResult(RESULT_OK, getIntent());
							}
						}else{
							// Codes outside the success and reset ranges leave the widgets and
							// stored values unchanged.
							if(message.length() > 0){
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				// Posted after the outcome runnable, so the progress dialog closes only after the
				// toast or dialog has been started.
				handler.post(new Runnable() {
					public void run() {
						connectionDialog.dismiss();
					}
				});
			}
		})).start();

	}



	/**
	 * Offers to start remote mode with the message from getRemoteMsg. Yes runs setupInfo again
	 * with REMOTE_START and an empty setting, and that result goes through the same outcome
	 * branches. A success, for example, runs putPreference.
	 */
	private void remoteStartDialogShow(String message){
		Log.d(TAG, "remoteStartDialogShow Start");

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(message)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				// The original setting is not resent after the remote start; the user has to pick
				// it again.
				setupInfo(REMOTE_START, "");
			}
		})
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Searchキー, Backキーを無効に
				return (KeyEvent.KEYCODE_SEARCH == keyCode) || (KeyEvent.KEYCODE_BACK == keyCode);
			}
		});
		alertDialogBuilder.show();

	}

	/**
	 * Runs after a successful command. It first refreshes the summaries for the prefix. Then, for
	 * each list entry of that layout, it copies the device value into the default key, commits it,
	 * and sets it on the widget through listPreference_OnPreferenceChange. Calling that method
	 * rather than the change listener means no confirmation dialog and no new command.
	 */
	private void putPreference(){
		Log.d(TAG, "putPreference Start");

		ListPreference listPref;

		if(SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")){

			// Summaries come first, so removals in setPrefSummary_426 happen before the lookups
			// below, which then get null for removed entries and skip them.
			setPrefSummary_426();

			// The commit before setValue keeps the stored copy in step, so an immediate re-pick of
			// the same value is seen as unchanged.
			sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
			sp_edit.commit();
			try {
				// The assignment inside the test gives null when the key was removed; the catch
				// prints any RuntimeException and moves on to the next entry.
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("HeadTravel", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			// TopEdge and EndEdge are synced only on HI3; on IQ2 they were removed.
			if(SerialNum.substring(0, 3).equals("HI3")){
				sp_edit.putString("r_TopEdge_Key", pref_remote.getString("TopEdge", ""));
				sp_edit.commit();
				try {
					if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_TopEdge_Key")) != null) {
						listPreference_OnPreferenceChange(listPref, pref_remote.getString("TopEdge", ""));
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}

			if(SerialNum.substring(0, 3).equals("HI3")){
				sp_edit.putString("r_EndEdge_Key", pref_remote.getString("EndEdge", ""));
				sp_edit.commit();
				try {
					if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_EndEdge_Key")) != null) {
						listPreference_OnPreferenceChange(listPref, pref_remote.getString("EndEdge", ""));
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}

			// The same gate as onCreate and setPrefSummary_426; keys outside the gate are neither
			// copied nor set.
			if(int626Mode != 1){
				if((SerialNum.substring(0, 3).equals("HI3"))
						|| Integer.parseInt(remote_ver) >= 13){
					sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
					sp_edit.commit();
					try {
						if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key")) != null) {
							listPreference_OnPreferenceChange(listPref, pref_remote.getString("HeaderDump", ""));
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}

			if(int626Mode != 1){
				if((SerialNum.substring(0, 3).equals("HI3"))
						|| Integer.parseInt(remote_ver) >= 13){
					sp_edit.putString("r_MultiLayer_Key", pref_remote.getString("MultiLayer", ""));
					sp_edit.commit();
					try {
						if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_MultiLayer_Key")) != null) {
							listPreference_OnPreferenceChange(listPref, pref_remote.getString("MultiLayer", ""));
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}

			// WhiteMaintenance is synced for both HI3 and IQ2.
			sp_edit.putString("r_WhiteMaintenance_Key", pref_remote.getString("WhiteMaintenance", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_WhiteMaintenance_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("WhiteMaintenance", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		}else if(SerialNum.substring(0, 3).equals("ID6")){

			// ID6 sync: SideMargin is only copied, since it is a click entry with no list value;
			// the other five keys are also set on their widgets.
			setPrefSummary_1638UH();

			// No widget update follows because SideMargin is not a ListPreference.
			sp_edit.putString("r_SideMargin_Key",	pref_remote.getString("SideMargin", ""));
			sp_edit.commit();

			sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("HeadTravel", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			sp_edit.putString("r_ObliqueCheck_Key", 	pref_remote.getString("ObliqueCheck", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("ObliqueCheck", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			sp_edit.putString("r_SingleHead_Key", pref_remote.getString("SingleHead", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_SingleHead_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("SingleHead", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("HeaderDump", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_ExhaustFan_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("ExhaustFan", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		}else if(SerialNum.substring(0, 3).equals("IU6")){

			// IU6 sync: the ID6 set plus PaperOutPut, which is a list entry on this layout.
			setPrefSummary_1638UR();

			sp_edit.putString("r_SideMargin_Key",	pref_remote.getString("SideMargin", ""));
			sp_edit.commit();
			// PaperOutPut is copied and set like the other lists.
			sp_edit.putString("r_PaperOutPut_Key",	pref_remote.getString("PaperOutPut", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_PaperOutPut_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("PaperOutPut", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("HeadTravel", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			sp_edit.putString("r_ObliqueCheck_Key", 	pref_remote.getString("ObliqueCheck", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("ObliqueCheck", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			sp_edit.putString("r_SingleHead_Key", pref_remote.getString("SingleHead", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_SingleHead_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("SingleHead", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("HeaderDump", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_ExhaustFan_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("ExhaustFan", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

		}else{

			// Generic sync: HeadTravel, HeaderDump, CleaningMode, StickCheck and ObliqueCheck,
			// then the HQ1-only and IO1-only entries.
			setPrefSummary();

			sp_edit.putString("r_HeadTravel_Key", 	pref_remote.getString("HeadTravel", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("HeadTravel", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("HeaderDump", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			sp_edit.putString("r_CleaningMode_Key", pref_remote.getString("CleaningMode", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_CleaningMode_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("CleaningMode", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_StickCheck_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("StickCheck", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			sp_edit.putString("r_ObliqueCheck_Key", 	pref_remote.getString("ObliqueCheck", ""));
			sp_edit.commit();
			try {
				if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key")) != null) {
					listPreference_OnPreferenceChange(listPref, pref_remote.getString("ObliqueCheck", ""));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}

			// For HQ1 with an InkSet other than "6" or "8", setPrefSummary has already removed the
			// entry, so only the stored key is updated.
			if(SerialNum.substring(0, 3).equals("HQ1")){
				sp_edit.putString("r_WhiteMaintenance_Key", pref_remote.getString("WhiteMaintenance", ""));
				sp_edit.commit();
				try {
					if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_WhiteMaintenance_Key")) != null) {
						listPreference_OnPreferenceChange(listPref, pref_remote.getString("WhiteMaintenance", ""));
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}

			if(SerialNum.substring(0, 3).equals("IO1")){
				// Device key "AutoOff" again maps to "r_HeaterAutoOff_Key".
				sp_edit.putString("r_HeaterAutoOff_Key", pref_remote.getString("AutoOff", ""));
				sp_edit.commit();
				try {
					if((listPref = (ListPreference)getPreferenceScreen().findPreference("r_HeaterAutoOff_Key")) != null) {
						listPreference_OnPreferenceChange(listPref, pref_remote.getString("AutoOff", ""));
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Applies a value to a list widget without going through the change listener.
	 */
	private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue){
		Log.d(TAG, "listPreference_OnPreferenceChange Start");

		ListPreference listPref = (ListPreference)preference;
		// ListPreference.setValue stores the string in the default preferences and updates the
		// selection. For example, "2" selects the entry whose value is "2"; a value that matches
		// no entry is still stored.
		listPref.setValue(String.valueOf(newValue));

		// Callers ignore this return value.
		return true;
	}

	/**
	 * Handles replies from sub-activities. A RESULT_OK reply from the three summary-refreshing
	 * request codes re-runs the summary method for the prefix, and an OverWriteWait reply
	 * refreshes just that entry. Any other reply passes on -2 and finishes this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);

		String strValue;
		double dValue;
		// For example, the picker started for SideMargin with SIDE_MARGIN_W that returns RESULT_OK
		// re-runs setPrefSummary_1638UH on an ID6 device.
		if((requestCode == OVERWRITE_CNT_W || requestCode == START_FEED_W || requestCode == SIDE_MARGIN_W) && resultCode == RESULT_OK){

			// The same four-way prefix dispatch as onCreate and putPreference.
			if(SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")){
				setPrefSummary_426();
			}else if(SerialNum.substring(0, 3).equals("ID6")){
				setPrefSummary_1638UH();
			}else if(SerialNum.substring(0, 3).equals("IU6")){
				setPrefSummary_1638UR();
			}else{
				setPrefSummary();
			}

		}else if(requestCode == OVERWRITE_WAIT_W && resultCode == RESULT_OK){

			// Only this summary changes; the value comes from the device file, not from the
			// returned Intent.
			prefTemp = findPreference("r_OverWriteWait_Key");
			strValue = pref_remote.getString("OverWriteWait", "");
			// Tenths again: "30" shows as "3.0" followed by unit_7.
			dValue = Double.parseDouble(strValue) / (double)10;
			Formatter frmt = new Formatter();
			strValue = frmt.format("%.1f", dValue).toString();
			frmt.close();
			prefTemp.setSummary(strValue + getString(R.string.r_unit_7));

		}else{
			// Reached by replies with request code 0, and by non-OK replies to the codes above.
			// RESULT_CANCELED, for instance, does nothing here.
			switch (resultCode) {
			// -2 is propagated: this activity also returns -2 and closes, the same result the home
			// button sends, so a -2 raised deeper in the chain keeps closing screens. It cannot
			// clash with RESULT_OK, which is -1.
			case -2:
				setResult(-2, null);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Back returns RESULT_OK with an empty Intent and finishes. Every key, including Back, returns
	 * false, so the key is reported as not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");

		Intent intent = new Intent();

		switch(keyCode){
		// Other keys fall out of the switch with no action.
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		return false;
	}

	/**
	 * Header buttons: home returns -2 and finishes; update requests fresh panel data on a worker
	 * thread and then redraws from it.
	 */
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");

		int id = v.getId();
		switch (id) {
		// -2 is the same code onActivityResult passes on, so the screens that launched this one
		// get the same signal.
		case R.id.homeBtn:
			setResult(-2, null);
			finish();
			break;
		// Refresh path. The worker sends the panel request and then posts three runnables to the
		// main thread in order: a toast if "resultFlg" is not 1, onCreateUpdate to re-copy values
		// and summaries, and finally closing the progress dialog.
		case R.id.updateBtn:
			// The Handler is created on the main thread before the worker starts, for the same
			// reason as in setupInfo.
			handler = new Handler();
			final ConnectProgressDialog connectionDialog = new ConnectProgressDialog(AdvancedSettingActivity.this, getString(R.string.r_msg_0));
			connectionDialog.show();
			(new Thread(new Runnable() {

				@SuppressLint("WorldReadableFiles")
				public void run()
				{
					// The shared instance's fields are set, but the panel request below goes
					// through a new RemoteCommon each time.
					remoteCommon.mContext = getApplicationContext();
					remoteCommon.mSerial = SerialNum;

					//SharedPreferencesを取得する
					SharedPreferences pref = getSharedPreferences("connect",MODE_PRIVATE);
					// The connection flag picks the demo key in the same way as in setupInfo.
					String connectFlg = pref.getString("connectFlg", "");

					//デモモードフラグ取得
					String demoFlg = "0";
					SharedPreferences demoPref = getSharedPreferences("Demo",MODE_PRIVATE);
					if (connectFlg.equals("0")) {
						demoFlg = demoPref.getString("DemoFlg_VSM", "0");
					} else if (connectFlg.equals("1")){
						demoFlg = demoPref.getString("DemoFlg_Direct_"+getIntent().getStringExtra("PRINTER_NAME"), "0");
					}
					Log.d(TAG, "  デモフラグ：" + demoFlg);

					// Demo flag "0" sends the real panel request and "1" the demo one; any other
					// value sends nothing, but the posted steps still run.
					if(demoFlg.equals("0")){
						//リモートパネル情報取得要求
						new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demoFlg.equals("1")){
						//[Demo]リモートパネル情報取得要求
						new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					// Reads "resultFlg" on the main thread after the worker's request has
					// returned.
					handler.post(new Runnable() {
						public void run() {
							if(put.getInt("resultFlg", 0) != 1){
								Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
							}
						}
					});
					// Posted after the check above, so summaries are redrawn after any warning
					// toast has been queued.
					handler.post(new Runnable() {
						public void run() {
							onCreateUpdate();
						}
					});
					// Posted last, so the dialog stays up until the screen has been refreshed.
					handler.post(new Runnable() {
						public void run() {
							connectionDialog.dismiss();
						}
					});
				}
			})).start();
			break;
		}

	}

	/**
	 * After the framework teardown, walks the view tree from the preference_list root and drops
	 * drawables and text.
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();

		// The walk starts from the root found by preference_list, so only views under that root
		// are cleared.
		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * Viewを破棄します。
	 */
	public static final void cleanupView(View view) {
		// ImageButton is tested before ImageView because it is a subclass, and TextView also
		// covers Button. Each view loses its image, progress and thumb drawables, or text,
		// depending on its type.
		if (view instanceof ImageButton) {
			ImageButton btn = (ImageButton)view;
			btn.setImageDrawable(null);
		} else if (view instanceof ImageView) {
			ImageView imgview = (ImageView)view;
			imgview.setImageDrawable(null);
		} else if (view instanceof SeekBar) {
			SeekBar seekbar = (SeekBar)view;
			seekbar.setProgressDrawable(null);
			seekbar.setThumb(null);
		} else if (view instanceof TextView) {
			TextView txtview = (TextView)view;
			txtview.setText(null);
		}
		// Every visited view loses its background, whatever its type.
		view.setBackgroundDrawable(null);

		// Child views are cleared recursively, depth first, after the parent itself.
		if (view instanceof ViewGroup) {
			ViewGroup view_group = (ViewGroup)view;
			int nLoop = view_group.getChildCount();
			for (int i = 0; i < nLoop; i++) {
				cleanupView(view_group.getChildAt(i));
			}
		}
	}
}
