/*
 * A menu item that opens the store details page for a package, using UrlItem's click handling.
 */
package com.ixdalio.meteocommon.menu;

import android.content.Context;

import com.ixdalio.android.util.AppUtil;

public class AppItem extends UrlItem {

    public AppItem(Context context, int icon, int title, String packageName, int store) {
        super(context, icon, title, AppUtil.getStoreUrl(packageName));
    }

}
