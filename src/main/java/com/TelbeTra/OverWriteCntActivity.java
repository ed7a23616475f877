/*
 * Shows a settings list with five entries (an overwrite count and four per-drum density values)
 * and fills them from strings stored in a per-serial "<serial>_remote" SharedPreferences file.
 * onCreate copies those strings into the default preferences, inflates the list and wires each
 * entry to open DrumPickerActivity with its own request code. setPrefSummary then sets each
 * summary, enables or disables entries, and removes entries, based on the first three characters
 * of the serial and the stored InkSet and OverWriteCnt values. The update button runs a remote
 * panel call on a worker thread and posts the result back through a Handler, after which
 * onCreateUpdate repeats the copy and summary pass. A result code of -2, from a child screen or
 * from the home button, is passed up and closes this screen.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

public class OverWriteCntActivity extends PreferenceActivity implements View.OnClickListener{
	private static final String TAG = "OverWriteCntActivity";

	/**
	 * The "put" preferences file is read only for resultFlg; after a remote panel call, any value
	 * other than 1 makes the r_msg_29 message the one shown.
	 */
	private SharedPreferences put;

	/**
	 * Recreated on the UI thread right before each worker thread starts, so every runnable the
	 * worker posts runs back on the UI thread.
	 */
	Handler handler;

	// 各種値
	String SerialNum;
	/**
	 * Per-serial source of every value shown here: OverWriteCnt, InkSet and the comma-separated
	 * EachLayer strings.
	 */
	SharedPreferences pref_remote;
	/**
	 * Static, so one instance is shared by every instance of this activity; each worker run
	 * overwrites its mContext and mSerial before using it.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();

	/**
	 * Static and written by the worker thread, then read by the runnable it posts. Greater than 0
	 * is treated as success, -10 to -13 reset the remote mode, and -1 is the starting value.
	 */
	static int intRetCode = -1;
	/**
	 * ip and act come from the launching intent and are overwritten on every onCreate, because
	 * they are static.
	 */
	static String ip;
	static String act;
	static SharedPreferences sp;
	static SharedPreferences.Editor sp_edit;
	/**
	 * Scratch reference reused for each lookup in setPrefSummary.
	 */
	Preference prefTemp;

	// リクエストコード
	// 詳細設定
	static final int OVERWRITE_CNT_W = 2207;	// ドラム別上書き回数カスタム

	// 画像濃度設定
	static final int EACH_LAYER_COLOR_W = 2335;		// ドラム別画像濃度カラー
	/**
	 * onActivityResult matches these five request codes and refreshes the summaries when the
	 * picker returns RESULT_OK.
	 */
	static final int EACH_LAYER_WHITE_W = 2336;		// ドラム別画像濃度ホワイト
	static final int EACH_LAYER_VARNISH_W = 2337;	// ドラム別画像濃度ニス
	static final int EACH_LAYER_METALLIC_W = 2342;	// ドラム別画像濃度メタリック


	/**
	 * 遠隔起動時の処理
	 */
	static final int REMOTE_START = 1001;

	// リソースID
	static final int HOME_BTN = R.id.homeBtn;
	/**
	 * Used as the case labels in onClick to tell the home and update buttons apart.
	 */
	static final int UPDATE_BTN = R.id.updateBtn;

	/* (非 Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);

		// These four header buttons are shown but disabled; only the home and update buttons get
		// click listeners.
		ImageButton remotepanelButton = (ImageButton)findViewById(R.id.remotepanelBtn);
		remotepanelButton.setImageResource(R.xml.remotepanel_btn);
		remotepanelButton.setEnabled(false);

		ImageButton alertButton = (ImageButton)findViewById(R.id.alertBtn);
		alertButton.setImageResource(R.xml.alert_btn);
		alertButton .setEnabled(false);

		ImageButton printerStatusButton = (ImageButton)findViewById(R.id.printerStatusBtn);
		printerStatusButton.setImageResource(R.xml.printer_status_btn);
		printerStatusButton .setEnabled(false);

		ImageButton partsInfoButton = (ImageButton)findViewById(R.id.partsInfoBtn);
		partsInfoButton.setImageResource(R.xml.parts_info_btn);
		partsInfoButton .setEnabled(false);

		ImageButton homeButton = (ImageButton)findViewById(R.id.homeBtn);
		homeButton.setImageResource(R.xml.home_btn);
		homeButton.setOnClickListener(this);

		Button updateBtn = (Button)findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);

		TextView headerText = (TextView)findViewById(R.id.headerText);
		TextView pankuzuText = (TextView)findViewById(R.id.pankuzu);

		// The r_* keys are written into the default preferences and committed before
		// addPreferencesFromResource runs, so the stored values are present when the list is
		// inflated.
		sp  = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();
		put = this.getSharedPreferences("put", 0);

		Intent intent = getIntent();

		// SerialNum must be non-null and at least three characters long, because substring(0, 3)
		// is used on it throughout this class to choose per-prefix behaviour.
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");
		// The file names are built from the serial; for example, serial "HQ1234" reads
		// "HQ1234_remote" and "HQ1234_menu".
		pref_remote  = this.getSharedPreferences(SerialNum + "_remote", 0);
		SharedPreferences pref_menu  = this.getSharedPreferences(SerialNum + "_menu", 0);

		// タイトル　パンくずリスト
		headerText.setText(R.string.r_OverWriteCnt);

		// A MyMenuFlag of exactly 1 selects the r_Path_125 breadcrumb; any other value, including
		// -1 when the key is missing, selects r_Path_71.
		if(pref_menu.getInt("MyMenuFlag", -1)==1){
			pankuzuText.setText(R.string.r_Path_125);
		}else{
			pankuzuText.setText(R.string.r_Path_71);
		}

		sp_edit.putString("r_OverWriteCnt_Key",  pref_remote.getString("OverWriteCnt", ""));
		sp_edit.putString("r_EachLayer_Color_Key",  pref_remote.getString("EachLayerColor", ""));
		sp_edit.putString("r_EachLayer_White_Key",  pref_remote.getString("EachLayerWhite", ""));

		// The varnish value is copied for every prefix except HQ1 and IO1, and the metallic value
		// only for HQ1, matching which entries setPrefSummary keeps.
		if(!SerialNum.substring(0, 3).equals("HQ1") && !SerialNum.substring(0, 3).equals("IO1"))
			sp_edit.putString("r_EachLayer_Varnish_Key",  pref_remote.getString("EachLayerVarnish", ""));
		if(SerialNum.substring(0, 3).equals("HQ1"))
			sp_edit.putString("r_EachLayer_Metallic_Key",  pref_remote.getString("EachLayerMetallic", ""));

		sp_edit.commit();

		addPreferencesFromResource(R.xml.overwritecnt);

		Preference preference = null;

		// 上書き回数
		preference = getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
		preference.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		preference.setEnabled(true);

		// ドラム別画像濃度カラー
		preference = getPreferenceScreen().findPreference("r_EachLayer_Color_Key");
		preference.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		preference.setEnabled(true);

		// ドラム別画像濃度ホワイト
		preference = getPreferenceScreen().findPreference("r_EachLayer_White_Key");
		preference.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		preference.setEnabled(true);

		// ドラム別画像濃度ニス(HQ1・IO1以外)
		if(!SerialNum.substring(0, 3).equals("HQ1") && !SerialNum.substring(0, 3).equals("IO1")){
			preference = getPreferenceScreen().findPreference("r_EachLayer_Varnish_Key");
			preference.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			preference.setEnabled(true);
		}


		// ドラム別画像濃度メタリック(HQ1のみ使用可能)
		if(SerialNum.substring(0, 3).equals("HQ1")){
			preference = getPreferenceScreen().findPreference("r_EachLayer_Metallic_Key");
			preference.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			preference.setEnabled(true);
		}

		// 各種設定
		setPrefSummary();
	}

	/**
	 * 取得情報を更新
	 */
	public void onCreateUpdate(){
		Log.d(TAG, "onCreateUpdate Start");
		sp_edit.putString("r_OverWriteCnt_Key",  pref_remote.getString("OverWriteCnt", ""));
		sp_edit.putString("r_EachLayer_Color_Key",  pref_remote.getString("EachLayerColor", ""));
		sp_edit.putString("r_EachLayer_White_Key",  pref_remote.getString("EachLayerWhite", ""));

		if(!SerialNum.substring(0, 3).equals("HQ1") && !SerialNum.substring(0, 3).equals("IO1"))
			sp_edit.putString("r_EachLayer_Varnish_Key",  pref_remote.getString("EachLayerVarnish", ""));
		if(SerialNum.substring(0, 3).equals("HQ1"))
			sp_edit.putString("r_EachLayer_Metallic_Key",  pref_remote.getString("EachLayerMetallic", ""));
		sp_edit.commit();

		// 各種設定
		setPrefSummary();
	}

	/**
	 * 各項目のサマリーと有効状態を設定
	 */
	private void setPrefSummary(){
		Log.d(TAG, "setPrefSummary Start");
		Log.d(TAG, "setPrefSummary SerialNum:" + SerialNum);

		// ドラムセット内容
		String InkSet = pref_remote.getString("InkSet", "");
		// 上書き回数
		String OverWriteCnt = pref_remote.getString("OverWriteCnt", "");

		// 上書き回数
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if (prefTemp != null) {
			// The summary is the raw stored string followed by the r_unit_6 unit string.
			prefTemp.setSummary(OverWriteCnt + getString(R.string.r_unit_6));
		}

		// ドラム別画像濃度カラー
		prefTemp = findPreference("r_EachLayer_Color_Key");
		if (prefTemp != null) {
			// The stored value is split on commas and only field 1 is shown; for example, "3,5"
			// shows "5" plus the unit. The string therefore needs at least two fields, because a
			// value without a comma has no index 1.
			String[] array_EL_Color = pref_remote.getString("EachLayerColor", "").split(",");
			Log.d(TAG, "  EachLayerColor:" + pref_remote.getString("EachLayerColor", ""));
			prefTemp.setSummary(array_EL_Color[1] + getString(R.string.r_unit_6));

			// Enabling rules: for HI3 and IQ2, OverWriteCnt must be "1"; for HQ1, InkSet must also
			// be "6" or "8"; for IO1, InkSet must be "2". For example, HQ1 with InkSet "8" and
			// OverWriteCnt "2" is disabled. Other prefixes keep the enabled state set in onCreate.
			if (SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")) {
				if (OverWriteCnt.equals("1")) {
					prefTemp.setEnabled(true);
				}else{
					prefTemp.setEnabled(false);
				}
			}
			if (SerialNum.substring(0, 3).equals("HQ1")) {
				if (InkSet.equals("6") || InkSet.equals("8")) {
					if (OverWriteCnt.equals("1")) {
						prefTemp.setEnabled(true);
					}else{
						prefTemp.setEnabled(false);
					}
				}else{
					prefTemp.setEnabled(false);
				}
			}
			if (SerialNum.substring(0, 3).equals("IO1")) {
				if (InkSet.equals("2")) {
					if (OverWriteCnt.equals("1")) {
						prefTemp.setEnabled(true);
					}else{
						prefTemp.setEnabled(false);
					}
				}else{prefTemp.setEnabled(false);}
			}
		}

		// ドラム別画像濃度ホワイト
		prefTemp = findPreference("r_EachLayer_White_Key");
		if (prefTemp != null) {
			// The white value is parsed the same way as the color value, and needs a second
			// comma-separated field.
			String[] array_EL_White = pref_remote.getString("EachLayerWhite", "").split(",");
			prefTemp.setSummary(array_EL_White[1] + getString(R.string.r_unit_6));

			// Uses the same prefix, InkSet and OverWriteCnt rules as the color entry.
			if (SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")) {
				if (OverWriteCnt.equals("1")) {
					prefTemp.setEnabled(true);
				}else{
					prefTemp.setEnabled(false);
				}
			}
			if (SerialNum.substring(0, 3).equals("HQ1")) {
				if (InkSet.equals("6") || InkSet.equals("8")) {
					if (OverWriteCnt.equals("1")) {
						prefTemp.setEnabled(true);
					}else{
						prefTemp.setEnabled(false);
					}
				}else{
					prefTemp.setEnabled(false);
				}
			}
			if (SerialNum.substring(0, 3).equals("IO1")) {
				if (InkSet.equals("2")) {
					if (OverWriteCnt.equals("1")) {
						prefTemp.setEnabled(true);
					}else{
						prefTemp.setEnabled(false);
					}
				}else{
					prefTemp.setEnabled(false);
				}
			}
		}

		// ドラム別画像濃度ニス(HQ1・IO1以外)
		if(!SerialNum.substring(0, 3).equals("HQ1") && !SerialNum.substring(0, 3).equals("IO1")) {
			prefTemp = findPreference("r_EachLayer_Varnish_Key");
			if (prefTemp != null) {
				String[] array_EL_Varnish = pref_remote.getString("EachLayerVarnish", "").split(",");
				prefTemp.setSummary(array_EL_Varnish[1] + getString(R.string.r_unit_6));
			}
			if (SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")) {
				if (OverWriteCnt.equals("1")) {
					prefTemp.setEnabled(true);
				} else {
					prefTemp.setEnabled(false);
				}
			}
			prefTemp = findPreference("r_EachLayer_Metallic_Key");
			if (prefTemp != null) {
				getPreferenceScreen().removePreference(findPreference("r_EachLayer_Metallic_Key"));
			}
		}

		// ドラム別画像濃度メタリック(HQ1のみ使用可能)
		if (SerialNum.substring(0, 3).equals("HQ1")) {
			prefTemp = findPreference("r_EachLayer_Metallic_Key");
			if (prefTemp != null){
				if (InkSet.equals("8")) {
					String[] array_EL_Metallic = pref_remote.getString("EachLayerMetallic", "").split(",");
					prefTemp.setSummary(array_EL_Metallic[1] + getString(R.string.r_unit_6));
					if (OverWriteCnt.equals("1")) {
						prefTemp.setEnabled(true);
					} else {
						prefTemp.setEnabled(false);
					}
				}else{
					// A removed entry stays removed for the life of this activity, because later
					// calls find null and skip it; if InkSet later becomes "8" after an update,
					// the metallic entry does not come back.
					getPreferenceScreen().removePreference(findPreference("r_EachLayer_Metallic_Key"));
				}
			}

			prefTemp = findPreference("r_EachLayer_Varnish_Key");
			if (prefTemp != null) {
				getPreferenceScreen().removePreference(findPreference("r_EachLayer_Varnish_Key"));
			}
		}

		// IO1 keeps neither varnish nor metallic.
		if (SerialNum.substring(0, 3).equals("IO1")){
			prefTemp = findPreference("r_EachLayer_Varnish_Key");
			if (prefTemp != null){
				getPreferenceScreen().removePreference(findPreference("r_EachLayer_Varnish_Key"));
			}

			prefTemp = findPreference("r_EachLayer_Metallic_Key");
			if (prefTemp != null){
				getPreferenceScreen().removePreference(findPreference("r_EachLayer_Metallic_Key"));
			}
		}
	}

	// コマンドを送信して結果を反映
	private void setupInfo(final int mode, String setInfo){

		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + setInfo);

		final String[] info = {setInfo};

		// Shown before the thread starts and dismissed by the last runnable the worker posts.
		final ConnectProgressDialog cpd = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		cpd.show();

		// スレッドの生成
		handler = new Handler();

		new Thread(new Runnable() {
			String message = "";

			public void run() {
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;

				// 接続フラグ取得
				final String connectFlg = getSharedPreferences("connect", 0).getString("connectFlg", "");

				String demo_Flg = "0";
				final SharedPreferences putDemo = getSharedPreferences("Demo", 0);

				if (connectFlg.equals("0")){
					demo_Flg = putDemo.getString("DemoFlg_VSM", "0");
				}else if(connectFlg.equals("1")){
					demo_Flg = putDemo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
				}

				Log.d(TAG,"  デモフラグ：" + demo_Flg);

				// Only "0" and "1" run a command. Any other flag runs neither, and intRetCode
				// keeps the value left by the previous call, since the field is static.
				if (demo_Flg.equals("0")) {
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
				} else if (demo_Flg.equals("1")) {
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);

					// With the direct connection and the demo flag set, the result is forced to
					// -12 whatever the demo command returned.
					if(connectFlg.equals("1")){
						intRetCode = -12;
					}
				}

				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);

				// The direct connection always uses r_msg_66. Otherwise, connectFlg is parsed as
				// an integer, so an empty or non-numeric flag throws NumberFormatException on this
				// worker thread.
				if(connectFlg.equals("1")){	// ダイレクト接続の場合
					message = getString(R.string.r_msg_66);
				}else{	// 通常の場合
					// 返り値をもとにメッセージ表示
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
				}

				/**
				 *  値変更が成功の場合
				 */
				if(intRetCode > 0){
					// On success the panel data is fetched again, and a resultFlg other than 1
					// replaces the message with r_msg_29.
					if (demo_Flg.equals("0")) {
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demo_Flg.equals("1")) {
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}

					if(put.getInt("resultFlg", 0) != 1){	// 結果フラグが1以外の場合
						message = getString(R.string.r_msg_29);
					}
				}

				// On success: toast, redraw and reset the remote mode. For -10 to -13: reset the
				// remote mode, then either show the remote-start dialog or show a toast and set
				// RESULT_OK. Any other code only shows the toast.
				handler.post(new Runnable() {
					public void run() {

						if(message.length()>0){
							Log.d(TAG, "message:" + message);

						}else{
							Log.d(TAG, "message:empty");
						}

						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));

						if(intRetCode > 0){	// 正常に値が変更された場合
							if(message.length()>0){
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							// 表示を更新
							putPreference();

							// リモートモードを初期化
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							return;
						}else if(intRetCode== -10||intRetCode== -11||intRetCode== -12||intRetCode== -13){
							// リモートモードを初期化
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

							// For example, with connectFlg "0" and a result of -12, the message
							// goes into the confirmation dialog instead of a toast.
							if(intRetCode== -12 && connectFlg.equals("0")){	// 遠隔起動モード中の場合
								// 遠隔起動ダイアログを表示
								remoteStartDialogShow(message);
							}else{
								if(message.length()>0){
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								// 結果を設定
								setResult(RESULT_OK, getIntent());
							}
							return;
						}

						if(message.length()>0){
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
						}
					}
				});

				// ダイアログ閉じる
				handler.post(new Runnable() {
					public void run() {
						cpd.dismiss();
					}
				});

			}
		}).start();
	}

	/**
	 * 遠隔起動ダイアログを表示
	 * @param remoteMsg
	 */
	private void remoteStartDialogShow(String remoteMsg){

		Log.d(TAG, "remoteStartDialogShow Start");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.r_Confirm);
		builder.setMessage(remoteMsg);
		builder.setPositiveButton(R.string.yes,	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 遠隔起動処理
				setupInfo(REMOTE_START, "");
			}
		});

		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.setOnKeyListener(
				new DialogInterface.OnKeyListener() {
					// Consumes Search and Back, so only the Yes and No buttons close the dialog.
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (  KeyEvent.KEYCODE_SEARCH == keyCode ||  KeyEvent.KEYCODE_BACK == keyCode ) {
							return true;
						}
						return false;
					}

				}
		);
		builder.show();
	}

	/**
	 * データ再入力
	 */
	private void putPreference(){
		Log.d(TAG, "putPreference Start");

		setPrefSummary();

	}

	/**
	 * 値設定より戻ってきた場合に表示を更新
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode );
		Log.d(TAG, "  resultCode:" + resultCode );

		switch (requestCode) {
		case OVERWRITE_CNT_W:
		case EACH_LAYER_COLOR_W:
		case EACH_LAYER_WHITE_W:
		case EACH_LAYER_VARNISH_W:
		case EACH_LAYER_METALLIC_W:
			if(resultCode == RESULT_OK){
				// 各種設定
				setPrefSummary();
				return;
			}
			break;
		}

		switch(resultCode){
		case -2:
			setResult(-2, null);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		Log.d(TAG, "onKeyDown Start");

		Intent intent = new Intent();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, intent);
			finish();
		}

		return false;
	}

	/*　ボタン押下　*/
	public void onClick(View v){
		Log.d(TAG, "onClick Start");

		int id = v.getId();
		switch (id) {

		// ホームボタン
		case HOME_BTN:
			// Returns the same -2 code that onActivityResult passes up, so parent screens close in
			// turn.
			setResult(-2, null);
			finish();
			break;
		// 更新ボタン
		case UPDATE_BTN:
			// スレッドの生成
			handler = new Handler();

			final ConnectProgressDialog cpd = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
			cpd.show();

			// Uses the same flag logic as setupInfo, but calls the panel refresh on a new
			// RemoteCommon instance rather than the static one.
			new Thread(new Runnable() {
				@SuppressLint("WorldReadableFiles")
				public void run() {

					remoteCommon.mContext = getApplicationContext();
					remoteCommon.mSerial = SerialNum;

					// 接続フラグ取得
					String connectFlg = getSharedPreferences("connect", 0).getString("connectFlg", "");

					String demo_Flg = "0";
					final SharedPreferences putDemo = getSharedPreferences("Demo", 0);

					if (connectFlg.equals("0")){
						demo_Flg = putDemo.getString("DemoFlg_VSM", "0");
					}else if(connectFlg.equals("1")){
						demo_Flg = putDemo.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
					}

					Log.d(TAG,"  デモフラグ：" + demo_Flg);

					if (demo_Flg.equals("0")) {
						new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demo_Flg.equals("1")) {
						new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}

					// Three posts run in order on the UI thread: the resultFlg toast, then the
					// redraw from pref_remote, then closing the progress dialog.
					handler.post(new Runnable() {
						public void run() {
							if (put.getInt("resultFlg", 0) != 1) {
								Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
							}
						}
					});

					handler.post(new Runnable() {
						public void run() {
							// 取得した情報を元に再描画
							onCreateUpdate();
						}
					});

					// ダイアログを閉じる
					handler.post(new Runnable() {
						public void run() {
							cpd.dismiss();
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
		// Runs after super.onDestroy on the root list view, clearing the whole view tree.
		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * Recursive: clears the image, progress, thumb or text by view type, then the background of
	 * every view, then visits each child of a ViewGroup. ImageButton is tested before ImageView
	 * because it is a subclass of ImageView. The argument must be non-null.
	 */
	public static final void cleanupView(View v) {
		if(v instanceof ImageButton){
			ImageButton mImageButton = (ImageButton)v;
			mImageButton.setImageDrawable(null);
		}else if(v instanceof ImageView){
			ImageView mImageView = (ImageView)v;
			mImageView.setImageDrawable(null);
		}else if(v instanceof SeekBar){
			SeekBar mSeekBar = (SeekBar)v;
			mSeekBar.setProgressDrawable(null);
			mSeekBar.setThumb(null);
		} else if(v instanceof TextView){
			TextView mTextView = (TextView)v;
			mTextView.setText(null);
		}
		v.setBackgroundDrawable(null);

		if (v instanceof ViewGroup){
			ViewGroup vg = (ViewGroup)v;
			int mGroupSize = vg.getChildCount();
			for(int i = 0 ; i < mGroupSize; i++){
				cleanupView(vg.getChildAt(i));
			}
		}
	}

	/**
	 * Each known key opens DrumPickerActivity with a Menu value naming the setting and the
	 * matching request code, so onActivityResult can tell the entries apart. Keys it does not
	 * recognise do nothing, and it always returns false.
	 */
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
		public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG, "onPreferenceClick Start");

			// The extras of this activity's own launching intent are forwarded unchanged to the
			// picker.
			Intent gotoDrumSelect = getIntent();

			if (preference.getKey().equals("r_OverWriteCnt_Key")) {
				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", gotoDrumSelect.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", gotoDrumSelect.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", gotoDrumSelect.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", gotoDrumSelect.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "OverWriteCnt");

				startActivityForResult(intent, OVERWRITE_CNT_W);
			}

			else if(preference.getKey().equals("r_EachLayer_Color_Key")){
				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", gotoDrumSelect.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", gotoDrumSelect.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", gotoDrumSelect.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", gotoDrumSelect.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "EachLayerColor");

				startActivityForResult(intent, EACH_LAYER_COLOR_W);
			}

			else if(preference.getKey().equals("r_EachLayer_White_Key")){
				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", gotoDrumSelect.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", gotoDrumSelect.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", gotoDrumSelect.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", gotoDrumSelect.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "EachLayerWhite");

				startActivityForResult(intent, EACH_LAYER_WHITE_W);
			}

			else if(preference.getKey().equals("r_EachLayer_Varnish_Key")){
				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", gotoDrumSelect.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", gotoDrumSelect.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", gotoDrumSelect.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", gotoDrumSelect.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "EachLayerVarnish");

				startActivityForResult(intent, EACH_LAYER_VARNISH_W);
			}

			else if(preference.getKey().equals("r_EachLayer_Metallic_Key")){
				Intent intent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				intent.putExtra("SERIAL_NUM", gotoDrumSelect.getStringExtra("SERIAL_NUM"));
				intent.putExtra("PRINTER_NAME", gotoDrumSelect.getStringExtra("PRINTER_NAME"));
				intent.putExtra("ACTIVE_CODE", gotoDrumSelect.getStringExtra("ACTIVE_CODE"));
				intent.putExtra("RemoteIP", gotoDrumSelect.getStringExtra("RemoteIP"));
				intent.putExtra("Menu", "EachLayerMetallic");

				startActivityForResult(intent, EACH_LAYER_METALLIC_W);
			}

			return false;
		}
	};
}
