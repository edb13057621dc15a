/*
 * Holds one image url; getImageUrl returns it unchanged for any requested width and height.
 */
package com.alsavo.commons.bean;

public class DDImage {
	private final String url;

	public DDImage(String url) {
		this.url = url;
	}

	public String getImageUrl(int width, int height) {
		return url;
	}
}
