/*
 * Dialog callback that, when invoked, starts the account freeze on the fragment's view model,
 * using that model's own scope and dispatcher.
 */
package ru.galnelio.osnova.mvvm.preference.accountdelete

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FreezeUserDialogListener(
    private val fragment: PreferencesAccountDeleteFragment
): (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val model = fragment.model
        model.viewModelScope.launch(model.dispatcher) {
            model.freezeUser()
        }
    }
}
