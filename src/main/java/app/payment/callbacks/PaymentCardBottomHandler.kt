/*
 * Applies results delivered to a PaymentCardBottomFragment, with mode choosing how the single
 * untyped value is read. Page data sets the colour of the buttons and card list. Payment info sets
 * the pay button text. A card list refreshes the adapter and delete button. A BasicResponse hides
 * the spinner and goes to handleResponse. Each branch casts the value first, so a value of the
 * wrong type throws ClassCastException.
 */
package app.payment.callbacks

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.models.PaymentInfoData
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.network.models.PaymentPageData
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentCardBottomFragment

class PaymentCardBottomHandler(
    val fragment: PaymentCardBottomFragment,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(
        value: Any?,
    ) {
        when (mode) {
            0 -> {
                value as PaymentPageData?

                with(fragment) {
                    val binding = binding
                    // When value or its buttonsColorInt is null, the colorAccent resource is used
                    // instead.
                    val color = value?.buttonsColorInt ?: requireContext().getColor(R.color.colorAccent)
                    CommonHelper.applyTint(binding.payButton, color)
                    CommonHelper.applyTint(binding.addCardButton, color)
                    CommonHelper.applyColor(binding.newCardLayout.container, color)
                    with(cardsAdapter) {
                        // The same colour value is stored in the adapter's iconResId before k() is
                        // called on it.
                        iconResId = color
                        k()
                    }
                }
            }

            1 -> {
                value as PaymentInfoData?

                with(fragment) {
                    // The spinner is hidden before the null check, so a null value still hides it
                    // and then throws NullPointerException.
                    binding.spinnerLayout.container.setVisibility(View.GONE)
                    value!!
                    val binding = binding
                    val resId = R.string.edit_card_pay_button_text
                    // Example: when feeFromPayer is true the button shows feeAmount, otherwise
                    // amount. The same formatted text goes on both the enabled and the disabled
                    // pay button.
                    val sum = if (value.feeFromPayer) value.feeAmount else value.amount
                    val text = getString(resId, CommonHelper.formatAmount(sum))
                    binding.payButton.text = text
                    binding.payDisabledButton.text = text
                }
            }

            // Mode 2 and every mode above 3 run identical steps.
            2 -> {
                value as BasicResponse?

                with (fragment) {
                    binding.spinnerLayout.container.setVisibility(View.GONE)
                    handleResponse(value!!)
                }
            }
            
            3 -> {
                value as List<*>
                
                with(fragment) {
                    cardsAdapter.let {
                        it.cards = value
                        it.k()
                    }
                    updateEmptyState(value.isEmpty())
                    binding.apply {
                        // Example: no cards hides the button, one card shows delete_card_label,
                        // and two or more show delete_card_multi_label.
                        when {
                            value.isEmpty() -> deleteCardButton.isGone = true
                            value.size == 1 -> {
                                deleteCardButton.isVisible = true
                                deleteCardButton.setText(R.string.delete_card_label)
                            }

                            else -> {
                                deleteCardButton.isVisible = true
                                deleteCardButton.setText(R.string.delete_card_multi_label)
                            }
                        }
                    }
                    // Runs only after the adapter, the empty state and the button are updated.
                    if (value.isEmpty()) { onCardListEmpty() }
                }
            }

            else -> {
                value as BasicResponse?

                with(fragment) {
                    binding.spinnerLayout.container.setVisibility(View.GONE)
                    handleResponse(value!!)
                }
            }
        }
    }
}
