/*
 * Stores the user's privacy choices as booleans in the private privacy preferences. acceptPrivacy
 * and optOut read as false when never saved. The location and identifier getters return null until
 * a value is stored, so callers can tell an unanswered choice from an answered one.
 */
package com.ixdalio.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyDao {

	private final SharedPreferences preferences;

	public PrivacyDao(Context context) {
		preferences = context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
	}

	public void saveAcceptPrivacy(boolean accept) {
		set("acceptPrivacy", accept);
	}

	public boolean getAcceptPrivacy() {
		return preferences.getBoolean("acceptPrivacy", false);
	}

	public void setUseLocation(boolean useLocation) {
		set("useLocation", useLocation);
	}

	public Boolean getUseLocation() {
		return get("useLocation");
	}

	public void setUseIdentifiers(boolean useIdentifiers) {
		set("useIdentifiers", useIdentifiers);
	}

	public Boolean getUseIdentifiers() {
		return get("useIdentifiers");
	}

	public boolean getOptOut() {
		return preferences.getBoolean("optOut", false);
	}

	private void set(String key, boolean value) {
		// apply makes the new value visible in memory at once and writes it to disk
		// asynchronously.
		preferences.edit().putBoolean(key, value).apply();
	}

	private Boolean get(String key) {
		// contains separates a never-set key from a stored false; the default false is never
		// returned here because the key exists.
		return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
	}

}
