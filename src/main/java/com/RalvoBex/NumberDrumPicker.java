package com.RalvoBex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

// 数値を扱う。1つのピッカーが1列（1桁または1項目）
public class NumberDrumPicker extends DrumPicker {
	private static final String TAG = "NumberDrumPicker";

	/**
	 * The values each kind offers: {first, last} in steps of 1. A picker without a kind, or with a
	 * kind not listed here, is a digit drum 0..9. Leading digits follow the caller's range check
	 * (e.g. PaperFeed 1..1000 gives 0..1 for the thousands).
	 */
	private static final String[] KINDS = {
		"ReturnCnt", "SideMargin", "SideMargin2", "MediaWidth", "MediaWidth2",
		"InkDryTimer1", "InkDryTimer2", "PaperFeed", "WaitHeat", "OverWriteCnt",
		"EachLayerColor", "EachLayerWhite", "EachLayerVarnish", "EachLayerMetallic", "OverWriteWait",
		"PreHeater", "Heater", "PlatenHeater", "Dryer",
		"DefaultAdjustSetting1_1", "DefaultAdjustSetting1_2", "DefaultAdjustSetting2", "FineAdjustSetting",
		"WaitTime", "DrawTime", "DrawTime2", "RolledPaperLen", "PrefeedAmount", "StartFeed1", "StartFeed2"
	};
	private static final int[][] RANGES = {
		{0, 9}, {0, 30}, {0, 50}, {0, 1}, {0, 2},
		{0, 60}, {0, 59}, {0, 1}, {0, 120}, {1, 9},
		{0, 9}, {0, 9}, {0, 9}, {0, 9}, {0, 99},
		{20, 50}, {20, 50}, {20, 50}, {20, 50},
		{0, 5}, {0, 1}, {0, 9}, {0, 5},
		{1, 99}, {1, 99}, {0, 99}, {0, 2}, {0, 3}, {0, 5}, {0, 9}
	};

	private String mKind = "";
	private String mUnit = "";
	private int[] mValues = null;
	private int mDecimal = 0;
	NumberPicker.OnNumberChangedListener mListener = null;

	public NumberDrumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NumberDrumPicker(Context context) {
		this(context, null);
	}

	public void setKind(String kind) {
		setKind(kind, "");
	}

	/**
	 * The unit label is drawn after each value. Call before setParts.
	 */
	public void setKind(String kind, String unitLabel) {
		Log.d(TAG, "setKind start : " + kind);
		mKind = kind;
		mUnit = unitLabel;
	}

	/**
	 * Builds the drum. The width allows 40 dp per character, but no more than the share of a
	 * 300 dp row that pickerCount pickers (and the sign buttons, when shown) leave to each.
	 */
	public void setParts(int densityDpi, boolean signShown, int pickerCount) {
		Log.d(TAG, "setParts start");
		int first = 0, last = 9;
		for (int i = 0; i < KINDS.length; i++) {
			if (KINDS[i].equals(mKind)) {
				first = RANGES[i][0];
				last = RANGES[i][1];
			}
		}
		mValues = new int[last - first + 1];
		String[] labels = new String[mValues.length];
		int maxLength = 1;
		for (int i = 0; i < mValues.length; i++) {
			mValues[i] = first + i;
			labels[i] = label(mValues[i]) + mUnit;
			maxLength = Math.max(maxLength, labels[i].length());
		}
		int width = Math.min(40 * maxLength, (300 - (signShown ? 100 : 0)) / pickerCount);
		addRow(labels, width * densityDpi / 160);
		setDecimal(mDecimal);
	}

	// OverWriteWait counts tenths of a second; StartFeed2 and DefaultAdjustSetting2 are the
	// digit after the decimal point.
	private String label(int value) {
		if (mKind.equals("OverWriteWait")) {
			return (value / 10) + "." + (value % 10);
		} else if (mKind.equals("StartFeed2") || mKind.equals("DefaultAdjustSetting2")) {
			return "." + value;
		}
		return String.valueOf(value);
	}

	/**
	 * Takes effect at once and does not fire the listener. A value the kind does not offer shows
	 * row 0 (as StringDrumPicker.setString does), but getDecimal keeps returning that value until
	 * the user moves the drum, so the caller's range check still sees it.
	 */
	public void setDecimal(int decimal) {
		Log.d(TAG, "setDecimal start : " + decimal);
		mDecimal = decimal;
		if (mValues == null) {
			return;
		}
		int row = 0;
		for (int i = 0; i < mValues.length; i++) {
			if (mValues[i] == decimal) {
				row = i;
				break;
			}
		}
		setPosition(0, row);
	}

	public int getDecimal() {
		return mDecimal;
	}

	public void init() {
		setOnPostionChangedListener(new OnPositionChangedListener() {
			public void onPositionChanged(int column, int row) {
				mDecimal = mValues[row];
				// As in StringDrumPicker, the picker argument is always null.
				if (mListener != null) {
					mListener.onNumberChanged(null, mDecimal);
				}
			}
		});
	}

	public void setOnNumberChangedListener(NumberPicker.OnNumberChangedListener listener) {
		Log.d(TAG, "setOnNumberChangedListener start");
		mListener = listener;
	}
}
