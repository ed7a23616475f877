/*
 * Adapts the platform OverScroller to IDrumPickerScroller, with the inherited getFinalY meeting
 * the interface. Construction and each fling write a debug log entry, and fling forwards all
 * arguments unchanged.
 */
package com.RalvoBex;

import android.content.Context;
import android.util.Log;
import android.widget.OverScroller;

// OverScrollerのラッパー
class DrumPickerScroller2_3 extends OverScroller implements
		IDrumPickerScroller {

	public DrumPickerScroller2_3(Context context) {
		super(context);
		Log.d("DrumPickerScroller2_3", "コンストラクタ");
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY);
		Log.d("DrumPickerScroller2_3", "fling");
	}
}
