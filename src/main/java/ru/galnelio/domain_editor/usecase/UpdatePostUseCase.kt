/*
 * Use case that saves an edited post through the editor repository and returns that Result
 * unchanged.
 */
package ru.galnelio.domain_editor.usecase

import javax.inject.Inject
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.data_editor.EditorRepositoryImpl
import ru.galnelio.domain_editor.EditorRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class UpdatePostUseCase @Inject constructor(
    private val repository: EditorRepository
) : UseCaseV2<PostEditorModel, PostEditorModel>() {
    /**
     * The cast throws ClassCastException unless the repository is an EditorRepositoryImpl.
     */
    override suspend fun execute(param: PostEditorModel): Result<PostEditorModel> =
        (repository as EditorRepositoryImpl).updatePost(param)
}
