/*
 * Links a social account by sending the provider type, token and optional Apple user name to the
 * V3 link endpoint. Unlike the sign-in and unfreeze use cases, run does not call requireData: it
 * parses the raw data into AuthData with a new Gson instance. A missing or unreadable body
 * therefore gives a null result instead of an error.
 */
package ru.galnelio.osnova.usecase.auth

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.auth.AuthData
import ru.galnelio.osnova.usecase.base.ApiUseCase

open class SocialLinkUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API
) : ApiUseCase<SocialLinkUseCase.Params, AuthSuccessResult?>(dispatcher, exceptionMapper) {

    override suspend fun run(params: Params): AuthSuccessResult? {
        val response = api.methodsV3.authSocialLink(
            authType = params.socialType,
            token = params.socialToken,
            appleUserName = params.appleUserName
        )
        // Parse the raw response data; a parse failure yields no result
        val result = runCatching {
            // If the response or its data is null, fromJson returns null, and the elvis below
            // returns null just as it does when parsing throws.
            Gson().fromJson(response?.data, TypeToken.get(AuthData::class.java))
        }.getOrNull() ?: return null
        return AuthSuccessResult(result)
    }

    data class Params(
        val socialType: String,
        val socialToken: String,
        val appleUserName: String?
    )
}
