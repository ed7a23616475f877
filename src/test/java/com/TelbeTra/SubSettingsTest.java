package com.TelbeTra;

import static com.TelbeTra.Route.open;
import static com.TelbeTra.Route.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import printer.PrinterStub;

/** The sub-screens of Setup and Advanced settings, and the drum picker they open. */
@RunWith(RobolectricTestRunner.class)
public class SubSettingsTest {
	private PrinterStub printer;

	@After
	public void stopPrinter() {
		if (printer != null) {
			printer.stop();
		}
	}

	/** Direct connection, the remote panel of a printer of that serial, then its Setup row (row 0). */
	private EditPrefActivity setup(String serial) throws Exception {
		if (printer == null) {
			printer = Route.printer(serial);
		}
		return Route.row(Route.panel(printer), 0, EditPrefActivity.class);
	}

	/** Taps a list row and picks the entry of that value; returns the confirmation it brings up. */
	private static AlertDialog pick(PreferenceActivity screen, String key, String value) {
		tap(screen, key);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// findIndexOfValue maps the stored value to its entry position; the click passes that
		// position as both position and id, with no row view.
		int entry = ((ListPreference) screen.findPreference(key)).findIndexOfValue(value);
		list.getListView().performItemClick(null, entry, entry);
		// Returns the dialog that replaces the list dialog, which is the confirmation.
		return Route.dialogAfter(list);
	}

	/** Yes on the confirmation; waits for the toast, which on the direct route is r_msg_66. */
	private static void yes(AlertDialog dialog) {
		// Counting toasts before the click means the wait ends only on a toast shown after it, not
		// on an older one.
		int toasts = ShadowToast.shownToastCount();
		Route.click(dialog, DialogInterface.BUTTON_POSITIVE);
		Route.await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(dialog.getContext().getString(R.string.r_msg_66), ShadowToast.getTextOfLatestToast());
	}

