/*
 * Shows one printer's details and firmware versions, read from SharedPreferences keyed by the
 * serial number passed in the launching intent. It also offers buttons that jump to the alert or
 * printer status screen or return home. Moving to another screen forwards the caller's result and
 * closes this one, so only one of these screens sits above the caller. Home reports result code
 * -2, Back reports RESULT_OK, and on destroy the layout tree is stripped of drawables and text.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class PartsInfoActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "PartsInfoActivity";

	@SuppressLint({ "WorldReadableFiles", "SimpleDateFormat" })
	@Override
	public void onCreate(Bundle icicle) {
		Log.d(TAG, "onCreate Start");

		/** Called when the activity is first created. */
		super.onCreate(icicle);

		setContentView(R.layout.parts_info);

		Intent intent = getIntent();

		ImageButton wkBtn;

		// シリアル番号から自動パラメータファイルを読出して画面に反映する
		String serNum = intent.getStringExtra("SERIAL_NUM");
		// The SERIAL_NUM extra must be present and at least three characters long, because
		// substring(0, 3) below needs it; serial "GY6123" reads the preference file
		// "GY6123_status".
		String statusKey = serNum + "_status";

		SharedPreferences statusReg = getSharedPreferences(statusKey, Activity.MODE_PRIVATE);

		// With the empty default, the alert button shows its "on" image only when the stored flag
		// is exactly "1".
		String alertFlg = statusReg.getString("alertFlg", "");

		// リモートパネルボタン
		wkBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
		wkBtn.setImageResource(R.xml.remotepanel_btn);
		// This button and the parts info button get no listener and are disabled, so onClick only
		// ever sees the alert, printer status and home IDs.
		wkBtn.setEnabled(false);

		// アラートボタン
		wkBtn = (ImageButton) findViewById(R.id.alertBtn);
		wkBtn.setOnClickListener(this);
		if (alertFlg.equals("1")) {
			wkBtn.setImageResource(R.xml.alert_on_btn);
		} else {
			wkBtn.setImageResource(R.xml.alert_btn);
		}

		// プリンタステータスボタン
		wkBtn = (ImageButton) findViewById(R.id.printerStatusBtn);
		wkBtn.setImageResource(R.xml.printer_status_btn);
		wkBtn.setOnClickListener(this);

		// 部品情報ボタン
		wkBtn = (ImageButton) findViewById(R.id.partsInfoBtn);
		wkBtn.setImageResource(R.xml.parts_info_btn);
		wkBtn.setEnabled(false);

		// Homeボタン
		wkBtn = (ImageButton) findViewById(R.id.homeBtn);
		wkBtn.setImageResource(R.xml.home_btn);
		wkBtn.setOnClickListener(this);

		TextView wkText;
		// プリンター名
		wkText = (TextView) findViewById(R.id.printerName);
		wkText.setText(intent.getStringExtra("PRINTER_NAME"));

		// 現在時刻取得
		long systemTime = System.currentTimeMillis();
		SimpleDateFormat DataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		wkText = (TextView) findViewById(R.id.timeText);
		// The time is formatted once at creation to minute precision and is never refreshed while
		// the screen stays open.
		wkText.setText(DataFormat.format(new Date(systemTime)).toString());

		// 品番設定
		SharedPreferences kisyuReg = getSharedPreferences("kisyudata", Activity.MODE_PRIVATE);
		// The model name is stored in the shared "kisyudata" file under the bare serial number,
		// not in the per-serial status file.
		String kisyu = kisyuReg.getString(intent.getStringExtra("SERIAL_NUM"), "");
		wkText = (TextView) findViewById(R.id.printerType);
		wkText.setText(kisyu);

		// プリンタシリアル
		wkText = (TextView) findViewById(R.id.printerSerial);
		wkText.setText(intent.getStringExtra("SERIAL_NUM"));

		// プリンタファーム
		wkText = (TextView) findViewById(R.id.MainVer);
		wkText.setText(statusReg.getString("main", ""));

		// HCONT
		String serialhead = serNum.substring(0, 3);
		String event_ver = statusReg.getString("event_ver", "");
		TextView hcontTitle = (TextView) findViewById(R.id.HCONTVerTitle);
		TextView hconVer = (TextView) findViewById(R.id.HCONTVer);
		// Only a "GY6" serial whose event_ver is all digits and at least 4 switches to the bcont
		// title and value; event_ver "4" does, but "3", "" or "4a" fall to hcont. The regex check
		// keeps parseInt from seeing non-numeric text.
		if (serialhead.equals("GY6") == true && event_ver.matches("\\d+") && Integer.parseInt(event_ver) >= 4) {
			hcontTitle.setText(getString(R.string.bcontFirm));
			hconVer.setText(statusReg.getString("bcont", ""));

		} else {
			// In this branch the title keeps its layout text.
			hconVer.setText(statusReg.getString("hcont", ""));
		}

	}

	//
	// ボタン押下時
	//
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");

		Intent intent = getIntent();

		switch (v.getId()) {
		case R.id.alertBtn: // アラートボタン
			Intent intent2 = new Intent(getApplicationContext(), AlertActivity.class);
			intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
			intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));

			// This screen closes, so the next one's result (home: -2) goes to its caller.
			intent2.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent2);

			// The screen finishes right after starting the next one, so Back from there skips past
			// this screen.
			finish();
			break;
		case R.id.printerStatusBtn: // プリンタステータスボタン
			Intent intent3 = new Intent(getApplicationContext(), PrinterStatusActivity.class);
			intent3.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
			intent3.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
			intent3.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent3);
			finish();
			break;
		case R.id.homeBtn: // Homeボタン
			// The result code -2 asks every caller to return to standby, and each of them passes
			// it on unchanged.
			setResult(-2, null);
			finish();
			break;
		}
	}

	/**
	 * Back key finishes this screen with RESULT_OK
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The original launching intent is handed back as the result data.
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		}
		// The key is always reported as unhandled, even after Back has finished the screen.
		return false;
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();
		// The cleanup starts at the layout root after super.onDestroy().
		cleanupView(findViewById(R.id.parts_infoview));
	}

	/**
	 * Walks the view tree depth-first, clearing images, progress and thumb drawables, text and
	 * every view's background. ImageButton is tested before ImageView, its superclass.
	 */
	public static final void cleanupView(View view) {

		if (view instanceof ImageButton) {

			((ImageButton) view).setImageDrawable(null);

		} else if (view instanceof ImageView) {

			((ImageView) view).setImageDrawable(null);

		} else if (view instanceof SeekBar) {
			SeekBar seekBar = (SeekBar) view;
			seekBar.setProgressDrawable(null);
			seekBar.setThumb(null);
		} else if (view instanceof TextView) {

			((TextView) view).setText(null);
		}

		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup) {

			ViewGroup viewGroup = (ViewGroup) view;
			// Each child is cleaned recursively, so nested groups are handled at any depth.
			int iCount = viewGroup.getChildCount();
			for (int i = 0; i < iCount; i++) {
				cleanupView(viewGroup.getChildAt(i));
			}
		}
	}

}
