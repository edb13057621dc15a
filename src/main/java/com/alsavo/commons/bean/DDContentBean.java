/*
 * Read-only view of one content item's JSON; a missing key reads as an empty string.
 */
package com.alsavo.commons.bean;

import org.json.JSONObject;

public class DDContentBean {
	private final JSONObject json;

	public DDContentBean(JSONObject json) {
		this.json = json;
	}

	public String getValue(String key) {
		return json.optString(key);
	}
}
