package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.sdk.model.RepostDto

class RepostMapper @Inject constructor() : Mapper {
    private fun toDbRepost(data: RepostDto) = DBRepost(
        originalId = data.data.originalId,
        previewImage = data.data.title,
        author = data.data.author?.name,
        isNotAvailable = data.data.isNotAvailable
    )

    /**
     * Unchecked cast: any value that is not a RepostDto throws ClassCastException.
     */
    override fun convert(value: Any) = toDbRepost(value as RepostDto)
}
