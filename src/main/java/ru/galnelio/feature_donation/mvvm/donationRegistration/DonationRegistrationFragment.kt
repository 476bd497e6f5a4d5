/*
 * Hosts Compose content inside a fragment. onCreateView returns a ComposeView that renders
 * DonationRegistrationContent. onViewCreated then adds back handling, hides the system bars, pads
 * the root view by the system window insets and starts screen time tracking. Both injected fields
 * are read only in onViewCreated, after the Hilt base class has injected them.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import javax.inject.Inject
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey

internal class DonationRegistrationFragment : Hilt_DonationRegistrationFragment() {

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var screenTimeSpentDelegate: ScreenTimeSpentDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            // The composition is released when the view tree's lifecycle ends, not the fragment's.
            // It is torn down with the view even while the fragment instance lives on, for example
            // on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Receives both the fragment and the hosting ComposeView, so the content can use
                // fragment APIs and the view itself.
                DonationRegistrationContent(contentFragment = this@DonationRegistrationFragment, view = this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press handler
        addBackPressHandler()
        // System bar settings
        systemBarSettings.hideSystemBars()
        // Insets
        val insetsBuilder = WCompatUtil.Builder(view, view)
        // Top and bottom system window insets become padding on the root view, which is also the
        // ComposeView, so the content stays clear of the system bars.
        insetsBuilder.setInsetsListener { _, insets ->
            requireView().updatePadding(
                top = insets.systemWindowInsetTop,
                bottom = insets.systemWindowInsetBottom
            )
            // The insets are returned unchanged rather than consumed, so they are still dispatched
            // onward.
            insets
        }
        insetsBuilder.apply()

        // Screen time spent delegate
        setupScreenTimeSpentDelegate(screenTimeSpentDelegate, ScreenTimeSpentKey.DonationsRegistration)
    }

    companion object
}
