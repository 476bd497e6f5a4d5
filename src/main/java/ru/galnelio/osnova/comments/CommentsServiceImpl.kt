/*
 * Calls the comments API through the base service's executeRequest wrapper and turns responses
 * into models or lists. Pinning requires a result and throws without one, while listing treats a
 * missing result as an empty list.
 */
package ru.galnelio.osnova.comments

import javax.inject.Inject
import ru.galnelio.osnova.base.BaseService
import ru.galnelio.osnova.exception.ExceptionMapper
import ru.galnelio.osnova.mapper.CommentPinMapper
import ru.galnelio.osnova.models.CommentPinModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.Comment
import ru.galnelio.osnova.sdk.model.error.OsnovaException

class CommentsServiceImpl @Inject constructor(
    exceptionMapper: ExceptionMapper,
    private val api: API,
    private val commentPinMapper: CommentPinMapper,
): BaseService(exceptionMapper), CommentsService {
    @Throws(OsnovaException::class)
    override suspend fun pin(commentId: Long, pinned: Boolean): CommentPinModel {
        // Without a result this throws a plain Exception with a fixed message rather than an
        // OsnovaException; otherwise only the id and pinned flag of the result are kept.
        return executeRequest { api.methodsV2.commentPin(commentId, pinned) }.result?.let { CommentPinModel(it.id, it.isPinned) } ?: throw Exception("При запросе произошла ошибка")
    }

    /** The entry's comments in the given sorting; a response without a result gives none. */
    @Throws(OsnovaException::class)
    override suspend fun comments(entryId: Int, sorting: CommentsSorting): List<Comment> =
        executeRequest { api.methodsV2.comments(entryId, sorting.value) }.result?.items.orEmpty()
}
