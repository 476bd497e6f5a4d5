package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.AttachData

class ThumbMapper @Inject constructor(
    private val externalServiceMapper: ExternalServiceMapper
) : Mapper {

    fun toDbThumb(parentId: String?, data: AttachData) = Embeds.DBThumb(
        uuid = data.uuid,
        width = data.width,
        height = data.height,
        type = data.type,
        color = data.color,
        previewBase64 = data.previewBase64,
        duration = data.duration,
        externalService = externalServiceMapper.mapExternalService(data.externalService),
        hasAudio = data.hasAudio,
        bitrate = data.bitrate,
        size = data.size,
        itemId = parentId
    )

    /**
     * This generic path has no parent, so itemId is always null; call toDbThumb directly to link a
     * thumb to its item.
     */
    override fun convert(value: Any) = toDbThumb(null, value as AttachData)
}
