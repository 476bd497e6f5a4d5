/*
 * Observes one LiveData result for PaymentInfoFragment, and payload means something different per
 * mode. In mode 0 it is the screen binding, and the public id starts a one-time watch of
 * paymentInfo. In other modes it is the PayType under which an auth response is handled.
 */
package app.payment.callbacks

import android.view.View
import androidx.lifecycle.Observer
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentInfoBinding
import ru.galnelio.libs_velrovio.helpers.PayType
import ru.galnelio.libs_velrovio.helpers.observeOnce
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.network.models.PaymentAuthData
import ru.galnelio.libs_velrovio.network.models.PublicIdData
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment

class PaymentInfoObserver(
    val fragment: PaymentInfoFragment,
    val payload: Any,
    val mode: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                payload as FragmentPaymentInfoBinding
                value as PublicIdData?

                fragment.apply {
                    // The possibly null public id and the binding go to
                    // PaymentAmountOrGPayObserver, which receives the next paymentInfo value only
                    // once.
                    viewModel.paymentInfo.observeOnce(viewLifecycleOwner, PaymentAmountOrGPayObserver(fragment, value, payload))
                }
            }

            else -> {
                val type = payload as PayType
                // The response is cast to a non-null type, so a null value throws before the
                // spinner is hidden.
                @Suppress("UNCHECKED_CAST")
                value as BasicResponse<PaymentAuthData>

                fragment.apply {
                    binding.spinnerLayout.container.setVisibility(View.GONE)
                    handlePaymentAuthResponse(value, type)
                }
            }
        }
    }
}
