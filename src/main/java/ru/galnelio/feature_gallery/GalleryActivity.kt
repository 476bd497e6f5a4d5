/*
 * Shows the gallery Compose screen in the dark theme and returns its outcome to the caller. The
 * view model is created through Hilt's assisted factory from the GalleryParam passed in the
 * "inputData" extra. When the view model emits a close action, the activity chooses an exit
 * animation for that kind of close, puts the action's result in "outputData" and finishes. The
 * chosen animation is applied in finish().
 */
package ru.galnelio.feature_gallery

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.core_theme.colorScheme.DarkColorScheme
import ru.galnelio.feature_gallery.mvvm.GalleryScreen
import ru.galnelio.feature_gallery.mvvm.GalleryViewModel
import ru.galnelio.feature_gallery.mvvm.model.CloseAction
import ru.galnelio.feature_gallery.mvvm.model.GalleryParam

@AndroidEntryPoint(AppCompatActivity::class)
class GalleryActivity : Hilt_GalleryActivity() {

    companion object

    /**
     * The launching intent must carry a GalleryParam under "inputData", because the !! throws if
     * it is missing.
     */
    private val viewModel by viewModels<GalleryViewModel>(extrasProducer = {
        defaultViewModelCreationExtras.withCreationCallback<GalleryViewModel.Factory> {
            it.create(IntentCompat.getParcelableExtra(intent, "inputData", GalleryParam::class.java)!!)
        }
    })

    /**
     * This is the slide-out default for finish(). It changes only when a close action arrives.
     */
    private var exitAnimation = R.anim.transition_right_out

    /**
     * The transition is overridden after super.finish(). The 0 gives the revealed activity no
     * enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, exitAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { AppMaterialTheme(DarkColorScheme) { GalleryScreen(viewModel) } }

        lifecycleScope.launch {
            // The collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            viewModel.finalAction.collect { action ->
                val results = action.result

                // This must be set before finish() below, because finish() reads it.
                exitAnimation = when (action) {
                    is CloseAction.BackButton -> R.anim.transition_right_out
                    is CloseAction.SwipeDown, is CloseAction.SwipeUp -> R.anim.transition_alpha_out
                }

                val intent = Intent().apply {
                    putExtra("outputData", results)
                }
                // The data is sent with RESULT_CANCELED, so the caller has to read "outputData"
                // without relying on the result code.
                setResult(RESULT_CANCELED, intent)

                finish()
            }
        }

        // This plays the slide-in from the left for this activity's own entry.
        overridePendingTransition(R.anim.transition_left_in, 0)
    }
}
