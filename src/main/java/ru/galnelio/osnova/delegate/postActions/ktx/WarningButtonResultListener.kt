/*
 * Handles one fragment result from the warning dialog. It reads the pressed WarningDialog.Button,
 * calls the callback only when a button was found, then clears the listener. API 33 and later use
 * the typed getParcelable, and older versions cast the result.
 */
package ru.galnelio.osnova.delegate.postActions.ktx

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResultListener
import ru.galnelio.osnova.common.dialogs.WarningDialog

class WarningButtonResultListener(private val fragment: Fragment, private val callback: (WarningDialog.Button) -> Unit) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        val button = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable("WarningDialogBundleKey", WarningDialog.Button::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("WarningDialogBundleKey") as? WarningDialog.Button
        }
        if (button != null) {
            callback(button)
        }
        // This runs even when no button was read, so a result without the key still ends the
        // listening.
        fragment.clearFragmentResultListener("WarningDialogRequestKey")
    }
}
