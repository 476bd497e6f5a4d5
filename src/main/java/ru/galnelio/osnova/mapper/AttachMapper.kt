/*
 * Turns an SDK attachment into a database attachment row by choosing an embed slot from the
 * attachment's type string and handing the data to the matching embed mapper. At most one slot is
 * filled and the rest stay null. convertWithTag runs convert first, then ties the row to a comment
 * by setting a derived id, the comment id and a tag name, which convert alone does not set.
 */
package ru.galnelio.osnova.mapper

import java.util.Objects

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.mapper.embeds.BlockLinkMapper
import ru.galnelio.osnova.mapper.embeds.BlockMovieMapper
import ru.galnelio.osnova.mapper.embeds.BlockSocialTelegramDataMapper
import ru.galnelio.osnova.mapper.embeds.BlockSocialTwitterDataMapper
import ru.galnelio.osnova.mapper.embeds.BlockVideoMapper
import ru.galnelio.osnova.mapper.embeds.ThumbMapper
import ru.galnelio.osnova.sdk.model.Attach

class AttachMapper @Inject constructor(
    val thumbMapper: ThumbMapper,
    val videoMapper: BlockVideoMapper,
    val movieMapper: BlockMovieMapper,
    val linkMapper: BlockLinkMapper,
    val twitterDataMapper: BlockSocialTwitterDataMapper,
    val telegramDataMapper: BlockSocialTelegramDataMapper
) : Mapper<Attach, DBAttach> {

    override fun convert(data: Attach): DBAttach {
        var dbThumb: Embeds.DBThumb? = null
        var dbBlockVideo: Embeds.DBBlockVideo? = null
        var dbBlockMovie: Embeds.DBBlockMovie? = null
        var dbBlockLink: Embeds.DBBlockLink? = null
        var dbBlockSocial: Embeds.DBBlockSocial? = null

        // Tweet and telegram share the social slot, and an image with no data gets no thumb. An
        // unknown type matches no branch, so the row keeps its type with every embed null.
        when (data.type) {
            "link" -> dbBlockLink = linkMapper.convert(data.data)
            "image" -> dbThumb = data.data?.let { thumbMapper.toDbThumb("image", it) }
            "movie" -> dbBlockMovie = movieMapper.convert(data)
            "video" -> dbBlockVideo = videoMapper.convert(data)
            "tweet" -> dbBlockSocial = twitterDataMapper.convert(data.data?.tweetData)
            "telegram" -> dbBlockSocial = telegramDataMapper.convert(data.data?.telegramData)
            "universalbox" -> {
                // A universalbox becomes a plain link with no thumb, using the box URL as both url
                // and description; the title is "Spotify" only when the service is spotify.
                dbBlockLink = Embeds.DBBlockLink(
                    url = data.data?.boxData?.url,
                    title = when (data.data?.service) {
                        "spotify" -> "Spotify"
                        else -> "Link"
                    },
                    description = data.data?.boxData?.url,
                    domain = data.data?.hostName,
                    thumb = null
                )
            }
        }

        return DBAttach(
            type = data.type,
            thumb = dbThumb,
            video = dbBlockVideo,
            movie = dbBlockMovie,
            link = dbBlockLink,
            social = dbBlockSocial
        )
    }

    fun convertWithTag(attach: Attach, tag: String, commentId: Long, position: Int): DBAttach {
        val dbAttach = convert(attach)
        val uuid = attach.data?.uuid ?: ""
        // Hashing the comment id, position and uuid gives the same id each time the same
        // attachment is converted at the same position.
        dbAttach.id = Objects.hash(commentId, position, uuid).toLong()
        dbAttach.commentId = commentId
        dbAttach.inAppTagName = tag
        return dbAttach
    }
}
