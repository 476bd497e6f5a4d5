package dialogs.click;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.FragmentKt;

import kotlin.Pair;

import ru.galnelio.core_utils.fragment.ktx.FragmentResultKt;
import ru.galnelio.osnova.common.dialogs.WarningDialog;

/**
 * A onClick listener for WarningDialog
 * that closes the dialog and sends the clicked button as a fragment result
 */
public final class WarningDialogClickListener implements android.view.View.OnClickListener {
    /**
     * The dialog whose button was clicked
     */
    public final WarningDialog dialog;
    /**
     * 0 reports POSITIVE, and every other value reports NEGATIVE.
     */
    public final int kind;

    /**
     * Initialize new WarningDialogClickListener with the dialog and the button kind
     */
    public WarningDialogClickListener(WarningDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    /**
     * Closes through the navigation controller, then sends the button chosen by kind as a fragment
     * result.
     */
    @Override
    public void onClick(View view) {
        int kind = this.kind;
        WarningDialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                WarningDialog.Companion companion = WarningDialog.Companion;
                FragmentKt.findNavController(dialog).popBackStack();

                // The result key comes from the args, but the request key is the fixed string
                // "WarningDialogRequestKey". All warning dialogs therefore share one request key.
                FragmentResultKt.setFragmentResult(dialog, "WarningDialogRequestKey", BundleKt.bundleOf(new Pair[]{new Pair(dialog.getArgs().getParam().getResultKey(), WarningDialog.Button.POSITIVE)}));
                break;
            }
            default: {
                WarningDialog.Companion companion = WarningDialog.Companion;
                FragmentKt.findNavController(dialog).popBackStack();

                // Every kind except 0 reports NEGATIVE.
                FragmentResultKt.setFragmentResult(dialog, "WarningDialogRequestKey", BundleKt.bundleOf(new Pair[]{new Pair(dialog.getArgs().getParam().getResultKey(), WarningDialog.Button.NEGATIVE)}));
                break;
            }
        }
    }
}
