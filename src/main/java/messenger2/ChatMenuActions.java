/*
 * Runs the chat bottom menu actions against one MessengerChatFragment, chosen by kind. Kinds 0 and
 * 1 launch camera and media permission requests through two different launchers and do not dismiss
 * the bottom sheet here. Kind 2 asks for confirmation before clearing history, and kind 3 opens a
 * report list. Kinds 4 and 5 toggle mute and block through the view model, and every other value
 * leaves. Every branch except kinds 0 and 1 then dismisses the bottom sheet dialog when one
 * exists.
 */
package messenger2;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_utils.util.contracter.Permissions;
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment;
import ru.galnelio.osnova.mvvm.fragment.BottomMenuConfirmCallback;

import dialoglisteners.DialogClickListener;
import dialogs.DismissDialogListener;

public final class ChatMenuActions implements Function0<Unit> {
    public final int kind;
    public final MessengerChatFragment fragment;

    public ChatMenuActions(MessengerChatFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Each kind is one item of the chat bottom menu; the menu is closed afterwards where it is shown.
    @Override
    public final Unit invoke() {
        int kind = this.kind;
        MessengerChatFragment messengerChatFragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    // The result of the request is delivered through the launcher's registered
                    // callback, not returned here.
                    ActivityResultLauncher activityResultLauncher = messengerChatFragment.getRequestPermissionsLauncher();
                    activityResultLauncher.launch(Permissions.INSTANCE.getCameraPermissions());
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ActivityResultLauncher activityResultLauncher = messengerChatFragment.getRequestPermissionsLauncher2();
                    activityResultLauncher.launch(Permissions.INSTANCE.getMediaPermissions());
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    MessengerChatFragment.Dialogs dialogs = messengerChatFragment.getDialogs();
                    if (dialogs != null) {
                        // The bound method reference evaluates getViewModel() now, when the dialog
                        // is built, so confirming clears history on that view model even if the
                        // fragment later returns another one. A null view model would throw
                        // NullPointerException at this point.
                        BottomMenuConfirmCallback onConfirm = messengerChatFragment.getViewModel()::clearHistory;
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(dialogs.getActivity(),
                                R.style.osnova_theme_MaterialDialog);
                        builder.setMessage(R.string.messenger_dialog_clear_history_text);
                        // The dialog uses the activity from dialogs as its context. If getDialogs
                        // returned null, no confirmation appears, yet the bottom sheet below is
                        // still dismissed.
                        builder.setNegativeButton(R.string.action_cancel, new DismissDialogListener(4))
                                .setPositiveButton(R.string.action_remove, new DialogClickListener(onConfirm, 5)).create().show();
                    }
                    var bottomSheetDialogFragment = messengerChatFragment.getBottomSheetDialog();
                    if (bottomSheetDialogFragment != null) {
                        bottomSheetDialogFragment.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached; in that case neither the report dialog nor the dismissal below
                    // happens.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(messengerChatFragment.requireContext(),
                            R.style.osnova_theme_MaterialDialog);
                    builder.setTitle(R.string.action_report);
                    builder.setNegativeButton(R.string.action_cancel, null);
                    DialogClickListener reportListener = new DialogClickListener(messengerChatFragment, 3);
                    // The entries come from the report_names array resource, and a tap on one is
                    // handled by the listener built around the fragment; the cancel button has no
                    // listener.
                    builder.setItems(R.array.report_names, reportListener);
                    builder.show();
                    var bottomSheetDialogFragment = messengerChatFragment.getBottomSheetDialog();
                    if (bottomSheetDialogFragment != null) {
                        bottomSheetDialogFragment.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // Dismissal follows the view model call, so an exception from toggleMute
                    // leaves the bottom sheet open.
                    messengerChatFragment.getViewModel().toggleMute();
                    var bottomSheetDialogFragment = messengerChatFragment.getBottomSheetDialog();
                    if (bottomSheetDialogFragment != null) {
                        bottomSheetDialogFragment.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    messengerChatFragment.getViewModel().toggleBlock();
                    var bottomSheetDialogFragment = messengerChatFragment.getBottomSheetDialog();
                    if (bottomSheetDialogFragment != null) {
                        bottomSheetDialogFragment.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    messengerChatFragment.getViewModel().leave();
                    var bottomSheetDialogFragment = messengerChatFragment.getBottomSheetDialog();
                    if (bottomSheetDialogFragment != null) {
                        bottomSheetDialogFragment.dismiss();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
