/*
 * Builds the success screen once, from the page that the shared TipsViewModel holds when the view
 * is created; later changes to pageDataFlow do not reach it. The header and main buttons pass
 * their taps to the activity through IPaymentSuccessListener and do nothing if the activity does
 * not implement it.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentSuccessBinding
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentSuccessListener
import ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels.TipsViewModel

/** Thanks the payer with the page's success message and, for a goal, how far the goal is. */
internal class PaymentSuccessFragment : Fragment(R.layout.fragment_payment_success) {

    private val viewBinding: FragmentPaymentSuccessBinding by viewBinding(FragmentPaymentSuccessBinding::bind)
    private val viewModel: TipsViewModel by activityViewModels()
    private var listener: IPaymentSuccessListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? IPaymentSuccessListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once, not collected; with no page yet, the title keeps the layout's text and the
        // subtitle is cleared.
        val page = viewModel.pageDataFlow.value
        with(viewBinding) {
            page?.successMessageText?.let { titleTextView.text = it }
            subtitleTextView.text = page?.nameText
            val target = page?.target
            priceGoalLayout.isVisible = target != null
            if (target != null) {
                // Missing amounts count as zero, so the goal block still shows whenever a target
                // exists.
                val current = target.currentAmount ?: 0.0
                val goal = target.amountValue ?: 0.0
                goalCurrentView.text = CommonHelper.formatAmount(current, " \u20BD")
                goalTargetView.text = CommonHelper.formatAmount(goal, " \u20BD")
                // Percent of the goal, truncated: 1500 of 5000 gives 30 and 1000 of 3000 gives 33;
                // a zero goal gives 0 instead of dividing by zero.
                goalProgressbarView.progress = if (goal > 0.0) (current * 100 / goal).toInt() else 0
            }
            headerCloseButton.setOnClickListener { listener?.onHeaderClose() }
            mainButton.setOnClickListener { listener?.onPaymentSuccess() }
        }
    }
}
