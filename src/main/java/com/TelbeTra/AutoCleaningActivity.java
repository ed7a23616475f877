/*
 * Shows and edits the auto-cleaning settings of one remote printer, identified by the serial
 * number, IP address and activation code passed in the launching intent. Cached values from the
 * per-serial "_remote" preferences file are copied into the default shared preferences so the
 * preference widgets display them. Waiting and drawing times open a picker activity for a result.
 * The draw-before and power-on cleaning lists ask for confirmation, then send a remote command on
 * a worker thread through the shared RemoteCommon and reload the panel values. Results are posted
 * back to the UI thread through handler; the reload button refetches values the same way.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
 * Listens for clicks on the home and reload buttons of the shared layout, while the preference
 * rows use the two listener fields further down.
 */
public class AutoCleaningActivity extends PreferenceActivity implements View.OnClickListener{

	/**
	 * REMOTE_START, DRAW_BEFORE_W and POWER_ON_W are passed as the command mode to setupInfo;
	 * WAIT_TIME_W and DRAW_TIME_W serve as request codes for the picker activity.
	 */
	static final int REMOTE_START = 1001;// リモート復帰
	static final int WAIT_TIME_W = 2312;// 設定値示値[待機時間]
	static final int DRAW_TIME_W = 2313;// 設定値示値[描画時間]
	static final int DRAW_BEFORE_W = 2314;// 設定値示値[描画前クリーニング]
	static final int POWER_ON_W = 2344;// 設定値示値[パワーオンクリーニング]

	private static final String TAG = "AutoCleaningActivity";

	/**
	 * Default preferences that back the r_*_Key widgets; they are static, so every instance and
	 * the worker threads share them.
	 */
	static SharedPreferences sp;
	static SharedPreferences.Editor sp_edit;

	/**
	 * Per-serial "<serial>_remote" file holding the printer's current values; this class only
	 * reads it, for summaries and for refreshing the widgets.
	 */
	SharedPreferences pref_remote;

	// IPアドレス
	static String ip;
	// アクティベーションコード
	static String act;

	/**
	 * Read for "resultFlg"; after a panel reload, any value other than 1 shows the r_msg_29 toast.
	 */
	private SharedPreferences put;

	String SerialNum;
	String simpleFlg = "";

	/**
	 * Scratch reference reused by setPrefSummary for each key it looks up.
	 */
	Preference prefTemp;

	static RemoteCommon remoteCommon = new RemoteCommon();

	/**
	 * Written by the worker thread and read by the runnable it posts; positive means success, -10
	 * to -13 mean the exchange was stopped, and anything else is a failure.
	 */
	static int intRetCode = -1;// returnコード

	/**
	 * Recreated on the UI thread before each worker starts, so the no-argument Handler binds to
	 * the main looper and its posts run there.
	 */
	Handler handler;

	@SuppressLint("WorldReadableFiles")
	public void onCreate(Bundle savedInstanceState) {

		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);

		// ★リモート(パネル)ボタンを画像に設定
		ImageButton imagebtn = (ImageButton) findViewById(R.id.remotepanelBtn);
		imagebtn.setImageResource(R.xml.remotepanel_btn);
		imagebtn.setEnabled(false);

		// ★アラートボタンを画像に設定
		ImageButton imagebtn2 = (ImageButton) findViewById(R.id.alertBtn);
		imagebtn2.setImageResource(R.xml.alert_btn);
		imagebtn2.setEnabled(false);

		// ★プリンタステータスボタンを画像に設定
		ImageButton imagebtn3 = (ImageButton) findViewById(R.id.printerStatusBtn);
		imagebtn3.setImageResource(R.xml.printer_status_btn);
		imagebtn3.setEnabled(false);

		// ★部品交換ボタンを画像に設定
		ImageButton imagebtn4 = (ImageButton) findViewById(R.id.partsInfoBtn);
		imagebtn4.setImageResource(R.xml.parts_info_btn);
		imagebtn4.setEnabled(false);

