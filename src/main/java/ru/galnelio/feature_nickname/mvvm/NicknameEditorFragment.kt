/*
 * Hosts the nickname editor as Compose content inside a fragment. onCreateView returns a
 * ComposeView that renders the screen. onViewCreated then adds back-press handling, hides the
 * system bars, pads the root view by the window insets and starts screen-time tracking under the
 * SettingsNickname key. The view model comes from the Compose viewModel() helper, so it is scoped
 * to the ViewModelStoreOwner in scope of the composition.
 */
package ru.galnelio.feature_nickname.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.findNavController
import javax.inject.Inject
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey

class NicknameEditorFragment : Hilt_NicknameEditorFragment() {

    companion object

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var screenTimeSpentDelegate: ScreenTimeSpentDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        // The composition is disposed when the view tree's lifecycle owner is destroyed, which for
        // a fragment follows its view rather than the detach of the ComposeView.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            NicknameEditorContent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressHandler()
        systemBarSettings.hideSystemBars()

        val builder = WCompatUtil.Builder(view, view)
        // Only top and bottom padding change, taken from the reported insets; left and right
        // padding keep their values.
        builder.withLayoutParams { _, _, insets ->
            requireView().updatePadding(top = insets.top, bottom = insets.bottom)
        }
        builder.apply()

        setupScreenTimeSpentDelegate(screenTimeSpentDelegate, ScreenTimeSpentKey.SettingsNickname)
    }

    /** The screen in the app theme; a saved nickname is announced by an empty "nicknameResultKey" result, back navigates up. */
    @Composable
    private fun NicknameEditorContent() = AppMaterialTheme {
        // Read during composition so the back callback finds the NavController from the view that
        // hosts this content.
        val view = LocalView.current
        NicknameEditorScreen(viewModel(), { setFragmentResult("nicknameResultKey", Bundle(0)) }, { view.findNavController().navigateUp() })
    }
}
