/*
 * Turns a messenger author from the SDK model into its database entity. The companion function
 * does the work, so callers can use it without an injected instance, and convert only delegates to
 * it.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject
import ru.galnelio.osnova.db.entities.DBMessengerAuthor
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.sdk.model.messenger.Author

class MessengerAuthorMapper @Inject constructor() : Mapper<Author, DBMessengerAuthor> {

    companion object {

        fun toDbAuthor(data: Author): DBMessengerAuthor {
            // The first positional argument is fixed to an empty string, and a missing author id
            // is also stored as an empty string.
            return DBMessengerAuthor(
                "",
                id = data.id ?: "",
                isBanned = data.isBanned,
                isVerified = data.isVerified,
                lastSeen = data.lastSeen,
                picture = with(LeonardoOsnova) {
                    // The picture uses a URL built from the uuid in pictureData, and falls back to
                    // a scaled crop of the plain picture field only when that result is null.
                    toLeonardoImageUrl(data.pictureData?.data?.uuid)
                        ?: scaledCropUrl(data.picture)
                },
                title = data.title
            )
        }

    }

    override fun convert(item: Author): DBMessengerAuthor = toDbAuthor(item)

}
