/*
 * Android settings screen for one printer's wait-heat value and fan mode, identified by the
 * SERIAL_NUM extra. onCreate copies WaitHeat and FanMode from the per-serial "_remote" preferences
 * file into the default shared preferences so the preference widgets can show them. Tapping
 * wait-heat opens DrumPickerActivity, and an OK result re-reads and redraws the values. A fan-mode
 * change asks for confirmation and then sends the command on a worker thread through RemoteCommon.
 * Results come back to the UI thread through handler, and the static ip, act, sp and intRetCode
 * fields are shared by every instance.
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
 * Serves as the click listener for both the home and update buttons, which onClick tells apart by
 * view id.
 */
public class WaitHeatActivity extends PreferenceActivity implements View.OnClickListener {

	private static final String TAG = "WaitHeatActivity";

	/**
	 * Mode passed to setupInfo when the user accepts the remote-start dialog that follows a -12
	 * result.
	 */
	static final int REMOTE_START = 1001;

	/**
	 * Used only as the request code for DrumPickerActivity. FAN_MODE_W, by contrast, is the mode
	 * handed to remoteExecCmd.
	 */
	static final int WAITHEAT_W = 2206;
	static final int FAN_MODE_W = 2341;

	Handler handler;

	/**
	 * One RemoteCommon shared by all instances. setupInfo sets mContext and mSerial on it before
	 * every command.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();

	/**
	 * Written by the worker thread and read later by the runnables it posts. A value above 0 means
	 * success, and -10 to -13 lead to resetRemoteMode.
	 */
	static int intRetCode = -1;
	static int imode;
	static String ip;
	static String act;
	/**
	 * Backing store of the preference widgets, keyed r_WaitHeat_Key and r_FanMode_Key. It is
	 * static, so a new instance replaces the one set by an earlier instance.
	 */
	static SharedPreferences sp;
	static SharedPreferences.Editor sp_edit;

	/* UI */

	Preference waitheat_preference;
	Preference fanmode_preference;

	// リモートモード対応
	private SharedPreferences put;
	/**
	 * Holds resultFlg after a remotePanelCall. Any value other than 1 makes the code show
	 * r_msg_29.
	 */
	String SerialNum;
	String remote_ver;
	/**
	 * Per-serial source of truth, holding RemoteVer, WaitHeat and FanMode. Summaries are always
	 * built from this file, not from sp.
	 */
	SharedPreferences pref_remote;

