/*
 * Adds an `Authorization: Basic` header built from Base64 of `username:password`. If either value
 * is null, the header is set to an empty string instead. `NO_WRAP` keeps the encoded value on a
 * single line.
 */
package ru.galnelio.osnova.sdk.interceptors

import android.util.Base64

import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor(private val username: String?, private val password: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val credentials = if (username != null && password != null) {
            val value = "$username:$password"
            "Basic " + Base64.encodeToString(value.toByteArray(), Base64.NO_WRAP)
        } else {
            ""
        }
        val authenticatedRequest = chain.request()
            .newBuilder()
            .header("Authorization", credentials)
            .build()

        return chain.proceed(authenticatedRequest)
    }
}
