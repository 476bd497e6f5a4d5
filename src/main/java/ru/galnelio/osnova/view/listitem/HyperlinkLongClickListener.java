/*
 * Forwards a long press on a hyperlink in a chat message to one of two static
 * ChatMessageListItem.ViewHolder handlers chosen by type: 0 goes to onHyperlinkTapB, anything else
 * to onHyperlinkTapA. Both receive the chat listener and the hyperlink unchanged.
 */
package ru.galnelio.osnova.view.listitem;

import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener;
import ru.galnelio.feature_text_parser_api.model.Hyperlink;

public final class HyperlinkLongClickListener implements OnHyperlinkLongClickListener {

	public final int type;

	public final ChatMessageListItem.Listener listener;

	public HyperlinkLongClickListener(ChatMessageListItem.Listener listener, int type) {
		this.type = type;
		this.listener = listener;
	}

	@Override
	public final void onHyperlinkLongClick(Hyperlink hyperlink) {
		switch (this.type) {
			case 0:
				ChatMessageListItem.ViewHolder.onHyperlinkTapB(this.listener, hyperlink);
				return;
			default:
				ChatMessageListItem.ViewHolder.onHyperlinkTapA(this.listener, hyperlink);
				return;
		}
	}
}
