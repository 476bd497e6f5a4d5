/*
 * Shows the current media metadata in the player bar. It sets the title, selects the title view
 * only when the title is non-empty, and loads a cover from a URL in the extras with Coil. It then
 * asks the model to refresh the tabs.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.media3.common.MediaMetadata
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.mediacontroller.ktx.titleOrEmpty
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem

internal class MediaMetadataCollector(
    private val fragment: MainFragment,
) : FlowCollector<MediaMetadata?> {

    override suspend fun emit(value: MediaMetadata?) {
        val metadata = value

        // The non-null assertion requires a live binding whenever a value arrives.
        val binding = fragment._binding!!

        val title = metadata.titleOrEmpty()
        binding.musicTitle.text = title
        binding.musicTitle.isSelected = title.isNotEmpty()
        val iconUrl = metadata?.extras?.getString("ru.galnelio.DISPLAY_ICON_URI")
        // With no URL in the extras, no request is made and the cover keeps whatever it last
        // showed.
        if (iconUrl != null) {
            val cover = binding.musicCover
            val imageLoader = SingletonImageLoader.get(cover.context)
            val request = ImageRequest.Builder(cover.context)
                .data(iconUrl)
                .target(cover)
                .size(48.dpToPxIntSystem())
                .placeholder(R.drawable.osnova_theme_ic_app_cover)
                .error(R.drawable.osnova_theme_ic_app_cover)
                .transformations(centerCrop())
                .build()
            imageLoader.enqueue(request)
        }

        // Runs on every emission, including null metadata and ones with no cover URL.
        fragment.mainModel.updateTabs(true)
    }
}
