/*
 * Maps a video attachment to its stored movie record.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.Attach

class BlockMovieMapper @Inject constructor(
    private val thumbMapper: ThumbMapper
) : Mapper<Attach, Embeds.DBBlockMovie> {
    /**
     * Every field except andropovType comes from attach.data, so an attachment without data keeps
     * only its type.
     */
    override fun convert(attach: Attach) = Embeds.DBBlockMovie(
        thumb = attach.data?.let { thumbMapper.toDbThumb(null, it) },
        bitrate = attach.data?.bitrate,
        duration = attach.data?.duration,
        hasAudio = attach.data?.hasAudio,
        andropovType = attach.type
    )
}
