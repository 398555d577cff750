/*
 * Robolectric tests for the other-apps pager. They start MoreappsActivity with store, language,
 * analytics id and app extras, and read every page back as a "name: description" string. They
 * check the store link, the page views logged under the IDMOBILE tag, the fallback to English, and
 * that a fetched feed is cached only by an activity that is still running. The last test serves a
 * stub feed from a local HTTP server.
 */
package com.ixdalio.android.moreapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixdalio.android.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreappsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so the pager is filled before
     * the helpers read it.
     */
    private ActivityController<MoreappsActivity> start(String language) {
        return Robolectric.buildActivity(MoreappsActivity.class, new Intent(context, MoreappsActivity.class).putExtra("store", 0)
                .putExtra("language", language).putExtra("analyticsId", "UA-1").putExtra("app", "com.ixdalio.horoscope")).setup();
    }

    private static View page(MoreappsActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Asks the adapter to instantiate the fragment at that position and returns its view, so a
        // page can be read without swiping to it.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static List<String> pages(MoreappsActivity activity) {
        List<String> pages = new ArrayList<String>();
        for (int i = 0; i < ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount(); i++) {
            pages.add(((TextView) page(activity, i).findViewById(R.id.moreapps_name)).getText() + ": "
                    + ((TextView) page(activity, i).findViewById(R.id.moreapps_description)).getText());
        }
        return pages;
    }

    private static boolean reported(String page) {
        // True when any IDMOBILE log message equals the page-view text for the given page name.
        return ShadowLog.getLogsForTag("IDMOBILE").stream().anyMatch(item -> item.msg.equals("Analytics.onPageView: " + page));
    }

    @Test
    public void showsTheOtherAppsOfTheLanguage() {
        ActivityController<MoreappsActivity> controller = start("fi");
        MoreappsActivity activity = controller.get();
        List<String> finnish = List.of("Ruotsin sää: Sää Ruotsissa.", "Venäjän sää: Sää Venäjällä.");
        assertEquals(finnish, pages(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(reported("moreapps"));

        page(activity, 1).findViewById(R.id.moreapps_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The referrer parameter carries UA-1, the analyticsId extra passed by start.
        assertEquals("https://play.google.com/store/apps/details?id=com.ixdalio.rumeteo&referrer=UA-1", store.getDataString());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(reported("moreapps/com.ixdalio.rumeteo"));

        // After the activity is recreated it must still show the same two Finnish pages.
        controller.recreate();
        assertEquals(finnish, pages(controller.get()));
    }

    @Test
    @Config(qualifiers = "sv")
    public void deviceLanguageMissingFromTheFeedGetsEnglishApps() {
        // The device is Swedish and no language extra is passed, so the test expects the English
        // entries.
        assertEquals(List.of("Sweden Meteo: The weather in Sweden.", "Deutschland Meteo: The weather in Germany."), pages(start(null).get()));
    }

    @Test
    public void refreshCachesTheServedFeedUnlessCancelled() throws Exception {
        byte[] feed = Files.readAllBytes(Paths.get("stubs/moreapps.json"));
        // The server listens on the port of the moreapps_url string so that the activity's feed
        // request reaches this stub.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Uri.parse(context.getString(R.string.moreapps_url)).getPort()), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, feed.length);
            exchange.getResponseBody().write(feed);
            exchange.close();
        });
        SharedPreferences cache = context.getSharedPreferences("moreapps", Context.MODE_PRIVATE);
        try {
            ActivityController<MoreappsActivity> finished = start("fi");
            // This first activity is finished and destroyed before the server starts, and a second
            // later no feed key may be cached.
            finished.get().finish();
            finished.pause().stop().destroy();
            server.start();
            Thread.sleep(1000);
            assertFalse(cache.contains("feed"));

            start("fi");
            // Polls up to 100 times at 100 ms, about 10 seconds in all, for the second activity's
            // refresh to store the feed.
            for (int i = 0; i < 100 && !cache.contains("feed"); i++) {
                Thread.sleep(100);
            }
            // A third activity reads the cached feed, which holds a single Finnish entry.
            assertEquals(List.of("Elle-horoskooppi: Ellen horoskooppi."), pages(start("fi").get()));
        } finally {
            // Stopping with zero delay frees the port even when an assertion failed.
            server.stop(0);
        }
    }
}
