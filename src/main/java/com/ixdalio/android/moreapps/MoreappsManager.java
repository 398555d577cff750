/*
 * Supplies the more-apps feed. The constructor starts a background thread that downloads the
 * configured URL, checks that the body parses as a JSON object and caches it under the feed key in
 * the moreapps preferences. loadFromPreferences later reads that cache, or the bundled raw
 * resource when nothing is cached, and picks the array for the requested language, falling back to
 * en. The download thread and cancel share the cancelled flag under the instance lock, so nothing
 * is written after cancel returns. setApp must run before loading for the exclusion to apply.
 */
package com.ixdalio.android.moreapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixdalio.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class MoreappsManager {

	public static boolean LOG_MOREAPPS = false;

	private final Context context;
	private final String analyticsId;
	private final SharedPreferences preferences;
	private String app;
	private boolean cancelled;

	public MoreappsManager(Context context, int store, String analyticsId) {
		// Holding the application context means the manager and its thread keep no reference to
		// the context that was passed in.
		this.context = context.getApplicationContext();
		this.analyticsId = analyticsId;
		preferences = context.getSharedPreferences("moreapps", Context.MODE_PRIVATE);
		final String url = context.getString(R.string.moreapps_url);
		new Thread() {
			public void run() {
				try {
					String feed = read(new URL(url).openStream());
					// The body is parsed only as a check: anything that is not a JSON object
					// throws here and is never cached.
					new JSONObject(feed);
					// This lock is the same one cancel takes, so the check and the write cannot
					// interleave with cancelling.
					synchronized (MoreappsManager.this) {
						if (!cancelled) {
							preferences.edit().putString("feed", feed).commit();
						}
					}
				} catch (Exception e) {
					if (LOG_MOREAPPS) Log.w("IDMOBILE", "MoreappsManager: refresh failed", e);
				}
			}
		}.start();
	}

	public void setApp(String app) {
		this.app = app;
	}

	public Moreapps loadFromPreferences(String language) {
		String feed = preferences.getString("feed", null);
		try {
			// With no cache yet, as on a first launch, the bundled raw feed is used.
			JSONObject json = new JSONObject(feed != null ? feed : read(context.getResources().openRawResource(R.raw.moreapps)));
			// optJSONArray returns null for a language the feed lacks, for example sv, so the en
			// array is used. A feed without en throws, and the exception is rethrown below as
			// IllegalStateException.
			JSONArray apps = json.optJSONArray(language);
			return new Moreapps(apps != null ? apps : json.getJSONArray("en"), app, analyticsId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void cancel() {
		cancelled = true;
	}

	private static String read(InputStream in) {
		// The \A delimiter makes next() return the whole stream as one token. An empty stream
		// makes next() throw NoSuchElementException.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = scanner.next();
		scanner.close();
		return text;
	}

}
