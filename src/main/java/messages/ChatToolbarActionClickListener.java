/*
 * Routes clicks on the chat toolbar's buttons to the toolbar's listener, with one instance per
 * button identified by an action code. Codes 0 to 4 report REPLY, PIN, REMOVE, COPY and FORWARD
 * through onActionClick, code 5 calls onMenuClick, and any other code calls onNavigationClick. The
 * listener is read from the toolbar on every click, so a listener set or replaced after this
 * object is built still receives later clicks.
 */
package messages;

import android.view.View;

import ru.galnelio.osnova.view.widget.messages.ChatToolbarV2;

public final class ChatToolbarActionClickListener implements View.OnClickListener {
    /**
     * Fixed per instance. An unexpected value is not an error; it falls to the navigation callback
     * in the default branch.
     */
    public final int action;
    public final ChatToolbarV2 toolbar;

    public ChatToolbarActionClickListener(ChatToolbarV2 chatToolbarV2, int action) {
        this.action = action;
        this.toolbar = chatToolbarV2;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // With no listener attached, the click is dropped silently, as in every branch.
                ChatToolbarV2.Listener listener = toolbar.listener;
                if (listener != null) {
                    listener.onActionClick(ChatToolbarV2.Action.REPLY);
                    return;
                }
                return;
            }
            case 1: {
                ChatToolbarV2.Listener listener = toolbar.listener;
                if (listener != null) {
                    listener.onActionClick(ChatToolbarV2.Action.PIN);
                    return;
                }
                return;
            }
            case 2: {
                ChatToolbarV2.Listener listener = toolbar.listener;
                if (listener != null) {
                    listener.onActionClick(ChatToolbarV2.Action.REMOVE);
                    return;
                }
                return;
            }
            case 3: {
                ChatToolbarV2.Listener listener = toolbar.listener;
                if (listener != null) {
                    listener.onActionClick(ChatToolbarV2.Action.COPY);
                    return;
                }
                return;
            }
            case 4: {
                ChatToolbarV2.Listener listener = toolbar.listener;
                if (listener != null) {
                    listener.onActionClick(ChatToolbarV2.Action.FORWARD);
                    return;
                }
                return;
            }
            case 5: {
                ChatToolbarV2.Listener listener = toolbar.listener;
                if (listener != null) {
                    // The menu button has its own callback rather than an Action value.
                    listener.onMenuClick();
                    return;
                }
                return;
            }
            default: {
                ChatToolbarV2.Listener listener = toolbar.listener;
                if (listener != null) {
                    listener.onNavigationClick();
                    return;
                }
                return;
            }
        }
    }
}
