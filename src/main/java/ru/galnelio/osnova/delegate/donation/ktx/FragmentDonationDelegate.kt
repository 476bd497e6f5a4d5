package ru.galnelio.osnova.delegate.donation.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResult
import ru.galnelio.core_utils.fragment.ktx.setFragmentResultListener
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.osnova.delegate.donation.DonationDelegate

// While the view is started, listens for donation amount results under each key the delegate emits
// and clears each result once it has been handled.
fun Fragment.setupDonationDelegate(
    delegate: DonationDelegate
) {
    // Scoped to the view lifecycle so collection ends when the view is destroyed;
    // viewLifecycleOwner throws if called before the view exists.
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection stops below STARTED and restarts on each return to STARTED.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                delegate.messageFlow.collect { key ->
                    setFragmentResultListener(key) { result: DonationAmountResult ->
                        delegate.handleAmountResult(result)
                        clearFragmentResult(key)
                    }
                }
            }
        }
    }
}
