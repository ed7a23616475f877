package com.TelbeTra;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;

/**
 * This is a preference-based menu whose clicks are dispatched by preference key. SerialNum and
 * remote_ver must be set before the keys that read them are clicked.
 */
public class MyMenuActivity extends PreferenceActivity implements View.OnClickListener  {
	private String SerialNum = "";
	String remote_ver;

	/**
	 * The menu routes each preference key either to an activity launch with the caller's
	 * connection extras or to a setupInfo call with a code and optional data.
	 */
	@SuppressWarnings("deprecation")
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {

		@Override
		public boolean onPreferenceClick(Preference preference) {

			Log.d("MyMenuActivity", "onPreferenceClick Start");

			// This is the intent that launched this menu. Its four extras are copied unchanged
			// into every screen started below, and a missing extra is forwarded as null.
			Intent intent = getIntent();

			// getKey() must not be null for any preference using this listener, since every branch
			// calls equals on it. Only the first matching key acts.
			if (preference.getKey().equals("r_PF_Adjust_Key")) {
				// Every launching branch repeats the same four extras. A new extra has to be added
				// to each branch, or that screen will not receive it.
				Intent mWindowIntent = new Intent(getApplicationContext(), PaperAdjustActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));
				// Non-zero request codes come back to onActivityResult and must stay distinct from
				// each other if results are to be routed per screen.
				startActivityForResult(mWindowIntent, 2400);
			} else if (preference.getKey().equals("r_MediaSetting_Key")) {

				Intent mWindowIntent = new Intent(getApplicationContext(), MediaSettingActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
										intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
										intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
										intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
										intent.getStringExtra("RemoteIP"));
				startActivityForResult(mWindowIntent, 2210);
			}
			else if (preference.getKey().equals("r_Init_Key")) {
				String menuType = "4";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_PlatenHeater_Key")) {
				Intent mWindowIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "Heater");

				startActivityForResult(mWindowIntent, 2305);
			}
			else if (preference.getKey().equals("r_OverWriteCnt_Key")){

				Intent mWindowIntent = null;
				// SerialNum must hold at least three characters before this key is clicked, since
				// substring(0, 3) throws on anything shorter. The check reads the field, not the
				// SERIAL_NUM extra that is forwarded below.
				if (SerialNum.substring(0, 3).equals("HI3") ||
						SerialNum.substring(0, 3).equals("HQ1") ||
						SerialNum.substring(0, 3).equals("IO1")){
					// The HI3, HQ1 and IO1 prefixes get their own screen. Both branches pass the
					// same extras and request code 2207, so a result handler cannot tell from the
					// code which screen returned.
					mWindowIntent = new Intent(getApplicationContext(), OverWriteCntActivity.class);
					mWindowIntent.putExtra("SERIAL_NUM",
							intent.getStringExtra("SERIAL_NUM"));
					mWindowIntent.putExtra("PRINTER_NAME",
							intent.getStringExtra("PRINTER_NAME"));
					mWindowIntent.putExtra("ACTIVE_CODE",
							intent.getStringExtra("ACTIVE_CODE"));
					mWindowIntent.putExtra("RemoteIP",
							intent.getStringExtra("RemoteIP"));
					mWindowIntent.putExtra("Menu", "OverWriteCnt");
				} else {
					mWindowIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
					mWindowIntent.putExtra("SERIAL_NUM",
							intent.getStringExtra("SERIAL_NUM"));
					mWindowIntent.putExtra("PRINTER_NAME",
							intent.getStringExtra("PRINTER_NAME"));
					mWindowIntent.putExtra("ACTIVE_CODE",
							intent.getStringExtra("ACTIVE_CODE"));
					mWindowIntent.putExtra("RemoteIP",
							intent.getStringExtra("RemoteIP"));
					mWindowIntent.putExtra("Menu", "OverWriteCnt");
				}
				startActivityForResult(mWindowIntent, 2207);

			}
			else if (preference.getKey().equals("r_OverWriteWait_Key")){

				Intent mWindowIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "OverWriteWait");

