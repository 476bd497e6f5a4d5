/*
 * Maps a link attachment to its stored link record; the attachment's hostName is stored as domain.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.AttachData

class BlockLinkMapper @Inject constructor(
    private val thumbMapper: ThumbMapper
) : Mapper<AttachData?, Embeds.DBBlockLink> {
    /**
     * A null attachment still yields a record, with every field null.
     */
    override fun convert(data: AttachData?) = Embeds.DBBlockLink(
        url = data?.url,
        title = data?.title,
        description = data?.description,
        domain = data?.hostName,
        thumb = data?.image?.data?.let { thumbMapper.toDbThumb(null, it) }
    )
}
