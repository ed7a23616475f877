package com.TelbeTra;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import java.util.ArrayList;

import printer.PrinterStub;

/** The direct route: register, edit, delete and connect a printer, see its ink, open the remote panel. */
@RunWith(RobolectricTestRunner.class)
public class DirectRouteTest {
	/** Last octet of this class's printer address, 127.0.0.HOST. */
	private static final String HOST = "1";
	private PrinterStub printer;

	/** The user chose the direct route on the home screen; no printer is registered yet. */
	@Before
	public void chooseDirect() {
		// Rows are cleared first, so that the direct list opened next starts empty.
		Route.clearRegistrations();
		Route.direct();
	}

	/** The app keeps one database helper for the whole run: no row is left for other tests. */
	@After
	public void stopPrinter() {
		if (printer != null) {
			printer.stop();
		}
		Route.clearRegistrations();
	}

	@Test
	public void connectOpensInkScreenAndRemotePanel() throws Exception {
		start(new PrinterStub("HH1U100001"));
		// Row 0 is the only registered printer here, and connecting to it opens the ink screen.
		InkRemainderActivity ink = Route.connect(registered("printer", "127", "0", "0", HOST,
				R.string.printerInfoRecvComplete), 0);
		assertEquals("HH1U100001", ink.getIntent().getStringExtra("SERIAL_NUM"));
		// read the printer's RemoteVer and its settings from the stand-in
		assertTrue(printer.received().stream().anyMatch(r -> r.code() == 0x02999999));
		assertTrue(printer.received().stream().anyMatch(r -> r.code() == 0x02000220));
		// a supported model read without fault: the button is enabled and opens the panel
		assertTrue(ink.findViewById(R.id.remotepanelBtn).isEnabled());
		ink.findViewById(R.id.remotepanelBtn).performClick();
		assertEquals("HH1U100001",
				Route.next(ink, PanelMenuPrefActivity.class).getIntent().getStringExtra("SERIAL_NUM"));
	}

	@Test
	public void registerVerifiesPrinterAndListsIt() throws Exception {
		start(new PrinterStub("HH1U100001"));
		SelectPrinterDirectActivity list = registered("printer", "127", "0", "0", HOST,
				R.string.printerInfoRecvComplete);
		assertEquals("printer", ((TextView) row(list, 0).findViewById(R.id.printerName)).getText().toString());
		assertEquals(R.drawable.icon_regist_state_on, icon(list, 0));
	}

