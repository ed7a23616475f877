package com.TelbeTra;

import static com.TelbeTra.Route.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import printer.PrinterStub;

/** Display settings, sleep and wake, sleep and auto timers, over the direct route. */
@RunWith(RobolectricTestRunner.class)
public class SleepDisplayTest {
	/**
	 * Assigned by each test; it stays null if the test fails before Route.printer returns.
	 */
	private PrinterStub printer;

	@After
	public void stopPrinter() {
		if (printer != null) {
			printer.stop();
		}
	}

	/** The remote panel of that stand-in (home screen's direct button first), the given row tapped. */
	static <T extends Activity> T open(PrinterStub printer, int row, Class<T> type) {
		// The panel's list rows differ by model: row 3 opens display settings on IK7 but row 4
		// does so on HG6, and row 4 opens sleep mode on HQ1.
		PanelMenuPrefActivity panel = Route.panel(printer);
		shadowOf((ListView) panel.findViewById(R.id.prefmainlist)).performItemClick(row);
		return shown(panel, type);
	}

	/** The screen the given one started, once its window has focus and its first read is done. */
	static <T extends Activity> T shown(Activity from, Class<T> type) {
		// Takes the intent the given screen started and checks its class before building the
		// screen, so a wrong screen fails here rather than on a later cast.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the screen up to resumed, and the focus change follows it; the wait then
		// holds until no dialog is showing, taken as the end of the first read.
		T screen = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
		Route.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/** Picks a list value as the user would; the confirm dialog follows when it differs. */
	static void pick(PreferenceActivity screen, String key, String value) {
		// Calls the change listener directly instead of tapping, so no list dialog is involved;
		// the listener alone decides whether a confirmation dialog appears.
		Preference p = screen.findPreference(key);
		p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
	}

	/** Answers Yes on the latest dialog and waits until the command's progress has closed; the toast shown. */
	static String yes() {
		Route.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Taken after the click, so the latest dialog is the command's progress dialog; the toast
		// is read only once that dialog has closed.
		Dialog progress = ShadowDialog.getLatestDialog();
		Route.await(() -> !progress.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	static String summary(PreferenceActivity screen, String key) {
		// String.valueOf turns a null summary into the text "null" instead of throwing, so the
		// assertion still reports a mismatch.
		return String.valueOf(screen.findPreference(key).getSummary());
	}

	@Test
	public void displaySettingsShownAndHeaderDumpSetOnIk7() throws Exception {
		printer = Route.printer("IK7U100001");
		DisplaySettingActivity disp = open(printer, 3, DisplaySettingActivity.class);
		assertEquals("Japanese", summary(disp, "r_DispSet_1_Key"));
		assertEquals("127.0.0.1", summary(disp, "r_IPAddress_Key"));
		assertEquals("Off", summary(disp, "r_HeaderDump_Key"));

		pick(disp, "r_HeaderDump_Key", "1");
		assertEquals(disp.getString(R.string.r_msg_66), yes());
		assertArrayEquals(new int[] {1}, printer.lastValues(0x01000320));
		assertEquals(1, printer.get(0x0320));
		assertEquals("Type 1", summary(disp, "r_HeaderDump_Key"));
	}

	@Test
	public void displaySettingsShownOnOtherModels() throws Exception {
		printer = Route.printer("HG6U100001");
		// Preset before the screen opens, so its first read shows °F and On.
		printer.set(0x0350, 1);
		printer.set(0x0390, 1);
		DisplaySettingActivity disp = open(printer, 4, DisplaySettingActivity.class);
		assertEquals("°F", summary(disp, "r_DispSet_2_Key"));
		assertEquals("On", summary(disp, "r_DispSet_4_Key"));
		// On this model the header dump preference is absent from the screen.
		assertNull(disp.findPreference("r_HeaderDump_Key"));
	}

	@Test
	public void sleepAndWakeThenRefusedStates() throws Exception {
		printer = Route.printer("IK7U100001");
		Maintenance1948Activity maintenance = open(printer, 2, Maintenance1948Activity.class);
		tap(maintenance, "r_SleepMode_Key");
		SleepModeActivity sleep = shown(maintenance, SleepModeActivity.class);
		ToggleButton toggle = sleep.findViewById(R.id.toggle);
		assertFalse(toggle.isChecked());

		toggle.performClick();
		// Still unchecked right after the click: the toggle changes only after Yes and a reply, as
		// the next lines show.
		assertFalse(toggle.isChecked());
		assertEquals(sleep.getString(R.string.r_msg_19), yes());
		assertArrayEquals(new int[] {1}, printer.lastValues(0x030003b0));
		assertTrue(toggle.isChecked());

		toggle.performClick();
		assertEquals(sleep.getString(R.string.r_msg_20), yes());
		assertArrayEquals(new int[] {0}, printer.lastValues(0x030003b0));
		assertFalse(toggle.isChecked());

		// Cleared so that the null from lastValues below proves nothing was sent while the state
		// is 2 or 3.
		printer.clearReceived();
		printer.set(0x03b0, 2);
		// State 2 gives r_msg_27 and state 3 gives r_msg_28; in both cases the toggle stays off.
		toggle.performClick();
		assertEquals(sleep.getString(R.string.r_msg_27), yes());
		printer.set(0x03b0, 3);
		toggle.performClick();
		assertEquals(sleep.getString(R.string.r_msg_28), yes());
		assertNull(printer.lastValues(0x030003b0));
		assertFalse(toggle.isChecked());
	}

	@Test
	public void sleepTimerAndAutoTimerSet() throws Exception {
		printer = Route.printer("HQ1U100001");
		SleepModeActivity sleep = open(printer, 4, SleepModeActivity.class);
		assertEquals("4h", summary(sleep, "r_TimerSet_Key"));

		pick(sleep, "r_TimerSet_Key", "12");
		assertEquals(sleep.getString(R.string.r_msg_66), yes());
		// Picking 12 sends exactly that number, and the summary shows it with an h suffix, like
		// the initial 4h.
		assertArrayEquals(new int[] {12}, printer.lastValues(0x01000330));
		assertEquals("12h", summary(sleep, "r_TimerSet_Key"));

		pick(sleep, "r_AutoTimer_Key", "3");
		assertEquals(sleep.getString(R.string.r_msg_66), yes());
		assertArrayEquals(new int[] {3}, printer.lastValues(0x01000335));
		assertEquals("3h", summary(sleep, "r_AutoTimer_Key"));
	}
}
