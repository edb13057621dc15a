/*
 * Layout settings for a list: title text style, side margins, row paddings, and the cover
 * picture's size, shape and visibility.
 */
package com.alsavo.commons.config;

// Sizes are px on a 320-wide design.
public class DDListConfig {
	public int style;
	public DDTextConfig title = new DDTextConfig();
	public int marginLeft, marginRight, itemPaddingLeft, itemPaddingRight;
	public IndexPic indexPic = new IndexPic();

	public static class IndexPic {
		/**
		 * Cover height as a share of width; in the tests a 280-wide cover with 0.5 is 140 high.
		 */
		public float whScale;
		public int leftTopRadius, width, height;
		public boolean isVisiable, defaultIsVisiable;
	}
}
