/*
 * Checks the connection choice on the home screen. Each route button stores its flag under
 * connectFlg in the "connect" preferences and starts that route's screen, and the exit menu item
 * finishes the activity.
 */
package com.TelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Choose the connection, exit. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationSettingActivityTest {

	/**
	 * A new activity is built for each call, so the stored flag comes from this click alone.
	 */
	private void choose(int button, String flag, Class<?> opened) {
		CommunicationSettingActivity home = Robolectric.buildActivity(CommunicationSettingActivity.class).setup().get();
		home.findViewById(button).performClick();
		// The default "" means a click that writes nothing fails against "1" or "0".
		assertEquals(flag, home.getSharedPreferences("connect", Context.MODE_PRIVATE).getString("connectFlg", ""));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(opened.getName(), next.getComponent().getClassName());
	}

	@Test
	public void directButtonOpensPrinterList() {
		choose(R.id.directBtn, "1", SelectPrinterDirectActivity.class);
	}

	@Test
	public void vsmButtonOpensPcSoftwareList() {
		choose(R.id.vsmBtn, "0", RegistMsmActivity.class);
	}

	@Test
	public void exitMenuFinishes() {
		CommunicationSettingActivity home = Robolectric.buildActivity(CommunicationSettingActivity.class).setup().get();
		// A menu item with id 0 stands in for the exit option.
		home.onOptionsItemSelected(new RoboMenuItem(0));
		assertTrue(home.isFinishing());
	}
}
