/*
 * Fetches banned post and comment content through OsnovaMethodsV2.Methods and unwraps the result
 * field of each response.
 */
package ru.galnelio.data_notifications.datasource

import javax.inject.Inject
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.model.comment.CommentDto
import ru.galnelio.osnova.sdk.model.post.PostDto

class NotificationsRemoteDataSourceImpl @Inject constructor(
    private val methods: OsnovaMethodsV2.Methods
) : NotificationsRemoteDataSource {

    /**
     * Get locked post content
     */
    override suspend fun getBannedPostContent(id: Long): PostDto {
        // requireNotNull throws IllegalArgumentException when the response carries no result, so
        // callers never receive null.
        return requireNotNull(methods.getBannedPostContent(id).result)
    }

    /**
     * Get locked comment content
     */
    override suspend fun getBannedCommentContent(id: Long): CommentDto {
        return requireNotNull(methods.getBannedCommentContent(id).result)
    }

}
