/*
 * Adapts a one-argument boolean callback, such as a checked-state change, into calls on static
 * ChatMessageListItem.ViewHolder handlers bound to one message's data and view holder. Type 0 and
 * type 1 each map to their own check handler, and every other value falls to the selection toggle;
 * the handler's result is returned as is.
 */
package ru.galnelio.osnova.view.listitem;

import kotlin.jvm.functions.Function1;

public final class ChatMessageBooleanCallback implements Function1 {

	public final int type;

	public final ChatMessageListItem.Data data;

	public final ChatMessageListItem.ViewHolder viewHolder;

	public ChatMessageBooleanCallback(ChatMessageListItem.Data data, ChatMessageListItem.ViewHolder viewHolder, int type) {
		this.type = type;
		this.data = data;
		this.viewHolder = viewHolder;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.type) {
			case 0:
				// The argument must be a non-null Boolean, since unboxing a null would throw.
				return ChatMessageListItem.ViewHolder.onCheckChangedA(this.data, this.viewHolder, ((Boolean) obj).booleanValue());
			case 1:
				return ChatMessageListItem.ViewHolder.onCheckToggled(this.data, this.viewHolder, ((Boolean) obj).booleanValue());
			default:
				return ChatMessageListItem.ViewHolder.onSelectToggled(this.data, this.viewHolder, ((Boolean) obj).booleanValue());
		}
	}
}
