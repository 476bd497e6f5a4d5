/*
 * Calls the v3 unfreeze method with the email and password and wraps the returned data in
 * AuthSuccessResult. Failures go through ApiUseCase with the injected exceptionMapper.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

/**
 * Brings back a frozen account by its email and password.
 */
class EmailUnfreezeUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<EmailUnfreezeUseCase.Params, AuthSuccessResult>(dispatcher, exceptionMapper) {
    /**
     * Goes through requireData rather than plain data, because the AuthSuccessResult constructor
     * reference needs a value; sign-up reads data as is.
     */
    override suspend fun run(params: Params) = api.methodsV3.authEmailUnfreeze(params.email, params.password).requireData().let(::AuthSuccessResult)

    data class Params(val email: String, val password: String)
}
