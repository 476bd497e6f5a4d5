/*
 * Confirms the email given at sign-up by sending a token to methodsV3, then unwraps the response
 * with requireData and returns that data wrapped in an AuthSuccessResult.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

class ConfirmEmailOnSignUpUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<ConfirmEmailOnSignUpUseCase.Params, AuthSuccessResult>(dispatcher, exceptionMapper) {
    override suspend fun run(params: Params) =
        api.methodsV3.authEmailConfirm(params.token).requireData()
            .let(::AuthSuccessResult)

    data class Params(val token: String)
}