				startActivityForResult(mWindowIntent, 2208);
			}
			else if (preference.getKey().equals("r_Flashing_Key")){

				Intent mWindowIntent = new Intent(getApplicationContext(), FlashingActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "Flashing");

				// Several screens share request code 0, so results from Flashing, AutoCleaning,
				// UVScan, PaperOutPut, CutType, WaitHeat, RolledPaperSet, the Maintenance menus,
				// PrinterStatus, SleepMode and Control cannot be told apart by request code.
				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_AutoCleaning_Key")){

				Intent mWindowIntent = new Intent(getApplicationContext(), AutoCleaningActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "AutoCleaning");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_UVScan_Key")){
				// remote_ver must hold a decimal integer here, because Integer.parseInt throws on
				// null or non-numeric text. Below 6, this click does nothing at all.
				if (Integer.parseInt(remote_ver) >= 6) {

					Intent mWindowIntent = new Intent(getApplicationContext(), UVScanActivity.class);
					mWindowIntent.putExtra("SERIAL_NUM",
							intent.getStringExtra("SERIAL_NUM"));
					mWindowIntent.putExtra("PRINTER_NAME",
							intent.getStringExtra("PRINTER_NAME"));
					mWindowIntent.putExtra("ACTIVE_CODE",
							intent.getStringExtra("ACTIVE_CODE"));
					mWindowIntent.putExtra("RemoteIP",
							intent.getStringExtra("RemoteIP"));

					mWindowIntent.putExtra("Menu", "UVScan");

					startActivityForResult(mWindowIntent, 0);
				}
			}
			else if (preference.getKey().equals("r_PaperOutPut_Key")) {

				Intent mWindowIntent = new Intent(getApplicationContext(), PaperOutPutActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "PaperOutPut");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_CutType_Key")) {

				Intent mWindowIntent = new Intent(getApplicationContext(), CutTypeActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "CutType");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_WaitHeat_Key")){

				Intent mWindowIntent = new Intent(getApplicationContext(), WaitHeatActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				// This parse has the same precondition on remote_ver. Only the Menu extra differs
				// between the two cases; the target activity and request code stay the same.
				if (Integer.parseInt(remote_ver) >= 6) {//628
					mWindowIntent.putExtra("Menu", "WaitHeat_628");
				}else {
					mWindowIntent.putExtra("Menu", "WaitHeat");
				}

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_RolledPaperSet_Key")){

				Intent mWindowIntent = new Intent(getApplicationContext(), RolledPaperSetActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "RolledPaperSet");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_StartFeed_Key")){
				// As with UVScan, a remote_ver below 6 makes this key a silent no-op, and a
				// non-numeric remote_ver throws.
				if (Integer.parseInt(remote_ver) >= 6) {

					Intent mWindowIntent = new Intent(getApplicationContext(), DrumPickerActivity.class);
					mWindowIntent.putExtra("SERIAL_NUM",
							intent.getStringExtra("SERIAL_NUM"));
					mWindowIntent.putExtra("PRINTER_NAME",
							intent.getStringExtra("PRINTER_NAME"));
					mWindowIntent.putExtra("ACTIVE_CODE",
							intent.getStringExtra("ACTIVE_CODE"));
					mWindowIntent.putExtra("RemoteIP",
							intent.getStringExtra("RemoteIP"));

					mWindowIntent.putExtra("Menu", "StartFeed");

					startActivityForResult(mWindowIntent, 2226);
				}
			}
			else if (preference.getKey().equals("r_InitAll_0_Key")) {
				// The key suffix is not the value sent. r_InitAll_0 sends "0", _3 sends "1", _4
				// sends "2", _5 sends "3", and r_Init_Key sends "4", all with code 2317. Keep this
				// mapping if keys are renamed.
				String menuType = "0";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_InitAll_3_Key")) {
				String menuType = "1";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_InitAll_4_Key")) {
				String menuType = "2";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_InitAll_5_Key")) {
				String menuType = "3";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2317, rData);
			}
			else if (preference.getKey().equals("r_NozzleCheck_Key")){
				// These codes are sent with null data, unlike the menu-type codes above, which
				// always pass a one-element array.
				setupInfo(2001, null);
			}
			else if (preference.getKey().equals("r_ModePrint_Key")){
				setupInfo(2002, null);
			}
			else if (preference.getKey().equals("r_SetupList_Key")){
				setupInfo(2005, null);
			}
			else if (preference.getKey().equals("r_Palette_Key")){
				setupInfo(2010, null);
			}
			else if (preference.getKey().equals("r_Cleaning_1_Key")) {
				// Cleaning 1 to 4 each use their own code (2323 to 2326) and send their own number
				// as the only element of rData.
				String menuType = "1";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2323, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_2_Key")) {
				String menuType = "2";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2324, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_3_Key")) {
				String menuType = "3";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2325, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_4_Key")) {
				String menuType = "4";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2326, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_5_Key")) {
				// Cleaning 5, 6 and 7 all open MaintenanceActivity. Only the Menu extra selects
				// which screen it shows.
				Intent mWindowIntent = new Intent(getApplicationContext(), MaintenanceActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "CRMaintenance");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_Cleaning_8_Key")) {
				// Cleaning 8 sends code 2020 with "100", unlike the other Cleaning keys, which
				// send their own number.
				String menuType = "100";
				String[] rData; rData = new String[1]; rData[0] = menuType;
				setupInfo(2020, rData);
			}
			else if (preference.getKey().equals("r_Cleaning_7_Key")) {
				Intent mWindowIntent = new Intent(getApplicationContext(), MaintenanceActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "InkCharge");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_Cleaning_6_Key")) {
				Intent mWindowIntent = new Intent(getApplicationContext(), MaintenanceActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "HeadWashing");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_PrinterStatus_Key")){

				Intent mWindowIntent = new Intent(getApplicationContext(), EditPrefActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "PrinterStatus");

				startActivityForResult(mWindowIntent, 0);
			}

			else if (preference.getKey().equals("r_SleepMode_Key")){

				Intent mWindowIntent = new Intent(getApplicationContext(), SleepModeActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "SleepMode");

				startActivityForResult(mWindowIntent, 0);
			}
			else if (preference.getKey().equals("r_PrinterCtl_Key")){

				Intent mWindowIntent = new Intent(getApplicationContext(), PrinterControlActivity.class);
				mWindowIntent.putExtra("SERIAL_NUM",
						intent.getStringExtra("SERIAL_NUM"));
				mWindowIntent.putExtra("PRINTER_NAME",
						intent.getStringExtra("PRINTER_NAME"));
				mWindowIntent.putExtra("ACTIVE_CODE",
						intent.getStringExtra("ACTIVE_CODE"));
				mWindowIntent.putExtra("RemoteIP",
						intent.getStringExtra("RemoteIP"));

				mWindowIntent.putExtra("Menu", "Control");

				startActivityForResult(mWindowIntent, 0);
			}

			else if (preference.getKey().equals("r_NozzleCheckB_Key")){
				setupInfo(2003, null);
			}


			// Returning false reports the click as not consumed, so the preference's own default
			// click handling still runs after any branch, including when no key matched.
			return false;

		}

	};

}// end class MyMenuActivity
