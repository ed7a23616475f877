/*
 * Shows a settings screen for one remote printer whose model is picked by the first three
 * characters of the SERIAL_NUM extra. onCreate reads stored device values from the
 * "<serial>_remote" preference file, removes the entries that model does not support, and fills in
 * their summaries. Changing the alert-buzzer entry asks for confirmation, then setupInfo sends the
 * command on a worker thread and posts the result back to the UI thread through a Handler. The
 * update button re-reads the panel on a worker thread and refreshes the summaries. onDestroy walks
 * the view tree and drops drawables and text.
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
 * Several fields are static, so their values are shared by every instance and survive between
 * screens.
 */
public class InitialSettingActivity extends PreferenceActivity implements View.OnClickListener {
	// デバッグタグ
	private static final String TAG = "InitialSettingActivity";

	// アラームブザー設定モード
	static final int ALERT_BUZZER_W = 2500;

	// リモートスタートモード
	static final int REMOTE_START = 1001;

	// インスタンス生成
	static RemoteCommon remoteCommon = new RemoteCommon();
	
	// 変数宣言
	Preference prefTemp;
	/**
	 * Default preferences; sp and sp_edit are only assigned in the IQ2 branch of onCreate, and the
	 * buzzer listener and putPreference both read them.
	 */
	static SharedPreferences sp;					// Preference共通設定
	static SharedPreferences.Editor sp_edit;		// Editor
	/**
	 * Stored device values for this serial; every summary and the buzzer value are read from here.
	 */
	SharedPreferences pref_remote;					// リモートパネル用プリファレンス
	/**
	 * After a panel call, "resultFlg" is read from here, and only 1 counts as success.
	 */
	private SharedPreferences put;					// 「put」プリファレンス

