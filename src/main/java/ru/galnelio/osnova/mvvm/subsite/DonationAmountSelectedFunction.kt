/*
 * Adapts the view model into a plain function value, so donation-amount results reach it as a
 * callback.
 */
package ru.galnelio.osnova.mvvm.subsite

import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult

internal class DonationAmountSelectedFunction(
    private val viewModel: SubsiteViewModel,
) : (DonationAmountResult) -> Unit {
    override fun invoke(it: DonationAmountResult) {
        viewModel.onDonationAmountSelected(it)
    }
}
