/*
 * Wraps a Retrofit API behind suspend functions that run on the IO dispatcher and always return a
 * response object instead of throwing. Every call goes through safeApiCall, which turns network
 * failures and HTTP error bodies into a BasicResponse with succeed set to false and, where a body
 * can be parsed, its errors and code. The payment-posting methods build request bodies from
 * PaymentInfoData and share one lazily created session id, so every payment post from one client
 * instance carries the same id until sessionId is reset. A top-level helper checks a response's
 * error list for the captcha rejection message.
 */
package ru.galnelio.libs_velrovio.network

import interceptor.ApiInterceptor
import com.squareup.moshi.Moshi
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Dispatcher
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.galnelio.libs_velrovio.sharedPrefs
import ru.galnelio.libs_velrovio.models.PaymentInfoData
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
import ru.galnelio.libs_velrovio.network.postbodies.PostComponentsRating
import ru.galnelio.libs_velrovio.network.postbodies.PostExternalAuth
import ru.galnelio.libs_velrovio.network.postbodies.PostPayment3ds
import ru.galnelio.libs_velrovio.network.postbodies.PostPublicId

/**
 * Builds its HTTP stack once in init, so the cookie store, the one-request dispatcher and the
 * session id are shared by all calls made through one instance.
 */
internal class NetworkClient(apiUrl: String) {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val api: ApiRequests

    /**
     * Holds the session id sent with payment posts; it is created on first use by
     * getOrCreateSessionId, and assigning null makes the next payment post generate a fresh UUID.
     */
    var sessionId: String? = null

    /**
     * Returns the existing id if one is set, otherwise stores and returns a new random UUID, so
     * repeated calls give the same value.
     */
    private fun getOrCreateSessionId(): String {
        sessionId = sessionId ?: UUID.randomUUID().toString()
        return sessionId!!
    }

