package ru.galnelio.core_common.compose.media

import androidx.compose.runtime.Immutable
import ru.galnelio.core_common.compose.substrate.Substrate
import ru.galnelio.core_utils.file.FileSource

/**
 * One tile of a media gallery: its preview image, what stands in while it loads, and how it shows.
 */
@Immutable
data class MediaItemState(
    val id: String,
    val source: FileSource,
    val substrate: Substrate,
    val mode: Mode
) {
    sealed interface Mode {
        data class Default(val mediaType: MediaTypeState) : Mode
    }
}
