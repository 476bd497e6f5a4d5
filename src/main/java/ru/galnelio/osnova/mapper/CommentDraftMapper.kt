/*
 * Converts a stored DBDraft into a CommentDraftModel, copying the entry, text, reply target and
 * donation sum.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.db.entities.DBDraft
import ru.galnelio.osnova.models.CommentDraftModel

class CommentDraftMapper @Inject constructor(

): Mapper<DBDraft, CommentDraftModel> {

    /**
     * Named arguments tie each draft column to its model field. commentText becomes text, and the
     * other names are kept.
     */
    override fun convert(data: DBDraft): CommentDraftModel {
        return CommentDraftModel(
            entryId = data.entryId,
            text = data.commentText,
            replyCommentId = data.replyCommentId,
            donationSum = data.donationSum
        )
    }

}
