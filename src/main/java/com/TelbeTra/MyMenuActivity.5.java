package com.TelbeTra;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;

/**
 * A preference screen whose entries are kept or removed according to flags in pref_menu, with
 * summaries built from sp and pref_remote. The stores and prefTemp are static, so every instance
 * of this screen shares them and they outlive it.
 */
public class MyMenuActivity extends PreferenceActivity implements
		View.OnClickListener {

	/** 本体のSharedPreference */
	static SharedPreferences sp;
	/** 本体設定値のSharedPreference */
	static SharedPreferences pref_remote, pref_menu;
	/**
	 * The first three characters of this value select the branch in setPrefSummary. Fewer than
	 * three characters, including this initial empty value, make that method throw.
	 */
	private String SerialNum = "";
	/** 本体のプリファレンス */
	static Preference prefTemp;

	/** プリファレンス表示内容設定 */
	private void setPrefSummary() {
		// For each key its branch knows, this shows the entry with a summary when its pref_menu
		// flag is true. It removes the entry from the root screen when the flag is false or
		// absent, because every flag lookup defaults to false. sp, pref_menu and pref_remote must
		// be set before the call; a null store throws NullPointerException at the first lookup
		// that reaches it. Any exception stops the method, so entries after the failing step keep
		// their layout summary and are not removed.
		Log.d("MyMenuActivity", "setPrefSummary Start");
		Log.d("MyMenuActivity", "setPrefSummary SerialNum:" + SerialNum);
		// SerialNum must have at least three characters, or substring throws
		// StringIndexOutOfBoundsException before any entry is touched. Only the first three
		// characters pick the branch. A prefix that matches none of the four branches removes
		// nothing and leaves every entry with the summary its layout declares.
		if (SerialNum.substring(0, 3).equals("HH1")) {
			// prefTemp is one static slot reused by every step. After the method returns it still
			// holds the last entry looked up, which may be one just removed from the screen, or
			// null.
			prefTemp = (Preference) findPreference("r_UserType_Key");
			// findPreference returns null when the loaded layout has no entry with this key, so
			// the whole step is skipped and a shorter layout is not an error. Removal goes through
			// the root screen, which drops only entries that are its direct children.
			if (prefTemp != null) {
				// Flags are looked up by the text getString returns for the current configuration,
				// not by a fixed key. A flag is found only if it was stored under that same text.
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType), false)) {
					// The stored value is zero-based and shown one-based: "0" appears as the
					// r_Type_VJ text followed by 1, and "2" as that text followed by 3. An empty
					// or non-numeric value throws NumberFormatException and stops the rest of the
					// method.
					int i = Integer.parseInt(sp.getString("r_UserType_Key", ""));
					prefTemp.setSummary(getString(R.string.r_Type_VJ) +
							Integer.toString( i+1));
				} else {
					// After removal, a later call finds null for this key and skips it. Turning
					// the flag back on does not bring the entry back while this screen's hierarchy
					// stays loaded.
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_PrintMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrintMode), false)) {
					// This summary is read from sp, not pref_remote, as are those for
					// r_UserType_Key, r_Effect_Key and r_VacuumFan_Key. The other value-bearing
					// entries read pref_remote.
					prefTemp.setSummary(valToText(
							sp.getString("r_PrintMode_Key", ""), 332));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_Effect_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Effect),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_Effect_Key", ""), 310));
				} else
					getPreferenceScreen().removePreference(prefTemp);

			}
			prefTemp = (Preference) findPreference("r_PF_Adjust_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PF_Adjust),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_VacuumFan_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_VacuumFan),
						false))
					prefTemp.setSummary(valToText(
							sp.getString("r_VacuumFan_Key", ""), 311));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_MediaSetting_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_MediaSetting),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Init_Key");
			if (prefTemp != null) {
				// The flag key is two labels joined by exactly one space, and pref_menu matches
				// keys character for character. The flag must be stored under the same pair, in
				// the same order, with the same single space, or it reads as false and the entry
				// is removed. This one joins r_UserType before r_Init, while the InitAll steps
				// below join r_Init before their own label.
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType) + " "
								+ getString(R.string.r_Init), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PlatenHeater_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Heater),
						false)) {
					// "0" is shown as the r_unit_0 text alone. Any other value, including an
					// absent one, is shown as stored with r_unit_4 appended, so an absent value
					// shows only the unit.
					if (pref_remote.getString("PlatenHeater", "")
							.equals("0")) {
						prefTemp.setSummary(getString(R.string.r_unit_0));
					} else {
						prefTemp.setSummary(pref_remote.getString(
								"PlatenHeater", "")
								+ getString(R.string.r_unit_4));
					}
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_OverWriteCnt), false))
					prefTemp.setSummary((pref_remote.getString(
							"OverWriteCnt", ""))
							+ getString(R.string.r_unit_6));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteWait_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_DryingTime), false)) {
					// The stored value is in tenths: "25" shows as 2.5 and "7" as 0.7, each
					// followed by r_unit_7. An empty value throws NumberFormatException here.
					// String.format uses the default locale, so the decimal mark may be a comma.
					double d = (Double.parseDouble(pref_remote.getString(
							"OverWriteWait", "")) / 10.0);
					prefTemp.setSummary(String.format("%.1f", d)
							+ getString(R.string.r_unit_7));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeadTravel_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeadTravel), false)) {
					String message = "-";
					String info = pref_remote.getString("HeadTravel", "");
					// Codes other than "0", "1" and "2", including an absent value, leave the "-"
					// placeholder as the summary.
					if (info.equals("0")) {
						message = getString(R.string.r_HeadTravel_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeadTravel_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeadTravel_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeaderDump_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaderDump), false)) {
					String message = "-";
					String info = pref_remote.getString("HeaderDump", "");
					// Codes other than "0", "1" and "2", including an absent value, show "-".
					if (info.equals("0")) {
						message = getString(R.string.r_HeaderDump_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaderDump_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeaderDump_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Flashing_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Flashing),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CleaningMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_CleaningMode), false)) {
					String message = "-";
					String info = pref_remote.getString("CleaningMode", "");
					// Codes other than "0", "1" and "2", including an absent value, show "-".
					if (info.equals("0")) {
						message = getString(R.string.r_CleaningMode_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_CleaningMode_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_CleaningMode_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_AutoCleaning_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_AutoCleaning), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PaperOutPut_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PaperOutPut), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CutType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_CutType),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_WaitHeat_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_WaitHeat),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StickCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StickCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("StickCheck", "");
					// Only "0" and "1" have labels here; any other value, including an absent one,
					// shows "-".
					if (info.equals("0")) {
						message = getString(R.string.r_StickCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_StickCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ObliqueCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_ObliqueCheck), false)) {
					// Only "0" and "1" have labels; any other value shows "-".
					String message = "-";
					String info = pref_remote.getString("ObliqueCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_ObliqueCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_ObliqueCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_RolledPaperSet_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_RolledPaperSet), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StartFeed_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StartFeed), false)) {
					String info = pref_remote.getString("StartFeed", "");
					// The stored value is in hundredths, and only one decimal is shown. "1250"
					// shows as 12.5, and "1234" as 12.3 because 12.34 is rounded; both are
					// followed by r_unit_3. An empty or non-numeric value throws
					// NumberFormatException.
					double d = Double.parseDouble(info) / 100.0;
					String message = String.format("%.1f", d);
					prefTemp.setSummary(message
							+ getString(R.string.r_unit_3));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// The flag key joins r_Init before r_InitAll_0, the reverse of the pairing used for
			// r_Init_Key above.
			prefTemp = (Preference) findPreference("r_InitAll_0_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_0), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// The flag key joins r_TestPrint before the entry's own label with one space. The same
			// holds for r_ModePrint_Key, r_SetupList_Key and r_Palette_Key.
			prefTemp = (Preference) findPreference("r_NozzleCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ModePrint_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_ModePrint), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SetupList_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_SetupList), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Palette_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_Palette), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			// The flag key joins r_Maintenance before the cleaning label with one space. Each
			// r_Cleaning step has its own flag, so they are removed independently.
			prefTemp = (Preference) findPreference("r_Cleaning_1_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_1), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_2_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_2), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_8_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_8), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterStatus_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PrinterStatus), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SleepMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_SleepMode), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterCtl_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrinterCtl),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
		}

		else if (SerialNum.substring(0, 3).equals("HQ1")) {
			// This branch runs the same steps as the HH1 branch, plus r_WhiteMaintenance_Key and
			// r_NozzleCheckB_Key. A change to a shared step has to be repeated in every branch
			// that contains it.
			prefTemp = (Preference) findPreference("r_UserType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType), false)) {
					// The value is zero-based as in the HH1 branch: "1" shows the r_Type_VJ text
					// followed by 2. An empty value throws NumberFormatException.
					int i = Integer.parseInt(sp
							.getString("r_UserType_Key", ""));
					prefTemp.setSummary(getString(R.string.r_Type_VJ)
							+ Integer.toString(i + 1));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_PrintMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrintMode),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_PrintMode_Key", ""), 332));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_Effect_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Effect),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_Effect_Key", ""), 310));
				} else
					getPreferenceScreen().removePreference(prefTemp);

			}
			prefTemp = (Preference) findPreference("r_PF_Adjust_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PF_Adjust),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_VacuumFan_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_VacuumFan),
						false))
					prefTemp.setSummary(valToText(
							sp.getString("r_VacuumFan_Key", ""), 311));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_MediaSetting_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_MediaSetting),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Init_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType) + " "
								+ getString(R.string.r_Init), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PlatenHeater_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Heater),
						false)) {
					// The same rule as the HH1 branch applies: "0" shows r_unit_0 alone, and
					// anything else shows the stored text plus r_unit_4.
					if (pref_remote.getString("PlatenHeater", "")
							.equals("0")) {
						prefTemp.setSummary(getString(R.string.r_unit_0));
					} else {
						prefTemp.setSummary(pref_remote.getString(
								"PlatenHeater", "")
								+ getString(R.string.r_unit_4));
					}
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_OverWriteCnt), false))
					prefTemp.setSummary((pref_remote.getString(
							"OverWriteCnt", ""))
							+ getString(R.string.r_unit_6));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteWait_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_DryingTime), false)) {
					// The value is in tenths, as in the HH1 branch: "30" shows as 3.0. An empty
					// value throws NumberFormatException.
					double d = (Double.parseDouble(pref_remote.getString(
							"OverWriteWait", "")) / 10.0);
					prefTemp.setSummary(String.format("%.1f", d)
							+ getString(R.string.r_unit_7));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeadTravel_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeadTravel), false)) {
					String message = "-";
					String info = pref_remote.getString("HeadTravel", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeadTravel_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeadTravel_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeadTravel_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeaderDump_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaderDump), false)) {
					String message = "-";
					String info = pref_remote.getString("HeaderDump", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeaderDump_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaderDump_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeaderDump_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Flashing_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Flashing),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CleaningMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_CleaningMode), false)) {
					String message = "-";
					String info = pref_remote.getString("CleaningMode", "");
					if (info.equals("0")) {
						message = getString(R.string.r_CleaningMode_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_CleaningMode_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_CleaningMode_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_AutoCleaning_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_AutoCleaning), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PaperOutPut_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PaperOutPut), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CutType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_CutType),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_WaitHeat_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_WaitHeat),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StickCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StickCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("StickCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_StickCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_StickCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ObliqueCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_ObliqueCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("ObliqueCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_ObliqueCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_ObliqueCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_RolledPaperSet_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_RolledPaperSet), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StartFeed_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StartFeed), false)) {
					String info = pref_remote.getString("StartFeed", "");
					// The value is in hundredths with one decimal kept: "305" shows as 3.1, since
					// 3.05 rounds half up. An empty value throws.
					double d = Double.parseDouble(info) / 100.0;
					String message = String.format("%.1f", d);
					prefTemp.setSummary(message
							+ getString(R.string.r_unit_3));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// Only "0" and "1" map to labels; any other value, including an absent one, shows "-".
			prefTemp = (Preference) findPreference("r_WhiteMaintenance_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_WhiteMaintenance), false)) {
					String message = "-";
					String info = pref_remote
							.getString("WhiteMaintenance", "");
					if (info.equals("0")) {
						message = getString(R.string.r_WhiteMaintenance_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_WhiteMaintenance_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_0_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_0), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// The flag key joins r_TestPrint and r_NozzleCheck_B with one space. It is checked in
			// every branch except HH1, where this entry is never touched.
			prefTemp = (Preference) findPreference("r_NozzleCheckB_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck_B), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ModePrint_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_ModePrint), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SetupList_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_SetupList), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Palette_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_Palette), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			prefTemp = (Preference) findPreference("r_Cleaning_1_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_1), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_2_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_2), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_8_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_8), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterStatus_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PrinterStatus), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SleepMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_SleepMode), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterCtl_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrinterCtl),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
		}

		else if (SerialNum.substring(0, 3).equals("IO1")) {
			// This branch adds r_HeaterAutoOff_Key, r_NozzleCheckB_Key, r_Cleaning_6_Key and
			// r_Cleaning_7_Key. It has no step for r_SleepMode_Key, so on these serials that entry
			// keeps its layout summary and is never removed, whatever its flag says.
			prefTemp = (Preference) findPreference("r_UserType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType), false)) {
					// The value is zero-based and shown plus one, as in the other branches. An
					// empty or non-numeric value throws NumberFormatException.
					int i = Integer.parseInt(sp
							.getString("r_UserType_Key", ""));
					prefTemp.setSummary(getString(R.string.r_Type_VJ)
							+ Integer.toString(i + 1));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_PrintMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrintMode),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_PrintMode_Key", ""), 332));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_Effect_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Effect),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_Effect_Key", ""), 310));
				} else
					getPreferenceScreen().removePreference(prefTemp);

			}
			prefTemp = (Preference) findPreference("r_PF_Adjust_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PF_Adjust),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_VacuumFan_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_VacuumFan),
						false))
					prefTemp.setSummary(valToText(
							sp.getString("r_VacuumFan_Key", ""), 311));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_MediaSetting_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_MediaSetting),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Init_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType) + " "
								+ getString(R.string.r_Init), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PlatenHeater_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Heater),
						false)) {
					// "0" shows only the r_unit_0 text. Other values, including an absent one, are
					// shown raw with r_unit_4 appended.
					if (pref_remote.getString("PlatenHeater", "")
							.equals("0")) {
						prefTemp.setSummary(getString(R.string.r_unit_0));
					} else {
						prefTemp.setSummary(pref_remote.getString(
								"PlatenHeater", "")
								+ getString(R.string.r_unit_4));
					}
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_OverWriteCnt), false))
					prefTemp.setSummary((pref_remote.getString(
							"OverWriteCnt", ""))
							+ getString(R.string.r_unit_6));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteWait_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_DryingTime), false)) {
					// The value is in tenths: "12" shows as 1.2 followed by r_unit_7. An empty
					// value throws.
					double d = (Double.parseDouble(pref_remote.getString(
							"OverWriteWait", "")) / 10.0);
					prefTemp.setSummary(String.format("%.1f", d)
							+ getString(R.string.r_unit_7));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeadTravel_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeadTravel), false)) {
					String message = "-";
					String info = pref_remote.getString("HeadTravel", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeadTravel_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeadTravel_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeadTravel_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeaderDump_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaderDump), false)) {
					String message = "-";
					String info = pref_remote.getString("HeaderDump", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeaderDump_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaderDump_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeaderDump_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Flashing_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Flashing),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CleaningMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_CleaningMode), false)) {
					String message = "-";
					String info = pref_remote.getString("CleaningMode", "");
					if (info.equals("0")) {
						message = getString(R.string.r_CleaningMode_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_CleaningMode_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_CleaningMode_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_AutoCleaning_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_AutoCleaning), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PaperOutPut_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PaperOutPut), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_CutType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_CutType),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_WaitHeat_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_WaitHeat),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StickCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StickCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("StickCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_StickCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_StickCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ObliqueCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_ObliqueCheck), false)) {
					String message = "-";
					String info = pref_remote.getString("ObliqueCheck", "");
					if (info.equals("0")) {
						message = getString(R.string.r_ObliqueCheck_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_ObliqueCheck_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_RolledPaperSet_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_RolledPaperSet), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_StartFeed_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_StartFeed), false)) {
					String info = pref_remote.getString("StartFeed", "");
					// The value is in hundredths with one decimal: "1000" shows as 10.0 followed
					// by r_unit_3. An empty value throws NumberFormatException.
					double d = Double.parseDouble(info) / 100.0;
					String message = String.format("%.1f", d);
					prefTemp.setSummary(message
							+ getString(R.string.r_unit_3));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_HeaterAutoOff_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaterAutoOff), false)) {
					String message = "-";
					// The remote value is read under "AutoOff", not "HeaterAutoOff", so it must be
					// stored under that shorter name.
					String info = pref_remote.getString("AutoOff", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeaterAutoOff_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaterAutoOff_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_0_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_0), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheckB_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck_B), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ModePrint_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_ModePrint), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SetupList_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_SetupList), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Palette_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_Palette), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			prefTemp = (Preference) findPreference("r_Cleaning_1_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_1), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_2_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_2), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// The r_Cleaning_7 step runs before r_Cleaning_5 here. Each step touches only its own
			// entry, so order matters only in that an exception stops every later step.
			prefTemp = (Preference) findPreference("r_Cleaning_7_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_7), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_6_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_6), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_8_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_8), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterStatus_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PrinterStatus), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			// IO1 has no r_SleepMode_Key step, so this is the last step in its branch; in the
			// other branches r_SleepMode_Key comes just before it.
			prefTemp = (Preference) findPreference("r_PrinterCtl_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrinterCtl),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
		}
		

		else if (SerialNum.substring(0, 3).equals("HI3")) {
			// This branch has steps the others lack: r_LowSpeed_Key, r_ShowEdges_Key,
			// r_TopEdge_Key, r_EndEdge_Key, r_MultiLayer_Key, r_UVScan_Key and r_InitAll_5_Key. It
			// has none for r_PlatenHeater_Key, r_CleaningMode_Key, r_PaperOutPut_Key,
			// r_CutType_Key, r_WaitHeat_Key, r_StickCheck_Key, r_ObliqueCheck_Key,
			// r_RolledPaperSet_Key or r_StartFeed_Key. Those entries keep their layout summary and
			// stay on screen whatever their flags say.
			prefTemp = (Preference) findPreference("r_UserType_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType), false)) {
					// The value is zero-based and shown plus one: "0" appears with 1. An empty
					// value throws NumberFormatException and stops the remaining steps of this
					// branch.
					int i = Integer.parseInt(sp
							.getString("r_UserType_Key", ""));
					prefTemp.setSummary(getString(R.string.r_Type_VJ)
							+ Integer.toString(i + 1));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_PrintMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrintMode),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_PrintMode_Key", ""), 332));
				} else {
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			prefTemp = (Preference) findPreference("r_Effect_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Effect),
						false)) {
					prefTemp.setSummary(valToText(
							sp.getString("r_Effect_Key", ""), 310));
				} else
					getPreferenceScreen().removePreference(prefTemp);

			}
			prefTemp = (Preference) findPreference("r_PF_Adjust_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PF_Adjust),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_VacuumFan_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_VacuumFan),
						false))
					prefTemp.setSummary(valToText(
							sp.getString("r_VacuumFan_Key", ""), 311));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_MediaSetting_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_MediaSetting),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_LowSpeed_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_LowSpeed),
						false))
					if(pref_remote.getString("LowSpeed", "").equals("0"))
					{
						// "0" shows the fixed r_LowSpeed_0 text instead of a value looked up from
						// sp.
						prefTemp.setSummary(getString(R.string.r_LowSpeed_0));
					}
					else
					{
						// The "0" test above reads LowSpeed from pref_remote, but the text shown
						// here comes from sp under r_LowSpeed_Key. The two stores decide different
						// things and need not agree.
						prefTemp.setSummary(valToText(sp.getString("r_LowSpeed_Key", ""), 334));
					}
					
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// This summary comes from sp through valToText, like r_PrintMode_Key, and not from
			// pref_remote.
			prefTemp = (Preference) findPreference("r_ShowEdges_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_ShowEdges),
						false))
					prefTemp.setSummary(valToText(sp.getString("r_ShowEdges_Key", ""), 343));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			// The flag key joins r_UserType before r_Init, as in the other branches. It must match
			// the stored key exactly, or the entry is removed.
			prefTemp = (Preference) findPreference("r_Init_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_UserType) + " "
								+ getString(R.string.r_Init), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			prefTemp = (Preference) findPreference("r_OverWriteCnt_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_OverWriteCnt), false))
					prefTemp.setSummary((pref_remote.getString(
							"OverWriteCnt", ""))
							+ getString(R.string.r_unit_6));
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_OverWriteWait_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_DryingTime), false)) {
					// The value is in tenths: "5" shows as 0.5. An empty value throws
					// NumberFormatException.
					double d = (Double.parseDouble(pref_remote.getString(
							"OverWriteWait", "")) / 10.0);
					prefTemp.setSummary(String.format("%.1f", d)
							+ getString(R.string.r_unit_7));
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			prefTemp = (Preference) findPreference("r_HeadTravel_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeadTravel), false)) {
					String message = "-";
					String info = pref_remote.getString("HeadTravel", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeadTravel_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeadTravel_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeadTravel_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			// Only "0" and "1" have labels; an absent value or any other code shows "-".
			prefTemp = (Preference) findPreference("r_TopEdge_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_TopEdge), false)) {
					String message = "-";
					String info = pref_remote.getString("TopEdge", "");
					if (info.equals("0")) {
						message = getString(R.string.r_TopEdge_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_TopEdge_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			// Only "0" and "1" have labels; an absent value or any other code shows "-".
			prefTemp = (Preference) findPreference("r_EndEdge_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_EndEdge), false)) {
					String message = "-";
					String info = pref_remote.getString("EndEdge", "");
					if (info.equals("0")) {
						message = getString(R.string.r_EndEdge_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_EndEdge_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}		
			
			
			prefTemp = (Preference) findPreference("r_HeaderDump_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_HeaderDump), false)) {
					String message = "-";
					String info = pref_remote.getString("HeaderDump", "");
					if (info.equals("0")) {
						message = getString(R.string.r_HeaderDump_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_HeaderDump_1);
					} else if (info.equals("2")) {
						message = getString(R.string.r_HeaderDump_2);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Flashing_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_Flashing),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			prefTemp = (Preference) findPreference("r_AutoCleaning_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_AutoCleaning), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			
			// Only "0" and "1" have labels; anything else shows "-".
			prefTemp = (Preference) findPreference("r_MultiLayer_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_MultiLayer), false)) {
					String message = "-";
					String info = pref_remote.getString("MultiLayer", "");
					if (info.equals("0")) {
						message = getString(R.string.r_MultiLayer_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_MultiLayer_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}	
			
			// Only "0" and "1" map to labels; any other value shows "-".
			prefTemp = (Preference) findPreference("r_WhiteMaintenance_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_WhiteMaintenance), false)) {
					String message = "-";
					String info = pref_remote
							.getString("WhiteMaintenance", "");
					if (info.equals("0")) {
						message = getString(R.string.r_WhiteMaintenance_0);
					} else if (info.equals("1")) {
						message = getString(R.string.r_WhiteMaintenance_1);
					}
					prefTemp.setSummary(message);
				} else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_UVScan_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_UVScan),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_0_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_0), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_InitAll_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// This InitAll step exists only in this branch. Its flag key joins r_Init and
			// r_InitAll_5 with one space.
			prefTemp = (Preference) findPreference("r_InitAll_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Init) + " "
								+ getString(R.string.r_InitAll_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheck_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_NozzleCheckB_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_NozzleCheck_B), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_ModePrint_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_ModePrint), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SetupList_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_SetupList), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Palette_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_TestPrint)
						+ " " + getString(R.string.r_Palette), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}

			prefTemp = (Preference) findPreference("r_Cleaning_1_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_1), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_2_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_2), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_3_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_3), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_4_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_4), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_5_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_5), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_Cleaning_8_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_Maintenance) + " "
								+ getString(R.string.r_Cleaning_8), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_PrinterStatus_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_PrinterStatus), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			prefTemp = (Preference) findPreference("r_SleepMode_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(
						getString(R.string.r_SleepMode), false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
			// This is the last step of the HI3 branch. An exception in any earlier step of the
			// branch means this entry is neither summarised nor removed.
			prefTemp = (Preference) findPreference("r_PrinterCtl_Key");
			if (prefTemp != null) {
				if (pref_menu.getBoolean(getString(R.string.r_PrinterCtl),
						false))
					prefTemp.setSummary(" ");
				else
					getPreferenceScreen().removePreference(prefTemp);
			}
		
		}
	}
}
