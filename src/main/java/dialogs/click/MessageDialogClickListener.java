package dialogs.click;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.FragmentKt;

import kotlin.Pair;

import ru.galnelio.core_utils.fragment.ktx.FragmentResultKt;
import ru.galnelio.osnova.common.dialogs.MessageDialog;

/**
 * A onClick listener for MessageDialog
 * that closes the dialog and sends the clicked button as a fragment result
 */
public final class MessageDialogClickListener implements android.view.View.OnClickListener {
    /**
     * The dialog whose button was clicked
     */
    public final MessageDialog dialog;
    /**
     * 0 reports the FIRST button, and any other value reports SECOND.
     */
    public final int kind;

    /**
     * Initialize new MessageDialogClickListener with the dialog and the button kind
     */
    public MessageDialogClickListener(MessageDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    /**
     * On view click action
     */
    @Override
    public void onClick(View view) {
        int kind = this.kind;
        MessageDialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                MessageDialog.Companion companion = MessageDialog.Companion;
                // The navigation controller call comes before setFragmentResult, in both branches.
                FragmentKt.findNavController(dialog).popBackStack();

                // The bundle maps the args' resultKey to the button. It is delivered under the
                // args' requestKey, so a receiver must listen on that same request key.
                FragmentResultKt.setFragmentResult(dialog, dialog.getArgs().getParam().getRequestKey(), BundleKt.bundleOf(new Pair[]{new Pair(dialog.getArgs().getParam().getResultKey(), MessageDialog.PositiveButton.FIRST)}));
                break;
            }
            default: {
                MessageDialog.Companion companion = MessageDialog.Companion;
                FragmentKt.findNavController(dialog).popBackStack();

                // Every kind except 0 reports SECOND.
                FragmentResultKt.setFragmentResult(dialog, dialog.getArgs().getParam().getRequestKey(), BundleKt.bundleOf(new Pair[]{new Pair(dialog.getArgs().getParam().getResultKey(), MessageDialog.PositiveButton.SECOND)}));
                break;
            }
        }
    }
}
