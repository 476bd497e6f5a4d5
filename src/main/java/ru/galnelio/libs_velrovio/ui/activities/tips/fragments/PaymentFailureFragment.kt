/*
 * Shows a payment failure screen tied to the TipsViewModel scoped to the host activity, so it sees
 * the same paymentResult as the activity. Two observers read that result. A successful result
 * reports a pay type to the activity through IPaymentInfoListener. A failed result puts its
 * description into the subtitle. The header close button goes through the listener held between
 * onAttach and onDetach, while the main button returns to the previous back-stack entry.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import android.widget.TextView
import ru.galnelio.libs_velrovio.helpers.PayType
import ru.galnelio.libs_velrovio.ui.activities.tips.PaymentTipsActivity
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentInfoListener

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentFailureBinding
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IHeaderCloseListener
import ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels.TipsViewModel

class PaymentFailureFragment : Fragment(R.layout.fragment_payment_failure) {

    private val viewBinding: FragmentPaymentFailureBinding by viewBinding(FragmentPaymentFailureBinding::bind)
    /**
     * activityViewModels returns the activity's instance, so a result posted by the activity or
     * another fragment reaches this screen.
     */
    private val viewModel: TipsViewModel by activityViewModels()

    @JvmField internal var closeListener: IHeaderCloseListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        closeListener = context as? IHeaderCloseListener
    }

    override fun onDetach() {
        super.onDetach()
        closeListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so they stop with this view and are added again
        // when the view is recreated.
        viewModel.paymentResult.observe(viewLifecycleOwner) { paymentResultEvent ->
            paymentResultEvent?.let { paymentResult ->
                if (paymentResult.isSucceeded) {
                    (activity as? IPaymentInfoListener)?.onPayTypeChanged(
                        arguments?.getSerializable(PaymentTipsActivity.EXTRA_PAY_TYPE) as? PayType ?: PayType.CARD
                    )
                }
            }
        }

        viewBinding.headerCloseButton.setOnClickListener {
            closeListener?.onHeaderClose()
        }

        viewBinding.mainButton.setOnClickListener {
            // This only leaves this fragment and keeps the activity open, unlike the header close
            // button.
            parentFragmentManager.popBackStack()
        }

        // Show the failure description of the latest payment result
        viewModel.paymentResult.observe(viewLifecycleOwner) { paymentResultEvent ->
            paymentResultEvent?.let { paymentResult ->
                if (!paymentResult.isSucceeded) {
                    // Only failed results change the text, so a later success leaves the last
                    // failure description in place.
                    view.findViewById<TextView>(R.id.subtitle_textview).text = paymentResult.description
                }
            }
        }
    }

    companion object
}
