package ru.galnelio.osnova.sdk.methods

import com.google.gson.JsonElement

import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.galnelio.osnova.sdk.model.results.BoosterResult

/**
 * ## Методы бустера
 */
internal class BoosterMethods {

    /**
     * ## Метод для создания объекта [Methods]
     * @param retrofit ретрофит
     * @return объект [Methods]
     *
     * @see Methods
     */
    fun createMethods(retrofit: Retrofit): Methods = retrofit.create(Methods::class.java)

    /**
     * ## Интерфейс с методами бустера
     */
    internal interface Methods {

        /**
         * ## Получение релевантных данных бустера
         * @param site домен сайта
         * @return объект [BoosterResult]
         */
        @GET("a/relevant")
        suspend fun relevant(
            @Query(value = "site") site: String? = null
        ): BoosterResult

        /**
         * ## Перенаправление
         */
        @GET("a/redirect")
        suspend fun redirect(
            @Query(value = "site") site: String? = null,
            @Query(value = "id") id: String? = null,
            @Query(value = "place") place: String? = null,
            @Query(value = "url") url: String? = null,
            @Query(value = "hash") hash: String? = null
        ): JsonElement

        /**
         * ## Создание хита
         */
        @FormUrlEncoded
        @POST("a/{id}/hits")
        suspend fun hits(
            @Path(value = "id") id: Number? = null,
            @Field("place") place: String? = null,
            @Field("site") site: String? = null
        ): JsonElement

    }

}