		// ★Homeボタンを画像に設定
		ImageButton imagebtn5 = (ImageButton) findViewById(R.id.homeBtn);
		imagebtn5.setImageResource(R.xml.home_btn);
		imagebtn5.setOnClickListener(this);

		// ★再読込みボタン
		Button updatebtn = (Button) findViewById(R.id.updateBtn);
		updatebtn.setOnClickListener(this);

		// ★[パンクズ]文字
		TextView path_txt = (TextView) findViewById(R.id.headerText);
		TextView path_txt2 = (TextView) findViewById(R.id.pankuzu);
		path_txt.setTextSize(20.0f);

		// The single editor obtained here is reused later by putPreference.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();

		put = getSharedPreferences("put", Context.MODE_PRIVATE);

		Intent m = getIntent();
		// シリアル
		SerialNum = m.getStringExtra("SERIAL_NUM");
		// IPアドレス
		ip = m.getStringExtra("RemoteIP");
		// アクティベーションコード
		act = m.getStringExtra("ACTIVE_CODE");

		// Needs a non-null SerialNum of at least three characters, because the model checks below
		// call substring(0, 3).
		pref_remote = getSharedPreferences(SerialNum + "_remote",
				Context.MODE_PRIVATE);

		SharedPreferences preferences = getSharedPreferences(SerialNum + "_menu", 0);

		// The header text is the same in every branch; only the breadcrumb changes, chosen by the
		// first three serial characters and by whether MyMenuFlag in "<serial>_menu" is 1.
		if (SerialNum.substring(0, 3).equals("HH1")
				|| SerialNum.substring(0, 3).equals("HI3")
				|| SerialNum.substring(0, 3).equals("HQ1")
				|| SerialNum.substring(0, 3).equals("IO1")
				|| SerialNum.substring(0, 3).equals("IQ2")) {

			path_txt.setText(R.string.r_AutoCleaning);
			if (preferences.getInt("MyMenuFlag", -1) == 1) {//お気に入り
				path_txt2.setText(R.string.r_Path_129);
			} else {
				path_txt2.setText(R.string.r_Path_81);//初期メニューの場合
			}

		} else if (SerialNum.substring(0, 3).equals("IK7")) {

			path_txt.setText(R.string.r_AutoCleaning);
			if (preferences.getInt("MyMenuFlag", -1) == 1) {//お気に入り
				path_txt2.setText(R.string.r_Path_129);
			} else {
				path_txt2.setText(R.string.r_Path_222);//初期メニューの場合
			}

		} else {

			path_txt.setText(R.string.r_AutoCleaning);
			if (preferences.getInt("MyMenuFlag", -1) == 1) {//お気に入り
				path_txt2.setText(R.string.r_Path_129);
			} else {
				path_txt2.setText(R.string.r_Path_35);//初期メニューの場合
			}

		}

		simpleFlg = pref_remote.getString("simpleFlg", "");

		// 待機時間
		sp_edit.putString("r_WaitTime_Key",
				pref_remote.getString("WaitTime", ""));
		// 描画時間
		sp_edit.putString("r_DrawTime_Key", pref_remote.getString("DrawTime", ""));
		// 描画前クリーニング
		sp_edit.putString("r_DrawBefore_Key",
				pref_remote.getString("DrawBefore", ""));

		// IO1系の場合のみ
		if (SerialNum.substring(0, 3).equals("IO1")) {
			// パワーオンクリーニング
			sp_edit.putString("r_PowerOn_Key",
					pref_remote.getString("PowerOn", ""));
		}

		// The values are committed before the XML is inflated, so the inflated preferences pick
		// them up as their persisted values; a missing remote value is stored as an empty string.
		sp_edit.commit();

		// Keys can be looked up with findPreference only after this inflation.
		addPreferencesFromResource(R.xml.autocleaningepref);

