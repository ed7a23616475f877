/*
 * Holds only the callback type for reporting a newly selected string.
 */
package com.RalvoBex;

public class StringPicker {
	public static interface OnStringChangedListener {
		public void onStringChanged(StringPicker picker, String string);
	}
}
