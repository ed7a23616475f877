/*
 * Drives a printer maintenance screen for one of three operations: cleaning, head washing or ink
 * charge, chosen by the "Menu" intent extra. onCreate shows the matching buttons and calls
 * getMaintenanceInfo. That method reads the status through RemoteCommon on a worker thread, using
 * either the real or the demo call as chosen by flags in the "Demo" preferences, then posts tasks
 * that parse the stored status string and set the buttons and red status text. A button click
 * opens updateDialogShow, whose Yes answer calls setupInfo; setupInfo sends the command, re-reads
 * the status on success, and posts the status refresh, the result message and the progress
 * dismissal in that order. The static fields remoteCommon, ip, act and intRetCode are shared by
 * these steps, and onDestroy clears the view tree through cleanupView.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

/**
 * Implements View.OnClickListener, so one onClick method handles the home, refresh, execute and
 * cancel buttons by switching on the view id.
 */
public class MaintenanceActivity extends Activity implements View.OnClickListener {

	//ログタグ
	private static final String TAG = "MaintenanceActivity";
	
	// 定義
	final static int REMOTE_START = 1001;	// リモート開始
	/**
	 * The *_R codes are passed to remotePanelRead to fetch a status. The *_W codes and
	 * REMOTE_START are passed through setupInfo to remoteExecCmd as the command mode.
	 */
	final static int CR_MAINTE_R = 3319;	// クリーニング状態読み込み
	final static int CR_MAINTE_START_W = 2329;	// クリーニング開始
	final static int CR_MAINTE_CANCEL_W = 2330;	// クリーニングキャンセル
	final static int HEAD_WASH_STATUS_R = 3318;	// ヘッド洗浄状態読み込み
	final static int HEAD_WASH_W = 2328;		// ヘッド洗浄
	final static int FULL_UP_STATUS_R = 3317;	// インク充填状態読み込み
	final static int FULL_UP_W = 2327;			// インク充填
	
	// メンバー変数
	String  SerialNum;	// プリンタシリアルNo.
	/**
	 * Set by setupInfo on every call. The value "0" selects the real command, and "1" selects the
	 * demo command. Any other value runs neither command, so intRetCode keeps whatever value the
	 * previous call left.
	 */
	String  mDemoFlg = "0";	// デモフラグ(0:実機との通信用 1:デモ用)
	/**
	 * Holds one of "CRMaintenance", "HeadWashing" or "InkCharge". Every status parse and every
	 * onClick case branches on this exact string.
	 */
	String  menu;		// メニューの種類
	/**
	 * Holds the last status string read from pref_remote. Its fields are separated by ";", and how
	 * they are read depends on the menu.
	 */
	String  strPrefResult;	// 状態読み込み結果(preference)
	TextView detailText;	// 現在の状態表示用
	
	Preference prefTemp;
	
	/**
	 * A single instance shared by every copy of this screen. mContext and mSerial are set again
	 * before each worker-thread call, so they always match the current screen.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();
	/**
	 * ip and act are filled from the intent by getMaintenanceInfo. setupInfo reads them without
	 * reloading, so it depends on getMaintenanceInfo having run first, which onCreate ensures.
	 */
	static String ip;
	static String act;
	/**
	 * Stores the last write code chosen in onClick. The dialog receives the same value as a
	 * parameter.
	 */
	static int imode;

	// 戻り値判定フラグ(全Activity共通)
	static int intRetCode = -1;
	
	// ボタン
	Button execBtn;
	/**
	 * Looked up only for the cleaning menu. For head washing and ink charge it stays unassigned,
	 * and only execBtn is used.
	 */
	Button cancelBtn;
	
	// preference関係
	static SharedPreferences sp;
	static SharedPreferences.Editor sp_edit;
	/**
	 * Read after each status fetch. A "resultFlg" of exactly 1 counts as a successful read; any
	 * other value, including a missing key (default 0), shows an error toast.
	 */
	private SharedPreferences put;	// 取得結果フラグ保存用
	/**
	 * Per-serial file "<serial>_remote". The status strings are read from it under the keys
	 * CrMainte, HeadWashSt and FullUpSt.
	 */
	static SharedPreferences pref_remote;
	static SharedPreferences.Editor pref_remote_edit;
	
	// プログレスダイアログ
	ConnectProgressDialog connectProgressDialog;

	// ハンドラ
	Handler handler;
	
