/*
 * Builds the stored video embed from an attachment, mapping its thumbnail through ThumbMapper and
 * its external service through the shared extension. A thumbnail that reports no size of its own
 * takes the video's size.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.mapper.embeds.ExternalServiceMapper.Companion.mapExternalService
import ru.galnelio.osnova.sdk.model.Attach

class BlockVideoMapper @Inject constructor(
    externalServiceMapper: ExternalServiceMapper,
    private val thumbMapper: ThumbMapper
) : Mapper<Attach?, Embeds.DBBlockVideo> {
    override fun convert(attach: Attach?): Embeds.DBBlockVideo {
        val width = attach?.data?.width
        val height = attach?.data?.height
        val imageData = attach?.data?.thumbnail?.data
        // A null attachment, or a thumbnail without data, gives a null thumb, while extService is
        // still a non-null object built from null values.
        return Embeds.DBBlockVideo(
            thumb = imageData?.run {
                thumbMapper
                    .toDbThumb(null, this)
                    .also {
                        // Fall back to the video size when the thumbnail has no size of its own
                        it.width = if ((imageData.width ?: 0 > 0)) imageData.width else width
                        // A null or non-positive size counts as missing: a thumbnail height of 0
                        // with a video height of 720 stores 720.
                        it.height = if ((imageData.height ?: 0 > 0)) imageData.height else height
                    }
            },
            extService = attach?.data?.externalService.mapExternalService(),
            time = attach?.data?.time,
            andropovType = attach?.type
        )
    }
}
