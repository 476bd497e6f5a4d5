/*
 * Listens for fragment results, by default under "MessageDialogRequestKey", and calls listener
 * with the MessageDialog.PositiveButton stored under "MessageDialogBundleKey"; results lacking it
 * are ignored.
 */
package ru.galnelio.osnova.common.dialogs.ktx

import androidx.fragment.app.Fragment
import ru.galnelio.core_utils.fragment.ktx.setFragmentResultListener
import ru.galnelio.osnova.common.dialogs.MessageDialog

fun Fragment.setMessageDialogResultListener(
    requestKey: String = "MessageDialogRequestKey",
    listener: MessageDialog.PositiveButton.() -> Unit
) = setFragmentResultListener(requestKey) { bundle ->
    bundle.getParcelable<MessageDialog.PositiveButton>("MessageDialogBundleKey")?.let {
        listener.invoke(it)
    }
}
