// Stand-in for the Sina video SDK's player, a renderer: it shows the title and url of the entry it would play.
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VDVideoView extends TextView {
	private VDVideoListInfo mList;

	public VDVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void open(Context context, VDVideoListInfo list) {
		mList = list;
	}

	public void play(int index) {
		VDVideoInfo info = mList.mVideoInfos.get(index);
		setText(info.mTitle + "\n" + info.mPlayUrl);
	}
}
