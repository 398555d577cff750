/*
 * Configures the shared weather activity for one country. Class initialization sets the hostname,
 * country and default language in Config. The overrides supply the app's full name, the
 * related-apps menu entries and the extra ad view configurations.
 */
package com.ixdalio.meteo;

import com.ixdalio.android.ad.common.AdViewConfiguration;
import com.ixdalio.android.menu.MenuListItem;
import com.ixdalio.meteocommon.Config;
import com.ixdalio.meteocommon.MainActivity;
import com.ixdalio.meteocommon.menu.AppItem;
import com.ixdalio.meteocommon.menu.UrlItem;
import com.ixdalio.meteocommon.util.AdUtil;

import java.util.ArrayList;
import java.util.List;

public class MeteoActivity extends MainActivity {

    static {
        // These assignments run once when the class is initialized, before any instance exists, so
        // every later read of these Config fields in the process sees these values.
        Config.METEO_HOSTNAME = "weather-service.example";
        Config.COUNTRY_ISO2 = "FI";
        Config.DEFAULT_LANGUAGE = "fi_FI";
    }

    @Override
    public String getAppNameComplete() {
        return getString(R.string.app_name_complete);
    }

    @Override
    public List<MenuListItem> getGoogleMenuItems() {
        // List order is menu order: six app entries identified by package name, followed by a link
        // to the developer's full app listing.
        List<MenuListItem> items = new ArrayList<MenuListItem>();
        items.add(new AppItem(this, R.drawable.ic_app_horo, R.string.horoscope, "com.ixdalio.horoscope", 0));
        items.add(new AppItem(this, R.drawable.ic_app_ellehoroscope, R.string.ellehoroscope, "com.ixdalio.ellehoroscope", 0));
        items.add(new AppItem(this, R.drawable.ic_app_dailyhoroscope, R.string.dailyhoroscope, "com.ixdalio.horoscopepremium", 0));
        items.add(new AppItem(this, R.drawable.ic_app_meteo_se, R.string.sweden_meteo, "com.ixdalio.swedenmeteo", 0));
        items.add(new AppItem(this, R.drawable.ic_app_meteo_ru, R.string.russia_meteo, "com.ixdalio.rumeteo", 0));
        items.add(new AppItem(this, R.drawable.ic_app_meteo_de, R.string.deutschland_meteo, "com.ixdalio.deutschlandmeteo", 0));
        items.add(new UrlItem(this, R.drawable.ic_app_ourapps, R.string.all_apps, "https://play.google.com/store/apps/developer?id=Example+Developer"));
        return items;
    }

    @Override
    public List<AdViewConfiguration> getAdmobExtraConfigurations() {
        // Returns three fixed AdMob configurations in insertion order.
        ArrayList<AdViewConfiguration> list = new ArrayList<AdViewConfiguration>();
        list.add(new AdViewConfiguration("YOUR_ADMOB_AD_UNIT_ID_1", 1280, 560));
        list.add(new AdViewConfiguration("YOUR_ADMOB_AD_UNIT_ID_2", 260, 380));
        list.add(new AdViewConfiguration("YOUR_ADMOB_AD_UNIT_ID_3", 600, 836));
        return list;
    }

    @Override
    public List<AdViewConfiguration> getLeadboltExtraConfigurations() {
        // Unlike the AdMob list, these configurations come from AdUtil, built from the application
        // context.
        return AdUtil.getLeadboltConfigurations(getApplicationContext());
    }

}
