/*
 * Adapts a click on a CommentFooterView into a call on that view's Listener, as a Kotlin
 * no-argument function: kind 0 calls onShareClick and any other kind calls onReactionsClick. The
 * listener is read at invoke time, so one set later is still reached, and a null listener makes
 * the click do nothing. Unit is returned in every case.
 */
package app.comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.view.listitem.comment.view.CommentFooterView;

public final class CommentFooterAction implements Function0 {
    // 0: share click, otherwise: reactions click
    public final int kind;
    public final CommentFooterView view;

    public CommentFooterAction(CommentFooterView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CommentFooterView.Listener listener = this.view.getListener();
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            default:
                CommentFooterView.Listener listener2 = this.view.getListener();
                if (listener2 != null) {
                    listener2.onReactionsClick();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
