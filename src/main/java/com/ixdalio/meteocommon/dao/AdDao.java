/*
 * Read-only access to the paid flag in the private ad preferences; the flag reads as false when
 * never stored.
 */
package com.ixdalio.meteocommon.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class AdDao {

    private final SharedPreferences preferences;

    public AdDao(Context context) {
        preferences = context.getSharedPreferences("ad", Context.MODE_PRIVATE);
    }

    public boolean getPaid() {
        return preferences.getBoolean("paid", false);
    }

}
