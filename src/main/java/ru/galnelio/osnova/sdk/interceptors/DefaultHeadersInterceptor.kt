/*
 * Replaces the `Accept`, `User-Agent` and `Accept-Language` headers on every request with fixed
 * JSON, Russian-language values and the given user agent, overriding any values already set.
 */
package ru.galnelio.osnova.sdk.interceptors

import okhttp3.Interceptor
import okhttp3.Response

@Suppress("FunctionName")
class DefaultHeadersInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", userAgent)
                .header("Accept-Language", "ru")
                .build()
        )
    }
}
