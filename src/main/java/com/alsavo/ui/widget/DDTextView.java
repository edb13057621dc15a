/*
 * TextView styled from a DDTextConfig, able to hide itself when empty.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alsavo.commons.config.DDTextConfig;
import com.alsavo.ui.utils.DDScreenUtils;

public class DDTextView extends TextView {
	public DDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(DDTextConfig config) {
		// The size is set in raw pixels after scaling; for example, textSize 16 at WIDTH 640 gives
		// 32 px.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, DDScreenUtils.to320(config.textSize));
		setTextColor(config.textColor);
	}

	public void setValue(String value, boolean hideWhenEmpty) {
		setText(value);
		// GONE, not INVISIBLE, so an empty label frees its space. With hideWhenEmpty false, an
		// empty or null value stays VISIBLE.
		setVisibility(hideWhenEmpty && TextUtils.isEmpty(value) ? GONE : VISIBLE);
	}
}
