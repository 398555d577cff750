/*
 * Robolectric tests for SplashscreenActivity's privacy flow. On a first launch the privacy screen
 * appears; the OK button is followed by two yes/no dialogs, location first and identifiers second,
 * which store the choices and start MeteoActivity. Saved choices skip the dialogs, and links in
 * the privacy text open the settings screen, the privacy URL or the link itself. An opted-out user
 * who accepted goes straight on, and stored settings are written with commit() before each
 * activity is set up.
 */
package com.ixdalio.meteo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.meteocommon.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PrivacyDao privacyDao = new PrivacyDao(context);

    /**
     * Clicks a button of the latest dialog and idles the main looper, so work posted by the click
     * runs before the next step.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(SplashscreenActivity splash, Class<?> activity) {
        // Compares the class name of the next started intent's component with the expected
        // activity.
        assertEquals(activity.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchAsksForPrivacyThenStartsMeteo() {
        SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
        assertNotNull(((ImageView) splash.findViewById(R.id.privacy_icon)).getDrawable());
        assertTrue(shadowOf((WebView) splash.findViewById(R.id.privacy_text)).getLastLoadData().data.contains(context.getString(R.string.app_name_complete)));
        // With no saved language, the test expects the default locale to be Finnish, Finland.
        assertEquals(new Locale("fi", "FI"), Locale.getDefault());

        splash.findViewById(R.id.privacy_button_ok).performClick();
        // Yes to the first dialog stores location as true, and no to the second stores identifiers
        // as false.
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_NEGATIVE);

        assertStarted(splash, MeteoActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(privacyDao.getAcceptPrivacy());
        assertTrue(privacyDao.getUseLocation());
        assertFalse(privacyDao.getUseIdentifiers());
    }

    @Test
    public void savedLanguageAndChoicesSkipTheDialogs() {
        // A saved language of sv_SE in the default preferences must become the default locale.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", "sv_SE").commit();
        privacyDao.setUseLocation(true);
        privacyDao.setUseIdentifiers(true);
        SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
        assertEquals(new Locale("sv", "SE"), Locale.getDefault());

        splash.findViewById(R.id.privacy_button_ok).performClick();
        // Both choices are already stored, so OK opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertStarted(splash, MeteoActivity.class);
    }

    @Test
    public void privacyTextLinksOpenTheirPages() {
        SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
        WebView webView = splash.findViewById(R.id.privacy_text);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // app:privacy opens PrivacyActivity; clicking its location box flips the unset choice to
        // true while identifiers stays unset.
        client.shouldOverrideUrlLoading(webView, "app:privacy");
        PrivacyActivity settings = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        settings.findViewById(com.ixdalio.meteocommon.R.id.privacy_location).performClick();
        assertTrue(privacyDao.getUseLocation());
        assertNull(privacyDao.getUseIdentifiers());

        // app:legal opens the privacy_url string, and any other URL is opened as given.
        client.shouldOverrideUrlLoading(webView, "app:legal");
        assertEquals(context.getString(R.string.privacy_url), shadowOf(splash).getNextStartedActivity().getDataString());
        client.shouldOverrideUrlLoading(webView, "https://example.org/");
        assertEquals("https://example.org/", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void optedOutUserWhoAcceptedGoesStraightToMeteo() {
        // Identifiers is left unset here, and the test expects it to read as false afterwards
        // rather than null.
        context.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("optOut", true).putBoolean("acceptPrivacy", true).putBoolean("useLocation", true).commit();
        assertStarted(Robolectric.setupActivity(SplashscreenActivity.class), MeteoActivity.class);
        assertTrue(privacyDao.getUseLocation());
        assertFalse(privacyDao.getUseIdentifiers());
    }

    @Test
    public void paidUserWhoNeverAcceptedSeesThePrivacyScreen() {
        // Being paid does not skip the privacy screen when privacy was never accepted, and nothing
        // is started.
        context.getSharedPreferences("ad", Context.MODE_PRIVATE).edit().putBoolean("paid", true).commit();
        SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
        assertNotNull(splash.findViewById(R.id.privacy_button_ok));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
