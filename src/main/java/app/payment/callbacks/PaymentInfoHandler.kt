/*
 * Reacts to values from the payment info screen, with mode choosing the branch. An amount is
 * stored and saved. A string is sent as a payment, and its response comes back to this class in
 * mode 2 to be handled as a Google Pay authorisation. Any other mode re-syncs the highlighted
 * preset with the amount now selected.
 */
package app.payment.callbacks

import android.text.Editable
import android.view.View
import ru.galnelio.libs_velrovio.helpers.PayType
import ru.galnelio.libs_velrovio.helpers.observeOnce
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.network.models.PaymentAuthData
import ru.galnelio.libs_velrovio.ui.activities.tips.adapters.PresetsAdapter
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment

class PaymentInfoHandler(
    val fragment: PaymentInfoFragment,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                value as Double
                
                fragment.apply {
                    amount = value
                    updateTipsInfoSubtitle()
                    with (viewBinding) {
                        // saveAmount gets both getSelectedAmount() and the amount just stored,
                        // plus the fee switch state.
                        viewModel.saveAmount(getSelectedAmount(), amount, feeSwitch.isChecked)
                    }
                }
            }

            1 -> {
                value as String

                fragment.apply {
                    toggleFeeViews(true)
                    val live = viewModel.sendPayment(value)
                    // The single response goes to a fresh handler in mode 2, where the spinner is
                    // hidden and the response handled.
                    live.observeOnce(viewLifecycleOwner) { PaymentInfoHandler(fragment, 2).invoke(it) }
                }
            }

            2 -> {
                value as BasicResponse<PaymentAuthData>?

                fragment.apply {
                    viewBinding.spinnerLayout.root.setVisibility(View.GONE)
                    // A null response throws NullPointerException after the spinner is already
                    // hidden.
                    handlePaymentAuthResponse(value!!, PayType.GOOGLEPAY)
                }
            }

            else -> {
                with(fragment) {
                    value as Editable?

                    clearAmountErrorDelayed(false)
                    // With no presetInfo the method returns after only clearing the error, and the
                    // adapter is left untouched.
                    val index = with(presetInfo ?: return) {
                        val amount = getSelectedAmount()
                        // Only the second and third preset types are searched, the first one clears the selection
                        when (type.ordinal) {
                            0 -> -1
                            // Example: with values 100, 200 and 500 and 200 selected, the index is
                            // 1. An amount matching none gives -1, which leaves no position
                            // selected.
                            1, 2 -> values.indexOfFirst { it.value == amount }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    val adapter = viewBinding.bubbleLayout.adapter as? PresetsAdapter
                    if (adapter != null) {
                        // Both the old and the new position are notified so each rebinds; a
                        // negative position is skipped.
                        val previous = adapter.selectedPosition
                        if (previous >= 0) {
                            adapter.notifyItemChanged(previous)
                        }
                        adapter.selectedPosition = index
                        if (index >= 0) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}
