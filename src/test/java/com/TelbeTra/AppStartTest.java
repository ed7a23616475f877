package com.TelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start in its host: SplashActivity as the launcher starts it, its 3 s, and the screen
 * it reaches, printed. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensCommunicationSetting() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		System.out.println(Screen.describe(splash));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(CommunicationSettingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity home = Robolectric.buildActivity(CommunicationSettingActivity.class, next).setup().get();
		System.out.println(Screen.describe(home));
	}
}
