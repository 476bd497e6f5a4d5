/*
 * Shows the step where the user types a confirmation code for a phone number and submits it.
 * ConfirmNumberScreen collects the view model's state and passes it to ConfirmNumberContent, which
 * holds no state of its own and reports code edits, back presses and submit requests through
 * callbacks. One-shot actions from the view model are handled only while the lifecycle is at least
 * STARTED: success calls onConfirmed, and an error is kept in local state until its dialog is
 * dismissed. Both submit triggers first clear focus, then submit only when the toolbar is READY.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.textField.IndicatorTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.core_theme.title17
import ru.galnelio.feature_donation.mvvm.donationAmount.components.ErrorDialog
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.donationRegistrationToolbar
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.getErrorByThrowable
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationToolbarState
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model.Action
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model.ConfirmNumberState

@Composable
fun ConfirmNumberContent(
    modifier: Modifier,
    state: ConfirmNumberState,
    onCodeChanged: (String) -> Unit,
    onBackClicked: () -> Unit,
    onClearFocus: () -> Unit,
) {
    // Remembered so the same requester survives recomposition and stays attached to the text field
    // that the effect at the end focuses.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
    ) {
        // The toolbar's submit is wired to onClearFocus, so toolbar taps and the keyboard Done key
        // go through the same focus clearing and READY check.
        donationRegistrationToolbar(
            modifier = Modifier,
            state = state.toolbarState,
            onSubmitClicked = onClearFocus,
            onBackClicked = onBackClicked,
        )
        Text(
            text = stringResource(R.string.donation_registration_confirmation_code_title),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp),
            style = body13.copy(
                color = AppTheme.colorScheme.textSecondary,
            )
        )
        // A numeric keyboard with a Done key; Done is routed to onClearFocus as well.
        IndicatorTextField(
            value = state.code,
            onValueChange = onCodeChanged,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = { onClearFocus() },
            ),
            textStyle = title17.copy(
                color = AppTheme.colorScheme.textPrimary,
            ),
            placeholder = stringResource(R.string.donation_registration_code_hint),
            indicatorColor = AppTheme.colorScheme.textSecondary,
        )
        // The number gets a fixed +7 prefix, so state.number is shown as the digits after it, e.g.
        // "9001234567" renders as "+79001234567".
        Text(
            text = "${stringResource(R.string.donation_registration_summary_confirmation)} +7${state.number}",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 4.dp,
                end = 16.dp,
            ),
            style = body13.copy(
                color = AppTheme.colorScheme.textSecondary,
            )
        )
    }
    // Keyed on Unit, it runs once when the content enters composition, so focus is requested on
    // first show and not on every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
internal fun ConfirmNumberScreen(
    viewModel: ConfirmNumberViewModel,
    onConfirmed: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // Each new state emission recomposes the screen with the latest code, number and toolbar
    // state.
    val state by viewModel.state.collectAsState()
    // Remembered across recompositions; a non-null value is what shows the error dialog below.
    val exception = remember { mutableStateOf<Exception?>(null) }
    val focusManager = LocalFocusManager.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    LaunchedEffect(Unit) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts when it
        // returns, so actions are not handled while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.action.collect { action ->
                viewModel.onActionConsumed()
                // The view model is told the action was consumed before branching, so the
                // acknowledgement happens even when onConfirmed navigates away.
                when (action) {
                    is Action.None -> Unit
                    Action.ResponseSuccess -> {
                        onConfirmed()
                    }
                    is Action.ShowConfirmationError -> {
                        exception.value = action.exception
                    }
                }
            }
        }
    }
    // onClearFocus reads viewModel.state.value at click time instead of the captured state, so it
    // checks the current toolbar state; force = true clears focus unconditionally.
    ConfirmNumberContent(
        modifier = Modifier,
        state = state,
        onCodeChanged = viewModel::onCodeChanged,
        onBackClicked = onBackClicked,
        onClearFocus = {
            focusManager.clearFocus(force = true)
            if (viewModel.state.value.toolbarState == DonationToolbarState.READY) viewModel.onSubmitClicked()
        },
    )
    // Dismissing sets the value back to null, which removes the dialog; a later error replaces any
    // earlier one.
    exception.value?.let {
        ErrorDialog(
            summary = getErrorByThrowable(it),
            onDismissRequested = { exception.value = null },
        )
    }
}
