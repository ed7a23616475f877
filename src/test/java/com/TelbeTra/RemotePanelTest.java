/*
 * Drives the app's remote-panel screens with Robolectric against a running PrinterStub, which the
 * app reaches either through a registered PcSoftStub on the VSM screen or directly. Each test
 * starts a printer with a chosen serial, and vsmPanel walks registration and the printer list to
 * PanelMenuPrefActivity. Route.row then opens menu rows, and the test checks both the toast the
 * app shows and the last non-read request the printer received. tap, yes, confirm and dialog run
 * the main looper until worker-thread results arrive and no progress dialog is showing.
 * Registrations are cleared before and after every test, and both servers are stopped afterwards.
 */
package com.TelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pcsoft.PcSoftStub;
import printer.PrinterStub;

/**
 * The remote-panel menu and the screens below it, reached over the VSM route: the
 * PC software stand-in lists the printer stand-in, whose commands and state the app works with.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePanelTest {
	/**
	 * Activation code that the PcSoftStub is built with and that vsmPanel types into the form, one
	 * dash-separated group per field.
	 */
	private static final String CODE = "1357-2468-9753-8642";
	/** The printer's address as the PC software lists it. */
	private static final String PRINTER_IP = "127.0.0.117";
	/** How long the printer's ink charge, head wash and CR maintenance run. */
	private static final int JOB_SECONDS = 3;

	/**
	 * The application context, used only to resolve the string resources that toasts and dialogs
	 * are compared against.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by vsmPanel, so tests on the direct route leave it null and stopStandIns skips it.
	 */
	private PcSoftStub pc;
	private PrinterStub printer;

	/** The app keeps one database for the whole process: each test starts, and leaves, with none registered. */
	@Before
	@After
	public void noRegistrations() {
		Route.clearRegistrations();
	}

	/**
	 * Stops whichever servers the test started, so the next test can bind the same ports;
	 * Route.start still retries if a port is briefly held.
	 */
	@After
	public void stopStandIns() {
		if (pc != null) {
			pc.stop();
		}
		if (printer != null) {
			printer.stop();
		}
	}

	/**
	 * The first tap must put the printer in remote mode and send RmtBgn with 0, and the second
	 * must leave it and send RmtBgn with an empty list. The second part makes the printer refuse
	 * commands outside remote mode and checks that the app turns the refusal into a question
	 * offering remote mode.
	 */
	@Test
	public void remoteToggleStartsAndEndsRemoteModeAndARefusedCommandOffersIt() throws Exception {
		startPrinter("HQ1U100002");
		PanelMenuPrefActivity panel = vsmPanel();
		assertEquals(s(R.string.r_msg_5), tap(panel, R.id.ToggleButton_Remote));
		assertTrue(printer.isRemote());
		assertEquals("RmtBgn 00000000 [0]", lastCommand());
		assertEquals(s(R.string.r_msg_6), tap(panel, R.id.ToggleButton_Remote));
		assertFalse(printer.isRemote());
		assertEquals("RmtBgn 00000001 []", lastCommand());

		printer.setRequireRemote(true);
		// Row 1 of the menu is the test-print screen for this serial; button1 is its first
		// pattern.
		TestDrawCleaningActivity prints = Route.row(panel, 1, TestDrawCleaningActivity.class);
		prints.findViewById(R.id.button1).performClick();
		AlertDialog ask = dialog();
		// The message is the refusal text, the printer's error code in parentheses, then the
		// offer, concatenated with no separators.
		assertEquals(s(R.string.r_msg_32) + "(-12)" + s(R.string.r_msg_62), shadowOf(ask).getMessage().toString());
		// Answering Yes must start remote mode, so the toast is the same one the toggle shows when
		// it switches on.
		assertEquals(s(R.string.r_msg_5), yes(ask));
		assertTrue(printer.isRemote());
		// With remote mode now on, the same test print goes through and shows its own result
		// toast.
		assertEquals(s(R.string.r_msg_7), tap(prints, R.id.button1));
	}

	@Test
	public void remoteToggleIsDisabledOnTheDirectRoute() throws Exception {
		// Route.printer serves on loopback with no PC software, so the panel is reached on the
		// direct route, where the remote toggle must be disabled.
		printer = Route.printer("HQ1U100002");
		assertFalse(Route.panel(printer).findViewById(R.id.ToggleButton_Remote).isEnabled());
	}

	/**
	 * The driver toggle switches between a reduced and a full menu. Each check reopens the row,
	 * because Route.row builds a new activity that reads the current mode. In reduced mode only
	 * the first five cleaning buttons are visible and the Setup screen has no flashing row; a
	 * second click brings all seven buttons back.
	 */
	@Test
	public void simpleToggleHidesAndShowsRows() throws Exception {
		startPrinter("HF6U100005");
		PanelMenuPrefActivity panel = vsmPanel();
		List<String> all = texts(R.string.r_Cleaning_1, R.string.r_Cleaning_2, R.string.r_Cleaning_3,
				R.string.r_Cleaning_4, R.string.r_Cleaning_5, R.string.r_Cleaning_6, R.string.r_Cleaning_7);

		panel.findViewById(R.id.ToggleButton_Driver).performClick();
		assertEquals(all.subList(0, 5), buttons(Route.row(panel, 2, TestDrawCleaningActivity.class)));
		assertNull(Route.row(panel, 0, EditPrefActivity.class).findPreference("r_Flashing_Key"));

		panel.findViewById(R.id.ToggleButton_Driver).performClick();
		assertEquals(all, buttons(Route.row(panel, 2, TestDrawCleaningActivity.class)));
		assertNotNull(Route.row(panel, 0, EditPrefActivity.class).findPreference("r_Flashing_Key"));
	}

	@Test
	public void updateRereadsTheSettingsAndAFailedReadSaysSo() throws Exception {
		startPrinter("IQ2U100006");
		PanelMenuPrefActivity panel = vsmPanel();
		// Row 1 is the test-print row; its enabled state shows whether the app has reread the
		// print mode.
		ListView rows = panel.findViewById(R.id.prefmainlist);
		assertTrue(rows.getAdapter().isEnabled(1));

		printer.set(0x0020, 200); // PrintMode: the test print row is only for 100..199
		// Update installs a new adapter, so the wait compares object identity instead of polling a
		// value that may be stale.
		Object before = rows.getAdapter();
		panel.findViewById(R.id.updateBtn).performClick();
		Route.await(() -> rows.getAdapter() != before && !progressShowing());
		assertFalse(rows.getAdapter().isEnabled(1));

		// With the printer gone, the reread fails and the app must report it with a toast instead
		// of keeping silent.
		printer.stop();
		assertEquals(s(R.string.r_msg_29), tap(panel, R.id.updateBtn));
	}

	@Test
	public void testPrintsSendTheirPattern() throws Exception {
		startPrinter("HQ1U100002"); // ink set 8: with the black nozzle check
		TestDrawCleaningActivity prints = Route.row(vsmPanel(), 1, TestDrawCleaningActivity.class);
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};
		// Patterns are matched by index with the buttons and toasts: button2 sends pattern 6 and
		// shows r_msg_64, and button3 sends pattern 2.
		int[] patterns = {1, 6, 2, 3, 4};
		int[] toasts = {R.string.r_msg_7, R.string.r_msg_64, R.string.r_msg_25, R.string.r_msg_8, R.string.r_msg_9};
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(s(toasts[i]), tap(prints, buttons[i]));
			assertEquals("RmtCmd 03000000 [" + patterns[i] + "]", lastCommand());
		}
	}

	@Test
	public void maintenanceStatusPatternOnRjPrinters() throws Exception {
		startPrinter("HB1U100008");
		// For this serial the test-print screen is row 0, not row 1, and its fourth button sends
		// pattern 5.
		TestDrawCleaningActivity prints = Route.row(vsmPanel(), 0, TestDrawCleaningActivity.class);
		assertEquals(s(R.string.r_msg_10), tap(prints, R.id.button4));
		assertEquals("RmtCmd 03000000 [5]", lastCommand());
	}

	@Test
	public void cleaningV3CodesAndWasteInkReset() throws Exception {
		startPrinter("HQ1U100002");
		// Row 2 is the cleaning menu. For this serial each of buttons 1 to 4 sends its number k
		// followed by a 0, so button3 sends [3, 0].
		TestDrawCleaningActivity cleaning = Route.row(vsmPanel(), 2, TestDrawCleaningActivity.class);
		for (int k = 1; k <= 4; k++) {
			assertEquals(s(CLEANING_TOASTS[k - 1]), tap(cleaning, CLEANING_BUTTONS[k - 1]));
			assertEquals("RmtCmd 03000010 [" + k + ", 0]", lastCommand());
		}
		// Button 8 sends the single value 100 under a different command and answers with its own
		// toast.
		assertEquals(s(R.string.r_msg_63), tap(cleaning, R.id.button8));
		assertEquals("RmtCmd 01000140 [100]", lastCommand());
	}

	@Test
	public void strongCleaningOnId6() throws Exception {
		// This serial's third cleaning button still sends code 3 with the trailing 0 and the
		// r_msg_13 toast.
		startPrinter("ID6U100001");
		TestDrawCleaningActivity cleaning = Route.row(vsmPanel(), 2, TestDrawCleaningActivity.class);
		assertEquals(s(R.string.r_msg_13), tap(cleaning, R.id.button3));
		assertEquals("RmtCmd 03000010 [3, 0]", lastCommand());
	}

	@Test
	public void cleaningPlainCodes() throws Exception {
		startPrinter("GP5U100007");
		// For this serial the codes go without the trailing 0, so button2 sends [2] where the HQ1
		// serial sends [2, 0].
		TestDrawCleaningActivity cleaning = Route.row(vsmPanel(), 2, TestDrawCleaningActivity.class);
		for (int k = 1; k <= 4; k++) {
			assertEquals(s(CLEANING_TOASTS[k - 1]), tap(cleaning, CLEANING_BUTTONS[k - 1]));
			assertEquals("RmtCmd 03000010 [" + k + "]", lastCommand());
		}
	}

	@Test
	public void initialiseSendsTheChosenKind() throws Exception {
		startPrinter("HQ1U100002");
		EditPrefActivity setup = Route.row(vsmPanel(), 0, EditPrefActivity.class);
		Preference init = setup.findPreference("r_Init_Key");
		// The listener is invoked directly instead of going through a list-row click; the screen
		// it starts is then picked up with Route.next.
		init.getOnPreferenceClickListener().onPreferenceClick(init);
		TestDrawCleaningActivity kinds = Route.next(setup, TestDrawCleaningActivity.class);
		// The initialise kinds count from 0, so button1 sends 0 and button3 sends 2, and each
		// shows the same r_msg_15 toast.
		for (int k = 0; k < 3; k++) {
			assertEquals(s(R.string.r_msg_15), tap(kinds, CLEANING_BUTTONS[k]));
			assertEquals("RmtCmd 03000020 [" + k + "]", lastCommand());
		}
	}

	@Test
	public void maintenanceFollowsThePrinterState() throws Exception {
		// Three maintenance screens are opened in turn from one cleaning screen, and each one
		// waits for its status read before buttons are checked.
		startPrinter("HF6U100005");
		TestDrawCleaningActivity cleaning = Route.row(vsmPanel(), 2, TestDrawCleaningActivity.class);

		// The CR screen has separate start and cancel buttons. Only start is enabled while idle;
		// once started, only cancel is enabled, and the detail text must begin with the status94
		// line.
		MaintenanceActivity cr = maintenance(cleaning, R.id.button5);
		assertEnabled(cr, true, false);
		assertEquals(s(R.string.r_msg_55), confirm(cr, R.id.execBtn_cr, R.string.r_msg_54));
		assertEquals("RmtCmd 03000430 [1, 0]", lastCommand());
		assertEnabled(cr, false, true);
		assertTrue(detail(cr).startsWith(s(R.string.r_fullUp) + s(R.string.r_fullUp_status94)));
		assertEquals(s(R.string.r_msg_57), confirm(cr, R.id.cancelBtn_cr, R.string.r_msg_56));
		assertEquals("RmtCmd 03000430 [0, 0]", lastCommand());
		assertEnabled(cr, true, false);

		// Head wash and ink charge share one execute button. It stays disabled while the printer's
		// job runs, and it is enabled again only after afterJob has waited out JOB_SECONDS and
		// rereads the status.
		MaintenanceActivity wash = maintenance(cleaning, R.id.button6);
		assertEquals(s(R.string.r_msg_53), confirm(wash, R.id.execBtn, R.string.r_msg_52));
		assertEquals("RmtCmd 03000010 [9, 0]", lastCommand());
		assertFalse(wash.findViewById(R.id.execBtn).isEnabled());
		assertEquals(s(R.string.r_fullUp) + s(R.string.r_fullUp_status93) + s(R.string.r_fullUp_status9), detail(wash));
		afterJob(wash);
		assertTrue(wash.findViewById(R.id.execBtn).isEnabled());

		MaintenanceActivity charge = maintenance(cleaning, R.id.button7);
		assertEquals(s(R.string.r_msg_51), confirm(charge, R.id.execBtn, R.string.r_msg_50));
		assertEquals("RmtCmd 03000010 [7, 0]", lastCommand());
		assertFalse(charge.findViewById(R.id.execBtn).isEnabled());
		assertEquals(s(R.string.r_fullUp) + s(R.string.r_fullUp_status0) + s(R.string.r_fullUp_status17), detail(charge));
		afterJob(charge);
		assertTrue(charge.findViewById(R.id.execBtn).isEnabled());
		// Once the charge job has ended, the detail text shows only the status99 line.
		assertEquals(s(R.string.r_fullUp) + s(R.string.r_fullUp_status99), detail(charge));
	}

	@Test
	public void printerStatusShowsInkAndWasteTank() throws Exception {
		startPrinter("HH1U100001");
		// The black ink level is set to 37 and must be shown as "37" plus the unit.
		printer.setInkLevel(0, 37);
		printer.set(0x0140, 30); // waste tank: the screen shows 100 minus it
		EditPrefActivity status = Route.row(vsmPanel(), 3, EditPrefActivity.class);
		Preference black = status.findPreference("r_InkStatusK_Key");
		assertEquals(s(R.string.inkStatusBlack), black.getTitle().toString());
		assertEquals("37" + s(R.string.r_unit_1), black.getSummary().toString());
		assertEquals("70" + s(R.string.r_unit_1), status.findPreference("r_Life_WasteInkTank_Key").getSummary().toString());
		// The status screen has no media-detect row and hides its update button.
		assertNull(status.findPreference("r_MediaDetect_Key"));
		assertEquals(View.GONE, status.findViewById(R.id.updateBtn).getVisibility());
	}

	// ------------------------------------------------------------------ route

	private static final int[] CLEANING_BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
	/**
	 * Index-matched with CLEANING_BUTTONS; initialiseSendsTheChosenKind reuses only the first
	 * three buttons, not these toasts.
	 */
	private static final int[] CLEANING_TOASTS = {R.string.r_msg_11, R.string.r_msg_12, R.string.r_msg_13, R.string.r_msg_14};

	/**
	 * The address is set so that the PcSoftStub's listing and the printer agree; the short job
	 * time keeps the maintenance tests waiting only a few seconds.
	 */
	private void startPrinter(String serial) throws IOException {
		printer = new PrinterStub(serial);
		printer.setAddress(PRINTER_IP);
		printer.setJobSeconds(JOB_SECONDS);
		Route.start(printer);
	}

	/** Registers the PC software listing the printer, picks it, opens its remote panel. */
	private PanelMenuPrefActivity vsmPanel() throws IOException {
		// The PC software lists just this printer with one ink line. It must be running before the
		// app registers it, because registering and listing both talk to it.
		pc = new PcSoftStub(0, CODE, "MSM0001");
		pc.addPrinter(printer.getSerial(), "Hall", PRINTER_IP, PrinterStub.PORT);
		pc.setInk(printer.getSerial(), Arrays.asList("K,80,100,10"));
		pc.start();
		// The home screen is built fresh each time; tapping the VSM button leads to the
		// PC-software registration list.
		CommunicationSettingActivity home = Robolectric.buildActivity(CommunicationSettingActivity.class).setup().get();
		home.findViewById(R.id.vsmBtn).performClick();
		RegistMsmActivity list = Route.next(home, RegistMsmActivity.class);
		list.findViewById(R.id.registButton).performClick();
		EditRegistVsmActivity form = Route.next(list, EditRegistVsmActivity.class);
		int[] ids = {R.id.inputIpAdress1, R.id.inputIpAdress2, R.id.inputIpAdress3, R.id.inputIpAdress4,
				R.id.editActivationCode1, R.id.editActivationCode2, R.id.editActivationCode3, R.id.editActivationCode4,
				R.id.inputMsmName, R.id.inputPortNumber};
		String[] typed = (String.join(".", "127.0.0.1", CODE.replace('-', '.'), "PC", String.valueOf(pc.getPort()))).split("\\.");
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(typed[i]);
		}
		form.findViewById(R.id.registSetButton).performClick();
		// Registration runs off the main thread; the form finishing marks it done.
		Route.await(form::isFinishing);
		// The form's result is handed back to the list by hand, which makes the list reload and
		// show the new registration.
		shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// Registrations were cleared before the test, so row 0 is the one just added.
		shadowOf((ListView) list.findViewById(R.id.msmList)).performItemClick(0);
		SelectPrinterActivity select = Route.next(list, SelectPrinterActivity.class);
		ListView printers = select.findViewById(R.id.printerList);
		// The printer list is filled from the PC software in the background; the wait ends once an
		// adapter is set and the spinner has closed.
		Route.await(() -> printers.getAdapter() != null && !progressShowing());
		shadowOf(printers).performItemClick(0);
		InkRemainderActivity ink = Route.next(select, InkRemainderActivity.class);
		ink.findViewById(R.id.remotepanelBtn).performClick();
		return Route.next(ink, PanelMenuPrefActivity.class);
	}

	/** Opens a maintenance screen from the cleaning menu and waits for its status read. */
	private static MaintenanceActivity maintenance(Activity cleaning, int button) {
		cleaning.findViewById(button).performClick();
		MaintenanceActivity screen = Route.next(cleaning, MaintenanceActivity.class);
		// Waiting until no spinner shows ensures the buttons already reflect the printer's state
		// when the caller checks them.
		Route.await(() -> !progressShowing());
		return screen;
	}

	/** Waits for the printer's job to end, then taps update. */
	private void afterJob(Activity screen) throws InterruptedException {
		// Sleeps the full job length in real time, since the main looper is not involved; updating
		// earlier would read the state the job left running.
		Thread.sleep(JOB_SECONDS * 1000L);
		screen.findViewById(R.id.updateBtn).performClick();
		Route.await(() -> !progressShowing());
	}

	// ------------------------------------------------------------------ what the user does and sees

	/** Taps a button and returns the toast the result brings. */
	private static String tap(Activity screen, int id) {
		// The toast count is taken before the click so that an earlier toast is never returned;
		// the wait also needs the spinner gone, so the result is final.
		int shown = ShadowToast.shownToastCount();
		screen.findViewById(id).performClick();
		Route.await(() -> ShadowToast.shownToastCount() > shown && !progressShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps a button that asks first; checks the question, answers Yes and returns the result toast. */
	private String confirm(Activity screen, int id, int question) {
		screen.findViewById(id).performClick();
		AlertDialog ask = dialog();
		assertEquals(s(question), shadowOf(ask).getMessage().toString());
		return yes(ask);
	}

	private static String yes(AlertDialog ask) {
		// Same wait as tap, applied to a dialog's positive button.
		int shown = ShadowToast.shownToastCount();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Route.await(() -> ShadowToast.shownToastCount() > shown && !progressShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	/** The question dialog on top, once shown (progress spinners are dialogs too). */
	private static AlertDialog dialog() {
		// ProgressDialog is itself an AlertDialog, so the newest dialog may be a spinner; the wait
		// holds until the top dialog is a showing non-progress dialog.
		Route.await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static boolean progressShowing() {
		// False when no dialog has been shown yet or the latest one is not a progress dialog.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d instanceof ProgressDialog && d.isShowing();
	}

	private static void assertEnabled(Activity cr, boolean exec, boolean cancel) {
		assertEquals(exec, cr.findViewById(R.id.execBtn_cr).isEnabled());
		assertEquals(cancel, cr.findViewById(R.id.cancelBtn_cr).isEnabled());
	}

	private static String detail(Activity screen) {
		return ((TextView) screen.findViewById(R.id.detailText)).getText().toString();
	}

	/** The texts of the shown buttons button1..button8. */
	private static List<String> buttons(Activity screen) {
		// Returns texts in button order; ids that a layout lacks are null and are skipped along
		// with hidden buttons, so a menu of five gives a list of five.
		List<String> shown = new ArrayList<>();
		int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
				R.id.button7, R.id.button8};
		for (int id : ids) {
			TextView b = screen.findViewById(id);
			if (b != null && b.getVisibility() == View.VISIBLE) {
				shown.add(b.getText().toString());
			}
		}
		return shown;
	}

	/** The last command or remote start/end that reached the printer (reads left out). */
	private String lastCommand() {
		// Searches newest first and skips RmtInq reads, which the app sends around commands. It
		// returns null if nothing else arrived.
		List<PrinterStub.Request> got = printer.received();
		for (int i = got.size() - 1; i >= 0; i--) {
			if (!got.get(i).file().equals("RmtInq")) {
				return got.get(i).toString();
			}
		}
		return null;
	}

	private String s(int id) {
		return app.getString(id);
	}

	/**
	 * Resolves each id in order, so the list compares directly with buttons().
	 */
	private List<String> texts(int... ids) {
		List<String> t = new ArrayList<>();
		for (int id : ids) {
			t.add(s(id));
		}
		return t;
	}
}
