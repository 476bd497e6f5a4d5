/*
 * Wraps two network clients behind UserService: the nested Retrofit interface posts form-encoded
 * subsite changes, and the SDK API handles freezing. Each method maps the response into a model,
 * and throws when the result payload is null.
 */
package ru.galnelio.osnova.user

import javax.inject.Inject

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.galnelio.osnova.mapper.AdultMapper
import ru.galnelio.osnova.mapper.BlurNsfwMapper
import ru.galnelio.osnova.models.AdultModel
import ru.galnelio.osnova.models.BlurNsfwModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaResult
import ru.galnelio.osnova.sdk.model.results.AdultResult
import ru.galnelio.osnova.sdk.model.results.BlurNsfwResult

class UserServiceImpl @Inject constructor(
    val userApi: UserApi,
    val osnovaApi: API,
    adultMapper: AdultMapper,
    blurNsfwMapper: BlurNsfwMapper
) : UserService {
    /**
     * True only when the returned message equals "Frozen" exactly; any other message yields false,
     * not an exception.
     */
    override suspend fun freezeUser(): Boolean =
        osnovaApi.methodsV3.userFreeze("").message == "Frozen"

    override suspend fun setSubsiteIsAdult(isAdult: Boolean): AdultModel =
        userApi.subsiteSetIsAdult(isAdult).result?.let { AdultModel(it.isAdult) } ?: throw Exception(
            "При запросе произошла ошибка"
        )

    /**
     * Always sends is_blur_nsfw as false; a null subsiteId makes Retrofit leave that field out of
     * the form.
     */
    override suspend fun updateSubsiteBlurNsfw(subsiteId: Int?): BlurNsfwModel =
        userApi.subsiteUpdateBlurNsfw(false, subsiteId).result?.let {
            BlurNsfwModel(it.description, it.isBlurNsfw)
        } ?: throw Exception("При запросе произошла ошибка")

    interface UserApi {
        // Both calls send @Field values in the request body, which Retrofit only allows on a
        // @FormUrlEncoded method.
        @FormUrlEncoded
        @POST("subsite/setisadult")
        suspend fun subsiteSetIsAdult(
            @Field("is_adult")
            isAdult: Boolean
        ): OsnovaResult<AdultResult>

        @FormUrlEncoded
        @POST("subsite/update")
        suspend fun subsiteUpdateBlurNsfw(
            @Field("is_blur_nsfw")
            blurContent: Boolean,
            @Field("subsiteId")
            subsiteId: Number?
        ): OsnovaResult<BlurNsfwResult>

    }
}
