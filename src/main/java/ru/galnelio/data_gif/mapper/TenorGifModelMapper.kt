/*
 * Maps a Tenor response to a GifModel. The next value is passed through unchanged, and each result
 * becomes a Tenor item built from two of its media formats.
 */
package ru.galnelio.data_gif.mapper

import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.domain_gif.model.GifItemModel
import ru.galnelio.domain_gif.model.GifModel
import ru.galnelio.osnova.sdk.model.gif.TenorGifResponseDto

class TenorGifModelMapper @Inject constructor() : Mapper<TenorGifResponseDto, GifModel> {

    override fun convert(data: TenorGifResponseDto): GifModel {
        return GifModel(
            next = data.next,
            items = data.results.mapTo(ArrayList()) { item ->
                val gifFormat = item.mediaFormats.gif
                val previewFormat = item.mediaFormats.tinyGif

                // dimensions is read as [width, height]. If it has fewer than two entries, this
                // line throws and the whole response fails to convert.
                GifItemModel.Tenor(
                    width = gifFormat.dimensions[0].toInt(),
                    height = gifFormat.dimensions[1].toInt(),
                    tenorId = item.id,
                    sourceUrl = gifFormat.url,
                    previewUrl = previewFormat.url
                )
            }
        )
    }

}
