/*
 * Reacts to the result bundle of a message dialog opened from the account preferences fragment,
 * signing out when the first positive button was chosen. Each key is matched by name to the
 * model's message-dialog key enum, and only BUTTON is handled.
 */
package ru.galnelio.osnova.mvvm.preference.account

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.common.dialogs.MessageDialog

/**
 * Обрабатывает результат [MessageDialog] для [PreferencesAccountFragment].
 */
class MessageDialogResultHandler(private val fragment: PreferencesAccountFragment) : (Bundle) -> Unit {
    override fun invoke(result: Bundle) = result.keySet().forEach { key ->
        when (PreferencesAccountModel.MessageDialogBundleKey.entries.find { it.name == key }) {
            PreferencesAccountModel.MessageDialogBundleKey.BUTTON -> fragment.viewModel.apply {
                // Older Android versions use the untyped call and a safe cast, so a value that is
                // not a button becomes null.
                val button = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelable(key, MessageDialog.PositiveButton::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getParcelable<Parcelable>(key) as? MessageDialog.PositiveButton
                }
                when (button) {
                    MessageDialog.PositiveButton.FIRST -> {
                        viewModelScope.launch { signOut() }
                    }
                    MessageDialog.PositiveButton.SECOND -> Unit
                    null -> Unit
                }
            }
            else -> Unit
        }
    }
}
