/*
 * Confirms the email given at sign-up through the model's use case and branches on the Either
 * result. Success passes the returned value and a localized confirmation message to the model's
 * confirmation handler. Failure converts the exception to an API error, localizes it and emits it
 * as a toast event.
 */
package ru.galnelio.osnova.mvvm.model

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.usecase.auth.ConfirmEmailOnSignUpUseCase
import ru.galnelio.osnova.util.helper.localizeException

internal class ConfirmEmailOnSignUp(
    private val model: MainModel,
    private val email: String,
) {
    suspend fun run() {
        val context = model.context
        when (val result = model.confirmEmailOnSignUpUseCase.executeCatching(ConfirmEmailOnSignUpUseCase.Params(email))) {
            is Either.Success -> model.onConfirmSuccess(result.success, context.getString(R.string.auth_email_confirmed))
            is Either.Failure -> model.events.emit(MainModel.Event.ShowToast(result.exception.asApi3Exception.localizeException(context)))
        }
    }
}
