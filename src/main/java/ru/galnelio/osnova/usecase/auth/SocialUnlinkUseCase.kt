/*
 * Unlinks a social provider by calling the V3 unlink endpoint with only the provider type. The
 * response is discarded, so the result is Unit unless the call throws.
 */
package ru.galnelio.osnova.usecase.auth

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

open class SocialUnlinkUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<SocialUnlinkUseCase.Params, Unit>(dispatcher, exceptionMapper) {
    override suspend fun run(params: Params) {
        api.methodsV3.authSocialUnlink(authType = params.socialType)
    }

    data class Params(val socialType: String)
}
