/*
 * Renders the quiz editor screen by acting as a composable lambda. Each call reads the current
 * options and button flags, turns the view model's methods into remembered handlers, and hands all
 * of them to EditQuizContent. The two State fields are read during composition, so their changes
 * trigger recomposition. In contrast, title and isLoading are fixed for each instance and need a
 * new one to change.
 */
package ru.galnelio.feature_editor_ui.mvvm.editQuiz

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_editor_ui.ktx.rememberAction
import ru.galnelio.feature_editor_ui.ktx.rememberCallback
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizButtonsState
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizButtonsState.Option

class EditQuizScreenContent(
    private val viewModel: EditQuizViewModel,
    private val title: String,
    private val isLoading: Boolean,
    private val options: State<ImmutableList<Option>>,
    private val buttonsState: State<EditQuizButtonsState>
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // Reading value inside invoke subscribes this composition to options, so a new list
        // recomposes the screen.
        val currentOptions = options.value
        val canAddMoreOptions = buttonsState.value.canAddMoreOptions
        val isSaveEnabled = buttonsState.value.isSaveButtonEnabled

        // View model callbacks are remembered so recomposition keeps stable references.
        val onTitleChanged = rememberCallback(remember(viewModel) { viewModel::onTitleChanged })
        val onBackClicked = rememberAction(remember(viewModel) { viewModel::onBackClicked })
        val onSaveClicked = rememberAction(remember(viewModel) { viewModel::onSaveClicked })
        val onRemoveOptionClicked = rememberCallback(remember(viewModel) { viewModel::onRemoveOptionClicked })
        // Unlike its neighbours, this reference is not wrapped by rememberCallback, and the
        // key-less remember below keeps whichever reference it first received for as long as this
        // composition lives, even if viewModel later changes.
        val optionTextChangedReference = remember(viewModel) { viewModel::onOptionTextChanged }
        val onOptionTextChanged = remember { optionTextChangedReference }
        val onAddOptionClicked = rememberAction(remember(viewModel) { viewModel::onAddOptionClicked })
        val onRemoveQuizClicked = rememberAction(remember(viewModel) { viewModel::onRemoveQuizClicked })
        val onFocusNextOptionRequested = rememberCallback(remember(viewModel) { viewModel::onFocusNextOptionRequested })
        val onTitleFocused = rememberAction(remember(viewModel) { viewModel::onTitleFocused })
        val onOptionFocused = rememberCallback(remember(viewModel) { viewModel::onOptionFocused })
        val onOptionForceBackspaceClicked = rememberCallback(remember(viewModel) { viewModel::onOptionForceBackspaceClicked })

        // Every handler passed here comes from the remember calls above, keyed on viewModel except
        // onOptionTextChanged.
        EditQuizContent(
            modifier = null,
            quizTitle = title,
            canAddMoreOptions = canAddMoreOptions,
            isLoading = isLoading,
            isSaveEnabled = isSaveEnabled,
            options = currentOptions,
            onTitleChanged = onTitleChanged,
            onBackClicked = onBackClicked,
            onSaveClicked = onSaveClicked,
            onRemoveOptionClicked = onRemoveOptionClicked,
            onAddOptionClicked = onAddOptionClicked,
            onRemoveQuizClicked = onRemoveQuizClicked,
            onOptionTextChanged = onOptionTextChanged,
            onFocusNextOptionRequested = onFocusNextOptionRequested,
            onTitleFocused = onTitleFocused,
            onOptionFocused = onOptionFocused,
            onOptionForceBackspaceClicked = onOptionForceBackspaceClicked
        )
    }
}
