/*
 * Acts as a no-argument action that asks the footer item's listener to open the comment, passing
 * the entry id and the comment id. It returns Unit on every path.
 */
package ru.galnelio.osnova.view.listitem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.db.pojo.CommentProfilePojo;

public final class CommentProfileFooterCallback implements Function0 {

	public final CommentProfileFooterListItem item;

	public CommentProfileFooterCallback(CommentProfileFooterListItem item) {
		this.item = item;
	}

	@Override
	public final Object invoke() {
		CommentProfileFooterListItem commentProfileFooterListItem = this.item;
		CommentProfileFooterListItem.Listener listener = commentProfileFooterListItem.listener;
		CommentProfilePojo commentProfilePojo = commentProfileFooterListItem.comment;
		// With no listener there is nothing to notify, and the entry id is read only once a
		// listener exists.
		if (listener != null) {
			Integer num = commentProfilePojo.entryId;
			// Without an entry id the comment cannot be addressed, so the call is skipped.
			if (num == null) {
				return Unit.INSTANCE;
			}
			listener.openComment(num.intValue(), commentProfilePojo.commentId);
		}
		return Unit.INSTANCE;
	}
}
