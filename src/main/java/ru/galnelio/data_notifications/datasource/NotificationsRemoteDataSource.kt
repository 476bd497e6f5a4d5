package ru.galnelio.data_notifications.datasource

import ru.galnelio.osnova.sdk.model.comment.CommentDto
import ru.galnelio.osnova.sdk.model.post.PostDto

/**
 * Each method takes the id of its own content kind, post or comment.
 */
interface NotificationsRemoteDataSource {

    /**
     * Get locked post content
     */
    suspend fun getBannedPostContent(id: Long): PostDto

    /**
     * Get locked comment content
     */
    suspend fun getBannedCommentContent(id: Long): CommentDto

}