	@Test
	public void registrationMistakes() throws Exception {
		// an octet over 255: errorIp, nothing saved
		EditRegistPrinterDirectActivity edit = Route.register("printer", "127", "0", "0", "256");
		// The last octet, 256, is over 255, so the address is rejected before anything is saved.
		assertEquals(text(R.string.errorIp), message());
		Route.click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
		// After OK the edit screen stays open, so the user can correct the address.
		assertFalse(edit.isFinishing());
		// A freshly opened list with no rows shows that the rejected registration was not stored.
		assertEquals(0, ((ListView) Route.direct().findViewById(R.id.printerList)).getCount());
		// an empty octet: saved unverified, printerInfoLackError; tapping the row does nothing
		SelectPrinterDirectActivity list = registered("lack", "127", "", "0", HOST, R.string.printerInfoLackError);
		assertEquals(R.drawable.icon_regist_state_off, icon(list, 0));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf((ListView) list.findViewById(R.id.printerList)).performItemClick(0);
		// The same dialog object still being the latest one shows that the tap opened no new
		// dialog.
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog()); // no "connecting" spinner
		// no printer at the address: printerConnError, saved unverified
		list = registered("none", "127", "0", "0", HOST, R.string.printerConnError);
		assertEquals(R.drawable.icon_regist_state_off, icon(list, 1));
	}

	@Test
	public void connectToPrinterThatIsOffShowsError() throws Exception {
		start(new PrinterStub("HH1U100001"));
		SelectPrinterDirectActivity list = registered("printer", "127", "0", "0", HOST,
				R.string.printerInfoRecvComplete);
		printer.stop();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf((ListView) list.findViewById(R.id.printerList)).performItemClick(0);
		// The dialog shown before the tap is captured, so the message read afterwards belongs to
		// the dialog the tap opened.
		Route.dialogAfter(before);
		assertEquals(text(R.string.printerConnError), message());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void connectReachesPrinterFurtherDownTheList() throws Exception {
		// The three unverified rows take positions 0 to 2, which puts the reachable printer at
		// position 3.
		for (String name : new String[] {"a", "b", "c"}) { // three rows fill the list screen
			registered(name, "127", "", "0", HOST, R.string.printerInfoLackError);
		}
		start(new PrinterStub("HF6U100005"));
		SelectPrinterDirectActivity list = registered("printer", "127", "0", "0", HOST,
				R.string.printerInfoRecvComplete);
		ListView rows = list.findViewById(R.id.printerList);
		rows.scrollListBy(rows.getHeight()); // the user scrolls down: rows are recycled
		assertEquals("HF6U100005", Route.connect(list, 3).getIntent().getStringExtra("SERIAL_NUM"));
	}

	@Test
	public void editRenamesPrinter() throws Exception {
		start(new PrinterStub("HH1U100001"));
		EditRegistPrinterDirectActivity edit = openEdit(registered("printer", "127", "0", "0", HOST,
				R.string.printerInfoRecvComplete));
		// The edit screen is prefilled with the stored address, so its last octet reads HOST, "1".
		assertEquals(HOST, ((EditText) edit.findViewById(R.id.inputIpAdress4)).getText().toString());
		((EditText) edit.findViewById(R.id.inputPrinterName)).setText("renamed");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		edit.findViewById(R.id.editRegistSetButton).performClick();
		Route.dialogAfter(before);
		// Setting the edited entry checks the printer again and reports the same success message
		// as registering.
		assertEquals(text(R.string.printerInfoRecvComplete), message());
		Route.click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
		SelectPrinterDirectActivity list = Route.next(edit, SelectPrinterDirectActivity.class);
		// The count stays at 1, which shows that editing replaces the row and does not add a
		// second one.
		assertEquals(1, ((ListView) list.findViewById(R.id.printerList)).getCount());
		assertEquals("renamed", ((TextView) row(list, 0).findViewById(R.id.printerName)).getText().toString());
	}

	@Test
	public void deleteAsksAndRemovesOnlyOnYes() throws Exception {
		start(new PrinterStub("HH1U100001"));
		EditRegistPrinterDirectActivity edit = openEdit(registered("printer", "127", "0", "0", HOST,
				R.string.printerInfoRecvComplete));
		edit.findViewById(R.id.deleteButton).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.deleteRegist), message());
		// No leaves the entry in place, as the fresh list with one row confirms.
		Route.click(confirm, BUTTON_NEGATIVE);
		assertEquals(1, ((ListView) Route.direct().findViewById(R.id.printerList)).getCount());
		edit.findViewById(R.id.deleteButton).performClick();
		Route.click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
		// Yes removes the entry and is answered with a completion dialog, and OK on it returns to
		// the list.
		assertEquals(text(R.string.deleteComplete), message());
		Route.click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
		SelectPrinterDirectActivity list = Route.next(edit, SelectPrinterDirectActivity.class);
		assertEquals(0, ((ListView) list.findViewById(R.id.printerList)).getCount());
	}

	@Test
	public void inkScreenShowsAndRereadsStandInLevels() throws Exception {
		start(new PrinterStub("HH1U100001"));
		printer.setInkLevel(0, 40);
		InkRemainderActivity ink = Route.connect(registered("printer", "127", "0", "0", HOST,
				R.string.printerInfoRecvComplete), 0);
		assertEquals(40, inkLevel(ink, 1));
		printer.setInkLevel(0, 15);
		ink.findViewById(R.id.updateBtn).performClick();
		// The reread finishes later than the click, so the test polls until the bar shows 15.
		Route.await(() -> inkLevel(ink, 1) == 15);
	}

	@Test
	public void remotePanelGate() throws Exception {
		PrinterStub gp5 = new PrinterStub("GP5U100001");
		gp5.setVersions("2.04", "1.10", "1.20"); // GP5 up to main 2.04: firmUpdateFlg
		start(gp5);
		InkRemainderActivity ink = Route.connect(registered("gp5", "127", "0", "0", HOST,
				R.string.printerInfoRecvComplete), 0);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		ink.findViewById(R.id.remotepanelBtn).performClick();
		Route.dialogAfter(before);
		// For a GP5 at main 2.04 the button shows r_msg_22 and starts no screen.
		assertEquals(text(R.string.r_msg_22), message());
		assertNull(shadowOf(ink).getNextStartedActivity());
		// a model without a remote panel: the button is disabled
		printer.stop();
		start(new PrinterStub("GY6U100001"));
		// The gp5 entry is still row 0, so the GY6 entry is row 1.
		ink = Route.connect(registered("gy6", "127", "0", "0", HOST, R.string.printerInfoRecvComplete), 1);
		assertFalse(ink.findViewById(R.id.remotepanelBtn).isEnabled());
	}

	@Test
	public void demoPrinterTakesDemoBranches() throws Exception {
		start(new PrinterStub("HH1U100001"));
		InkRemainderActivity ink = Route.connect(registered("demo", "1", "1", "1", "1",
				R.string.printerInfoRecvComplete), 0);
		assertEquals("IO1U100001", ink.getIntent().getStringExtra("SERIAL_NUM"));
		assertTrue(ink.findViewById(R.id.remotepanelBtn).isEnabled());
		assertTrue(printer.received().isEmpty());
	}

	/** Starts the stand-in on 127.0.0.HOST, the address the tests type in. */
	private void start(PrinterStub stub) throws Exception {
		stub.setAddress("127.0.0." + HOST);
		printer = Route.start(stub);
	}

	/** Registers on the registration screen, checks the dialog and follows its OK to the list. */
	private static SelectPrinterDirectActivity registered(String name, String o1, String o2, String o3, String o4,
			int message) {
		// Route.register fills in and submits the registration screen. The next lines check the
		// resulting dialog, press OK on it and return the list screen that opens.
		EditRegistPrinterDirectActivity edit = Route.register(name, o1, o2, o3, o4);
		assertEquals(text(message), message());
		Route.click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
		return Route.next(edit, SelectPrinterDirectActivity.class);
	}

	/** Taps the row's edit button (the pencil, found by its label) and follows to the edit screen. */
	private static EditRegistPrinterDirectActivity openEdit(SelectPrinterDirectActivity list) {
		ArrayList<View> found = new ArrayList<>();
		// The pencil is found by its content description matching the edit string, not by a view
		// id.
		row(list, 0).findViewsWithText(found, text(R.string.edit), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		return Route.next(list, EditRegistPrinterDirectActivity.class);
	}

	private static View row(Activity list, int i) {
		// getChildAt counts only the rows on screen, so i equals the list position only while the
		// list is scrolled to the top.
		return ((ListView) list.findViewById(R.id.printerList)).getChildAt(i);
	}

	private static int icon(Activity list, int i) {
		// The resource id that the state icon's background drawable was created from tells the on
		// icon apart from the off icon.
		return shadowOf(((ImageView) row(list, i).findViewById(R.id.registStateImage)).getBackground())
				.getCreatedFromResId();
	}

	/** The level bar of ink i (1 = the first) on the shown printer page, as its row draws it. */
	private static int inkLevel(InkRemainderActivity ink, int i) {
		View page = ((ViewFlipper) ink.findViewById(R.id.details)).getCurrentView();
		ListView inks = page.findViewById(R.id.inkList);
		// Position i + 1 is requested with no recycled view, so the adapter builds a fresh row for
		// the shown page's ink list.
		View row = inks.getAdapter().getView(i + 1, null, inks);
		return ((ProgressBar) row.findViewById(R.id.inkBar)).getProgress();
	}

	private static String message() {
		// The message comes from whichever alert dialog was created most recently.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
