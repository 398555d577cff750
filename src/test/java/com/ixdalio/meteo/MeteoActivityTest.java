/*
 * Robolectric tests for MeteoActivity's main screen. They check the title, seven menu rows that
 * each have a left icon, and the store links behind two of those rows. They also check five ad
 * views, and that no ads appear once the stored paid flag is set.
 */
package com.ixdalio.meteo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeteoActivityTest {

    @Test
    public void showsTitleMenuAndAds() {
        MeteoActivity meteo = Robolectric.setupActivity(MeteoActivity.class);
        assertEquals(meteo.getString(R.string.app_name_complete), meteo.getTitle());

        ViewGroup menu = meteo.findViewById(R.id.main_menu);
        int[] titles = {R.string.horoscope, R.string.ellehoroscope, R.string.dailyhoroscope, R.string.sweden_meteo,
                R.string.russia_meteo, R.string.deutschland_meteo, R.string.all_apps};
        // Rows must match the expected titles in order, and index 0 of getCompoundDrawables is the
        // left icon.
        assertEquals(titles.length, menu.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView item = (TextView) menu.getChildAt(i);
            assertEquals(meteo.getString(titles[i]), item.getText().toString());
            assertNotNull(item.getCompoundDrawables()[0]);
        }
        // The first row opens the horoscope app's store page, and the seventh opens the
        // developer's app list.
        menu.getChildAt(0).performClick();
        Intent intent = shadowOf(meteo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixdalio.horoscope", intent.getDataString());
        menu.getChildAt(6).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", shadowOf(meteo).getNextStartedActivity().getDataString());

        ViewGroup ads = meteo.findViewById(R.id.main_ads);
        // There are five ad views; an AdMob entry at index 0 and a Leadbolt entry at index 3 show
        // that AdMob configurations come first.
        assertEquals(5, ads.getChildCount());
        assertEquals("YOUR_ADMOB_AD_UNIT_ID_1 1280x560", ((TextView) ads.getChildAt(0)).getText().toString());
        assertEquals("YOUR_LEADBOLT_AD_UNIT_ID_1 320x50", ((TextView) ads.getChildAt(3)).getText().toString());
    }

    @Test
    public void paidAppShowsNoAds() {
        // commit() writes the paid flag synchronously, before the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad", Context.MODE_PRIVATE).edit().putBoolean("paid", true).commit();
        MeteoActivity meteo = Robolectric.setupActivity(MeteoActivity.class);
        assertEquals(0, ((ViewGroup) meteo.findViewById(R.id.main_ads)).getChildCount());
    }
}