	/**
	 * Written by the worker thread in setupInfo and read by the posted UI runnable; it starts at
	 * -1 and keeps the previous call's value when no command runs.
	 */
	static int intRetCode = -1;
	String SerialNum;
	static String ip;
	static String act;
	String remote_ver;
	/**
	 * Recreated on the UI thread before each worker starts, so the runnables it posts run on the
	 * main thread.
	 */
	Handler handler;
	/**
	 * Becomes 1 only for an IQ2 serial whose RemoteVer is at least 12; it decides whether the
	 * buzzer entry is kept and summarized.
	 */
	private int intAlertBuzzerDispFlag = 0;
	/**
	 * アクティビティが最初に呼び出されたときに呼び出される
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate start");
		super.onCreate(savedInstanceState);
		
		// ビューイメージ設定
		setContentView(R.layout.preference_list);
		
		// フッターボタンの設定
		ImageButton btn_remotepanel = (ImageButton)findViewById(R.id.remotepanelBtn);
		// The four feature buttons are shown but disabled; only home and update get this activity
		// as their listener.
		btn_remotepanel.setImageResource(R.xml.remotepanel_btn);
		btn_remotepanel.setEnabled(false);
		ImageButton btn_alert = (ImageButton)findViewById(R.id.alertBtn);
		btn_alert.setImageResource(R.xml.alert_btn);
		btn_alert.setEnabled(false);
		ImageButton btn_printerstatus = (ImageButton)findViewById(R.id.printerStatusBtn);
		btn_printerstatus.setImageResource(R.xml.printer_status_btn);
		btn_printerstatus.setEnabled(false);
		ImageButton btn_partsinfo = (ImageButton)findViewById(R.id.partsInfoBtn);
		btn_partsinfo.setImageResource(R.xml.parts_info_btn);
		btn_partsinfo.setEnabled(false);
		ImageButton btn_home = (ImageButton)findViewById(R.id.homeBtn);
		btn_home.setImageResource(R.xml.home_btn);
		// フッターボタンのリスナ設定(ボタンメソッド設定)
		btn_home.setOnClickListener(this);

		// 更新ボタンの設定
		Button btn_update = (Button) findViewById(R.id.updateBtn);
		btn_update.setOnClickListener(this);
		
		TextView title = (TextView)findViewById(R.id.headerText);
		TextView path = (TextView)findViewById(R.id.pankuzu);
		
		// SerialNum must be non-null and at least three characters long, because every model check
		// takes substring(0, 3).
		Intent intent = getIntent();
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");
		
		pref_remote = getSharedPreferences(SerialNum + "_remote", Context.MODE_PRIVATE);
		put = getSharedPreferences("put", Context.MODE_PRIVATE);
		// An empty string is returned when no RemoteVer was stored.
		remote_ver = pref_remote.getString("RemoteVer", "");
		title.setText(R.string.r_InitialSetting);
		path.setText(R.string.r_Path_95);
		
		// IQ2かつ、バージョンが12以降の場合に「AlertBuzzer」をリモートパネルに表示
		if ("IQ2".equals(SerialNum.substring(0, 3))) {
			// For an IQ2 serial, remote_ver must parse as an integer: "12" sets the flag to 1, and
			// "11" leaves it at 0.
			if(Integer.parseInt(remote_ver) >= 12) {
				Log.d(TAG, "remote_ver:" + remote_ver);
				Log.d(TAG, "AlertBuzzer:" + pref_remote.getString("AlertBuzzer", ""));
				intAlertBuzzerDispFlag = 1;
				sp = PreferenceManager.getDefaultSharedPreferences(InitialSettingActivity.this);
				sp_edit = sp.edit();
				// Written before addPreferencesFromResource, so the list entry bound to this key
				// shows the device's value as its current selection.
				sp_edit.putString("r_AlertBuzzer_Key", pref_remote.getString("AlertBuzzer", ""));
				sp_edit.commit();
			}
		}
		Log.d(TAG, "IQ2_intAlertBuzzerDispFlag：" + intAlertBuzzerDispFlag);
		addPreferencesFromResource(R.xml.initialsetting);
		
		// 活性設定
		getPreferenceScreen().findPreference("r_Language_Key").setEnabled(true);
		getPreferenceScreen().findPreference("r_Length_Key").setEnabled(true);
		getPreferenceScreen().findPreference("r_RemainInk_Key").setEnabled(true);
		getPreferenceScreen().findPreference("r_IPAddress_Key").setEnabled(true);
		getPreferenceScreen().findPreference("r_SubnetMask_Key").setEnabled(true);
		getPreferenceScreen().findPreference("r_Gateway_Key").setEnabled(true);

		// 「AlertBuzzer」のリスナ設定
		ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_AlertBuzzer_Key");
		// PreferenceListener設定
		lp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		// The listener is set before the model filter below, so it stays on the entry only if that
		// entry survives the filter.
		lp.setEnabled(true);
		
		PreferenceScreen prefSc = this.getPreferenceScreen();
		// For example, a serial starting with "ABC" loses language, length and remaining ink,
		// while HI3 and IQ2 keep all three.
		if (!"HI3".equals(SerialNum.substring(0, 3)) && 
				!"ID6".equals(SerialNum.substring(0, 3)) && 
				!"IQ2".equals(SerialNum.substring(0, 3)) && 
				!"IU6".equals(SerialNum.substring(0, 3))) {
			if (null != findPreference("r_Language_Key")) {
				prefSc.removePreference(findPreference("r_Language_Key"));
			}
			if (null != findPreference("r_Length_Key")) {
				prefSc.removePreference(findPreference("r_Length_Key"));
			}
			if (null != findPreference("r_RemainInk_Key")) {
				prefSc.removePreference(findPreference("r_RemainInk_Key"));
			}
		}
		
		// ID6 and IU6 keep language and length but lose the remaining-ink entry.
		if ("ID6".equals(SerialNum.substring(0, 3)) || "IU6".equals(SerialNum.substring(0, 3))) {
			if (null != findPreference("r_RemainInk_Key")) {
				prefSc.removePreference(findPreference("r_RemainInk_Key"));
			}
		}
		
		// When the flag is 0 the buzzer entry is removed, so its change listener can never fire on
		// that screen.
		if (0 == intAlertBuzzerDispFlag) {
			if (null != findPreference("r_AlertBuzzer_Key")) {
				prefSc.removePreference(findPreference("r_AlertBuzzer_Key"));
			}
		}
		// プリファレンスのSummary設定
		setPrefSummary();
	}

	/**
	 * 更新確認ダイアログ表示
	 * @param mode
	 * @param setInfo
	 */
	private void updateDialogShow(final int mode, final String setInfo) {
		// Only Yes sends the value. No does nothing, and the list keeps its old selection because
		// the change listener returned false.
		Log.d(TAG, "updateDialogShow Start");
		// ダイアログ表示
		new AlertDialog.Builder(InitialSettingActivity.this).setTitle(R.string.r_Confirm)
		.setMessage(R.string.r_UpdateConfirm)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setupInfo(mode, setInfo);
			}
		})
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		})
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 明示的にキーを受け付けないようにする
				if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
					// Returning true consumes Back and Search, so the dialog can only be closed
					// with its buttons.
					return true;
				}
				return false;
			}
		}).show();
	}
	
	/**
	 * リモートプリンターへの設定送信
	 * @param mode 送信モード
	 * @param setInfo 設定プリファレンス情報
	 */
	private void setupInfo(final int mode, final String setInfo) {
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, " setInfo:" + setInfo);
		// The single setting value is passed to remoteExecCmd as a one-element array.
		final String[] info = {setInfo};
	    final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		connectProgressDialog.show();
			
		// Built on the calling thread, which is the UI thread because this runs from a dialog
		// click, so later posts reach the main looper.
		handler = new Handler();
		new Thread(new Runnable(){
			String message = "";
			@SuppressLint("WorldReadableFiles")
			@Override
			public void run() {
				// リモートコモンクラスの設定
		    	remoteCommon.mContext = getApplicationContext();
		    	// The shared static remoteCommon gets its context and serial before any remote
		    	// call uses it.
		    	remoteCommon.mSerial = SerialNum;
				// 接続フラグ取得
				SharedPreferences connect = getSharedPreferences("connect", Context.MODE_PRIVATE);
				String connectFlg= connect.getString("connectFlg", "");
				// リモートプリンター用デモフラグチェック
				String demoFlg = "0";
				SharedPreferences Demo = getSharedPreferences("Demo", Context.MODE_PRIVATE);
				// connectFlg "0" uses the DemoFlg_VSM demo flag, and "1" uses a per-printer flag
				// keyed by the PRINTER_NAME extra. Any other value keeps demoFlg at "0".
				if ("0".equals(connectFlg)) {
					demoFlg = Demo.getString("DemoFlg_VSM", "0");
				} else if ("1".equals(connectFlg)) {
					demoFlg = Demo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
				}
				Log.d(TAG, "  デモフラグ：" + demoFlg);
				
				if ("0".equals(demoFlg)) {
					// If demoFlg is neither "0" nor "1", no command runs and intRetCode still
					// holds the last call's result.
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
				} else if ("1".equals(demoFlg)) {
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
					if ("1".equals(connectFlg)) {
						// A demo run over a direct connection always ends as -12. With connectFlg
						// "1" the UI branch then shows the toast instead of the remote-start
						// dialog.
						intRetCode = -12;
					}
				}
				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);
				if ("1".equals(connectFlg)) {
					message = (String)getString(R.string.r_msg_66);
				} else {
					// connectFlg must parse as an integer here, because only the value "1" takes
					// the fixed message above.
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}
				// リターンコードが正常のときだけリモートパネルから値を取ってくるようにする
				if (intRetCode > 0) {
					//シリアル番号と現プリファレンスを渡す
					if ("0".equals(demoFlg)) {
						// The panel is only re-read after a positive return code. Afterwards, a
						// resultFlg other than 1 replaces the message with r_msg_29.
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if ("1".equals(demoFlg)) {
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					// リモートコモンからの通信結果取得
					int intPrefResult = put.getInt("resultFlg", 0);
					if (1 != intPrefResult) {
						message = getString(R.string.r_msg_29);
					}
				}
				// Toasts, dialogs and preference updates must run on the UI thread, so the result
				// is handled in a posted runnable.
				handler.post(new Runnable(){
					public void run(){
						if (message.length() > 0) {
							Log.d(TAG, "message:" + message);
						} else {
							Log.d(TAG, "message:empty");
						}
						// There are three outcomes: a positive code stores the new value, -10 to
						// -13 reset the remote mode first, and any other code only shows the
						// message.
						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
						// 送信したコマンドに対し、適切な処理を行うために分岐
						if (intRetCode > 0) {
							if (message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							// プリファレンス設定
							putPreference();
							// リモートプリンターの状態をリセット
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
						} else if (intRetCode == -11 ||
								   intRetCode == -10 ||
								   intRetCode == -13 ||
								   intRetCode == -12) {
							// リモートプリンターの状態をリセット
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							// 再アクセス確認ダイアログ表示
							if (intRetCode == -12 && "0".equals(connectFlg)) {
								// Only -12 on connectFlg "0" offers a retry through the
								// remote-start dialog, and the message is shown as its text.
								remoteStartDialogShow(message);
							} else {
								// メッセージ表示
								if (message.length() > 0) {
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								// For the other reset codes, RESULT_OK with the original intent is
								// set but the activity is not finished.
								setResult(RESULT_OK, getIntent());
							}
						} else {
							// メッセージ表示
							if (message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				// Queued after the result runnable, so the progress dialog closes only after the
				// result has been handled.
				handler.post(new Runnable(){
					public void run(){
						connectProgressDialog.dismiss();
					}
				});
			}
		}).start();
	}

	/**
	 * プリファレンス設定
	 */
	private void putPreference() {
		Log.d(TAG, "putPreference Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);
		// sp_edit must already exist. This method is reached only through setupInfo, which starts
		// from the buzzer listener, and that listener exists only when the IQ2 branch ran.
		sp_edit.putString("r_AlertBuzzer_Key", pref_remote.getString("AlertBuzzer", ""));
		sp_edit.commit();
    	try {
	        ListPreference lp = (ListPreference) getPreferenceScreen().findPreference("r_AlertBuzzer_Key");
	        if (null != lp) {
	        	// Sets the list value directly instead of through the change listener, so no new
	        	// confirmation dialog opens.
	        	listPreference_OnPreferenceChange(lp, pref_remote.getString("AlertBuzzer", ""));
	        }
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// .xmlに設定されているSummaryを設定
		setPrefSummary();
	}

	/**
	 * リスナーメソッド(PreferenceListener)
	 */
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d(TAG, "onPreferenceChange Start");

			if (preference.getKey().equals("r_AlertBuzzer_Key")) {
				Log.d(TAG, "変更(StickCheck):" + newValue);
				Log.d(TAG, "　プリファレンス:" + sp.getString("r_AlertBuzzer_Key", ""));
				// The same value as the stored one does nothing. Returning false stops the
				// framework from storing the choice, so the entry changes only after
				// putPreference.
				if (!sp.getString("r_AlertBuzzer_Key", "").equals(String.valueOf(newValue))) {
					updateDialogShow(ALERT_BUZZER_W, String.valueOf(newValue));
				}
			}
			return false;
		}
	};
	
	/**
	 * PreferenceChangeListener
	 * @param preference 変更対象のプリファレンス
	 * @param newValue　変更された値
	 * @return
	 */
	private boolean listPreference_OnPreferenceChange(Preference preference, Object newValue) {
		// Stores newValue as the list's selection; putPreference, its only caller, ignores the
		// returned true.
		Log.d(TAG, "listPreference_OnPreferenceChange Start");
		
		((ListPreference) preference).setValue(String.valueOf(newValue));
		return true;
	}

	/**
	 * リモートスタート確認ダイアログ表示
	 * @param message
	 */
	private void remoteStartDialogShow(String message) {
		Log.d(TAG, "remoteStartDialogShow Start");
		// ダイアログ表示
		new AlertDialog.Builder(InitialSettingActivity.this).setTitle(R.string.r_Confirm)
		.setMessage(message)
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
		        // Sends REMOTE_START with an empty setting through the same flow, so another -12
		        // opens this dialog again.
		        setupInfo(REMOTE_START, "");
			}
		})
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		})
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 明示的にキーを受け付けないようにする
				if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
					return true;
				}
				return false;
			}
		}).show();
	}

	/**
	 *  .xmlに設定されているSummaryを設定
	 */
	private void setPrefSummary() {
		Log.d(TAG, "setPrefSummary Start");
		Log.d(TAG, "  SerialNum:" + SerialNum);
		// A stored value of "0" or "1" maps to its string, and anything else, including a missing
		// value, shows "-".
		if ("HI3".equals(SerialNum.substring(0, 3)) || "IQ2".equals(SerialNum.substring(0, 3))) {
			// 言語
			prefTemp = findPreference("r_Language_Key");
			if (prefTemp != null) {
				String lang = pref_remote.getString("Lang", "");
				String summary = "-";
				if (lang.equals("0")) {
					summary = (String)getString(R.string.r_Language_0);
				} else if (lang.equals("1")) {
					summary = (String)getString(R.string.r_Language_1);
				}
				prefTemp.setSummary(summary);
			}
			// 長さ設定
			prefTemp = findPreference("r_Length_Key");
			if (prefTemp != null) {
				String length = pref_remote.getString("Length", "");
				String summary = "-";
				if (length.equals("0")) {
					summary = (String)getString(R.string.r_Length_0);
				} else if (length.equals("1")) {
					summary = (String)getString(R.string.r_Length_1);
				}
				prefTemp.setSummary(summary);
			}

			// 残量警告
			prefTemp = findPreference("r_RemainInk_Key");
			if (prefTemp != null) {
				String info = pref_remote.getString("RemainInk", "");
				String summary = "-";
				if (info.equals("0")) {
					summary = (String)getString(R.string.r_RemainInk_0);
				} else if (info.equals("1")) {
					summary = (String)getString(R.string.r_RemainInk_1);
				}
				prefTemp.setSummary(summary);
			}
			// The buzzer summary is filled only when onCreate kept the entry.
			if (intAlertBuzzerDispFlag == 1) {
				// アラームブザー設定
				prefTemp = findPreference("r_AlertBuzzer_Key");
				if (prefTemp != null) {
					String info = pref_remote.getString("AlertBuzzer", "");
					String summary = "-";
					if (info.equals("0")) {
						summary = (String)getString(R.string.r_AlertBuzzer_0);
					} else if (info.equals("1")) {
						summary = (String)getString(R.string.r_AlertBuzzer_1);
					}
					prefTemp.setSummary(summary);
				}
			}
		}

		// ID6 and IU6 get only language and length, because their remaining-ink entry was removed
		// in onCreate.
		if ("ID6".equals(SerialNum.substring(0, 3)) || "IU6".equals(SerialNum.substring(0, 3))) {
			// 言語
			prefTemp = findPreference("r_Language_Key");
			if (prefTemp != null) {
				String lang = pref_remote.getString("Lang", "");
				String summary = "-";
				if (lang.equals("0")) {
					summary = (String)getString(R.string.r_Language_0);
				} else if (lang.equals("1")) {
					summary = (String)getString(R.string.r_Language_1);
				}
				prefTemp.setSummary(summary);
			}

			// 長さ設定
			prefTemp = findPreference("r_Length_Key");
			if (prefTemp != null) {
				String length = pref_remote.getString("Length", "");
				String summary = "-";
				if (length.equals("0")) {
					summary = (String)getString(R.string.r_Length_0);
				} else if (length.equals("1")) {
					summary = (String)getString(R.string.r_Length_1);
				}
				prefTemp.setSummary(summary);
			}
		}

		// IPアドレス、サブネットマスク、デフォルトゲートウェイのSummary設定
		String ipAdr = pref_remote.getString("IpAdr", "");

		// "a@b@c" gives ip a, subnet b and gateway c. Missing parts stay empty, parts past the
		// third are ignored, and a limit of 0 drops trailing empty parts.
		String[] data = ipAdr.split("@", 0);
		// This local ip shadows the static ip field that holds the printer address.
		String ip = "";
		String subnet = "";
		String gate = "";
		for (int i = 0; i < data.length; i++) {
			switch (i) {
			case 0:
				ip = data[i];
				break;
			case 1:
				subnet = data[i];
				break;
			case 2:
				gate = data[i];
				break;
			default:
				break;
			}
		}
		// IPアドレス
		prefTemp = findPreference("r_IPAddress_Key");
		if (prefTemp != null) {
			String info = ip;
			prefTemp.setSummary(info);
		}
		// サブネットマスク
		prefTemp = findPreference("r_SubnetMask_Key");
		if (prefTemp != null) {
			String info = subnet;
			prefTemp.setSummary(info);
		}
		// デフォルトゲートウェイ
		prefTemp = findPreference("r_Gateway_Key");
		if (prefTemp != null) {
			String info = gate;
			prefTemp.setSummary(info);
		}
	
	}

	/**
	 * キーが押されたときの処理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");
		// インテントの生成
		Intent intent = new Intent();
		// Back sets RESULT_OK with an empty intent and finishes the activity.
		switch (keyCode) {	// HWキー押下
  		case KeyEvent.KEYCODE_BACK:	// 戻るキー
  			setResult(RESULT_OK, intent);
			finish();
  			break;
  		default:
  			break;
  		}
		// Always returns false, so the key is also passed on to the default handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");
		switch (v.getId()) {
		case R.id.homeBtn:
			// Home returns -2 with no data, which lets the caller tell it apart from Back's
			// RESULT_OK.
			setResult(-2, null);
			finish();
			break;
		case R.id.updateBtn:
			// Unlike setupInfo, this sends no setting and only re-reads the panel, then refreshes
			// the summaries.
			handler = new Handler();
		    final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
			connectProgressDialog.show();
			new Thread(new Runnable(){
				@SuppressLint("WorldReadableFiles")
				@Override
				public void run() {
					// リモートコモンクラスの設定
			    	remoteCommon.mContext = getApplicationContext();
			    	remoteCommon.mSerial = SerialNum;
					// 接続フラグ取得
					SharedPreferences connect = getSharedPreferences("connect", Context.MODE_PRIVATE);
					String connectFlg = connect.getString("connectFlg", "");
					// リモートプリンター用デモフラグチェック
					String demoFlg = "0";
					SharedPreferences Demo = getSharedPreferences("Demo", Context.MODE_PRIVATE);
					if ("0".equals(connectFlg)) {
						demoFlg = Demo.getString("DemoFlg_VSM", "0");
					} else if ("1".equals(connectFlg)) {
						demoFlg = Demo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
					}
					Log.d(TAG, "  デモフラグ：" + demoFlg);
					
					if ("0".equals(demoFlg)) {
						//シリアル番号と現プリファレンスを渡す
						new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if ("1".equals(demoFlg)) {
						new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					// リモートコモンからの通信結果取得
					handler.post(new Runnable(){
						public void run(){
							int intPrefResult = put.getInt("resultFlg", 0);
							if (1 != intPrefResult) {
								Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
							}
						}
					});
					handler.post(new Runnable(){
						public void run(){
							setPrefSummary();
						}
					});
					handler.post(new Runnable(){
						public void run(){
							connectProgressDialog.dismiss();
						}
					});
				}
		    }).start();
			
			break;
		default:
			break;
		}
	}
	
	// 破棄時にビューの描画リソースを解放する
	@Override
	protected void onDestroy(){
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();
		// The view must exist in the layout, because cleanupView dereferences it without a null
		// check.
		View templ = this.findViewById(R.id.preference_list);
		cleanupView(templ);
	}
	
	/**
	 * Recursively clears images, seek-bar drawables, text and backgrounds for a view and all its
	 * descendants; view must not be null.
	 */
	public static final void cleanupView(View view) {
		if(view instanceof ImageButton){
			ImageButton buttethumbview = (ImageButton)view;
			buttethumbview.setImageDrawable(null);
		} else if(view instanceof ImageView){
			ImageView imageView = (ImageView)view;
			imageView.setImageDrawable(null);
		} else if(view instanceof SeekBar){
			SeekBar seekBar = (SeekBar)view;
			seekBar.setProgressDrawable(null);
			seekBar.setThumb(null);
		} else if(view instanceof TextView){
			TextView text = (TextView)view;
			// Buttons are TextViews, so their labels are cleared here as well.
			text.setText(null);
		}
		// Every view loses its background, whatever its type.
		view.setBackgroundDrawable(null);
		if(view instanceof ViewGroup) {
			final ViewGroup viewgroup = (ViewGroup)view;
			final int i = viewgroup.getChildCount();
			// The child count is read once before the loop, and each child is cleaned depth-first.
			for(int j = 0; j < i; j++) {
				cleanupView(viewgroup.getChildAt(j));
			}
		}
	}
}
