/*
 * Confirms an email change by sending the token from Params to methodsV3, returning nothing; as an
 * ApiUseCase subclass it implements run rather than execute and passes the exception mapper to the
 * base.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

class ConfirmEmailChangeUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<ConfirmEmailChangeUseCase.Params, Unit>(dispatcher, exceptionMapper) {
    override suspend fun run(params: Params) {
        api.methodsV3.authConfirmEmailChange(params.token)
    }
    data class Params(val token: String)
}
