/*
 * Holds the type code, target and listener as plain objects and casts them only when a click
 * arrives, so a target that does not match its type code fails with a ClassCastException at click
 * time rather than at construction.
 */
package ru.galnelio.osnova.view.listitem;

import android.view.View;

// Shared click listener; type 0 handles channel clicks, any other type handles sorting clicks
public final class ChannelSortingClickListener implements View.OnClickListener {

	public final int type;

	public final Object target;

	public final Object listener;

	public ChannelSortingClickListener(int type, Object target, Object listener) {
		this.type = type;
		this.target = target;
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				ChannelListItem.ViewHolder.onChannelClick((String) this.target, (ChannelListItem.Listener) this.listener, view);
				return;
		}
		SortingListItem.ViewHolder.forwardItemClick((SortingListItem.ViewHolder) this.target, (SortingListItem.Listener) this.listener, view);
	}
}