    /**
     * Cookies from every host are accepted and kept in memory, so cookies set by earlier responses
     * are sent back on later requests from this client.
     */
    init {
        val apiInterceptor = ApiInterceptor()
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        val dispatcher = Dispatcher()
        // OkHttp's dispatcher limit applies to enqueued calls, which Retrofit suspend functions
        // use, so requests from this client run one at a time and the rest wait in its queue.
        dispatcher.maxRequests = 1
        api = Retrofit.Builder().baseUrl(ru.galnelio.osnova.sdk.apiUrl(apiUrl))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder().addInterceptor(apiInterceptor).dispatcher(dispatcher)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .cookieJar(JavaNetCookieJar(cookieManager))
                    .build()
            ).build().create(ApiRequests::class.java)
    }

    /**
     * Runs the call on the given dispatcher and catches any Throwable, so callers only ever see a
     * BasicResponse and must check succeed instead of handling exceptions.
     */
    private suspend fun <T> safeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> BasicResponse<T>
    ): BasicResponse<T> {
        return withContext(dispatcher) {
            try {
                apiCall()
            } catch (throwable: Throwable) {
                handleApiError(throwable)
            }
        }
    }

    /**
     * An IOException, such as a timeout or lost connection, yields a failed response with no code
     * set. For an HttpException the error body is parsed if possible, and the HTTP status then
     * overwrites any code from the body: a 422 whose JSON body has code 5 ends up with code 422.
     * Any other throwable gives a plain failure.
     */
    private fun <T> handleApiError(throwable: Throwable): BasicResponse<T> {
        if (throwable is IOException) return failedResponse()
        if (throwable is HttpException) {
            val httpCode = throwable.code()
            return try {
                parseHttpError<T>(throwable) ?: failedResponse()
            } catch (e: Exception) {
                failedResponse()
            }.apply {
                code = httpCode
            }
        }
        return failedResponse()
    }

    /**
     * Returns null when there is no error body or it does not parse as BasicError, and
     * handleApiError then falls back to failedResponse. Error bodies are read with Moshi, while
     * successful bodies use Gson.
     */
    private fun <T> parseHttpError(httpException: HttpException): BasicResponse<T>? {
        val body = httpException.response()?.errorBody() ?: return null
        // Reading the body as a string consumes it, so this can be done only once per exception.
        val source = body.string() ?: return null
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(BasicError::class.java)
        val basicError = jsonAdapter.fromJson(source) ?: return null
        return BasicResponse<T>().apply {
            succeed = basicError.succeed
            // General errors come first, followed by phone-number validation errors. For example,
            // ["bad amount"] and ["bad phone"] become ["bad amount", "bad phone"], and either list
            // may be null.
            errors = (basicError.errors ?: emptyList()) + (basicError.validationErrors?.phoneNumber ?: emptyList())
            code = basicError.code
        }
    }

    /**
     * Only succeed is set, so errors and code keep whatever defaults BasicResponse gives them.
     */
    private fun <T> failedResponse(): BasicResponse<T> {
        return BasicResponse<T>().apply {
            succeed = false
        }
    }


    suspend fun getPaymentFee(layoutId: String, amount: Double): BasicResponse<PaymentFee> =
        safeApiCall(ioDispatcher) {
            api.getPaymentFee(layoutId, amount)
        }

    suspend fun getPaymentPage(paymentId: String): BasicResponse<PaymentPageData> =
        safeApiCall(ioDispatcher) {
            api.getPaymentPage(paymentId)
        }

    suspend fun getPaymentSbpStatus(paymentId: String?): BasicResponse<PaymentStatusData> =
        safeApiCall(ioDispatcher) {
            api.getPaymentSbpStatus(paymentId)
        }

    suspend fun getPaymentTinkoffStatus(paymentId: String?): BasicResponse<PaymentStatusData> =
        safeApiCall(ioDispatcher) {
            api.getPaymentTinkoffStatus(paymentId)
        }

    suspend fun getPublicId(uniqueId: String): BasicResponse<PublicIdData> =
        safeApiCall(ioDispatcher) {
            api.getPublicId(PostPublicId(uniqueId))
        }

    suspend fun getSavedCards(): BasicResponse<List<SavedCardData>> =
        safeApiCall(ioDispatcher) {
            // Saved cards are looked up by the external id kept in sharedPrefs, the same id that
            // saving a card sends in postPaymentAuth.
            api.getSavedCards(sharedPrefs.getExternalId())
        }

    /**
     * Unlike the other calls, this one returns a ResultWrapper through safeApiResultWrapper, and
     * it switches to the IO dispatcher inside that wrapper.
     */
    suspend fun getSbpBankList(): ResultWrapper<SbpListData> {
        return safeApiResultWrapper {
            withContext(ioDispatcher) { api.getSbpList() }
        }
    }

    suspend fun postAuthVerify(amount: Double, layoutId: String, invoiceId: Int, orderId: String): BasicResponse<Any> =
        safeApiCall(ioDispatcher) {
            api.postAuthVerify(PostAuthVerify(amount, layoutId, invoiceId, orderId))
        }

    /**
     * Проверка 3ds подтверждения оплаты
     */
    suspend fun postPayment3ds(md: String, paRes: String): BasicResponse<PaymentAuthData> =
        safeApiCall(ioDispatcher) {
            api.postPayment3ds(PostPayment3ds(md, paRes))
        }


    /**
     * Sends a new-card payment together with the payer details, the rating and the captcha token,
     * and attaches the shared session id.
     */
    suspend fun postPaymentAuth(
        layoutId: String,
        invoiceId: String,
        data: PaymentInfoData,
        cardCryptogram: String,
        saveCard: Boolean,
        captchaVerificationToken: String
    ): BasicResponse<PaymentAuthData> {
        val amount = data.amount
        val rating = data.rating
        val isCrowdfundAmount = data.feeFromPayer
        val sender = data.sender
        val payerName = sender?.name
        val payerComment = sender?.comment
        val payerFeedback = sender?.feedback
        // A rating is sent only when its score is above zero. A null rating or a null score counts
        // as 0, so a score of 0 sends no rating object and a score of 4 sends the score with its
        // selected components.
        val postRating = if ((rating?.score ?: 0) > 0) {
            PostComponentsRating(
                score = rating?.score,
                selectedComponents = rating?.components,
            )
        } else null
        // The external id is sent only when the card is to be saved, which links the saved card to
        // the id that getSavedCards later queries.
        val externalId = if (saveCard) sharedPrefs.getExternalId() else null
        val paymentAuthData = PostCardAuth(
            layoutId = layoutId,
            invoiceId = invoiceId,
            cryptogram = cardCryptogram,
            amount = amount,
            feeFromPayer = isCrowdfundAmount,
            payerName = payerName,
            payerComment = payerComment,
            payerFeedback = payerFeedback,
            rating = postRating,
            captchaVerificationToken = captchaVerificationToken,
            saveCard = saveCard,
            externalId = externalId
        )
        return safeApiCall(ioDispatcher) {
            api.postPaymentAuth(paymentAuthData, sessionId = getOrCreateSessionId())
        }
    }

    /**
     * Starts an SBP payment. The body has no captcha token, and the device string is sent as the
     * success redirect URL.
     */
    suspend fun postPaymentSbp(
        layoutId: String,
        invoiceId: String,
        data: PaymentInfoData,
        device: String,
        failedRedirectUrl: String
    ): BasicResponse<PaymentExternalData> {
        val amount = data.amount
        val rating = data.rating
        val isCrowdfundAmount = data.feeFromPayer
        val sender = data.sender
        val payerName = sender?.name
        val payerComment = sender?.comment
        val payerFeedback = sender?.feedback
        val postRating = if ((rating?.score ?: 0) > 0) {
            PostComponentsRating(
                score = rating?.score,
                selectedComponents = rating?.components,
            )
        } else null
        val paymentAuthData = PostExternalAuth(
            layoutId = layoutId,
            invoiceId = invoiceId,
            amount = amount,
            feeFromPayer = isCrowdfundAmount,
            payerName = payerName,
            payerComment = payerComment,
            payerFeedback = payerFeedback,
            rating = postRating,
            captchaVerificationToken = null,
            successRedirectUrl = device,
            failedRedirectUrl = failedRedirectUrl
        )
        return safeApiCall(ioDispatcher) {
            api.postPaymentSbp(paymentAuthData, getOrCreateSessionId())
        }
    }

    /**
     * Builds exactly the same body as postPaymentSbp and differs only in the endpoint it posts to.
     */
    suspend fun postPaymentTinkoff(
        layoutId: String,
        invoiceId: String,
        data: PaymentInfoData,
        device: String,
        failedRedirectUrl: String
    ): BasicResponse<PaymentExternalData> {
        val amount = data.amount
        val rating = data.rating
        val isCrowdfundAmount = data.feeFromPayer
        val sender = data.sender
        val payerName = sender?.name
        val payerComment = sender?.comment
        val payerFeedback = sender?.feedback
        val postRating = if ((rating?.score ?: 0) > 0) {
            PostComponentsRating(
                score = rating?.score,
                selectedComponents = rating?.components,
            )
        } else null
        val paymentAuthData = PostExternalAuth(
            layoutId = layoutId,
            invoiceId = invoiceId,
            amount = amount,
            feeFromPayer = isCrowdfundAmount,
            payerName = payerName,
            payerComment = payerComment,
            payerFeedback = payerFeedback,
            rating = postRating,
            captchaVerificationToken = null,
            successRedirectUrl = device,
            failedRedirectUrl = failedRedirectUrl
        )
        return safeApiCall(ioDispatcher) {
            api.postPaymentTinkoff(paymentAuthData, getOrCreateSessionId())
        }
    }

    /**
     * Pays with a stored card chosen by cardId. The external id is always sent here because it
     * ties the request to the saved card list.
     */
    suspend fun postSavedPaymentAuth(
        layoutId: String,
        invoiceId: String,
        data: PaymentInfoData,
        cardCryptogram: String,
        cardId: String,
        captchaVerificationToken: String
    ): BasicResponse<PaymentAuthData> {
        val amount = data.amount
        val rating = data.rating
        val isCrowdfundAmount = data.feeFromPayer
        val sender = data.sender
        val payerName = sender?.name
        val payerComment = sender?.comment
        val payerFeedback = sender?.feedback
        val postRating = if ((rating?.score ?: 0) > 0) {
            PostComponentsRating(
                score = rating?.score,
                selectedComponents = rating?.components,
            )
        } else null
        val externalId = sharedPrefs.getExternalId()
        val paymentAuthData = PostCardSavedAuth(
            layoutId = layoutId,
            invoiceId = invoiceId,
            cryptogram = cardCryptogram,
            amount = amount,
            feeFromPayer = isCrowdfundAmount,
            payerName = payerName,
            payerComment = payerComment,
            payerFeedback = payerFeedback,
            rating = postRating,
            captchaVerificationToken = captchaVerificationToken,
            cardId = cardId,
            externalId = externalId
        )
        return safeApiCall(ioDispatcher) {
            api.postPaymentAuthSaved(paymentAuthData, sessionId = getOrCreateSessionId())
        }
    }

}

/**
 * Returns false for a null list. Otherwise it returns true only when some entry equals the captcha
 * rejection message as a whole, ignoring case, so an entry that merely contains the message does
 * not match.
 */
fun containsCaptchaError(errors: List<String>?): Boolean {
	errors ?: return false
	if (errors.firstOrNull { it.equals("Неверно введена капча", true) } != null)
		return true

	return false
}
