package com.TelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.PeldaVio.RegistMsmDao;
import com.PeldaVio.RegistMsmDto;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.List;
import java.util.function.BooleanSupplier;

import printer.PrinterStub;

/**
 * Test helper: the direct route as the app joins it, from the printer list to the screen a tap
 * opens, against the printer stand-in on this machine's loopback address.
 */
final class Route {
	private Route() {
	}

	/** Plays Android's part: the app's files directory, which its request files go to. */
	static void filesDir() {
		new File("/data/data/com.TelbeTra/files/").mkdirs();
	}

	/** A printer stand-in of that serial, started on 127.0.0.1. */
	static PrinterStub printer(String serial) throws IOException {
		return start(new PrinterStub(serial));
	}

	/** Starts a printer stand-in, waiting up to 60 s while another run holds its port. */
	static PrinterStub start(PrinterStub printer) throws IOException {
		filesDir();
		for (long end = System.currentTimeMillis() + 60000; ; ) {
			try {
				printer.start();
				return printer;
			} catch (BindException e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				sleep(100);
			}
		}
	}

	/** Runs the main looper until the condition holds (worker threads post their results). */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The next AlertDialog shown after the given one (a progress spinner does not count). */
	static AlertDialog dialogAfter(AlertDialog before) {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a dialog button and lets the dialog close. */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a preference row of the screen's list, as a finger on it would. */
	static void tap(PreferenceActivity screen, String key) {
		ListAdapter rows = screen.getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) == screen.findPreference(key)) {
				screen.getListView().performItemClick(null, i, rows.getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	/** Taps a row of the remote-panel menu and follows to the screen it opens. */
	static <T extends Activity> T row(Activity panel, int row, Class<T> type) {
		shadowOf((ListView) panel.findViewById(R.id.prefmainlist)).performItemClick(row);
		return next(panel, type);
	}

	/** Taps a preference row and follows to the screen it opens. */
	static <T extends Activity> T open(PreferenceActivity screen, String key, Class<T> type) {
		tap(screen, key);
		return next(screen, type);
	}

	/** The activity the given one started last, created as Android would create it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The home screen's direct button (it stores connectFlg "1"), then the printer list it opens. */
	static SelectPrinterDirectActivity direct() {
		CommunicationSettingActivity home = Robolectric.buildActivity(CommunicationSettingActivity.class).setup().get();
		home.findViewById(R.id.directBtn).performClick();
		return next(home, SelectPrinterDirectActivity.class);
	}

	/** Registers a printer on the registration screen, as the user types it; waits for its dialog. */
	static EditRegistPrinterDirectActivity register(String name, String... octets) {
		EditRegistPrinterDirectActivity edit = Robolectric.buildActivity(EditRegistPrinterDirectActivity.class,
				new Intent().putExtra("NEW_EDIT_FLG", 0)).setup().get();
		((EditText) edit.findViewById(R.id.inputPrinterName)).setText(name);
		int[] ids = { R.id.inputIpAdress1, R.id.inputIpAdress2, R.id.inputIpAdress3, R.id.inputIpAdress4 };
		for (int i = 0; i < 4; i++) {
			((EditText) edit.findViewById(ids[i])).setText(octets[i]);
		}
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		edit.findViewById(R.id.registSetButton).performClick();
		dialogAfter(before);
		return edit;
	}

	/** Taps the printer's row in the direct list and follows to InkRemainderActivity. */
	static InkRemainderActivity connect(Activity list, int row) {
		shadowOf((ListView) list.findViewById(R.id.printerList)).performItemClick(row);
		await(() -> shadowOf(list).peekNextStartedActivity() != null);
		return next(list, InkRemainderActivity.class);
	}

	/** The app keeps one database helper for the whole run: each route starts with no registration. */
	static void clearRegistrations() {
		RegistMsmDao rows = new RegistMsmDao(RuntimeEnvironment.getApplication());
		List<RegistMsmDto> all = rows.findAllRegistMsm();
		all.addAll(rows.findConnectSelectAll());
		for (RegistMsmDto row : all) {
			rows.deleteToId(Long.parseLong(row.id));
		}
	}

	/** The direct route from the home screen to the ink screen: register the stand-in at 127.0.0.1, connect. */
	static InkRemainderActivity ink() {
		clearRegistrations();
		direct();
		EditRegistPrinterDirectActivity edit = register("printer", "127", "0", "0", "1");
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		return connect(next(edit, SelectPrinterDirectActivity.class), 0);
	}

	/** The whole direct route for one printer stand-in, up to its remote panel. */
	static PanelMenuPrefActivity panel(PrinterStub printer) {
		InkRemainderActivity ink = ink();
		ink.findViewById(R.id.remotepanelBtn).performClick();
		return next(ink, PanelMenuPrefActivity.class);
	}
}
