/*
 * Saves the text of a comment draft for one entry by passing it straight to the draft repository,
 * running through the UseCase base on the injected dispatcher.
 */
package ru.galnelio.osnova.usecase.comment

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.storage.CommentsDraftRepo
import ru.galnelio.osnova.usecase.base.UseCase

class CommentDraftUpdateUseCase @Inject constructor(
        private val commentsDraftRepo: CommentsDraftRepo,
        dispatcher: CoroutineDispatcher
) : UseCase<CommentDraftUpdateUseCase.Params, Unit>(dispatcher) {
    override suspend fun execute(params: Params) {
        commentsDraftRepo.saveDraft(params.entryId, params.text)
    }

    /**
     * The entryId is the draft's key, and the text is stored as given; nothing here rejects empty
     * text.
     */
    data class Params(
            val entryId: Int,
            val text: String
    )
}
