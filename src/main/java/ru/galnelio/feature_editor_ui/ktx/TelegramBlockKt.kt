package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.core_common.compose.substrate.Substrate
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.file.FileSourceStable
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock
import ru.galnelio.feature_post.ui.component.media.MediaItemState
import ru.galnelio.feature_post.ui.component.media.MediaTypeState

/**
 * The source URL doubles as the item id, so two photos with one URL share an id.
 */
fun TelegramBlock.Data.Photo.asUiModel(): MediaItemState {
    return MediaItemState(
        id = this.source,
        source = FileSourceStable(FileSource.External(url = this.source)),
        mode = MediaItemState.Mode.Default(MediaTypeState.Image),
        size = Substrate.Sizable(
            width = this.width,
            height = this.height
        )
    )
}

/**
 * Same as the photo mapping except the Video media type, built with null.
 */
fun TelegramBlock.Data.Video.asUiModel(): MediaItemState {
    return MediaItemState(
        id = this.source,
        source = FileSourceStable(FileSource.External(url = this.source)),
        mode = MediaItemState.Mode.Default(MediaTypeState.Video(null)),
        size = Substrate.Sizable(
            width = this.width,
            height = this.height
        )
    )
}
