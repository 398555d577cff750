/*
 * A menu item that opens a fixed URL with an ACTION_VIEW intent when clicked.
 */
package com.ixdalio.meteocommon.menu;

import android.content.Context;

import com.ixdalio.android.menu.MenuListItem;
import com.ixdalio.android.util.AppUtil;

public class UrlItem extends MenuListItem {

    /**
     * The context used to start the view intent; it is held for as long as the item lives.
     */
    private final Context context;
    private final String url;

    public UrlItem(Context context, int icon, int title, String url) {
        super(icon, title);
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick() {
        context.startActivity(AppUtil.getUrlIntent(url));
    }

}
