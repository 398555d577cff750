/*
 * Builds the main screen for an app that subclasses it. onCreate sets the layout and title and
 * turns each menu entry into a clickable text row with a left icon. Unless the user counts as
 * paid, it then adds one ad view per configuration to the ads container. Subclasses supply the
 * name, the menu entries and both ad lists, and onCreate calls all of them.
 */
package com.ixdalio.meteocommon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalio.android.ad.AdFactory;
import com.ixdalio.android.ad.common.AdViewConfiguration;
import com.ixdalio.android.menu.MenuListItem;
import com.ixdalio.meteocommon.dao.AdDao;

import java.util.ArrayList;
import java.util.List;

public abstract class MainActivity extends Activity {

    public abstract String getAppNameComplete();

    public abstract List<MenuListItem> getGoogleMenuItems();

    public abstract List<AdViewConfiguration> getAdmobExtraConfigurations();

    public abstract List<AdViewConfiguration> getLeadboltExtraConfigurations();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setTitle(getAppNameComplete());

        LinearLayout menu = findViewById(R.id.main_menu);
        // The item is final so the anonymous listener can capture it, and each row forwards its
        // click to that item's onClick.
        for (final MenuListItem item : getGoogleMenuItems()) {
            TextView view = new TextView(this);
            view.setText(item.title);
            view.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    item.onClick();
                }
            });
            menu.addView(view);
        }

        // A non-null Config.FORCE_PAID wins over the paid flag that AdDao reads.
        boolean paid = Config.FORCE_PAID != null ? Config.FORCE_PAID : new AdDao(this).getPaid();
        if (!paid) {
            // AdMob configurations are copied first and Leadbolt ones appended, so ads appear in
            // that order; appending to the copy leaves the lists from the subclass unchanged.
            List<AdViewConfiguration> configurations = new ArrayList<AdViewConfiguration>(getAdmobExtraConfigurations());
            configurations.addAll(getLeadboltExtraConfigurations());
            LinearLayout ads = findViewById(R.id.main_ads);
            for (AdViewConfiguration configuration : configurations) {
                ads.addView(AdFactory.createAdView(this, configuration));
            }
        }
    }

}
