/*
 * Shows a swipeable pager of other apps, built from data that MoreappsManager loads from
 * preferences for one language. Its four settings (store, language, analytics id, app) come from
 * the launching Intent on first start and from the saved state after a recreation.
 * onSaveInstanceState writes them back under the same keys. The manager is created in onCreate and
 * cancelled in onDestroy only when the activity is really finishing, so a configuration-change
 * recreation does not cancel it.
 */
package com.ixdalio.android.moreapps;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixdalio.android.R;
import com.ixdalio.android.analytics.Analytics;

import java.util.Locale;

public class MoreappsActivity extends FragmentActivity {

	private ViewPager mPager;
	private MoreappsPagerAdapter mPagerAdapter;

	private Moreapps moreapps;
	private String app;
	private String language;
	private String analyticsId;
	private int store;

	private MoreappsManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (MoreappsManager.LOG_MOREAPPS) Log.e("IDMOBILE", "MoreappsActivity.onCreate");
		super.onCreate(savedInstanceState);

		String valuesFolder = getString(R.string.values_folder);
		if (MoreappsManager.LOG_MOREAPPS) Log.v("IDMOBILE", "MoreappsActivity.onCreate: valuesFolder="+valuesFolder);
		// Portrait is forced only when the qualifier reported by values_folder is one of these
		// four; any other folder leaves rotation free.
		if (valuesFolder.equals("values")
				|| valuesFolder.equals("values-sw360dp")
				|| valuesFolder.equals("values-sw400dp")
				|| valuesFolder.equals("values-sw600dp")) {
			if (MoreappsManager.LOG_MOREAPPS) Log.w("IDMOBILE", "MoreappsActivity.onCreate: forcing portrait orientation");
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		if (savedInstanceState == null) {
			// activity was started with an Intent
			Intent i = getIntent();
			// A missing store extra falls back to 0, while the string extras stay null when
			// absent.
			store = i.getIntExtra("store", 0);
			language = i.getStringExtra("language");
			analyticsId = i.getStringExtra("analyticsId");
			app = i.getStringExtra("app");
		} else {
			// activity was recreated by Android: get back saved values
			store = savedInstanceState.getInt("store");
			language = savedInstanceState.getString("language");
			analyticsId = savedInstanceState.getString("analyticsId");
			app = savedInstanceState.getString("app");
		}
		if (MoreappsManager.LOG_MOREAPPS) Log.d("IDMOBILE", "MoreappsActivity.onCreate: store="+store+" language="+language+" analyticsId="+analyticsId+" app="+app);

		setContentView(R.layout.moreapps_main);

		manager = new MoreappsManager(this, store, analyticsId);
		// setApp is only called when an app was actually passed in.
		if (app != null) {
			manager.setApp(app);
		}

		// Without a language, the first two characters of the lowercased device locale are used,
		// for example fi_FI becomes fi_fi and then fi.
		if (language == null) {
			if (MoreappsManager.LOG_MOREAPPS) Log.w("IDMOBILE", "MoreappsActivity.onCreate: language is not given in Intent, using locale from device configuration");
			Locale locale = getResources().getConfiguration().locale;
			String localeString = locale.toString().toLowerCase();
			language = localeString.substring(0, 2);
		}
		moreapps = manager.loadFromPreferences(language);

		// create viewpager
		mPager = findViewById(R.id.pager);
		// The adapter is also registered as the page change listener, so it is told about swipes
		// on the same pager it was built with.
		mPagerAdapter = new MoreappsPagerAdapter(mPager, this.getSupportFragmentManager(), moreapps);
		mPager.setAdapter(mPagerAdapter);
		mPager.setOnPageChangeListener(mPagerAdapter);
		mPager.setCurrentItem(0);
		// Keeps up to three pages on each side of the current one alive, so swiping back does not
		// rebuild them.
		mPager.setOffscreenPageLimit(3);
		int marginDimension = getResources().getDimensionPixelOffset(R.dimen.viewpager_margin);
		mPager.setPageMargin(marginDimension);

		Analytics.getInstance(this).onPageView("moreapps");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read in onCreate, or the value is lost on recreation.
		outState.putInt("store", store);
		outState.putString("language", language);
		outState.putString("analyticsId", analyticsId);
		outState.putString("app", app);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		if (isFinishing() && manager != null) {
			// when we quit the activity, cancel the manager
			manager.cancel();
		}
		super.onDestroy();
	}

}
