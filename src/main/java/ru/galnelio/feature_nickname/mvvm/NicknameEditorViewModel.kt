/*
 * Backs a nickname editing screen: it holds the text field value, checks whether typed nicknames
 * are available, saves the nickname and tells the UI what to do next. On creation it reads the
 * current nickname once and places it in the field with the cursor at its end. Edits pass through
 * onNicknameChanged into nicknameInput. nicknameFieldState follows nicknameInput after a 500 ms
 * pause and drops a running check when newer input arrives. isNicknameAvailable reduces that state
 * to a boolean, and onSaveClicked and onBackButtonClicked publish their outcome through action.
 */
package ru.galnelio.feature_nickname.mvvm

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.domain_my_account.MyAccount
import ru.galnelio.domain_user.usecase.CheckNicknameAvailabilityUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import ru.galnelio.domain_user.usecase.GetMyAccountNicknameFlowUseCase
import ru.galnelio.domain_user.usecase.UpdateMyAccountNicknameUseCase
import ru.galnelio.domain_user.usecase.exceptions.NicknameChangeLimitException
import ru.galnelio.domain_user.usecase.exceptions.NicknameFormatException
import ru.galnelio.domain_user.usecase.exceptions.NicknameNoAccessException
import ru.galnelio.feature_nickname.mvvm.model.NicknameFieldState

