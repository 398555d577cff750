package com.ixdalio.android.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdalio.android.ad.common.AdViewConfiguration;

/**
 * Stand-in for the ad networks (AdMob, Leadbolt): the view made for an ad configuration shows its ad
 * unit id and size.
 */
public class AdFactory {

	public static boolean LOG = false;

	public static View createAdView(Context context, AdViewConfiguration configuration) {
		TextView view = new TextView(context);
		view.setText(configuration.adUnitId + " " + configuration.width + "x" + configuration.height);
		return view;
	}

}
