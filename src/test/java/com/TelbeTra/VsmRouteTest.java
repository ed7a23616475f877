package com.TelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.PeldaVio.RegistMsmDao;
import com.PeldaVio.RegistMsmDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pcsoft.PcSoftStub;
import printer.PrinterStub;

/**
 * The VSM route from the home screen, against the PC software stand-in and the printer stand-in:
 * register the PC software, edit, delete, list its printers, refresh, demo, open a printer,
 * version; then the mistakes the registration and the list check.
 */
@RunWith(RobolectricTestRunner.class)
public class VsmRouteTest {
	/**
	 * The activation code as typed, in four groups; PcSoftStub is built with the same value, so a
	 * register with it is accepted.
	 */
	private static final String CODE = "2468-1357-8642-9753";
	/**
	 * CODE with its dashes removed, the form the app sends and PcSoftStub compares against, e.g.
	 * the request "0,2468135786429753,REQ000".
	 */
	private static final String SENT_CODE = "2468135786429753";
	private static final String SERIAL_A = "HF6U100101";
	private static final String SERIAL_B = "HH1U100102";

	/**
	 * Null until startPcSoftware runs; tests that never start it rely on the null check in
	 * tearDown.
	 */
	private PcSoftStub pc;
	/**
	 * Every printer server started by a test, so that tearDown can stop each one.
	 */
	private final List<PrinterStub> printers = new ArrayList<>();
	private Context app;

	@Before
	public void setUp() {
		Route.filesDir();
		app = org.robolectric.RuntimeEnvironment.getApplication();
		// Registrations are cleared here and again in tearDown, so assertions such as
		// findAllRegistMsm().isEmpty() never see rows left by another test.
		Route.clearRegistrations();
	}

