/*
 * Given a status string, it shows the fragment's full-screen progress and submits the status,
 * observing the result with PaymentCardBottomHandler.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import androidx.core.view.isVisible
import app.payment.callbacks.PaymentCardBottomHandler

internal class PaymentCardStatusHandler(private val fragment: PaymentCardBottomFragment) : (String) -> Unit {

	override operator fun invoke(status: String) {
		with(fragment) {
			binding.progressFull.containerFull.isVisible = true
			viewModel.submit(status).observe(viewLifecycleOwner, PaymentCardBottomHandler(this))
		}
	}
}
