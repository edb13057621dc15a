/*
 * Holds play state in a static field, so it outlives any single row and carries over between
 * tests.
 */
package com.alsavo.ui.container;

public class DDContainerList {
	// Position of the row that holds the shared player, -1 until one plays.
	public static int curPlaypostion = -1;
}
