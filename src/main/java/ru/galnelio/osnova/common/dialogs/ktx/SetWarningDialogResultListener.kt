/*
 * Listens for fragment results under the fixed "WarningDialogRequestKey" and calls listener with
 * the WarningDialog.Button stored under "WarningDialogBundleKey"; results lacking it are ignored.
 */
package ru.galnelio.osnova.common.dialogs.ktx

import androidx.fragment.app.Fragment
import ru.galnelio.core_utils.fragment.ktx.setFragmentResultListener
import ru.galnelio.osnova.common.dialogs.WarningDialog

fun Fragment.setWarningDialogResultListener(
    listener: WarningDialog.Button.() -> Unit
) = setFragmentResultListener("WarningDialogRequestKey") { bundle ->
    bundle.getParcelable<WarningDialog.Button>("WarningDialogBundleKey")?.let {
        listener.invoke(it)
    }
}
