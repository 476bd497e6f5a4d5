/*
 * When a dialog is dismissed, asks the input method manager to hide the soft keyboard for the
 * fragment's root view's window.
 */
package valsarix

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import ru.galnelio.osnova.view.fragment.PreferencesDevFragment

/** Hides the keyboard that the developer screen's input dialogs (ids 0 to 2) opened. */
class DialogCloseListener(val fragment: PreferencesDevFragment, val dialogId: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // A fragment with no view has no window token, so the dismissal does nothing.
        val root = fragment.view ?: return
        (root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(root.windowToken, 0)
    }
}
