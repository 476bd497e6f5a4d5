/*
 * Serves two different list items through one object: media long presses treat the held item as a
 * CommentProfileContentMediaListItem, and hyperlink long presses treat it as an
 * InfoTextLongListItem. An instance built for one item type can only use the matching method,
 * because the other method's cast would throw ClassCastException.
 */
package ru.galnelio.osnova.view.listitem;

import ru.galnelio.core_recyclerview.adapter.ListItem;
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener;
import ru.galnelio.feature_text_parser_api.model.Hyperlink;
import ru.galnelio.osnova.view.widget.media.MediaItem;
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener;
import ru.galnelio.osnova.view.listitem.HyperlinkListener;

public final class MediaAndHyperlinkLongClickListener implements MediaLongClickListener, OnHyperlinkLongClickListener {
	public final ListItem item;

	public MediaAndHyperlinkLongClickListener(ListItem item) {
		this.item = item;
	}

	@Override
	public void onMediaLongClick(MediaItem mediaItem) {
		CommentProfileContentMediaListItem.Listener listener;
		CommentProfileContentMediaListItem commentProfileContentMediaListItem = (CommentProfileContentMediaListItem) this.item;
		// A null media item or a missing listener ends the call; otherwise the long press is
		// reported to the listener as onMediaClick.
		if (mediaItem == null || (listener = commentProfileContentMediaListItem.getListener()) == null) {
			return;
		}
		listener.onMediaClick(mediaItem);
	}

	@Override
	public void onHyperlinkLongClick(Hyperlink hyperlink) {
		// The listener is fetched from the item on each long press rather than being stored in
		// this object.
		HyperlinkListener hyperlinkListener = ((InfoTextLongListItem) this.item).getDynamicListener();
		if (hyperlinkListener != null) {
			hyperlinkListener.onHyperlinkLongClick(hyperlink);
		}
	}
}
