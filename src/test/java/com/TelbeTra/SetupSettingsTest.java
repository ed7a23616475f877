/*
 * Checks the Setup screens under the remote panel, reached on the direct route against a
 * PrinterStub whose serial and remote version each test chooses. Settings are changed as a user
 * would make them: pick selects a list entry and returns any confirmation, confirm answers Yes and
 * waits for the result toast, roll taps a NumberDrumPicker drum and set sends the picker's value.
 * Each check then reads what the printer last received under a command code with lastValues, and
 * the summary the screen now shows. back delivers a picker's result to the screen that opened it
 * by hand.
 */
package com.TelbeTra;

import static com.TelbeTra.Route.open;
import static com.TelbeTra.Route.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.RalvoBex.NumberDrumPicker;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import printer.PrinterStub;

/** The setup screens, their list settings and the drum picker, from the remote panel's Setup row. */
@RunWith(RobolectricTestRunner.class)
public class SetupSettingsTest {
	private PrinterStub printer;

	@After
	public void stopPrinter() {
		if (printer != null) {
			printer.stop();
		}
	}

	/** Direct connection, the remote panel of a printer of that serial, then its Setup row (row 0). */
	private EditPrefActivity setup(String serial, int remoteVer) throws Exception {
		// The remote version is stored in the printer before the app connects, so the screens are
		// built for it.
		printer = Route.printer(serial);
		printer.set(0x999999, remoteVer);
		return Route.row(Route.panel(printer), 0, EditPrefActivity.class);
	}

	/** Taps a list row and picks an entry of its list; returns the dialog that then comes up, or null. */
	private static AlertDialog pick(PreferenceActivity screen, String key, int entry) {
		// The entry is clicked on the list dialog's own ListView, then the looper is run so the
		// choice is handled.
		tap(screen, key);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		list.getListView().performItemClick(null, entry, entry);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Compared by identity: if picking raised no new dialog, the list dialog is still the
		// latest and null comes back, as for re-picking the current value.
		return latest == list ? null : latest;
	}

	/** Yes on a confirmation, then waits until the result is toasted. */
	private static void confirm(AlertDialog dialog) {
		// Counting toasts first means confirm returns only after this command's result has been
		// shown.
		int toasts = ShadowToast.shownToastCount();
		Route.click(dialog, DialogInterface.BUTTON_POSITIVE);
		Route.await(() -> ShadowToast.shownToastCount() > toasts);
	}

