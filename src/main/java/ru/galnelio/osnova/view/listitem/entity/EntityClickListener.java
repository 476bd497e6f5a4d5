/*
 * Dispatches clicks for three kinds of entity list item, choosing the cast by type: 0 for a
 * text-check item, 1 for a text item with a close icon, and anything else for a text switch. Each
 * branch calls the listener stored in the item's data, passing the item's key for check and switch
 * and nothing for close.
 */
package ru.galnelio.osnova.view.listitem.entity;

import android.view.View;

import ru.galnelio.core_recyclerview.adapter.ListItem;

public final class EntityClickListener implements View.OnClickListener {

	public final int type;

	public final ListItem item;

	public EntityClickListener(ListItem item, int type) {
		this.type = type;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				TextCheckEntityListItem textCheckEntityListItem = (TextCheckEntityListItem) this.item;
				TextCheckEntityListItem.Data data = textCheckEntityListItem.data;
				data.listener.onClick(data.key);
				return;
			case 1:
				TextCloseIconEntityListItem textCloseIconEntityListItem = (TextCloseIconEntityListItem) this.item;
				textCloseIconEntityListItem.data.listener.onClose();
				return;
			default:
				TextSwitchEntityListItem textSwitchEntityListItem = (TextSwitchEntityListItem) this.item;
				TextSwitchEntityListItem.Data data2 = textSwitchEntityListItem.data;
				data2.listener.onToggle(data2.key);
				return;
		}
	}
}
