/*
 * Reads the display's scaledDensity, which Android computes as density times the user's font
 * scale, through the window manager's default display.
 */
package com.RalvoBex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Util {

	public static float getDisplayScale(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.scaledDensity;
	}

}
