/*
 * Result of the sniffing service, filled by DDXiuTanUtils.fetch: each inner list holds one
 * download entry's string parts.
 */
package com.alsavo.commons.bean;

import java.util.ArrayList;

public class DDXiutanBean {
	public ArrayList<ArrayList<String>> download;
}
