/*
 * Base for list row components. The constructor keeps the context, module and list config. holder
 * must be set before initView or getView are of use. setData binds a position and content item,
 * which getTitle and getCover then read. Fields marked InjectByName are filled from holder by
 * Injection.init2 by field name. The static videoView, together with
 * DDContainerList.curPlaypostion, is shared by every row.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.commons.bean.DDContentBean;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;

public abstract class DDComponentBase {
	// The one player that all rows share.
	protected static View videoView;
	protected Context mContext;
	protected DDModule mModule;
	protected DDListConfig mListConfig;
	protected View holder;
	protected int position;
	protected DDContentBean mContentBean;
	@InjectByName
	protected FrameLayout indexpic_layout;
	// Area that corner marks are laid in; these rows have none.
	protected int cornerPicWidth, cornerPicHeight, cornerWidth, cornerTop;

	public DDComponentBase(Context context, DDModule module, DDListConfig listConfig) {
		mContext = context;
		mModule = module;
		mListConfig = listConfig;
	}

	protected void initView() {
		// Only left and right padding change, scaled from 320-design px; for example,
		// itemPaddingLeft 10 at WIDTH 640 gives 20. Top and bottom keep what the layout set.
		holder.setPadding(DDScreenUtils.to320(mListConfig.itemPaddingLeft), holder.getPaddingTop(),
				DDScreenUtils.to320(mListConfig.itemPaddingRight), holder.getPaddingBottom());
	}

	protected void initCornerViews(int picWidth, int picHeight, int width, int top) {
		cornerPicWidth = picWidth;
		cornerPicHeight = picHeight;
		cornerWidth = width;
		cornerTop = top;
	}

	public void setData(int position, Object data) {
		this.position = position;
		// The cast throws ClassCastException for anything but a DDContentBean. A null is accepted,
		// but getTitle and getCover then throw NullPointerException.
		mContentBean = (DDContentBean) data;
	}

	protected String getTitle() {
		// Reads the item bound by setData, so it cannot be called before setData.
		return getTitle(mContentBean);
	}

	protected String getTitle(DDContentBean bean) {
		return bean.getValue("title");
	}

	protected DDImage getCover() {
		String url = mContentBean.getValue("indexpic");
		// A missing or empty indexpic gives null, not an image, so callers must check the result
		// before use.
		return TextUtils.isEmpty(url) ? null : new DDImage(url);
	}

	public View getView() {
		return holder;
	}
}
