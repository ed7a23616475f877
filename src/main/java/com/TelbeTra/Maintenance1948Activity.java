/*
 * Shows a maintenance menu built from a preference XML with two entries, auto cleaning and sleep
 * mode. Each entry starts its own activity and forwards the printer identifiers it received. A
 * per-serial preferences file supplies a simple-mode flag that removes the auto-cleaning entry.
 * Result code -2, from a child or from the home button, makes this screen finish with -2 too, so a
 * home request unwinds the whole chain. On destroy the layout's drawables and texts are cleared
 * recursively.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class Maintenance1948Activity extends PreferenceActivity implements View.OnClickListener {
	
	
	/*------------------------------------------------------*/
	/* 固定値定義											*/
	/*------------------------------------------------------*/
	private static final String		TAG				= "Maintenance1948Activity";	// TAG名
	
	/*------------------------------------------------------*/
	/* 変数定義												*/
	/*------------------------------------------------------*/
	String simpleFlg = "";
	String strPrefResult;
	String menu;
	String SerialNum;
	static SharedPreferences sp;
	static SharedPreferences.Editor sp_edit;
	static SharedPreferences pref_remote;
	static SharedPreferences.Editor pref_remote_edit;
	
	// ● Preference
	Preference prefTemp;
	
	/** PreferenceClickリスナー */
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
		// Both keys copy serial number, printer name, active code and remote IP from this
		// activity's intent, add a Menu tag, and start with request code 0 so results come back
		// through onActivityResult. Returning false leaves the click unhandled, so default
		// preference processing still runs.
		public boolean onPreferenceClick(Preference preference) {
			
			Log.d(TAG,"onPreferenceClick Start");
			
			Intent intent = getIntent();
			
			if (preference.getKey().equals("r_AutoCleaning_Key")) {
				Intent autoCleaningIntent = new Intent(getApplicationContext(), AutoCleaningActivity.class);
				autoCleaningIntent.putExtra("SERIAL_NUM",   intent.getStringExtra("SERIAL_NUM"));
				autoCleaningIntent.putExtra("PRINTER_NAME",   intent.getStringExtra("PRINTER_NAME"));
				autoCleaningIntent.putExtra("ACTIVE_CODE",   intent.getStringExtra("ACTIVE_CODE"));
				autoCleaningIntent.putExtra("RemoteIP",   intent.getStringExtra("RemoteIP"));
				autoCleaningIntent.putExtra("Menu","AutoCleaning");
				startActivityForResult(autoCleaningIntent, 0);
				}else if(preference.getKey().equals("r_SleepMode_Key")){
					
					Intent sleepModeIntent = new Intent(getApplicationContext(), SleepModeActivity.class);
					sleepModeIntent.putExtra("SERIAL_NUM",   intent.getStringExtra("SERIAL_NUM"));
					sleepModeIntent.putExtra("PRINTER_NAME",   intent.getStringExtra("PRINTER_NAME"));
					sleepModeIntent.putExtra("ACTIVE_CODE",   intent.getStringExtra("ACTIVE_CODE"));
					sleepModeIntent.putExtra("RemoteIP",   intent.getStringExtra("RemoteIP"));
					sleepModeIntent.putExtra("Menu","SleepMode");
					startActivityForResult(sleepModeIntent, 0);
				}
				return false;
			}
	};
	
	@Override
	@SuppressLint("WorldReadableFiles")
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);
		
		// ● レイアウト記述
		
		// ● ホーム画面と遷移しないボタン
		ImageButton remotepanelBtn     = (ImageButton)findViewById(R.id.remotepanelBtn);     // リモートパネル
		// These four header buttons get their images but are disabled; only the home button below
		// has a listener.
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
		remotepanelBtn.setEnabled(false);
		ImageButton alertBtn           = (ImageButton)findViewById(R.id.alertBtn);           // アラート
		alertBtn.setImageResource(R.xml.alert_btn);
		alertBtn.setEnabled(false);
		ImageButton printerStatusBtn   = (ImageButton)findViewById(R.id.printerStatusBtn);   // プリンターステータス
		printerStatusBtn.setImageResource(R.xml.printer_status_btn);
		printerStatusBtn.setEnabled(false);
		ImageButton partsInfoBtn       = (ImageButton)findViewById(R.id.partsInfoBtn);       // 部品情報
		partsInfoBtn.setImageResource(R.xml.parts_info_btn);
		partsInfoBtn.setEnabled(false);
		// ● ホーム画面と遷移するボタン
		ImageButton homeBtn              = (ImageButton)findViewById(R.id.homeBtn);               // ホーム画面
		homeBtn.setImageResource(R.xml.home_btn);
		homeBtn.setOnClickListener(this);
		// ● この画面には存在しないが、共通化の為
		Button updateBtn             = (Button)findViewById(R.id.updateBtn);
		// The shared header layout includes an update button, which is hidden here.
		updateBtn.setVisibility(Button.GONE);
		
		// ● タイトル文字列
		TextView titleTxv = (TextView)findViewById(R.id.headerText);
		//   パンくずリスト文字列
		TextView pankuzuTxv = (TextView)findViewById(R.id.pankuzu);
		
		// ● intentから値を取得
		Intent intent = getIntent();
		// シリアル番号
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		// 共通設定情報の取得
		pref_remote      = getSharedPreferences(SerialNum + "_remote",   Context.MODE_PRIVATE);
		// The file name is built from the serial number: serial "A1" opens "A1_remote". A null
		// serial concatenates to "null_remote".
		pref_remote_edit = pref_remote.edit();
		
		// ● 簡易表示フラグの取得
		simpleFlg = pref_remote.getString("simpleFlg", "");
		
		// ● タイトル文字列
		titleTxv.setText(R.string.r_Maintenance);
		//   パンくずリスト文字列
		pankuzuTxv.setText(R.string.r_Path_62);		//メンテナンス
		// ● プリファレンスXMLの設定
		addPreferencesFromResource(R.xml.maintenance_1948);
		
		// Lookups must follow addPreferencesFromResource, because these entries exist only once
		// that XML is loaded.
		Preference preferenceAutoCleaningPref
				= (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
		preferenceAutoCleaningPref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		preferenceAutoCleaningPref.setEnabled(true);
		Preference preferenceSleepModePref
				= (Preference)getPreferenceScreen().findPreference("r_SleepMode_Key");
		preferenceSleepModePref.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		preferenceSleepModePref.setEnabled(true);
		
		// 表示をセット
		setPrefSummary();
		
	}
	
	/** プリファレンスサマリーの設定 */
	private void setPrefSummary() {
		Log.d(TAG,"setPrefSummary Start");
		Log.d(TAG,"setPrefSummary SerialNum:" + SerialNum);
		// ● 自動クリーニング
		prefTemp = findPreference("r_AutoCleaning_Key");
		// Only the exact value "1" hides auto cleaning, since the flag defaults to an empty
		// string. A RuntimeException during removal is printed and swallowed, so the sleep-mode
		// summary below is still set.
		if( simpleFlg.equals("1") ) {
			try {
				if ( prefTemp != null ) {
					getPreferenceScreen().removePreference(prefTemp);
				}
			} catch ( RuntimeException e ) {
				e.printStackTrace();
			}
		} else {
			if ( prefTemp != null ) {
				// The summary is a single space rather than text.
				prefTemp.setSummary(" ");
			}
		}
		
		// ● スリープモード設定
		prefTemp = findPreference("r_SleepMode_Key");
		if ( prefTemp != null ) {
			prefTemp.setSummary(" ");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 復帰先のアクティビティでの操作結果で分岐
		Log.d(TAG,"onActivityResult Start");
		Log.d(TAG,"  requestCode:" + requestCode);
		Log.d(TAG,"  resultCode:" + resultCode);
		// -2 is passed on with setResult before finishing, so each activity above this one in the
		// chain also finishes; other result codes keep this screen open.
		switch (resultCode)
		{
			case -2:		// finish要求あり
				setResult(-2, null);
				finish();
				break;
			default:
		}
	}
	
	@Override
	public void onClick(View view){
		Log.d(TAG,"onClick Start");
		if( view.getId() == R.id.homeBtn ) {
			// The home button sends the same -2 that onActivityResult forwards from children.
			setResult(-2, null);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.d(TAG,"onDestroy Start");
		super.onDestroy();
		cleanupView(findViewById(R.id.preference_list));
	}
	
	/**
	 * ImageButton is tested before ImageView because it is a subclass. Buttons are TextViews, so
	 * their labels are cleared too. Every view, container or leaf, loses its background, and
	 * ViewGroups recurse into each child depth-first.
	 */
	public final static void cleanupView(View view) {
		if (view instanceof ImageButton) {
			((ImageButton)view).setImageDrawable(null);
		} else if (view instanceof ImageView) {
			((ImageView)view).setImageDrawable(null);
		} else if (view instanceof SeekBar) {
			((SeekBar)view).setProgressDrawable(null);
			((SeekBar)view).setThumb(null);
		} else if (view instanceof TextView) {
			((TextView)view).setText(null);
		}
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)view;
			for (int i=0; i<vg.getChildCount(); i++) {
				cleanupView(vg.getChildAt(i));
			}
		}
	}
	
}
