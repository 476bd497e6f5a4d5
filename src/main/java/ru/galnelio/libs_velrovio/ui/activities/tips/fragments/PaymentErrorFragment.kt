/*
 * Shows a payment error screen whose close button and main button both ask the host activity to
 * close through the header-close callback. The host becomes the listener in onAttach only if it
 * implements that interface, and it is cleared in onDetach. Taps outside that window, or in a host
 * without the interface, do nothing.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentErrorBinding
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IHeaderCloseListener

internal class PaymentErrorFragment : Fragment(R.layout.fragment_payment_error) {

    private val viewBinding: FragmentPaymentErrorBinding by viewBinding(FragmentPaymentErrorBinding::bind)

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

        viewBinding.closeButton.setOnClickListener {
            closeListener?.onHeaderClose()
        }

        // The main button does the same as the close button. It does not pop the back stack.
        viewBinding.mainButton.setOnClickListener {
            closeListener?.onHeaderClose()
        }
    }

    companion object
}
