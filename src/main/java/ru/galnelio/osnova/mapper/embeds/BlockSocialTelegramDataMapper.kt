/*
 * Maps a Telegram post's data to the shared social-post record, with the author's fields flattened
 * into it.
 */
package ru.galnelio.osnova.mapper.embeds

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.TelegramBlock

/**
 * A null post still yields a record with null fields; photos and videos are stored as JSON.
 */
class BlockSocialTelegramDataMapper @Inject constructor(
    private val gson: Gson
) : Mapper<TelegramBlock.TelegramData?, Embeds.DBBlockSocial> {
    /**
     * An empty or missing media list is stored as null, not as the JSON text []. Of the post it
     * replies to, only the author and url are kept.
     */
    override fun convert(data: TelegramBlock.TelegramData?) = Embeds.DBBlockSocial(
        text = data?.text,
        url = data?.url,
        avatar = data?.author?.avatarUrl,
        name = data?.author?.name,
        time = data?.datetime,
        profileLink = data?.author?.url,
        viewsCount = data?.views,
        media = data?.socialMedias?.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) },
        quotedPostAuthorName = data?.replyTo?.author,
        quotedPostUrl = data?.replyTo?.url
    )
}
