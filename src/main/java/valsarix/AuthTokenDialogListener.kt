/*
 * Saves the token dialog's input when its positive button is pressed. The device-token field's
 * text goes through setUserLogin and the refresh-token field's text through setPhoneNumber, with a
 * null text stored as an empty string, and then updateUserInfo is called.
 */
package valsarix

import android.content.DialogInterface
import com.google.android.material.textfield.TextInputEditText
import ru.galnelio.osnova.view.fragment.PreferencesDevFragment

class AuthTokenDialogListener(
    val fragment: PreferencesDevFragment,
    val deviceTokenInput: TextInputEditText,
    val refreshTokenInput: TextInputEditText
) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.preferenceStorage.setUserLogin("${deviceTokenInput.text ?: ""}")
        fragment.viewModel.preferenceStorage.setPhoneNumber("${refreshTokenInput.text ?: ""}")
        fragment.viewModel.updateUserInfo()
    }
}
