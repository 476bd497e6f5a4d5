/*
 * Forwards every card text change to the fragment's onCardInputChanged, ignoring which field
 * changed and both the formatted and unformatted text.
 */
package app.payment.callbacks

import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentCardBottomFragment
import ru.galnelio.libs_edit_card.CardBaseField

class PaymentCardTextListener(
    val fragment: PaymentCardBottomFragment,
) : CardBaseField.CardTextChangedListener {

    override fun onCardTextChanged(field: CardBaseField, index: Int, formatted: String, unformatted: String) {
        with(fragment) {
            onCardInputChanged()
        }
    }
}
