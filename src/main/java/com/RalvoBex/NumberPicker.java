/*
 * Holds only the callback type for reporting a new integer value.
 */
package com.RalvoBex;

public class NumberPicker {
	public static interface OnNumberChangedListener {
		public void onNumberChanged(NumberPicker picker, int value);
	}
}
