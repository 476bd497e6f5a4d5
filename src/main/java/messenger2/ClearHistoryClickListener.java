package messenger2;

import android.content.DialogInterface;

import kotlin.reflect.KProperty;

import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment;
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment$onViewCreated$17$7$1$1;

/**
 * Dialog button listener. Both kinds close the dialog after their action, and the button index
 * which is never read.
 */
public final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MessengerChatFragment$onViewCreated$17$7$1$1 callback;

    public ClearHistoryClickListener(MessengerChatFragment$onViewCreated$17$7$1$1 messengerChatFragment$onViewCreated$17$7$1$1, int i) {
        this.kind = i;
        this.callback = messengerChatFragment$onViewCreated$17$7$1$1;
    }

    // Kind 0 hands the text to the view model, any other kind runs the callback's own action.
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        MessengerChatFragment$onViewCreated$17$7$1$1 callback = this.callback;
        switch (kind) {
            case 0:
                {
                    MessengerChatFragment fragment = callback.fragment;
                    KProperty<Object>[] properties = MessengerChatFragment.$$delegatedProperties;
                    // The message text is read from the callback at click time, and the dialog
                    // closes only after sendMessage returns.
                    fragment.getViewModel().sendMessage(callback.text);
                    dialogInterface.dismiss();
                    return;
                }
            default:
                // If cancel throws, dismiss is not reached and the dialog stays open.
                callback.cancel();
                dialogInterface.dismiss();
                return;
        }
    }
}
