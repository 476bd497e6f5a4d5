/*
 * Copies the seen-comments count and its date from an SDK CommentsSeen into a
 * CommentsSeenCountModel, and nothing else.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.models.CommentsSeenCountModel
import ru.galnelio.osnova.sdk.model.CommentsSeen

class CommentsSeenCountMapper @Inject constructor() : Mapper<CommentsSeen, CommentsSeenCountModel> {
    override fun convert(data: CommentsSeen) = CommentsSeenCountModel(data.count, data.date)
}
