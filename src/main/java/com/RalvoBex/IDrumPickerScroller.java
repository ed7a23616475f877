/*
 * Declares the scroller contract: reading the final Y position of a scroll.
 */
package com.RalvoBex;

public interface IDrumPickerScroller {
	public int getFinalY();
}