	@After
	public void tearDown() {
		Route.clearRegistrations();
		// Demo, range and closed-port tests never create a PcSoftStub, so there is nothing to
		// stop.
		if (pc != null) {
			pc.stop();
		}
		for (PrinterStub p : printers) {
			p.stop();
		}
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void registerActivatesTheRow() throws Exception {
		startPcSoftware("MSM0042");
		RegistMsmActivity list = openVsmList();
		// Before any registration the list allows a new one but offers no settings button.
		assertTrue(list.findViewById(R.id.registButton).isEnabled());
		assertFalse(list.findViewById(R.id.SettingBtn).isEnabled());

		EditRegistVsmActivity form = register(list, pc.getPort(), CODE);

		assertEquals(app.getString(R.string.vsmInfoRecvComplete), ShadowToast.getTextOfLatestToast());
		// Exactly one request reached the server: a REQ000 carrying the code without dashes.
		assertEquals(Arrays.asList("0," + SENT_CODE + ",REQ000"), pc.getRequests());
		returnTo(list, form);
		assertEquals("Office PC", rowText(list, R.id.msmList, 0, R.id.setName));
		// The row's state image must come from the "on" drawable, which marks an activated
		// registration.
		assertEquals(R.drawable.icon_regist_state_on, shadowOf(row(list, R.id.msmList, 0)
				.findViewById(R.id.registStateImage).getBackground()).getCreatedFromResId());
		// With one active registration, the register button is disabled and the settings button
		// enabled.
		assertFalse(list.findViewById(R.id.registButton).isEnabled());
		assertTrue(list.findViewById(R.id.SettingBtn).isEnabled());
		RegistMsmDto row = new RegistMsmDao(app).findConnectRegistMsm().get(0);
		assertEquals("MSM0042", row.msmCd);
		assertEquals("127.0.0.1", row.ipAddress);
	}

	@Test
	public void editNotActivatedSendsReq000AndActivatedSendsReq003() throws Exception {
		startPcSoftware("MSM0042");
		RegistMsmActivity list = openVsmList();
		// The last group "975" has three characters, so this first save is incomplete. It is
		// dismissed with ok, and no request is sent, which is why the final request list holds
		// only two entries.
		EditRegistVsmActivity form = register(list, pc.getPort(), "2468-1357-8642-975");
		ok();
		returnTo(list, form);

		// Not activated: the editable form, filled from the row; the fixed code goes out as REQ000.
		form = openForm(list, R.id.SettingBtn);
		// Opening an unactivated row shows the edit form without the new-registration buttons, and
		// the short group is put back as typed.
		assertEquals(View.GONE, form.findViewById(R.id.registButtonLayout).getVisibility());
		assertEquals("975", ((TextView) form.findViewById(R.id.editActivationCode4)).getText().toString());
		((EditText) form.findViewById(R.id.editActivationCode4)).setText("9753");
		save(form, R.id.editRegistSetButton);
		assertEquals(app.getString(R.string.vsmInfoRecvComplete), ShadowToast.getTextOfLatestToast());
		returnTo(list, form);

		// Activated: the code is shown read-only; a rename goes out as REQ003.
		form = openForm(list, R.id.SettingBtn);
		assertEquals("9753", ((TextView) form.findViewById(R.id.textActivationCode4)).getText().toString());
		// After activation the fourth group is a plain TextView, so the code can no longer be
		// edited.
		assertFalse(form.findViewById(R.id.textActivationCode4) instanceof EditText);
		((EditText) form.findViewById(R.id.editinputMsmName)).setText("Back office");
		save(form, R.id.registSetButtonEdit);
		returnTo(list, form);

		// The fix of the code went out as REQ000 and the rename as REQ003, each with the full
		// 16-character code.
		assertEquals(Arrays.asList("0," + SENT_CODE + ",REQ000", "0," + SENT_CODE + ",REQ003"), pc.getRequests());
		assertEquals("Back office", rowText(list, R.id.msmList, 0, R.id.setName));
		assertEquals("MSM0042", new RegistMsmDao(app).findConnectRegistMsm().get(0).msmCd);
	}

	@Test
	public void deleteAsksThenRemovesTheRow() throws Exception {
		startPcSoftware("MSM0042");
		RegistMsmActivity list = registered();

		EditRegistVsmActivity form = openForm(list, R.id.SettingBtn);
		form.findViewById(R.id.deleteButtonEdit).performClick();
		assertEquals(app.getString(R.string.deleteRegist), message());
		ok();
		assertEquals(app.getString(R.string.deleteComplete), message());
		ok();
		returnTo(list, form);

		// Deletion takes two confirmations, the question and then the completion notice; only
		// after both is the table empty and the register button available again.
		assertTrue(new RegistMsmDao(app).findAllRegistMsm().isEmpty());
		assertEquals(0, ((ListView) list.findViewById(R.id.msmList)).getAdapter().getCount());
		assertTrue(list.findViewById(R.id.registButton).isEnabled());
	}

	@Test
	public void listShowsThePrintersReadFromTheirAddresses() throws Exception {
		startPcSoftware("MSM0042");
		PrinterStub a = startPrinter(SERIAL_A, "Hall A", "3.10");
		PrinterStub b = new PrinterStub(SERIAL_B);
		b.setAddress("127.0.0.2");
		b.setVersions("2.50", "1.10", "1.20");
		b.start();
		printers.add(b);
		pc.addPrinter(SERIAL_B, "Hall B", "127.0.0.2", PrinterStub.PORT);
		SelectPrinterActivity select = openPrinterList(registered());

		assertEquals("Hall A", rowText(select, R.id.printerList, 0, R.id.printerName));
		assertEquals(SERIAL_B, rowText(select, R.id.printerList, 1, R.id.serialNum));
		assertEquals(View.GONE, select.findViewById(R.id.getPrinterErrorText).getVisibility());
		// One REQ001 for the list and one REQ002 per listed serial must have been sent;
		// containsAll allows further requests in any order.
		assertTrue(pc.getRequests().containsAll(Arrays.asList("0," + SENT_CODE + ",REQ001",
				"0," + SENT_CODE + ",REQ002," + SERIAL_A, "0," + SENT_CODE + ",REQ002," + SERIAL_B)));
		// event.iq of each came from its own address; the settings were read there too.
		assertEquals("3.10", prefs(SERIAL_A + "_status").getString("main", ""));
		// Each serial's main version is stored in its own preferences file, named after the
		// serial.
		assertEquals("2.50", prefs(SERIAL_B + "_status").getString("main", ""));
		assertTrue(prefs(SERIAL_B + "_connect_result").getBoolean("tftp_result", false));
		assertFalse(a.received().isEmpty());
		assertFalse(b.received().isEmpty());
		assertFalse(prefs(SERIAL_A + "_remote").getString("RemoteVer", "").isEmpty());
	}

	@Test
	public void updateReadsTheListAgain() throws Exception {
		startPcSoftware("MSM0042");
		startPrinter(SERIAL_A, "Hall A", "3.10");
		SelectPrinterActivity select = openPrinterList(registered());
		assertEquals("Hall A", rowText(select, R.id.printerList, 0, R.id.printerName));

		// renamePrinter changes the stored entry in place, so the next REQ001 reply carries the
		// new name.
		pc.renamePrinter(SERIAL_A, "Hall A east");
		select.findViewById(R.id.updateBtn).performClick();
		awaitListed();

		assertEquals("Hall A east", rowText(select, R.id.printerList, 0, R.id.printerName));
		// Two REQ001 requests: one when the list opened and one from the update button.
		assertEquals(2, pc.getRequests().stream().filter(r -> r.endsWith("REQ001")).count());
	}

	@Test
	public void tappingAPrinterOpensItsInk() throws Exception {
		startPcSoftware("MSM0042");
		startPrinter(SERIAL_A, "Hall A", "3.10");
		// Entries follow the REQ002 form "NAME,remain,max,threshold"; the remain values 80 and 35
		// are the levels expected on the bars.
		pc.setInk(SERIAL_A, Arrays.asList("K,80,100,10", "C,35,100,10"));
		SelectPrinterActivity select = openPrinterList(registered());

		shadowOf((ListView) select.findViewById(R.id.printerList)).performItemClick(0);
		// The tapped row's serial travels to the ink screen in the SERIAL_NUM extra.
		InkRemainderActivity ink = Route.next(select, InkRemainderActivity.class);
		assertEquals(SERIAL_A, ink.getIntent().getStringExtra("SERIAL_NUM"));

		View page = ((ViewFlipper) ink.findViewById(R.id.details)).getCurrentView();
		assertEquals("Hall A", ((TextView) page.findViewById(R.id.printerNameInk)).getText().toString());
		ListView inks = page.findViewById(R.id.inkList);
		// The two ink entries are checked at adapter positions 2 and 3.
		assertInk(inks, 2, app.getString(R.string.inkBlack), 80);
		assertInk(inks, 3, app.getString(R.string.inkCyanogen), 35);
	}

	@Test
	public void demoTakesTheCannedRepliesAndListsTheDemoPrinters() throws Exception {
		RegistMsmActivity list = openVsmList();
		EditRegistVsmActivity form = openForm(list, R.id.registButton);
		// No server is started here; the name "demo" with this address, port and all-zero code
		// must make the form answer at once.
		fill(form, "demo", "1.1.1.1", "5000", "0000-0000-0000-0000");
		form.findViewById(R.id.registSetButton).performClick();
		idle();
		// The canned reply is handled at once: no connection, no progress.
		assertTrue(form.isFinishing());
		// The demo flag and a fixed MSM number are stored without any socket traffic.
		assertEquals("1", prefs("Demo").getString("DemoFlg_VSM", ""));
		assertEquals("MSM1234567", new RegistMsmDao(app).findConnectRegistMsm().get(0).msmCd);
		returnTo(list, form);

		SelectPrinterActivity select = openPrinterList(list);
		ListView printersShown = select.findViewById(R.id.printerList);
		// The demo list always has five printers, and the first serial has a stored connection
		// result.
		assertEquals(5, printersShown.getAdapter().getCount());
		assertEquals("HH1U100001", rowText(select, R.id.printerList, 0, R.id.serialNum));
		assertTrue(prefs("HH1U100001_connect_result").getBoolean("tftp_result", false));
	}

	@Test
	public void versionMenuShowsTheAppVersion() throws Exception {
		startPcSoftware("MSM0042");
		SelectPrinterActivity select = openPrinterList(registered());
		// The server lists no printers, so the error dialog must be dismissed before the menu can
		// be used.
		ok(); // the stand-in lists no printers

		shadowOf(select).clickMenuItem(2);
		assertEquals(app.getString(R.string.versionInfo), shadowOf(topDialog()).getTitle().toString());
		// The expected text joins the version label and "1.0" with a full-width colon.
		assertEquals(app.getString(R.string.version) + "：1.0", message());
	}

	// ------------------------------------------------------------------ mistakes

	@Test
	public void outOfRangeIpOrPortShowsItsErrorAndSavesNothing() throws Exception {
		RegistMsmActivity list = openVsmList();
		EditRegistVsmActivity form = openForm(list, R.id.registButton);
		// 256 is outside 0 to 255 for an octet, so saving stops at the IP check.
		fill(form, "Office PC", "127.0.0.256", "5000", CODE);
		form.findViewById(R.id.registSetButton).performClick();
		assertEquals(app.getString(R.string.errorIp), message());
		ok();

		((EditText) form.findViewById(R.id.inputIpAdress4)).setText("1");
		((EditText) form.findViewById(R.id.inputPortNumber)).setText("65536");
		// With the octet set to 1 the IP passes, and 65536, one above the port maximum 65535,
		// trips the port check.
		form.findViewById(R.id.registSetButton).performClick();
		assertEquals(app.getString(R.string.errorPort), message());
		ok();

		// After both errors the form is still open and nothing was stored.
		assertFalse(form.isFinishing());
		assertTrue(new RegistMsmDao(app).findAllRegistMsm().isEmpty());
	}

	@Test
	public void incompleteCodeIsSavedUnactivatedAndItsRowOpensNothing() throws Exception {
		startPcSoftware("MSM0042");
		RegistMsmActivity list = openVsmList();
		// The trailing dash leaves an empty fourth group, which the app treats as missing data.
		EditRegistVsmActivity form = register(list, pc.getPort(), "2468-1357-8642-");
		assertEquals(app.getString(R.string.vsmInfoLackError), message());
		ok();
		returnTo(list, form);

		// An incomplete code never reaches the server, yet a row is saved with registFlg "0".
		assertTrue(pc.getRequests().isEmpty());
		assertEquals("0", new RegistMsmDao(app).findAllRegistMsm().get(0).registFlg);
		shadowOf((ListView) list.findViewById(R.id.msmList)).performItemClick(0);
		// returnTo already took the form's intent, so a null here means tapping the unactivated
		// row started nothing.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void wrongCodeShowsThePcSoftwaresError() throws Exception {
		startPcSoftware("MSM0042");
		// The last group differs from CODE, so PcSoftStub answers res_cd -101, which the app shows
		// as its 101 error.
		register(openVsmList(), pc.getPort(), "2468-1357-8642-0000");

		assertEquals(app.getString(R.string.vsmError_101), message());
		assertEquals(Arrays.asList("0,2468135786420000,REQ000"), pc.getRequests());
		assertEquals("0", new RegistMsmDao(app).findAllRegistMsm().get(0).registFlg);
	}

	@Test
	public void noPcSoftwareShowsTheConnectionError() throws Exception {
		// A port taken from a socket that is then closed has no listener, so the connect attempt
		// fails.
		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		register(openVsmList(), closedPort, CODE);

		assertEquals(app.getString(R.string.vsmConnError), message());
		assertEquals("0", new RegistMsmDao(app).findAllRegistMsm().get(0).registFlg);
	}

	@Test
	public void errorStatusReplyShowsTheConnectionError() throws Exception {
		// A one-shot server that accepts a single connection, reads whatever arrives, and replies
		// "1" plus a terminator instead of a reply starting with "0".
		try (ServerSocket pcSoftware = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			new Thread(() -> {
				try (Socket c = pcSoftware.accept()) {
					c.getInputStream().read(new byte[64]);
					c.getOutputStream().write("1\n".getBytes(StandardCharsets.US_ASCII));
				} catch (IOException e) {
					// the missing dialog fails the test
				}
			}).start();
			// register waits for a dialog before returning, so the server socket stays open for
			// the whole exchange.
			register(openVsmList(), pcSoftware.getLocalPort(), CODE);
		}

		assertEquals(app.getString(R.string.vsmConnError), message());
		assertEquals("0", new RegistMsmDao(app).findAllRegistMsm().get(0).registFlg);
	}

	@Test
	public void listLongerThanOneReadShowsEveryPrinter() throws Exception {
		startPcSoftware("MSM0042");
		startPrinter(SERIAL_A, "Hall A", "3.10");
		// i runs from 10 to 29, adding 20 printers with serials HF6U100210 to HF6U100229 and long
		// names that lengthen the REQ001 reply.
		for (int i = 10; i < 30; i++) {
			pc.addPrinter("HF6U1002" + i, "Print room 2 VJ-1638X no." + i, "127.0.0.1", PrinterStub.PORT);
		}
		SelectPrinterActivity select = openPrinterList(registered());

		assertNull(message());
		// Twenty added printers plus SERIAL_A gives 21 rows, with the last added one, no.29, at
		// position 20.
		assertEquals(21, ((ListView) select.findViewById(R.id.printerList)).getAdapter().getCount());
		assertEquals("Print room 2 VJ-1638X no.29", rowText(select, R.id.printerList, 20, R.id.printerName));
	}

	@Test
	public void listFailuresShowTheirDialogAndTheErrorText() throws Exception {
		// With no printers to report, opening the list shows the 105 error dialog and the error
		// text.
		startPcSoftware("MSM0042"); // it manages no printers
		SelectPrinterActivity select = openPrinterList(registered());
		assertEquals(app.getString(R.string.vsmError_105), message());
		assertEquals(View.VISIBLE, select.findViewById(R.id.getPrinterErrorText).getVisibility());
		ok();

		// After stop, the server socket is closed, so the update's connection fails with the
		// connection error.
		pc.stop();
		select.findViewById(R.id.updateBtn).performClick();
		awaitListed();
		assertEquals(app.getString(R.string.vsmConnError), message());
		assertEquals(View.VISIBLE, select.findViewById(R.id.getPrinterErrorText).getVisibility());
	}

	// ------------------------------------------------------------------ route

	private void startPcSoftware(String msm) throws Exception {
		// Port 0 lets PcSoftStub take a free port; tests read it back with getPort after start.
		pc = new PcSoftStub(0, CODE, msm);
		pc.start();
	}

	/** A printer stand-in on 127.0.0.1 that the PC software lists under that name. */
	private PrinterStub startPrinter(String serial, String name, String main) throws Exception {
		PrinterStub p = Route.printer(serial);
		p.setVersions(main, "1.10", "1.20");
		printers.add(p);
		pc.addPrinter(serial, name, "127.0.0.1", PrinterStub.PORT);
		return p;
	}

	/** Home screen → VSM button → the PC software list, as the app opens it. */
	private RegistMsmActivity openVsmList() {
		CommunicationSettingActivity home = Robolectric.buildActivity(CommunicationSettingActivity.class).setup().get();
		home.findViewById(R.id.vsmBtn).performClick();
		return Route.next(home, RegistMsmActivity.class);
	}

	private EditRegistVsmActivity openForm(RegistMsmActivity list, int button) {
		list.findViewById(button).performClick();
		// The intent is peeked, not taken, so that returnTo can later take it and deliver the
		// form's result to the list.
		Intent open = shadowOf(list).peekNextStartedActivity();
		return Robolectric.buildActivity(EditRegistVsmActivity.class, open).setup().get();
	}

	/** Types name, IP (four octets), port and code (four groups) into the new-registration form. */
	private static void fill(Activity form, String name, String ip, String port, String code) {
		((EditText) form.findViewById(R.id.inputMsmName)).setText(name);
		int[] octets = {R.id.inputIpAdress1, R.id.inputIpAdress2, R.id.inputIpAdress3, R.id.inputIpAdress4};
		int[] groups = {R.id.editActivationCode1, R.id.editActivationCode2, R.id.editActivationCode3,
				R.id.editActivationCode4};
		// The -1 limit keeps trailing empty parts, so "2468-1357-8642-" splits into four parts,
		// the last one empty, instead of three, which would make codeParts[3] throw.
		String[] ipParts = ip.split("\\.", -1);
		String[] codeParts = code.split("-", -1);
		for (int i = 0; i < 4; i++) {
			((EditText) form.findViewById(octets[i])).setText(ipParts[i]);
			((EditText) form.findViewById(groups[i])).setText(codeParts[i]);
		}
		((EditText) form.findViewById(R.id.inputPortNumber)).setText(port);
	}

	/** Taps the form's save button and waits for the PC software's answer (screen closed or a dialog). */
	private void save(EditRegistVsmActivity form, int button) {
		// A user cannot tap a disabled button, so the test refuses to click one.
		assertTrue(form.findViewById(button).isEnabled());
		form.findViewById(button).performClick();
		// Save ends either with the form finishing or with a dialog; waiting for either covers
		// success and every error path.
		Route.await(() -> form.isFinishing() || message() != null);
	}

	/** Registration: the register button, the PC software at 127.0.0.1 and that port typed in, saved. */
	private EditRegistVsmActivity register(RegistMsmActivity list, int port, String code) {
		EditRegistVsmActivity form = openForm(list, R.id.registButton);
		fill(form, "Office PC", "127.0.0.1", String.valueOf(port), code);
		save(form, R.id.registSetButton);
		return form;
	}

	/** The stand-in registered and activated; back on the list. */
	private RegistMsmActivity registered() {
		RegistMsmActivity list = openVsmList();
		returnTo(list, register(list, pc.getPort(), CODE));
		return list;
	}

	/** Hands the closed form's result back to the list, as the system does. */
	private static void returnTo(RegistMsmActivity list, Activity form) {
		// A form that has not finished has no result to hand back.
		assertTrue(form.isFinishing());
		Intent started = shadowOf(list).getNextStartedActivity();
		// Delivers the form's result code and data to the list, as on return from the form, so the
		// list refreshes its rows.
		shadowOf(list).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	/** Taps the PC software's row and waits until the printer list is built. */
	private SelectPrinterActivity openPrinterList(RegistMsmActivity list) {
		shadowOf((ListView) list.findViewById(R.id.msmList)).performItemClick(0);
		SelectPrinterActivity select = Route.next(list, SelectPrinterActivity.class);
		// Building the list talks to the servers behind a progress dialog, so the screen is not
		// ready until that dialog is gone.
		awaitListed();
		return select;
	}

	/** Waits until the list screen's progress dialog is gone. */
	private void awaitListed() {
		// The wait ends when no shown ProgressDialog is still showing.
		Route.await(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
	}

	// ------------------------------------------------------------------ what the user sees

	/** The message of the dialog on top, or null; progress spinners do not count. */
	private static String message() {
		AlertDialog d = topDialog();
		// getMessage returns a CharSequence; String.valueOf turns it into text for assertEquals.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	private static AlertDialog topDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest shown dialog back, so the dialog on top wins.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			// ProgressDialog extends AlertDialog, so it must be excluded explicitly or a spinner
			// would be taken for a message.
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Taps the top dialog's positive button. */
	private static void ok() {
		Route.click(topDialog(), AlertDialog.BUTTON_POSITIVE);
	}

	private static View row(Activity screen, int list, int position) {
		ListView lv = screen.findViewById(list);
		// The adapter builds a fresh row view for the position, so its text can be read whether or
		// not the row is laid out.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String rowText(Activity screen, int list, int position, int text) {
		return ((TextView) row(screen, list, position).findViewById(text)).getText().toString();
	}

	private static void assertInk(ListView inks, int position, String name, int level) {
		View row = inks.getAdapter().getView(position, null, inks);
		// The name is trimmed before comparing, so surrounding spaces in the row do not matter.
		assertEquals(name, ((TextView) row.findViewById(R.id.inkName)).getText().toString().trim());
		assertEquals(level, ((ProgressBar) row.findViewById(R.id.inkBar)).getProgress());
	}

	private android.content.SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void idle() {
		// Runs the main looper's pending tasks, so the form's immediate demo reply is handled
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
