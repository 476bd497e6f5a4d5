/*
 * Attaches the stored newAdsUid as a boosterUid parameter to outgoing requests: it is appended to
 * the query for GET and to the form body for POST, and left off for other methods. When the stored
 * value is empty, the original request goes on untouched.
 */
package ru.galnelio.feature_promo_impl.interceptor

import java.io.IOException

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import okio.Buffer

import ru.galnelio.feature_storage_preferences.PreferenceStorage

class BoosterUidInterceptor(private val preferenceStorage: PreferenceStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = if (preferenceStorage.newAdsUid.isNotEmpty()) {
            val oldRequest = chain.request()
            val uid = preferenceStorage.newAdsUid
            val requestBuilder = oldRequest.newBuilder()
            when (oldRequest.method) {
                "GET" -> {
                    val redefinedHttpUrl = oldRequest.url.newBuilder()
                        .addQueryParameter("boosterUid", uid)
                        .build()
                    requestBuilder.url(redefinedHttpUrl)
                }
                "POST" -> {
                    // Serialises the existing body into a string through an okio Buffer; a null
                    // body gives null and an IOException gives an empty string, and both are
                    // treated as having no prior fields.
                    val oldRequestBody = oldRequest.body
                    val oldRequestStringBody = try {
                        oldRequestBody?.let {
                            Buffer().run {
                                oldRequestBody.writeTo(this)
                                readUtf8()
                            }
                        }
                    } catch (e: IOException) {
                        ""
                    }

                    // Joins the old fields and the new one with &, e.g. place=top&site=s becomes
                    // place=top&site=s&boosterUid=abc; FormBody percent-encodes the uid.
                    var redefinedBody = if (oldRequestStringBody.isNullOrEmpty()) {
                        ""
                    } else {
                        "$oldRequestStringBody&"
                    }

                    val redefinedFormBody = FormBody.Builder()
                        .add("boosterUid", uid)
                        .build()
                    redefinedBody += try {
                        redefinedFormBody.run form@{
                            Buffer().run {
                                this@form.writeTo(this)
                                readUtf8()
                            }
                        }
                    } catch (e: IOException) {
                        ""
                    }

                    // The rebuilt body always gets the form-urlencoded UTF-8 type, whatever type
                    // the original body had.
                    val requestBody = redefinedBody.toRequestBody(
                        "application/x-www-form-urlencoded;charset=UTF-8".toMediaType()
                    )
                    requestBuilder.post(requestBody)
                }
                else -> {
                    // Other methods get an unchanged copy of the original request.
                    requestBuilder
                }
            }.build()
        } else {
            chain.request()
        }
        return chain.proceed(newRequest)
    }

    companion object
}
