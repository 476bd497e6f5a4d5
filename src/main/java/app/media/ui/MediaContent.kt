/*
 * Supplies the content of a media tile as a composable lambda with a BoxScope receiver, in two
 * modes chosen by type. Type 0 reads value as a single MediaItemState, and any other type reads it
 * as a list whose first element is the state. Both modes build two zero-argument callbacks, one
 * from onSelect and one from onDelete, and cache each in the composer's remembered slots. They
 * pass those callbacks, the state and isSelected to MediaItem, which keeps getting the same
 * callback instances until an input changes.
 */
package app.media.ui

import actions.MediaListAction
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import ru.galnelio.core_common.compose.media.MediaItem
import ru.galnelio.core_common.compose.media.MediaItemState

class MediaContent(
    val value: Any?,
    val isSelected: Boolean,
    val onSelect: Function1<*, *>,
    val onDelete: Function1<*, *>,
    val type: Int
) : Function3<BoxScope, Composer, Int, Unit> {

    override fun invoke(box: BoxScope, composer: Composer, i: Int) {
        when (type) {
            0 -> {
                val mediaItemState = value as MediaItemState
                // MediaItem is called only when this check passes; otherwise the else branch calls
                // skipToGroupEnd and keeps the output of the previous composition.
                if (composer.p(i and 1, (i and 0x11) != 16)) {
                    val fit = ContentScale.Fit
                    // This uses or rather than || so that both changed calls always run, because
                    // each one reads and updates its own slot and skipping one would shift the
                    // later slot reads.
                    val selectChanged = composer.changed(onSelect) or composer.changedInstance(mediaItemState)
                    var onClick = composer.rememberedValue()
                    // Composer.Empty marks a slot that was never written, so the first composition
                    // always creates the callback even when no input changed.
                    if (selectChanged || onClick === Composer.Empty) {
                        onClick = MediaItemAction(onSelect, mediaItemState, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    val deleteChanged = composer.changed(onDelete) or composer.changedInstance(mediaItemState)
                    var onRemove = composer.rememberedValue()
                    if (deleteChanged || onRemove === Composer.Empty) {
                        onRemove = MediaItemAction(onDelete, mediaItemState, 1)
                        composer.updateRememberedValue(onRemove)
                    }
                    MediaItem(
                        Modifier,
                        mediaItemState,
                        fit,
                        isSelected,
                        onClick as Function0<*>,
                        onRemove as Function0<*>,
                        composer,
                        454,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val list = value as List<*>
                if (composer.p(i and 1, (i and 0x11) != 16)) {
                    // An empty list throws IndexOutOfBoundsException here. Only the first element
                    // is displayed, but the whole list keys the cache through its identity and is
                    // given to both callbacks.
                    val mediaItemState = list[0] as MediaItemState
                    val fit = ContentScale.Fit
                    val selectChanged = composer.changed(onSelect) or composer.changedInstance(list)
                    var onClick = composer.rememberedValue()
                    if (selectChanged || onClick === Composer.Empty) {
                        onClick = MediaListAction(6, list, onSelect)
                        composer.updateRememberedValue(onClick)
                    }
                    val deleteChanged = composer.changed(onDelete) or composer.changedInstance(list)
                    var onRemove = composer.rememberedValue()
                    if (deleteChanged || onRemove === Composer.Empty) {
                        onRemove = MediaListAction(7, list, onDelete)
                        composer.updateRememberedValue(onRemove)
                    }
                    MediaItem(
                        Modifier,
                        mediaItemState,
                        fit,
                        isSelected,
                        onClick as Function0<*>,
                        onRemove as Function0<*>,
                        composer,
                        454,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
