package ru.galnelio.feature_editor_ui.mapper

import javax.inject.Inject
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.feature_editor_ui.post.block.MediaData

/**
 * Uploaded or parsed media to the editor's media data and back. A gif is an image of type "gif";
 * an external video keeps its thumbnail as the media shown.
 */
class AndropovModelMapper @Inject constructor() {
    fun convert(model: AndropovModel): MediaData.Andropov = when (val data = model.data) {
        is AndropovModel.Data.Media.Image ->
            if (data.type == "gif") MediaData.Andropov.Media.Gif(data) else MediaData.Andropov.Media.Image(data)
        is AndropovModel.Data.Media.Movie -> MediaData.Andropov.Media.Movie(data)
        is AndropovModel.Data.Video -> MediaData.Andropov.Video(data, convert(data.thumbnail) as MediaData.Andropov.Media)
        else -> throw IllegalArgumentException("Unsupported media andropov type: ${model.type}")
    }

    /** Null for a local file that is not uploaded yet. */
    fun convertBack(data: MediaData): AndropovModel? = when (data) {
        is MediaData.File -> null
        is MediaData.Andropov.Media.Movie -> AndropovModel(AndropovModel.Type.Movie, data.data)
        is MediaData.Andropov.Media -> AndropovModel(AndropovModel.Type.Image, data.data)
        is MediaData.Andropov.Video -> AndropovModel(AndropovModel.Type.Video, data.data)
    }
}
