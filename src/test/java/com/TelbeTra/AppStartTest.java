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

import java.io.IOException;
import java.time.Duration;

import pcsoft.PcSoftStub;
import printer.PrinterStub;

/**
 * The app's start in its host: SplashActivity as the launcher starts it, its 3 s, and the screen
 * it reaches, printed. The PC software stand-in runs alongside; its address, port and activation
 * code are printed for the VSM registration screen. A printer stand-in runs on 127.0.0.1 too.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensCommunicationSetting() throws IOException {
		PcSoftStub pc = new PcSoftStub(0, "1234-5678-9012-3456", "MSM0001");
		pc.addPrinter("HF6U100001", "Printer", "127.0.0.1", 69);
		pc.start();
		System.out.println("PC software stand-in: 127.0.0.1 port " + pc.getPort() + ", activation code 1234-5678-9012-3456");
		PrinterStub printer = Route.printer("HF6U100001");
		System.out.println("Printer stand-in HF6U100001: 127.0.0.1, TFTP port 69 (register it on the direct route)");

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		System.out.println(Screen.describe(splash));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(CommunicationSettingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Activity home = Robolectric.buildActivity(CommunicationSettingActivity.class, next).setup().get();
		System.out.println(Screen.describe(home));
		Route.filesDir(); // the splash cleared the app's files folder; Android would make it again
		printer.stop();
		pc.stop();
	}
}
