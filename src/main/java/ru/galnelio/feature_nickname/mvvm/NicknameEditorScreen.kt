/*
 * Renders the nickname editor and connects it to NicknameEditorViewModel. NicknameEditorContent is
 * stateless and draws the toolbar, a text field that takes focus on entry, a status message for
 * the current check state and a fixed hint. NicknameEditorScreen reads three view model flows as
 * lifecycle-aware state and passes view model method references down, so edits and taps go up to
 * the view model and its results come back as state. One-shot actions arrive on a separate flow:
 * navigation actions call the host lambdas, and error actions set a local message that keeps
 * NicknameErrorDialog open until it is dismissed.
 */
package ru.galnelio.feature_nickname.mvvm

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.textField.IndicatorTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.bodyTextStyle
import ru.galnelio.core_theme.captionTextStyle
import ru.galnelio.core_utils.text.Text as CoreText
import ru.galnelio.feature_nickname.mvvm.components.NicknameErrorDialog
import ru.galnelio.feature_nickname.mvvm.components.NicknameToolbar
import ru.galnelio.feature_nickname.mvvm.model.NicknameFieldState

/**
 * Everything it shows comes from its parameters, so it can run with fixed values without a view
 * model.
 */
@Composable
fun NicknameEditorContent(
    value: TextFieldValue,
    state: NicknameFieldState,
    isSaveEnabled: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    onBackClicked: () -> Unit,
    onSaveClicked: () -> Unit
) {
    Box(
        modifier = Modifier.background(AppTheme.colorScheme.background, RectangleShape)
    ) {
        // Remembered so the same requester survives recomposition; it is attached to the text
        // field and used once by the LaunchedEffect at the end.
        val focusRequester = remember { FocusRequester() }

        Column(modifier = Modifier.fillMaxSize()) {
            NicknameToolbar(Modifier, isSaveEnabled, onBackClicked, onSaveClicked)

            Spacer(modifier = Modifier.height(8.dp))

            // A weight of 1f with fill set to true makes this column take all the height left
            // after the toolbar and spacer.
            Column(
                modifier = Modifier
                    .weight(1f, true)
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val placeholder = stringResource(R.string.nickname_input_placeholder)
                val textStyle = bodyTextStyle.copy(color = AppTheme.colorScheme.textPrimary)
                val keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                )
                // Only NotAvailable turns the underline negative, and the other three states share
                // the border color. Because this when is an expression without else, adding a new
                // NicknameFieldState value won't compile until it is handled here.
                val indicatorColor = when (state) {
                    NicknameFieldState.Available,
                    NicknameFieldState.Checking,
                    NicknameFieldState.Idle -> AppTheme.colorScheme.border

                    NicknameFieldState.NotAvailable -> AppTheme.colorScheme.textNegative
                }

                IndicatorTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = textStyle,
                    keyboardOptions = keyboardOptions,
                    placeholder = placeholder,
                    indicatorColor = indicatorColor,
                    trailingIcon = {
                        if (value.text.isNotEmpty()) {
                            // Clearing sends an empty TextFieldValue through the same
                            // onValueChange as typing. The icon exists only while there is text.
                            IconButton(onClick = { onValueChange(TextFieldValue()) }) {
                                Icon(Icons.Filled.Clear, contentDescription = null)
                            }
                        }
                    }
                )

                // Текст, цвет и видимость сообщения под полем в зависимости от состояния проверки
                val (message, messageColor, isMessageVisible) = when (state) {
                    NicknameFieldState.Available -> Triple(
                        stringResource(R.string.nickname_input_success_available),
                        AppTheme.colorScheme.textPositive,
                        true
                    )

                    NicknameFieldState.NotAvailable -> Triple(
                        stringResource(R.string.nickname_input_error_not_available),
                        AppTheme.colorScheme.textNegative,
                        true
                    )

                    NicknameFieldState.Checking -> Triple(
                        stringResource(R.string.nickname_input_checking),
                        AppTheme.colorScheme.textSecondary,
                        true
                    )

                    // For Idle the flag is false, so AnimatedVisibility below hides the message;
                    // the empty text and transparent color are never meant to be seen.
                    NicknameFieldState.Idle -> Triple("", Color.Transparent, false)
                }

                AnimatedVisibility(
                    visible = isMessageVisible,
                    modifier = Modifier.padding(top = 4.dp)
                ) {
                    Text(text = message, color = messageColor)
                }

                // Always shown; align(Alignment.Start) overrides the column's horizontal centering
                // for this text only.
                Text(
                    text = stringResource(R.string.nickname_input_hint),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start)
                        .padding(top = 4.dp),
                    style = captionTextStyle.copy(color = AppTheme.colorScheme.textSecondary)
                )
            }
        }

        // The Unit key makes this run only when the content first enters composition, so
        // recompositions don't move focus back to the field.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

@Composable
fun NicknameEditorScreen(
    viewModel: NicknameEditorViewModel,
    onSaveResult: () -> Unit,
    onBackClicked: () -> Unit
) {
    // A non-null value means the error dialog is shown. It lives only in this composition.
    var dialogMessage by remember { mutableStateOf<CoreText?>(null) }

    val events = viewModel.action
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Launched once. repeatOnLifecycle stops collecting when the screen falls below STARTED and
    // restarts when it returns, so no action is handled in the background.
    LaunchedEffect(key1 = Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            events.collect { action ->
                // Сбрасываем событие, чтобы оно обработалось один раз
                viewModel.mutableAction.value = null
                when (action) {
                    is NicknameEditorViewModel.Action.NavigateBack -> {
                        onBackClicked()
                    }

                    is NicknameEditorViewModel.Action.SaveResultAndNavigateBack -> {
                        // The result callback runs before navigation, so the host gets the result
                        // before the screen leaves.
                        onSaveResult()
                        onBackClicked()
                    }

                    is NicknameEditorViewModel.Action.ShowErrorDialog -> {
                        dialogMessage = action.message
                    }

                    // Null means no action is pending.
                    null -> Unit
                }

            }
        }
    }

    // Collected on Dispatchers.Main.immediate, so a value emitted on the main thread reaches the
    // field without being dispatched again; the other two flows use the default context.
    val input by viewModel.nicknameInput.collectAsStateWithLifecycle(
        minActiveState = Lifecycle.State.STARTED,
        context = Dispatchers.Main.immediate
    )

    val fieldState by viewModel.nicknameFieldState.collectAsStateWithLifecycle(
        minActiveState = Lifecycle.State.STARTED
    )

    // The save button is enabled exactly when the view model reports the nickname as available.
    val saveEnabled by viewModel.isNicknameAvailable.collectAsStateWithLifecycle(
        minActiveState = Lifecycle.State.STARTED
    )

    Surface {
        // The toolbar's back button goes to the view model rather than to the host's
        // onBackClicked. The host lambda is reached only through a NavigateBack or
        // SaveResultAndNavigateBack action.
        NicknameEditorContent(
            input,
            fieldState,
            saveEnabled,
            viewModel::onNicknameChanged,
            viewModel::onBackButtonClicked,
            viewModel::onSaveClicked
        )
    }

    // Drawn outside the Surface. Dismissing resets the message to null, which removes the dialog
    // on the next composition.
    dialogMessage?.let {
        NicknameErrorDialog(text = it, onDismissRequest = { dialogMessage = null })
    }
}
