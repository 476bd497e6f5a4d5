/*
 * Holds the form state for creating or editing a button block. The screen parameter from
 * ButtonCrossScreenRepository decides whether an existing block seeds the title and URL fields.
 * canSave becomes true only while both fields are non-blank. actions starts at Idle and carries
 * navigation, error and dialog events.
 */
package ru.galnelio.feature_editor_ui.mvvm.editButton

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_editor_ui.mvvm.editButton.model.EditButtonScreenParam
import ru.galnelio.feature_editor_ui.mvvm.editButton.repository.ButtonCrossScreenRepository
import ru.galnelio.feature_editor_ui.post.block.ButtonBlock
import ru.galnelio.feature_editor_ui.usecase.IsLinkValidUseCase

internal class EditButtonViewModel @Inject constructor(
    val buttonRepository: ButtonCrossScreenRepository,
    val isLinkValidUseCase: IsLinkValidUseCase,
) : ViewModel() {
    /**
     * Create yields null, so both fields start empty and isEditMode is false.
     */
    val block: ButtonBlock? = when (val param = buttonRepository.screenParam()) {
        is EditButtonScreenParam.Create -> null
        is EditButtonScreenParam.Edit -> param.block
    }

    val titleState = mutableStateOf(block?.text.orEmpty())
    /**
     * The URL is taken only when the block's data is ButtonBlock.Data.Text. Any other data kind
     * leaves the field empty.
     */
    val textState = mutableStateOf((block?.data as? ButtonBlock.Data.Text)?.url.orEmpty())
    val isEditMode = mutableStateOf(block != null)
    /**
     * snapshotFlow turns the Compose states into flows. Title "Buy" with text "  " gives false,
     * and it is also false before anyone subscribes. With WhileSubscribed, the upstream stops when
     * no collectors remain.
     */
    val canSave: StateFlow<Boolean> = combine(
        snapshotFlow(titleState::value),
        snapshotFlow(textState::value),
    ) { title, text ->
        title.isNotBlank() && text.isNotBlank()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Being a StateFlow, emitting an action equal to the current value produces no new emission.
     */
    val mutableActions = MutableStateFlow<Action>(Action.Idle)
    val actions = mutableActions.asStateFlow()

    sealed interface Action {
        data object Idle : Action
        data object NavigateBack : Action
        data class ShowError(val errorMessage: Text.Resource) : Action
        data object ShowConfirmRemoveDialog : Action
    }
}
