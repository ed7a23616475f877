/*
 * Shows a preference screen for paper adjustment on a remote printer, which is identified by the
 * serial number, IP and code passed in the launching intent. onCreate seeds the default
 * SharedPreferences with fixed list values, loads the layout and wires the listeners. A list
 * change or a click on the fine-pattern item opens a yes/no dialog that leads to setupInfo.
 * setupInfo runs the remote command on a worker thread and posts the outcome back to the UI thread
 * through a Handler. The default-setting and fine-setting items start child activities for a
 * result, and the static fields ip, act, sp_edit and intRetCode carry state between these steps
 * and the worker.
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
import com.SoldeTec.GetTftpFileSample;
import com.PeldaVio.RemoteCommon;

public class PaperAdjustActivity extends PreferenceActivity implements View.OnClickListener {

	private static final String TAG = "PaperAdjustActivity";

	static GetTftpFileSample mGetTftpFileSample;
	static RemoteCommon remoteCommon = new RemoteCommon();

	/**
	 * Written by the worker thread in setupInfo and read by the posted UI runnable. A positive
	 * value means success, -10 to -13 trigger a remote-mode reset, and any other value is handled
	 * as a connection failure.
	 */
	static int intRetCode = -1;

	/**
	 * ip and act are filled in onCreate from the RemoteIP and ACTIVE_CODE extras and passed to
	 * every remote call.
	 */
	static String ip;
	static String act;
	static String[] info;
	String SerialNum;

	/**
	 * A single editor is reused for every write, so each group of puts here is followed by commit.
	 */
	static SharedPreferences sp;
	static SharedPreferences.Editor sp_edit;
	static SharedPreferences pref_remote;
	/**
	 * Read only for resultFlg after a successful remote call; any value other than 1 replaces the
	 * user message with r_msg_29.
	 */
	private SharedPreferences put;

	/**
	 * Created in setupInfo, which runs on the UI thread, so the worker can post its results back
	 * to that thread.
	 */
	Handler handler;

	Preference prefTemp;

	/**
	 * These codes are passed as mode to the remote calls and to getRemoteMsg;
	 * DEFAULT_ADJUST_SETTING and FINE_ADJUST_SETTING also serve as request codes for
	 * startActivityForResult.
	 */
	static final int REMOTE_START = 1001;
	static final int DEFAULT_ADJUST_PATTERN = 2400;
	static final int DEFAULT_ADJUST_SETTING = 2401;
	static final int CONFIRM_ADJUST = 2402;
	static final int FINE_ADJUST_PATTERN = 2403;
	static final int FINE_ADJUST_SETTING = 2404;

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);

		// Buttonセット
		Button updateBtn = (Button) this.findViewById(R.id.updateBtn);
		// On this screen the update button is hidden and the four panel buttons are disabled, so
		// home is the only active button.
		updateBtn.setVisibility(View.GONE);

		ImageButton remotepanelBtn = (ImageButton) this.findViewById(R.id.remotepanelBtn);
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
		remotepanelBtn.setEnabled(false);

		ImageButton alertBtn = (ImageButton) this.findViewById(R.id.alertBtn);
		alertBtn.setImageResource(R.xml.alert_btn);
		alertBtn.setEnabled(false);

		ImageButton printerStatusBtn = (ImageButton) this.findViewById(R.id.printerStatusBtn);
		printerStatusBtn.setImageResource(R.xml.printer_status_btn);
		printerStatusBtn.setEnabled(false);

		ImageButton partsInfoBtn = (ImageButton) this.findViewById(R.id.partsInfoBtn);
		partsInfoBtn.setImageResource(R.xml.parts_info_btn);
		partsInfoBtn.setEnabled(false);

		ImageButton homeBtn = (ImageButton) this.findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		homeBtn.setOnClickListener(this);

		// 見出しの変更
		TextView txHeader = (TextView) findViewById(R.id.headerText);
		TextView txRoute = (TextView) findViewById(R.id.pankuzu);
		Intent intent = getIntent();
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");
		// The preference file names combine the serial number with a suffix, so each printer has
		// its own remote and menu settings.
		pref_remote = getSharedPreferences(SerialNum + "_remote", 0);
		SharedPreferences menuPref = getSharedPreferences(SerialNum + "_menu", 0);

		// The header and breadcrumb depend on the first three characters of the serial, so
		// SerialNum must be non-null and at least three characters long. MyMenuFlag equal to 1
		// selects the alternate breadcrumb; a missing flag reads as -1.
		if (SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3")
				|| SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1")
				|| SerialNum.substring(0, 3).equals("IQ2")) {
			txHeader.setText(R.string.r_PF_Adjust);
			if (menuPref.getInt("MyMenuFlag", -1) == 1) {
				txRoute.setText(R.string.r_Path_117);
			} else {
				txRoute.setText(R.string.r_Path_96);
			}
		} else {
			txHeader.setText(R.string.r_PaperAdjust);
			if (menuPref.getInt("MyMenuFlag", -1) == 1) {
				txRoute.setText(R.string.r_Path_175);
			} else {
				txRoute.setText(R.string.r_Path_58);
			}

		}

		put = getSharedPreferences("put", android.content.Context.MODE_PRIVATE);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// These values are written before addPreferencesFromResource so the lists show them. The
		// pattern and confirm keys are reset to "250" on every open, while the setting value is
		// seeded with "250" only when empty, which keeps a previously confirmed value.
		sp_edit = sp.edit();

		// 常に250
		sp_edit.putString("r_DefaultAdjust_Pattern_Key", "250");

		// 長さセット
		if (sp.getString("w_DefaultSetAdjust_Value", "").length() == 0) {
			sp_edit.putString("w_DefaultSetAdjust_Value", "250");
		}

		// 常に250
		sp_edit.putString("r_ConfirmAdjust_Key", "250");

		sp_edit.commit();

		// 詳細調整値の初期化
		sp_edit.putString("r_FineAdjust_Setting_0_Key", "");
		// Both fine-setting keys are cleared on every open, and again after each child activity
		// returns.
		sp_edit.putString("r_FineAdjust_Setting_1_Key", "");
		sp_edit.commit();

		// HI3 serials use a different layout. Each layout must define all five keys looked up
		// below, or findPreference returns null and the listener setup fails.
		if (SerialNum.substring(0, 3).equals("HI3")) {
			addPreferencesFromResource(R.xml.paperadjust_426);
		} else {
			addPreferencesFromResource(R.xml.paperadjust);
		}

		ListPreference listpref_default_adjust_pattern = (ListPreference) getPreferenceScreen().findPreference(
				"r_DefaultAdjust_Pattern_Key");
		// List changes are not stored directly: the listener returns false and hands the value to
		// a confirmation dialog.
		listpref_default_adjust_pattern.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		listpref_default_adjust_pattern.setEnabled(true);

		Preference prefpref_default_adjust_setting = getPreferenceScreen().findPreference(
				"r_DefaultAdjust_Setting_Key");
		// Setting items respond to clicks, not value changes, because they either open another
		// screen or send a command with no value.
		prefpref_default_adjust_setting.setOnPreferenceClickListener(setupPreference_OnPreferenceClickListener);
		prefpref_default_adjust_setting.setEnabled(true);

		ListPreference listpref_confirm_adjust = (ListPreference) getPreferenceScreen().findPreference(
				"r_ConfirmAdjust_Key");
		listpref_confirm_adjust.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		listpref_confirm_adjust.setEnabled(true);

		Preference prefernce_fine_adjust_pattern = getPreferenceScreen().findPreference("r_FineAdjust_Pattern_Key");
		prefernce_fine_adjust_pattern.setOnPreferenceClickListener(setupPreference_OnPreferenceClickListener);
		prefernce_fine_adjust_pattern.setEnabled(true);

		Preference prefernce_fine_adjust_setting = getPreferenceScreen().findPreference("r_FineAdjust_Setting_Key");
		prefernce_fine_adjust_setting.setOnPreferenceClickListener(setupPreference_OnPreferenceClickListener);
		prefernce_fine_adjust_setting.setEnabled(true);

	}

	// 戻るキーで結果を返して終了する
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");

		// Back returns RESULT_OK with an empty intent and finishes. The method returns false for
		// every key, including back.
		Intent intent = new Intent();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK, intent);
			finish();

			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);

		// 詳細調整値の初期化
		sp_edit.putString("r_FineAdjust_Setting_0_Key", "");
		sp_edit.putString("r_FineAdjust_Setting_1_Key", "");
		sp_edit.commit();

		switch (resultCode) {
		// A child that returns -2 makes this screen finish with -2 as well, matching the home
		// button here.
		case -2:
			setResult(-2, null);
			finish();
			break;
		default:
			break;
		}
	}

	// イベント処理
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");

		int id = v.getId();

		if (id == R.id.homeBtn) {
			// Home reports -2 to the caller instead of RESULT_OK.
			setResult(-2, null);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();

		// Releases drawables from the layout root once the activity is gone.
		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * Walks the tree depth first and clears image, progress, thumb and background drawables.
	 * ImageButton is tested before ImageView because it is a subclass. The view passed in must be
	 * non-null, because setBackgroundDrawable is called on it unconditionally.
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
		}

		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			// The child count is read once before the loop starts.
			for (int i = 0, size = viewGroup.getChildCount(); i < size; ++i) {
				cleanupView(viewGroup.getChildAt(i));
			}
		}

	}

	// List内の項目を押した際に表示させるダイアログ
	private void updateDialogShow(final int mode, final String info) {

		Log.d(TAG, "updateDialogShow Start");

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		String strMessage;

		// Only the fine-pattern mode gets its own message. Yes forwards the same mode and info to
		// setupInfo, No does nothing, and back and search are consumed, so only a button can close
		// the dialog.
		if (mode == FINE_ADJUST_PATTERN) {
			strMessage = getString(R.string.r_msg_58);
		} else {
			strMessage = getString(R.string.r_UpdateConfirm);
		}

		alertDialogBuilder.setTitle(R.string.r_Confirm).setMessage(strMessage)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						setupInfo(mode, info);
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
						if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
							return true;
						}
						return false;
					}
				}).show();
	}

	// Remoteに情報を送信する
	private void setupInfo(final int mode, final String setInfo) {

		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + setInfo);

		String strAdjustValue = setInfo;

		// A non-empty value must be an integer string and is sent scaled by ten, so a list value
		// of "250" goes out as "2500". Empty info, as used by fine pattern and remote start, is
		// sent unchanged.
		if (setInfo.length() > 0) {
			int tempIntAdjustValue = 10 * Integer.parseInt(setInfo);
			strAdjustValue = String.valueOf(tempIntAdjustValue);
			Log.d(TAG, "  strAdjustValue:" + strAdjustValue);
		}

		// This local array hides the static info field and is the payload for remoteExecCmd.
		final String[] info = { strAdjustValue };

		final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, this
				.getString(R.string.r_msg_0));

		// Shown on the UI thread before the worker starts. It is dismissed by the second runnable
		// posted below.
		connectProgressDialog.show();

		handler = new Handler();
		new Thread(new Runnable() {
			String message = "";

			@SuppressLint("WorldReadableFiles")
			public void run() {
				// remoteCommon is static and shared, so its context and serial are set again
				// before each call.
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;

				// 通信モード
				SharedPreferences connect = getSharedPreferences("connect", android.content.Context.MODE_PRIVATE);
				// connectFlg "0" selects the VSM demo flag and "1" selects a per-printer direct
				// demo flag. Any other value leaves the demo flag at "0".
				String connectFlg = connect.getString("connectFlg", "");

				// デモモード
				String strDemoFlg = "0";
				SharedPreferences Demo = getSharedPreferences("Demo", android.content.Context.MODE_PRIVATE);
				if (connectFlg.equals("0")) {
					// VSM
					strDemoFlg = Demo.getString("DemoFlg_VSM", "0");
				} else if (connectFlg.equals("1")) {
					// Direct
					Intent intent = getIntent();
					String serial = intent.getStringExtra("PRINTER_NAME");
					strDemoFlg = Demo.getString("DemoFlg_Direct_" + serial, "0");
				}
				Log.d(TAG, "  デモフラグ：" + strDemoFlg);

				// "0" runs the real command and "1" runs the demo command. With any other flag no
				// command runs, and intRetCode keeps its previous value.
				if (strDemoFlg.equals("0")) {
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
				} else if (strDemoFlg.equals("1")) {
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
					// In demo mode over a direct connection the result is forced to -12, which
					// leads to the remote-mode reset path below.
					if (connectFlg.equals("1")) {//DIRECT接続の場合、リモートスタートの判断をスキップする。
						intRetCode = -12;
					}
				}

				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

				// Direct connections always use r_msg_66. VSM connections ask remoteCommon for a
				// message based on mode and return code, which requires connectFlg to parse as an
				// integer.
				if (connectFlg.equals("1")) {
					// Direct接続のメッセージ
					message = getString(R.string.r_msg_66);
				} else {
					// VSM接続のメッセージ
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}

				// リモートOK時のみ通信を行う。
				if (intRetCode > 0) {
					// The remote panel call happens only after a positive result, real or demo
					// according to the same flag.
					if (strDemoFlg.equals("0")) {
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (strDemoFlg.equals("1")) {
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					int resultFlg = put.getInt("resultFlg", 0);
					if (resultFlg != 1) {
						message = getString(R.string.r_msg_29);
					}
				}

				// The message is copied into a final local so the posted runnable can read it.
				final String message2 = message;

				handler.post(new Runnable() {
					public void run() {
						final String message3 = message2;
						if (message3.length() > 0) {
							Log.d(TAG, "message:" + message3);
						} else {
							Log.d(TAG, "message:empty");
						}

						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));

						// On success the message is toasted, the value is stored through
						// putPreference and remote mode is reset. For -10 to -13 remote mode is
						// reset first. A -12 over VSM then asks the user to start remote mode, and
						// every other case toasts and sets RESULT_OK without finishing. Any other
						// code only toasts.
						if (intRetCode > 0) {
							// 正常終了時
							if (message3.length() > 0) {
								Toast.makeText(getApplicationContext(), message3, Toast.LENGTH_SHORT).show();
							}
							putPreference(mode, setInfo);
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
						} else if (intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13) {
							// リモートモード関連
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

							if (intRetCode == -12) {

								// Only VSM connections offer the remote-start dialog; direct ones
								// end quietly with RESULT_OK.
								if (connectFlg.equals("0")) {
									// ダイアログを表示する。
									remoteStartDialogShow(message3);
								} else {
									// 処理を終了する。
									if (message3.length() > 0) {
										Toast.makeText(getApplicationContext(), message3, Toast.LENGTH_SHORT).show();
									}
									setResult(RESULT_OK, getIntent());
								}
							} else {
								// 処理を終了する。
								if (message3.length() > 0) {
									Toast.makeText(getApplicationContext(), message3, Toast.LENGTH_SHORT).show();
								}
								setResult(RESULT_OK, getIntent());

							}

						} else {
							// 接続失敗時
							if (message3.length() > 0) {
								Toast.makeText(getApplicationContext(), message3, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				// Both runnables are posted to the same handler and run in posting order, so the
				// progress dialog closes after the result has been handled.
				handler.post(new Runnable() {
					public void run() {
						// プログレス中止
						connectProgressDialog.dismiss();
					}
				});
			}

		}).start();
	}

	/**
	 * Yes reruns setupInfo with REMOTE_START and empty info, through the same worker flow.
	 * putPreference stores nothing for that mode.
	 */
	private void remoteStartDialogShow(final String msg) {
		Log.d(TAG, "remoteStartDialogShow Start");
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.r_Confirm).setMessage(msg).setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						setupInfo(REMOTE_START, "");
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
					return true;
				}
				return false;
			}
		}).show();
	}

	// 確定成功時のputPreference
	private void putPreference(int mode, String info) {

		Log.d(TAG, "putPreference Start");
		Log.d(TAG, "  mode:" + String.valueOf(mode));
		Log.d(TAG, "  info:" + info);

		// Only the default-pattern and confirm modes write anything. Default pattern stores the
		// unscaled value, for example "250" rather than "2500", in w_DefaultSetAdjust_Value. Both
		// modes then reset their list key to "250" and sync the visible ListPreference.
		if (mode == DEFAULT_ADJUST_PATTERN) {

			sp_edit.putString("w_DefaultSetAdjust_Value", info);

			// 無条件で「250」に設定
			sp_edit.putString("r_DefaultAdjust_Pattern_Key", "250");
			sp_edit.commit();
			listPreference_OnPreferenceChange(mode, "250");

		} else if (mode == CONFIRM_ADJUST) {

			// 無条件で「250」に設定
			sp_edit.putString("r_ConfirmAdjust_Key", "250");
			sp_edit.commit();
			listPreference_OnPreferenceChange(mode, "250");

		}

	}

	// 画面上の見た目表示を変更させる
	private boolean listPreference_OnPreferenceChange(int mode, Object newValue) {

		Log.d(TAG, "listPreference_OnPreferenceChange Start");

		// Modes other than default pattern and confirm leave lp null, so the call changes nothing;
		// it always returns true.
		ListPreference lp = null;

		// リストプリファレンスの値変更
		if (mode == DEFAULT_ADJUST_PATTERN) {
			lp = (ListPreference) getPreferenceScreen().findPreference("r_DefaultAdjust_Pattern_Key");
		}
		if (mode == CONFIRM_ADJUST) {
			lp = (ListPreference) getPreferenceScreen().findPreference("r_ConfirmAdjust_Key");
		}
		if (lp != null) {
			lp.setValue(String.valueOf(newValue));
		}
		return true;
	}

	// リストの項目のOnPreferenceChangeListener
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {

		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d(TAG, "onPreferenceChange Start");

			// The key decides the mode. Both keys open the same dialog with the newly chosen value
			// as text.
			if (preference.getKey().equals("r_DefaultAdjust_Pattern_Key")) {
				updateDialogShow(DEFAULT_ADJUST_PATTERN, String.valueOf(newValue));
			}
			if (preference.getKey().equals("r_ConfirmAdjust_Key")) {
				updateDialogShow(CONFIRM_ADJUST, String.valueOf(newValue));
			}

			// Returning false keeps the old value on screen; after a success putPreference writes
			// "250" back anyway.
			return false;

		}
	};

	// 項目クリックイベントリスナー
	private Preference.OnPreferenceClickListener setupPreference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {

		public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG, "onPreferenceClick Start");

			// The four extras received by this activity are forwarded unchanged to whichever child
			// screen is opened.
			Intent preIntent = getIntent();

			if (preference.getKey().equals("r_DefaultAdjust_Setting_Key")) {

				Intent intent = new Intent(getApplicationContext(), DefaultAdjustSettingActivity.class);
				intent.putExtra("SERIAL_NUM", preIntent.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", preIntent.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", preIntent.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", preIntent.getStringExtra("RemoteIP"));
				startActivityForResult(intent, DEFAULT_ADJUST_SETTING);
			}

			if (preference.getKey().equals("r_FineAdjust_Pattern_Key")) {
				// Fine pattern sends its command through the dialog with no value.
				updateDialogShow(FINE_ADJUST_PATTERN, "");
			}

			if (preference.getKey().equals("r_FineAdjust_Setting_Key")) {
				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", preIntent.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", preIntent.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", preIntent.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", preIntent.getStringExtra("RemoteIP"));
				// Only this launch adds the Menu extra; the default-setting launch does not.
				intent.putExtra("Menu", "FineAdjustSetting");
				startActivityForResult(intent, FINE_ADJUST_SETTING);
			}

			// Returns true for every key, including keys not matched above.
			return true;
		}

	};
}
