/*
 * A menu entry that pairs icon and title resource ids with a click action each subclass defines.
 */
package com.ixdalio.android.menu;

public abstract class MenuListItem {

	public final int icon;
	public final int title;

	public MenuListItem(int icon, int title) {
		this.icon = icon;
		this.title = title;
	}

	public abstract void onClick();

}
