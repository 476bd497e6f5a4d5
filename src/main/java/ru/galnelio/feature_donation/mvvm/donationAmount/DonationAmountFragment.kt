/*
 * Hosts the donation amount screen in a Compose view inside a fragment. The fragment reads a
 * DonationAmountParam from its arguments and passes it to a Hilt-assisted view model factory. It
 * sends the saved result through DonationAmountCallback and handles back by navigating up. Once
 * the view exists, it hides the system bars, sets the bottom margin from the keyboard and insets,
 * and starts screen-time tracking under the Donate key.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment


import javax.inject.Inject

import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import app.donation.DonationAmountCallback

import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam

class DonationAmountFragment : Hilt_DonationAmountFragment() {

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var screenTimeSpentDelegate: ScreenTimeSpentDelegate

    /**
     * The param is read lazily, on first use inside setContent. If there are no arguments,
     * requireArguments throws; a missing or wrongly typed "param" value fails the cast.
     */
    val param: DonationAmountParam by lazy { requireArguments().get("param") as DonationAmountParam }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(inflater.context)
        .apply {
            // This ties the composition to the fragment's view lifecycle, so it is disposed when
            // the view is destroyed, not when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DonationAmountScreen(
                    viewModel = hiltViewModel<DonationAmountViewModel, DonationAmountViewModel.Factory> { it.create(param) },
                    onSaveResult = { DonationAmountCallback(this@DonationAmountFragment, 1)(it) },
                    onBackClicked = { findNavController().navigateUp() }
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps need the created view, so they run here and not in onCreateView.
        addBackPressHandler()
        systemBarSettings.hideSystemBars()
        WCompatUtil.Builder(view, view)
            .withLayoutParams { params, isKeyboardVisible, insets ->
                if (isKeyboardVisible) {
                    // While the keyboard is shown, the bottom margin is zero. Otherwise it equals
                    // the bottom inset: a 48px inset gives a 48px margin.
                    params.setMargins(0, 0, 0, 0)
                } else {
                    params.setMargins(0, 0, 0, insets.bottom)
                }
            }
            .apply()
        setupScreenTimeSpentDelegate(screenTimeSpentDelegate, ScreenTimeSpentKey.Donate)
    }

    companion object
}
