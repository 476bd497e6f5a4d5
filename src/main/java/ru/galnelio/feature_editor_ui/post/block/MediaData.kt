package ru.galnelio.feature_editor_ui.post.block

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.media.Leonardo

/**
 * What a media item of a block shows: a device file not uploaded yet, or media on the server.
 */
sealed interface MediaData {

    data class File(val file: FileSource.Internal) : MediaData

    sealed interface Andropov : MediaData {

        sealed class Media : Andropov {
            abstract val data: AndropovModel.Data.Media
            val url: String get() = data.url
            val previewUrl: String get() = Leonardo.buildDefaultCropUrl(data.uuid)
            /** What the editor loads to show the item; animated media play as mp4. */
            open val source: String get() = url

            data class Image(override val data: AndropovModel.Data.Media.Image) : Media()
            data class Gif(override val data: AndropovModel.Data.Media) : Media() {
                override val source: String get() = Leonardo.buildMp4Url(data.uuid)
            }
            data class Movie(override val data: AndropovModel.Data.Media.Movie) : Media() {
                override val source: String get() = Leonardo.buildMp4Url(data.uuid)
            }
        }

        /** A video of an external service, shown by its thumbnail media. */
        data class Video(val data: AndropovModel.Data.Video, val media: Media) : Andropov
    }
}
