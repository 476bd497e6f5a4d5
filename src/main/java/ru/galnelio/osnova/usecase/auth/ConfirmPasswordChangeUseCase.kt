/*
 * Completes a password change by sending the reset key and new password to methodsV3, then unwraps
 * the response with requireData and returns it wrapped in AuthSuccessResult.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

class ConfirmPasswordChangeUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<ConfirmPasswordChangeUseCase.Params, AuthSuccessResult>(dispatcher, exceptionMapper) {
    override suspend fun run(params: Params) =
        api.methodsV3.authConfirmPasswordChange(
            key = params.resetKey,
            password = params.password
        ).requireData()
            .let(::AuthSuccessResult)
    data class Params(val resetKey: String, val password: String)
}
