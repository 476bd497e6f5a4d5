/*
 * Stores the X-Device-Token value from each response through DeviceToken, which RequestInterceptor
 * then sends on later requests.
 */
package ru.galnelio.osnova.sdk.interceptors

import okhttp3.Interceptor
import okhttp3.Response

import ru.galnelio.osnova.devicetoken.DeviceToken

class ResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.request().let { chain.proceed(it) }

        response.header("X-Device-Token")?.let {
            // An empty header leaves the stored token unchanged.
            if (it.isNotEmpty())
                DeviceToken.set(it)
        }

        return response
    }

}
