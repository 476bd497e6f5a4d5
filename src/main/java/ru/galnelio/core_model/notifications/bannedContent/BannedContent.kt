package ru.galnelio.core_model.notifications.bannedContent

import ru.galnelio.core_model.comment.CommentModel
import ru.galnelio.core_model.post.PostModel

/** A post or comment that moderators banned. */
sealed interface BannedContent {
    data class Post(val post: PostModel) : BannedContent
    data class Comment(val comment: CommentModel) : BannedContent
}
