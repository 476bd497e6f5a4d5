/*
 * Forwards a long press on the app-about list item to that item's listener as an app long click,
 * and returns true so the press is consumed.
 */
package ru.galnelio.osnova.view.listitem;

import android.view.View;

public final class AppAboutLongClickListener implements View.OnLongClickListener {
	public final AppAboutListItem item;

	public AppAboutLongClickListener(AppAboutListItem item) {
		this.item = item;
	}

	@Override
	public final boolean onLongClick(View view) {
		this.item.getListener().onAppLongClick();
		return true;
	}
}
