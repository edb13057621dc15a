/*
 * Builds a list item with a title and an optional fixed-size cover image, choosing one of six
 * layouts from the configured style. The constructor reads whether a cover is shown, whether a
 * placeholder stays when the URL is empty, and the scaled cover size. Each setData refreshes the
 * title and then loads the cover. Styles 4 and 5 put it on the left or right by row parity; every
 * other style uses only the left slot.
 */
package com.alsavo.app.list.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.load.Transformation;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDImageView;
import com.alsavo.ui.widget.DDTextView;

public class ItemView1 extends DDComponentBase {
    @InjectByName
    private DDTextView tv_title;// 标题

    @InjectByName
    private DDImageView iv_indexpic;

    @InjectByName
    private DDImageView iv_indexpic_right;

    private boolean indexPicVisiable;
    private boolean defaultIsVisiable;
    private int picWidth;
    private int picHeight;
    private static int[] layoutIds = new int[]{R.layout.item_1_1, R.layout.item_1_2, R.layout.item_1_3, R.layout.item_1_4, R.layout.item_1_5, R.layout.item_1_6};
    @InjectByName
    private FrameLayout indexpic_layout_right;

    public ItemView1(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);
        int layoutID = layoutIds[0];
        // Out-of-range styles fall back to item_1_1.
        if (mListConfig.style >= 0 && mListConfig.style < layoutIds.length) {
            layoutID = layoutIds[mListConfig.style];
        }
        holder = DDUIApplication.getView(layoutID);
        Injection.init2(this, holder);
        initView();
        tv_title.init(listConfig.title);
        indexPicVisiable = listConfig.indexPic.isVisiable;
        defaultIsVisiable = listConfig.indexPic.defaultIsVisiable;
        // The cover size comes straight from the config, scaled by to320, rather than from the
        // screen width.
        picWidth = DDScreenUtils.to320(listConfig.indexPic.width);
        picHeight = DDScreenUtils.to320(listConfig.indexPic.height);
        initCornerViews(picWidth, picHeight, DDScreenUtils.WIDTH - DDScreenUtils.to320(listConfig.marginLeft) - DDScreenUtils.to320(listConfig.marginRight), 0);
    }

    /**
     * Sizes and shows the left cover slot and loads the cover into it. The slot stays hidden when
     * covers are turned off, and also when there is no URL and defaultIsVisiable is false.
     */
    private void initPic(Context context, DDModule module, DDListConfig listConfig) {
        if (indexPicVisiable) {
            indexpic_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
            picParams.width = picWidth;
            picParams.height = picHeight;
            indexpic_layout.setLayoutParams(picParams);
        } else {
            indexpic_layout.setVisibility(View.GONE);
        }

        DDImage image = getCover();
        String imageUrl = image == null ? "" : image.getImageUrl(picWidth, picHeight);
        // With isVisiable true and defaultIsVisiable false, an empty URL hides the slot. With
        // defaultIsVisiable true the slot stays visible and the empty URL is still passed to the
        // loader.
        if (indexPicVisiable && !defaultIsVisiable && TextUtils.isEmpty(imageUrl)) {
            indexpic_layout.setVisibility(View.GONE);
        } else if (indexPicVisiable) {
            indexpic_layout.setVisibility(View.VISIBLE);
            // A missing indexPic gives a corner radius of 0.
            Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic != null ? DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius) : 0);
            DDImageLoader.loadImage(mContext, imageUrl, iv_indexpic, transform);
        }
    }

    /**
     * Mirrors initPic for the right-hand slot and image view, with the same visibility rules.
     */
    private void initPicRight(Context context, DDModule module, DDListConfig listConfig) {
        if (indexPicVisiable) {
            indexpic_layout_right.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) indexpic_layout_right.getLayoutParams();
            picParams.width = picWidth;
            picParams.height = picHeight;
            indexpic_layout_right.setLayoutParams(picParams);
        } else {
            indexpic_layout_right.setVisibility(View.GONE);
        }

        DDImage image = getCover();
        String imageUrl = image == null ? "" : image.getImageUrl(picWidth, picHeight);
        if (indexPicVisiable && !defaultIsVisiable && TextUtils.isEmpty(imageUrl)) {
            indexpic_layout_right.setVisibility(View.GONE);
        } else if (indexPicVisiable) {
            indexpic_layout_right.setVisibility(View.VISIBLE);
            Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic != null ? DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius) : 0);
            DDImageLoader.loadImage(mContext, imageUrl, iv_indexpic_right, transform);
        }
    }

    @Override
    public void setData(int position, Object data) {
        super.setData(position, data);
        tv_title.setValue(getTitle(mContentBean), true);
        if (mListConfig.style != 4 && mListConfig.style != 5) {// 这两种样式对内容数据做处理
            initPic(mContext, mModule, mListConfig);
        } else {
            setDataForDisStyle(position, data);
        }
    }

    /**
     * Even positions use the left slot and hide the right one, and odd positions do the reverse,
     * so rows 0, 1, 2 alternate left, right, left. Hiding the unused slot matters because recycled
     * rows may keep the other side visible.
     */
    public void setDataForDisStyle(int position, Object data) {
        if (position % 2 == 0) {
            indexpic_layout_right.setVisibility(View.GONE);
            initPic(mContext, mModule, mListConfig);
        } else {
            indexpic_layout.setVisibility(View.GONE);
            initPicRight(mContext, mModule, mListConfig);
        }
    }
}
