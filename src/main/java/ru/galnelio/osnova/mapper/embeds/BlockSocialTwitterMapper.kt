package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.TweetBlock

class BlockSocialTwitterMapper @Inject constructor(
    private val dataMapper: BlockSocialTwitterDataMapper
) : Mapper<TweetBlock, Embeds.DBBlockSocial> {
    /**
     * The fields come from the nested tweet data; the block's markdown, where it has one, is the
     * text.
     */
    override fun convert(data: TweetBlock): Embeds.DBBlockSocial {
        val social = dataMapper.convert(data.tweet?.data?.tweetData)
        return data.md?.let { social.copy(text = it) } ?: social
    }
}
