/*
 * Builds the password-restore prompt's data for the request dialog from string resources: the
 * question, an email hint, and confirm and cancel texts.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.dataFactory

import android.content.Context
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialog

class RestorePasswordDialogDataFactory(private val context: Context) {

    fun createData(): Any {
        // The arguments are passed by position, so their order must match the parameter order of
        // AuthRequestDialog.Data.
        return AuthRequestDialog.Data(
            context.getString(R.string.auth_restore_password_dialog_question),
            context.getString(R.string.auth_restore_password_dialog_hint_email),
            context.getString(R.string.auth_restore_password_dialog_confirm),
            context.getString(R.string.auth_restore_password_dialog_cancel),
        )
    }

}
