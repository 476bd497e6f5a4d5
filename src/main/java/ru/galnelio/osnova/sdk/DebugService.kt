/*
 * Retrofit interface for GET and POST to a URL given per call, returning raw JSON.
 */
package ru.galnelio.osnova.sdk

import com.google.gson.JsonElement
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

class DebugService {
    interface Methods {
        @GET
        suspend fun get(@Url query: String): JsonElement

        @POST
        suspend fun post(@Url query: String): JsonElement
    }
}
