/*
 * Key listener that consumes key events according to the layout's keyInputEnabled flag, read on
 * every event. Toggling the flag therefore takes effect without installing a new listener.
 */
package ui.amountinput;

import android.view.KeyEvent;
import android.view.View;

import ru.galnelio.libs_velrovio.ui.views.AmountTextInputLayout;

public final class AmountKeyBlocker implements View.OnKeyListener {
    public final AmountTextInputLayout layout;

    public AmountKeyBlocker(AmountTextInputLayout layout) {
        this.layout = layout;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Key events are consumed unless key input is enabled
        return !this.layout.keyInputEnabled;
    }
}
