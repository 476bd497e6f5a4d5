package ru.galnelio.osnova.mapper.embeds

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.TweetBlock

/**
 * A null tweet still yields a record. Its fields become null, likesCount becomes 0, and an empty
 * socialMedias list is stored as null instead of as JSON.
 */
internal class BlockSocialTwitterDataMapper @Inject constructor(
    private val gson: Gson
) : Mapper<TweetBlock.TweetData?, Embeds.DBBlockSocial> {
    override fun convert(data: TweetBlock.TweetData?): Embeds.DBBlockSocial {
        // Quote fields come from the tweet's own qoute object.
        return Embeds.DBBlockSocial(
            content = data?.tweetText,
            externalUrl = data?.url,
            userPictureUrl = data?.user?.avatarUrl,
            userName = data?.user?.name,
            userScreenName = "@${data?.user?.screenName}",
            date = data?.date,
            userURL = data?.user?.url,
            verified = data?.user?.verified,
            likesCount = data?.favoriteCount?.toLong() ?: 0L,
            socialMedia = data?.socialMedias
                ?.takeIf { it.isNotEmpty() }
                ?.let { gson.toJson(it) },
            qouteUserName = "@${data?.qoute?.user?.name}",
            qouteUrl = data?.qoute?.url
        )
    }
}
