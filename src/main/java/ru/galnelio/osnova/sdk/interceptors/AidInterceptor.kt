/*
 * Intercepts each HTTP call to carry the osnova-aid cookie. It takes the stored value from the
 * device token manager's preferences, adds it as a Cookie header when present, and runs the
 * request. It then hands the first matching Set-Cookie header from the response back to the
 * preferences.
 */
package ru.galnelio.osnova.sdk.interceptors

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import ru.galnelio.osnova.devicetoken.DeviceTokenManager

class AidInterceptor(
    private val deviceTokenManager: DeviceTokenManager
) : Interceptor {
    /**
     * Отправка сохранённой cookie osnova-aid и сохранение новой из ответа
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().apply {
            // Locking on the manager for this read and for the write below keeps concurrent
            // requests from touching its preferences at the same time.
            val aid = synchronized(deviceTokenManager) {
                deviceTokenManager.preferences.userId
            }
            // A null or blank stored value sends no Cookie header at all.
            if (!aid.isNullOrBlank()) {
                addHeader("Cookie", aid)
            }
        }.build()
        val response = chain.proceed(request)
        // Only the first Set-Cookie header whose text contains osnova-aid is used; if there is
        // none, the stored value is left unchanged.
        val newAid = response.headers("Set-Cookie").firstOrNull { it.contains("osnova-aid") }
        if (newAid != null) {
            synchronized(deviceTokenManager) {
                deviceTokenManager.preferences.setSearchQuery(newAid)
            }
        }
        return response
    }
}
