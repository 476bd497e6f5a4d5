/*
 * Signs a user in with email and password through methodsV3, logs an analytics event, and returns
 * the response data as an AuthSuccessResult. The class is open, so run can be overridden.
 */
package ru.galnelio.osnova.usecase.auth

import androidx.core.os.bundleOf

import com.galnelio.app_debug.DebugFeatures

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.ApiUseCase

open class EmailSignInUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    exceptionMapper: ExceptionMapperV3,
    private val api: API,
    private val analyticsManager: AnalyticsManager
) : ApiUseCase<EmailSignInUseCase.Params, AuthSuccessResult>(dispatcher, exceptionMapper) {
    /**
     * The inner run is the standard scope function, not this override; its last value, the
     * unwrapped login data, goes to AuthSuccessResult.
     */
    override suspend fun run(params: Params) = run {
        DebugFeatures.Auth.logoutToggle.trigger()
        api.methodsV3
            .authEmailLogin(email = params.login, password = params.password)
            .requireData()
            .also { analyticsManager.logEvent(bundleOf("login_type" to "email"), "user_successfully_login") }
    }.let(::AuthSuccessResult)

    data class Params(val login: String, val password: String)
}
