// Stand-in for the Sina video SDK's playlist.
package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;

public class VDVideoListInfo {
	public ArrayList<VDVideoInfo> mVideoInfos = new ArrayList<VDVideoInfo>();

	public void addVideoInfo(VDVideoInfo info) {
		mVideoInfos.add(info);
	}
}
