/*
 * Turns a CommentDto into a CommentModel, copying most scalar fields unchanged and delegating the
 * nested parts: the author goes through UserMapper, each media item goes through AndropovMapper,
 * and the entry is flattened into an EntryRef that keeps only its id, subsite id and title.
 */
package ru.galnelio.core_mapper.comment

import ru.galnelio.core_mapper.andropov.AndropovMapper
import ru.galnelio.core_mapper.donation.DonationMapper
import ru.galnelio.core_mapper.user.UserMapper
import ru.galnelio.core_model.comment.CommentModel
import ru.galnelio.core_model.comment.DonationModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.comment.CommentDto
import javax.inject.Inject

class CommentMapper @Inject constructor(
    private val userMapper: UserMapper,
    donationMapper: DonationMapper,
    private val andropovMapper: AndropovMapper
) : Mapper<CommentDto, CommentModel> {

    override fun convert(data: CommentDto): CommentModel {
        return with(data) {
            // donations becomes a DonationModel built inline from its amount and isDonated, or
            // stays null when the DTO has none; media is collected into a new ArrayList in source
            // order, so an empty media list maps to an empty list.
            CommentModel(
                id = commentId,
                date = date,
                author = userMapper.convert(author),
                entry = CommentModel.EntryRef(
                    id = entry.entryId,
                    subsiteId = entry.subsiteId,
                    title = entry.title
                ),
                isPinned = isPinned,
                donation = donation,
                donations = donations?.let { DonationModel(it.amount, it.isDonated) },
                media = media.mapTo(ArrayList()) { mediaDto -> andropovMapper.convert(mediaDto) },
                isRemoved = isRemoved,
                isIgnored = isIgnored,
                text = text,
                replyTo = replyTo,
                level = level,
                isFavorited = isFavorited,
                dateFavorite = dateFavorite,
                isEdited = isEdited,
                lastModificationDate = lastModificationDate,
            )
        }
    }
}