	/** Taps a drum the given number of rows below (or above, if negative) its current value. */
	private static void roll(Activity picker, int drum, int rows) {
		View v = picker.findViewById(drum);
		for (int i = 0; i < Math.abs(rows); i++) {
			// Taps a third of the view's height below the centre for positive rows and above it
			// for negative ones; for a height of 300 that is y 250 or y 50.
			float y = v.getHeight() / 2f + Integer.signum(rows) * v.getHeight() / 3f;
			long t = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
			// Down and up at the same point, 50 ms apart, form a tap. Idling the main looper for a
			// second then lets the drum's delayed work run before the next tap. A count of zero
			// taps nothing.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	/** The label on the drum's middle row, the one it holds, as the drum draws it. */
	private static String shown(Activity picker, int drum) {
		View v = picker.findViewById(drum);
		// The drum is drawn into a bitmap of its own size so that the shadow canvas records each
		// text it draws along with its y position.
		Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		ShadowCanvas.TextHistoryEvent middle = drawn.getDrawnTextEvent(0);
		for (int i = 1; i < drawn.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent row = drawn.getDrawnTextEvent(i);
			// The label drawn closest to the vertical centre wins; on a tie, the earlier one
			// stays.
			if (Math.abs(row.y - v.getHeight() / 2f) < Math.abs(middle.y - v.getHeight() / 2f)) {
				middle = row;
			}
		}
		return middle.text;
	}

	private static boolean setShown(Activity picker) {
		// The Set button appears only while the drums hold a value that can be set.
		return picker.findViewById(R.id.settingBtn).getVisibility() == View.VISIBLE;
	}

	/** Set, Yes, then Back to the screen that opened the picker, as the user leaves it. */
	private static void set(Activity picker, Activity caller) {
		// Remembered before Set, so dialogAfter can find the confirmation that Set opens.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		picker.findViewById(R.id.settingBtn).performClick();
		yes(Route.dialogAfter(before));
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Delivers the picker's result code and intent to the calling screen, as the system would
		// after Back, so the caller can refresh its summary.
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Route.await(() -> true);
	}

	private static String summary(PreferenceActivity screen, String key) {
		return String.valueOf(screen.findPreference(key).getSummary());
	}

	/** A sub-screen of Advanced settings of a printer of that serial (a 628-type Setup). */
	private <T extends Activity> T advanced(String serial, String key, Class<T> type) throws Exception {
		// Goes from Setup to Advanced settings and then opens the given key's sub-screen.
		return open(open(setup(serial), "r_AdvancedSetting_Key", AdvancedSettingActivity.class), key, type);
	}

	@Test
	public void flashingAndReturnCount() throws Exception {
		FlashingActivity flashing = open(setup("HF6U100005"), "r_Flashing_Key", FlashingActivity.class);
		yes(pick(flashing, "r_Flashing_Key", "2"));
		assertArrayEquals(new int[] {2}, printer.lastValues(0x010001F0));
		assertEquals(flashing.getString(R.string.r_Flashing_2), summary(flashing, "r_Flashing_Key"));
		// Return count 3 is shown as 0 0 3; Set only for a value in 1..999 that differs from it.
		DrumPickerActivity picker = open(flashing, "r_ReturnCnt_Key", DrumPickerActivity.class);
		// From 0 0 3, two rows on make 0 0 5, which differs from the stored value, so Set appears;
		// two rows back restore 3, and Set hides.
		roll(picker, R.id.numberpicker3, 2);
		assertTrue(setShown(picker));
		roll(picker, R.id.numberpicker3, -2);
		assertFalse(setShown(picker));
		// Three more rows back reach 0 0 0, outside 1..999, so Set stays hidden; one row on the
		// tens drum then gives 0 1 0, sent as 10.
		roll(picker, R.id.numberpicker3, -3);
		assertFalse(setShown(picker));
		roll(picker, R.id.numberpicker2, 1);
		set(picker, flashing);
		assertArrayEquals(new int[] {10}, printer.lastValues(0x01000200));
		assertEquals("10" + flashing.getString(R.string.r_unit_6), summary(flashing, "r_ReturnCnt_Key"));
	}

	@Test
	public void paperOutputPageGapAndInkDryTime() throws Exception {
		PaperOutPutActivity output = advanced("HQ1U100002", "r_PaperOutPut_Key", PaperOutPutActivity.class);
		yes(pick(output, "r_PageGap_Key", "0"));
		assertArrayEquals(new int[] {0}, printer.lastValues(0x010005F0));
		assertEquals(output.getString(R.string.r_PageGap_0), summary(output, "r_PageGap_Key"));
		yes(pick(output, "r_PaperOutPut_Key", "2"));
		assertArrayEquals(new int[] {2}, printer.lastValues(0x010000A0));
		assertEquals(output.getString(R.string.r_PaperOutPut_2), summary(output, "r_PaperOutPut_Key"));
		// Output mode 2 disables the page gap that was set just before.
		assertFalse(output.findPreference("r_PageGap_Key").isEnabled()); // page gap only with output mode 1
		// 14 s: minutes and seconds drums; two minutes more sends 134 s.
		DrumPickerActivity picker = open(output, "r_InkDryTimer_Key", DrumPickerActivity.class);
		roll(picker, R.id.numberpicker1, 2);
		set(picker, output);
		assertArrayEquals(new int[] {134}, printer.lastValues(0x01000090));
		// The 134 s sent is shown as minutes and seconds.
		assertEquals("2min14sec", summary(output, "r_InkDryTimer_Key"));
	}

	@Test
	public void cutTypeAndPressure() throws Exception {
		CutTypeActivity cut = advanced("HQ1U100002", "r_CutType_Key", CutTypeActivity.class);
		yes(pick(cut, "r_CutType_Key", "3"));
		// Each list pick sends the picked value as a single-element array to its own command.
		assertArrayEquals(new int[] {3}, printer.lastValues(0x010000B0));
		assertEquals(cut.getString(R.string.r_CutType_3), summary(cut, "r_CutType_Key"));
		yes(pick(cut, "r_CutPress_Key", "0"));
		assertArrayEquals(new int[] {0}, printer.lastValues(0x010003A0));
		assertEquals(cut.getString(R.string.r_CutPress_0), summary(cut, "r_CutPress_Key"));
	}

	@Test
	public void waitHeatAndFanMode() throws Exception {
		WaitHeatActivity heat = advanced("HQ1U100002", "r_WaitHeat_Key", WaitHeatActivity.class);
		// The summary shows the stored wait time, 10 minutes, before any change.
		assertEquals("10min", summary(heat, "r_WaitHeat_Key"));
		yes(pick(heat, "r_FanMode_Key", "0"));
		assertArrayEquals(new int[] {0}, printer.lastValues(0x01000115));
		assertEquals(heat.getString(R.string.r_FanMode_0), summary(heat, "r_FanMode_Key"));
		// RemoteVer 13: the picker has On/Off; Off sends 0, and fan mode is then disabled.
		DrumPickerActivity picker = open(heat, "r_WaitHeat_Key", DrumPickerActivity.class);
		picker.findViewById(R.id.minus).performClick();
		set(picker, heat);
		assertArrayEquals(new int[] {0}, printer.lastValues(0x01000250));
		assertEquals(heat.getString(R.string.r_WaitHeat_0), summary(heat, "r_WaitHeat_Key"));
		assertFalse(heat.findPreference("r_FanMode_Key").isEnabled());
	}

	@Test
	public void overwriteCountLayerDensityAndWait() throws Exception {
		EditPrefActivity setup = setup("HQ1U100002");
		AdvancedSettingActivity advanced = open(setup, "r_AdvancedSetting_Key", AdvancedSettingActivity.class);
		OverWriteCntActivity overwrite = open(advanced, "r_OverWriteCnt_Key", OverWriteCntActivity.class);
		// Starts at 4; three rows on make 7, and the send carries the layer number with the
		// density.
		assertEquals("4" + overwrite.getString(R.string.r_unit_6), summary(overwrite, "r_EachLayer_Metallic_Key"));
		DrumPickerActivity picker = open(overwrite, "r_EachLayer_Metallic_Key", DrumPickerActivity.class);
		roll(picker, R.id.numberpicker1, 3);
		set(picker, overwrite);
		assertArrayEquals(new int[] {4, 7}, printer.lastValues(0x01000265)); // layer 4, density 7
		assertEquals("7" + overwrite.getString(R.string.r_unit_6), summary(overwrite, "r_EachLayer_Metallic_Key"));
		picker = open(overwrite, "r_OverWriteCnt_Key", DrumPickerActivity.class);
		// One row on the count drum sends 2, after which the per-layer settings are disabled.
		roll(picker, R.id.numberpicker1, 1);
		set(picker, overwrite);
		assertArrayEquals(new int[] {2}, printer.lastValues(0x01000260));
		assertEquals("2" + overwrite.getString(R.string.r_unit_6), summary(overwrite, "r_OverWriteCnt_Key"));
		assertFalse(overwrite.findPreference("r_EachLayer_Color_Key").isEnabled()); // layers only with count 1
		// Overwrite wait (drying time) in tenths of a second: 0.5 s, three rows on.
		picker = open(advanced, "r_OverWriteWait_Key", DrumPickerActivity.class);
		roll(picker, R.id.numberpicker1, 3);
		set(picker, advanced);
		// The wait is sent in tenths: 5 plus three rows gives 8, shown as 0.8 with the seconds
		// unit.
		assertArrayEquals(new int[] {8}, printer.lastValues(0x01000270));
		assertEquals("0.8" + advanced.getString(R.string.r_unit_7), summary(advanced, "r_OverWriteWait_Key"));
	}

	@Test
	public void automaticCleaning() throws Exception {
		printer = Route.printer("HQ1U100002");
		printer.set(0x0290, 120);
		AutoCleaningActivity cleaning = advanced("HQ1U100002", "r_AutoCleaning_Key", AutoCleaningActivity.class);
		yes(pick(cleaning, "r_DrawBefore_Key", "1"));
		assertArrayEquals(new int[] {1}, printer.lastValues(0x010002D0));
		assertEquals(cleaning.getString(R.string.r_AutoCleaning_1), summary(cleaning, "r_DrawBefore_Key"));
		DrumPickerActivity picker = open(cleaning, "r_DrawTime_Key", DrumPickerActivity.class);
		// Two rows on the draw-time drum send 12, shown as 12min.
		roll(picker, R.id.numberpicker1, 2);
		set(picker, cleaning);
		assertArrayEquals(new int[] {12}, printer.lastValues(0x010002B0));
		assertEquals("12min", summary(cleaning, "r_DrawTime_Key"));
		// The wait-time drum counts tens of minutes: it opens on the stored 120 min, one row on sends 130.
		assertEquals("120min", summary(cleaning, "r_WaitTime_Key"));
		picker = open(cleaning, "r_WaitTime_Key", DrumPickerActivity.class);
		// The drum itself shows the stored 120 min on its middle row before any roll.
		assertEquals("120min", shown(picker, R.id.numberpicker1));
		roll(picker, R.id.numberpicker1, 1);
		set(picker, cleaning);
		assertArrayEquals(new int[] {130}, printer.lastValues(0x01000290));
		assertEquals("130min", summary(cleaning, "r_WaitTime_Key"));
		picker = open(cleaning, "r_WaitTime_Key", DrumPickerActivity.class);
		// Minus takes the wait time to 0, which is sent as 0 and shown with the r_unit_0 text
		// rather than in minutes.
		picker.findViewById(R.id.minus).performClick();
		set(picker, cleaning);
		assertArrayEquals(new int[] {0}, printer.lastValues(0x01000290));
		assertEquals(cleaning.getString(R.string.r_unit_0), summary(cleaning, "r_WaitTime_Key"));
	}

	@Test
	public void rollPaper() throws Exception {
		RolledPaperSetActivity roll = advanced("HQ1U100002", "r_RolledPaperSet_Key", RolledPaperSetActivity.class);
		// 27 m as 0 2 7; 127 is within this model's 1..200.
		DrumPickerActivity picker = open(roll, "r_RolledPaperLen_Key", DrumPickerActivity.class);
		// One row on the hundreds drum turns 0 2 7 into 1 2 7, sent as 127.
		roll(picker, R.id.numberpicker1, 1);
		set(picker, roll);
		assertArrayEquals(new int[] {127}, printer.lastValues(0x01000300));
		assertEquals("127m", summary(roll, "r_RolledPaperLen_Key"));
		yes(pick(roll, "r_PrintStop_Key", "0"));
		assertArrayEquals(new int[] {0}, printer.lastValues(0x01000303));
		assertEquals(roll.getString(R.string.r_PrintStop_0), summary(roll, "r_PrintStop_Key"));
		yes(pick(roll, "r_RolledPaperSet_Key", "0"));
		assertArrayEquals(new int[] {0}, printer.lastValues(0x010002F0));
		assertEquals(roll.getString(R.string.r_RolledPaperSet_0), summary(roll, "r_RolledPaperSet_Key"));
		// Switching roll paper off with value 0 disables both the length and the print-stop
		// preference.
		assertFalse(roll.findPreference("r_RolledPaperLen_Key").isEnabled());
		assertFalse(roll.findPreference("r_PrintStop_Key").isEnabled());
	}

	@Test
	public void uvScansAndPostCure() throws Exception {
		UVScanActivity uv = advanced("IQ2U100001", "r_UVScan_Key", UVScanActivity.class);
		// Scans shows its plain number as the summary, 4 at first and 8 after the pick.
		assertEquals("4", summary(uv, "r_Scans_Key"));
		yes(pick(uv, "r_Scans_Key", "8"));
		assertArrayEquals(new int[] {8}, printer.lastValues(0x010005C0));
		assertEquals("8", summary(uv, "r_Scans_Key"));
		yes(pick(uv, "r_PostCure_Key", "0"));
		assertArrayEquals(new int[] {0}, printer.lastValues(0x010005D0));
		assertEquals(uv.getString(R.string.r_PostCure_0), summary(uv, "r_PostCure_Key"));
	}

	@Test
	public void initialSettingsAndAlertBuzzer() throws Exception {
		EditPrefActivity setup = setup("IQ2U100001");
		InitialSettingActivity initial = open(setup, "r_InitialSetting_Key", InitialSettingActivity.class);
		assertEquals(initial.getString(R.string.r_Language_0), summary(initial, "r_Language_Key"));
		assertEquals("127.0.0.1", summary(initial, "r_IPAddress_Key"));
		yes(pick(initial, "r_AlertBuzzer_Key", "0"));
		assertArrayEquals(new int[] {0}, printer.lastValues(0x01000670));
		assertEquals(initial.getString(R.string.r_AlertBuzzer_0), summary(initial, "r_AlertBuzzer_Key"));
	}

	@Test
	public void alertBuzzerNeedsRemoteVer12() throws Exception {
		printer = Route.printer("IQ2U100001");
		// With 11 preset at 0x999999, below the 12 the test name asks for, the buzzer preference
		// is not added to the screen.
		printer.set(0x999999, 11);
		InitialSettingActivity initial = open(setup("IQ2U100001"), "r_InitialSetting_Key", InitialSettingActivity.class);
		assertEquals(null, initial.findPreference("r_AlertBuzzer_Key"));
	}
}
