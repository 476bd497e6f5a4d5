/*
 * Takes a comment's donation and stores it as a Donate record whose count is converted with toInt.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.Comment

class DonateMapper @Inject constructor() : Mapper<Comment, Embeds.Donate?> {
    /**
     * A comment with no donation yields null, so it gets no Donate record at all.
     */
    override fun convert(data: Comment): Embeds.Donate? {
        return data.donation?.run {
            Embeds.Donate(count = toInt())
        }
    }
}