	/** Taps the row just below (rows > 0) or above the centre of a drum, once per row, letting it settle. */
	private static void roll(Activity picker, int id, int rows) {
		NumberDrumPicker drum = picker.findViewById(id);
		// Each row is one tap a third of the drum's height from the centre. With height 300 and
		// rows 2, y is 150 + 100 = 250, tapped twice; with rows -1, y is 50, tapped once.
		for (int i = 0; i < Math.abs(rows); i++) {
			float x = drum.getWidth() / 2f;
			float y = drum.getHeight() / 2f + Integer.signum(rows) * drum.getHeight() / 3f;
			long t = SystemClock.uptimeMillis();
			drum.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			drum.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			// One second of looper time lets each scroll settle before the next tap or a read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	private static boolean setShown(Activity picker) {
		return picker.findViewById(R.id.settingBtn).getVisibility() == View.VISIBLE;
	}

	/** The picker's Set button, then Yes. */
	private static void set(Activity picker) {
		// Set is visible only for a value in range, so a hidden button fails here instead of
		// timing out later.
		assertTrue(setShown(picker));
		// The earlier dialog is kept so dialogAfter waits for the confirmation, not for a dialog
		// already shown.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		picker.findViewById(R.id.settingBtn).performClick();
		confirm(Route.dialogAfter(before));
	}

	/** Back on a screen; its result goes to the screen that opened it. */
	private static void back(Activity screen, Activity caller) {
		// Back finishes the picker with its result; passing that result to the caller makes the
		// caller refresh its summary.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static String summary(PreferenceActivity screen, String key) {
		// String.valueOf turns a null summary into "null" rather than throwing.
		return String.valueOf(screen.findPreference(key).getSummary());
	}

	@Test
	public void setupListSettingIsConfirmedSentAndReadBack() throws Exception {
		// Picking a different entry asks for confirmation: No sends nothing, Yes sends the entry,
		// toasts r_msg_66 and updates the summary. Once detection is on, the media-width row is
		// disabled.
		EditPrefActivity setup = setup("HF6U100005", 13);
		// Media detection is 0 (manual) on the stand-in: picking it again asks nothing.
		assertEquals(setup.getString(R.string.r_MediaDetect_0), summary(setup, "r_MediaDetect_Key"));
		assertNull(pick(setup, "r_MediaDetect_Key", 0));
		Route.click(pick(setup, "r_MediaDetect_Key", 1), DialogInterface.BUTTON_NEGATIVE);
		assertNull(printer.lastValues(0x01000220));
		confirm(pick(setup, "r_MediaDetect_Key", 1));
		assertArrayEquals(new int[] {1}, printer.lastValues(0x01000220));
		assertEquals(setup.getString(R.string.r_msg_66), ShadowToast.getTextOfLatestToast());
		assertEquals(setup.getString(R.string.r_MediaDetect_1), summary(setup, "r_MediaDetect_Key"));
		assertFalse(setup.findPreference("r_MediaWidth_Key").isEnabled());
	}

	@Test
	public void userTypePrintModeEffectAndVacuumFanAreSent() throws Exception {
		UserDefineActivity user = open(setup("HF6U100005", 13), "r_UserType_Key", UserDefineActivity.class);
		String[] keys = { "r_UserType_Key", "r_PrintMode_Key", "r_Effect_Key", "r_VacuumFan_Key" };
		int[] entries = { 0, 2, 1, 3 };
		int[] codes = { 0x01000000, 0x01000020, 0x01000060, 0x01000110 };
		for (int i = 0; i < keys.length; i++) {
			ListPreference list = (ListPreference) user.findPreference(keys[i]);
			confirm(pick(user, keys[i], entries[i]));
			// The value sent is the picked entry's value parsed as an int, not its index, so entry
			// 2 of print mode sends whatever entry value 2 holds.
			assertArrayEquals(keys[i], new int[] { Integer.parseInt(list.getEntryValues()[entries[i]].toString()) },
					printer.lastValues(codes[i]));
			assertEquals(list.getEntries()[entries[i]], summary(user, keys[i]));
		}
	}

	@Test
	public void heaterTemperatureAndOffThroughPicker() throws Exception {
		UserDefineActivity user = open(setup("HF6U100005", 13), "r_UserType_Key", UserDefineActivity.class);
		// The pre-heater starts at 30; two rows down on the first drum make 32, and the minus
		// button then sends 0, which the summary shows as the r_unit_0 text instead of a number.
		assertEquals("30" + user.getString(R.string.r_unit_4), summary(user, "r_PreHeater_Key"));
		DrumPickerActivity picker = open(user, "r_PreHeater_Key", DrumPickerActivity.class);
		assertFalse(setShown(picker));
		roll(picker, R.id.numberpicker1, 2);
		set(picker);
		assertArrayEquals(new int[] {32}, printer.lastValues(0x010000E0));
		picker.findViewById(R.id.minus).performClick();
		set(picker);
		assertArrayEquals(new int[] {0}, printer.lastValues(0x010000E0));
		back(picker, user);
		assertEquals(user.getString(R.string.r_unit_0), summary(user, "r_PreHeater_Key"));

		// Home in the picker closes this screen too, passing -2 on.
		DrumPickerActivity again = open(user, "r_PreHeater_Key", DrumPickerActivity.class);
		// Home finishes the picker with -2. When user receives that result it finishes too and
		// sets the same code, so the -2 reaches the screen below.
		again.findViewById(R.id.homeBtn).performClick();
		shadowOf(user).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
		assertTrue(user.isFinishing());
		assertEquals(-2, shadowOf(user).getResultCode());
	}

	@Test
	public void userTypeResetIsSentWithoutAsking() throws Exception {
		UserDefineActivity user = open(setup("HH1U100001", 13), "r_UserType_Key", UserDefineActivity.class);
		int toasts = ShadowToast.shownToastCount();
		// The test waits for the toast, because the send happens in the background.
		tap(user, "r_Init_Key"); // no confirmation: the command goes at once
		Route.await(() -> ShadowToast.shownToastCount() > toasts);
		assertArrayEquals(new int[] {4}, printer.lastValues(0x03000020));
	}

	@Test
	public void mediaWidthSideMarginAndDetection() throws Exception {
		UserDefineActivity user = open(setup("HH1U100001", 13), "r_UserType_Key", UserDefineActivity.class);
		MediaSettingActivity media = open(user, "r_MediaSetting_Key", MediaSettingActivity.class);
		DrumPickerActivity width = open(media, "r_MediaWidth_Key", DrumPickerActivity.class);
		// One row up on the third drum gives 620 in the reply. The side margin then goes one row
		// down on the first drum to 12, and both summaries add r_unit_3.
		roll(width, R.id.numberpicker3, -1);
		set(width);
		assertEquals(620, printer.lastValues(0x01000230)[0]);
		back(width, media);
		assertEquals("620" + media.getString(R.string.r_unit_3), summary(media, "r_MediaWidth_Key"));
		DrumPickerActivity margin = open(media, "r_SideMargin_Key", DrumPickerActivity.class);
		roll(margin, R.id.numberpicker1, 1);
		set(margin);
		assertArrayEquals(new int[] {12}, printer.lastValues(0x01000210));
		back(margin, media);
		assertEquals("12" + media.getString(R.string.r_unit_3), summary(media, "r_SideMargin_Key"));
		// Width stays editable until detection is switched on, as on the Setup screen.
		assertTrue(media.findPreference("r_MediaWidth_Key").isEnabled());
		confirm(pick(media, "r_MediaDetect_Key", 1));
		assertArrayEquals(new int[] {1}, printer.lastValues(0x01000220));
		assertFalse(media.findPreference("r_MediaWidth_Key").isEnabled());
	}

	@Test
	public void feedAdjustPatternsArePrinted() throws Exception {
		UserDefineActivity user = open(setup("HF6U100005", 13), "r_UserType_Key", UserDefineActivity.class);
		PaperAdjustActivity adjust = open(user, "r_PaperAdjust_Key", PaperAdjustActivity.class);
		// Entry 4 of the default pattern list sends [1, 3000], while the list's stored value
		// afterwards reads "250".
		confirm(pick(adjust, "r_DefaultAdjust_Pattern_Key", 4));
		assertArrayEquals(new int[] {1, 3000}, printer.lastValues(0x030003F0));
		assertEquals("250", ((ListPreference) adjust.findPreference("r_DefaultAdjust_Pattern_Key")).getValue());
		// The pattern lists ask even for the value shown.
		confirm(pick(adjust, "r_ConfirmAdjust_Key", 3));
		assertArrayEquals(new int[] {0, 2500}, printer.lastValues(0x030003F0));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap(adjust, "r_FineAdjust_Pattern_Key");
		// The fine pattern is a plain row that asks r_msg_58 before sending [2, 0].
		AlertDialog ask = Route.dialogAfter(before);
		assertEquals(adjust.getString(R.string.r_msg_58), shadowOf(ask).getMessage());
		confirm(ask);
		assertArrayEquals(new int[] {2, 0}, printer.lastValues(0x030003F0));
	}

	@Test
	public void feedCorrectionValuesThroughPicker() throws Exception {
		UserDefineActivity user = open(setup("HF6U100005", 13), "r_UserType_Key", UserDefineActivity.class);
		PaperAdjustActivity adjust = open(user, "r_PaperAdjust_Key", PaperAdjustActivity.class);
		DefaultAdjustSettingActivity defaults = open(adjust, "r_DefaultAdjust_Setting_Key", DefaultAdjustSettingActivity.class);
		assertEquals("250" + defaults.getString(R.string.r_unit_3), summary(defaults, "r_FineAdjust_Setting_0_Key"));
		DrumPickerActivity picker = open(defaults, "r_FineAdjust_Setting_1_Key", DrumPickerActivity.class);
		// Five rows down on the third drum then minus gives -5, and it is sent next to 2500: 2500
		// + (-5) = 2495.
		roll(picker, R.id.numberpicker3, 5);
		picker.findViewById(R.id.minus).performClick();
		set(picker);
		// The pattern length and the corrected length, both in tenths.
		assertArrayEquals(new int[] {1, 2500, 2495}, printer.lastValues(0x01000400));
		back(picker, defaults);
		assertEquals("-5" + defaults.getString(R.string.r_unit_3), summary(defaults, "r_FineAdjust_Setting_1_Key"));
		picker = open(adjust, "r_FineAdjust_Setting_Key", DrumPickerActivity.class);
		// The fine correction goes one row down on the second drum and is sent as [2, 0, 10].
		roll(picker, R.id.numberpicker2, 1);
		set(picker);
		assertArrayEquals(new int[] {2, 0, 10}, printer.lastValues(0x01000400));
	}

	@Test
	public void advancedCleaningModeSentByValueAndStartFeedNeedsVersion6() throws Exception {
		// With remote version 5 the start-feed row is disabled. The cleaning-mode list sends the
		// picked index itself, so indices 2 and 0 send 2 and 0.
		AdvancedSettingActivity advanced = open(setup("HH1U100001", 5), "r_AdvancedSetting_Key", AdvancedSettingActivity.class);
		ListPreference mode = (ListPreference) advanced.findPreference("r_CleaningMode_Key");
		for (int value : new int[] { 2, 0 }) {
			confirm(pick(advanced, "r_CleaningMode_Key", value));
			assertArrayEquals(new int[] {value}, printer.lastValues(0x01000285));
			assertEquals(mode.getEntries()[value], summary(advanced, "r_CleaningMode_Key"));
		}
		assertFalse(advanced.findPreference("r_StartFeed_Key").isEnabled());
	}

	@Test
	public void startFeedThroughPicker() throws Exception {
		AdvancedSettingActivity advanced = open(setup("HH1U100001", 13), "r_AdvancedSetting_Key", AdvancedSettingActivity.class);
		// Shown in units a hundred times larger than sent: five rows down on the fourth drum move
		// -1.0 to -1.5, which goes out as -150.
		assertEquals("-1.0" + advanced.getString(R.string.r_unit_3), summary(advanced, "r_StartFeed_Key"));
		DrumPickerActivity picker = open(advanced, "r_StartFeed_Key", DrumPickerActivity.class);
		roll(picker, R.id.numberpicker4, 5);
		set(picker);
		assertArrayEquals(new int[] {-150}, printer.lastValues(0x01000600));
		back(picker, advanced);
		assertEquals("-1.5" + advanced.getString(R.string.r_unit_3), summary(advanced, "r_StartFeed_Key"));
	}

	@Test
	public void pickerValueOutOfRangeHidesSet() throws Exception {
		// Set is visible only while the width is in range.
		DrumPickerActivity width = open(setup("HF6U100005", 13), "r_MediaWidth_Key", DrumPickerActivity.class);
		roll(width, R.id.numberpicker4, 1);
		assertTrue(setShown(width)); // 301 mm
		roll(width, R.id.numberpicker2, -1);
		assertFalse(setShown(width)); // 201 mm, below 210
	}
}
