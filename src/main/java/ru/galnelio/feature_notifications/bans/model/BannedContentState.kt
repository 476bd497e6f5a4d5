package ru.galnelio.feature_notifications.bans.model

import ru.galnelio.feature_comment.model.CommentUi
import ru.galnelio.feature_post.ui.model.EmbedBlockUi

/** The banned comment or post being loaded, shown, or nothing after a failed load. */
sealed interface BannedContentState {
    data object Loading : BannedContentState
    data object Idle : BannedContentState

    sealed interface Content : BannedContentState {
        data class Comment(val comment: CommentUi) : Content
        data class Post(val post: EmbedBlockUi) : Content
    }
}
