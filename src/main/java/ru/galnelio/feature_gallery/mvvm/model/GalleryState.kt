/*
 * Holds what the gallery screen draws: the items in pager order, the id chosen when it opened, and
 * the player's state.
 */
package ru.galnelio.feature_gallery.mvvm.model

import android.net.Uri
import androidx.compose.runtime.Immutable
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_gallery.component.PlaybackState

@Immutable
data class GalleryState(
    val items: ImmutableList<Item>,
    val selectedId: String,
    val playbackState: PlaybackState,
    val isSeeking: Boolean,
) {
    /**
     * Static items are images; Playable items are videos the gallery's player plays.
     */
    sealed interface Item {
        /**
         * Compared against selectedId to choose the pager's first page.
         */
        val id: String

        data class Static(override val id: String, val aspectRatio: Float, val isForeign: Boolean, val uri: Uri) : Item
        /**
         * Its parameter order differs from Static's, with isForeign before aspectRatio, so
         * positional calls must follow each class.
         */
        data class Playable(override val id: String, val isForeign: Boolean, val aspectRatio: Float, val uri: Uri) : Item
    }
}
