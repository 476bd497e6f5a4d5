/*
 * Runs one of four actions on PaymentInfoFragment, chosen by mode. It can open
 * PaymentCardBottomFragment, call the listener's onInfoContinue and then toggleAmountViews(false),
 * send a payment with a null argument, or disable gpayButton and read the first public id.
 */
package app.payment.callbacks

import android.view.View
import androidx.lifecycle.asLiveData
import ru.galnelio.libs_velrovio.helpers.observeOnce
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentCardBottomFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment

class PaymentInfoShowCardAction(
    val fragment: PaymentInfoFragment,
    val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                with(fragment) {
                    binding.cardButton.setVisibility(View.VISIBLE)
                    binding.cardBlockButton.setVisibility(View.GONE)
                    // A new PaymentCardBottomFragment instance is shown on each call, under the
                    // tag string tag.
                    PaymentCardBottomFragment().show(requireActivity().getSupportFragmentManager(), "tag")
                }
            }

            1 -> {
                with(fragment) {
                    // The property is copied to a local so the null check and the call use the
                    // same reference.
                    val listener = listener
                    if (listener != null) {
                        listener.onInfoContinue()
                    }
                    toggleAmountViews(false)
                }
            }

            2 -> {
                with(fragment) {
                    toggleFeeViews(true)
                    val live = viewModel.sendPayment(null)
                    live.observeOnce(viewLifecycleOwner, androidx.lifecycle.b_2(fragment, 1))
                }
            }

            else -> {
                with(fragment) {
                    binding.gpayButton.setClickable(false)
                    with(binding) {
                        val live = viewModel.publicIdFlow.asLiveData()
                        // this is the binding from the enclosing with, passed as the mode 0
                        // payload; only the first public id value is handled.
                        live.observeOnce(viewLifecycleOwner, PaymentInfoObserver(fragment, this, 0))
                    }
                }
            }
        }
    }
}
