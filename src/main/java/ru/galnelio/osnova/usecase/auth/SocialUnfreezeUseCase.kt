/*
 * Unfreezes an account through a social provider. run passes the provider type and token to the V3
 * unfreeze endpoint, takes the payload through requireData and wraps it in AuthSuccessResult.
 * Threading and exception mapping are left to ApiUseCase.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

open class SocialUnfreezeUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<SocialUnfreezeUseCase.Params, AuthSuccessResult>(dispatcher, exceptionMapper) {
    override suspend fun run(params: Params): AuthSuccessResult {
        val result = api.methodsV3.authSocialUnfreeze(
            authType = params.socialType,
            token = params.socialToken
        ).requireData()
        return AuthSuccessResult(result)
    }

    data class Params(val socialType: String, val socialToken: String)
}
