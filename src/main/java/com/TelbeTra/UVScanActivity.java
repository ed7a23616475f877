/*
 * Shows two remote settings, Scans and PostCure, as ListPreferences filled from the per-serial
 * file SerialNum + "_remote". A user pick only opens a confirmation dialog. On yes, setupInfo
 * sends the value through RemoteCommon, or its demo variant, on a worker thread and posts the
 * result handling back to the UI thread; a successful send refreshes the lists through
 * putPreference. The update button calls remotePanelCall and then runs the same refresh. Several
 * fields are static, so the remote client, return code, address, active code and
 * default-preference editor are shared by every instance.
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

public class UVScanActivity extends PreferenceActivity implements View.OnClickListener {
	private static final String	TAG	= "UVScanActivity";
	
	/**
	 * Read only for resultFlg: any value other than 1, including a missing key, leads to the
	 * r_msg_29 message.
	 */
	private SharedPreferences put;

	String SerialNum;
	String	simpleFlg	= "";
	static String act;

	static final int REMOTE_START = 1001;

	/**
	 * Command modes passed to remoteExecCmd; the change listener picks one from the changed
	 * preference key.
	 */
	static final int SCANS_W = 2338;
	static final int POST_CURE_W = 2339;

	static RemoteCommon remoteCommon = new RemoteCommon();
	/**
	 * Written by the worker thread in setupInfo and read by the runnables it posts to the UI
	 * thread.
	 */
	static int intRetCode = -1;
	static String ip;

	static SharedPreferences.Editor sp_edit;
	static SharedPreferences sp;
	static Preference prefTemp;
	SharedPreferences pref_remote;

	Handler handler;

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);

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
		TextView tvPankuzu = (TextView) findViewById(R.id.pankuzu);

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();
		
        put = getSharedPreferences("put", MODE_PRIVATE);

		Intent intent = getIntent();
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");
		// Both the _remote and _menu files are named from the SERIAL_NUM extra; if that extra is
		// missing, string concatenation yields null_remote and null_menu.
		pref_remote = getSharedPreferences(SerialNum + "_remote", Activity.MODE_PRIVATE);

		SharedPreferences pref = getSharedPreferences(SerialNum + "_menu", Activity.MODE_PRIVATE);
		headerText.setText(R.string.r_UVScan);
		// MyMenuFlag 1 picks the r_Path_186 breadcrumb; any other value, including the missing-key
		// default -1, picks r_Path_185.
		if (pref.getInt("MyMenuFlag", -1) == 1) {
			tvPankuzu.setText(R.string.r_Path_186);
		} else {
			tvPankuzu.setText(R.string.r_Path_185);
		}
		
		simpleFlg = pref_remote.getString("simpleFlg", "");

		// The stored remote values are committed to the default preferences before
		// addPreferencesFromResource, so the ListPreferences with these keys show them as their
		// current values.
		sp_edit.putString("r_Scans_Key", pref_remote.getString("Scans", ""));
		sp_edit.putString("r_PostCure_Key", pref_remote.getString("PostCure", ""));
		sp_edit.commit();

		addPreferencesFromResource(R.xml.uvscanpref);
		ListPreference listPref = (ListPreference) getPreferenceScreen().findPreference("r_Scans_Key");
		listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		listPref.setEnabled(true);
		listPref = (ListPreference) getPreferenceScreen().findPreference("r_PostCure_Key");
		listPref.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		listPref.setEnabled(true);

		setPrefSummary();
	}

	/**
	 * Returns false for every change, so a picked entry is never stored directly. The list value
	 * only moves when putPreference sets it after a send or update. Picking the value already
	 * stored opens no dialog.
	 */
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {

		public boolean onPreferenceChange(Preference pref, Object newValue) {
			Log.d(TAG, "onPreferenceChange Start");
			if (pref.getKey().equals("r_Scans_Key")) {
				Log.d(TAG, "変更(Scans):" + newValue);
				Log.d(TAG, "　プリフェレンス:" + sp.getString("r_Scans_Key", ""));
				if (!sp.getString("r_Scans_Key", "").equals(String.valueOf(newValue))) {
					updateDialogShow(SCANS_W, String.valueOf(newValue));
				}

			} else if (pref.getKey().equals("r_PostCure_Key")) {
				Log.d(TAG, "変更(PostCure):" + newValue);
				Log.d(TAG, "　プリフェレンス:" + sp.getString("r_PostCure_Key", ""));
				if (!sp.getString("r_PostCure_Key", "").equals(String.valueOf(newValue))) {
					updateDialogShow(POST_CURE_W, String.valueOf(newValue));
				}
			}
			return false;
		}
	};

	/**
	 * Scans shows its raw stored value. PostCure maps "0" and "1" to strings and leaves the
	 * summary unchanged for any other value, including an empty one.
	 */
	private void setPrefSummary() {
		Log.d(TAG, "setPrefSummary Start");
		prefTemp = findPreference("r_Scans_Key");
		if (prefTemp != null) {
			prefTemp.setSummary(pref_remote.getString("Scans", ""));
		}
		prefTemp = findPreference("r_PostCure_Key");
		if (prefTemp != null) {
			String	ison = pref_remote.getString("PostCure", "");
			if(ison.equals("0"))
				prefTemp.setSummary(getString(R.string.r_PostCure_0));
			else if(ison.equals("1"))
				prefTemp.setSummary(getString(R.string.r_PostCure_1));
		}
	}

	/**
	 * 変更ﾀﾞｲｱﾛｸﾞ表示処理
	 * 
	 * @param mode 要求ｺﾏﾝﾄﾞﾓｰﾄﾞ
	 * @param setInfo 要求ｺﾏﾝﾄﾞ内容
	 */
	private void updateDialogShow(final int mode, final String setInfo) {
		Log.d(TAG, "updateDialogShow Start");
		// Yes sends the change through setupInfo, and no just closes the dialog. The key listener
		// consumes SEARCH and BACK, so neither key closes it.
		new AlertDialog.Builder(this).setTitle(R.string.r_Confirm).setMessage(R.string.r_UpdateConfirm)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					// はいボタン押下時
					public void onClick(DialogInterface dialog, int which) {
						setupInfo(mode, setInfo);
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					// いいえボタン押下時
					public void onClick(DialogInterface dialog, int which) {
						// アラート・ダイアログは自動的に閉じる。
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					// Ｋｅｙ制御
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
						if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
							return true;
						}
						return false;
					}
				}).show();
	}

	/**
	 * 変更要求ｺﾏﾝﾄﾞ送信処理
	 * 
	 * @param mode 要求ｺﾏﾝﾄﾞﾓｰﾄﾞ
	 * @param setInfo 要求ｺﾏﾝﾄﾞ内容
	 */
	private void setupInfo(final int mode, String setInfo) {
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + setInfo);

		// The value travels as a one-element array. REMOTE_START sends an empty string here.
		final String[] data = { setInfo };

		final ConnectProgressDialog connectProgressDialog;
		connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		connectProgressDialog.show();

		// Created on the UI thread, because both callers are dialog clicks. The runnables posted
		// from the worker therefore run on the UI thread in posting order: result handling first,
		// then dismissing the progress dialog.
		handler = new Handler();

		new Thread(new Runnable() {
			// 送信戻りﾒｯｾｰｼﾞ格納用
			String message = "";

			@SuppressLint("WorldReadableFiles")
			public void run() {
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;
				SharedPreferences spConnect = getSharedPreferences("connect", MODE_PRIVATE);
				final String connectFlg = spConnect.getString("connectFlg", "");
				
				
				/*** ﾃﾞﾓﾌﾗｸﾞ取得 ***/
				String demoFlg = "0";
				SharedPreferences spDemo = getSharedPreferences("Demo", MODE_PRIVATE);
				// connectFlg "0" reads DemoFlg_VSM, and "1" reads a key built from the
				// PRINTER_NAME extra. Any other value keeps demoFlg at "0", the live send.
				if (connectFlg.equals("0")) {
					// VSM接続時
					demoFlg = spDemo.getString("DemoFlg_VSM", "0");
				} else if (connectFlg.equals("1")) {
					// 個別接続時
					demoFlg = spDemo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
				}
				Log.d(TAG, "  デモフラグ：" + demoFlg);

				// 接続時はVSMへ通信
				if (demoFlg.equals("0")) {
					// demoFlg "0" does the live send. With "1" the demo call runs, and under
					// connectFlg "1" its code is then replaced by -12. Any other demoFlg skips
					// both calls, so intRetCode keeps the last value stored in the static field.
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, data); // send

				// デモ時はダミー処理を実行
				} else if (demoFlg.equals("1")) {
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, data);
					if (connectFlg.equals("1")) {
						intRetCode = -12;
					}
				}
				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));

				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);
				// With connectFlg "1" the message is always r_msg_66. Otherwise RemoteCommon maps
				// the mode and return code to a message, using connectFlg parsed as an int.
				if (connectFlg.equals("1")) {
					// ダイレクト接続かつUpdate処理なのでExecute->NoConnect
					message = getString(R.string.r_msg_66);
				} else {
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}

				// A positive code counts as success. The action panel call follows, and if
				// resultFlg in put is not 1 afterwards, r_msg_29 replaces the message from the
				// send.
				if (intRetCode > 0) {
					// アクションパネル起動要求送信
					if (demoFlg.equals("0")) {
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demoFlg.equals("1")) {
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}

					if(put.getInt("resultFlg", 0) != 1){
						message = getString(R.string.r_msg_29);
					}

				} // 送信結果 End
				handler.post(new Runnable() {
					public void run() {
						if (message.length() > 0) {
							Log.d(TAG, "message:" + message);
						} else {
							Log.d(TAG, "message:empty");
						}

						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));

						// 正常終了
						if (intRetCode > 0) {
							if (message.length() > 0) {
								Toast.makeText(UVScanActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							putPreference(); 
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							
							// 異常系
						} else if (intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13) {
							// Codes -10 to -13 reset the remote mode. Only -12 under connectFlg
							// "0" opens remoteStartDialogShow with the message as its prompt; the
							// others show a toast and set RESULT_OK. A demo send under connectFlg
							// "1" is forced to -12 and therefore takes the toast branch.
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							if (intRetCode == -12 && connectFlg.equals("0")) {
								remoteStartDialogShow(message);
							} else {
								if (message.length() > 0) {
									Toast.makeText(UVScanActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								setResult(RESULT_OK, getIntent());
							}
						} else {
							// Any other code (0, -1 to -9, or below -13) only shows the message,
							// if there is one.
							if (message.length() > 0) {
								Toast.makeText(UVScanActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				handler.post(new Runnable() {
					public void run() {
						connectProgressDialog.dismiss();
					}
				});
			}
		}).start();
	}

	/**
	 * Uses the same key handling as updateDialogShow. Yes calls setupInfo with REMOTE_START and an
	 * empty value, which runs the full send and result path again.
	 */
	private void remoteStartDialogShow(String message) {
		Log.d(TAG, "remoteStartDialogShow Start");
		new AlertDialog.Builder(this).setTitle(R.string.r_Confirm).setMessage(message)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					// はいボタン押下時
					public void onClick(DialogInterface dialog, int which) {
						setupInfo(REMOTE_START, "");
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					// いいえボタン押下時
					public void onClick(DialogInterface dialog, int which) {
						// アラート・ダイアログは自動的に閉じる。
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					// Ｋｅｙ制御
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
						if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
							return true;
						}
						return false;
					}
				}).show();
	}

	private void putPreference() {
		Log.d(TAG, "putPreference Start");
		// Refreshes the summaries first. Then, for each key, it copies the _remote value into the
		// default preferences and sets the ListPreference value directly. ListPreference.setValue
		// does not call the change listener, so this refresh raises no confirmation dialog.
		setPrefSummary();
		// UI(sp)を書き換える
		sp_edit.putString("r_Scans_Key", pref_remote.getString("Scans", ""));
		sp_edit.commit();
		// UIを書き換える
		try {
			ListPreference listPref = (ListPreference) getPreferenceScreen().findPreference("r_Scans_Key");
			if (listPref != null) {
				listPreference_OnPreferenceChange(listPref, pref_remote.getString("Scans", ""));
			}
		} catch (RuntimeException e) {
			// Catching here lets the PostCure refresh below still run after a failure on the Scans
			// key.
			e.printStackTrace();
		}

		sp_edit.putString("r_PostCure_Key", pref_remote.getString("PostCure", ""));
		sp_edit.commit();
		try {
			ListPreference listPref = (ListPreference) getPreferenceScreen().findPreference("r_PostCure_Key");
			if (listPref != null) {
				listPreference_OnPreferenceChange(listPref, pref_remote.getString("PostCure", ""));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the registered listener, this helper writes the value and returns true.
	 */
	private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue) {
		Log.d(TAG, "listPreference_OnPreferenceChange Start");
		ListPreference listPref = (ListPreference) preference;
		listPref.setValue(String.valueOf(newValue));
		return true;
	}

	/*
	 * キーが押された時の処理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");

		Intent intent = new Intent();

		// Back sets RESULT_OK with an empty intent and finishes. The method returns false for
		// every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}

	/*
	 * 押されたボタンを判定
	 */
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");
		int id = v.getId();

		switch (id) {
		case R.id.homeBtn:
			// The home button returns result code -2 with no data, which differs from the
			// RESULT_OK (-1) used on back.
			setResult(-2, null);
			finish();
			break;
		case R.id.updateBtn:
			handler = new Handler();
			final ConnectProgressDialog connectProgressDialog;
			connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
			connectProgressDialog.show();

			new Thread(new Runnable() {
				@SuppressLint("WorldReadableFiles")
				public void run() {
					remoteCommon.mContext = getApplicationContext();
					remoteCommon.mSerial = SerialNum;
					SharedPreferences spConnect = getSharedPreferences("connect", MODE_PRIVATE);
					String flg = spConnect.getString("connectFlg", "");

					/*** ﾃﾞﾓﾌﾗｸﾞ取得 ***/
					String demoFlg = "0";
					SharedPreferences spDemo = getSharedPreferences("Demo", MODE_PRIVATE);
					if (flg.equals("0")) {
						// VSM接続時
						demoFlg = spDemo.getString("DemoFlg_VSM", "0");
					} else if (flg.equals("1")) {
						// 個別接続時
						demoFlg = spDemo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
					}
					Log.d(TAG, "  デモフラグ：" + demoFlg);

					if (demoFlg.equals("0")) {
						// Calls go through a new local RemoteCommon, not the static field set just
						// above.
						RemoteCommon remoteCommon = new RemoteCommon();
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demoFlg.equals("1")) {
						RemoteCommon remoteCommon = new RemoteCommon();
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}

					// These three posts run on the UI thread in order: the resultFlg toast, the
					// putPreference refresh, then dismissing the progress dialog. The refresh runs
					// whether or not resultFlg is 1.
					handler.post(new Runnable() {
						public void run() {
							// 送信処理失敗
							if(put.getInt("resultFlg", 0) != 1){
								Toast.makeText(UVScanActivity.this.getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
							}
						}
					});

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

	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();
		// prefTemp is static, so it would otherwise keep holding a Preference after this activity
		// is destroyed.
		prefTemp = null;
		View v =findViewById(R.id.preference_list);
		cleanupView(v);
	}
	public final static void cleanupView(View v) {

		// Unlike SplashActivity's version, this one also clears TextView text. Button extends
		// TextView, so button labels are blanked as well.
		if(v instanceof ImageButton) {
			ImageButton ib = (ImageButton)v;
			ib.setImageDrawable(null);
		} else if(v instanceof ImageView) {
			ImageView iv = (ImageView)v;
			iv.setImageDrawable(null);
		} else if(v instanceof SeekBar) {
			SeekBar iv = (SeekBar)v;
			iv.setProgressDrawable(null);
			iv.setThumb(null);
		} else if (v instanceof TextView) {
			TextView tv = (TextView)v;
			tv.setText(null);
		}
		v.setBackgroundDrawable(null);

		// Recurses depth first into every child of a ViewGroup.
		if(v instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) v;
			int nSum = viewGroup.getChildCount();
			for( int i=0; i<nSum; i++) {
				View child = viewGroup.getChildAt(i);
				cleanupView(child);
			}
		}

	}
}
