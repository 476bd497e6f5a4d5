/*
 * Retrofit interface of the tips API; every call suspends, and most answers come wrapped in
 * BasicResponse. Reads of fees, pages, statuses, cards and banks are GETs, while authorisations,
 * public id and 3-D Secure completion are POSTs. The four payment authorisations also send the
 * session id as an X-Session-Id header.
 */
package ru.galnelio.libs_velrovio.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.galnelio.libs_velrovio.network.models.PaymentAuthData
import ru.galnelio.libs_velrovio.network.models.PaymentExternalData
import ru.galnelio.libs_velrovio.network.models.PaymentFee
import ru.galnelio.libs_velrovio.network.models.PaymentPageData
import ru.galnelio.libs_velrovio.network.models.PaymentStatusData
import ru.galnelio.libs_velrovio.network.models.PublicIdData
import ru.galnelio.libs_velrovio.network.models.SavedCardData
import ru.galnelio.libs_velrovio.network.models.SbpListData
import ru.galnelio.libs_velrovio.network.postbodies.PostAuthVerify
import ru.galnelio.libs_velrovio.network.postbodies.PostCardAuth
import ru.galnelio.libs_velrovio.network.postbodies.PostCardSavedAuth
import ru.galnelio.libs_velrovio.network.postbodies.PostExternalAuth
import ru.galnelio.libs_velrovio.network.postbodies.PostPayment3ds
import ru.galnelio.libs_velrovio.network.postbodies.PostPublicId

/** The tips API; payment posts carry the session id of [NetworkClient]. */
// The paths are a stand-in guess: no code or resource of the app names them.
internal interface ApiRequests {
    /**
     * The amount goes as a query number, and the answer's amountWithFee may be null.
     */
    @GET("payment/fee")
    suspend fun getPaymentFee(@Query("layoutId") layoutId: String, @Query("amount") amount: Double): BasicResponse<PaymentFee>

    @GET("paymentpages/{id}")
    suspend fun getPaymentPage(@Path("id") paymentId: String): BasicResponse<PaymentPageData>

    /**
     * Retrofit rejects a null path value, so for this call and the Tinkoff status call paymentId
     * must be set first.
     */
    @GET("payment/sbp/status/{id}")
    suspend fun getPaymentSbpStatus(@Path("id") paymentId: String?): BasicResponse<PaymentStatusData>

    @GET("payment/tinkoff/status/{id}")
    suspend fun getPaymentTinkoffStatus(@Path("id") paymentId: String?): BasicResponse<PaymentStatusData>

    @POST("payment/publicId")
    suspend fun getPublicId(@Body body: PostPublicId): BasicResponse<PublicIdData>

    /**
     * Retrofit leaves out a null query. With no stored id from SharedPrefs.getExternalId, the
     * request carries no externalId at all.
     */
    @GET("cards")
    suspend fun getSavedCards(@Query("externalId") externalId: String?): BasicResponse<List<SavedCardData>>

    /**
     * Answers an SbpListData directly, with no BasicResponse wrapper.
     */
    @GET("payment/sbp/banks")
    suspend fun getSbpList(): SbpListData

    /**
     * The payload is typed Any, so it is left unparsed into any model.
     */
    @POST("auth/verify")
    suspend fun postAuthVerify(@Body body: PostAuthVerify): BasicResponse<Any>

    @POST("payment/post3ds")
    suspend fun postPayment3ds(@Body body: PostPayment3ds): BasicResponse<PaymentAuthData>

    /**
     * The returned PaymentAuthData holds the acsUrl, md and paReq that
     * ThreeDsDialogFragment.newInstance reads.
     */
    @POST("payment/auth")
    suspend fun postPaymentAuth(@Body body: PostCardAuth, @Header("X-Session-Id") sessionId: String): BasicResponse<PaymentAuthData>

    @POST("payment/auth/saved")
    suspend fun postPaymentAuthSaved(@Body body: PostCardSavedAuth, @Header("X-Session-Id") sessionId: String): BasicResponse<PaymentAuthData>

    @POST("payment/sbp")
    suspend fun postPaymentSbp(@Body body: PostExternalAuth, @Header("X-Session-Id") sessionId: String): BasicResponse<PaymentExternalData>

    @POST("payment/tinkoff")
    suspend fun postPaymentTinkoff(@Body body: PostExternalAuth, @Header("X-Session-Id") sessionId: String): BasicResponse<PaymentExternalData>
}