		// r_WaitTime_Key (待機時間)
		Preference prefWaitTime_Key = (Preference) getPreferenceScreen()
				.findPreference("r_WaitTime_Key");
		// Waiting and drawing times are plain rows that open a picker when clicked; they are not
		// edited in place.
		prefWaitTime_Key.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		prefWaitTime_Key.setEnabled(true);
		// r_DrawTime_Key (描画時間)
		Preference prefDrawTime_Key = (Preference) getPreferenceScreen()
				.findPreference("r_DrawTime_Key");
		prefDrawTime_Key.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		prefDrawTime_Key.setEnabled(true);
		// r_DrawBefore_Key (描画前クリーニング)
		ListPreference prefDrawBefore_Key = (ListPreference) getPreferenceScreen()
				.findPreference("r_DrawBefore_Key");
		// Its change listener always returns false, so a choice is not stored directly; the widget
		// changes only after the remote command succeeds and putPreference sets it.
		prefDrawBefore_Key.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		prefDrawBefore_Key.setEnabled(true);

		// IO1系の場合のみ
		if (SerialNum.substring(0, 3).equals("IO1")) {
			// r_PowerOn_Key (パワーオンクリーニング)
			ListPreference prefPowerOn_Key = (ListPreference) getPreferenceScreen()
					.findPreference("r_PowerOn_Key");
			prefPowerOn_Key.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			prefPowerOn_Key.setEnabled(true);

		} else {
			// パワーオンクリーニングの設定を削除
			getPreferenceScreen().removePreference(
					findPreference("r_PowerOn_Key"));
		}

