package com.ixdalio.android.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service: it logs each page view. */
public class Analytics {

	private static final Analytics INSTANCE = new Analytics();

	public static Analytics getInstance(Context context) {
		return INSTANCE;
	}

	public void onPageView(String page) {
		Log.i("IDMOBILE", "Analytics.onPageView: " + page);
	}

}
