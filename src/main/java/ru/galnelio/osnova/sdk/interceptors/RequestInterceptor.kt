/*
 * Adds the Accept, user-agent, device-token and Basic authorization headers to every outgoing
 * request before passing it down the OkHttp chain.
 */
package ru.galnelio.osnova.sdk.interceptors

import android.util.Base64

import okhttp3.Interceptor
import okhttp3.Response

import ru.galnelio.osnova.devicetoken.DeviceToken

class RequestInterceptor(
    private val username: String?,
    private val password: String?,
    private val deviceInfoString: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Credentials are built only when both username and password are set, e.g. "a:b" becomes
        // "Basic YTpi"; NO_WRAP keeps the header value on one line.
        val auth = if (username != null && password != null) {
            "$username:$password".toByteArray()
                .let { Base64.encodeToString(it, Base64.NO_WRAP) }
                .let { "Basic $it" }
        } else null

        // Without credentials, Authorization is still sent, as an empty value.
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("User-agent", deviceInfoString)
            .header("X-Device-Token", DeviceToken.get())
            .header("Authorization", auth ?: "")
            .build()

        return chain.proceed(request)
    }

}