		// Runs after the power-on row may have been removed, so for non-IO1 models its lookup in
		// setPrefSummary finds null and is skipped.
		setPrefSummary();

	}

	/**
	 * プリファレンスのサマリ設定ルーチン
	 *
	 */
	private void setPrefSummary() {

		// A time of "0" shows the r_unit_0 text; any other value, "30" for example, shows "30"
		// followed by the r_unit_5 suffix, and an empty value shows the suffix alone.
		Log.d(TAG, "setPrefSummary Start");

		// 待機時間
		prefTemp = findPreference("r_WaitTime_Key");
		if (prefTemp != null) {
			String value = pref_remote.getString("WaitTime", "");
			if (value.equals("0")) {
				prefTemp.setSummary(getString(R.string.r_unit_0));
			} else {
				prefTemp.setSummary(value + getString(R.string.r_unit_5));
			}
		}
		// 描画時間
		prefTemp = findPreference("r_DrawTime_Key");
		if (prefTemp != null) {
			String value = pref_remote
					.getString("DrawTime", "");
			if (value.equals("0")) {
				prefTemp.setSummary(getString(R.string.r_unit_0));
			} else {
				prefTemp.setSummary(value + getString(R.string.r_unit_5));
			}
		}
		// 描画前クリーニング
		prefTemp = findPreference("r_DrawBefore_Key");
		if (prefTemp != null) {
			String value = pref_remote
					.getString("DrawBefore", "");
			// Only "0" and "1" set a summary; any other value leaves the summary as it was.
			if (value.equals("0")) {
				prefTemp.setSummary(getString(R.string.r_AutoCleaning_0));
			} else if (value.equals("1")) {
				prefTemp.setSummary(getString(R.string.r_AutoCleaning_1));
			}
		}

		// インクセットを取得
		String inkset = pref_remote.getString("InkSet", "");

		// パワーオンクリーニング
		prefTemp = findPreference("r_PowerOn_Key");
		if (prefTemp != null) {
			String value = pref_remote
					.getString("PowerOn", "");
			if (value.equals("0")) {
				prefTemp.setSummary(getString(R.string.r_PowerOn_0));
			} else if (value.equals("1")) {
				prefTemp.setSummary(getString(R.string.r_PowerOn_1));
			}

			// IO1系はインクセット=1の場合のみ有効
			if (SerialNum.substring(0, 3).equals("IO1")
					&& !inkset.equals("1")) {

				prefTemp.setEnabled(false);

			} else {

				prefTemp.setEnabled(true);

			}

		}

	}

	/**
	 * SharedPreferencesの内容を更新するか確認するポップアップを表示する
	 *
	 * @param mode
	 *            更新内容を指定
	 * @param setInfo
	 *            更新内容
	 */
	private void updateDialogShow(final int mode, final String setInfo) {

		// Yes runs setupInfo with the mode and value; No does nothing, so the list keeps its old
		// value because the change listener rejected the change.
		Log.d(TAG, "updateDialogShow Start");

		new AlertDialog.Builder(AutoCleaningActivity.this).setTitle(R.string.r_Confirm)
				.setMessage(R.string.r_UpdateConfirm).setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setupInfo(mode, setInfo);
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consuming the back and search keys keeps them from cancelling the dialog,
				// leaving the two buttons to answer it.
				if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
					return true;
				}
				return false;
			}
		}).show();

	}

	/**
	 * SharedPreferencesの内容を更新するルーチン
	 *
	 * @param mode
	 *            更新内容を指定
	 * @param setInfo
	 *            更新内容
	 */
	private void setupInfo(final int mode, final String setInfo) {

		Log.d(TAG, "setupInfo Start");

		// The single value is wrapped in an array because remoteExecCmd takes its arguments as an
		// array.
		String[] s = {setInfo};
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + setInfo);

		// ダイアログ
		final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(
				this, getString(R.string.r_msg_0));
		// Shown before the worker starts and dismissed by the last runnable the worker posts.
		connectProgressDialog.show();

		handler = new Handler();
		Thread thread = new Thread(new Runnable() {

			String message = "";

			@SuppressLint("WorldReadableFiles")
			@Override
			public void run() {

				// The context and serial are set on the shared static RemoteCommon before each
				// command, since every call below uses that instance.
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;

				SharedPreferences pref_con = getSharedPreferences(
						"connect", Context.MODE_PRIVATE);
				String connectFlg = pref_con.getString(
						"connectFlg", "");

				String demoFlg = "0";
				SharedPreferences demo_pref = getSharedPreferences(
						"Demo", Context.MODE_PRIVATE);

				// With connectFlg "0", demo mode comes from DemoFlg_VSM; with "1", it comes from
				// the per-printer key DemoFlg_Direct_<printer name>; any other value keeps demoFlg
				// at "0".
				if (connectFlg.equals("0")) {

					demoFlg = demo_pref.getString("DemoFlg_VSM",
							"0");

				} else if (connectFlg.equals("1")) {

					Intent m = getIntent();

					String printerName = m
							.getStringExtra("PRINTER_NAME");
					demoFlg = demo_pref.getString("DemoFlg_Direct_"
							+ printerName, "0");

				}

				Log.d(TAG, "  デモフラグ：" + demoFlg);

				// リモートコマンドを実行
				if (demoFlg.equals("0")) {

					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, s);

				} else if (demoFlg.equals("1")) {

					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act,
							s);
					if (connectFlg.equals("1")) {

						// In demo mode over a direct connection, the demo result is replaced by
						// -12, which takes the "stopped" path below.
						intRetCode = -12;

					}

				}

				Log.d(TAG, String.valueOf(mode) + "_retCode:"
						+ String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):"
						+ connectFlg);

				// A direct connection always gets r_msg_66; otherwise connectFlg must parse as an
				// integer, or parseInt throws NumberFormatException on this thread.
				if (connectFlg.equals("1")) {

					message = getString(R.string.r_msg_66);

				} else {

					message = remoteCommon.getRemoteMsg(mode, intRetCode,
							Integer.parseInt(connectFlg));

				}

				// On success the panel values are read back again, and if resultFlg in put is not
				// 1, the message becomes r_msg_29.
				if (intRetCode > 0) {

					// リモートコマンド実行に成功した場合
					if (demoFlg.equals("0")) {

						remoteCommon.remotePanelCall(getApplicationContext(),
								ip, act, SerialNum);

					} else if (demoFlg.equals("1")) {

						remoteCommon.remotePanelCall_Demo(
								getApplicationContext(), ip, act, SerialNum);

					}

					if (put.getInt("resultFlg", 0) != 1) {

						message = getString(R.string.r_msg_29);

					}

				}

				// Toasts, dialogs and widget updates must run on the main thread, so the outcome
				// is handled in a posted runnable.
				handler.post(new Runnable() {
					@Override
					public void run() {

						if (message.length() > 0) {

							Log.d(TAG, "message:" + message);

						} else {

							Log.d(TAG, "message:empty");

						}
						Log.d(TAG, String.valueOf(mode) + "_ret:"
								+ String.valueOf(intRetCode));

						// 結果を表示する
						if (intRetCode > 0) {

							// 通信に成功した場合

							if (message.length() > 0) {

								// メッセージ表示
								Toast.makeText(getApplicationContext(), message,
										Toast.LENGTH_SHORT).show();

							}

							// SharedPreferencesを更新する
							putPreference();

							// リモート状態を復帰させる
							remoteCommon.resetRemoteMode(
									getApplicationContext(), intRetCode);

						} else if (intRetCode == -10
								|| intRetCode == -11
								|| intRetCode == -12
								|| intRetCode == -13) {

							// 通信を中止した場合

							// リモート状態を復帰させる
							remoteCommon.resetRemoteMode(
									getApplicationContext(), intRetCode);

							// Only -12 on connectFlg "0" asks whether to start remote mode,
							// showing message; for example, demo over a direct connection yields
							// -12 with connectFlg "1", so it toasts r_msg_66 and sets RESULT_OK
							// instead.
							if (intRetCode == -12
									&& connectFlg
									.equals("0")) {

								// ダイレクト接続に接続されている場合、リモートをONにするか確認
								remoteStartDialogShow(message);

							} else {

								if (message.length() > 0) {

									// メッセージ表示
									Toast.makeText(getApplicationContext(), message,
											Toast.LENGTH_SHORT).show();

								}

								// リモートコマンドを発行したことを伝える
								setResult(RESULT_OK, getIntent());

							}

						} else {

							// 通信に失敗した場合

							if (message.length() > 0) {

								// メッセージ表示
								Toast.makeText(getApplicationContext(), message,
										Toast.LENGTH_SHORT).show();

							}

						}

					}
				});

				// Posts run in the order queued, so the result above is handled before the
				// progress dialog closes.
				handler.post(new Runnable() {
					@Override
					public void run() {

						connectProgressDialog.dismiss();

					}
				});

			}

		});
		thread.start();

	}

	/**
	 * リモートをONにするか確認する
	 *
	 * @param messageStr
	 *            確認内容
	 */
	private void remoteStartDialogShow(final String messageStr) {

		// Yes reruns setupInfo with REMOTE_START and an empty value, which repeats the whole
		// worker flow including this result handling.
		Log.d(TAG, "remoteStartDialogShow Start");

		new AlertDialog.Builder(AutoCleaningActivity.this)
				.setTitle(R.string.r_Confirm).setMessage(messageStr)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								setupInfo(REMOTE_START, "");
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {

							}
						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
										KeyEvent event) {
						if (KeyEvent.KEYCODE_SEARCH == keyCode
								|| KeyEvent.KEYCODE_BACK == keyCode) {
							return true;
						}
						return false;
					}
				}).show();

	}

	/**
	 * SharedPreferencesを更新する
	 *
	 */
	private void putPreference() {

		// Summaries are refreshed first, then each list is set from pref_remote, so the screen
		// matches the values just read back.
		Log.d(TAG, "putPreference Start");

		// 最新の情報で設定値の画面を更新する
		setPrefSummary();

		ListPreference listPref;

		// 描画前クリーニング
		sp_edit.putString("r_DrawBefore_Key",
				pref_remote.getString("DrawBefore", ""));
		sp_edit.commit();
		try {
			listPref = (ListPreference) getPreferenceScreen().findPreference(
					"r_DrawBefore_Key");
			// setValue on the ListPreference does not call the change listener, so setting the
			// value here does not reopen the confirmation dialog.
			if (listPref != null)
				listPreference_OnPreferenceChange(listPref, pref_remote.getString("DrawBefore", ""));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		// パワーオンクリーニング
		sp_edit.putString("r_PowerOn_Key",
				pref_remote.getString("PowerOn", ""));
		sp_edit.commit();
		try {
			listPref = (ListPreference) getPreferenceScreen().findPreference(
					"r_PowerOn_Key");
			if (listPref != null) {
				listPreference_OnPreferenceChange(listPref, pref_remote.getString("PowerOn", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}

	/**
	 * PreferenceClick外部処理プログラム
	 */
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference Preference) {

			Log.d(TAG, "onPreferenceClick Start");

			// The listener always returns false, whichever key was clicked.
			boolean exefalg = false;

			Intent m = getIntent();
			Intent intent;

			// 待機時間
			if (Preference.getKey().equals("r_WaitTime_Key")) {

				// The launch extras are forwarded unchanged, and "Menu" names the same pref_remote
				// key that setPrefSummary reads for this row.
				intent = new Intent(getApplicationContext(),
						DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM",
						m.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME",
						m.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE",
						m.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP",
						m.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "WaitTime");
				startActivityForResult(intent, WAIT_TIME_W);

			}

			// 描画時間
			if (Preference.getKey().equals("r_DrawTime_Key")) {

				intent = new Intent(getApplicationContext(),
						DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM",
						m.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME",
						m.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE",
						m.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP",
						m.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "DrawTime");
				startActivityForResult(intent, DRAW_TIME_W);

			}

			return exefalg;

		}
	};

	/**
	 * ListPreferenceChangeイベント外部処理プログラム
	 */
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference Preference, Object newValue) {

			Log.d(TAG, "onPreferenceChange Start");

			// 描画前クリーニング
			if (Preference.getKey().equals("r_DrawBefore_Key")) {

				Log.d(TAG, "変更(DrawBefore):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_DrawBefore_Key", ""));

				// Only a value that differs from the one stored in sp opens the confirmation;
				// choosing the current entry again does nothing.
				if (!sp.getString("r_DrawBefore_Key", "").equals(
						String.valueOf(newValue))) {

					updateDialogShow(DRAW_BEFORE_W, String.valueOf(newValue));

				}

			}

			// パワーオンクリーニング
			if (Preference.getKey().equals("r_PowerOn_Key")) {

				Log.d(TAG, "変更(PowerOn):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_PowerOn_Key", ""));

				if (!sp.getString("r_PowerOn_Key", "").equals(
						String.valueOf(newValue))) {

					updateDialogShow(POWER_ON_W, String.valueOf(newValue));

				}

			}

			// Returning false rejects the change, so the list shows the old entry until a
			// successful command and putPreference update it.
			return false;
		}
	};

	/**
	 * ListPreferenceの値設定内部処理プログラム
	 *
	 * @param Preference
	 *            プリファレンス
	 * @param newValue
	 *            値
	 */
	private boolean listPreference_OnPreferenceChange(Preference Preference, Object newValue) {

		Log.d(TAG, "listPreference_OnPreferenceChange Start");

		// Callers must pass a ListPreference; anything else throws ClassCastException, which
		// putPreference catches.
		ListPreference listPref = (ListPreference) Preference;

		listPref.setValue(String.valueOf(newValue));

		return true;

	}

	/**
	 * activity終了イベント処理
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + String.valueOf(requestCode));
		Log.d(TAG, "  resultCode:" + String.valueOf(resultCode));

		// The waiting-time summary is refreshed whatever the picker returns, while the
		// drawing-time summary is refreshed only on RESULT_OK.
		if (requestCode == WAIT_TIME_W) {
			// 設定値表示[待機時間]更新
			setPrefSummary();
		} else if (requestCode == DRAW_TIME_W) {
			if (resultCode == RESULT_OK) {
				// 設定値表示[描画時間]更新
				setPrefSummary();
			}
		}

	}

	/**
	 * キーダウンイベント処理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.d(TAG, "onKeyDown Start");

		Intent intent = new Intent();

		// Back returns RESULT_OK with an empty intent; every key returns false and the superclass
		// is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			setResult(RESULT_OK, intent);
			finish();

		}

		return false;
	}

	/**
	 * クリックイベント処理
	 */
	@Override
	public void onClick(View view) {

		Log.d(TAG, "onClick Start");

		switch (view.getId()) {

			case R.id.homeBtn :
				// The home button ends with result code -2 and no data, which lets the caller tell
				// it apart from the back key.
				setResult(-2, null);
				finish();
				break;

			case R.id.updateBtn :

				// Reload sends no command; it only fetches the panel values and refreshes the
				// screen.
				handler = new Handler();

				// ダイアログを表示する
				final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(
						this, getString(R.string.r_msg_0));
				connectProgressDialog.show();

				Thread thread = new Thread(new Runnable() {

					@SuppressLint("WorldReadableFiles")
					@Override
					public void run() {

						remoteCommon.mContext = getApplicationContext();
						remoteCommon.mSerial = SerialNum;

						SharedPreferences pref_con = getSharedPreferences(
								"connect", Context.MODE_PRIVATE);
						String connectFlg = pref_con.getString(
								"connectFlg", "");

						String demoFlg = "0";
						SharedPreferences demo_pref = getSharedPreferences(
								"Demo", Context.MODE_PRIVATE);

						if (connectFlg.equals("0")) {

							demoFlg = demo_pref.getString("DemoFlg_VSM",
									"0");

						} else if (connectFlg.equals("1")) {

							Intent m = getIntent();

							String printerName = m
									.getStringExtra("PRINTER_NAME");
							demoFlg = demo_pref.getString("DemoFlg_Direct_"
									+ printerName, "0");

						}

						Log.d(TAG, "  デモフラグ：" + demoFlg);

						// 設定値を呼出す
						if (demoFlg.equals("0")) {

							// A new RemoteCommon is used here, while the context and serial above
							// are set on the shared static one.
							new RemoteCommon().remotePanelCall(
									getApplicationContext(), ip, act, SerialNum);

						} else if (demoFlg.equals("1")) {

							new RemoteCommon().remotePanelCall_Demo(
									getApplicationContext(), ip, act, SerialNum);

						}

						handler.post(new Runnable() {
							@Override
							public void run() {

								// Checked after the fetch; any resultFlg other than 1 shows the
								// r_msg_29 toast.
								if (put.getInt("resultFlg", 0) != 1) {

									Toast.makeText(getApplicationContext(),
											getString(R.string.r_msg_29),
											Toast.LENGTH_SHORT).show();

								}

							}
						});

						// SharedPreferencesを更新する
						handler.post(new Runnable() {
							@Override
							public void run() {

								putPreference();

							}
						});

						handler.post(new Runnable() {
							@Override
							public void run() {

								connectProgressDialog.dismiss();

							}
						});

					}

				});
				thread.start();

				break;

		}

	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();
		// Clears drawables and text in the layout tree after the activity is destroyed; this
		// relies on R.id.preference_list being present, since a null view would throw in
		// cleanupView.
		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * Recurses through every child, so the call depth equals the depth of the view tree.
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
		// Every view has its background cleared, whichever type branch above applied.
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int childCount = vg.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				cleanupView(vg.getChildAt(i));
			}
		}
	}

}
