/*
 * Delegates to the view model's refreshPaymentPageData with no extra steps.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels

internal class TipsViewModelRefreshPaymentPageData(private val viewModel: TipsViewModel) {
    suspend fun invoke() {
        viewModel.refreshPaymentPageData()
    }
}
