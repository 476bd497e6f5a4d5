package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wallet.PaymentData
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.galnelio.libs_velrovio.Config
import ru.galnelio.libs_velrovio.models.CardData
import ru.galnelio.libs_velrovio.models.PaymentCardData
import ru.galnelio.libs_velrovio.models.PaymentInfoData
import ru.galnelio.libs_velrovio.models.PaymentSavedCardData
import ru.galnelio.libs_velrovio.models.PresetInfoData
import ru.galnelio.libs_velrovio.models.RatingComponent
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.network.models.PaymentAuthData
import ru.galnelio.libs_velrovio.network.models.PaymentAuthStatusCode
import ru.galnelio.libs_velrovio.network.models.PaymentExternalData
import ru.galnelio.libs_velrovio.network.models.PaymentPageData
import ru.galnelio.libs_velrovio.networkClient

/**
 * The state the tips screens share: the payment page, what the payer entered, and the payment
 * requests. Every request goes through [networkClient]; a payment's outcome lands in [paymentResult].
 */
class TipsViewModel : ViewModel() {

    data class PaymentResult(val isSucceeded: Boolean, val description: String?)

    val paymentInfo = MutableLiveData<PaymentInfoData?>()
    val cardDataFlow = MutableStateFlow<PaymentCardData?>(null)
    val cardUpdatesFlow = MutableStateFlow<PaymentSavedCardData?>(null)
    val pageDataFlow = MutableStateFlow<PaymentPageData?>(null)
    val presetsFlow = MutableStateFlow<PresetInfoData?>(null)
    val paymentResult = MutableLiveData<PaymentResult?>()

    private val contacts = MutableStateFlow(Triple<String?, String?, String?>(null, null, null))
    /** The name, comment and feedback entered so far, restored when the info screen is rebuilt. */
    val savedDataLiveData = contacts

    /** The page, once loaded: the info screen shows itself on its first value. */
    val contactsLiveData: LiveData<PaymentPageData> = pageDataFlow.filterNotNull().asLiveData()

    /** One invoice per visit of the tips screen, so a retried payment is not charged twice. */
    private val invoiceId = UUID.randomUUID().toString()
    private var layoutId: String? = null
    private var sbpDeeplink: String? = null
    private var tpayDeeplink: String? = null
    /** The cryptogram of the card chosen in Google Pay, sent by [sendPayment]. */
    var googlePayToken: String? = null

    fun setSbpDeeplink(link: String?) {
        sbpDeeplink = link
    }

    fun setTpayDeeplink(link: String?) {
        tpayDeeplink = link
    }

    /** Loads the page of [config]'s recipient; answers the config, or null when the page can't be had. */
    fun requestConfig(config: Config?): LiveData<Pair<Config?, PaymentPageData?>> = liveData {
        layoutId = config?.layoutId
        val page = config?.let { networkClient.getPaymentPage(it.layoutId) }
        val pageData = page?.data?.takeIf { page.succeed }
        if (pageData != null) {
            val range = (pageData.amount?.range?.minimal ?: 0.0) to (pageData.amount?.range?.maximal ?: 0.0)
            val settings = pageData.amountPresetSettings
            presetsFlow.value = when {
                settings?.isEnabled != true -> null
                settings.buttonAction == "Add" -> PresetInfoData.createAddPresets(settings.getAmounts())
                else -> PresetInfoData.createValuePresets(settings.getAmounts(), range)
            }
            paymentInfo.value = PaymentInfoData.ofAmount(config?.minAmount ?: pageData.paymentAmount)
            pageDataFlow.value = pageData
        }
        emit(config.takeIf { pageData != null } to pageData)
    }

    /** The sum the payer pays for [amount] when the payer takes the fee on (the amount itself without a fee). */
    fun requestPayment(amount: Double, loading: Boolean): LiveData<Double> = liveData {
        val id = layoutId
        val fee = if (id != null && pageDataFlow.value?.payerFee?.enabled == true) networkClient.getPaymentFee(id, amount) else null
        emit(fee?.data?.amountWithFee?.takeIf { fee.succeed } ?: amount)
    }

    fun saveAmount(amount: Double, feeAmount: Double, feeFromPayer: Boolean) =
        TipsViewModelPutPaymentInfoAmountData(this, amount, feeAmount, feeFromPayer).invoke()

    fun saveRating(score: Int, ratingComponents: List<RatingComponent>) =
        TipsViewModelPutPaymentInfoRatingData(this, score, ratingComponents).invoke()

    fun saveContacts(name: String?, comment: String?, feedback: String?) {
        contacts.value = Triple(name, comment, feedback)
        TipsViewModelPutPaymentInfoSenderData(this, name, comment, feedback).invoke()
    }

    fun putPaymentCardData(number: String, date: String, cvc: String, save: Boolean) {
        viewModelScope.launch { TipsViewModelPutPaymentCardData(number, date, cvc, save, this@TipsViewModel).invoke() }
    }

    fun putSavedPaymentCardData(card: CardData, cvc: String) {
        viewModelScope.launch { TipsViewModelPutSavedPaymentCardData(card, cvc, this@TipsViewModel).invoke() }
    }

    /** Pays with the Google Pay card; [captchaToken] is the reCAPTCHA answer. */
    fun sendPayment(captchaToken: String): LiveData<BasicResponse<PaymentAuthData>> = liveData {
        val id = layoutId
        val info = paymentInfo.value
        val token = googlePayToken
        val response = if (id == null || info == null || token == null) {
            BasicResponse<PaymentAuthData>().apply { succeed = false }
        } else {
            networkClient.postPaymentAuth(id, invoiceId, info, token, false, captchaToken)
        }
        processPaymentResponse(response)
        emit(response)
    }

    /** Pays with the card the payer chose in Google Pay ([data] is Google Pay's answer). */
    fun submitGooglePay(data: PaymentData?): LiveData<BasicResponse<PaymentAuthData>> {
        googlePayToken = data?.let {
            runCatching {
                JSONObject(it.toJson()).getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token")
            }.getOrNull()
        }
        return sendPayment("")
    }

    /** Asks for an SBP payment link; the bank app returns to [sbpDeeplink]. */
    fun requestSbpPayment(captchaToken: String): LiveData<BasicResponse<PaymentExternalData>> = liveData {
        val id = layoutId
        val info = paymentInfo.value
        emit(
            if (id == null || info == null) BasicResponse<PaymentExternalData>().apply { succeed = false }
            else networkClient.postPaymentSbp(id, invoiceId, info, sbpDeeplink.orEmpty(), sbpDeeplink.orEmpty())
        )
    }

    /** Sends the bank's 3-D Secure answer for the payment [md]. */
    fun confirmThreeDs(md: String, paRes: String): LiveData<BasicResponse<PaymentAuthData>> = liveData {
        TipsViewModelPostPayment3ds(md, paRes, this@TipsViewModel).invoke(this)
    }

    fun handle3dsResponse(response: BasicResponse<PaymentAuthData>) = processPaymentResponse(response)

    /** A payment that needs 3-D Secure has no outcome yet; any other answer has. */
    fun processPaymentResponse(response: BasicResponse<PaymentAuthData>) {
        val status = response.data?.parseStatusCode()
        if (status == PaymentAuthStatusCode.NEED3DS) return
        paymentResult.value = PaymentResult(
            response.succeed && status == PaymentAuthStatusCode.SUCCESS,
            response.errors?.firstOrNull()
        )
    }
}
