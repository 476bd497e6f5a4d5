/*
 * Flattens the nested data of a RepostDto into a DBRepost row for the database.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.sdk.model.RepostDto

class RepostMapper @Inject constructor() : Mapper<Any, DBRepost> {
    private fun toDbRepost(data: RepostDto) = DBRepost(
        id = data.data.originalId,
        title = data.data.title,
        authorName = data.data.author?.name,
        isNotAvailable = data.data.isNotAvailable
    )

    /**
     * The unchecked cast throws ClassCastException for any value that is not a RepostDto, and
     * authorName is null when the repost has no author.
     */
    override fun convert(value: Any) = toDbRepost(value as RepostDto)
}