@HiltViewModel
class NicknameEditorViewModel @Inject constructor(
    private val navigationEventBus: NavigationEventBus,
    private val checkNicknameAvailabilityUseCase: CheckNicknameAvailabilityUseCase,
    private val myAccount: MyAccount,
    private val updateNicknameUseCase: UpdateMyAccountNicknameUseCase,
    private val getMyAccountNicknameFlowUseCase: GetMyAccountNicknameFlowUseCase,
) : ViewModel() {
    private companion object {
        /**
         * Offset for a collapsed selection in empty text in onSelectionContainerClicked.
         */
        const val INITIAL_VALUE = 0
    }

    /**
     * Matches a single character. onNicknameChanged tests each character after lowercasing it, so
     * "A" passes as "a", but the stored text keeps the uppercase letter.
     */
    private val nicknameRegex = Regex("[a-z0-9_]")

    private val mutableNicknameInput = MutableStateFlow(TextFieldValue())
    val nicknameInput = mutableNicknameInput.asStateFlow()

    val mutableAction = MutableStateFlow<Action?>(null)
    val action = mutableAction.asStateFlow()

    /**
     * The init block sets this to whether the loaded nickname is non-blank. The first non-blank
     * debounced value clears it, so that value is never sent for a check.
     */
    private var isFirstInput = true
    /**
     * The whole TextFieldValue is compared, so a cursor-only move also counts as new input and
     * runs the check again after the pause. Typing "abcde" quickly gives a single emission 500 ms
     * after the last key.
     */
    val nicknameFieldState: StateFlow<NicknameFieldState> = nicknameInput
        .distinctUntilChanged { old, new -> old == new }
        .debounce(500)
        .flatMapLatest { nickname ->
            when {
                // The nickname loaded on start is the current one and is not checked.
                isFirstInput && nickname.text.isNotBlank() -> {
                    // This is the only place the flag is cleared. After it, every input of 5 or
                    // more characters is checked, even one equal to the loaded nickname.
                    isFirstInput = false
                    flowOf(NicknameFieldState.Idle)
                }
                // Short input is never checked: "abcd" stays Idle.
                nickname.text.length < 5 -> {
                    flowOf(NicknameFieldState.Idle)
                }
                else -> {
                    // Emits Checking, then Available or NotAvailable if the check succeeds. Idle
                    // is emitted if the check fails or if the flow ends with an exception.
                    flow {
                        checkNicknameAvailabilityUseCase
                            .executeCatching(
                                CheckNicknameAvailabilityUseCase.Param(nickname.text)
                            )
                            .onSuccess { isAvailable ->
                                emit(
                                    if (isAvailable) {
                                        NicknameFieldState.Available
                                    } else {
                                        NicknameFieldState.NotAvailable
                                    }
                                )
                            }
                            .onFailure { emit(NicknameFieldState.Idle) }
                    }
                        .onStart { emit(NicknameFieldState.Checking) }
                        .onCompletion { if (it != null) emit(NicknameFieldState.Idle) }
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, NicknameFieldState.Idle)

    /**
     * Only Available gives true. Checking, Idle and NotAvailable all give false.
     */
    val isNicknameAvailable: StateFlow<Boolean> = nicknameFieldState
        .map { state ->
            when (state) {
                NicknameFieldState.Available -> true
                NicknameFieldState.NotAvailable -> false
                NicknameFieldState.Checking -> false
                NicknameFieldState.Idle -> false
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        viewModelScope.launch {
            // Only the first emission is taken, so later changes to the account nickname do not
            // reach the field.
            val result = getMyAccountNicknameFlowUseCase.execute(Unit).first()
            // On failure getOrNull() is null, so the flag becomes false and the field stays empty.
            isFirstInput = !result.getOrNull().isNullOrBlank()
            if (result.isSuccess) {
                val nickname = result.getOrNull()
                val size = nickname?.length.intOrZero()
                // Puts the cursor after the last character: "neo_42" gives TextRange(6, 6).
                val newTextFieldValue = TextFieldValue(
                    text = nickname.orEmpty(),
                    selection = TextRange(start = size, end = size)
                )
                mutableNicknameInput.value = newTextFieldValue
            }
        }
    }

    fun onNicknameChanged(value: TextFieldValue) {
        // An identical value is ignored, so nicknameInput gets no redundant write.
        if (value != nicknameInput.value) {
            // A rejected edit keeps the previous value, so the field shows no change. Empty text
            // passes all(), so the field can be cleared.
            if (value.text.all { nicknameRegex.matches(it.lowercase()) }) {
                mutableNicknameInput.value = value
            }
        }
    }

    fun onSaveClicked() {
        viewModelScope.launch {
            // Sends the field text as it is. On success the screen is told to save and go back. On
            // failure the dialog text comes from the exception type, then from the exception
            // message as plain text, and last from a general resource when the message is null.
            updateNicknameUseCase
                .executeCatching(
                    UpdateMyAccountNicknameUseCase.Param(nicknameInput.value.text)
                )
                .onSuccess {
                    mutableAction.value = Action.SaveResultAndNavigateBack
                }
                .onFailure { exception ->
                    mutableAction.value = Action.ShowErrorDialog(
                        when (exception) {
                            is NicknameFormatException ->
                                Text.Resource(R.string.nickname_error_dialog_summary_format)
                            is NicknameChangeLimitException ->
                                Text.Resource(R.string.nickname_error_dialog_summary_limit)
                            is NicknameNoAccessException ->
                                Text.Resource(R.string.nickname_error_dialog_summary_no_access)
                            else -> exception.message?.let { message ->
                                createPlain(message)
                            } ?: Text.Resource(R.string.nickname_error_dialog_summary_general)
                        }
                    )
                }
        }
    }

    fun onBackButtonClicked() {
        // StateFlow ignores a value equal to the current one, so NavigateBack emits again only if
        // action held something else in between.
        mutableAction.value = Action.NavigateBack
    }

    /**
     * Extends the selection from its start to the end of the text unless it already ends there.
     * For "gamer" with the cursor at 2, (2,2) becomes (2,5). With the cursor at 5 it is kept.
     */
    fun onSelectionContainerClicked() {
        nicknameInput
            .run {
                TextFieldValue(
                    text = value.text,
                    selection = when {
                        value.selection.end == value.text.length -> value.selection
                        value.text.isEmpty() -> TextRange(
                            start = INITIAL_VALUE,
                            end = INITIAL_VALUE
                        )
                        else -> TextRange(
                            start = value.selection.start,
                            end = value.text.length
                        )
                    }
                )
            }
            .let { fieldValue -> mutableNicknameInput.value = fieldValue }
    }

    /**
     * One-time instructions for the UI, read from action.
     */
    sealed interface Action {
        data class ShowErrorDialog(val message: Text) : Action
        data object SaveResultAndNavigateBack : Action
        data object NavigateBack : Action
    }
}
