/*
 * Hosts a Compose screen backed by ProMoreViewModel in a full-screen window. onCreateView hides
 * the system bars and returns a ComposeView that shows ProMoreScreen. onViewCreated then adds the
 * back-press handler, restyles the activity window's status and navigation bars, and starts
 * screen-time tracking with the view model as the delegate.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.promore

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.Fragment
import javax.inject.Inject
import javax.inject.Provider
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.window.ktx.setLightNavigationBar
import ru.galnelio.core_utils.window.ktx.setLightStatusBar
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.ktx.assistedViewModels

@AndroidEntryPoint(Fragment::class)
class ProMoreFragment : Hilt_ProMoreFragment() {

    /**
     * A Provider is injected instead of the view model itself, and get() is called only inside the
     * factory lambda below.
     */
    @Inject lateinit var viewModelProvider: Provider<ProMoreViewModel>

    // Kept in the fragment's store: it outlives a configuration change and is cleared with the
    // fragment.
    private val viewModel: ProMoreViewModel by assistedViewModels { viewModelProvider.get() }

    @Inject lateinit var systemBarSettings: SystemBarSettings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        systemBarSettings.hideSystemBars()

        return ComposeView(inflater.context).apply {
            // Disposes the composition when the fragment's view lifecycle ends, so a view rebuilt
            // from the back stack gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ProMoreScreen(
                    viewModel = viewModel
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressHandler()

        requireActivity().window.apply {
            setLightNavigationBar(true)
            // The light-status-bar flag comes from a boolean resource, so it follows the resource
            // configuration instead of being fixed here.
            setLightStatusBar(requireContext().resources.getBoolean(R.bool.osnova_theme_is_dark_theme))
            statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            // navigationBarDividerColor exists only from API 28, so the version check keeps the
            // call off older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                navigationBarDividerColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            }
        }

        // The view model can be passed as the tracker because it implements
        // ScreenTimeSpentDelegate by delegation.
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Pro)
    }
}
