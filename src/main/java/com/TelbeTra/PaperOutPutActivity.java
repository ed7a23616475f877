/*
 * Presents a printer's paper output settings (output mode, page gap, ink dry time) as a preference
 * screen, and writes changes to the device through the shared RemoteCommon object. onCreate copies
 * the stored values from the per-serial "_remote" file into the default shared preferences before
 * it inflates the XML, so the list preferences open on those values. A list change goes through a
 * confirmation dialog to setupInfo, which runs the command on a worker thread and posts the result
 * back to the UI thread. After a write succeeds, or after the update button's panel call,
 * putPreference rereads the "_remote" values into the screen. The ink dry time is edited in
 * DrumPickerActivity, and its summary is refreshed in onActivityResult.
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

public class PaperOutPutActivity extends PreferenceActivity implements View.OnClickListener {

	private static final String TAG = "PaperOutPutActivity";

	// 書き込みコマンド(W)
	static final int PEROER_OUT_PUT_W = 2310;// 排紙モード
	/**
	 * These codes are passed as the mode argument of remoteExecCmd. INK_DRY_TIME_W is also the
	 * request code for DrumPickerActivity, and onActivityResult matches on it.
	 */
	static final int INK_DRY_TIME_W = 2311;// インク乾燥時間
	static final int PAGE_GAP_W = 2340;// ページ間隔

	/**
	 * setupInfo sends this mode with an empty value when the user confirms the remote start
	 * dialog.
	 */
	static final int REMOTE_START = 1001;// リモートスタート

	// 共通クラス
	static RemoteCommon remoteCommon = new RemoteCommon();

	/**
	 * These are assigned in onCreate. pagegap_preference is null when the inflated XML has no page
	 * gap entry.
	 */
	Preference paperoutput_preference;
	Preference pagegap_preference;

	/**
	 * The "put" file is read only for its "resultFlg" int. Any value other than 1 after a panel
	 * call leads to the write error toast.
	 */
	private SharedPreferences put;

	/**
	 * These are static, so all instances share them. onCreate reassigns them, and every later read
	 * and commit goes through the same editor.
	 */
	static SharedPreferences sp;
	static SharedPreferences.Editor sp_edit;
	/**
	 * The per-serial "_remote" file is the source of every value shown on the screen: PaperOutPut,
	 * PageGap, InkDryTime and RemoteVer.
	 */
	SharedPreferences pref_remote;
	String SerialNum;
	String remote_ver;

	/**
	 * Taken from the launching intent and passed unchanged to every RemoteCommon call.
	 */
	static String ip;
	static String act;

	/**
	 * Scratch reference that setPrefSummary and onActivityResult reuse for whichever preference
	 * they are updating.
	 */
	Preference prefTemp;
	/**
	 * Written on the worker thread in setupInfo and read in the runnable posted back to the UI
	 * thread. It keeps the last code between runs.
	 */
	static int intRetCode = -1;
	/**
	 * Recreated on the UI thread before each background task, so that posts from the worker thread
	 * run on the main looper.
	 */
	Handler handler;

	// 排紙モード・ページ間隔
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {

		// Handles both list preferences. The summary is built from the value already stored in sp,
		// not from newValue. The confirmation dialog opens only when newValue differs from the
		// stored value, so picking the current entry does nothing.
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d(TAG, "onPreferenceChange Start");

			// 排紙モード
			if (preference.getKey().equals("r_PaperOutPut_Key")) {
				Log.d(TAG, "変更(PaperOutPut):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_PaperOutPut_Key", ""));
				//AlertDialog表示
				String paperOutput_Value = sp.getString("r_PaperOutPut_Key", "");
				String SummaryStr="-";
				if (paperOutput_Value.equals("0")) {
					SummaryStr = getString(R.string.r_PaperOutPut_0);
				} else if (paperOutput_Value.equals("1")) {
					SummaryStr = getString(R.string.r_PaperOutPut_1);
				} else if (paperOutput_Value.equals("2")) {
					SummaryStr = getString(R.string.r_PaperOutPut_2);
				}
				preference.setSummary(SummaryStr);
				// Example: stored "0", user picks "2", so the dialog opens with mode 2310 and
				// value "2". If the user picks "0" again, no dialog opens.
				if(!sp.getString("r_PaperOutPut_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(PEROER_OUT_PUT_W,String.valueOf(newValue));
				}
			}
			// ページ間隔
			else if (preference.getKey().equals("r_PageGap_Key")) {
				Log.d(TAG, "変更(PageGap):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_PageGap_Key", ""));
				//AlertDialog表示
				String summar_Str ="-";
				String PageGap_Value = sp.getString("r_PageGap_Key", "");
				if (PageGap_Value.equals("0")) {
					summar_Str = getString(R.string.r_PageGap_0);
				} else if (PageGap_Value.equals("1")) {
					summar_Str = getString(R.string.r_PageGap_1);
				}
				preference.setSummary(summar_Str);
				if(!sp.getString("r_PageGap_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(PAGE_GAP_W,String.valueOf(newValue));
				}
			}
			// Returning false stops the framework from saving newValue. The list shows a new value
			// only after a successful write, when putPreference sets it.
			return false;
		}
	};
	// インク乾燥
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {

		// Starts DrumPickerActivity for the ink dry time. It forwards this activity's serial,
		// printer name, active code and IP extras, and adds "Menu"="InkDryTimer".
		@Override
		public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG, "onPreferenceClick Start");

			// インク乾燥時間
			Intent intent = getIntent();
			if (preference.getKey().equals("r_InkDryTimer_Key")) {
				Intent intent2 = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				intent2.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
				intent2.putExtra("Menu", "InkDryTimer");
				// The result comes back to onActivityResult under INK_DRY_TIME_W. Returning false
				// leaves the default click handling in place.
				startActivityForResult(intent2, INK_DRY_TIME_W);
				return false;
			}
			return false;
		}
	};

	/**
	 * The ImageButtons are given their images, and all but home are disabled. Then the intent
	 * extras and the per-serial preference files are loaded before the XML is inflated. SerialNum
	 * must be non-null and at least three characters long, or substring throws.
	 */
	@SuppressLint("WorldReadableFiles")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);

		// ImageButtonのファイル設定

		// リモートパネル画像
		ImageButton panel_Btn = (ImageButton) findViewById(R.id.remotepanelBtn);
		panel_Btn.setImageResource(R.xml.remotepanel_btn);
		panel_Btn.setEnabled(false);

		// アラート画像
		ImageButton alert_Btn = (ImageButton) findViewById(R.id.alertBtn);
		alert_Btn.setImageResource(R.xml.alert_btn);
		alert_Btn.setEnabled(false);

		// プリンタステータス画像
		ImageButton ps_Btn = (ImageButton) findViewById(R.id.printerStatusBtn);
		ps_Btn.setImageResource(R.xml.printer_status_btn);
		ps_Btn.setEnabled(false);

		// 部品情報画像
		ImageButton info_Btn = (ImageButton) findViewById(R.id.partsInfoBtn);
		info_Btn.setImageResource(R.xml.parts_info_btn);
		info_Btn.setEnabled(false);

		// ホーム画像
		ImageButton home_Btn = (ImageButton) findViewById(R.id.homeBtn);
		home_Btn.setImageResource(R.xml.home_btn);
		home_Btn.setOnClickListener(this);

		// アップデートボタン
		Button updateBtn = (Button) findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);

		// 画面の各要素
		TextView headerText = (TextView) findViewById(R.id.headerText);
		TextView pankuzu = (TextView) findViewById(R.id.pankuzu);

		// 共有プリファレンス
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// A single editor is kept so that putPreference can reuse it for later commits.
		sp_edit = sp.edit();

		put = getSharedPreferences("put", MODE_PRIVATE);

		// 基本情報
		Intent intent = getIntent();
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");

		// The file name is derived from the serial, for example serial "HH1xxxx" reads
		// "HH1xxxx_remote". RemoteVer must parse as an integer for the page gap code below.
		pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);
		remote_ver = pref_remote.getString("RemoteVer", "");

		SharedPreferences pref_menu = getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);

		//ヘッダー設定
		//HH1,HQ1,IO1,IU6の場合
		if (SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IU6")) {
			headerText.setText(R.string.r_PaperOutPut);
			// Both branches set the same header. MyMenuFlag 1 picks r_Path_132. Otherwise the
			// breadcrumb is r_Path_78 for the four listed prefixes and r_Path_32 for all others.
			if (pref_menu.getInt("MyMenuFlag", -1) == 1) {// マイメニューフラグ	1：マイメニュー表示
				pankuzu.setText(R.string.r_Path_132);
			} else {
				pankuzu.setText(R.string.r_Path_78);
			}
		} else {
			headerText.setText(R.string.r_PaperOutPut);
			if (pref_menu.getInt("MyMenuFlag", -1) == 1) {// マイメニューフラグ	1：マイメニュー表示
				pankuzu.setText(R.string.r_Path_132);
			} else {
				pankuzu.setText(R.string.r_Path_32);
			}
		}
		// 排紙モード
		sp_edit.putString("r_PaperOutPut_Key", pref_remote.getString("PaperOutPut", ""));
		// ページ間隔
		sp_edit.putString("r_PageGap_Key", pref_remote.getString("PageGap", ""));
		// This commit must run before addPreferencesFromResource. Inflated ListPreferences read
		// their saved values from the default preferences at that point, so a later commit would
		// not be picked up on first display.
		sp_edit.commit();
		// 機種によってメニュー変更
		if (SerialNum.substring(0, 3).equals("HL7")) {
			// The HL7 prefix loads a different preference XML. Every other serial uses the default
			// layout.
			addPreferencesFromResource(R.xml.paperoutputpref_1938tx);
		} else {
			addPreferencesFromResource(R.xml.paperoutputpref);
		}
		// 排紙モード選択
		paperoutput_preference = (ListPreference) getPreferenceScreen().findPreference("r_PaperOutPut_Key");
		// The cast assumes both XML layouts contain a ListPreference with this key. A missing
		// entry would cause a NullPointerException on this line.
		paperoutput_preference.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		paperoutput_preference.setEnabled(true);
		// インク乾燥時間
		Preference ink_preference = (Preference) getPreferenceScreen().findPreference("r_InkDryTimer_Key");
		if (ink_preference != null) {
			ink_preference.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			ink_preference.setEnabled(true);
		}
		// ページ間隔
		pagegap_preference = (ListPreference) getPreferenceScreen().findPreference("r_PageGap_Key");
		if (pagegap_preference != null) {
			// バージョンが６未満
			if (Integer.parseInt(remote_ver) < 6) {
				// With RemoteVer below 6, the page gap entry stays visible but disabled and gets
				// no change listener. For example, "5" disables it and "6" enables it.
				pagegap_preference.setEnabled(false);
			}
			// バージョン６以上
			else {
				pagegap_preference.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				pagegap_preference.setEnabled(true);
			}
		}
		// Fills the summaries and removes entries that do not apply to this model.
		setPrefSummary();
	}

	/**
	 * 各設定値の表示
	 */
	private void setPrefSummary() {
		// Sets each summary from the "_remote" file and removes preferences by serial prefix.
		// onCreate calls it, and putPreference calls it again after each write so the summaries
		// track the new values.
		Log.d(TAG, "setPrefSummary Start");
		// Stays empty when the output mode preference is absent. In that case the page gap logic
		// below treats the mode as not "1".
		String paper_output = "";
		// 排紙モード
		prefTemp = findPreference("r_PaperOutPut_Key");
		if (prefTemp != null) {
			paper_output = pref_remote.getString("PaperOutPut", "");
			Log.d(TAG, "  排紙モード：" + paper_output);
			String SummaryStr = "-";
			if (paper_output.equals("0")) {
				SummaryStr = getString(R.string.r_PaperOutPut_0);
			} else if (paper_output.equals("1")) {
				SummaryStr = getString(R.string.r_PaperOutPut_1);
			} else if (paper_output.equals("2")) {
				SummaryStr = getString(R.string.r_PaperOutPut_2);
			}
			prefTemp.setSummary(SummaryStr);
		}
		// インク乾燥時間
		prefTemp = findPreference("r_InkDryTimer_Key");
		// IU6の場合
		if (SerialNum.substring(0, 3).equals("IU6")) {
			// IU6 serials lose the ink dry time entry. The catch only logs and prints the stack
			// trace.
			try {
				if (prefTemp != null) {
					getPreferenceScreen().removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		// IU6以外の場合
		else {
			if (prefTemp != null) {
				String InkDryTime = pref_remote.getString("InkDryTime", "");
				// The stored value is a count that is split into quotient and remainder by 60. For
				// example, "150" gives "2" + r_unit_12 + "30" + r_unit_7. The value must parse as
				// an integer.
				InkDryTime = String.valueOf(Integer.parseInt(InkDryTime) / 60) + getString(R.string.r_unit_12) + String.valueOf(Integer.parseInt(InkDryTime) % 60) + getString(R.string.r_unit_7);
				Log.d(TAG, "  インク乾燥時間(setSummary):" + InkDryTime);
				prefTemp.setSummary(InkDryTime);
			}
		}
		// ページ間隔
		prefTemp = findPreference("r_PageGap_Key");
		// HH1,HQ1,IO1以外の場合
		if (!SerialNum.substring(0, 3).equals("HH1") && !SerialNum.substring(0, 3).equals("HQ1") && !SerialNum.substring(0, 3).equals("IO1")) {
			// Page gap is kept only for the HH1, HQ1 and IO1 prefixes. It is removed for all other
			// serials, including IU6.
			try {
				if (prefTemp != null) {
					getPreferenceScreen().removePreference(prefTemp);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		// HH1,HQ1,IO1の場合
		else {
			// page_gap is read only when the entry stays, that is, for the three prefixes kept by
			// the check above.
			String page_gap = pref_remote.getString("PageGap", "");
			if (prefTemp != null) {
				// バージョンが６未満
				if (Integer.parseInt(remote_ver) < 6) {
					prefTemp.setSummary(" ");
				}
				// バージョン６以上
				else {
					// 排紙モードが"1"でない場合はグレーアウト
					// ページ間隔
					if (paper_output.equals("1")) {
						// The entry is enabled only while the stored output mode is "1". For
						// example, mode "0" greys out the page gap, and the page gap summary still
						// shows its value.
						prefTemp.setEnabled(true);
					} else {
						prefTemp.setEnabled(false);
					}
					String SummaryStr = "-";
					if (page_gap.equals("0")) {
						SummaryStr = getString(R.string.r_PageGap_0);
					} else if (page_gap.equals("1")) {
						SummaryStr = getString(R.string.r_PageGap_1);
					} 
					prefTemp.setSummary(SummaryStr);
				}
			}
		}
	}


	/**
	 * 更新時のダイアログの表示
	 */
	private void updateDialogShow(final int mode, final String setStr) {
		// Asks for confirmation before a write. Only "yes" calls setupInfo with the chosen mode
		// and value. "No" just closes the dialog.
		Log.d(TAG, "updateDialogShow Start");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.r_Confirm).setMessage(R.string.r_UpdateConfirm).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setupInfo(mode,setStr);
			}
		}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the search and back keys, so the dialog can be closed
				// only with one of its buttons.
				return KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode;
			}
		}).show();
	}

	/**
	 * VSMへのセット処理
	 */
	private void setupInfo(final int mode, final String setInfo) {
		// Runs the remote command on a worker thread behind a progress dialog. Both the mode and
		// the demo flag decide which RemoteCommon call is made. Two runnables are posted in order:
		// the first handles the result, the second dismisses the dialog. Must be called on the UI
		// thread because the Handler is created here.
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + setInfo);

		// The value is wrapped as a one-element array, which is the form remoteExecCmd and
		// remoteExecCmd_Demo take.
		final String[] info = { setInfo };
		final ConnectProgressDialog dialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		dialog.show();
		handler = new Handler();
		new Thread(new Runnable() {

			// Filled on the worker thread and read by the posted runnable, which runs after this
			// run method has assigned it.
			String message = "";

			@SuppressLint("WorldReadableFiles")
			public void run() {
				// 共通クラスに値をセット
				remoteCommon.mContext = getApplicationContext();
				// remoteCommon is static, so these assignments affect every user of the shared
				// instance.
				remoteCommon.mSerial = SerialNum;
				// 接続フラグ

				SharedPreferences pref_connect = getSharedPreferences("connect", MODE_PRIVATE);
				// connectFlg "0" and "1" choose which demo key is read. Any other value leaves
				// demoFlg at "0". Later, parseInt runs on connectFlg unless it is "1", so it must
				// be numeric.
				final String connectFlg = pref_connect.getString("connectFlg", "");

				// デモフラグの取得
				String demoFlg = "0";// 0:動作モード 1:デモモード
				SharedPreferences pref_demo = getSharedPreferences("Demo", MODE_PRIVATE);
				// VSM
				if (connectFlg.equals("0")) {
					// Under "0" the demo key is global. Under "1" it is per printer, built from
					// the PRINTER_NAME extra.
					demoFlg = pref_demo.getString("DemoFlg_VSM", "0");
				}
				// ＡＤＲＭ
				else if (connectFlg.equals("1")) {
					Intent p_intent = getIntent();
					demoFlg = pref_demo.getString("DemoFlg_Direct_" + p_intent.getStringExtra("PRINTER_NAME"), "0");
				}
				Log.d(TAG, "  デモフラグ：" + demoFlg);

				// デモフラグに応じてコマンド実行
				if (demoFlg.equals("0")) {
					// If demoFlg is neither "0" nor "1", no command runs and intRetCode keeps its
					// value from the previous run.
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
				} else if (demoFlg.equals("1")) {
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
					// ＡＤＲＭ接続
					if (connectFlg.equals("1")) {
						// In demo mode with connectFlg "1", the demo result is replaced by -12.
						// The UI handler then treats it as a -12 result that does not open the
						// remote start dialog.
						intRetCode = -12;
					}
				}
				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				// リモートメッセージ
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);
				// Under connectFlg "1" the message is always r_msg_66, whatever the return code.
				// Otherwise RemoteCommon maps the mode and code to a message.
				if (connectFlg.equals("1")) {
					message = getString(R.string.r_msg_66);// アンマッチエラー表示
				} else {
					// Only when intRetCode is positive, after the panel call: a resultFlg other
					// than 1 in the "put" file replaces the message with the write error text.
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}
				// 成功の場合
				if (intRetCode > 0) {
					// リモートパネルコール
					if (demoFlg.equals("0")) {
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demoFlg.equals("1")) {
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					if (put.getInt("resultFlg", 0) != 1) {
						message = getString(R.string.r_msg_29);// 書き込みエラー表示
					}
				}
				// Positive codes refresh the screen through putPreference and then reset remote
				// mode. Codes -10 to -13 reset remote mode. A -12 with connectFlg "0" opens the
				// remote start prompt. Other negative codes only show the message.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (message.length() > 0) {
							Log.d(TAG, "message:" + message);
						} else {
							Log.d(TAG, "message:empty");
						}
						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
						if (intRetCode > 0) {
							// 1文字以上の時は表示
							if (message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							putPreference();
							// ＶＳＭのリモートモードを解除
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
						} else if (intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13) {
							// ＶＳＭのリモートモードを解除
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							// VSMリモートモード中の場合
							if (intRetCode == -12 && connectFlg.equals("0")) {
								// リモートスタートのダイアログを表示
								remoteStartDialogShow(message);
							} else {
								if (message.length() > 0) {
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								// The calling activity receives RESULT_OK with the original intent
								// once this screen finishes.
								setResult(RESULT_OK, getIntent());
							}
						} else {
							// 1文字以上の時は表示
							if (message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				// Posted after the result runnable on the same handler, so the dialog closes only
				// after the result has been handled.
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				});
			}
		}).start();
	}

	// リモートスタートのダイアログを表示
	private void remoteStartDialogShow(String message) {
		// Shows the message for a -12 result. Choosing yes runs setupInfo with REMOTE_START and an
		// empty value. Back and search are consumed, as in updateDialogShow.
		Log.d(TAG, "remoteStartDialogShow Start");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.r_Confirm).setMessage(message).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// リモートスタートの実行
				setupInfo(REMOTE_START, "");
			}
		}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode;
			}
		}).show();
	}

	/**
	 * 各設定値をプリファレンスにセット
	 */
	@SuppressWarnings("deprecation")
	private void putPreference() {
		// Refreshes the summaries, then copies the stored output mode and page gap into the
		// default preferences. It then sets each ListPreference's value directly, which does not
		// trigger the change listener or its confirmation dialog. Each step's RuntimeException is
		// caught and printed.
		Log.d(TAG, "putPreference Start");
		// 排紙モード
		setPrefSummary();
		sp_edit.putString("r_PaperOutPut_Key", pref_remote.getString("PaperOutPut", ""));
		sp_edit.commit();
		try {
			ListPreference paperOutPut_Pref = (ListPreference) getPreferenceScreen().findPreference("r_PaperOutPut_Key");
			if (paperOutPut_Pref != null) {
				// The null check keeps a missing entry from reaching the cast in
				// listPreference_OnPreferenceChange.
				listPreference_OnPreferenceChange(paperOutPut_Pref, pref_remote.getString("PaperOutPut", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// ページ間隔
		sp_edit.putString("r_PageGap_Key", pref_remote.getString("PageGap", ""));
		sp_edit.commit();
		try {
			ListPreference pageGap_Pref = (ListPreference) getPreferenceScreen().findPreference("r_PageGap_Key");
			if (pageGap_Pref != null) {
				listPreference_OnPreferenceChange(pageGap_Pref, pref_remote.getString("PageGap", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ListPreferenceに値をセット
	 */
	private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue) {
		// Logs and then casts preference to ListPreference, so callers must pass a non-null
		// ListPreference. Always returns true.
		Log.d(TAG, "listPreference_OnPreferenceChange Start");
		Log.d(TAG, "  newValue -> " + newValue);
		if (preference == null) {
			Log.d(TAG, "  preference is null");
		} else {
			Log.d(TAG, "  preference -> " + preference.toString());
		}
		((ListPreference) preference).setValue(String.valueOf(newValue));
		return true;
	}

	/**
	 * Only RESULT_OK for the ink dry time request changes anything. It recomputes the summary from
	 * the "_remote" file with the same minutes-and-seconds split used in setPrefSummary.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);
		if (requestCode == INK_DRY_TIME_W) {
			if (RESULT_OK == resultCode) {
				// インク乾燥時間の表示
				prefTemp = findPreference("r_InkDryTimer_Key");
				if (prefTemp != null) {
					String InkDryTime = pref_remote.getString("InkDryTime", "");
					InkDryTime = String.valueOf(Integer.parseInt(InkDryTime) / 60) + getString(R.string.r_unit_12) + String.valueOf(Integer.parseInt(InkDryTime) % 60) + getString(R.string.r_unit_7);
					Log.d(TAG, "  インク乾燥時間(onActivityResult):" + InkDryTime);
					prefTemp.setSummary(InkDryTime);
				}
			}
		}
	}

	/**
	 * Back sets RESULT_OK with an empty intent and finishes. This method returns false for every
	 * key, including back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");
		Intent data_intent = new Intent();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, data_intent);
			finish();
		}
		return false;
	}

	/**
	 * Home returns result code -2 with no data. Update runs the panel call on a worker thread and
	 * then posts three runnables in order: the write error check, putPreference, and the dialog
	 * dismissal.
	 */
	@Override
	public void onClick(View view) {
		Log.d(TAG, "onClick Start");
		// 押下ボタンを判別
		switch (view.getId()) {

		// ホーム画面に遷移
		case R.id.homeBtn:
			setResult(-2, null);
			finish();
			break;
		case R.id.updateBtn:
			handler = new Handler();
			final ConnectProgressDialog dialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
			dialog.show();
			new Thread(new Runnable() {
				@SuppressLint("WorldReadableFiles")
				public void run() {
					// 共通クラスに値をセット
					remoteCommon.mContext = getApplicationContext();
					remoteCommon.mSerial = SerialNum;

					// 接続フラグ
					SharedPreferences pref_connect = getSharedPreferences("connect", MODE_PRIVATE);
					final String connectFlg = pref_connect.getString("connectFlg", "");

					// デモフラグの取得
					String demoFlg = "0";// 0:動作モード 1:デモモード
					SharedPreferences pref_demo = getSharedPreferences("Demo", MODE_PRIVATE);
					// VSM
					if (connectFlg.equals("0")) {
						demoFlg = pref_demo.getString("DemoFlg_VSM", "0");
					}
					// ＡＤＲＭ
					else if (connectFlg.equals("1")) {
						Intent p_intent = getIntent();
						demoFlg = pref_demo.getString("DemoFlg_Direct_" + p_intent.getStringExtra("PRINTER_NAME"), "0");
					}
					Log.d(TAG, "  デモフラグ：" + demoFlg);

					// リモートパネルコール
					if (demoFlg.equals("0")) {
						// A new RemoteCommon is made for each update, so the static shared
						// instance is not used on this path.
						RemoteCommon rc1 = new RemoteCommon();
						rc1.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demoFlg.equals("1")) {
						RemoteCommon rc1 = new RemoteCommon();
						rc1.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					// This check runs after the panel call has returned, because the worker thread
					// posts it only when that call is done.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (put.getInt("resultFlg", 0) != 1) {
								Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();// 書き込みエラー表示
							}
						}
					});
					handler.post(new Runnable() {
						@Override
						public void run() {
							putPreference();
						}
					});
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					});
				}
			}).start();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();
		// Clears drawables and text in the whole view tree under R.id.preference_list.
		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * Walks the view tree depth-first, clearing images, SeekBar drawables and TextView text
	 * (Buttons included) plus every background. The view must not be null.
	 */
	public static final void cleanupView(View view) {
		// ImageButton is checked before ImageView because it is a subclass. Either way, the image
		// drawable is set to null.
		if (view instanceof android.widget.ImageButton) {
			ImageButton imageButton = (ImageButton) view;
			imageButton.setImageDrawable(null);
		} else if (view instanceof android.widget.ImageView) {
			ImageView imageView = (ImageView) view;
			imageView.setImageDrawable(null);
		} else if (view instanceof android.widget.SeekBar) {
			SeekBar seekBar = (SeekBar) view;
			seekBar.setProgressDrawable(null);
			seekBar.setThumb(null);
		} else if (view instanceof TextView) {
			TextView mTextView = (TextView) view;
			mTextView.setText(null);
		}

		view.setBackgroundDrawable(null);

		// Recursion stops at leaf views. childCount is read once before the loop.
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			int childCount = g.getChildCount();
			for (int i = 0; i < childCount; i++)
				cleanupView(g.getChildAt(i));
		}

	}
}
