/*
 * Saves an edited post and then publishes it by the id the save returned, yielding the saved post.
 * Because publishing runs inside mapCatching, anything thrown there becomes the returned failure.
 * A service error with code PRO_LIMIT_EXCEED is swapped for ProLimitationsExceedException.
 */
package ru.galnelio.domain_editor.usecase

import javax.inject.Inject
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.data_editor.EditorRepositoryImpl
import ru.galnelio.domain_editor.EditorRepository
import ru.galnelio.domain_editor.exception.ProLimitationsExceedException
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.usecase.UseCaseV2

class PublishPostUseCase @Inject constructor(
    private val repository: EditorRepository
) : UseCaseV2<PostEditorModel, PostEditorModel>() {
    // Saves the post first, then publishes it; a failed save is returned as is
    override suspend fun execute(param: PostEditorModel): Result<PostEditorModel> =
        (repository as EditorRepositoryImpl).updatePost(param)
            .mapCatching { post ->
                (repository as EditorRepositoryImpl).publishPost(post.id).let { success ->
                    if (success.isFailure) {
                        // A failure that is not a ServiceException becomes null here, so only
                        // service errors can reach the limit check.
                        val exception = success.exceptionOrNull() as? ServiceException
                        if (exception?.error?.info?.errorCode == "PRO_LIMIT_EXCEED") throw ProLimitationsExceedException()
                    }
                    // Rethrows any other publish failure unchanged and does nothing on success.
                    success.getOrThrow()
                }
                // The result holds the post from updatePost, not anything from publishPost.
                post
            }

    companion object
}
