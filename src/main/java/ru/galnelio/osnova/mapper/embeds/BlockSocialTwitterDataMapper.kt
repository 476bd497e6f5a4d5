/*
 * Turns a tweet payload, which may be null, into the stored social embed, building links, the
 * @handle and a JSON string of its media. BlockSocialTwitterMapper calls it with the tweet's
 * nested data.
 */
package ru.galnelio.osnova.mapper.embeds

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.TweetBlock

class BlockSocialTwitterDataMapper @Inject constructor(
    private val gson: Gson
) : Mapper<TweetBlock.TweetData?, Embeds.DBBlockSocial> {
    /**
     * A null tweet still yields an embed, with likesCount 0 and every other field null. Media is
     * serialized with Gson only when at least one item exists, so an empty list is stored as null
     * rather than as JSON.
     */
    override fun convert(data: TweetBlock.TweetData?): Embeds.DBBlockSocial {
        return Embeds.DBBlockSocial(
            text = data?.fullText ?: data?.text,
            url = data?.let { tweetUrl(it) },
            avatar = data?.user?.avatarUrl,
            name = data?.user?.name,
            username = data?.user?.screenName?.let { "@$it" },
            time = data?.getDate(),
            profileLink = data?.user?.screenName?.let { "https://twitter.com/$it" },
            verified = data?.user?.verified,
            likesCount = data?.favoriteCount?.toLong() ?: 0L,
            media = data?.getSocialMedias()
                ?.takeIf { it.isNotEmpty() }
                ?.let { gson.toJson(it) },
            quotedPostAuthorName = data?.qoute?.user?.name?.let { "@$it" },
            quotedPostUrl = data?.qoute?.let { tweetUrl(it) }
        )
    }

    private fun tweetUrl(tweet: TweetBlock.TweetData) = "https://twitter.com/${tweet.user?.screenName}/status/${tweet.id}"
}
