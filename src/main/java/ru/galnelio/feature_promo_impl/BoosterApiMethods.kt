/*
 * Declares the Retrofit calls to the booster backend: a GET that returns relevant items as
 * ResponseDto<DataDto>, a GET redirect report and a form-encoded POST hit.
 */
package ru.galnelio.feature_promo_impl

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.galnelio.feature_promo_impl.model.DataDto
import ru.galnelio.feature_promo_impl.model.ResponseDto

interface BoosterApiMethods {
    @GET("a/relevant/many")
    suspend fun relevant(
        @Query("v") version: String,
        @Query("place") place: String,
        @Query("site") site: String,
        @Query("boosterUid") uid: String
    ): ResponseDto<DataDto>

    /**
     * No return type is declared, so the response body is discarded and the caller only learns
     * whether the request completed.
     */
    @GET("a/redirect")
    suspend fun redirect(
        @Query("id") id: Number,
        @Query("place") place: String,
        @Query("site") site: String,
        @Query("url") url: String,
        @Query("ordToken") ordToken: String,
        @Query("hash") hash: String,
    )

    /**
     * The Field values are sent as a form body, and id fills the {id} path segment.
     */
    @FormUrlEncoded
    @POST("a/{id}/hits")
    suspend fun hits(
        @Path("id") id: Number,
        @Field("place") place: String,
        @Field("ordToken") ordToken: String,
        @Field("site") site: String,
    )
}
