/*
 * Routes a click on a notification's user to static ProfileNotificationListItem.ViewHolder
 * handlers bound to the holder and that user. Type 0 goes to the user click handler and any other
 * type goes to the user menu handler, each receiving the clicked view as well.
 */
package ru.galnelio.osnova.view.listitem;

import android.view.View;

import ru.galnelio.osnova.models.NotificationModel;

public final class ProfileNotificationClickListener implements View.OnClickListener {

	public final int type;

	public final ProfileNotificationListItem.ViewHolder viewHolder;

	public final NotificationModel.User user;

	public ProfileNotificationClickListener(ProfileNotificationListItem.ViewHolder viewHolder, NotificationModel.User user, int type) {
		this.type = type;
		this.viewHolder = viewHolder;
		this.user = user;
	}

	@Override
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				ProfileNotificationListItem.ViewHolder.onUserClick(this.viewHolder, this.user, view);
				return;
			default:
				ProfileNotificationListItem.ViewHolder.onUserMenuClick(this.viewHolder, this.user, view);
				return;
		}
	}
}
