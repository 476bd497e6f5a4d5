/*
 * Hosts the discovery filter screen as Compose content inside a fragment. The screen is driven by
 * a DiscoveryFilterViewModel. It sends the chosen filter back to the previous screen as a fragment
 * result and pops the back stack when back is clicked. Once the view exists, the fragment installs
 * a back-press handler, hides the system bars through the injected SystemBarSettings and registers
 * an insets listener on its root view.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import ru.galnelio.core_theme.AppMaterialTheme
import javax.inject.Inject
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.view.WCompatUtil

class DiscoveryFilterFragment : Hilt_DiscoveryFilterFragment() {
    private val viewModel by viewModels<DiscoveryFilterViewModel>()

    /**
     * Hilt sets this during attachment, before onViewCreated reads it; reading it before injection
     * throws an uninitialized-property exception.
     */
    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            // Ties the composition to the view lifecycle rather than the fragment, so it is
            // disposed when the view is destroyed (for example when the fragment goes onto the
            // back stack) and built again on the next onCreateView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            // The search screen reads the filter from "filter-bundle-key" of "filter-request-key".
            setContent {
                AppMaterialTheme {
                    DiscoveryFilterScreen(
                        model = viewModel,
                        onSetFragmentResult = { setFragmentResult("filter-request-key", bundleOf("filter-bundle-key" to it)) },
                        onBackClicked = { findNavController().popBackStack() }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressHandler()

        systemBarSettings.hideSystemBars()

        // Insets are applied to the root view itself
        val builder = WCompatUtil.Builder(view, view)
        builder.insetsListener = object : WCompatUtil.OnApplyWindowInsets {
            // The listener does no work of its own and returns the insets unchanged.
            override fun onApplyInsets(v: View, insets: WindowInsetsCompat) = insets
        }
        builder.apply()
    }

    companion object
}
