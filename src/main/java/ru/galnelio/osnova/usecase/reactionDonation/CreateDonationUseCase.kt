/*
 * Requests a donation invoice for a post or a comment from the server. It then hands the layout
 * id, invoice id, sum, link and the push setting to the tips payment module, which builds the
 * Bill.
 */
package ru.galnelio.osnova.usecase.reactionDonation

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.feature_payment.Bill
import ru.galnelio.feature_payment.Payment
import ru.galnelio.feature_payment_api.dependencie.tips.TipBillDeps
import ru.galnelio.feature_payment_api.dependencie.tips.TipsDeps
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCaseV2

/**
 * Asks the server for a bill for a donation to a post or a comment.
 */
class CreateDonationUseCase @Inject constructor(
  dispatcher: CoroutineDispatcher,
  private val api: API,
  private val tipsPaymentApi: Payment<TipsDeps, TipBillDeps>,
  private val preferenceStorage: PreferenceStorage
) : UseCaseV2<CreateDonationUseCase.Params, Bill<TipBillDeps>>(dispatcher) {

  data class Params(val id: Long, val donation: Int, val type: Type) {
    enum class Type { POST, COMMENT }
  }

  override suspend fun execute(params: Params): Result<Bill<TipBillDeps>> = runCatching {
    val methods = api.methodsV2
    // requireNotNull throws when the chosen call returns no result, and runCatching returns that
    // as a failure.
    val bill = requireNotNull(
      when (params.type) {
        Params.Type.POST -> methods.createPostDonation(params.id, params.donation, "post")
        Params.Type.COMMENT -> methods.createCommentDonation(params.id, params.donation, "comment")
      }.result
    )
    // The sum is converted to Double, and the push preference is read at this moment and passed
    // with the bill.
    tipsPaymentApi.createBill(
      TipBillDeps(bill.layoutId, bill.invoiceId, bill.sum.toDouble(), bill.link, preferenceStorage.isPushEnabled)
    )
  }
}
