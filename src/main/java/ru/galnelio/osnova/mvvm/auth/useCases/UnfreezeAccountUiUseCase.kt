/*
 * Builds and shows the frozen-account dialog and reacts to its confirmation.
 * showAccountFrozenDialog writes the dialog data and a marker key into the SavedStateHandle of
 * AuthSimpleDialogViewModel before calling showAuthDialog. onDialogConfirmed later checks that
 * marker, so a confirm click unfreezes the account only when the handle holds this dialog's
 * marker.
 */
package ru.galnelio.osnova.mvvm.auth.useCases

import android.content.Context

import androidx.lifecycle.SavedStateHandle

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialog
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialogViewModel
import ru.galnelio.osnova.mvvm.auth.dialogs.dataFactory.AccountFrozenDialogDataFactory

/**
 * UseCase для реализации различных действий разморозки аккаунта
 */
class UnfreezeAccountUiUseCase @Inject constructor() {

    /**
     * Действия при нажатии на кнопку подтверждения
     * @param event - эвент вью-модели
     * @param authSimpleDialogViewModel - для получения [SavedStateHandle]
     * @param unfreezeAccount - функция для разморозки аккаунта, если диалог будет подтверждён
     */
    fun onDialogConfirmed(
        event: AuthSimpleDialogViewModel.Event,
        authSimpleDialogViewModel: AuthSimpleDialogViewModel,
        unfreezeAccount: () -> Unit,
    ) {
        // A confirm click is ignored while the handle holds any other marker value, and events
        // other than OnConfirmClick never call unfreezeAccount.
        if (authSimpleDialogViewModel.savedStateHandle.get<String>(AuthSimpleDialogViewModel.DATA_KEY_NAME) == dialogDataKey && event is AuthSimpleDialogViewModel.Event.OnConfirmClick) {
            unfreezeAccount()
        }
    }

    /**
     * Показать диалог замороженного аккаунта.
     * @param unfreezeOn - дата разморозки
     * @param authSimpleDialogViewModel - для получения [SavedStateHandle]
     * @param context - для получения текстов диалога
     * @param showAuthDialog - вызывается после сохранения данных диалога
     */
    fun showAccountFrozenDialog(
        unfreezeOn: Date?,
        authSimpleDialogViewModel: AuthSimpleDialogViewModel,
        context: Context,
        showAuthDialog: () -> Unit,
    ) {
        // A null date gives a null day and month, which later selects the description without a
        // date.
        val (day, month) = if (unfreezeOn == null) {
            null to null
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = unfreezeOn
            // Calendar.MONTH is zero-based, so adding 1 gives 1..12; for example, 5 March gives
            // day 5 and month 3.
            calendar.get(Calendar.DAY_OF_MONTH) to (calendar.get(Calendar.MONTH) + 1)
        }
        val data = AccountFrozenDialogDataFactory(
            context = context,
            day = day,
            month = month
        ).run {
            // The range check protects the month-name array index below; if any check fails, the
            // dateless description is used.
            val descr = if (day == null || month == null || month !in 1..12) {
                context.getString(R.string.auth_account_frozen_dialog_description_without_date)
            } else {
                // For month 3, the code reads index 2 of the month-name array and builds text such
                // as "5 " followed by that name.
                val formattedDate = "$day ${context.resources.getStringArray(R.array.osnova_common_months)[month - 1]}"
                context.getString(R.string.auth_account_frozen_dialog_description_with_date, formattedDate)
            }
            AuthSimpleDialog.Data(
                title = context.getString(R.string.auth_account_frozen_dialog_title),
                description = descr,
                confirmButtonText = context.getString(R.string.auth_account_frozen_dialog_confirm),
                secondaryText = context.getString(R.string.auth_account_frozen_dialog_cancel),
            )
        }
        // Both entries are written before showAuthDialog runs, so the shown dialog and
        // onDialogConfirmed read this data and marker.
        authSimpleDialogViewModel.savedStateHandle[AuthSimpleDialogViewModel.DATA_KEY] = data
        authSimpleDialogViewModel.savedStateHandle[AuthSimpleDialogViewModel.DATA_KEY_NAME] = dialogDataKey
        showAuthDialog()
    }

    companion object {
        /**
         * The key is built from the class's fully qualified name plus a fixed suffix, so every
         * instance shares the same value.
         */
        val dialogDataKey = "${UnfreezeAccountUiUseCase::class.java.name}DIALOG_DATA_KEY"
    }
}
