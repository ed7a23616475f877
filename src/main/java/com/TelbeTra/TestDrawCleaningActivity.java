/*
 * Shows one of three printer menus (test print, cleaning or initialisation), chosen by the Menu
 * extra, and turns each button press into a remote printer command or a MaintenanceActivity
 * launch. onCreate picks the layout, button labels and listeners from the Menu extra, the first
 * three characters of SERIAL_NUM and the per-serial simpleFlg and InkSet preferences. onClick maps
 * the pressed button, under the same prefix rules, to a request code and info array held in static
 * fields, then calls setupInfo. setupInfo runs the command through the shared static RemoteCommon
 * on a worker thread behind a progress dialog. It posts the outcome back through a Handler to show
 * a toast, update the activity result or offer to start remote mode. A result code of -2, from the
 * home button or from a child activity, finishes this screen and is passed on to its caller.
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
 * The activity is its own click listener, and only buttons given setOnClickListener(this) in
 * onCreate ever reach onClick, so a hidden or unwired button never runs its case.
 */
public class TestDrawCleaningActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "TestDrawCleaningActivity";

	// リクエストコード
	static final int REMOTE_START = 1001;	// リモートスタート
	/**
	 * Each code is passed as the mode argument to RemoteCommon's command and message calls.
	 * onClick picks one per button, menu and serial prefix, choosing the _V3 variant for a fixed
	 * set of prefixes, while REMOTE_START is sent only from the confirmation dialog.
	 */
	static final int TEST_DRAW_NOZZLE = 2001;		// ノズルチェック
	static final int TEST_DRAW_MODE = 2002;			// モードチェック
	static final int TEST_DRAW_NOZZLE_B = 2003;		// ノズルチェック（ブラック）
	static final int TEST_DRAW_SET = 2005;			// セットアップリスト
	static final int TEST_DRAW_PALETTE = 2010;		// パレット印刷
	static final int TEST_DRAW_MAINTE = 2015;		// メンテナンスステータス ※HB1、HB4のみ
	static final int RESET_WASTE_INK = 2020;		// 廃インクカウンターのリセット
	static final int CLEANING_SMALL = 2101;			// 標準クリーニング
	static final int CLEANING_NORMAL = 2105; 		// 中間クリーニング
	static final int CLEANING_SMALL_FILLER = 2115;	// スプレー吹付クリーニング
	static final int CLEANING_STRONG = 2110;		// 強力クリーニング
	static final int CLEANING_SMALL_V3 = 2323;		// 標準クリーニング（V3）
	static final int CLEANING_NORMAL_V3 = 2324; 	// 中間クリーニング（V3）
	static final int CLEANING_SMALL_FILLER_V3 = 2326;// スプレー吹付クリーニング（V3）
	static final int CLEANING_STRONG_V3 = 2325;		// 強力クリーニング（V3）
	static final int CLEANING_INIT_FILLER_V3 = 2345;// IK7用（V3）
	static final int INIT_W = 2317;					// 初期化共通

	/**
	 * Read once in onCreate from the per-serial remote preferences. For HQ1 and IO1 the values
	 * "2", "6" and "8" add the black nozzle-check button, which shifts every later TestPrint
	 * button along by one.
	 */
	private String inkSet;
	/**
	 * Only the first three characters are ever compared, so the serial must be at least three
	 * characters long or substring throws; onClick reloads it from the intent on each press.
	 */
	String SerialNum;
	private String menu;
	/**
	 * "1" selects the simple cleaning layout and reduced button set, and also changes what button5
	 * and button6 do in onClick; the empty default counts as not simple.
	 */
	private String simpleFlg;

	/**
	 * Read on the worker thread after a remote panel call; resultFlg must equal 1 there, otherwise
	 * the message shown is replaced by the error string.
	 */
	private SharedPreferences put;

	/**
	 * Created in setupInfo on the calling UI thread, so the worker thread's posts run back on that
	 * thread.
	 */
	Handler handler;
	/**
	 * Static fields written by onClick and read by the worker thread in setupInfo. They outlive
	 * this instance, so the remote-start retry from the dialog reuses the ip and act of the last
	 * button press.
	 */
	static String ip;
	static String act;
	static String[] info;
	/**
	 * Kept between presses, so a click path that sets no mode would send the mode of the previous
	 * press.
	 */
	static int imode = 0;

	/**
	 * Starts at -1 and holds the last command's return code across calls and instances; setupInfo
	 * treats positive values, -10 to -13, and everything else differently.
	 */
	static int intRetCode = -1;
	/**
	 * One instance shared by every screen of this class; setupInfo sets its context and serial
	 * before each command.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();
	private static final String PREF_DEMO = "Demo";	// デモ用：SharedPreferences
	private static final String PREF_CONNECT = "connect";	// SharedPreferences
	private static final String PREF_KEY_FILE_RETURN = "resultFlg";		// ファイル操作結果の区分（成功：1）

	/**
	 * The Menu extra must be TestPrint, Cleaning or Init, because every later branch and each
	 * findViewById relies on one of the three layouts having been set.
	 */
	@SuppressLint("WorldReadableFiles")
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		// 戻り値の定義
		intent.putExtra("intRetCode", intRetCode);
		// putExtra changed the same intent that getIntent returns, so the caller sees RESULT_OK
		// with the current intRetCode even if this screen closes before any command runs.
		setResult(Activity.RESULT_OK, getIntent());

		//メニュー種別
		menu = intent.getStringExtra("Menu");

		// プロダクト情報（プリンタ機種）のSharedPreferences設定値
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		// プロダクト情報（プリンタ機種）のSharedPreferences設定値＋"_remote"
		SharedPreferences remoteData = getSharedPreferences(SerialNum+"_remote", MODE_PRIVATE);
		// Both values default to the empty string when the per-serial "_remote" preferences lack
		// them, which later checks treat as not simple and as no black-ink set.
		simpleFlg= remoteData.getString("simpleFlg", "");
		inkSet = remoteData.getString("InkSet", "");

		// ファイル操作結果のSharedPreferences情報
		put = getSharedPreferences("put", MODE_PRIVATE);

		// TestPrint and Init each have one layout. Cleaning uses the 1638 layouts, simple or full
		// by simpleFlg, for the nine prefixes below, and the plain layout otherwise.
		if (menu.equals("TestPrint")) {
			setContentView(R.layout.testdraw_cleaning);
		} else if (menu.equals("Cleaning")) {
			if (SerialNum.substring(0, 3).equals("HF6") ||
				SerialNum.substring(0, 3).equals("HG6") ||
				SerialNum.substring(0, 3).equals("HH1") ||
				SerialNum.substring(0, 3).equals("HI3") ||
				SerialNum.substring(0, 3).equals("HK7") ||
				SerialNum.substring(0, 3).equals("HQ1") ||
				SerialNum.substring(0, 3).equals("HN6") ||
				SerialNum.substring(0, 3).equals("IO1") ||
				SerialNum.substring(0, 3).equals("IQ2"))
			{
				if (simpleFlg.equals("1")) {
					setContentView(R.layout.testdraw_cleaning_1638_simple);
				} else {
					setContentView(R.layout.testdraw_cleaning_1638_all);
				}
			} else {
				setContentView(R.layout.testdraw_cleaning);
			}
		} else if (menu.equals("Init")) {
			setContentView(R.layout.testdraw_cleaning_init);
		}

		// The four header icons are shown but disabled; only the home icon gets a listener.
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
		// ホームボタンの処理
		homeBtn.setOnClickListener(this);

		TextView headerText = (TextView)findViewById(R.id.headerText);
		TextView pankuzu = (TextView)findViewById(R.id.pankuzu);
		Button button1 = (Button)findViewById(R.id.button1);
		Button button2 = (Button)findViewById(R.id.button2);
		Button button3 = (Button)findViewById(R.id.button3);
		Button button4 = (Button)findViewById(R.id.button4);
		Button button5 = (Button)findViewById(R.id.button5);
		Button button6 = (Button)findViewById(R.id.button6);
		Button button7 = (Button)findViewById(R.id.button7);
		Button button8 = (Button)findViewById(R.id.button8);

		// Labels follow the same prefix groups that onClick uses, so a label and the command sent
		// for it stay in step. For example, an HQ1 with InkSet other than 2, 6 or 8 shows nozzle,
		// mode, setup and palette on buttons 1 to 4, and onClick sends TEST_DRAW_NOZZLE,
		// TEST_DRAW_MODE, TEST_DRAW_SET and TEST_DRAW_PALETTE for them. Prefixes in no group keep
		// the layout's default labels.
		if (menu.equals("TestPrint")) {
			headerText.setText(R.string.r_TestPrint);
			pankuzu.setText(getString(R.string.r_Path_7));
			if (SerialNum.substring(0, 3).equals("HB1")
					|| SerialNum.substring(0, 3).equals("HB4")) {
				button1.setText(getString(R.string.r_NozzleCheck));
				button2.setText(getString(R.string.r_SetupList));
				button3.setText(getString(R.string.r_PalettePrint));
				button4.setText(getString(R.string.r_MaintenanceStatus));
				button5.setVisibility(Button.GONE);
			} else if (SerialNum.substring(0,3).equals("GP5")
					|| SerialNum.substring(0,3).equals("GO6")
					|| SerialNum.substring(0,3).equals("GL6")
					|| SerialNum.substring(0,3).equals("GQ6")
					|| SerialNum.substring(0,3).equals("GXA")
					|| SerialNum.substring(0,3).equals("GR6")

					|| SerialNum.substring(0,3).equals("HF6")
					|| SerialNum.substring(0,3).equals("HG6")
					|| SerialNum.substring(0,3).equals("HH1")
					|| SerialNum.substring(0,3).equals("HK7")
					|| SerialNum.substring(0,3).equals("HN6")
					|| SerialNum.substring(0,3).equals("HT5")
					|| SerialNum.substring(0,3).equals("HU6")
					|| SerialNum.substring(0,3).equals("HV6")
					|| SerialNum.substring(0,3).equals("HW7")
					|| SerialNum.substring(0,3).equals("HXA")
					|| SerialNum.substring(0,3).equals("HL7")
					|| SerialNum.substring(0,3).equals("ID6")
					|| SerialNum.substring(0,3).equals("II7")
					|| SerialNum.substring(0,3).equals("IK7")
					|| SerialNum.substring(0,3).equals("IR5")
					|| SerialNum.substring(0,3).equals("IU6")) {
				button1.setText(getString(R.string.r_NozzleCheck));
				button2.setText(getString(R.string.r_ModePrint));
				button3.setText(getString(R.string.r_SetupList));
				button4.setText(getString(R.string.r_Palette));
				button5.setVisibility(Button.GONE);
			} else if (SerialNum.substring(0,3).equals("HI3")
					|| SerialNum.substring(0,3).equals("IQ2")) {
				button1.setText(getString(R.string.r_NozzleCheck));
				button2.setText(getString(R.string.r_NozzleCheck_B));
				button3.setText(getString(R.string.r_ModePrint));
				button4.setText(getString(R.string.r_SetupList));
				button5.setText(getString(R.string.r_Palette));
				button5.setOnClickListener(this);
			} else if (SerialNum.substring(0,3).equals("HQ1")
					|| SerialNum.substring(0,3).equals("IO1")) {
				// InkSet 2、6、8のみノズルチェック（ブラック）あり
				if (inkSet.equals("2") || inkSet.equals("6") || inkSet.equals("8")) {
					button1.setText(getString(R.string.r_NozzleCheck));
					button2.setText(getString(R.string.r_NozzleCheck_B));
					button3.setText(getString(R.string.r_ModePrint));
					button4.setText(getString(R.string.r_SetupList));
					button5.setText(getString(R.string.r_Palette));
					button5.setOnClickListener(this);
				} else {
					button1.setText(getString(R.string.r_NozzleCheck));
					button2.setText(getString(R.string.r_ModePrint));
					button3.setText(getString(R.string.r_SetupList));
					button4.setText(getString(R.string.r_Palette));
					button5.setVisibility(Button.GONE);
				}
			}
			// Wired here for ID6 because the closing block skips button3 for that prefix; IU6 is
			// wired again there, which only replaces the same listener.
			if (SerialNum.substring(0, 3).equals("ID6")
					|| SerialNum.substring(0, 3).equals("IU6")) {
				button3.setOnClickListener(this);
			}
			// Wired for every TestPrint prefix; for HB1 and HB4 this button sends
			// TEST_DRAW_MAINTE.
			button4.setOnClickListener(this);
		} else if (menu.equals("Cleaning")) {
			// Buttons 1 to 4 always carry the four standard cleaning labels, and onClick sends
			// info "1" to "4" for them.
			button1.setText(getString(R.string.r_Cleaning_1));
			button2.setText(getString(R.string.r_Cleaning_2));
			button3.setText(getString(R.string.r_Cleaning_3));
			button4.setText(getString(R.string.r_Cleaning_4));
			// Eight prefixes get the maintenance header here; IQ2 shares the 1638 layout but is
			// handled on its own below.
			if (SerialNum.substring(0, 3).equals("HF6") ||
				SerialNum.substring(0, 3).equals("HG6") ||
				SerialNum.substring(0, 3).equals("HH1") ||
				SerialNum.substring(0, 3).equals("HI3") ||
				SerialNum.substring(0, 3).equals("HK7") ||
				SerialNum.substring(0, 3).equals("HQ1") ||
				SerialNum.substring(0, 3).equals("HN6") ||
				SerialNum.substring(0, 3).equals("IO1")
			) {
				headerText.setText(R.string.r_Maintenance);
				pankuzu.setText(getString(R.string.r_Path_62));
				// In the simple layout, button5 (r_Cleaning_5) opens CRMaintenance for all eight
				// prefixes. button6 (r_Cleaning_8) sends RESET_WASTE_INK and is shown only for
				// HH1, HI3, HQ1 and IO1.
				if (simpleFlg.equals("1")) {
					button5.setVisibility(Button.VISIBLE);
					button5.setText(getString(R.string.r_Cleaning_5));
					button5.setOnClickListener(this);
					if (SerialNum.substring(0, 3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("IO1")
					) {
						button6.setVisibility(Button.VISIBLE);
						button6.setText(getString(R.string.r_Cleaning_8));
						button6.setOnClickListener(this);
					} else {
						button6.setVisibility(Button.GONE);
					}
				} else {
					// In the full layout, r_Cleaning_5 always leads to CRMaintenance, r_Cleaning_6
					// to HeadWashing, r_Cleaning_7 to InkCharge and r_Cleaning_8 to
					// RESET_WASTE_INK. When a prefix hides a button, the labels move to another
					// button and onClick's branches move with them. For IO1, buttons 5 to 8 read
					// 7, 5, 6 and 8; for HH1 only buttons 6 and 8 remain.
					button5.setVisibility(Button.VISIBLE);
					button6.setVisibility(Button.VISIBLE);
					button7.setVisibility(Button.VISIBLE);
					if (SerialNum.substring(0, 3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1")
					) {
						button5.setVisibility(Button.GONE);
					} else {
						if (SerialNum.substring(0, 3).equals("IO1")) {
							button5.setText(getString(R.string.r_Cleaning_7));
						} else {
							button5.setText(getString(R.string.r_Cleaning_5));
						}
					}
					if (SerialNum.substring(0, 3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("IO1")
					) {
						button6.setText(getString(R.string.r_Cleaning_5));
					} else {
						button6.setText(getString(R.string.r_Cleaning_6));
					}
					if (SerialNum.substring(0, 3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1")) {
						button7.setVisibility(Button.GONE);
					} else {
						if (SerialNum.substring(0, 3).equals("IO1")) {
							button7.setText(getString(R.string.r_Cleaning_6));
						} else {
							button7.setText(getString(R.string.r_Cleaning_7));
						}
					}
					button5.setOnClickListener(this);
					button6.setOnClickListener(this);
					button7.setOnClickListener(this);
					if (SerialNum.substring(0, 3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("IO1")
					) {
						button8.setVisibility(Button.VISIBLE);
						button8.setText(getString(R.string.r_Cleaning_8));
						button8.setOnClickListener(this);
					} else {
						button8.setVisibility(Button.GONE);
					}
				}
			} else if (SerialNum.substring(0,3).equals("IQ2")) {
				headerText.setText(R.string.r_Maintenance);
				pankuzu.setText(getString(R.string.r_Path_62));
				button5.setVisibility(Button.VISIBLE);
				button5.setText(getString(R.string.r_Cleaning_8));
				button5.setOnClickListener(this);
				button6.setVisibility(Button.GONE);
				button7.setVisibility(Button.GONE);
				button8.setVisibility(Button.GONE);
			} else if (SerialNum.substring(0,3).equals("IK7")) {
				// IK7 shows button5 (r_Cleaning_9) only outside simple mode; it sends
				// CLEANING_INIT_FILLER_V3 with info "5".
				headerText.setText(R.string.r_Cleaning);
				pankuzu.setText(getString(R.string.r_Path_13));
				if (simpleFlg.equals("1")) {
					button5.setVisibility(Button.GONE);
				} else {
					button5.setVisibility(Button.VISIBLE);
					button5.setText(getString(R.string.r_Cleaning_9));
					button5.setOnClickListener(this);
				}
			} else {
				// Every other prefix gets only the four standard cleaning buttons.
				headerText.setText(R.string.r_Cleaning);
				pankuzu.setText(getString(R.string.r_Path_13));
				button5.setVisibility(Button.GONE);
			}
			// Buttons 1 and 2 are wired by the closing block for every prefix.
			button3.setOnClickListener(this);
			button4.setOnClickListener(this);

		} else if (menu.equals("Init")) {
			headerText.setText(R.string.r_Init);
			pankuzu.setText(getString(R.string.r_Path_37));
			// The info sent with INIT_W follows the button, not the label number. For HH1, HI3,
			// IQ2 and IO1, labels r_InitAll_0, _3, _4 and _5 send "0", "1", "2" and "3"; ID6 and
			// IU6 send "0" and "2" for r_InitAll_0 and _2.
			if (SerialNum.substring(0, 3).equals("HH1")) {
				button1.setText(getString(R.string.r_InitAll_0));
				button2.setText(getString(R.string.r_InitAll_3));
				button3.setText(getString(R.string.r_InitAll_4));
				button4.setVisibility(Button.GONE);
			} else if (SerialNum.substring(0, 3).equals("HI3")
					|| SerialNum.substring(0, 3).equals("IQ2")) {
				button1.setText(getString(R.string.r_InitAll_0));
				button2.setText(getString(R.string.r_InitAll_3));
				button3.setText(getString(R.string.r_InitAll_4));
				button4.setText(getString(R.string.r_InitAll_5));
				button4.setOnClickListener(this);
			} else if (SerialNum.substring(0, 3).equals("ID6")
					|| SerialNum.substring(0, 3).equals("IU6")) {
				button1.setText(getString(R.string.r_InitAll_0));
				button2.setText(getString(R.string.r_InitAll_2));
				button3.setVisibility(Button.GONE);
				button4.setVisibility(Button.GONE);
			} else if (SerialNum.substring(0, 3).equals("IO1")) {
				button1.setText(getString(R.string.r_InitAll_0));
				button2.setText(getString(R.string.r_InitAll_3));
				button3.setText(getString(R.string.r_InitAll_4));
				button4.setVisibility(Button.GONE);
			} else {
				button1.setText(getString(R.string.r_InitAll_0));
				button2.setText(getString(R.string.r_InitAll_1));
				button3.setText(getString(R.string.r_InitAll_2));
				button4.setVisibility(Button.GONE);
			}
		}

		// ID6 is the only prefix whose button3 is not wired here. In TestPrint and Cleaning it was
		// already wired above, and in Init it is hidden.
		if (SerialNum.substring(0, 3).equals("ID6")) {
			button1.setOnClickListener(this);
			button2.setOnClickListener(this);
		} else {
			button1.setOnClickListener(this);
			button2.setOnClickListener(this);
			button3.setOnClickListener(this);
		}
	}

	/**
	 * On back, the result is replaced with RESULT_OK and an empty intent, so the caller gets no
	 * intRetCode extra from this path; other keys are ignored here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");
		Intent intent = new Intent();

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		return false;
	}

	/**
	 * Each press reloads menu, serial, ACTIVE_CODE and RemoteIP from the intent into the fields
	 * and clears info, then sets imode and info for the pressed button. setupInfo runs only if
	 * call stays true, meaning the press neither finished the screen nor opened
	 * MaintenanceActivity; simpleFlg and inkSet still come from onCreate.
	 */
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");
		Intent intent = getIntent();
		menu = intent.getStringExtra("Menu");
		act = intent.getStringExtra("ACTIVE_CODE");
		info = null;
		ip = intent.getStringExtra("RemoteIP");
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		boolean call = true;
		switch (v.getId()) {
			case R.id.homeBtn:
				// The caller receives result code -2 with no data; onActivityResult forwards the
				// same code when a child returns it.
				setResult(-2, null);
				finish();
				call = false;
				break;
			case R.id.button1:
				if (menu.equals("TestPrint")) {
					imode = TEST_DRAW_NOZZLE;
				} else if (menu.equals("Cleaning")) {
					// The 13 prefixes in this list use the V3 codes and all others the older
					// codes, with the same info value for the same button.
					info = new String[] { "1" };
					if (SerialNum.substring(0, 3).equals("HF6") ||
						SerialNum.substring(0, 3).equals("HG6") ||
						SerialNum.substring(0,3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HK7") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("HN6") ||
						SerialNum.substring(0, 3).equals("HL7") ||
						SerialNum.substring(0, 3).equals("ID6") ||
						SerialNum.substring(0, 3).equals("IO1") ||
						SerialNum.substring(0, 3).equals("IK7") ||
						SerialNum.substring(0, 3).equals("IQ2") ||
						SerialNum.substring(0, 3).equals("IU6")
					) {
						imode = CLEANING_SMALL_V3;
					} else {
						imode = CLEANING_SMALL;
					}
				} else if (menu.equals("Init")) {
					imode = INIT_W;
					info = new String[] { "0" };
				}
				break;
			case R.id.button2:
				// For HQ1 and IO1 the code falls back to TEST_DRAW_MODE unless InkSet is "2", "6"
				// or "8", matching the label shift in onCreate. Prefixes outside the first two
				// groups also send TEST_DRAW_MODE.
				if (menu.equals("TestPrint")) {
					if (SerialNum.substring(0, 3).equals("HB1")
						|| SerialNum.substring(0, 3).equals("HB4")) {
						imode = TEST_DRAW_SET;
					}
					else if (SerialNum.substring(0,3).equals("HI3")
						|| SerialNum.substring(0,3).equals("HQ1")
						|| SerialNum.substring(0,3).equals("IO1")
						|| SerialNum.substring(0,3).equals("IQ2")) {
						imode = TEST_DRAW_NOZZLE_B;
						if (SerialNum.substring(0,3).equals("HQ1") || SerialNum.substring(0,3).equals("IO1")) {
							if (!inkSet.equals("2") && !inkSet.equals("6") && !inkSet.equals("8")) {
								imode = TEST_DRAW_MODE;
							}
						}
					}
					else {
						imode = TEST_DRAW_MODE;
					}
				} else if (menu.equals("Cleaning")) {
					info = new String[] { "2" };
					if (SerialNum.substring(0, 3).equals("HF6") ||
						SerialNum.substring(0, 3).equals("HG6") ||
						SerialNum.substring(0,3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HK7") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("HN6") ||
						SerialNum.substring(0, 3).equals("HL7") ||
						SerialNum.substring(0, 3).equals("ID6") ||
						SerialNum.substring(0, 3).equals("IO1") ||
						SerialNum.substring(0, 3).equals("IK7") ||
						SerialNum.substring(0, 3).equals("IQ2") ||
						SerialNum.substring(0, 3).equals("IU6")
					) {
						imode = CLEANING_NORMAL_V3;
					} else {
						imode = CLEANING_NORMAL;
					}
				} else if (menu.equals("Init")) {
					// ID6 and IU6 show r_InitAll_2 on button2, so it sends info "2", as button3
					// does for the default prefixes.
					imode = INIT_W;
					if (SerialNum.substring(0, 3).equals("ID6")
							|| SerialNum.substring(0, 3).equals("IU6")) {
						info = new String[] { "2" };
					} else {
						info = new String[] { "1" };
					}
				}
				break;
			case R.id.button3:
				// Same shift as button2: HQ1 and IO1 without a black-ink set send what the next
				// button sends when the black nozzle check is present.
				if (menu.equals("TestPrint")) {
					if (SerialNum.substring(0, 3).equals("HB1")
							|| SerialNum.substring(0, 3).equals("HB4")) {
						imode = TEST_DRAW_PALETTE;
					}
					else if (SerialNum.substring(0,3).equals("HI3")
						|| SerialNum.substring(0,3).equals("HQ1")
						|| SerialNum.substring(0,3).equals("IO1")
						|| SerialNum.substring(0,3).equals("IQ2")) {
						imode = TEST_DRAW_MODE;
						if (SerialNum.substring(0,3).equals("HQ1") || SerialNum.substring(0,3).equals("IO1")) {
							if (!inkSet.equals("2") && !inkSet.equals("6") && !inkSet.equals("8")) {
								imode = TEST_DRAW_SET;
							}
						}
					}
					else {
						imode = TEST_DRAW_SET;
					}
				} else if (menu.equals("Cleaning")) {
					info = new String[] { "3" };
					if (SerialNum.substring(0, 3).equals("HF6") ||
						SerialNum.substring(0, 3).equals("HG6") ||
						SerialNum.substring(0,3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HK7") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("HN6") ||
						SerialNum.substring(0, 3).equals("HL7") ||
						SerialNum.substring(0, 3).equals("ID6") ||
						SerialNum.substring(0, 3).equals("IO1") ||
						SerialNum.substring(0, 3).equals("IK7") ||
						SerialNum.substring(0, 3).equals("IQ2") ||
						SerialNum.substring(0, 3).equals("IU6")
					) {
						imode = CLEANING_STRONG_V3;
					} else {
						imode = CLEANING_STRONG;
					}
				} else if (menu.equals("Init")) {
					imode = INIT_W;
					info = new String[] { "2" };
				}
				break;
			case R.id.button4:
				// Five-button sets send TEST_DRAW_SET here and four-button sets TEST_DRAW_PALETTE,
				// because the black nozzle check moves the palette to button5.
				if (menu.equals("TestPrint")) {
					if (SerialNum.substring(0, 3).equals("HB1")
							|| SerialNum.substring(0, 3).equals("HB4")) {
						imode = TEST_DRAW_MAINTE;
					}
					else if (SerialNum.substring(0,3).equals("HI3")
							|| SerialNum.substring(0,3).equals("HQ1")
							|| SerialNum.substring(0,3).equals("IO1")
							|| SerialNum.substring(0,3).equals("IQ2")) {
						imode = TEST_DRAW_SET;
						if (SerialNum.substring(0,3).equals("HQ1") || SerialNum.substring(0,3).equals("IO1")) {
							if (!inkSet.equals("2") && !inkSet.equals("6") && !inkSet.equals("8")) {
								imode = TEST_DRAW_PALETTE;
							}
						}
					}
					else {
						imode = TEST_DRAW_PALETTE;
					}
				} else if (menu.equals("Cleaning")) {
					info = new String[] { "4" };
					if (SerialNum.substring(0, 3).equals("HF6") ||
						SerialNum.substring(0, 3).equals("HG6") ||
						SerialNum.substring(0,3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HK7") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("HN6") ||
						SerialNum.substring(0, 3).equals("HL7") ||
						SerialNum.substring(0, 3).equals("ID6") ||
						SerialNum.substring(0, 3).equals("IO1") ||
						SerialNum.substring(0, 3).equals("IK7") ||
						SerialNum.substring(0, 3).equals("IQ2") ||
						SerialNum.substring(0, 3).equals("IU6")
					) {
						imode = CLEANING_SMALL_FILLER_V3;
					} else {
						imode = CLEANING_SMALL_FILLER;
					}
				} else if (menu.equals("Init")) {
					imode = INIT_W;
					info = new String[] { "3" };
				}
				break;
			case R.id.button5:

				// Only reached for the five-button sets, the only ones where this button is wired
				// in TestPrint.
				if (menu.equals("TestPrint")) {
					if (SerialNum.substring(0,3).equals("HI3")
						|| SerialNum.substring(0,3).equals("HQ1")
						|| SerialNum.substring(0,3).equals("IO1")
						|| SerialNum.substring(0,3).equals("IQ2")) {
						imode = TEST_DRAW_PALETTE;
					}
				}

				// Button5 either opens MaintenanceActivity with a sub-menu and skips setupInfo, or
				// sends a command: RESET_WASTE_INK for IQ2 and the IK7 filler code for IK7.
				if (menu.equals("Cleaning")) {
					if (SerialNum.substring(0, 3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("IO1")
					) {
						// The simple layout labels this button r_Cleaning_5, so it opens
						// CRMaintenance. The full layout shows it only for IO1, labelled
						// r_Cleaning_7, which opens InkCharge.
						if (simpleFlg.equals("1")) {
							// The child receives the caller's serial, printer name, active code
							// and IP unchanged; request code 0 is not checked in onActivityResult.
							Intent i = new Intent(getApplicationContext(), MaintenanceActivity.class);
							i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
							i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
							i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
							i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
							i.putExtra("Menu", "CRMaintenance");
							startActivityForResult(i, 0);
							call = false;
						} else {
							Intent i = new Intent(getApplicationContext(), MaintenanceActivity.class);
							i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
							i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
							i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
							i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
							i.putExtra("Menu", "InkCharge");
							startActivityForResult(i, 0);
							call = false;
						}
					} else if (SerialNum.substring(0,3).equals("IQ2")) {
						imode = RESET_WASTE_INK;
						info = new String[] { "100" };
					} else if (SerialNum.substring(0,3).equals("IK7")) {
						info = new String[] { "5" };
						imode = CLEANING_INIT_FILLER_V3;
					} else {
						Intent i = new Intent(getApplicationContext(), MaintenanceActivity.class);
						i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
						i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
						i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
						i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
						i.putExtra("Menu", "CRMaintenance");
						startActivityForResult(i, 0);
						call = false;
					}
				}
				break;
			case R.id.button6:
				if (menu.equals("Cleaning")) {
					if (SerialNum.substring(0, 3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("IO1")
					) {
						// In the simple layout button6 is the waste-ink reset; in the full layout
						// it shows r_Cleaning_5 and opens CRMaintenance.
						if (simpleFlg.equals("1")) {
							imode = RESET_WASTE_INK;
							info = new String[] { "100" };
						} else {
							Intent i = new Intent(getApplicationContext(), MaintenanceActivity.class);
							i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
							i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
							i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
							i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
							i.putExtra("Menu", "CRMaintenance");
							startActivityForResult(i, 0);
							call = false;
						}
					} else {
						Intent i = new Intent(getApplicationContext(), MaintenanceActivity.class);
						i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
						i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
						i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
						i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
						i.putExtra("Menu", "HeadWashing");
						startActivityForResult(i, 0);
						call = false;
					}
				}
				break;
			case R.id.button7:
				if (menu.equals("Cleaning")) {
					// Among these four prefixes only IO1 shows button7, labelled r_Cleaning_6, so
					// it opens HeadWashing; other prefixes label it r_Cleaning_7 and open
					// InkCharge.
					if (SerialNum.substring(0, 3).equals("HH1") ||
						SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("IO1")
					) {
						Intent i = new Intent(getApplicationContext(), MaintenanceActivity.class);
						i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
						i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
						i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
						i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
						i.putExtra("Menu", "HeadWashing");
						startActivityForResult(i, 0);
						call = false;
					} else {
						Intent i = new Intent(getApplicationContext(), MaintenanceActivity.class);
						i.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
						i.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
						i.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
						i.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
						i.putExtra("Menu", "InkCharge");
						startActivityForResult(i, 0);
						call = false;
					}
				}
				break;
			case R.id.button8:
				// The menu is not checked because button8 is wired only in the full Cleaning
				// layout.
				imode = RESET_WASTE_INK;
				info = new String[] { "100" };
				break;
		}
		// False when the press finished the screen or handed off to MaintenanceActivity.
		if(call) {
			setupInfo(imode, info);
		}
	}

	/**
	 * Must be called on the UI thread, because the progress dialog is shown and the Handler is
	 * bound there. The command runs on a new thread, which then posts two runnables: result
	 * handling first, then dismissal of the dialog. Both run in that order on the same message
	 * queue.
	 */
	private void setupInfo(int mode, String[] info) {
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		if (null != info) {
			for (int i=0;i<info.length;i++) {
				Log.d(TAG, "  setInfo:" + info[i]);
			}
		} else {
			Log.d(TAG, "  setInfo:null");
		}

		final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		connectProgressDialog.show();

		handler = new Handler();
		new Thread(new Runnable() {
			String message = "";

			@SuppressLint("WorldReadableFiles")
			public void run() {
				// The shared RemoteCommon receives this context and serial before each command,
				// since other screens may have changed them.
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial = SerialNum;

				// 接続状態のSharedPreferences
				SharedPreferences connectStatus = getSharedPreferences(PREF_CONNECT, MODE_PRIVATE);
				// connectFlg picks the demo key: "0" reads DemoFlg_VSM and "1" reads a key per
				// printer name. Any other value leaves demoStr at "0", so the real command runs.
				String connectStr = connectStatus.getString("connectFlg", "");

				String demoStr = "0";
				// デモフラグを取得
				SharedPreferences demoData = getSharedPreferences(PREF_DEMO, MODE_PRIVATE);
				if (connectStr.equals("0")) {
					demoStr = demoData.getString("DemoFlg_VSM", "0");
				} else if (connectStr.equals("1")) {
					// プリンタ名で取得
					demoStr = demoData.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");
				}
				Log.d(TAG, "  デモフラグ：" + demoStr);
				// Demo "1" with connectFlg "1" always ends with -12, whatever the demo command
				// returned. A demo flag other than "0" or "1" runs no command and leaves
				// intRetCode at its previous static value.
				if(demoStr.equals("0")) {
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
				} else if (demoStr.equals("1")) {
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
					if (connectStr.equals("1")) {
						intRetCode = -12;
					}
				}
				Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
				Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectStr);

				// With connectFlg "1" the fixed r_msg_66 is used. Otherwise connectFlg is parsed
				// as an integer, so it must hold digits here; the empty default would make
				// parseInt throw NumberFormatException.
				if (connectStr.equals("1")) {
					message = getString(R.string.r_msg_66);
				} else {
					message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectStr));
				}

				// 0より大きい場合、リモートパネル呼び出し（デモ含む）
				if (intRetCode > 0) {
					if (demoStr.equals("0")) {
						remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					} else if (demoStr.equals("1")) {
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}

					// ファイル操作の結果チェック
					int resultCode = put.getInt(PREF_KEY_FILE_RETURN, 0);
					if (resultCode != 1) {	// 何らかのエラーが返却
						message = getString(R.string.r_msg_29);
					}
				}

				// Positive codes show the message and reset remote mode. Codes -10 to -13 reset
				// remote mode; then -12 with connectFlg "0" asks to start remote mode instead of
				// toasting, while the others toast and store intRetCode in the result. Any other
				// code only toasts, and an empty message never toasts.
				handler.post(new Runnable() {
					public void run() {

						if (message.length() > 0) {
							Log.d(TAG, "message:" + message);
						} else {
							Log.d(TAG, "message:empty");
						}
						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));

						if(intRetCode > 0) {
							if(message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
						} else if (intRetCode == -10
								|| intRetCode == -11
								|| intRetCode == -12
								|| intRetCode == -13) {
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							if (intRetCode == -12 && connectStr.equals("0")) {
								remoteStartDialogShow(message);
							} else {
								if(message.length() > 0) {
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
								// Only this branch updates the returned intRetCode after onCreate;
								// other codes leave the result that onCreate set.
								getIntent().putExtra("intRetCode", intRetCode);
								setResult(Activity.RESULT_OK, getIntent());
							}
						} else {
							if(message.length() > 0) {
								Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

				// Queued after the result runnable, so the progress dialog is dismissed only after
				// the toast or confirmation dialog has been created.
				handler.post(new Runnable() {
					public void run() {
						connectProgressDialog.dismiss();
					}
				});
			}
		}).start();
	}

	/**
	 * Yes re-enters setupInfo with REMOTE_START and no info, using the ip and act left in the
	 * static fields by the last button press, and No does nothing more. The key listener consumes
	 * Back and Search, so those keys do not dismiss the dialog.
	 */
	private void remoteStartDialogShow(String message) {
		Log.d(TAG, "remoteStartDialogShow Start");
		new AlertDialog.Builder(TestDrawCleaningActivity.this)
				.setTitle(R.string.r_Confirm)
				.setMessage(message)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								setupInfo(REMOTE_START, null);
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
							}
						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return (KeyEvent.KEYCODE_SEARCH == keyCode ||
								KeyEvent.KEYCODE_BACK == keyCode);
					}
				}).show();
	}

	/**
	 * Only -2 is acted on: the screen finishes and passes -2 to its own caller. Any other result
	 * from MaintenanceActivity leaves this screen open, and requestCode is only logged.
	 */
	protected void onActivityResult (int requestCode, int resultCode, Intent requestIntent) {
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);
		switch (resultCode){
			case -2:
				setResult(-2, null);
				finish();
				break;
		}
	}

	/**
	 * Clears drawables and text under the root view with id testdraw_cleaning. cleanupView
	 * dereferences its argument, so every layout chosen in onCreate must contain that id.
	 */
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");

		super.onDestroy();
		cleanupView(findViewById(R.id.testdraw_cleaning));
	}

	/**
	 * Clears the view's own image, progress and thumb, or text, then its background, then recurses
	 * into its children depth first. ImageButton is tested before ImageView and Button falls under
	 * TextView, so each view takes at most one of the first four branches.
	 */
	public static final void cleanupView(View view) {
		if (view instanceof ImageButton) {
			((ImageButton)view).setImageDrawable(null);
		}
		else if (view instanceof ImageView) {
			((ImageView)view).setImageDrawable(null);
		}
		else if (view instanceof SeekBar) {
			((SeekBar)view).setProgressDrawable(null);
			((SeekBar)view).setThumb(null);
		}
		else if (view instanceof TextView) {
			((TextView)view).setText(null);
		}
		view.setBackgroundDrawable(null);
		// Children are visited after the parent's own drawables are cleared. The child count is
		// read once, so the loop expects the tree not to change while it runs.
		if (view instanceof ViewGroup) {
			ViewGroup v = (ViewGroup)view;
			int childNum = v.getChildCount();
			for (int i = 0; i < childNum; i++) {
				cleanupView(v.getChildAt(i));
			}
		}
	}
}
