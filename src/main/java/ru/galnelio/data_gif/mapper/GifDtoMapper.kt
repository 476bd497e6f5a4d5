/*
 * Converts a remote GIF item into a GifDb row for local storage. It keeps the uuid, size and
 * last-used time, and stores the andropov part as a JSON string.
 */
package ru.galnelio.data_gif.mapper

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.GifDb
import ru.galnelio.osnova.sdk.model.gif.GifItemDto

class GifDtoMapper @Inject constructor(
    private val gson: Gson
) : Mapper<GifItemDto, GifDb> {

    override fun convert(data: GifItemDto): GifDb {
        return with(data) {
            // sourceUrl and previewUrl are stored as null, which GifDbMapper later reads back as
            // empty strings.
            GifDb(
                leonardoUuid = uuid,
                tenorId = tenorId ?: "",
                width = width,
                height = height,
                sourceUrl = null,
                previewUrl = null,
                dateLastUsedTimestamp = dateLastUsedTimestamp,
                andropovBlob = runCatching {
                    // If serializing andropov throws, the blob becomes an empty string and the
                    // conversion still succeeds.
                    gson.toJson(andropov)
                }.getOrDefault("")
            )
        }
    }

}
