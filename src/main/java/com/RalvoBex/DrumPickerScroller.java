/*
 * Adapts the platform Scroller to IDrumPickerScroller: the inherited getFinalY meets the
 * interface, and fling passes every argument to Scroller unchanged.
 */
package com.RalvoBex;

import android.content.Context;
import android.widget.Scroller;

// 本物のScroller
class DrumPickerScroller extends Scroller implements IDrumPickerScroller {
	public DrumPickerScroller(Context context) {
		super(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}
}
