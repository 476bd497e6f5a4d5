/*
 * Adapts a one-argument view callback into search history actions for the row at the stored
 * position. Type 0 forwards an item click and any other type forwards a remove click. The argument
 * must be a View.
 */
package ru.galnelio.osnova.view.listitem;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class SearchHistoryClickCallback implements Function1 {

	public final int type;

	public final SearchHistoryListItem.Listener listener;

	public final int position;

	public SearchHistoryClickCallback(SearchHistoryListItem.Listener listener, int position, int type) {
		this.type = type;
		this.listener = listener;
		this.position = position;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.type) {
			case 0:
				return SearchHistoryListItem.ViewHolder.forwardItemClick(this.listener, this.position, (View) obj);
		}
		return SearchHistoryListItem.ViewHolder.forwardRemoveClick(this.listener, this.position, (View) obj);
	}
}
