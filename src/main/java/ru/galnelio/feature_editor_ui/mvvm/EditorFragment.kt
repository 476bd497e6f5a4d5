/*
 * Hosts the editor as a fragment whose whole view is a ComposeView running the editor navigation
 * content. The fragment's Data arguments are read from the "data" bundle key each time they are
 * accessed. After the view is created, the fragment installs back-press handling, hides the system
 * bars, pads the bottom by the window insets and starts time-spent tracking under the Editor key.
 */
package ru.galnelio.feature_editor_ui.mvvm

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.updatePadding
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_utils.navigation.ktx.addBackPressHandler
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey

class EditorFragment : Hilt_EditorFragment() {
    /**
     * This is re-read from arguments on every access and is never cached. requireNotNull throws
     * IllegalArgumentException when there are no arguments, when "data" is missing, or when it
     * holds a different type.
     */
    val data: Data
        get() = requireNotNull(
            arguments?.let {
                // From API 33 the typed overload is used. Older versions fall back to the untyped
                // call with a safe cast, so a wrong type also gives null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("data", Data::class.java)
                } else {
                    it.getParcelable<Parcelable>("data") as? Data
                }
            }
        )

    @Parcelize
    data class Data(
        val postId: Long,
        val initialTopicId: Long,
        val originalPostId: Long
    ) : Parcelable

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
            // The composition is disposed together with the fragment's view lifecycle, not the
            // fragment itself, so it is torn down when the view is destroyed even if the fragment
            // stays alive.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                EditorNavContent(this@EditorFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressHandler()

        systemBarSettings.hideSystemBars()

        // The inset callback sets only bottom padding on the root view, keeping content out of the
        // bottom inset while the top stays edge to edge.
        WCompatUtil.Builder(view, view).withLayoutParams { _, _, insets ->
            requireView().updatePadding(bottom = insets.bottom)
        }.apply()

        setupScreenTimeSpentDelegate(screenTimeSpentDelegate, ScreenTimeSpentKey.Editor)
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
