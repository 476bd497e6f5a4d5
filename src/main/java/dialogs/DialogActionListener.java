/*
 * Handles a dialog button press in one of two ways, chosen by kind. Kind 0 dismisses the dialog
 * and opens the Intent held by a Lazy from a FragmentActivity. Any other kind reads a
 * TextInputEditText and, if its text is not null, shows a snackbar and then asks
 * PreferencesDevFragment's view model for Firebase info about that text.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.Lazy;

import ru.galnelio.osnova.view.fragment.PreferencesDevFragment;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because both an Activity and a View implement it; each branch
     * casts it to the type it needs.
     */
    public final KeyEvent.Callback view;
    public final Object payload;

    public DialogActionListener(KeyEvent.Callback view, Object payload, int kind) {
        this.kind = kind;
        this.view = view;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Activity activity = (FragmentActivity) this.view;
                Lazy intent = (Lazy) this.payload;
                dialog.dismiss();
                // The Lazy is read only here, so its Intent is built on the first press at the
                // latest.
                activity.startActivity((Intent) intent.getValue());
                return;
            default:
                AppCompatEditText editText = (TextInputEditText) this.view;
                PreferencesDevFragment fragment = (PreferencesDevFragment) this.payload;
                Editable text = editText.getText();
                if (!(text == null)) {
                    fragment.getViewModel().showSnackbarMessage("Чуть-чуть терпения...", false);
                    fragment.getViewModel().getFirebaseInfo(text.toString());
                    return;
                }
                return;
        }
    }
}
