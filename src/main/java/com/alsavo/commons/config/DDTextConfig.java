/*
 * Text style for a label: size in 320-design px, default 16, and ARGB colour, default opaque
 * black.
 */
package com.alsavo.commons.config;

public class DDTextConfig {
	public int textSize = 16;
	public int textColor = 0xFF000000;
}
