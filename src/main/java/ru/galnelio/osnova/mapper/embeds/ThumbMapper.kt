/*
 * Converts an AttachData attachment into an Embeds.DBThumb, copying its media fields and passing
 * its external service through ExternalServiceMapper.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.AttachData

/**
 * The injected ExternalServiceMapper is the only dependency and is used for the extService field
 * alone.
 */
class ThumbMapper @Inject constructor(
    private val externalServiceMapper: ExternalServiceMapper
) : Mapper<AttachData, Embeds.DBThumb> {

    /**
     * Public, so callers that know the attach type can pass andropovType; every other field comes
     * from data unchanged.
     */
    fun toDbThumb(andropovType: String?, data: AttachData) = Embeds.DBThumb(
        uuid = data.uuid,
        width = data.width,
        height = data.height,
        type = data.type,
        color = data.color,
        previewBase64 = data.previewBase64,
        duration = data.duration,
        extService = externalServiceMapper.convert(data.externalService),
        hasAudio = data.hasAudio,
        bitrate = data.bitrate,
        size = data.size,
        andropovType = andropovType
    )

    /**
     * This generic path has no attach type, so andropovType is always null; call toDbThumb directly
     * to set it.
     */
    override fun convert(item: AttachData) = toDbThumb(null, item)
}
