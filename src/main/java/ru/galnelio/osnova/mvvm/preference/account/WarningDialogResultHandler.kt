/*
 * Reacts to a warning dialog's result from the account preferences fragment, ending all sessions
 * when the positive button was chosen. Bundle keys are matched by name to the model's
 * warning-dialog key enum.
 */
package ru.galnelio.osnova.mvvm.preference.account

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.common.dialogs.WarningDialog

/**
 * Обрабатывает результат [WarningDialog] для [PreferencesAccountFragment].
 */
class WarningDialogResultHandler(private val fragment: PreferencesAccountFragment) : (String, Bundle) -> Unit {
    override fun invoke(parentKey: String, result: Bundle) = result.keySet().forEach { key ->
        when (PreferencesAccountModel.WarningDialogBundleKey.entries.find { it.name == key }) {
            PreferencesAccountModel.WarningDialogBundleKey.BUTTON -> fragment.viewModel.apply {
                // On API 33 and later the typed getParcelable is used. On older versions a safe
                // cast turns a value that is not a button into null.
                val button = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelable(key, WarningDialog.Button::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getParcelable<Parcelable>(key) as? WarningDialog.Button
                }
                when (button) {
                    WarningDialog.Button.POSITIVE -> viewModelScope.launch { terminateAllSessions() }
                    WarningDialog.Button.NEGATIVE -> Unit
                    null -> Unit
                }
            }
            null -> Unit
        }
    }
}
