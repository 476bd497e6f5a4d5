/*
 * Builds the check-mail prompt's data for the simple auth dialog from string resources: a title, a
 * description and confirm text, with no cancel text.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.dataFactory

import android.content.Context
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialog

class CheckMailDialogDataFactory(private val context: Context) {

    /**
     * The strings are read on each call, so they follow the context's current configuration.
     */
    fun createData(): Any {
        return AuthSimpleDialog.Data(
            title = context.getString(R.string.auth_check_mail_dialog_title),
            description = context.getString(R.string.auth_check_mail_dialog_description),
            confirmButtonText = context.getString(R.string.auth_check_mail_dialog_confirm),
        )
    }

}
