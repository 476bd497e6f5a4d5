/*
 * Supplies a default no-argument action by type code: 0 delegates to the widget item's default, 1
 * returns Unit directly, and any other value delegates to the comment footer's default.
 */
package ru.galnelio.osnova.view.listitem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultSupplier implements Function0 {

	public final int type;

	public DefaultSupplier(int type) {
		this.type = type;
	}

	@Override
	public final Object invoke() {
		switch (this.type) {
			case 0:
				return WidgetListItem.ViewHolder.defaultAction();
			case 1:
				return Unit.INSTANCE;
			default:
				return CommentProfileFooterListItem.ViewHolder.defaultAction();
		}
	}
}
