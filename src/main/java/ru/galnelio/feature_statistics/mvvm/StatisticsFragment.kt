/*
 * Hosts the statistics screen in a Compose view. The StatisticsParam read from the fragment
 * arguments goes to an assisted view-model factory, and the back action navigates up. Once the
 * view exists, the fragment adds a back-press handler and shows the system bars. It also installs
 * a system-bar layout listener with paddingStart enabled and starts tracking time spent on the
 * screen under the BlogStats key.
 */
package ru.galnelio.feature_statistics.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.view.WCompatSystemBarsLayoutParamListener
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_statistics.mvvm.model.StatisticsParam

class StatisticsFragment : Hilt_StatisticsFragment() {

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var screenTimeSpentDelegate: ScreenTimeSpentDelegate

    // The argument key is the property's own name.
    private val param: StatisticsParam by lazy {
        // This is evaluated on first access, during composition. requireArguments throws
        // IllegalStateException when the fragment has no arguments, and the cast throws if the
        // value is missing or has another type.
        requireArguments().get("param") as StatisticsParam
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the fragment's view-tree lifecycle is destroyed,
            // not when the view detaches from its window, so its lifetime matches the fragment's
            // view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                StatisticsScreen(
                    viewModel = hiltViewModel<StatisticsViewModel, StatisticsViewModel.Factory> { it.create(param) },
                    onBackClicked = { findNavController().navigateUp() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressHandler()
        systemBarSettings.showSystemBars()
        val builder = WCompatUtil.Builder(view, view)
        builder.setLayoutParamsListener(WCompatSystemBarsLayoutParamListener(
            paddingStart = true
        ))
        builder.apply()

        setupScreenTimeSpentDelegate(screenTimeSpentDelegate, ScreenTimeSpentKey.BlogStats)
    }

}
