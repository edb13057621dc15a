// Stand-in for the Sina video SDK's playlist entry.
package com.sina.sinavideo.sdk.data;

public class VDVideoInfo {
	public String mTitle;
	public String mPlayUrl;
}
