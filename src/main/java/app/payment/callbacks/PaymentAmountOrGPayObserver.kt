/*
 * Observes payment LiveData for the payment info fragment in one of two modes, fixed by the
 * constructor used. With page data, each new amount shows or hides the sum edit link and then
 * hands that amount to a PresetsObserver on the fragment's presets. With public id data, each new
 * PaymentInfoData becomes a Google Pay PaymentDataRequest whose result goes to
 * PaymentTaskCompleteListener. The two constructors take their parameters in different orders.
 */
package app.payment.callbacks

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.google.android.gms.wallet.PaymentDataRequest
import org.json.JSONArray
import org.json.JSONObject
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentInfoBinding
import ru.galnelio.libs_velrovio.gpay.GPayHelper
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.helpers.observeOnce
import ru.galnelio.libs_velrovio.models.PaymentInfoData
import ru.galnelio.libs_velrovio.network.models.PaymentPageData
import ru.galnelio.libs_velrovio.network.models.PublicIdData
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentTaskCompleteListener

/**
 * Наблюдатель информации о платеже
 */
class PaymentAmountOrGPayObserver : Observer<Any?> {

    /**
     * Set to 0 by the page-data constructor and to 1 by the public-id one; onChanged treats any
     * value other than 0 as the Google Pay path.
     */
    val kind: Int
    val data: Any?
    val binding: FragmentPaymentInfoBinding
    val target: PaymentInfoFragment

    constructor(data: PaymentPageData?, binding: FragmentPaymentInfoBinding, target: PaymentInfoFragment) {
        this.kind = 0
        this.data = data
        this.binding = binding
        this.target = target
    }

    constructor(target: PaymentInfoFragment, data: PublicIdData?, binding: FragmentPaymentInfoBinding) {
        this.kind = 1
        this.target = target
        this.data = data
        this.binding = binding
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val pageData = data as PaymentPageData?
                val linkEditSum = binding.linkEditSum
                val amount = value as Double

                // The edit link is shown only for a positive sum without a preset target
                if (amount > 0.0 && pageData?.target == null) {
                    // A null pageData counts as having no target, so 250.0 with null pageData
                    // shows the link with the formatted sum, while 0.0 hides it.
                    linkEditSum.visibility = View.VISIBLE
                    linkEditSum.text = target.getString(
                        R.string.link_edit_payment_sum,
                        CommonHelper.formatAmount(amount)
                    )
                } else {
                    linkEditSum.visibility = View.GONE
                }

                val fragmentBinding = target.binding
                val presets = target.viewModel.presets.asLiveData()
                val viewLifecycleOwner = target.viewLifecycleOwner
                // Each amount change registers, through observeOnce on the view lifecycle owner, a
                // PresetsObserver carrying that amount.
                presets.observeOnce(viewLifecycleOwner, PresetsObserver(target, fragmentBinding, amount))
            }
            else -> {
                val publicIdData = data as PublicIdData?
                val paymentInfo = value as PaymentInfoData
                val client = target.gPayClient
                // Without a gPayClient the change is ignored and no request is made.
                if (client != null) {
                    // When withFee is true, amountWithFee becomes the total, so an amountWithFee
                    // of 103.5 is sent as "103.5".
                    val sum = if (paymentInfo.withFee) paymentInfo.amountWithFee else paymentInfo.amount
                    val publicId = publicIdData?.publicId

                    val request = GPayHelper.baseRequest
                    val allowedPaymentMethods = JSONArray()
                    val cardPaymentMethod = GPayHelper.baseCardPaymentMethod()
                    val tokenization = JSONObject()
                    tokenization.put("type", "PAYMENT_GATEWAY")
                    // The card method gets a PAYMENT_GATEWAY tokenization whose merchant id is
                    // publicId, which is null when publicIdData is null.
                    tokenization.put(
                        "parameters",
                        JSONObject(mapOf("gateway" to "cloudpayments", "gatewayMerchantId" to publicId))
                    )
                    cardPaymentMethod.put("tokenizationSpecification", tokenization)
                    request.put("allowedPaymentMethods", allowedPaymentMethods.put(cardPaymentMethod))

                    // The total is marked FINAL in roubles; merchant info comes from GPayHelper,
                    // and no shipping address is requested.
                    val transactionInfo = JSONObject()
                    transactionInfo.put("totalPrice", sum.toString())
                    transactionInfo.put("totalPriceStatus", "FINAL")
                    transactionInfo.put("currencyCode", "RUB")
                    request.put("transactionInfo", transactionInfo)
                    request.put("merchantInfo", GPayHelper.merchantInfo)
                    request.put("shippingAddressRequired", false)

                    // The built JSON is turned into a string and parsed by
                    // PaymentDataRequest.fromJson; the load task reports back to a
                    // PaymentTaskCompleteListener holding the fragment and the binding.
                    val paymentDataRequest = PaymentDataRequest.fromJson(request.toString())
                    val task = client.paymentsClient.loadPaymentData(paymentDataRequest)
                    task.addOnCompleteListener(PaymentTaskCompleteListener(target, binding))
                }
            }
        }
    }
}
