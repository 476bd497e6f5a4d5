/*
 * Loads a post for the editor, and optionally the original post it reposts, then turns them into
 * editor blocks plus a PostConfig. Both repository fetches run concurrently on IO and their
 * Results are checked in a fixed order. A failed original-post fetch is reported first, and post
 * failures are split into banned-user and general errors. The post counts as empty only when its
 * id is 0 and it maps to no blocks, which decides between the Empty and Filled results.
 */
package ru.galnelio.feature_editor_ui.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ru.galnelio.core_model.editor.RepostModel
import ru.galnelio.domain_editor.EditorRepository
import ru.galnelio.feature_editor_ui.exception.InitPostGetInfoException
import ru.galnelio.feature_editor_ui.exception.InitPostGetOriginalPostException
import ru.galnelio.feature_editor_ui.exception.InitPostUserBannedException
import ru.galnelio.feature_editor_ui.mapper.CommonBlockMapper
import ru.galnelio.feature_editor_ui.post.PostConfig
import ru.galnelio.feature_editor_ui.post.block.OriginalPostBlock
import ru.galnelio.feature_editor_ui.post.block.PostBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.usecase.UseCase

class GetEditorPostUseCase @Inject constructor(
    private val editorRepository: EditorRepository,
    private val commonBlockMapper: CommonBlockMapper
) : UseCase<GetEditorPostUseCase.Params, GetEditorPostUseCase.Post>(Dispatchers.IO) {
    /**
     * Both variants carry the same fields, so callers tell a new, blank post from an existing one
     * by the subtype alone.
     */
    sealed class Post(open val config: PostConfig) {
        data class Empty(
            val blocks: List<PostBlock>,
            override val config: PostConfig
        ) : Post(config)

        data class Filled(
            val blocks: List<PostBlock>,
            override val config: PostConfig
        ) : Post(config)
    }

    data class Params(
        val postId: Long,
        val versionId: Long?,
        val topicId: Long,
        val repostOriginalPostId: Long?
    )

    override suspend fun execute(params: Params): Post {
        /**
         * withContext returns only after both child asyncs finish, so the awaits below do not
         * suspend, yet the two fetches still overlap.
         */
        val (postModelResult, repostModelResult) = withContext(Dispatchers.IO) {
            val postModelDeffered = async {
                editorRepository.getPost(params.postId, params.versionId)
            }

            // Without repostOriginalPostId nothing is fetched, and repostModel ends up null.
            val repostModelDeffered = params.repostOriginalPostId?.let { originalPostId ->
                async {
                    editorRepository.getRepost(originalPostId)
                }
            }

            postModelDeffered to repostModelDeffered
        }

        val postModel = postModelResult.await()
        val repostModel = repostModelResult?.await()

        /**
         * Checked before the post's own Result, so if both fetches fail the original-post
         * exception is the one thrown.
         */
        repostModel?.exceptionOrNull()?.let { exception ->
            throw InitPostGetOriginalPostException(exception)
        }

        val exception = postModel.exceptionOrNull()
        if (exception != null) {
            // Only a ServiceException whose error code is "USER_BANNED" maps to the banned
            // exception; any other failure becomes InitPostGetInfoException.
            if ((exception as? ServiceException)?.error?.info?.errorCode == "USER_BANNED") {
                throw InitPostUserBannedException(exception)
            } else {
                throw InitPostGetInfoException(exception)
            }
        }
        /**
         * Cannot throw here, since a failed Result was already rethrown above.
         */
        val unwrappedPostModel = postModel.getOrThrow()

        /**
         * A separately fetched repost wins; the post's own repostData is used only when it is
         * RepostModel.Full.
         */
        val repost = (repostModel?.getOrNull() ?: (unwrappedPostModel.repostData as? RepostModel.Full))

        val blocks = unwrappedPostModel.blocks.map(commonBlockMapper::convert)
        /**
         * Both conditions are needed: postId 0 with one mapped block still gives Filled.
         */
        val isEmpty = params.postId == 0L && blocks.isEmpty()
        val config = PostConfig(
            contentId = unwrappedPostModel.id,
            // A new, still empty post takes the topic passed in, if any
            topicId = if (isEmpty && params.topicId != 0L) params.topicId else unwrappedPostModel.topicId,
            userId = unwrappedPostModel.userId,
            isPublished = unwrappedPostModel.isPublished,
            isAdult = unwrappedPostModel.isAdult,
            canEditIsAdult = unwrappedPostModel.canEditIsAdult,
            isUserPro = unwrappedPostModel.isUserPro,
            isModeratorFeature = unwrappedPostModel.isModeratorFeature,
            currentVersionId = unwrappedPostModel.currentVersionId,
            url = unwrappedPostModel.url
        )

        val originalPostBlock = repost
            ?.let {
                OriginalPostBlock(
                    originalPostId = it.originalPostId,
                    writtenByText = it.title?.takeIf { title -> title.isNotBlank() } ?: it.authorName ?: "",
                    isNotAvailable = it.isNotAvailable
                )
            }

        /**
         * Filled orders the content blocks first, then the original-post block if present, and
         * always a TitleBlock last.
         */
        return when {
            isEmpty -> Post.Empty(
                listOfNotNull(originalPostBlock),
                config
            )
            else -> Post.Filled(
                blocks + listOfNotNull(originalPostBlock, TitleBlock(unwrappedPostModel.title)),
                config
            )
        }
    }
}
