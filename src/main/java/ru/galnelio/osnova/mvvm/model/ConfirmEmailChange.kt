/*
 * Confirms an email change through the model's use case and branches on the Either result. Success
 * passes a localized confirmation message to the model's post-authentication handler. Failure
 * converts the exception to an API error, localizes it and emits it as a toast event.
 */
package ru.galnelio.osnova.mvvm.model

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.usecase.auth.ConfirmEmailChangeUseCase
import ru.galnelio.osnova.util.helper.localizeException

internal class ConfirmEmailChange(
    private val model: MainModel,
    private val email: String,
) {
    suspend fun run() {
        val context = model.context
        when (val result = model.confirmEmailChangeUseCase.executeCatching(ConfirmEmailChangeUseCase.Params(email))) {
            is Either.Success -> model.doAfterSuccessAuth(context.getString(R.string.auth_email_change_confirmed))
            is Either.Failure -> model.events.emit(MainModel.Event.ShowToast(result.exception.asApi3Exception.localizeException(context)))
        }
    }
}
