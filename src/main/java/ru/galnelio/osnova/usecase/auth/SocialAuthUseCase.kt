/*
 * Signs a user in through a social provider. run sends the provider type, token, optional Apple
 * user name and optional email to the V3 social auth endpoint, takes the payload through
 * requireData and wraps it in AuthSuccessResult. The dispatcher and exception mapper are handed to
 * ApiUseCase.
 */
package ru.galnelio.osnova.usecase.auth

import com.galnelio.app_debug.DebugFeatures
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

open class SocialAuthUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<SocialAuthUseCase.Params, AuthSuccessResult>(dispatcher, exceptionMapper) {
    override suspend fun run(params: Params): AuthSuccessResult {
        // Fires the debug login toggle before the network call, so it triggers even when the
        // request then fails.
        DebugFeatures.Auth.loginToggle.trigger()
        val result = api.methodsV3.authSocialAuth(
            authType = params.socialType,
            socialToken = params.socialToken,
            appleUserName = params.appleUserName,
            email = params.email
        ).requireData()
        return AuthSuccessResult(result)
    }

    data class Params(
        val socialType: String,
        val socialToken: String,
        val appleUserName: String?,
        val email: String?
    )
}