	@SuppressLint("WorldReadableFiles")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);

		// The shared layout has a button bar, but only home and update stay enabled on this
		// screen.
		setContentView(R.layout.preference_list);
		final ImageButton remotepanelBtn = (ImageButton) this.findViewById(R.id.remotepanelBtn);
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
		remotepanelBtn.setEnabled(false);
		final ImageButton alertBtn = (ImageButton) this.findViewById(R.id.alertBtn);
		alertBtn.setImageResource(R.xml.alert_btn);
		alertBtn.setEnabled(false);
		final ImageButton printerStatusBtn = (ImageButton) this.findViewById(R.id.printerStatusBtn);
		printerStatusBtn.setImageResource(R.xml.printer_status_btn);
		printerStatusBtn.setEnabled(false);
		final ImageButton partsInfoBtn = (ImageButton) this.findViewById(R.id.partsInfoBtn);
		partsInfoBtn.setImageResource(R.xml.parts_info_btn);
		partsInfoBtn.setEnabled(false);
		final ImageButton homeBtn = (ImageButton) this.findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		homeBtn.setOnClickListener(this);
		final Button updateBtn = (Button) this.findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);
		final TextView headerText = (TextView) this.findViewById(R.id.headerText);
		final TextView pankuzu = (TextView) this.findViewById(R.id.pankuzu);

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();
		put = getSharedPreferences("put", MODE_PRIVATE);

		Intent intent = getIntent();
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");

		pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);

		remote_ver = pref_remote.getString("RemoteVer", "");

		sp_edit.putString("r_WaitHeat_Key", pref_remote.getString("WaitHeat", ""));

		// RemoteVer must be a numeric string, because parseInt throws on the empty default.
		// Version 6 and above support fan mode, so only then is FanMode copied.
		if (Integer.parseInt(remote_ver) >= 6) {
			sp_edit.putString("r_FanMode_Key", pref_remote.getString("FanMode", ""));
		}

		// Committed before addPreferencesFromResource so that the widgets, once attached, load the
		// copied values.
		sp_edit.commit();

		SharedPreferences menu_pref = getSharedPreferences(SerialNum + "_menu", 0);

		// Menuタイトルを出力
		headerText.setText(R.string.r_WaitHeat);
		// A MyMenuFlag of 1 picks the r_Path_135 breadcrumb. Any other value, including the -1
		// default, picks r_Path_88.
		if (menu_pref.getInt("MyMenuFlag", -1) == 1) {
			pankuzu.setText(R.string.r_Path_135);
		} else {
			pankuzu.setText(R.string.r_Path_88);
		}
		addPreferencesFromResource(R.xml.waitheat);

		waitheat_preference = (Preference) getPreferenceScreen().findPreference("r_WaitHeat_Key");
		waitheat_preference.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		waitheat_preference.setEnabled(true);

		// ファンモード
		fanmode_preference = (ListPreference) getPreferenceScreen().findPreference("r_FanMode_Key");
		// Below version 6 the fan-mode widget stays disabled and gets no change listener, so it
		// can never send a command.
		if (Integer.parseInt(remote_ver) < 6) {
			fanmode_preference.setEnabled(false);
		} else {
			fanmode_preference
					.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			fanmode_preference.setEnabled(true);
		}

		// preferenceの初期設定
		setPrefSummary();

	}

	/**
	 * Rebuilds both summaries from pref_remote. The wait-heat value also decides whether fan mode
	 * may be enabled on version 6 and above.
	 */
	private void setPrefSummary() {
		Log.d(TAG, "setPrefSummary Start");

		String value = "";
		value = pref_remote.getString("WaitHeat", "");
		String temp_waitheat;
		boolean waitheat_flg;

		// For example, "0" shows r_WaitHeat_0 and disables fan mode, while "40" shows "40"
		// followed by r_unit_5 and enables it.
		if (value.equals("0")) { // "OFF"
			temp_waitheat = getString(R.string.r_WaitHeat_0);
			waitheat_flg = false;
		} else {
			temp_waitheat = value + getString(R.string.r_unit_5);
			waitheat_flg = true;
		}
		if (waitheat_preference != null) {
			waitheat_preference.setSummary(temp_waitheat);
		}

		//ファンモード
		if (fanmode_preference != null) {

			// 628以降
			if (Integer.parseInt(remote_ver) < 6) {
				fanmode_preference.setSummary(" ");
			} else {
				// 空冷しない設定の場合ファンモードはenableにしない
					if (waitheat_flg == false) {
						fanmode_preference.setEnabled(false);
					} else {
						fanmode_preference.setEnabled(true);
					}

				value = pref_remote.getString("FanMode", "");
				String temp_fanmode;
				if (value.equals("0")) { // "OFF"
					temp_fanmode = getString(R.string.r_FanMode_0);
				} else if (value.equals("1")) { // "ON"
					temp_fanmode = getString(R.string.r_FanMode_1);
				} else {
					// Any value other than "0" or "1", including an empty string, shows "-".
					temp_fanmode = "-"; // "Invalid holds"
				}

				fanmode_preference.setSummary(temp_fanmode);
			}
		}

	}

	/**
	 * Handles only r_WaitHeat_Key and always returns false. The new value arrives through
	 * onActivityResult, not through this listener.
	 */
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG, "onPreferenceChange Start");
			Class<?> pref;
			Intent intent = getIntent();
			if (preference.getKey().equals("r_WaitHeat_Key")) {

				pref = DrumPickerActivity.class;
				Intent numintent = new Intent(getApplicationContext(), pref);
				numintent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				numintent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				numintent.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
				numintent.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
				// Tells the picker to use the WaitHeat_628 variant for remote version 6 and above.
				if (Integer.parseInt(remote_ver) >= 6) {
					numintent.putExtra("Menu", "WaitHeat_628");
				} else {
					numintent.putExtra("Menu", "WaitHeat");
				}
				startActivityForResult(numintent, WAITHEAT_W);

				return false;
			} else {
				return false;
			}
		}
	};

	/**
	 * The summary is built from the value already stored in sp, not from newValue. For example,
	 * with "0" stored and "1" picked, the summary stays OFF and the confirmation dialog sends "1".
	 */
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d(TAG, "onPreferenceChange Start");
			Log.d(TAG, "変更(FanMode):" + newValue);
			Log.d(TAG, "　プリファレンス:" + sp.getString("r_FanMode_Key", ""));

			String value = sp.getString("r_FanMode_Key", "");

			String temp_fanmode;
			if (value.equals("0")) { // "OFF"
				temp_fanmode = getString(R.string.r_FanMode_0);
			} else if (value.equals("1")) { // "ON"
				temp_fanmode = getString(R.string.r_FanMode_1);
			} else {
				temp_fanmode = "-"; // "Invalid holds"
			}

			preference.setSummary(temp_fanmode);

			// 前回の設定を比較
			if (!(sp.getString("r_FanMode_Key", "").equals(String.valueOf(newValue)))) {
				updateDialogShow(FAN_MODE_W, String.valueOf(newValue));
			}

			// Returning false keeps the old value in sp. The widget is updated only by
			// putPreference after the device reports success.
			return false;
		}
	};

	/* アップデート確認ダイアログ表示 */
	private void updateDialogShow(final int mode, final String info) {

		Log.d(TAG, "updateDialogShow Start");

		// Yes runs setupInfo and No does nothing. Back and search keys are consumed, so the dialog
		// closes only through its buttons.
		AlertDialog dialog = new AlertDialog.Builder(WaitHeatActivity.this)
				.setTitle(R.string.r_Confirm).setMessage(R.string.r_UpdateConfirm)
				.setPositiveButton(R.string.yes, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setupInfo(mode, info);
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
							// 検索キーは無効としバックキーを掴んだだけ
							// ダイアログは閉じない。
							return true;
						} else {
							return false;
						}
					}
				}).show();
	}

	/* データセットアップ */
	private void setupInfo(final int mode, final String setInfo) {

		Log.d(TAG, "setupInfo Start");

		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + setInfo);

		// Wrapped in a one-element array because remoteExecCmd takes the info as an array.
		final String[] info = { setInfo };

		// アイコンアニメーションの設定;
		final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this,
				getString(R.string.r_msg_0));
		connectProgressDialog.show();

		// Created on the UI thread so that runnables posted from the worker run there.
		handler = new Handler();

		// leaving worker thread
		new Thread(new Runnable() {

			String message = "";

			@SuppressLint("WorldReadableFiles")
			@SuppressWarnings("deprecation")
			public void run() {

				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;

				// ローカル接続フラグ
				SharedPreferences pref_connect = getSharedPreferences("connect", MODE_PRIVATE);
				// A connectFlg of "0" reads DemoFlg_VSM. A value of "1" reads a per-printer
				// DemoFlg_Direct_ key. Any other value keeps demoFlg at "0".
				final String connectFlg = pref_connect.getString("connectFlg", "");
				// 通常モードかデモモードか
				String demoFlg = "0";
				SharedPreferences pref_demo = getSharedPreferences("Demo", MODE_PRIVATE);
				if (connectFlg.equals("0")) {
					demoFlg = pref_demo.getString("DemoFlg_VSM", "0");
				} else if (connectFlg.equals("1")) {
					Intent intent = getIntent();
					demoFlg = pref_demo.getString(
							"DemoFlg_Direct_" + intent.getStringExtra("PRINTER_NAME"), "0");
				}
				Log.d(TAG, "  デモフラグ：" + demoFlg);

				if (demoFlg.equals("0")) {
					// データをセットアップ
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);

				} else if (demoFlg.equals("1")) {
					// データをセットアップデモモード
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);

					// In demo mode over a direct connection, the result is forced to -12 whatever
					// the demo call returned.
					if (connectFlg.equals("1")) {
						intRetCode = -12;
					}
				}

				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

				// A direct connection always uses r_msg_66. Otherwise getRemoteMsg needs
				// connectFlg to parse as an integer.
				if (connectFlg.equals("1")) {
					message = getString(R.string.r_msg_66);
				} else {
					message = remoteCommon.getRemoteMsg(mode, intRetCode,
							Integer.parseInt(connectFlg));
				}

				// On success the panel data is fetched again. If the fetch leaves resultFlg other
				// than 1, r_msg_29 replaces the message.
				if (intRetCode > 0) {
					if (demoFlg.equals("0")) {
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demoFlg.equals("1")) {
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act,
								SerialNum);
					}
					int result = put.getInt("resultFlg", 0);
					if (result != 1) {
						message = getString(R.string.r_msg_29);
					}
				}

				// 表示用スレッド
				handler.post(new Runnable() {
					public void run() {

						if (message.length() > 0) {
							Log.d(TAG, "message:" + message);
						} else {
							Log.d(TAG, "message:" + "empty");
						}
						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));

						// On success the new values are redrawn through putPreference before
						// resetRemoteMode runs.
						if (intRetCode > 0) {
							if (message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
										.show();
							}

							putPreference();

							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
						} else if ((intRetCode == -10) || (intRetCode == -11)
								|| (intRetCode == -12) || (intRetCode == -13)) {
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

							// Only -12 with connectFlg "0" shows the remote-start dialog carrying
							// the message. Every other reset code shows a toast and sets
							// RESULT_OK.
							if ((intRetCode == -12) && (connectFlg.equals("0"))) {
								// リモートスタート実施確認ダイアログを出力
								remoteStartDialogShow(message);
							} else {
								if (message.length() > 0) {
									Toast.makeText(getApplicationContext(), message,
											Toast.LENGTH_SHORT).show();
								}
								setResult(RESULT_OK, getIntent());
							}
						} else {
							if (message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				});
				// Posted after the result runnable, so the handler's FIFO queue dismisses the
				// progress dialog only after the result is shown.
				handler.post(new Runnable() {
					public void run() {
						connectProgressDialog.dismiss();
					}
				});

			}
		}).start();
	}

	/* リモートモードスタートダイアログ表示 */
	private void remoteStartDialogShow(final String message) {

		Log.d(TAG, "remoteStartDialogShow Start");

		AlertDialog dialog = new AlertDialog.Builder(WaitHeatActivity.this)
				.setTitle(R.string.r_Confirm).setMessage(message)
				.setPositiveButton(R.string.yes, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Runs the remote-start command through the same setupInfo path, with an
						// empty info string.
						setupInfo(REMOTE_START, "");
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
							// 検索キーは無効としバックキーを掴んだだけ
							// ダイアログは閉じない。
							return true;
						} else {
							return false;
						}
					}
				}).show();
	}

	/* プリファレンス再表示 */
	private void putPreference() {
		// Redraws the summaries, then copies both values from pref_remote into sp, then pushes
		// FanMode into the list widget.
		Log.d(TAG, "putPreference Start");


		setPrefSummary();

		// 乾燥ヒータ温度
		sp_edit.putString("r_WaitHeat_Key", pref_remote.getString("WaitHeat", ""));
		sp_edit.commit();
		sp_edit.putString("r_FanMode_Key", pref_remote.getString("FanMode", ""));
		sp_edit.commit();
		try {
			// ファン動作
			ListPreference p = (ListPreference) getPreferenceScreen().findPreference(
					"r_FanMode_Key");
			if (p != null) {
				// Calls the private helper, not the registered listener. setValue stores the value
				// without running the change listener, so no confirmation dialog appears here.
				listPreference_OnPreferenceChange(p, pref_remote.getString("FanMode", ""));

			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue) {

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

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {

		Log.d(TAG, "onActivityResult Start");

		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);

		// Only the wait-heat picker result is handled, and only when the picker returned
		// RESULT_OK.
		switch (requestCode) {
			case WAITHEAT_W: {
				// NumberDrumPickerから戻ってきたケース
				if (resultCode == RESULT_OK) {
					Log.d(TAG, "onActivityResult 再表示(NumberDrumPicker)");
					putPreference();
				}

				break;
			}
			default: {
				return;
			}
		}
	}

	/**
	 * Back sets RESULT_OK and finishes. The method returns false for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.d(TAG, "onKeyDown Start");

		Intent intent = new Intent();
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {

				setResult(RESULT_OK, intent);
				this.finish();
				break;
			}
			default: {
				break;
			}
		}

		return false;
	}

	public void onClick(View v) {

		Log.d(TAG, "onClick Start");

		switch (v.getId()) {
			case R.id.updateBtn: {

				// The update button fetches the panel data again on a worker thread and then
				// redraws the values.
				handler = new Handler();

				// アイコンアニメーションの設定;
				final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this,
						getString(R.string.r_msg_0));
				connectProgressDialog.show();

				new Thread(new Runnable() {

					@SuppressLint("WorldReadableFiles")
					@SuppressWarnings("deprecation")
					public void run() {

						remoteCommon.mContext = getApplicationContext();
						remoteCommon.mSerial = SerialNum;

						// ローカル接続フラグ
						String connectFlg = "";
						SharedPreferences pref_connect = getSharedPreferences("connect",
								MODE_PRIVATE);
						connectFlg = pref_connect.getString("connectFlg", "");
						// 通常モードかデモモードか
						String demoFlg = "0";
						SharedPreferences pref_demo = getSharedPreferences("Demo", MODE_PRIVATE);
						if (connectFlg.equals("0")) {
							demoFlg = pref_demo.getString("DemoFlg_VSM", "0");
						} else if (connectFlg.equals("1")) {
							Intent intent = getIntent();
							demoFlg = pref_demo.getString(
									"DemoFlg_Direct_" + intent.getStringExtra("PRINTER_NAME"), "0");
						}
						Log.d(TAG, "  デモフラグ：" + demoFlg);

						if (demoFlg.equals("0")) {
							// Uses a fresh RemoteCommon rather than the shared static one, so
							// mContext and mSerial set above do not reach this call.
							new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act,
									SerialNum);
						} else if (demoFlg.equals("1")) {
							new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act,
									SerialNum);
						}

						// 表示用スレッド
						handler.post(new Runnable() {
							public void run() {
								// Runs before putPreference because the runnables are posted in
								// order. A failure toast can therefore appear even though the
								// redraw still happens.
								int result = put.getInt("resultFlg", 0);
								if (result != 1) {
									Toast.makeText(getApplicationContext(),
											getString(R.string.r_msg_29), Toast.LENGTH_SHORT)
											.show();
								}
							}
						});

						// 表示用スレッド
						handler.post(new Runnable() {
							public void run() {
								putPreference();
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
			case R.id.homeBtn: {

				// Returns -2 with no data to the caller.
				setResult(-2, null);
				this.finish();
				break;
			}
		}
	}

	protected void onDestroy() {

		Log.d(TAG, "onDestroy Start");

		super.onDestroy();

		// Runs after super.onDestroy and walks the tree from the preference_list root.
		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * Recursively clears images, progress drawables, thumbs, text and backgrounds, then descends
	 * into every child of a ViewGroup.
	 */
	public static final void cleanupView(View view) {

		if (view instanceof ImageButton) {
			((ImageButton) view).setImageDrawable(null);
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		} else if (view instanceof SeekBar) {
			((SeekBar) view).setProgressDrawable(null);
			((SeekBar) view).setThumb(null);
		} else if (view instanceof TextView) {
			((TextView) view).setText(null);
		}
		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup) {
			ViewGroup viewgroup = (ViewGroup) view;
			int count = viewgroup.getChildCount();

			for (int i = 0; i < count; i++) {
				cleanupView(viewgroup.getChildAt(i));
			}
		}
	}
}
