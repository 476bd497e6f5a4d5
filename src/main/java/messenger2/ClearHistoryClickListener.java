/*
 * On a click it ignores which button was pressed and acts on kind alone. For kind 0 the callback
 * runs before the dialog is dismissed, so an exception from onConfirm leaves the dialog open. For
 * other kinds the callback is never touched and may be null.
 */
package messenger2;

import android.content.DialogInterface;

import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment;

public final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MessengerChatFragment.Dialogs.SimpleCallback callback;

    public ClearHistoryClickListener(MessengerChatFragment.Dialogs.SimpleCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    // Kind 0 runs the callback's action (retry or remove of a failed message), any other kind only closes.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        MessengerChatFragment.Dialogs.SimpleCallback callback = this.callback;
        switch (kind) {
            case 0:
                {
                    callback.onConfirm();
                    dialogInterface.dismiss();
                    return;
                }
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
