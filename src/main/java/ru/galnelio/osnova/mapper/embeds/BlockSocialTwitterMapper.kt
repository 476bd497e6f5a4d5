package ru.galnelio.osnova.mapper.embeds

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.TweetBlock

class BlockSocialTwitterMapper @Inject constructor(
    private val gson: Gson
) : Mapper<TweetBlock, Embeds.DBBlockSocial> {
    /**
     * Author fields come from the block, but the quote comes from the nested tweet data.
     */
    override fun convert(data: TweetBlock): Embeds.DBBlockSocial {
        // Missing favorites count as 0. An empty socialMedias list is stored as null instead of as
        // a JSON array.
        return Embeds.DBBlockSocial(
            text = data.markdown,
            url = data.url,
            avatar = data.author?.avatarUrl,
            name = data.author?.name,
            username = "@${data.author?.screenName}",
            time = data.date,
            profileLink = data.author?.url,
            verified = data.author?.verified,
            likesCount = data.favorites?.toLong() ?: 0L,
            media = data.socialMedias
                ?.takeIf { it.isNotEmpty() }
                ?.let { gson.toJson(it) },
            quotedPostAuthorName = "@${data.tweet?.data?.tweetData?.qoute?.user?.name}",
            quotedPostUrl = data.tweet?.data?.tweetData?.qoute?.url
        )
    }
}
