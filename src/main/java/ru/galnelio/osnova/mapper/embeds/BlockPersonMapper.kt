/*
 * Maps a person block to its stored record.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.PersonBlock

class BlockPersonMapper @Inject constructor(
    private val thumbMapper: ThumbMapper
) : Mapper<PersonBlock, Embeds.DBBlockPerson> {
    /**
     * Title and description are copied as they are; the thumb is null when the block has no image
     * data.
     */
    override fun convert(data: PersonBlock) = Embeds.DBBlockPerson(
        thumb = data.image?.data?.let { thumbMapper.toDbThumb(null, it) },
        title = data.title,
        description = data.description
    )
}
