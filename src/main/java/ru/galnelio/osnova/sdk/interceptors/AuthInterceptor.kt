/*
 * Attaches the stored access token to outgoing requests, refreshes it once on an auth failure, and
 * turns Osnova error bodies into exceptions. `intercept` sends the request with the
 * `JWTAuthorization` header and checks the response. On a 401 or a refresh-error body, it takes
 * the shared lock. If the stored token is still the one that failed, `refreshAccessToken` gets a
 * new one; otherwise another caller has already replaced it. The request is then retried once with
 * the new header. Any non-refresh response outside 200..300 and 401 is parsed as
 * `OsnovaResultError` and thrown as `ServiceException` when parsing succeeds.
 */
package ru.galnelio.osnova.sdk.interceptors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import retrofit2.HttpException

import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.sdk.model.OsnovaResultV3
import ru.galnelio.osnova.sdk.model.auth.AuthData
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3

@Suppress("FunctionName")
class AuthInterceptor(
    private val deviceTokenManager: DeviceTokenManager,
    private val api: API,
    private val gson: Gson,
    private val onAuthExpired: () -> Unit
) : Interceptor {
    companion object {
        /**
         * Lives in the companion, so every instance shares it: token refreshes and `onAuthExpired`
         * calls are serialised across all interceptors, not per instance.
         */
        private val lock = Any()
    }

    private val refreshErrorCodes = listOf(
        OsnovaExceptionV3.Code.REFRESH_TOKEN_NOT_FOUND.code,
        OsnovaExceptionV3.Code.REFRESH_TOKEN_EXPIRED.code
    )
    /**
     * Only the `code` of the parsed result is read, so the payload is typed as `Any`.
     */
    private val authResultTokenType: Type = object : TypeToken<OsnovaResultV3<Any>>() {}.type

    // A 401 or a body carrying one of the refresh error codes counts as an auth failure
    private fun Response.isAuthFailure(): Boolean {
        // `peekBody` copies at most 2048 bytes without consuming the body. A larger error body is
        // cut off and may fail to parse, and any parse failure counts as not an auth failure.
        return code == 401 || kotlin.runCatching {
            isRefreshErrorBody(peekBody(2048L).charStream().readText())
        }.getOrDefault(false)
    }
    /**
     * A null, empty or malformed body ends up as false rather than throwing.
     */
    private fun isRefreshErrorBody(body: String?): Boolean = runCatching {
        val osnovaResultV3: OsnovaResultV3<*> = gson.fromJson(body, authResultTokenType)

        osnovaResultV3.code in refreshErrorCodes
    }.getOrNull() ?: false

    private fun Request.withAuthHeader(token: String): Request {
        return newBuilder().apply {
            // With a blank token the request is rebuilt unchanged, with no auth header.
            if (token.isNotBlank()) {
                val tokenType = synchronized(deviceTokenManager) {
                    deviceTokenManager.preferences.sessionKey.orEmpty()
                }.ifBlank { "Bearer" }
                header(
                    "JWTAuthorization",
                    "$tokenType $token"
                )
            }
        }.build()
    }

    /**
     * Makes up to five attempts and records why each one failed in `logData`. It returns the new
     * access token on the first success, or an empty string once all attempts fail.
     */
    private fun refreshAccessToken(logData: LogData): String {
        repeat(5) {
            val refreshToken = deviceTokenManager.refreshToken

            val result: RefreshResult = when {
                // A blank refresh token makes no network call and is logged as a failure on every
                // remaining attempt.
                refreshToken.isBlank() ->
                    RefreshResult.Error("Auth refresh is failed, token empty")
                else -> (try {
                    api.methodsV3.authRefresh(refreshToken).execute()!!
                } catch (e: Exception) {
                    val message = e.message ?: e.cause?.message ?: "Unknown error"
                    val code = (e as? HttpException)?.code()
                    logData.attempts.add(
                        RefreshResult.Error(
                            "Auth refresh is failed, http error: $message${if (code != null) ", code: $code" else ""}"
                        )
                    )
                    // Skips to the next attempt; the thrown error was already recorded above.
                    return@repeat
                }).run {
                    val errorText = errorBody()?.charStream()?.readText()
                    // The expiry callback fires before the result is checked, and the loop still
                    // goes on to evaluate and possibly retry.
                    if (body()?.code in refreshErrorCodes || isRefreshErrorBody(errorText))
                        synchronized(lock) { onAuthExpired() }
                    when {
                        body() == null -> RefreshResult.Error("Auth refresh is failed, response is unsuccessful")
                        body()?.data == null -> RefreshResult.Error("Auth refresh is failed, authData is null")
                        body()?.data!!.accessToken.isEmpty() -> RefreshResult.Error("Auth refresh is failed, authData.accessToken is empty")
                        body()?.data!!.refreshToken.isEmpty() -> RefreshResult.Error("Auth refresh is failed, authData.refreshToken is empty")
                        else -> RefreshResult.Success(body()!!.data!!)
                    }
                }
            }

            when (result) {
                is RefreshResult.Success -> {
                    val authData = result.authData
                    // The tokens are saved before returning, so the re-read of `accessToken` under
                    // the lock in `intercept` sees them.
                    deviceTokenManager.saveAuthData(authData)
                    return authData.accessToken
                }

                is RefreshResult.Error -> logData.attempts.add(result)
            }
        }
        // The empty string tells `intercept` to fall back to whatever access token is currently
        // stored.
        return ""
    }

    sealed class RefreshResult {
        class Error(val reason: String) : RefreshResult()
        class Success(val authData: AuthData) : RefreshResult()
    }

    class LogData(requestUrl: String) {
        val attempts = arrayListOf<RefreshResult.Error>()

        /**
         * Example: two errors give "logData: [Attempt 1: …, attempt 2: …]"; only the first
         * character of the joined text is capitalised.
         */
        override fun toString() =
            "logData: [${attempts.mapIndexed { i, it -> "attempt ${i+1}: ${it.reason}" }.joinToString(", ").replaceFirstChar { it.uppercaseChar() }}]"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestUrl = chain.request().url.toString()

        val response = when {
            // Refresh calls, and requests made when both tokens are blank, are sent unchanged and
            // never trigger a refresh.
            requestUrl.contains("auth/refresh") || (deviceTokenManager.accessToken.isBlank() && deviceTokenManager.refreshToken.isBlank()) ->
                chain.proceed(chain.request())
            else -> {
                val token = deviceTokenManager.accessToken
                val request = chain.request().withAuthHeader(token)
                chain.proceed(request).let {
                    if (!it.isAuthFailure()) return@let it
                    // The failed response is closed because only the retried response is returned.
                    it.close()

                    val data = LogData(request.url.toString()).also { logData ->
                        logData.attempts.add(RefreshResult.Error("Auth failed with token: $token"))
                    }

                    val (newToken, requestWithNewToken) = synchronized(lock) {
                        // Re-read inside the lock. If a concurrent caller already refreshed, this
                        // value differs from `token` and is reused instead of refreshing again.
                        val refreshToken = deviceTokenManager.accessToken
                        val newToken = when (refreshToken) {
                            token -> refreshAccessToken(data).ifEmpty { deviceTokenManager.accessToken }
                            else -> refreshToken
                        }

                        newToken to request.withAuthHeader(newToken)
                    }

                    // Only one retry is made; a second auth failure is recorded and that response
                    // is still returned.
                    chain.proceed(requestWithNewToken).also { newResponse ->
                        if (newResponse.isAuthFailure()) {
                            data.attempts.add(RefreshResult.Error("Auth failed with token: $newToken"))
                        }
                    }
                }
            }
        }

        if (!response.request.url.toString().contains("auth/refresh")) {
            val responseCode = response.code

            // Codes 200 through 300 and 401 are returned without inspecting the body.
            if ((responseCode in 200..300) || responseCode == 401) {
                return response
            }

            // peekBody() reads the body without consuming it, so it can still be returned.
            val responseBody = response.body?.let { response.peekBody(Long.MAX_VALUE).string() }
            // If the body does not parse, `exception` stays null and the response is returned as
            // is.
            val exception = kotlin.runCatching {
                gson.fromJson(
                    responseBody,
                    TypeToken.get(OsnovaResultError::class.java)
                )
            }.getOrNull()?.let {
                ServiceException(
                    it.message,
                    ServiceException.Error(
                        it.code ?: it.error?.code,
                        ServiceException.Error.Info(
                            it.error?.info?.errorCode
                        )
                    )
                )
            }

            if (exception != null) {
                throw exception
            }
        }

        return response
    }
}
