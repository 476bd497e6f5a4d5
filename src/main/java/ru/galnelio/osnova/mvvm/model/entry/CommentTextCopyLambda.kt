/*
 * Looks up a comment by id and copies its text with a confirmation toast. When the copy callback
 * fires, it reports the copy back to the model. It does nothing if the comment is missing or has
 * no text.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.ShareHelper

/**
 * Скопировать текст комментария по id
 * @param commentId: Long - для получения текста комментария
 */
internal suspend fun EntryModel.copyCommentText(commentId: Long) =
    commentsRepo.dao.getCommentById(commentId)?.let { comment ->
        comment.text?.let { text ->
            ShareHelper.copyWithCallback(
                context = context,
                text = text,

                textCopiedResId = R.string.message_text_copied,

                callback = {
                    commentTextCopiedCallback(this)
                }
            )

            // Sent right after the copy call, not from the callback, and only when text exists.
            analyticsManager.sendEvent(
                event = "comments_more_copytext_tap",
                name = null
            )
        }
    }
