/*
 * Sends the user to an external payment link from the "EXTRA_DATA" argument, then checks the
 * payment once the user returns. Outcomes go to the host context, which must implement
 * IPaymentTinkoffListener; otherwise listener stays null and calls are skipped. A successful
 * acknowledge calls onTinkoffOpenApp, while any other status, a missing link or the close button
 * calls onTinkoffRetry.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentTinkoffAcknowledgeBinding
import ru.galnelio.libs_velrovio.helpers.AcknowledgeStatus
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.network.models.PaymentExternalData
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentTinkoffListener
import ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels.TinkoffAcknowledgeViewModel

internal class PaymentTinkoffAcknowledgeFragment : Fragment(R.layout.fragment_payment_tinkoff_acknowledge) {

	companion object

	private val viewModel: TinkoffAcknowledgeViewModel by viewModels()
	private val viewBinding: FragmentPaymentTinkoffAcknowledgeBinding by viewBinding(FragmentPaymentTinkoffAcknowledgeBinding::bind)
	/**
	 * Read on first use; the cast throws if the argument is absent.
	 */
	private val paymentData by lazy { requireArguments().getParcelable<PaymentExternalData>("EXTRA_DATA") as PaymentExternalData }

	var listener: IPaymentTinkoffListener? = null
	/**
	 * Not saved in instance state, so a recreated fragment starts at false and opens the link
	 * again.
	 */
	private var resumedOnce = false

	override fun onAttach(context: Context) {
		super.onAttach(context)
		listener = context as? IPaymentTinkoffListener
	}

	override fun onDetach() {
		super.onDetach()
		listener = null
	}

	override fun onResume() {
		super.onResume()
		// The first resume opens the external link; later resumes check the payment result
		if (!resumedOnce) {
			resumedOnce = true
			paymentData.universalLinkUrl?.let {
				CommonHelper.openLink(requireContext(), it)
			} ?: listener?.onTinkoffRetry()
		}
		else {
			// Each later resume starts a fresh acknowledge call with its own observer.
			viewModel.startAcknowledge(paymentData).observe(viewLifecycleOwner) {
				when (it) {
					AcknowledgeStatus.SUCCESS -> listener?.onTinkoffOpenApp()
					else -> listener?.onTinkoffRetry()
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewBinding.closeButton.setOnClickListener { listener?.onTinkoffRetry() }
	}
}
