/*
 * Turns Telegram photo and video data into media item states for the shared media display. The
 * source URL serves as both the item id and an external file source, and the block's width and
 * height become a sizable substrate.
 */
package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.core_common.compose.media.MediaItemState
import ru.galnelio.core_common.compose.media.MediaTypeState
import ru.galnelio.core_common.compose.substrate.Substrate
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock

/**
 * The photo's URL is leonardoUrl, so two photos with the same URL get the same id.
 */
fun TelegramBlock.Data.Photo.asUiModel(): MediaItemState {
    return MediaItemState(
        id = this.leonardoUrl,
        source = FileSource.External(url = this.leonardoUrl),
        mode = MediaItemState.Mode.Default(MediaTypeState.Image),
        substrate = Substrate.Sizable(
            width = this.width,
            height = this.height
        )
    )
}

fun TelegramBlock.Data.Video.asUiModel(): MediaItemState {
    // The video type is built with null as its argument, and src serves as both id and source.
    return MediaItemState(
        id = this.src,
        source = FileSource.External(url = this.src),
        mode = MediaItemState.Mode.Default(MediaTypeState.Video(null)),
        substrate = Substrate.Sizable(
            width = this.width,
            height = this.height
        )
    )
}
