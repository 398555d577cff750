package com.ixdalio.android.util;

import android.app.Activity;

/**
 * Stand-in for the ad networks' consent service: ads are disabled when the user has opted out and
 * enabled otherwise.
 */
public class ConsentHelper {

	private final Activity activity;
	private final Runnable onEnableAds;
	private final Runnable onDisableAds;

	public ConsentHelper(Activity activity, Runnable onEnableAds, Runnable onDisableAds) {
		this.activity = activity;
		this.onEnableAds = onEnableAds;
		this.onDisableAds = onDisableAds;
	}

	public void checkConsent() {
		(new PrivacyDao(activity).getOptOut() ? onDisableAds : onEnableAds).run();
	}

}
