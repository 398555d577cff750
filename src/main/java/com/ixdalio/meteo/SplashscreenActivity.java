/*
 * Decides at launch whether to show the privacy screen or go straight to the main weather
 * activity. If ads may be shown, a consent check picks the path: enabling ads always shows the
 * privacy screen, while disabling them goes to startMeteoIfPrivacyAccepted, which also handles the
 * ad-free case. On the privacy screen the OK button records acceptance, then may ask about
 * location and device identifiers through two chained dialogs, storing answers via PrivacyDao.
 * Each path ends in startMeteo, which launches MeteoActivity and finishes this one.
 */
package com.ixdalio.meteo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.util.AppUtil;
import com.ixdalio.android.util.ConsentHelper;
import com.ixdalio.android.util.PrivacyDao;
import com.ixdalio.meteocommon.Config;
import com.ixdalio.meteocommon.PrivacyActivity;
import com.ixdalio.meteocommon.dao.AdDao;
import com.ixdalio.meteocommon.util.MeteoUtil;

import java.io.IOException;
import java.io.InputStream;

public class SplashscreenActivity extends Activity {

    private PrivacyDao privacyDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // full screen
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The flag is OR-ed in so the window's other attribute flags are kept.
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);

        // disable window animation
        getWindow().setWindowAnimations(0);

        // The locale is applied before any layout or string is loaded in this activity, so the
        // screen uses the app's chosen language.
        AppUtil.setLocale(getApplicationContext(), MeteoUtil.getLanguage(getApplicationContext()));

        privacyDao = new PrivacyDao(this);

        if (AppUtil.isIdmobileDevice(this)) {
            AdFactory.LOG = true;
        }

		// A non-null Config.FORCE_PAID overrides the stored purchase flag: true means no ads and
		// false means ads. Only when it is null does AdDao's paid flag decide.
		boolean showAds = Config.FORCE_PAID != null ? !Config.FORCE_PAID : !new AdDao(this).getPaid();
		if (showAds) {

            Runnable onEnableAds = new Runnable() {
                @Override
                public void run() {
                    setupLayout();
                }
            };
            Runnable onDisableAds = new Runnable() {
                @Override
                public void run() {
                    startMeteoIfPrivacyAccepted();
                }
            };
			// With ads enabled the privacy screen is shown even if it was accepted earlier; with
			// ads disabled it is shown only when never accepted.
			new ConsentHelper(this, onEnableAds, onDisableAds).checkConsent();

		} else {

            startMeteoIfPrivacyAccepted();

		}
    }

    private void setupLayout() {
        // Phones are held in portrait, while tablets keep free rotation.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.privacy);

        View rootView = findViewById(R.id.privacy_root);

        try {
            // If the asset cannot be read the exception is ignored and the screen is built without
            // this bitmap.
            InputStream stream = getAssets().open("icon_512.png");
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            ImageView icon = findViewById(R.id.privacy_icon);
            icon.setImageBitmap(bitmap);
            stream.close();
        } catch (IOException e) {
        }

        Button buttonOk = rootView.findViewById(R.id.privacy_button_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                privacyDao.saveAcceptPrivacy(true);

                Boolean useLocation = privacyDao.getUseLocation();
                Boolean useIdentifiers = privacyDao.getUseIdentifiers();
                // A question is asked only when its flag is unset or false. The location dialog
                // always chains to the identifier dialog, so after a location answer the
                // identifier question is asked even if that flag is already on.
                if (useLocation == null || !useLocation) {
                    showPrivacyLocationDialog();
                } else if (useIdentifiers == null || !useIdentifiers) {
                    showPrivacyDeviceDialog();
                } else {
                    startMeteo();
                }
            }
        });

        WebView webView = rootView.findViewById(R.id.privacy_text);
        // The layout background shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent;
                if (url.equals("app:privacy")) {
                    intent = new Intent(SplashscreenActivity.this, PrivacyActivity.class);
                } else if (url.equals("app:legal")) {
                    intent = AppUtil.getUrlIntent(getString(R.string.privacy_url));
                } else {
                    intent = AppUtil.getUrlIntent(url);
                }
                startActivity(intent);
                // Returning true keeps the WebView from loading the link itself; every link,
                // including the app: ones, opens as a separate activity.
                return true;
            }

        });
        // Converts the pixel dimension back to the density-independent size the WebView font
        // setting expects, for example 32 px at density 2.0 gives 16.
        float density = getResources().getDisplayMetrics().density;
        int fontSize = Math.round(getResources().getDimensionPixelSize(R.dimen.privacy_text) / density);
        webView.getSettings().setDefaultFontSize(fontSize);
        // The full app name fills the placeholder in the privacy HTML string.
        String html = getString(R.string.privacy_html, getString(R.string.app_name_complete));
        webView.loadData(html, "text/html; charset=UTF-8", null);
    }

    private void startMeteoIfPrivacyAccepted() {
        // shows the privacy UI if the privacy terms have never been accepted.
        boolean acceptedPrivacy = privacyDao.getAcceptPrivacy();
        if (acceptedPrivacy) {
            // Only when the identifier choice was never recorded are unset flags derived from the
            // opt-out setting. Choices already made are left untouched.
            if (privacyDao.getUseIdentifiers() == null) {
                boolean optOut = privacyDao.getOptOut();
                privacyDao.setUseIdentifiers(!optOut);
                // For example, opt-out true with location already true yields identifiers false
                // while location stays true.
                if (privacyDao.getUseLocation() == null) privacyDao.setUseLocation(!optOut);
            }
            startMeteo();
        } else {
            setupLayout();
        }
    }

    private void showPrivacyLocationDialog() {
        Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_DarkActionBar));

        String appName = getString(R.string.app_name);

        alertDialogBuilder.setTitle(getString(R.string.privacy_location_title, appName));
        alertDialogBuilder.setMessage(getString(R.string.privacy_location_text, appName));
        alertDialogBuilder.setNegativeButton(R.string.privacy_no, new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Either answer is stored and then always leads on to the identifier question.
                privacyDao.setUseLocation(false);
                showPrivacyDeviceDialog();
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.privacy_yes, new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                privacyDao.setUseLocation(true);
                showPrivacyDeviceDialog();
            }
        });
        alertDialogBuilder.show();
    }

    private void showPrivacyDeviceDialog() {
        Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_DarkActionBar));

        String appName = getString(R.string.app_name);

        alertDialogBuilder.setTitle(getString(R.string.privacy_device_title, appName));
        alertDialogBuilder.setMessage(getString(R.string.privacy_device_text, appName));
        alertDialogBuilder.setNegativeButton(R.string.privacy_no, new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Both answers end the flow by launching the main activity.
                privacyDao.setUseIdentifiers(false);
                startMeteo();
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.privacy_yes, new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                privacyDao.setUseIdentifiers(true);
                startMeteo();
            }
        });
        alertDialogBuilder.show();
    }

    private void startMeteo() {
        Intent intent = new Intent(SplashscreenActivity.this, MeteoActivity.class);
        // finish removes the splash screen from the back stack, so Back from the main activity
        // does not return here.
        startActivity(intent);
        finish();
    }

}
