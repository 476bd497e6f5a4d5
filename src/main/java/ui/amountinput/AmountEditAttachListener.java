/*
 * Once TextInputLayout attaches an edit text, this adds the amount layout's text watcher to it and
 * sets a key listener on it.
 */
package ui.amountinput;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import ru.galnelio.libs_velrovio.ui.views.AmountTextInputLayout;

public final class AmountEditAttachListener implements TextInputLayout.OnEditTextAttachedListener {
    public final AmountTextInputLayout layout;

    public AmountEditAttachListener(AmountTextInputLayout layout) {
        this.layout = layout;
    }

    @Override // com.google.android.material.textfield.TextInputLayout.OnEditTextAttachedListener
    public final void a(TextInputLayout textInputLayout) {
        int marker = AmountTextInputLayout.staticMarker;
        AmountTextInputLayout amountTextInputLayout = this.layout;
        TextView editText = amountTextInputLayout.getEditText();
        // getEditText may return null, so each step checks first. A null edit text leaves the
        // layout with neither a watcher nor a key blocker.
        if (editText != null) {
            editText.addTextChangedListener(amountTextInputLayout.amountTextWatcher);
        }
        View editText2 = amountTextInputLayout.getEditText();
        if (editText2 != null) {
            // Each call sets a new AmountKeyBlocker, which replaces any earlier key listener.
            // addTextChangedListener, by contrast, adds the same watcher again if this runs twice.
            editText2.setOnKeyListener(new AmountKeyBlocker(amountTextInputLayout));
        }
    }
}
