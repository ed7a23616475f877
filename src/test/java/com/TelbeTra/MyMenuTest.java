package com.TelbeTra;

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
import android.content.Intent;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import printer.PrinterStub;

/** The My Menu favourites screens of the five model families, reached from the remote panel. */
@RunWith(RobolectricTestRunner.class)
public class MyMenuTest {
	private PrinterStub printer;
	private Activity edit;

	@After
	public void stopPrinter() {
		if (printer != null) {
			printer.stop();
		}
	}

	@Test
	public void myMenu628UsesFavourites() throws Exception {
		useFavourites("HH1U100001", 6, MyMenuActivity.class, "r_NozzleCheck_Key", R.string.r_TestPrint,
				R.string.r_NozzleCheck, 0x03000000, 1);
	}

	@Test
	public void myMenu1638UsesFavourites() throws Exception {
		useFavourites("HF6U100005", 6, MyMenu1638Activity.class, "r_Cleaning_1_Key", R.string.r_Maintenance,
				R.string.r_Cleaning_1, 0x03000010, 1, 0);
	}

	@Test
	public void myMenu626UsesFavourites() throws Exception {
		useFavourites("IQ2U100001", 6, MyMenu626Activity.class, "r_NozzleCheck_Key", R.string.r_TestPrint,
				R.string.r_NozzleCheck, 0x03000000, 1);
	}

	@Test
	public void myMenu119UsesFavourites() throws Exception {
		useFavourites("HL7U100001", 5, MyMenu119Activity.class, "r_Cleaning_1_Key", R.string.r_Cleaning,
				R.string.r_Cleaning_1, 0x03000010, 1, 0);
	}

	@Test
	public void myMenu121UsesFavourites() throws Exception {
		useFavourites("IK7U100001", 6, MyMenu121Activity.class, "r_NozzleCheck_Key", R.string.r_TestPrint,
				R.string.r_NozzleCheck, 0x03000000, 1);
	}

	@Test
	public void myMenuEditSetsAndBackDiscards628() throws Exception {
		editFavourites("HH1U100001", 6, MyMenuActivity.class, MyMenuEditActivity.class);
	}

	@Test
	public void myMenuEditSetsAndBackDiscards1638() throws Exception {
		editFavourites("HF6U100005", 6, MyMenu1638Activity.class, MyMenuEdit1638Activity.class);
	}

	@Test
	public void myMenuEditSetsAndBackDiscards626() throws Exception {
		editFavourites("IQ2U100001", 6, MyMenu626Activity.class, MyMenuEdit626Activity.class);
	}

	@Test
	public void myMenuEditSetsAndBackDiscards119() throws Exception {
		opensEveryScreen(editFavourites("ID6U100001", 4, MyMenu119Activity.class, MyMenuEdit119Activity.class));
	}

	@Test
	public void myMenuEditOfIU6OpensEveryRow() throws Exception {
		opensEveryScreen(editFavourites("IU6U100001", 3, MyMenu119Activity.class, MyMenuEdit119Activity.class));
	}

	@Test
	public void myMenuEditSetsAndBackDiscards121() throws Exception {
		editFavourites("IK7U100001", 6, MyMenu121Activity.class, MyMenuEdit121Activity.class);
	}

