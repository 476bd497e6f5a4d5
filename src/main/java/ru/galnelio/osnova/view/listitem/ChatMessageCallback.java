/*
 * Adapts a one-argument callback to static ChatMessageListItem.ViewHolder handlers bound to one
 * message's data, listener and holder. Type 0 expects a Point and treats it as a click on the
 * message root; any other type expects a non-null Integer and passes it on as the selected menu
 * item.
 */
package ru.galnelio.osnova.view.listitem;

import android.graphics.Point;

import kotlin.jvm.functions.Function1;

public final class ChatMessageCallback implements Function1 {

	public final int type;

	public final ChatMessageListItem.Data data;

	public final ChatMessageListItem.Listener listener;

	public final ChatMessageListItem.ViewHolder viewHolder;

	public ChatMessageCallback(ChatMessageListItem.Data data, ChatMessageListItem.Listener listener, ChatMessageListItem.ViewHolder viewHolder, int type) {
		this.type = type;
		this.data = data;
		this.listener = listener;
		this.viewHolder = viewHolder;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.type) {
			case 0:
				return ChatMessageListItem.ViewHolder.onRootClick(this.data, this.listener, this.viewHolder, (Point) obj);
		}
		return ChatMessageListItem.ViewHolder.onMenuItemSelected(this.data, this.listener, this.viewHolder, ((Integer) obj).intValue());
	}
}
