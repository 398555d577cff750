/*
 * Returns the language saved under the language key in the default shared preferences, falling
 * back to Config.DEFAULT_LANGUAGE (fi_FI).
 */
package com.ixdalio.meteocommon.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixdalio.meteocommon.Config;

public class MeteoUtil {

    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("language", Config.DEFAULT_LANGUAGE);
    }

}
