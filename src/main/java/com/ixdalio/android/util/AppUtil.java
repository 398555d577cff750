/*
 * Static helpers that apply a language code to the default and resources locale, test the log
 * level of the IDMOBILE tag, and build store URLs and view intents.
 */
package com.ixdalio.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.util.Locale;

public class AppUtil {

	public static void setLocale(Context context, String language) {
		// A code like sv_SE gives language sv and country SE. A bare fi gives an empty country,
		// and any parts after the second are ignored.
		String[] parts = language.split("_");
		Locale locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		// This changes the passed context's resources in place, so strings resolved afterwards use
		// the new locale.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	public static boolean isIdmobileDevice(Context context) {
		// Log.isLoggable checks the level set for the IDMOBILE tag, so the result is true only
		// when that tag is enabled at DEBUG or a lower level.
		return Log.isLoggable("IDMOBILE", Log.DEBUG);
	}

	public static Intent getUrlIntent(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	public static String getStoreUrl(String packageName) {
		// The package name is appended without encoding.
		return "https://play.google.com/store/apps/details?id=" + packageName;
	}

}
