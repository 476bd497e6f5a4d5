/*
 * Handles quiz block events for an entry by running the quiz use cases in the model's view-model
 * scope. Loading and voting follow the same steps: replace the entry's blocks with the returned
 * ones, rebuild the top items, then post the full item list to the adapter. A failed result leaves
 * the list unchanged. An auth click emits an auth-required signal.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizBlockView

class QuizListener(
    private val model: EntryModel
) : QuizBlockView.Listener {
    override fun onAuthClick() {
        model.viewModelScope.launch {
            // emit is a suspending call, so it runs inside the launched coroutine.
            model.authRequired.emit(true)
        }
    }

    override fun quizLoad(quizHash: String?) {
        model.viewModelScope.launch {
            val itemsManager = model.itemsManager
            val result = model.quizLoadUseCase(QuizLoadUseCase.Params(quizHash, model.entryId, model.entryHash))
            try {
                when (result) {
                    is Either.Success -> {
                        // When entry is null the blocks are not replaced, but the items are still
                        // rebuilt and posted.
                        model.entry?.blocks = result.value
                        // The rebuild must come after the block update so that the items reflect
                        // the new quiz state.
                        itemsManager.buildPostTopItems()
                        val items = itemsManager.getAllItems()
                        // postValue hands the list to LiveData observers on the main thread, even
                        // though this coroutine may be on another thread.
                        model.adapterItems.postValue(AdapterItems(items))
                    }
                    is Either.Failure -> Unit
                }
            } catch (e: Exception) {
                // Errors while rebuilding the items are swallowed
                Either.Failure(e)
            }
        }
    }

    override fun quizVote(id: Int, item: String?, itemHash: String) {
        model.viewModelScope.launch {
            val itemsManager = model.itemsManager
            val result = model.quizVoteUseCase(QuizVoteUseCase.Params(id, model.entryHash, item, itemHash))
            try {
                when (result) {
                    is Either.Success -> {
                        // The vote response carries the updated blocks, which replace the entry's
                        // current ones before the same rebuild as after a load.
                        model.entry?.blocks = result.value
                        itemsManager.buildPostTopItems()
                        val items = itemsManager.getAllItems()
                        model.adapterItems.postValue(AdapterItems(items))
                    }
                    is Either.Failure -> Unit
                }
            } catch (e: Exception) {
                // Errors while rebuilding the items are swallowed
                Either.Failure(e)
            }
        }
    }
}
