/*
 * Keeps the editing state of a quiz, seeded from the repository's screen parameter. An existing
 * block supplies the title and options, while creation starts with one blank option. Option edits
 * update optionsFlow, which feeds uiOptions (adding removability) and then buttonsState (add and
 * save limits). Both derived flows are shared in viewModelScope only while subscribed. Focus is a
 * per-option flag that each mutating method resets.
 */
package ru.galnelio.feature_editor_ui.mvvm.editQuiz

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizButtonsState
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizScreenParam
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.repository.QuizCrossScreenRepository
import ru.galnelio.feature_editor_ui.post.block.QuizBlock

@HiltViewModel
internal class EditQuizViewModel @Inject constructor(
    private val quizRepository: QuizCrossScreenRepository
) : ViewModel() {
    /**
     * The when covers both screen parameters: Create gives no block and Edit reuses its quiz, so a
     * null block means creation.
     */
    private val block: QuizBlock? = when (val param = quizRepository.getScreenParam()) {
        is EditQuizScreenParam.Create -> null
        is EditQuizScreenParam.Edit -> param.quiz
    }

    val isEditMode: MutableState<Boolean> = mutableStateOf(quizRepository.getScreenParam() is EditQuizScreenParam.Edit)
    val title: MutableState<String> = mutableStateOf(block?.title.orEmpty())

    /**
     * Existing options keep their ids and text; with no block, one unfocused blank option gets an
     * id of "o" plus a random Int.
     */
    private val optionsFlow = MutableStateFlow(
        block?.options?.map {
            EditQuizButtonsState.Option(
                id = it.id,
                text = it.text
            )
        } ?: listOf(
            EditQuizButtonsState.Option(
                id = "o${Random.nextInt()}",
                text = "",
                isRequestFocused = false
            )
        )
    )

    /**
     * Removability is recomputed on each emission rather than stored, so when removal leaves one
     * option, that option becomes non-removable. The value stays an empty list until the first
     * subscriber.
     */
    val uiOptions: StateFlow<ImmutableList<EditQuizButtonsState.Option>> = optionsFlow.map { buttons ->
        ImmutableList.collectImmutable(
            buttons.map { button ->
                // a single remaining option cannot be removed
                val isRemovable = buttons.size > 1
                button.copy(isRemovable = isRemovable)
            }
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = ImmutableList.empty()
    )

    /**
     * Derived from uiOptions, so it lags the same way. With 10 options, adding stops; with all
     * texts blank, saving is disabled.
     */
    val buttonsState: StateFlow<EditQuizButtonsState> = uiOptions.map {
        EditQuizButtonsState(
            // at most 10 options
            canAddMoreOptions = it.items.size < 10,
            isSaveButtonEnabled = it.items.any { option -> option.text.isNotBlank() }
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = EditQuizButtonsState()
    )

    private val actionFlow = MutableStateFlow<Action>(Action.Idle)
    val actions: StateFlow<Action> = actionFlow.asStateFlow()

    fun addOption() {
        // buttonsState.value follows optionsFlow only while collected; otherwise it keeps its last
        // or initial value.
        if (!buttonsState.value.canAddMoreOptions) return

        optionsFlow.update {
            val newOption = EditQuizButtonsState.Option(
                id = "o${Random.nextInt()}",
                text = "",
                isRequestFocused = true
            )

            // The new option goes first and takes focus, and all others lose it, so exactly one
            // option is focused afterwards.
            listOf(newOption) + it.map {
                it.copy(isRequestFocused = false)
            }
        }
    }

    fun selectOption(id: String) {
        // Focus moves to the matching id; an unknown id leaves no option focused.
        optionsFlow.update { options ->
            options.map { option ->
                option.copy(isRequestFocused = option.id == id)
            }
        }
    }

    fun removeOption(id: String) {
        optionsFlow.update { options ->
            if (options.size == 1) return@update options

            val mutableOptions = options.toMutableList()
            val index = mutableOptions.indexOfFirst { it.id == id }

            mutableOptions.removeIf { it.id == id }

            // Focus goes to the previous option, or the first. Example: removing b from [a,b,c]
            // gives index 1 and focuses a; removing a gives index 0 and focuses b. An unknown id
            // gives index -1, removes nothing and focuses the first option.
            val newIndex = (index-1).coerceAtLeast(0)
            val newOption = mutableOptions[newIndex].id

            mutableOptions.map {
                it.copy(isRequestFocused = it.id == newOption)
            }
        }
    }
    /**
     * The values that the actions flow can carry; actionFlow starts at Idle.
     */
    sealed interface Action {
        data object Idle: Action
        data object NavigateBack: Action
        data object ShowRemoveQuizDialog: Action
    }
}
