/*
 * Creates a profile donation bill: the server API issues a bill for the user and amount with the
 * fixed type "user", and the tips payment module builds a Bill from its layout, invoice, sum as a
 * Double, link and the stored push setting. Errors from either step are returned as a failed
 * Result.
 */
package ru.galnelio.osnova.usecase.subsite

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.feature_payment.Bill
import ru.galnelio.feature_payment.Payment
import ru.galnelio.feature_payment_api.dependencie.tips.TipBillDeps
import ru.galnelio.feature_payment_api.dependencie.tips.TipsDeps
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.UseCaseV2

class CreateProfileDonationUseCase @Inject constructor(
  dispatcher: CoroutineDispatcher,
  private val api: API,
  private val tipsPaymentApi: Payment<TipsDeps, TipBillDeps>,
  private val preferenceStorage: PreferenceStorage
) : UseCaseV2<CreateProfileDonationUseCase.Params, Bill<TipBillDeps>>(dispatcher) {

  data class Params(val userId: Int, val donation: Int)

  override suspend fun execute(params: Params): Result<Bill<TipBillDeps>> = runCatching {
    val methods = api.methodsV2
    /**
     * requireNotNull turns a missing result into an IllegalArgumentException, which runCatching
     * returns as a failure instead of throwing.
     */
    val bill = requireNotNull(methods.createProfileDonation(params.userId, params.donation, "user").result)
    tipsPaymentApi.createBill(
      TipBillDeps(
        bill.layoutId,
        bill.invoiceId,
        bill.sum.toDouble(),
        bill.link,
        preferenceStorage.isPushEnabled
      )
    )
  }
}