	/**
	 * With Head Travel and one command row stored as favourites, only those two rows show; Head
	 * Travel is changed on the printer after Yes, the command row sends its command at once.
	 */
	private void useFavourites(String serial, int row, Class<? extends PreferenceActivity> type, String commandKey,
			int group, int item, int code, int... values) throws Exception {
		PanelMenuPrefActivity panel = panel(serial);
		String command = panel.getString(group) + " " + panel.getString(item);
		panel.getSharedPreferences(serial + "_menu", 0).edit().putBoolean(panel.getString(R.string.r_HeadTravel), true)
				.putBoolean(panel.getString(R.string.r_Effect), false).putBoolean(command, true).commit();
		PreferenceActivity menu = Route.row(panel, row, type);
		List<String> shown = List.of(panel.getString(R.string.r_HeadTravel), command);
		assertEquals(shown, titles(menu));
		assertEquals(menu.getString(R.string.r_HeadTravel_0), menu.findPreference("r_HeadTravel_Key").getSummary());

		// a list row: confirm, sent, toasted, summary redrawn from the printer's value, rows as before
		tap(menu, "r_HeadTravel_Key");
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Route.await(() -> true);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.r_UpdateConfirm), shadowOf(ask).getMessage().toString());
		toasted(() -> Route.click(ask, DialogInterface.BUTTON_POSITIVE));
		assertEquals(1, printer.get(0x01e0));
		assertEquals(menu.getString(R.string.r_msg_66), ShadowToast.getTextOfLatestToast());
		assertEquals(menu.getString(R.string.r_HeadTravel_1), menu.findPreference("r_HeadTravel_Key").getSummary());
		assertEquals(shown, titles(menu));

		// a command row: no question, the command reaches the printer
		toasted(() -> tap(menu, commandKey));
		assertArrayEquals(values, printer.lastValues(code));
	}

	/**
	 * With nothing stored no row shows; tick every item, untick Print Mode, Set: the My Menu screen
	 * has a row for each ticked item (each key the edit screen writes is one the screen reads) and none
	 * for Print Mode. Reopened, the ticks are as saved; Print Mode ticked and left with Back: unchanged.
	 */
	private PreferenceActivity editFavourites(String serial, int row, Class<? extends PreferenceActivity> type,
			Class<? extends Activity> editType) throws Exception {
		PreferenceActivity menu = Route.row(panel(serial), row, type);
		assertEquals(0, menu.getPreferenceScreen().getPreferenceCount());
		ListView items = edit(menu, editType);
		assertEquals(menu.getString(R.string.r_PrintMode), ((TextView) row(items, 1).findViewById(R.id.rowTextView))
				.getText().toString());
		for (int i = 0; i < items.getCount(); i++) {
			tick(items, i);
		}
		tick(items, 1);
		int ticked = items.getCount() - 1;
		edit.findViewById(R.id.settingBtn).performClick();
		back(menu);
		assertEquals(ticked, menu.getPreferenceScreen().getPreferenceCount());
		assertNull(menu.findPreference("r_PrintMode_Key"));

		items = edit(menu, editType);
		assertTrue(((CheckBox) row(items, 0).findViewById(R.id.checkBox)).isChecked());
		assertFalse(((CheckBox) row(items, 1).findViewById(R.id.checkBox)).isChecked());
		tick(items, 1);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back(menu);
		assertEquals(ticked, menu.getPreferenceScreen().getPreferenceCount());
		assertNull(menu.findPreference("r_PrintMode_Key"));
		return menu;
	}

	/**
	 * Opens each row of MyMenu119Activity that leads to a screen, and there each row that is no list
	 * (those open a drum picker): every screen is one the model has, and none stops.
	 */
	private static void opensEveryScreen(PreferenceActivity menu) throws Exception {
		for (String key : new String[] {"r_MediaSetting_Key", "r_Flashing_Key", "r_SideMargin_Key", "r_MediaWidth_Key",
				"r_PaperOutPut_Key", "r_CutType_Key", "r_OverWriteCnt_Key", "r_OverWriteWait_Key", "r_AutoCleaning_Key",
				"r_RolledPaperSet_Key", "r_SleepMode_Key"}) {
			if (menu.findPreference(key) == null || menu.findPreference(key) instanceof DialogPreference) {
				continue;
			}
			tap(menu, key);
			Activity screen = opened(menu);
			if (screen instanceof PreferenceActivity) {
				ListView rows = ((PreferenceActivity) screen).getListView();
				for (int i = 0; i < rows.getCount(); i++) {
					if (!(rows.getItemAtPosition(i) instanceof DialogPreference)) {
						rows.performItemClick(null, i, i);
						shadowOf(Looper.getMainLooper()).idle();
						opened(screen);
					}
				}
			}
		}
	}

	/** The screen the given one started last, created as Android creates it; null if none. */
	private static Activity opened(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** Direct connection to a printer stand-in of that serial, up to its remote panel. */
	private PanelMenuPrefActivity panel(String serial) throws Exception {
		printer = Route.printer(serial);
		return Route.panel(printer);
	}

	/** Taps the My Menu screen's edit button; the edit screen's list. */
	private ListView edit(PreferenceActivity menu, Class<? extends Activity> editType) {
		menu.findViewById(R.id.editBtn).performClick();
		edit = Route.next(menu, editType);
		return edit.findViewById(android.R.id.list);
	}

	/** The edit screen has closed: its result handed back to the My Menu screen, as Android does. */
	private void back(Activity menu) {
		assertTrue(edit.isFinishing());
		shadowOf(menu).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		Route.await(() -> true);
	}

	/** The shown row of list position i, or the row the list would show there when scrolled to it. */
	private static View row(ListView items, int i) {
		View shown = items.getChildAt(i - items.getFirstVisiblePosition());
		return shown != null ? shown : items.getAdapter().getView(i, null, items);
	}

	/** Taps list position i of the edit list. */
	private static void tick(ListView items, int i) {
		items.performItemClick(row(items, i), i, i);
	}

	/** Does the action and waits for the toast that reports the result. */
	private static void toasted(Runnable action) {
		int toasts = ShadowToast.shownToastCount();
		action.run();
		Route.await(() -> ShadowToast.shownToastCount() > toasts);
	}

	private static List<String> titles(PreferenceActivity screen) {
		PreferenceScreen rows = screen.getPreferenceScreen();
		List<String> titles = new ArrayList<>();
		for (int i = 0; rows != null && i < rows.getPreferenceCount(); i++) {
			titles.add(String.valueOf(rows.getPreference(i).getTitle()));
		}
		return titles;
	}
}
