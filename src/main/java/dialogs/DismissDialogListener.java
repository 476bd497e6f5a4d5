/*
 * Supplies a dialog button handler that closes the dialog, whichever button was pressed.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * Dialog button listener. Every kind, including unknown ones, only dismisses the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Stored but never changes the result, so callers may pass any int; the which argument of
     * onClick is ignored as well.
     */
    public final int kind;

    public DismissDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
