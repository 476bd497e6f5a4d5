/*
 * Asks the v3 reset method to email a reset link and returns its data typed as Any?.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

/**
 * Sends the password reset link to the email.
 */
class RestorePasswordByEmailUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<RestorePasswordByEmailUseCase.Params, Any?>(dispatcher, exceptionMapper) {
    /**
     * Unlike sign-up, the answer goes through requireData rather than plain data.
     */
    override suspend fun run(params: Params) = api.methodsV3.authResetPasswordByEmail(params.email).requireData()

    data class Params(val email: String)
}
