/*
 * Builds a list item with a title and a cover image that spans the item's width, and plays a video
 * in place when the cover is tapped. The constructor picks the layout, sizes the cover from the
 * configured margins, paddings and aspect ratio, and wires the click. A tap uses "ori_url" first,
 * sending it through DDXiuTanUtils.parseVideoUrl. If that is missing it plays "m3u8" directly, and
 * if both are missing it shows a toast. Every playback path ends in the same player widget and
 * records this item's position in DDContainerList.curPlaypostion.
 */
package com.alsavo.app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.load.Transformation;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.bean.DDXiutanBean;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.container.DDContainerList;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDXiuTanUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.utils.RSAUtils;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;
import com.example.ddlistui_14.R;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.ArrayList;

public class ItemView14 extends DDComponentBase {
	private static final String TAG = "ItemView14";

    @InjectByName
	private DDTextView tv_title;// 标题

    @InjectByName
    private DDImageView iv_indexpic;
    private int picWidth;
    private int picHeight;
    @InjectByName
    private FrameLayout placeholder_videoview;
    @InjectByName
    private ImageView ic_play;
    private static int[] layoutIds = new int[]{R.layout.item_14_1, R.layout.item_14_2, R.layout.item_14_3};

	public ItemView14(Context context, DDModule module, DDListConfig listConfig) {
		super(context, module, listConfig);
		if (videoView == null) videoView = DDUIApplication.getView(R.layout.video_view);
		int layoutID = layoutIds[0];
		// A style outside the array falls back to the first layout, e.g. style 5 with three
		// layouts gives item_14_1.
		if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
			layoutID = layoutIds[mListConfig.style];
		}
		holder = DDUIApplication.getView(layoutID);
		// Injection must run before initView and the tv_title call, since the @InjectByName fields
		// stay null until they are bound to the holder.
		Injection.init2(this, holder);

		initView();
		tv_title.init(listConfig.title);

        LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
        // The cover fills the row less both margins and both paddings. For example, a screen width
        // of 720 with to320 results summing to 40 gives 680; a whScale of 0.5 then gives a
        // picHeight of 340.
        picWidth = DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.marginLeft) - DDScreenUtils.to320(listConfig.marginRight)
                - DDScreenUtils.to320(listConfig.itemPaddingLeft) - DDScreenUtils.to320(listConfig.itemPaddingRight);
        // The cast truncates, so a 680 by 0.33 product of 224.4 becomes 224.
        picHeight = (int)(picWidth * listConfig.indexPic.whScale);
        picParams.height = picHeight;
        picParams.gravity= Gravity.CENTER;
		indexpic_layout.setLayoutParams(picParams);
        ViewGroup.LayoutParams indexPic = iv_indexpic.getLayoutParams();
        indexPic.height = picHeight;
        iv_indexpic.setLayoutParams(indexPic);

		indexpic_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (placeholder_videoview != null && videoView != null) {
					String ori_url = mContentBean.getValue("ori_url");
					String m3u8 = mContentBean.getValue("m3u8");
					// A literal "null" string is treated the same as an empty address.
					if (TextUtils.isEmpty(ori_url) || "null".equals(ori_url)) {
						if (TextUtils.isEmpty(m3u8) || "null".equals(m3u8)) {
							DDToast.makeText(mContext, "视频地址为空，请重新填写", Toast.LENGTH_SHORT)
								.show();
						} else {
							// An Android view with a parent cannot be added elsewhere, so the
							// player is detached first; removeAllViews clears every child of that
							// old parent, not only the player.
							if (videoView.getParent() != null) {
								((ViewGroup) videoView.getParent()).removeAllViews();
							}
							placeholder_videoview.addView(videoView);
							playVideo(getTitle(), m3u8);
						}
					} else {
						if (videoView.getParent() != null) {
							((ViewGroup) videoView.getParent()).removeAllViews();
						}
						placeholder_videoview.addView(videoView);
						parseVideoUrl(getTitle(), ori_url);
					}
				}
			}
		});
        // The third argument is the row width without padding, unlike picWidth, which also
        // subtracts the item padding.
        initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.marginLeft) - DDScreenUtils.to320(listConfig.marginRight), 0);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		tv_title.setValue(getTitle(), true);
		DDImage image = getCover();
        // A missing indexPic gives a radius of 0, so the corners stay square.
        Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic == null ? 0 : DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius));
        // Passing an empty URL when there is no cover lets the loader handle the blank case
        // instead of being skipped.
        DDImageLoader.loadImage(mContext, image == null ? "" : image.getImageUrl(picWidth, picHeight), iv_indexpic, transform);
	}
    /**
     * Resolves a page address into playable streams; every failure path falls back to playing the
     * raw address unchanged.
     */
    private void parseVideoUrl(final String title, final String url) {
        DDXiuTanUtils.parseVideoUrl(mContext, url, new DDXiuTanUtils.XiuTan() {

            @Override
            public void onSuccess(DDXiutanBean data) {
                // A null result means nothing was resolved, so the original address is played as
                // given.
                if (data == null) {
                    playVideo(title, url);
                } else {
                    ArrayList<ArrayList<String>> urls = data.download;
                    if (urls.size() > 0) {
                        VDVideoListInfo infoList = new VDVideoListInfo();
                        // Each inner list is one clip whose pieces are decrypted and joined into
                        // one play URL. A piece that throws is logged and left out, so the URL may
                        // be partial.
                        for (int i = 0, l = urls.size(); i < l; i++) {
                            ArrayList<String> singleUrl = urls.get(i);
                            StringBuilder sb = new StringBuilder();
                            for (int j = 0, k = singleUrl.size(); j < k; j++) {
                                try {
                                    sb.append(RSAUtils.jieMiByPublicKey(singleUrl.get(j)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            VDVideoInfo info = new VDVideoInfo();
                            // The index is appended to the title, so "News" becomes "News0",
                            // "News1" and so on.
                            info.mTitle = title + i;
                            info.mPlayUrl = sb.toString();
                            infoList.addVideoInfo(info);
                        }
                        VDVideoView vv = videoView.findViewById(R.id.vv1);
                        vv.open(mContext, infoList);
                        // Playback starts at the first clip; later clips stay queued in the list.
                        vv.play(0);
                        DDContainerList.curPlaypostion = position;
                    } else {
                        playVideo(title, url);
                    }
                }
            }

            @Override
            public void onFail() {
                playVideo(title, url);
            }

            @Override
            public void onConnectFail() {
                playVideo(title, url);
            }
        });
    }

    /**
     * Wraps a single address in a one-entry playlist so it uses the same open-and-play path as the
     * resolved case.
     */
    private void playVideo(String title, String url) {
        VDVideoListInfo infoList = new VDVideoListInfo();
        VDVideoInfo info = new VDVideoInfo();
        info.mTitle = title;
        info.mPlayUrl = url;
        infoList.addVideoInfo(info);
        VDVideoView vv = videoView.findViewById(R.id.vv1);
        vv.open(mContext, infoList);
        vv.play(0);
        DDContainerList.curPlaypostion = position;
    }
}
