/*
 * Loads the content behind a ban notification. The content type picks which remote call to make
 * and which mapper converts the returned DTO. The result is then wrapped in the matching
 * BannedContent case.
 */
package ru.galnelio.data_notifications

import javax.inject.Inject
import ru.galnelio.core_mapper.comment.CommentMapper
import ru.galnelio.core_mapper.post.PostMapper
import ru.galnelio.core_model.notifications.bannedContent.BannedContent
import ru.galnelio.core_model.notifications.bannedContent.BannedContentType
import ru.galnelio.data_notifications.datasource.NotificationsRemoteDataSource
import ru.galnelio.domain_notifications.NotificationsRepository

class NotificationsRepositoryImpl @Inject constructor(
    private val remoteDataSource: NotificationsRemoteDataSource,
    private val postMapper: PostMapper,
    private val commentMapper: CommentMapper
) : NotificationsRepository {

    /**
     * Nothing is caught here. A failed request, or a missing result that makes the data source's
     * requireNotNull throw, propagates to the caller.
     */
    override suspend fun getBannedContent(type: BannedContentType, id: Long): BannedContent {
        return when (type) {
            BannedContentType.POST -> {
                val remoteResult = remoteDataSource.getBannedPostContent(id)
                BannedContent.Post(postMapper.convert(remoteResult))
            }
            BannedContentType.COMMENT -> {
                val remoteResult = remoteDataSource.getBannedCommentContent(id)
                BannedContent.Comment(commentMapper.convert(remoteResult))
            }
        }
    }

}
