/*
 * Maps one media item of a media-list block to its stored record.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.mapper.embeds.ExternalServiceMapper.Companion.mapExternalService
import ru.galnelio.osnova.sdk.model.blocks.MediaListBlock

class BlockMediaMapper @Inject constructor(
    private val thumbMapper: ThumbMapper
) : Mapper<MediaListBlock.MediaBlock, Embeds.DBBlockMedia> {
    /**
     * andropovType is copied from the image even when the image has no data. In that case the
     * thumb is null, and mapExternalService receives null as its receiver.
     */
    override fun convert(data: MediaListBlock.MediaBlock) = Embeds.DBBlockMedia(
        title = data.title,
        andropovType = data.image.type,
        thumb = data.image.data?.let { thumbMapper.toDbThumb(null, it) },
        extService = data.image.data?.externalService.mapExternalService()
    )
}
