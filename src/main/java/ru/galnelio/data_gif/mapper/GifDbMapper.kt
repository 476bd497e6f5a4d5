/*
 * Rebuilds a domain GIF item from a stored GifDb row. Whether leonardoUuid is empty decides which
 * variant is created.
 */
package ru.galnelio.data_gif.mapper

import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.domain_gif.model.GifItemModel
import ru.galnelio.osnova.db.entities.GifDb

class GifDbMapper @Inject constructor() : Mapper<GifDb, GifItemModel> {

    override fun convert(data: GifDb): GifItemModel = with(data) {
        // An empty leonardoUuid marks a Tenor row. For example, a row with uuid "" and tenorId
        // null becomes a Tenor item with tenorId "".
        if (leonardoUuid.isNotEmpty()) {
            GifItemModel.Leonardo(
                leonardoUuid = leonardoUuid,
                height = height,
                width = width,
                andropov = andropovBlob
            )
        } else {
            // Null Tenor fields are replaced with empty strings, so these three properties reach
            // the domain model non-null.
            GifItemModel.Tenor(
                width = width,
                height = height,
                tenorId = tenorId ?: "",
                sourceUrl = sourceUrl ?: "",
                previewUrl = previewUrl ?: ""
            )
        }
    }

}
