/*
 * Shows the alert list for one printer, read from the private preferences file named by the
 * intent's SERIAL_NUM followed by "_status". Keys alert_1 to alert_5 each hold messages separated
 * by "||", and every non-empty message becomes one row drawn by AlertAdapter. When there are no
 * messages, a single normality row stands in for them. Tapping a row opens AlertDetailActivity
 * with the row index as PAGE, while the parts-info and printer-status buttons replace this screen
 * and forward results. Result code -2 means go home and is passed upward by setting -2 and
 * finishing, and code -1 comes from the back key.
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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.PeldaVio.ListItem;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AlertActivity extends Activity implements AdapterView.OnItemClickListener,
														View.OnClickListener{
	ArrayList<ListItem> mAlertList = null;
	private static final String   TAG = "AlertActivity"; 
	
	@SuppressLint({ "WorldReadableFiles", "SimpleDateFormat" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert);
		Intent myIntent = getIntent();

		TextView text01 = (TextView)this.findViewById(R.id.headerText);
		text01.setText(getString(R.string.attentionInfo));
		
		
		ImageButton remotepanelBtn = (ImageButton)this.findViewById(R.id.remotepanelBtn);
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
		// The remote-panel and alert buttons are shown but disabled. Only printer status, parts
		// info and home get this activity as their click listener.
		remotepanelBtn.setEnabled(false);

		ImageButton alertBtn = (ImageButton)this.findViewById(R.id.alertBtn);
		alertBtn.setImageResource(R.xml.alert_btn);
		alertBtn.setEnabled(false);

		ImageButton printerStatusBtn_ = (ImageButton)this.findViewById(R.id.printerStatusBtn);
		printerStatusBtn_.setImageResource(R.xml.printer_status_btn);
		printerStatusBtn_.setOnClickListener(this);
		
		ImageButton partsInfoBtn_ = (ImageButton)this.findViewById(R.id.partsInfoBtn);
		partsInfoBtn_.setImageResource(R.xml.parts_info_btn);
		partsInfoBtn_.setOnClickListener(this);

		ImageButton homeBtn = (ImageButton)this.findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		homeBtn.setOnClickListener(this);
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		// The adapter wraps the same items list. That list is filled below and attached to the
		// ListView only at the end of onCreate.
		AlertAdapter adapter = new AlertAdapter(this.getApplicationContext(),R.layout.alert_list, items);

		String tmp_str ;
		String key;
		// A missing SERIAL_NUM extra makes the string concatenation produce the preferences name
		// "null_status".
		String printer_ser = myIntent.getStringExtra("SERIAL_NUM");
		ListItem space_data = null;
		boolean alertFlag = false;

		space_data = new ListItem();
		SharedPreferences myPref = getSharedPreferences(printer_ser + "_status",
														Activity.MODE_PRIVATE);

		key = "alert_1";
		tmp_str = myPref.getString(key, "");
		//key = "alert_1=alert message1||alert message2||...||"

		String alert_data[] = tmp_str.split("\\|\\|");
		// The regex split on "||" turns "A||B||" into ["A","B"], because trailing empty strings
		// are dropped. A missing key gives [""], and an empty middle entry from "A||||B" is also
		// skipped by the length check.
		for(int count = 0; count < alert_data.length; count++){
			if(alert_data[count].length() > 0){
				space_data = new ListItem();
				space_data.setAlertText(alert_data[count]);
 				items.add(space_data);
				alertFlag = true;
			}
		}

		// alert_2 to alert_5 repeat the same parse, so rows follow key order and then message
		// order within each key.
		key = "alert_2";
		tmp_str = myPref.getString(key, "");
		alert_data = tmp_str.split("\\|\\|");
		for(int count = 0; count < alert_data.length; count++){
			if(alert_data[count].length() > 0){
				space_data = new ListItem();
				space_data.setAlertText(alert_data[count]);
 				items.add(space_data);
				alertFlag = true;
			}
		}

		key = "alert_3";
		tmp_str = myPref.getString(key, "");
		alert_data = tmp_str.split("\\|\\|");
		for(int count = 0; count < alert_data.length; count++){
			if(alert_data[count].length() > 0){
				space_data = new ListItem();
				space_data.setAlertText(alert_data[count]);
 				items.add(space_data);
				alertFlag = true;
			}
		}

		key = "alert_4";
		tmp_str = myPref.getString(key, "");
		alert_data = tmp_str.split("\\|\\|");
		for(int count = 0; count < alert_data.length; count++){
			if(alert_data[count].length() > 0){
				space_data = new ListItem();
				space_data.setAlertText(alert_data[count]);
 				items.add(space_data);
				alertFlag = true;
			}
		}

		key = "alert_5";
		tmp_str = myPref.getString(key, "");
		alert_data = tmp_str.split("\\|\\|");
		for(int count = 0; count < alert_data.length; count++){
			if(alert_data[count].length() > 0){
				space_data = new ListItem();
				space_data.setAlertText(alert_data[count]);
 				items.add(space_data);
				alertFlag = true;
			}
		}

		//アラートが無い場合
		if(!alertFlag){
			// This placeholder is recognised later only by its text matching R.string.normality,
			// both in onItemClick and in AlertAdapter's colouring.
			space_data = new ListItem();
			space_data.setAlertText(getString(R.string.normality));
			items.add(space_data);
		}
		TextView tvPrinterName_ = (TextView) this.findViewById(R.id.printerName);
		// PRINTER_NAME is only displayed and forwarded; loading the alerts uses only SERIAL_NUM.
		tvPrinterName_.setText(myIntent.getStringExtra("PRINTER_NAME"));

		// Stamps when this screen was built, formatted as yyyy-MM-dd HH:mm in the default time
		// zone. The java.sql.Date instance is used through its java.util.Date supertype.
		long currTime = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		java.util.Date date = new Date(currTime);

		TextView tvTime = (TextView) this.findViewById(R.id.timeText);
		tvTime.setText(sdf.format(date).toString());

		TextView tvAlertCount = (TextView) this.findViewById(R.id.alertCount);
		// The placeholder row is not counted, so a printer with no alerts shows 0.
		tvAlertCount.setText(getString(R.string.alert_list) + (alertFlag ? items.size() : 0));

		ListView lvAlert_ = (ListView) this.findViewById(R.id.alertList);
		lvAlert_.setAdapter(adapter);
		lvAlert_.setOnItemClickListener(this);
	}

	//	 *****************************************
	// * アラートがクリックされた場合の処理	*
	// *****************************************
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG,"onItemClick Start");
		Log.d(TAG,"  position = "+position);

		ListView lvParts_ = (ListView)parent;
		ListItem mi = (ListItem)lvParts_.getItemAtPosition(position);
		Log.d(TAG,"  AlertText= "+mi.getAlertText());

		// The no-alert placeholder has no detail page, so tapping it does nothing.
		if(mi.getAlertText().equals(getString(R.string.normality))){
			return;
		}
		Intent myIntent = getIntent();

		Intent alertDetailInfo = new Intent(getApplicationContext(), AlertDetailActivity.class);
		alertDetailInfo.putExtra("SERIAL_NUM",myIntent.getStringExtra("SERIAL_NUM"));
		alertDetailInfo.putExtra("PRINTER_NAME",myIntent.getStringExtra("PRINTER_NAME"));
		// PAGE is the row index across all five keys combined. For example, with two alert_1
		// messages, the second alert_2 message is position 3.
		alertDetailInfo.putExtra("PAGE", position);

		// The detail screen is started for a result so that onActivityResult can react to its home
		// code (-2) or back code (-1).
		startActivityForResult(alertDetailInfo, 0);
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG,"onClick Start");
		Intent myIntent = getIntent();
		int id = v.getId();
		switch (id) {
		//	 *****************************************
		// * パーツ情報ボタンがクリックされた場合の処理	*
		// *****************************************
		case R.id.partsInfoBtn:
			Intent partsInfoPage = new Intent(getApplicationContext(), PartsInfoActivity.class);
			// Forwards the same SERIAL_NUM and PRINTER_NAME this screen received.
			partsInfoPage.putExtra("SERIAL_NUM",myIntent.getStringExtra("SERIAL_NUM"));
			partsInfoPage.putExtra("PRINTER_NAME",myIntent.getStringExtra("PRINTER_NAME"));

			// This screen closes, so the next one's result (home: -2) goes to its caller.
			partsInfoPage.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(partsInfoPage);
			// Finishing right after starting the next screen removes this one from the back stack.
			// Because of the forward flag, that screen's result reaches this screen's caller
			// instead.
			finish();
			break;

		//	 *****************************************
		// * ホームボタンがクリックされた場合の処理	*
		// *****************************************
		case R.id.homeBtn:
			// -2 is the home code. A caller that handles it as onActivityResult below does also
			// sets -2 and finishes, which unwinds the chain.
			setResult(-2, null);
			finish();
			break;

		//	 *****************************************
		// * プリンタ情報ボタンがクリックされた場合の処理	*
		// *****************************************
		case R.id.printerStatusBtn:
			Intent printerStatusPage = new Intent(getApplicationContext(), PrinterStatusActivity.class);
			printerStatusPage.putExtra("SERIAL_NUM",myIntent.getStringExtra("SERIAL_NUM"));
			printerStatusPage.putExtra("PRINTER_NAME",myIntent.getStringExtra("PRINTER_NAME"));
			printerStatusPage.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(printerStatusPage);
			finish();
			break;
		}
	}

	/*
	 * Keyが押下された場合の処理
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG,"onKeyDown Start");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes this screen with -1 and the original intent, which a caller handling it
			// like onActivityResult below answers by staying open.
			setResult(-1, getIntent());
			finish();
        }
		return false;
    }

	/*
	 * ActivityResultが来た場合の処理
	 */
	@Override
	protected void onActivityResult(final int requestCode,
									final int resultCode,
									final Intent data) {
		Log.d(TAG,"onActivityResult Start");
		// -2 from a child is passed on upward, and -1 keeps this screen open. Any other code
		// closes this screen, including 0, which Android delivers when a child finishes without
		// setting a result.
		switch (resultCode) {
		case -2:
			// ホームボタンの処理
			setResult(-2, null);
			finish();
			break;
		case -1:
			//	 *****************************************
			// * Keyが押下された場合の処理		*
			// *****************************************

			break;

		default:{
			// Activityをfinishする
			finish();
		}
			break;
		}
	}

	/*
	 * Activity destroy 時の処理
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG,"onDestroy Start");
		super.onDestroy();
		// Starts clearing from the alertview root so that every child in the layout is released.
		cleanupView(this.findViewById(R.id.alertview));

	}

	/*
	 * Viewを開放する処理
	 */
	public static final void cleanupView(View view) {
		// Releases the drawables and text held by one view, then does the same for every
		// descendant depth-first. ImageButton is tested before its superclass ImageView, and a
		// null view would throw at setBackgroundDrawable.
		if (view instanceof ImageButton) { //ImageButtonを外す。
			((ImageButton) view).setImageDrawable(null);
		} else if (view instanceof ImageView) { //ImageviewのImageを外す。
			((ImageView) view).setImageDrawable(null);
		} else if (view instanceof SeekBar) { //シークバーを外す。
			SeekBar sb = (SeekBar) view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		} else if (view instanceof TextView) { //Textviewを外す。
			((TextView) view).setText(null);
		}
		view.setBackgroundDrawable(null);

		//再帰処理
		if (view instanceof ViewGroup) {
			// Recursion depth equals the depth of the layout tree.
			ViewGroup vg = (ViewGroup) view;
			int nChildCount = vg.getChildCount();
			for (int i = 0; i < nChildCount; i++) {
				cleanupView(vg.getChildAt(i));
			}
		}
	}
}
