/*
 * Shows banned-content details as Compose content inside a fragment, built from the parameter
 * object passed in its arguments. onCreateView returns a ComposeView that is disposed with the
 * view tree lifecycle. onViewCreated adds back-press handling, hides the system bars and pads the
 * root view's top and bottom by the window insets.
 */
package ru.galnelio.feature_notifications.bans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.updatePadding
import javax.inject.Inject
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_notifications.bans.model.BannedContentParam

class BannedContentFragment : Hilt_BannedContentFragment() {

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    /**
     * Resolved on first use, inside setContent. The arguments must hold the value under "param",
     * and the cast fails if it is missing or of another type.
     */
    private val param: BannedContentParam by lazy {
        requireArguments().get("param") as BannedContentParam
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            BannedContentContent(param)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressHandler()
        systemBarSettings.hideSystemBars()

        val builder = WCompatUtil.Builder(view, view)
        builder.withLayoutParams { _, _, insets ->
            requireView().updatePadding(top = insets.top, bottom = insets.bottom)
        }
        builder.apply()
    }
}
