package ru.galnelio.osnova.mapper.embeds

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.TweetBlock

internal class BlockSocialTwitterMapper @Inject constructor(
    private val gson: Gson
) : Mapper<TweetBlock, Embeds.DBBlockSocial> {
    /**
     * Author fields come from the block, but the quote comes from the nested tweet data.
     */
    override fun convert(data: TweetBlock): Embeds.DBBlockSocial {
        // Missing favorites count as 0. An empty socialMedias list is stored as null instead of as
        // a JSON array.
        return Embeds.DBBlockSocial(
            content = data.markdown,
            externalUrl = data.url,
            userPictureUrl = data.author?.avatarUrl,
            userName = data.author?.name,
            userScreenName = "@${data.author?.screenName}",
            date = data.date,
            userURL = data.author?.url,
            verified = data.author?.verified,
            likesCount = data.favorites?.toLong() ?: 0L,
            socialMedia = data.socialMedias
                ?.takeIf { it.isNotEmpty() }
                ?.let { gson.toJson(it) },
            qouteUserName = "@${data.tweet?.data?.tweetData?.qoute?.user?.name}",
            qouteUrl = data.tweet?.data?.tweetData?.qoute?.url
        )
    }
}
