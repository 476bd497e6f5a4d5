/*
 * Adds Accept, the given User-Agent and a Russian Accept-Language to each request before passing
 * it on; header() replaces any earlier value under the same name.
 */
package ru.galnelio.feature_promo_impl.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class BoosterHeadersInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val requestBuilder = oldRequest.newBuilder()
            .header("Accept", "application/json")
            .header("User-Agent", userAgent)
            .header("Accept-Language", "ru")
        return chain.proceed(requestBuilder.build())
    }
}
