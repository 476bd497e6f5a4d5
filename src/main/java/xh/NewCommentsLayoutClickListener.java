/*
 * Handles clicks in a NewCommentsV2Layout. Kind 0 reports a click to the layout's listener and
 * then lowers the layout's count by one. Any other kind reports a dismissal. With no listener set,
 * neither kind changes anything.
 */
package xh;

import android.view.View;

import ru.galnelio.osnova.view.widget.NewCommentsV2Layout;

public final class NewCommentsLayoutClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int kind;
    public final NewCommentsV2Layout layout;

    public NewCommentsLayoutClickListener(NewCommentsV2Layout newCommentsV2Layout, int kind) {
        this.kind = kind;
        this.layout = newCommentsV2Layout;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NewCommentsV2Layout layout = this.layout;
                NewCommentsV2Layout.Listener listener = layout.getListener();
                if (listener != null) {
                    listener.onClick();
                    // The count drops only after the listener has run. For example, a count of 3
                    // becomes 2.
                    int count = layout.getCount() - 1;
                    layout.setCount(count);
                    // The new count is set through both overloads, the second one with a true
                    // flag.
                    layout.setCount(count, true);
                    return;
                }
                return;
            default:
                NewCommentsV2Layout.Listener listener2 = this.layout.getListener();
                if (listener2 != null) {
                    listener2.onDismiss();
                    return;
                }
                return;
        }
    }
}
