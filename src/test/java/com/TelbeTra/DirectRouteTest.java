package com.TelbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import printer.PrinterStub;

/** The direct route: register a printer, connect, see its ink, open the remote panel. */
@RunWith(RobolectricTestRunner.class)
public class DirectRouteTest {
	private PrinterStub printer;

	@After
	public void stopPrinter() {
		if (printer != null) {
			printer.stop();
		}
	}

	@Test
	public void connectOpensInkScreenAndRemotePanel() throws Exception {
		printer = Route.printer("HH1U100001");
		PanelMenuPrefActivity panel = Route.panel(printer);
		assertEquals("HH1U100001", panel.getIntent().getStringExtra("SERIAL_NUM"));
		System.out.println(Screen.describe(panel));
	}
}
