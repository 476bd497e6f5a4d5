/*
 * Sends a Google Play purchase to the server, then acknowledges it with the billing client and
 * refreshes the stored subsite when the reply shows a Plus subscription. A missing server result
 * throws the same generic exception as a rejected purchase.
 */
package ru.galnelio.osnova.usecase.plus

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import org.json.JSONObject
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Payment
import ru.galnelio.osnova.usecase.base.UseCase

class PaymentsProceedUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<PaymentsProceedUseCase.Params, Payment>(
    dispatcher
) {
    override suspend fun execute(params: Params): Payment {
        // Purchase state 1 is "purchased"; already acknowledged purchases are not proceeded
        if (params.purchase.purchaseState != 1 || params.purchase.isAcknowledged) throw Exception("При запросе произошла ошибка")

        // The request body comes from toJson, so an empty string is sent if building the JSON
        // failed.
        return API.instance.methods.paymentsProceedAndroid(toJson(params.purchase)).result?.also {
            // Acknowledges the purchase
            val acknowledge = AcknowledgePurchaseParams.newBuilder()
            acknowledge.setPurchaseToken(params.purchase.purchaseToken)
            val acknowledgeParams = acknowledge.build()

            // With a null client nothing is acknowledged; otherwise execute returns without
            // waiting for the acknowledgement callback.
            params.client?.acknowledgePurchase(acknowledgeParams) {

            }

            // Update the stored user
            if (it.user != null && it.subscriptionState?.isPlus == true) {
                Auth.instance.updateSubsite(DBSubsite.Companion.fromUser(it.user))
            }
        } ?: throw Exception("При запросе произошла ошибка")
    }

    /**
     * Builds the request body from the purchase and the current profile id; any exception makes
     * the whole body an empty string.
     */
    fun toJson(purchase: Purchase) = try {
        JSONObject().apply {
            put("orderId", purchase.orderId)
            put("packageName", purchase.packageName)
            // Only the first SKU is sent; with no SKUs or no profile, JSONObject.put with null
            // drops that key.
            put("productId", purchase.skus.firstOrNull())
            put("purchaseTime", purchase.purchaseTime)
            put("purchaseState", purchase.purchaseState)
            put("purchaseToken", purchase.purchaseToken)
            put("autoRenewing", purchase.isAutoRenewing)
            put("acknowledged", purchase.isAcknowledged)
            put("profileId", Auth.instance.getSubsite()?.id)

        }.toString()
    } catch (error: Exception) {
        ""
    }

    data class Params(
        val client: BillingClient?,
        val purchase: Purchase
    )
}
