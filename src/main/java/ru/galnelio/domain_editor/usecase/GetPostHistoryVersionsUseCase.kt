/*
 * Use case that loads the saved versions of one post by passing its id to the editor repository.
 */
package ru.galnelio.domain_editor.usecase

import javax.inject.Inject
import ru.galnelio.core_model.editor.PostHistoryVersionModel
import ru.galnelio.data_editor.EditorRepositoryImpl
import ru.galnelio.domain_editor.EditorRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class GetPostHistoryVersionsUseCase @Inject constructor(
    private val repository: EditorRepository
) : UseCaseV2<GetPostHistoryVersionsUseCase.Param, List<PostHistoryVersionModel>>() {
    data class Param(
        val postId: Long
    )

    /**
     * Requires the injected repository to be an EditorRepositoryImpl, since the cast throws
     * ClassCastException for any other implementation.
     */
    override suspend fun execute(param: Param): Result<List<PostHistoryVersionModel>> =
        (repository as EditorRepositoryImpl).getPostHistoryVersions(param.postId)
}
