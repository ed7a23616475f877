package com.TelbeTra;

import static com.TelbeTra.Route.tap;
import static com.TelbeTra.SleepDisplayTest.open;
import static com.TelbeTra.SleepDisplayTest.pick;
import static com.TelbeTra.SleepDisplayTest.shown;
import static com.TelbeTra.SleepDisplayTest.summary;
import static com.TelbeTra.SleepDisplayTest.yes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import printer.PrinterStub;

/** Paper cut, print cancel, paper feed, RJ media settings and consumption, prefeed. */
@RunWith(RobolectricTestRunner.class)
public class PaperControlTest {
	private PrinterStub printer;

	@After
	public void stopPrinter() {
		// Every test here sets printer, but the check keeps @After from failing if the setup
		// throws first.
		if (printer != null) {
			printer.stop();
		}
	}

	/** A finger tap on a view at (x, y). */
	private static void touch(View v, float x, float y) {
		// Down and up land on the same point 50 ms apart, so the view sees a tap and not a drag.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the drum's row below (+1) or above (-1) the chosen one (three rows are in view); it settles. */
	private static void drum(Activity picker, int id, int step) {
		View d = picker.findViewById(id);
		// With three rows in view, each row is a third of the height. For a 300-pixel drum and
		// step +1, the tap lands at y = 150 + 100 = 250, on the row below the centre.
		touch(d, d.getWidth() / 2f, d.getHeight() / 2f + step * d.getHeight() / 3f);
		// Idling the main looper for a second lets the drum's scroll settle before the next step
		// or check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static boolean visible(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The closed drum picker's result, handed to the screen that opened it. */
	private static void handBack(Activity picker, Activity caller) {
		assertTrue(picker.isFinishing());
		ShadowActivity p = shadowOf(picker);
		// The result is delivered with the picker's own intent, its result code and its result
		// intent, just as the system would deliver them.
		shadowOf(caller).receiveResult(picker.getIntent(), p.getResultCode(), p.getResultIntent());
	}

	@Test
	public void paperCutAndPrintCancel() throws Exception {
		printer = Route.printer("HG6U100001");
		// The printing event is set to 1 here so that the cancel can be seen clearing it to 0.
		printer.setEvent("printing", 1);
		PrinterControlActivity control = open(printer, 5, PrinterControlActivity.class);

		pick(control, "r_PaperCut_Key", "2,1");
		assertEquals(control.getString(R.string.r_UpdateConfirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(control.getString(R.string.r_msg_66), yes());
		assertArrayEquals(new int[] {2, 1}, printer.lastValues(0x03000420));
		assertEquals("2,1", ((ListPreference) control.findPreference("r_PaperCut_Key")).getValue());

		tap(control, "r_PrintCancel_Key");
		assertEquals(control.getString(R.string.r_msg_48), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(control.getString(R.string.r_msg_66), yes());
		// Cancel sends its command with no values.
		assertArrayEquals(new int[0], printer.lastValues(0x03000911));
		assertEquals(0, printer.getEvent("printing"));
	}

	@Test
	public void paperFeedWithPickedAmount() throws Exception {
		printer = Route.printer("HH1U100001");
		PrinterControlActivity control = open(printer, 5, PrinterControlActivity.class);
		tap(control, "r_PaperFeed_Key");
		PaperFeedActivity feed = shown(control, PaperFeedActivity.class);
		EditText amount = feed.findViewById(R.id.paperFeed);
		assertEquals("1000", amount.getText().toString());

		// Touching the field opens the drum picker rather than a keyboard.
		touch(amount, 5, 5);
		DrumPickerActivity picker = shown(feed, DrumPickerActivity.class);
		assertFalse(visible(picker, R.id.settingBtn));
		// Starting from 1000, a step to the row above on the first drum gives 0, which hides Set.
		// Two steps on the third drum then give 20, which is in range.
		drum(picker, R.id.numberpicker1, -1);
		assertFalse(visible(picker, R.id.settingBtn)); // 0 is out of 1..1000
		drum(picker, R.id.numberpicker3, 1);
		drum(picker, R.id.numberpicker3, 1);
		assertTrue(visible(picker, R.id.settingBtn));
		picker.findViewById(R.id.settingBtn).performClick();
		handBack(picker, feed);
		assertEquals("20", amount.getText().toString());

		int[][] sent = {{0, 200}, {0, 0}, {0, -200}};
		int[] buttons = {R.id.forward, R.id.stop, R.id.backward};
		int[] asks = {R.string.r_msg_46, R.string.r_msg_45, R.string.r_msg_44};
		for (int i = 0; i < 3; i++) {
			feed.findViewById(buttons[i]).performClick();
			assertEquals(feed.getString(asks[i]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertEquals(feed.getString(R.string.r_msg_66), yes());
			assertArrayEquals(sent[i], printer.lastValues(0x03000410));
		}

		// A keyboard can still reach the field: an amount out of 1..1000 disables all three buttons.
		amount.requestFocus();
		// With the cursor at the end, the three typed zeros are appended: "20" becomes "20000",
		// which is above 1000.
		amount.setSelection(amount.length());
		for (int key : new int[] {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0}) {
			amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		assertEquals("20000", amount.getText().toString());
		for (int id : buttons) {
			assertFalse(feed.findViewById(id).isEnabled());
		}
	}

	@Test
	public void rjMediaSettingsAndConsumptionShown() throws Exception {
		printer = Route.printer("HB1U100001");
		// The value set here appears later on the usage screen as the remaining length, 420.
		printer.set(0x0130, 420);
		PanelMenuPrefActivity panel = Route.panel(printer);
		ListView rows = panel.findViewById(R.id.prefmainlist);
		// Row 1 of the panel opens the media settings, and row 3 opens consumption.
		shadowOf(rows).performItemClick(1);
		PaperSettingUsagesActivity media = shown(panel, PaperSettingUsagesActivity.class);
		assertEquals(media.getString(R.string.r_Type_RJ_46), summary(media, "r_Type_RJ_Key"));
		assertEquals("70" + media.getString(R.string.r_unit_1), summary(media, "r_ink_b_Key"));

		printer.set(0x0071, 55);
		media.findViewById(R.id.updateBtn).performClick();
		// The update has finished once the latest dialog, the one shown while reading, is no
		// longer showing.
		Route.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("55" + media.getString(R.string.r_unit_1), summary(media, "r_ink_c_Key"));

		shadowOf(rows).performItemClick(3);
		PaperSettingUsagesActivity usage = shown(panel, PaperSettingUsagesActivity.class);
		assertEquals("420" + media.getString(R.string.r_unit_9), summary(usage, "r_RemainLength_Key"));
		assertEquals("57" + media.getString(R.string.r_unit_1), summary(usage, "r_RemainWasteTank_Key"));
		assertEquals("92" + media.getString(R.string.r_unit_1), summary(usage, "r_RemainInkK_Key"));
	}

	@Test
	public void prefeedModeAndAmountSet() throws Exception {
		printer = Route.printer("HB4U100001");
		UtilityActivity utility = open(printer, 2, UtilityActivity.class);
		assertEquals(utility.getString(R.string.r_Manual), summary(utility, "r_Prefeed_Key"));

		// Picking "2" sends {2} and changes the summary from Manual to the r_RollCut_0 text.
		pick(utility, "r_Prefeed_Key", "2");
		assertEquals(utility.getString(R.string.r_msg_66), yes());
		assertArrayEquals(new int[] {2}, printer.lastValues(0x010001c0));
		assertEquals(utility.getString(R.string.r_RollCut_0), summary(utility, "r_Prefeed_Key"));

		tap(utility, "r_PrefeedAmount_Key");
		DrumPickerActivity picker = shown(utility, DrumPickerActivity.class);
		// Each step on the first drum changes the value by 1000 here. Three steps reach 3950,
		// which hides Set, and one step back gives 2950.
		for (int i = 0; i < 3; i++) {
			drum(picker, R.id.numberpicker1, 1);
		}
		assertFalse(visible(picker, R.id.settingBtn)); // 3950 is out of 0..3000
		drum(picker, R.id.numberpicker1, -1);
		assertTrue(visible(picker, R.id.settingBtn));
		picker.findViewById(R.id.settingBtn).performClick();
		assertEquals(utility.getString(R.string.r_msg_66), yes());
		assertArrayEquals(new int[] {2950}, printer.lastValues(0x010001d0));
		// Set sends 2950 while the picker stays open. Back then closes it, and the summary is
		// redrawn only after handBack.
		picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		handBack(picker, utility);
		assertEquals("2950" + utility.getString(R.string.r_unit_3), summary(utility, "r_PrefeedAmount_Key"));
	}
}
