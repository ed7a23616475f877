package com.TelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.PeldaVio.ConstData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import printer.PrinterStub;

/** The alert, status and parts screens, fed by the printer stand-in's event.iq over the direct route. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class StatusScreensTest {
	private PrinterStub printer;
	/**
	 * Read once per test instance from the Robolectric application, so expected texts come from
	 * the same resources that the screens load.
	 */
	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	@After
	public void stopPrinter() {
		if (printer != null) {
			printer.stop();
		}
	}

	@Test
	public void alertListOpensDetailPagesThatSwipe() throws Exception {
		printer = Route.printer("HH1U100001");
		// Bit 2 of one event and bit 5 of another; each later serves as an index into that event's
		// string arrays.
		printer.setEvent("lifeHead", PrinterStub.bits(2));
		printer.setEvent("inkEnd", PrinterStub.bits(5));
		InkRemainderActivity ink = Route.ink();
		// With alerts present, the alert button shows alert_on_btn; the test without any alert
		// expects alert_btn.
		assertEquals(R.xml.alert_on_btn, icon(ink));

		AlertActivity alert = open(ink, R.id.alertBtn, AlertActivity.class);
		String head = res.getStringArray(R.array.lifeHead)[2];
		String inkEnd = res.getStringArray(R.array.inkEnd)[5];
		assertEquals(Arrays.asList(head, inkEnd), rows(alert));
		// The count label is the alert_list text followed directly by the number, here 2.
		assertEquals(res.getString(R.string.alert_list) + 2, text(alert, R.id.alertCount));

		// Row 1 is the ink-end alert, so the detail opens on its page, and a flick hint appears as
		// a toast.
		tap(alert, 1);
		AlertDetailActivity detail = Route.next(alert, AlertDetailActivity.class);
		assertEquals(res.getString(R.string.flick), ShadowToast.getTextOfLatestToast());
		assertEquals(inkEnd + "\n" + res.getStringArray(R.array.inkEndDetail)[5], page(detail));
		// A move from x 100 to x 300 brings up the head alert's page, the one for list row 0.
		swipe(detail.findViewById(R.id.layout_main), 100, 300);
		assertEquals(head + "\n" + res.getStringArray(R.array.lifeHeadDetail)[2], page(detail));
	}

	@Test
	public void noAlertShowsOneNormalRowThatOpensNothing() throws Exception {
		printer = Route.printer("HH1U100001");
		InkRemainderActivity ink = Route.ink();
		assertEquals(R.xml.alert_btn, icon(ink));

		AlertActivity alert = open(ink, R.id.alertBtn, AlertActivity.class);
		assertEquals(Arrays.asList(res.getString(R.string.normality)), rows(alert));
		assertEquals(res.getString(R.string.alert_list) + 0, text(alert, R.id.alertCount));
		tap(alert, 0);
		// The single "normal" row opens no screen.
		assertNull(shadowOf(alert).getNextStartedActivity());
	}

	@Test
	public void statusListShowsStatusTextsAndOpensDetail() throws Exception {
		printer = Route.printer("HH1U100001");
		printer.setEvent("interLock", PrinterStub.bits(0));
		printer.setEvent("busySts1", PrinterStub.bits(3));
		InkRemainderActivity ink = Route.ink();

		PrinterStatusActivity status = open(ink, R.id.printerStatusBtn, PrinterStatusActivity.class);
		String busy = res.getStringArray(R.array.busySts1)[3];
		// The ready text comes first, then one row per set bit, each taken from its array at that
		// bit.
		assertEquals(Arrays.asList(res.getString(R.string.printReady), res.getStringArray(R.array.interLock)[0], busy),
				rows(status));

		// Row 2 is the busy status, and its detail page joins the name and the detail text with a
		// newline.
		tap(status, 2);
		PrinterStatusDetailActivity detail = Route.next(status, PrinterStatusDetailActivity.class);
		assertEquals(busy + "\n" + res.getStringArray(R.array.busySts1Detail)[3], page(detail));
	}

	@Test
	public void partsShowModelSerialAndFirmware() throws Exception {
		printer = Route.printer("HH1U100001");
		// Three version strings; on this model only the first two are checked, against the main
		// and HCONT fields.
		printer.setVersions("3.25", "2.71", "1.20");
		PartsInfoActivity parts = open(Route.ink(), R.id.partsInfoBtn, PartsInfoActivity.class);
		assertEquals(ConstData.createKisyuMap().get("HH1U"), text(parts, R.id.printerType));
		assertEquals("HH1U100001", text(parts, R.id.printerSerial));
		assertEquals("3.25", text(parts, R.id.MainVer));
		assertEquals("2.71", text(parts, R.id.HCONTVer));
	}

	@Test
	public void emptyMainVersionShowsADash() throws Exception {
		printer = Route.printer("HH1U100001");
		// An empty main version is shown as "-"; the third version is null here and goes
		// unchecked.
		printer.setVersions("", "2.71", null);
		PartsInfoActivity parts = open(Route.ink(), R.id.partsInfoBtn, PartsInfoActivity.class);
		assertEquals("-", text(parts, R.id.MainVer));
	}

	@Test
	public void footerButtonsCrossLinkTheThreeScreens() throws Exception {
		printer = Route.printer("GY6U100001"); // GY6 with event version >= 4: the parts screen shows bcont
		printer.setVersions("3.00", "1.10", "5.43");
		printer.setEvent("inkLow", PrinterStub.bits(7));
		Activity screen = open(Route.ink(), R.id.alertBtn, AlertActivity.class);
		// button (0: tap the first row) -> screen it opens; a footer button replaces the screen
		Object[][] steps = { { R.id.printerStatusBtn, PrinterStatusActivity.class },
				{ R.id.partsInfoBtn, PartsInfoActivity.class }, { R.id.alertBtn, AlertActivity.class },
				{ R.id.partsInfoBtn, PartsInfoActivity.class }, { R.id.printerStatusBtn, PrinterStatusActivity.class },
				{ R.id.alertBtn, AlertActivity.class }, { 0, AlertDetailActivity.class },
				{ R.id.printerStatusBtn, PrinterStatusActivity.class }, { 0, PrinterStatusDetailActivity.class },
				{ R.id.alertBtn, AlertActivity.class }, { 0, AlertDetailActivity.class },
				{ R.id.partsInfoBtn, PartsInfoActivity.class }, { R.id.printerStatusBtn, PrinterStatusActivity.class },
				{ 0, PrinterStatusDetailActivity.class }, { R.id.partsInfoBtn, PartsInfoActivity.class } };
		// Each list screen's own footer button must be disabled while that screen is showing;
		// detail screens have no entry and skip the check.
		Map<Class<?>, Integer> own = Map.of(AlertActivity.class, R.id.alertBtn,
				PrinterStatusActivity.class, R.id.printerStatusBtn, PartsInfoActivity.class, R.id.partsInfoBtn);
		for (Object[] step : steps) {
			// Step 0 is a row tap rather than a button; the unchecked cast of the class is covered
			// by the class-level SuppressWarnings.
			int button = (Integer) step[0];
			Class<? extends Activity> type = (Class<? extends Activity>) step[1];
			Activity from = screen;
			if (button == 0) {
				tap(from, 0);
				screen = Route.next(from, type);
			} else {
				screen = open(from, button, type);
				// a detail screen stays open below the new one, to pass a home result (-2) on
				assertEquals(!(from instanceof AlertDetailActivity || from instanceof PrinterStatusDetailActivity),
						from.isFinishing());
				// a screen that closes hands the new one's result (home: -2) on to its own caller
				assertEquals(from.isFinishing(), (screen.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
			}
			if (own.containsKey(type)) {
				assertFalse(screen.findViewById(own.get(type)).isEnabled());
			}
		}
		// The loop ends on the parts screen, which on this model titles the second version field
		// bcontFirm and fills it with the third version string.
		assertEquals(res.getString(R.string.bcontFirm), text(screen, R.id.HCONTVerTitle));
		assertEquals("5.43", text(screen, R.id.HCONTVer));

		// The detail screens' own buttons go back to their list; home closes with -2.
		AlertActivity alert = open(screen, R.id.alertBtn, AlertActivity.class);
		tap(alert, 0);
		// From the alert detail screen, its own alert button closes that screen with RESULT_OK and
		// starts nothing.
		back(Route.next(alert, AlertDetailActivity.class), R.id.alertBtn, Activity.RESULT_OK);
		PrinterStatusActivity status = open(alert, R.id.printerStatusBtn, PrinterStatusActivity.class);
		tap(status, 0);
		back(Route.next(status, PrinterStatusDetailActivity.class), R.id.printerStatusBtn, Activity.RESULT_OK);
		// Home on the status list closes it with -2, the result that the footer table shows being
		// forwarded.
		back(status, R.id.homeBtn, -2);
	}

	/** The button closes the screen with that result and opens nothing. */
	private static void back(Activity a, int button, int result) {
		// Checks the finish, the result code and that no new screen was started; the shadow's
		// result code is read after the click.
		a.findViewById(button).performClick();
		assertTrue(a.isFinishing());
		assertEquals(result, shadowOf(a).getResultCode());
		assertNull(shadowOf(a).getNextStartedActivity());
	}


	/**
	 * Clicks the button, then takes the screen it started from Route.next, cast to the expected
	 * class.
	 */
	private static <T extends Activity> T open(Activity from, int button, Class<T> type) {
		from.findViewById(button).performClick();
		return Route.next(from, type);
	}

	/** Taps a row of the alert or status list. */
	private static void tap(Activity a, int row) {
		// The alert and status screens share this list id, so one helper serves both.
		shadowOf((ListView) a.findViewById(R.id.alertList)).performItemClick(row);
	}

	private static int icon(Activity a) {
		// Gives the resource id the button's drawable was created from, so the two alert icons can
		// be told apart.
		return shadowOf(((ImageButton) a.findViewById(R.id.alertBtn)).getDrawable()).getCreatedFromResId();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of the list rows, as the adapter draws them. */
	private static List<String> rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.alertList);
		List<String> texts = new ArrayList<>();
		// getView with a null convertView builds a fresh row for each position; only its alertName
		// text is kept.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.alertName)).getText().toString());
		}
		return texts;
	}

	private static String page(Activity a) {
		// Only the page the flipper currently shows is read, so it changes after a swipe.
		View shown = ((ViewFlipper) a.findViewById(R.id.details)).getCurrentView();
		return ((TextView) shown.findViewById(R.id.detailText)).getText().toString();
	}

	/** A finger moving sideways over the view, from x to x2. */
	private static void swipe(View v, float x, float x2) {
		// One timestamp serves as both down time and event time for all three events, with y fixed
		// at 100 and meta state 0.
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1 }, { MotionEvent.ACTION_UP, 1 } }) {
			// step[1] picks the start x for the down event and x2 for the move and up events; each
			// event is recycled after dispatch.
			MotionEvent e = MotionEvent.obtain(t, t, step[0], step[1] == 0 ? x : x2, 100, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
