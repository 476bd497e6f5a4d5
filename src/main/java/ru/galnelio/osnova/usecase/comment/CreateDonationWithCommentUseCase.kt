/*
 * Creates a donation tied to a new comment on a post and turns the server's answer into a payment
 * bill. It extends UseCaseV2 and returns a Result instead of throwing. runCatching wraps the API
 * request, and mapCatching runs only if that request succeeds. Any exception inside mapCatching,
 * including a null result or a failing createBill, becomes a failed Result.
 */
package ru.galnelio.osnova.usecase.comment

import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_payment.Bill
import ru.galnelio.feature_payment.Payment
import ru.galnelio.feature_payment_api.dependencie.tips.TipBillDeps
import ru.galnelio.feature_payment_api.dependencie.tips.TipsDeps
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCaseV2

open class CreateDonationWithCommentUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val gson: Gson,
    private val api: API,
    private val tipsPaymentApi: Payment<TipsDeps, TipBillDeps>,
    private val preferenceStorage: PreferenceStorage,
    private val analyticsManager: AnalyticsManager
) : UseCaseV2<CreateDonationWithCommentUseCase.Params, Bill<TipBillDeps>>(dispatcher) {

    override suspend fun execute(params: Params): Result<Bill<TipBillDeps>> {
        return runCatching {
            val attaches = gson.toJson(params.attaches)

            // postId is sent as entryId, the type is fixed to comment, and the referer is the
            // current analytics referrer name in lower case.
            api.methodsV2.createDonationWithComment(
                entryId = params.postId,
                text = params.text,
                attachments = attaches,
                donation = params.donation,
                type = "comment",
                referer = analyticsManager.referrer.current.name.lowercase()
            )
        }.mapCatching {
            // requireNotNull throws IllegalArgumentException on a null result, and mapCatching
            // turns that exception into a failure instead of letting it escape.
            val result = requireNotNull(it.result)

            // The bill is built from the layout id, invoice id, sum and link in the server's
            // answer. The sum is converted to Double, so 100 becomes 100.0.
            tipsPaymentApi.createBill(
                TipBillDeps(
                    layoutId = result.layoutId,
                    invoiceId = result.invoiceId,
                    amount = result.sum.toDouble(),
                    paymentUrl = result.link,
                    isDevEnvironment = preferenceStorage.isPushEnabled
                )
            )
        }
    }

    data class Params(
        val postId: Int,
        val text: String,
        val donation: Int,
        val attaches: ArrayList<*>
    )
}
