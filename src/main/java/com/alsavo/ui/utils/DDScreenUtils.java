/*
 * Scales design sizes to the screen width that DDUIApplication stores in WIDTH.
 */
package com.alsavo.ui.utils;

public class DDScreenUtils {
	public static int WIDTH;

	// Scales a size drawn for a 320-wide screen.
	public static int to320(int value) {
		// Multiplies before dividing, so 10 at WIDTH 360 gives 11; the result is 0 until WIDTH is
		// set.
		return value * WIDTH / 320;
	}
}
