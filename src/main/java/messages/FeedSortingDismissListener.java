/*
 * Handles a popup window's dismissal. For every kind value, onDismiss returns without calling any
 * method or changing any field.
 */
package messages;

import android.widget.PopupWindow;

import ru.galnelio.osnova.view.widget.messages.FeedSortingMenu;

public final class FeedSortingDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Selects a branch in onDismiss; no branch has a visible effect.
     */
    public final int kind;

    public FeedSortingDismissListener(int kind) {
        this.kind = kind;
    }

    private final void doNothing() {
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0: {
                int none = FeedSortingMenu.NONE;
                return;
            }
            default:
                return;
        }
    }
}
