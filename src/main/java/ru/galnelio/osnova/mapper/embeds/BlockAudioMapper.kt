/*
 * Maps a server audio block to its stored record, reading most fields from the block's nested
 * audio data.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.AudioBlock

class BlockAudioMapper @Inject constructor(
    private val thumbMapper: ThumbMapper
) : Mapper<AudioBlock, Embeds.DBBlockAudio> {
    /**
     * The duration prefers audioInfo's value and falls back to the data's own duration. A null at
     * any level of these chains leaves that field null instead of failing.
     */
    override fun convert(data: AudioBlock) = Embeds.DBBlockAudio(
        uuid = data.audio?.data?.uuid,
        title = data.title,
        mp3url = data.audio?.data?.url,
        duration = data.audio?.data?.audioInfo?.duration ?: data.audio?.data?.duration,
        listensCount = data.audio?.data?.audioInfo?.listensCount,
        image = data.image?.data?.let { thumbMapper.toDbThumb(null, it) }
    )
}
