/*
 * Sends a toolbar click to the listener as either an open or a close event, chosen by the flag
 * given at construction. When the toolbar has no listener, the click does nothing.
 */
package messages;

import android.view.View;

import ru.galnelio.osnova.view.widget.messages.ChatToolbarV2;

public final class ChatToolbarToggleClickListener implements View.OnClickListener {
    public final boolean open;
    public final ChatToolbarV2 toolbar;

    public ChatToolbarToggleClickListener(ChatToolbarV2 chatToolbarV2, boolean open) {
        this.open = open;
        this.toolbar = chatToolbarV2;
    }

    @Override
    public final void onClick(View view) {
        boolean open = this.open;
        ChatToolbarV2 toolbar = this.toolbar;
        if (open) {
            ChatToolbarV2.Listener listener = toolbar.listener;
            if (listener != null) {
                listener.onOpenClick();
                return;
            }
            return;
        }
        // Reached only when open is false, so this path reports onCloseClick.
        ChatToolbarV2.Listener listener = toolbar.listener;
        if (listener != null) {
            listener.onCloseClick();
        }
    }
}