	///////////////////////////////////////////////////////////////////////////////////////
	//  メインメソッド
	///////////////////////////////////////////////////////////////////////////////////////
	@SuppressLint("WorldReadableFiles")
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
        Log.d(TAG, "onCreate Start");
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.maintenance);
		
		// 上部メニューボタンは無効状態で初期化する
		ImageButton remotePanelBtn = (ImageButton)findViewById(R.id.remotepanelBtn);
		// The four top menu buttons get their images but stay disabled on this screen. Only the
		// home and refresh buttons get a click listener.
		remotePanelBtn.setImageResource(R.xml.remotepanel_btn);
		remotePanelBtn.setEnabled(false);
		ImageButton alertBtn = (ImageButton)findViewById(R.id.alertBtn);
		alertBtn.setImageResource(R.xml.alert_btn);
		alertBtn.setEnabled(false);
		ImageButton printerStatusBtn = (ImageButton)findViewById(R.id.printerStatusBtn);
		printerStatusBtn.setImageResource(R.xml.printer_status_btn);
		printerStatusBtn.setEnabled(false);
		ImageButton partsInfoBtn = (ImageButton)findViewById(R.id.partsInfoBtn);
		partsInfoBtn.setImageResource(R.xml.parts_info_btn);
		partsInfoBtn.setEnabled(false);
		
		// ホームボタンを設定
		ImageButton imgHome = (ImageButton)findViewById(R.id.homeBtn);
		imgHome.setImageResource(R.xml.home_btn);
		imgHome.setOnClickListener(this);
		
		// リフレッシュボタンを設定
		Button refreshBtn = (Button) findViewById(R.id.updateBtn);
		refreshBtn.setOnClickListener(this);
		
		// ヘッダ文字設定用
		TextView headerText = (TextView) findViewById(R.id.headerText);
		TextView pankuzu = (TextView) findViewById(R.id.pankuzu);
		
		// 状態表示テキストは赤色で表示する
		detailText = (TextView) findViewById(R.id.detailText);
		// Every status message written later goes into this view, so it always appears in this red
		// colour.
		detailText.setTextColor(Color.rgb(0xF2,0x00,0x00));
		
		// データ引き継ぎ
		Intent intent = getIntent();
		// The serial number names the per-printer preference files. For example, serial "A1" gives
		// "A1_remote" and "A1_menu".
		SerialNum = intent.getStringExtra("SERIAL_NUM");		// シリアルNo
		
		// execBtn is assigned only inside the three menu branches below, and the common code after
		// them uses it. The menu extra must therefore be one of those three names.
		menu = intent.getStringExtra("Menu");
		Log.d(TAG, new StringBuilder("onCreate(Menu):").append(menu).toString());
		pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);
		pref_remote_edit = pref_remote.edit();
		
		SharedPreferences spMenu = getSharedPreferences(SerialNum + "_menu",  MODE_PRIVATE);	// メニューの情報読み込み
		
		if (menu.equals("CRMaintenance")) {		// クリーニング
			headerText.setText(R.string.r_CrMainte);
			// A MyMenuFlag of exactly 1 selects the alternate breadcrumb string. Any other value,
			// including a missing key (-1), selects the default one.
			if (spMenu.getInt("MyMenuFlag", -1) == 1) {
				pankuzu.setText(R.string.r_Path_147);
			}
			else {
				pankuzu.setText(R.string.r_Path_57);
			}
			// Cleaning has its own layout with separate execute and cancel buttons. Both stay
			// enabled until the status read decides their real state.
			LinearLayout btnLayout = (LinearLayout) findViewById(R.id.button_crMaintenance);
			btnLayout.setVisibility(View.VISIBLE);
			cancelBtn = (Button) findViewById(R.id.cancelBtn_cr);
			cancelBtn.setEnabled(true);
			cancelBtn.setOnClickListener(this);
			execBtn = (Button) findViewById(R.id.execBtn_cr);
		} else if (menu.equals("HeadWashing")) {	// ヘッド洗浄
			headerText.setText(R.string.r_HeadWash);
			if (spMenu.getInt("MyMenuFlag", -1) == 1) {
				pankuzu.setText(R.string.r_Path_183);
			}
			else {
				pankuzu.setText(R.string.r_Path_56);
			}
			// Head washing and ink charge share one layout with a single execute button.
			LinearLayout btnLayout = (LinearLayout) findViewById(R.id.button_maintenance);
			btnLayout.setVisibility(View.VISIBLE);
			execBtn = (Button) findViewById(R.id.execBtn);
		} else if (menu.equals("InkCharge")) {		// インク充填
			headerText.setText(R.string.r_InkFullUp);
			if (spMenu.getInt("MyMenuFlag", -1) == 1) {
				pankuzu.setText(R.string.r_Path_184);
			}
			else {
				pankuzu.setText(R.string.r_Path_55);
			}
			LinearLayout btnLayout = (LinearLayout) findViewById(R.id.button_maintenance);
			btnLayout.setVisibility(View.VISIBLE);
			execBtn = (Button) findViewById(R.id.execBtn);
		}
		
		// 共通処理
		execBtn.setEnabled(true);
		// execBtn starts enabled, and the posted status refresh may disable it after the read.
		execBtn.setOnClickListener(this);
		
		// preference初期化
		sp = PreferenceManager.getDefaultSharedPreferences(this);	// 現在有効なsharedPreferenceを取得する
		sp_edit = sp.edit();
		
		// サービス向け情報保存
		put = getSharedPreferences("put", MODE_PRIVATE);

		// メンテナンス情報を読み込み
		getMaintenanceInfo();
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//	メンテナンス状態の読み込み
	///////////////////////////////////////////////////////////////////////////////////////
	public void getMaintenanceInfo() {
		
        // Called from onCreate and from the refresh button. It returns at once; the result reaches
        // the screen through three tasks posted to the main thread: the read-result toast, the
        // status refresh and the progress dismissal.
        Log.d(TAG, "getMaintenanceInfo Start");
		
		// ip and act are read again on each call and stored in static fields, which setupInfo
		// later uses for its commands.
		Intent intent = getIntent();
		// データ引き継ぎ
		ip = intent.getStringExtra("RemoteIP");				// RemoteIP情報の取得
		act = intent.getStringExtra("ACTIVE_CODE");			// プログラムアクティベートコード情報
		
        Log.d(TAG, new StringBuilder("  ip").append(ip).toString());
        // Only whether the activation code is present is logged. Its value is masked.
        Log.d(TAG, new StringBuilder("  act").append(act != null ? "****" : "null").toString());
		
		// プログレス表示
		connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		// The progress dialog opens here, before the worker starts. It is closed only by the last
		// task the worker posts.
		connectProgressDialog.show();

		//Handlerを作成
		handler = new Handler();
		
		// The handler is created on the main thread. Tasks posted from this worker therefore run
		// on the UI thread, one after another in posting order.
		Thread initThread = new Thread(new Runnable() {

			public void run() {
				
				// RemoteCommonに実行コンテキストを設定
				remoteCommon.mContext = getApplicationContext();
				// The shared RemoteCommon is pointed at this activity's context and serial before
				// it reads.
				remoteCommon.mSerial = SerialNum;
				
				// Preferenceより 接続フラグ取得
				SharedPreferences spConnect = getSharedPreferences("connect", MODE_PRIVATE);
				// connectFlg "0" selects the single demo key, and "1" selects a per-printer demo
				// key. Any other value, including a missing key (""), leaves strDemoFlg at "0", so
				// the real read is used.
				String connectFlg = spConnect.getString("connectFlg", "");					// 接続フラグ(文字列)
				String strDemoFlg = "0";
				
				// デモフラグをSharedPreferenceより取得
				SharedPreferences spDemo = getSharedPreferences("Demo", MODE_PRIVATE);
				if (connectFlg.equals("0")) {			// VSM接続
					strDemoFlg = spDemo.getString("DemoFlg_VSM", "0");
				}
				else if (connectFlg.equals("1")) {	// Wi-Fi接続
					String printerName = getIntent().getStringExtra("PRINTER_NAME");
					// The demo key is built from the selected printer name. For example, printer
					// "P1" gives "DemoFlg_Direct_P1".
					strDemoFlg = spDemo.getString("DemoFlg_Direct_" + printerName, "0");
				}
				
                Log.d(TAG, new StringBuilder("  \u30c7\u30e2\u30d5\u30e9\u30b0\uff1a").append(strDemoFlg).toString());
				
				if (menu.equals("CRMaintenance")) {		// クリーニング
					// A flag of "0" reads from the printer, and "1" reads the demo data. Any other
					// value performs no read, but the posted tasks still parse whatever status is
					// already stored.
					if (strDemoFlg.equals("0")) {		// デモフラグがoffなら実機と通信
						remoteCommon.remotePanelRead(CR_MAINTE_R, ip, act);
					}
					else {
						if (strDemoFlg.equals("1")) {	// デモフラグがonならデモ用のXMLを読込み
							remoteCommon.remotePanelRead_Demo(CR_MAINTE_R, ip, act);
						}
					}
					
				} else if (menu.equals("HeadWashing")) {	// ヘッド洗浄
					if (strDemoFlg.equals("0")) {		// デモフラグがoffなら実機と通信
						remoteCommon.remotePanelRead(HEAD_WASH_STATUS_R, ip, act);
					}
					else {
						if (strDemoFlg.equals("1")) {	// デモフラグがonならデモ用のXMLを読込み
							remoteCommon.remotePanelRead_Demo(HEAD_WASH_STATUS_R, ip, act);
						}
					}
					
				} else if (menu.equals("InkCharge")) {		// インク充填
					if (strDemoFlg.equals("0")) {		// デモフラグがoffなら実機と通信
						remoteCommon.remotePanelRead(FULL_UP_STATUS_R, ip, act);
					}
					else {
						if (strDemoFlg.equals("1")) {	// デモフラグがonならデモ用のXMLを読込み
							remoteCommon.remotePanelRead_Demo(FULL_UP_STATUS_R, ip, act);
						}
					}
				}
				
				// ハンドラ生成：データ再読込結果判別
				handler.post(new Runnable() {
					// Runs before the status refresh. A failed read produces a toast, and the
					// refresh still shows the stored status.
					public void run() {
						// SharedPreferenceから取得結果を取得
						int readResult = put.getInt("resultFlg", 0);
						if (readResult != 1) {
							// エラーメッセージ（Toast）
							Toast.makeText(getApplicationContext(),
									getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				// ハンドラ生成：状態表示の更新
				handler.post(new Runnable() {
					public void run() {
						// The cleaning status puts the state in field 0. With 0, only execute is
						// allowed; with 1, only cancel is allowed and field 1 is shown as seconds;
						// with 2 or 3, both buttons are disabled. Any other state leaves the
						// buttons unchanged.
						if (menu.equals("CRMaintenance")) {		// クリーニング
							strPrefResult = pref_remote.getString("CrMainte", "");
                            Log.d(TAG, new StringBuilder("  remote_CrMainte:").append(strPrefResult).toString());
                            String [] strResult = strPrefResult.split(";");
                            // An empty stored value splits into one empty element, so this check
                            // returns and leaves the screen as it was.
                            if (strResult[0].length() == 0) {
                            	return;
                            }
                            
                            if (Integer.parseInt(strResult[0]) == 0) {		// 待機中
                            	// 処理を実行可
    							execBtn.setEnabled(true);
    							cancelBtn.setEnabled(false);

    							String status_txt = getString(R.string.r_fullUp);
    							status_txt += getString(R.string.r_fullUp_status97);
    							detailText.setText(status_txt);
    							
                            } else if (Integer.parseInt(strResult[0]) == 1) {		// 実行中
                            	// キャンセルのみ可
    							execBtn.setEnabled(false);
    							cancelBtn.setEnabled(true);

    							String status_txt = getString(R.string.r_fullUp);
    							// Example: "1;30" shows the prefix, status94, then "30" and the
    							// seconds suffix.
    							status_txt += getString(R.string.r_fullUp_status94) + strResult[1] + getString(R.string.second);
    							detailText.setText(status_txt);
    							
                            } else if (Integer.parseInt(strResult[0]) == 2) {		// 印刷中
                            	// どちらも実行不可
    							execBtn.setEnabled(false);
    							cancelBtn.setEnabled(false);

    							String status_txt = getString(R.string.r_fullUp);
    							status_txt += getString(R.string.r_fullUp_status95);
    							detailText.setText(status_txt);
    							
                            } else if (Integer.parseInt(strResult[0]) == 3) {
                            	// どちらも実行不可
    							execBtn.setEnabled(false);
    							cancelBtn.setEnabled(false);

    							// State 3 sets the buttons the same way as state 2 and differs
    							// only in the text shown.
    							String status_txt = getString(R.string.r_fullUp);
    							status_txt += getString(R.string.r_fullUp_status96);
    							detailText.setText(status_txt);
                            }
                            
						} else if (menu.equals("HeadWashing")) {	// ヘッド洗浄
							strPrefResult = pref_remote.getString("HeadWashSt", "");
                            Log.d(TAG, new StringBuilder("  remote_HeadWashSt:").append(strPrefResult).toString());
                            // Field 0 is the kind and field 1 is the state. A value with fewer
                            // than two fields leaves the screen as it was. The
                            // button is enabled for state 0, or for kind 9 together with state 22.
                            // Kind 9 is the same code that onClick sends for head washing.
                            // Example: "9;22" and "5;0" enable the button, while "9;11" disables
                            // it.
                            String [] strResult = strPrefResult.split(";");
                            if (strResult.length < 2) {
                            	return;
                            }
                            
                            // 状態（strResult[1]）が0、または種別9かつ状態22の時のみ、実行可能にする
                            if (Integer.parseInt(strResult[1]) == 0 || 
                            		((Integer.parseInt(strResult[0]) == 9) && (Integer.parseInt(strResult[1]) == 22))) {
                            	// 実行可
    							execBtn.setEnabled(true);
                            }
                            else {	// 上記以外
                            	// 実行不可
    							execBtn.setEnabled(false);
                            }
                            
                            // 状態表示
                            if (Integer.parseInt(strResult[1]) == 11 || Integer.parseInt(strResult[1]) == 12 ||
                                Integer.parseInt(strResult[1]) == 13 || Integer.parseInt(strResult[1]) == 14 ||
                                Integer.parseInt(strResult[1]) == 17) {
                            	// ヘッド洗浄中
                            	String status_txt = getString(R.string.r_fullUp);
                            	// Each of the five in-progress states shows the common prefix,
                            	// status93, then its own string: 11 gives status9, 12 gives
                            	// status10, 13 gives status11, 14 gives status12 and 17 gives
                            	// status15.
                            	status_txt += getString(R.string.r_fullUp_status93);
                            	if (Integer.parseInt(strResult[1]) == 11) {
                            		status_txt += getString(R.string.r_fullUp_status9);
                            	} else if (Integer.parseInt(strResult[1]) == 12) {
                                	status_txt += getString(R.string.r_fullUp_status10);
                            	} else if (Integer.parseInt(strResult[1]) == 13) {
                                	status_txt += getString(R.string.r_fullUp_status11);
                            	} else if (Integer.parseInt(strResult[1]) == 14) {
                                	status_txt += getString(R.string.r_fullUp_status12);
                            	} else if (Integer.parseInt(strResult[1]) == 17) {
                                	status_txt += getString(R.string.r_fullUp_status15);
                            	}
    							detailText.setText(status_txt);
                            } else {
                            	String status_txt = getString(R.string.r_fullUp);
                            	// Every state outside the five in-progress ones shows the single
                            	// status98 text.
                            	status_txt += getString(R.string.r_fullUp_status98);
                            	detailText.setText(status_txt);
                            }
                            
						} else if (menu.equals("InkCharge")) {		// インク充填
							strPrefResult = pref_remote.getString("FullUpSt", "");
                            Log.d(TAG, new StringBuilder("  remote_FullUpSt:").append(strPrefResult).toString());
                            // Ink charge follows the same two-field rule as head washing, with
                            // kind 7, the code onClick sends for ink charge. Example: "7;23" and
                            // "3;0" enable the button, while "7;19" disables it and shows the
                            // charging text.
                            String [] strResult = strPrefResult.split(";");
                            if (strResult.length < 2) {
                            	return;
                            }
                            
                            // 状態（strResult[1]）が0、または種別7かつ状態23の時のみ、実行可能にする
                            if (Integer.parseInt(strResult[1]) == 0 || 
                            		((Integer.parseInt(strResult[0]) == 7) && (Integer.parseInt(strResult[1]) == 23))) {
                            	// 実行可
    							execBtn.setEnabled(true);
                            }
                            else {	// 上記以外
                            	// 実行不可
    							execBtn.setEnabled(false);
                            }
                            
                            // 状態表示
                            if (Integer.parseInt(strResult[1]) == 19) {	// インク充填中
                                // State 19 shows the prefix followed by status0 and status17. Any
                                // other state shows status99.
                                String status_txt = getString(R.string.r_fullUp);
                                status_txt += getString(R.string.r_fullUp_status0);
								status_txt += getString(R.string.r_fullUp_status17);
								detailText.setText(status_txt);
                            } else {
                                String status_txt = getString(R.string.r_fullUp);
                                status_txt += getString(R.string.r_fullUp_status99);
								detailText.setText(status_txt);
                            }
                            
						}
					}
				});

				// ハンドラ生成：プログレス解放
				handler.post(new Runnable() {
					public void run() {
						// Posted last, so the progress dialog stays up until the toast check and
						// the status refresh have run.
						connectProgressDialog.dismiss();
					}
				});
			}
		});
		
		// The thread runs on its own; this method returns before any status is known.
		initThread.start();
		
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//	実行確認ダイアログ表示
	///////////////////////////////////////////////////////////////////////////////////////
	private void updateDialogShow(final int imode, final String setInfo) {

        // Picks the confirmation text for the write mode and opens a dialog. Yes passes the same
        // mode and setInfo to setupInfo, and No does nothing.
        Log.d(TAG, "updateDialogShow Start");
        
        // Stays empty for any mode other than the four listed, for example REMOTE_START.
        String strMessage = "";
        
        if (imode == CR_MAINTE_START_W) {
        	strMessage = getString(R.string.r_msg_54);
        }
        else if (imode == CR_MAINTE_CANCEL_W) {
        	strMessage = getString(R.string.r_msg_56);
        }
        else if (imode == HEAD_WASH_W) {
        	strMessage = getString(R.string.r_msg_52);
        }
        else if (imode == FULL_UP_W) {
        	strMessage = getString(R.string.r_msg_50);
        }
		
        // 実行確認ダイアログ
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);

        dlg.setTitle(R.string.r_Confirm);

        dlg.setMessage(strMessage);
        // Only this button leads to a command being sent.
        dlg.setPositiveButton(R.string.yes, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OKボタンクリック処理
            	setupInfo(imode, setInfo);
            }
        });
        dlg.setNegativeButton(R.string.no, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelボタンクリック処理なし
            }
        });
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            	boolean result = false;
                // Returning true consumes the Search and Back keys, so neither closes the dialog.
                // A choice must be made with Yes or No.
                if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
                	result = true;
                }
                else {
                	result = false;
                }

                return result;
            }
        });
        dlg.show();
        
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//	設定値更新(クリーニング、ヘッド洗浄、インク充填)
	///////////////////////////////////////////////////////////////////////////////////////
	@SuppressLint("WorldReadableFiles")
	private void setupInfo(final int mode, final String setInfo) {

        // Sends a write command on a worker thread, then posts three tasks in order: the status
        // refresh on success, the result message, and the progress dismissal.
        Log.d(TAG, "setupInfo Start");
        Log.d(TAG, new StringBuilder("  mode   :").append(String.valueOf(mode)).toString());
        Log.d(TAG, new StringBuilder("  setInfo:").append(setInfo).toString());
        
		// パラメータ作成
		final String [] param = new String[1];
		// Holds the single command parameter: "9" for head washing, "7" for ink charge, and "" for
		// cleaning and remote start.
		param[0] = setInfo;
		
		// プログレス表示
		connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		// Replaces the field, so the dismissal task posted below closes this new dialog.
		connectProgressDialog.show();

		//Handlerを作成
		handler = new Handler();
		
		Thread initThread = new Thread(new Runnable() {
			// Written on the worker thread and read later by the posted message task. The task
			// runs only after the worker has set it.
			private String message = "";

			@Override
			public void run() {

				// RemoteCommonに実行コンテキストを設定
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;
				
				// Preferenceより 接続フラグ取得
				SharedPreferences spConnect = getSharedPreferences("connect", MODE_PRIVATE);
				// Declared final because the posted message task reads it to decide the -12
				// branch.
				final String connectFlg = spConnect.getString("connectFlg", "");					// 接続フラグ(文字列)
				
				// デモフラグをSharedPreferenceより取得
				SharedPreferences spDemo = getSharedPreferences("Demo", MODE_PRIVATE);
				if (connectFlg.equals("0")) {			// VSM接続
					// Stored in an instance field, so the value remains after this run ends.
					mDemoFlg = spDemo.getString("DemoFlg_VSM", "0");
				}
				else if (connectFlg.equals("1")) {	// Wi-Fi接続
					String printerName = getIntent().getStringExtra("PRINTER_NAME");		// 選択されたプリンタ
					mDemoFlg = spDemo.getString("DemoFlg_Direct_" + printerName, "0");
				}
				
                Log.d(TAG, new StringBuilder("  \u30c7\u30e2\u30d5\u30e9\u30b0\uff1a").append(mDemoFlg).toString());
				
				if (mDemoFlg.equals("0")) {		// デモフラグがoffなら実機と通信
					// The return code goes into the static intRetCode. Every check below treats a
					// positive value as success.
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, param);
				}
				else {
					if (mDemoFlg.equals("1")) {	// デモフラグがonならデモ用のXMLを読込み
						intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, param);
						
						// Wi-Fi接続のデモでは戻り値を-12とする
						if (connectFlg.equals("1")) {
							// A Wi-Fi demo always ends as -12. Because connectFlg is "1", the
							// message task then takes the toast-and-result branch, not the
							// remote-start dialog.
							intRetCode = -12;
						}
					}
				}
				
				// 動作ログ
                Log.d(TAG, new StringBuilder(String.valueOf(mode)).append("_retCode:").append(String.valueOf(intRetCode)).toString());
                Log.d(TAG, new StringBuilder(String.valueOf(mode)).append("_connectFlg(Str):").append(connectFlg).toString());
                
                // エラーメッセージを取得(接続種別はStringの為int型へ変換)
				if (connectFlg.equals("1")) {
					// Over Wi-Fi the same r_msg_66 text is used whatever the code. Otherwise
					// getRemoteMsg builds the text from the mode, the code and the connection type
					// parsed as an int.
					message = getString(R.string.r_msg_66);
				}
				else {
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
		        }

				// Re-read the status on this worker thread, only on success.
				if (intRetCode > 0) {
					// The read code follows the current menu. Any menu other than cleaning or head
					// washing falls through to the ink charge read.
					int readMode = menu.equals("CRMaintenance") ? CR_MAINTE_R
							: (menu.equals("HeadWashing") ? HEAD_WASH_STATUS_R : FULL_UP_STATUS_R);
					if (mDemoFlg.equals("0")) {		// デモフラグがoffなら実機と通信
						remoteCommon.remotePanelRead(readMode, ip, act);
					}
					else if (mDemoFlg.equals("1")) {	// デモフラグがonならデモ用のXMLを読込み
						remoteCommon.remotePanelRead_Demo(readMode, ip, act);
					}
				}

				// ハンドラ生成：データ再読込みの実行
				handler.post(new Runnable() {
					public void run() {
						// The status is re-read on the worker thread only when the code is
						// positive. This posted task then sets the refreshed buttons and text
						// before the message task and the dialog dismissal that follow.
						if (intRetCode > 0) {	// 実行成功時のみ
							Log.d(TAG, "  \u518d\u8aad\u307f\u8fbc\u307f\u958b\u59cb");
							
							// These branches repeat the status parsing in getMaintenanceInfo, so
							// any change to the status rules must be made in both places.
							if (menu.equals("CRMaintenance")) {		// クリーニング
								
								// クリーニング画面の再読込み後メッセージ表示
								strPrefResult = pref_remote.getString("CrMainte", "");
	                            Log.d(TAG, new StringBuilder("  remote_CrMainte:").append(strPrefResult).toString());
	                            String [] strResult = strPrefResult.split(";");
	                            if (strResult[0].length() == 0) {
	                            	// Returning here also skips the closing log line at the end of
	                            	// this task.
	                            	return;
	                            }
	                            
	                            if (Integer.parseInt(strResult[0]) == 0) {		// 待機中
	                            	// 処理を実行可
	    							execBtn.setEnabled(true);
	    							cancelBtn.setEnabled(false);

	    							String status_txt = getString(R.string.r_fullUp);
	    							status_txt += getString(R.string.r_fullUp_status97);
	    							detailText.setText(status_txt);
	    							
	                            } else if (Integer.parseInt(strResult[0]) == 1) {		// 実行中
	                            	// キャンセルのみ可
	    							execBtn.setEnabled(false);
	    							cancelBtn.setEnabled(true);

	    							String status_txt = getString(R.string.r_fullUp);
	    							status_txt += getString(R.string.r_fullUp_status94) + strResult[1] + getString(R.string.second);
	    							detailText.setText(status_txt);
	    							
	                            } else if (Integer.parseInt(strResult[0]) == 2) {		// 印刷中
	                            	// どちらも実行不可
	    							execBtn.setEnabled(false);
	    							cancelBtn.setEnabled(false);

	    							String status_txt = getString(R.string.r_fullUp);
	    							status_txt += getString(R.string.r_fullUp_status95);
	    							detailText.setText(status_txt);
	    							
	                            } else if (Integer.parseInt(strResult[0]) == 3) {
	                            	// どちらも実行不可
	    							execBtn.setEnabled(false);
	    							cancelBtn.setEnabled(false);

	    							String status_txt = getString(R.string.r_fullUp);
	    							status_txt += getString(R.string.r_fullUp_status96);
	    							detailText.setText(status_txt);
	                            }
	                            
							} else if (menu.equals("HeadWashing")) {	// ヘッド洗浄

								// ヘッド洗浄画面の再読込み後メッセージ表示
								strPrefResult = pref_remote.getString("HeadWashSt", "");
	                            Log.d(TAG, new StringBuilder("  remote_HeadWashSt:").append(strPrefResult).toString());
	                            String [] strResult = strPrefResult.split(";");
	                            if (strResult.length < 2) {
	                            	// A value with fewer than two fields returns early, which also
	                            	// skips the closing log.
	                            	return;
	                            }
	                            
	                            // 状態（strResult[1]）が0、または種別9かつ状態22の時のみ、実行可能にする
	                            if (Integer.parseInt(strResult[1]) == 0 || 
	                            		((Integer.parseInt(strResult[0]) == 9) && (Integer.parseInt(strResult[1]) == 22))) {
	                            	// 実行可
	    							execBtn.setEnabled(true);
	                            }
	                            else {	// 上記以外
	                            	// 実行不可
	    							execBtn.setEnabled(false);
	                            }
	                            
	                            // 状態表示
	                            if (Integer.parseInt(strResult[1]) == 11 || Integer.parseInt(strResult[1]) == 12 ||
	                                Integer.parseInt(strResult[1]) == 13 || Integer.parseInt(strResult[1]) == 14 ||
	                                Integer.parseInt(strResult[1]) == 17) {
	                            	// ヘッド洗浄中
	                            	String status_txt = getString(R.string.r_fullUp);
	                            	status_txt += getString(R.string.r_fullUp_status93);
	                            	if (Integer.parseInt(strResult[1]) == 11) {
	                            		status_txt += getString(R.string.r_fullUp_status9);
	                            	} else if (Integer.parseInt(strResult[1]) == 12) {
	                                	status_txt += getString(R.string.r_fullUp_status10);
	                            	} else if (Integer.parseInt(strResult[1]) == 13) {
	                                	status_txt += getString(R.string.r_fullUp_status11);
	                            	} else if (Integer.parseInt(strResult[1]) == 14) {
	                                	status_txt += getString(R.string.r_fullUp_status12);
	                            	} else if (Integer.parseInt(strResult[1]) == 17) {
	                                	status_txt += getString(R.string.r_fullUp_status15);
	                            	}
	    							detailText.setText(status_txt);
	                            } else {
	                            	String status_txt = getString(R.string.r_fullUp);
	                            	status_txt += getString(R.string.r_fullUp_status98);
	                            	detailText.setText(status_txt);
	                            }
	                            
							} else if (menu.equals("InkCharge")) {		// インク充填

								// インク充填画面の再読込み後メッセージ表示
								strPrefResult = pref_remote.getString("FullUpSt", "");
	                            Log.d(TAG, new StringBuilder("  remote_FullUpSt:").append(strPrefResult).toString());
	                            String [] strResult = strPrefResult.split(";");
	                            if (strResult.length < 2) {
	                            	return;
	                            }
	                            
	                            // 状態（strResult[1]）が0、または種別7かつ状態23の時のみ、実行可能にする
	                            if (Integer.parseInt(strResult[1]) == 0 || 
	                            		((Integer.parseInt(strResult[0]) == 7) && (Integer.parseInt(strResult[1]) == 23))) {
	                            	// 実行可
	    							execBtn.setEnabled(true);
	                            }
	                            else {	// 上記以外
	                            	// 実行不可
	    							execBtn.setEnabled(false);
	                            }
	                            
	                            // 状態表示
	                            if (Integer.parseInt(strResult[1]) == 19) {	// インク充填中
	                                String status_txt = getString(R.string.r_fullUp);
	                                status_txt += getString(R.string.r_fullUp_status0);
									status_txt += getString(R.string.r_fullUp_status17);
									detailText.setText(status_txt);
	                            } else {
	                                String status_txt = getString(R.string.r_fullUp);
	                                status_txt += getString(R.string.r_fullUp_status99);
									detailText.setText(status_txt);
	                            }
	                            
							}

							// Reached only when the status branch did not return early.
							Log.d(TAG, "  \u518d\u8aad\u307f\u8fbc\u307f\u7d42\u4e86");
						}
					}
				});

				// ハンドラ生成：メッセージ表示
				handler.post(new Runnable() {
					public void run() {
						// Either way, the message is only logged here. Whether it is shown depends
						// on the code below.
						if (message.length() > 0) {
							Log.d(TAG, new StringBuilder("message:").append(message).toString());
						} else {
							Log.d(TAG, "message:empty");
						}
						
						Log.d(TAG, new StringBuilder(String.valueOf(mode)).append("_ret:").append(String.valueOf(intRetCode)).toString());
						// On success, a non-empty message is shown as a toast and resetRemoteMode
						// is called with the code. Example: code 1 shows the message, then resets.
						if (intRetCode > 0) {

							// 正常の場合は処理成功したことをメッセージで表示
							if (message.length() > 0) {
								Toast.makeText(getApplicationContext(),
										message, Toast.LENGTH_SHORT).show();								
							}
							// 処理を元に戻す
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							
						} else if (intRetCode == -10 || intRetCode == -11 ||
								intRetCode == -12 || intRetCode == -13) {
							
							// 処理を元に戻す
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							
							// VSM経由の接続でリモートが動作していない場合は、リモート開始の確認ダイアログを表示
							if (intRetCode == -12 && connectFlg.equals("0")) {
								// ダイアログ表示
								remoteStartDialogShow(message);
								
							}
							// 上記以外の場合、エラーメッセージ表示のみ
							else {
								// Codes -10, -11 and -13, and -12 when connectFlg is not "0",
								// reach this branch after resetRemoteMode. Example: -11 shows a
								// toast and sets the result.
								if (message.length() > 0) {
									Toast.makeText(getApplicationContext(),
											message, Toast.LENGTH_SHORT).show();								
								}
								// -1 is the value of Activity.RESULT_OK. The result is only set
								// here; the screen stays open until Back or Home is pressed.
								setResult(-1, getIntent());
							}
						} else {

							// 異常の場合はエラーメッセージのみ表示
							if (message.length() > 0) {
								// Any other non-positive code, for example -5, shows only the
								// message and makes no reset.
								Toast.makeText(getApplicationContext(),
										message, Toast.LENGTH_SHORT).show();								
							}
							
						}
					}
				});
				
				// ハンドラ生成：プログレス解放
				handler.post(new Runnable() {
					// Posted last, so the progress dialog stays up through the refresh and the
					// message.
					public void run() {
						// プログレス解放
						connectProgressDialog.dismiss();
					}
				});
			}
		});

		// setupInfo returns as soon as the thread starts.
		initThread.start();
		
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//	リモート開始(リモート未実行時に開始するかの確認ダイアログ)
	///////////////////////////////////////////////////////////////////////////////////////
	private void remoteStartDialogShow(String message) {

        // Offered only for code -12 over connection type "0". Yes runs the whole setupInfo flow
        // again with REMOTE_START and an empty parameter, so a successful start also re-reads the
        // current menu's status.
        Log.d(TAG, "remoteStartDialogShow Start");
		
        // リモート開始ダイアログ
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);

        dlg.setTitle(R.string.r_Confirm);

        dlg.setMessage(message);
        dlg.setPositiveButton(R.string.yes, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OKボタンクリック処理
            	setupInfo(REMOTE_START, "");
            }
        });
        dlg.setNegativeButton(R.string.no, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelボタンクリック処理なし
            }
        });
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            	boolean result = false;
                // As in the confirmation dialog, consuming Search and Back forces an explicit Yes
                // or No.
                if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
                	result = true;
                }
                else {
                	result = false;
                }
                
                return result;
            }
        });
        dlg.show();
        
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//	キー押下処理
	///////////////////////////////////////////////////////////////////////////////////////
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK with an empty intent and finishes the activity.
        Log.d(TAG, "onKeyDown Start");
        Intent intentResult = new Intent();

        if (keyCode == KeyEvent.KEYCODE_BACK) {	// バックボタンが押されたとき
        	setResult(Activity.RESULT_OK, intentResult);
        	finish();
        }

        // Returns false for every key, including Back, so the key is never reported as handled.
        return false;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//	ボタン押下処理
	///////////////////////////////////////////////////////////////////////////////////////
    @Override
	public void onClick(View v) {
        Log.d(TAG, "onClick Start");
		// The cleaning buttons check menu == "CRMaintenance" and execBtn checks the other two
		// menus. A click that matches no menu only closes its case.
		switch (v.getId()) {
		
			// クリーニングボタン押下処理
			case R.id.execBtn_cr:
				if (menu.equals("CRMaintenance")) {	// クリーニング
					// Cleaning start and cancel send an empty parameter. Only the mode tells them
					// apart.
					imode = CR_MAINTE_START_W;
					updateDialogShow(imode, "");
				}
				break;
			// クリーニングキャンセルボタン押下処理
			case R.id.cancelBtn_cr:
				if (menu.equals("CRMaintenance")) {	// クリーニング
					imode = CR_MAINTE_CANCEL_W;
					updateDialogShow(imode, "");
				}
				break;
			// 決定ボタン押下処理
			case R.id.execBtn:
				if (menu.equals("HeadWashing")) {		// ヘッド洗浄
					imode = HEAD_WASH_W;
					// "9" and "7" are the same kinds that the head washing and ink charge status
					// rules accept with states 22 and 23.
					updateDialogShow(imode, "9");
				} else if (menu.equals("InkCharge")) {		// インク充填
					imode = FULL_UP_W;
					updateDialogShow(imode, "7");
				}
				break;
			// ホームボタン押下処理
			case R.id.homeBtn:
				// Home returns -2 with no data. This is different from the -1 (RESULT_OK) returned
				// by Back and by setupInfo.
				setResult(-2, null);
				finish();
				break;
			// リフレッシュ押下処理
			case R.id.updateBtn:
				// Refresh repeats the whole read, including a new progress dialog and new ip and
				// act values from the intent.
				getMaintenanceInfo();
				break;
			default:
                break;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//	画面終了処理
	///////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy Start");
        // The view tree is cleared after super.onDestroy, starting from the root layout
        // R.id.maintenance.
        super.onDestroy();

        // レイアウト内のビューの画像・文字列を解放
        cleanupView(findViewById(R.id.maintenance));
        
    }

    /**
     * Clears the image or text of the given view and its background, then does the same for every
     * child, depth-first.
     */
    public static final void cleanupView(View view) {
    	
        // ImageButton is a subclass of ImageView, so it must be tested first to take this branch.
        // Both branches clear the image the same way.
        if(view instanceof ImageButton) {
        	
        	/** 描画イメージを開放しnullをセット */
            ImageButton ibtn = (ImageButton)view;
            ibtn.setImageDrawable(null);
            
        } else if(view instanceof ImageView) {
        	
        	/** 描画イメージを開放しnullをセット */
            ImageView iv = (ImageView)view;
            iv.setImageDrawable(null);
            
        } else if(view instanceof SeekBar) {
        	
        	/** 描画イメージを開放しnullをセット */
        	SeekBar sb = (SeekBar)view;
            // A SeekBar holds a progress drawable and a thumb, and both are cleared.
            sb.setProgressDrawable(null);
            sb.setThumb(null);
            
        } else if (view instanceof TextView) {

            // Every TextView subclass, such as Button, reaches this branch, so button labels are
            // cleared too.
            TextView tv = (TextView)view;
            
            /** 文字列開放 */
            tv.setText((CharSequence)null);
            
        }
        
    	/** BackGroundDrawable を開放しnullをセット */
        view.setBackgroundDrawable(null);
        
        // The child count is read once before the loop, and each child is cleared recursively.
        if(view instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup)view;
            int cc = vg.getChildCount();
            // 子ビューも再帰的に解放
            for (int i = 0; i < cc; i++) {
                cleanupView(vg.getChildAt(i));
            }
        }		
    }
}
