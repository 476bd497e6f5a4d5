/*
 * Casts the incoming value to a donation amount result and the receiver to the entry model, then
 * passes the result to onDonationAmountSelected.
 */
package ru.galnelio.osnova.mvvm.fragment.entry


import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.osnova.mvvm.model.entry.EntryModel

internal class EntryFragmentDonationResultListener(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A value of any other type throws ClassCastException before the model is touched.
        val result = value as DonationAmountResult
        val model = receiver as EntryModel
        model.onDonationAmountSelected(result)
    }
}
