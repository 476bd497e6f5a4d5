/*
 * Sends the name, email and password to the v3 registration method and returns its data unchanged.
 * Errors are mapped by ApiUseCase with the injected exceptionMapper.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

/**
 * Registers by email; the server then sends the confirmation link.
 */
class EmailSignUpUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<EmailSignUpUseCase.Params, Any?>(dispatcher, exceptionMapper) {
    /**
     * Reads data directly, without requireData, so a null data is a valid result here.
     */
    override suspend fun run(params: Params) = api.methodsV3.authEmailRegister(params.email, params.password, params.name).data

    data class Params(val name: String, val email: String, val password: String)
}
