/*
 * Application that records itself and the raw screen width at start. DDScreenUtils.to320 can then
 * scale sizes, and the static getView can inflate layouts without a context. Both need onCreate to
 * have run first.
 */
package com.alsavo.ui.context;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.ui.utils.DDScreenUtils;

public class DDUIApplication extends Application {
	private static DDUIApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// On a 720 px wide screen, to320(10) then gives 22.
		DDScreenUtils.WIDTH = getResources().getDisplayMetrics().widthPixels;
	}

	public static View getView(int layoutId) {
		// Inflating with no parent drops the root layout params set in the XML.
		return LayoutInflater.from(instance).inflate(layoutId, null);
	}
}
