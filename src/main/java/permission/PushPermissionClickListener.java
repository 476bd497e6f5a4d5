/*
 * Click handler for a PushPermissionDialog, built with a kind that fixes its action. One kind
 * hands the push-notification permission request to the dialog's launcher; the other navigates
 * back from the dialog.
 */
package permission;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.navigation.fragment.FragmentKt;

import ru.galnelio.core_utils.util.contracter.Permissions;
import ru.galnelio.osnova.mvvm.auth.dialogs.pushPermission.PushPermissionDialog;

public final class PushPermissionClickListener implements View.OnClickListener
{
    public final int kind;
    public final PushPermissionDialog dialog;

    public PushPermissionClickListener(PushPermissionDialog pushPermissionDialog, int kind) {
        this.kind = kind;
        this.dialog = pushPermissionDialog;
    }


    @Override
    public final void onClick(View view) {
        // Kind 0 requests the push-notification permission; any other kind closes the dialog.
        switch (kind) {
            case 0: {
                // The permission result goes to the callback registered with permissionLauncher,
                // not to this listener, and this branch does not close the dialog itself.
                ActivityResultLauncher launcher = dialog.permissionLauncher;
                launcher.launch(Permissions.PUSH_NOTIFICATIONS);
                return;
            }
            default: {
                // findNavController throws IllegalStateException if the dialog is not hosted in a
                // navigation graph; popBackStack removes the top destination.
                FragmentKt.findNavController(dialog).popBackStack();
                return;
            }
        }
    }
}
