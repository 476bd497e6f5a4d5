/*
 * Renders the phone-number step of donation registration and connects it to its view model.
 * RegisterNumberScreen reads the view model's state and one-shot actions, cleans up typed input
 * and passes callbacks to the stateless RegisterNumberContent. RegisterNumberContent draws the
 * toolbar, the number field and a summary line. Actions are collected only while the screen is at
 * least STARTED. Errors are held locally until their dialog is dismissed, and a tap on the summary
 * opens an e-mail to the address shown in the disabled text.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber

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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_common.compose.textField.IndicatorTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.core_theme.title17
import ru.galnelio.feature_donation.mvvm.donationAmount.components.ErrorDialog
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.donationRegistrationToolbar
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.getErrorByThrowable
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationToolbarState
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.PhoneNumberTransformation
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.model.Action
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.model.RegisterNumberState
import ru.galnelio.osnova.ktx.sendEmail

@Composable
fun RegisterNumberContent(
    modifier: Modifier = Modifier,
    state: RegisterNumberState,
    onNumberChanged: (String) -> Unit,
    onSummaryClick: () -> Unit,
    onDoneClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    Column(modifier.fillMaxSize()) {
        val summary = if (state.isDonationDisabled) {
            val text = stringResource(R.string.donation_registration_summary_disabled)
            val email = stringResource(R.string.donation_registration_summary_disabled_email)
            // The highlighted range assumes the text ends with the e-mail plus one more character:
            // with a 50-character text and a 10-character e-mail, characters 39 to 48 get the
            // accent color and the last one does not.
            buildAnnotatedString {
                append(text)
                // Highlights the e-mail at the end of the summary text
                addStyle(
                    SpanStyle(color = AppTheme.colorScheme.textAccent),
                    text.length - email.length - 1,
                    text.length - 1
                )
            }
        } else {
            AnnotatedString(stringResource(R.string.donation_registration_summary))
        }
        // Remembered so the same requester survives recomposition; it is attached to the field
        // below and used by the focus effect at the end.
        val focusRequester = remember { FocusRequester() }

        // The toolbar's done button and the keyboard's Done action both call onDoneClick, so both
        // submit the same way.
        donationRegistrationToolbar(Modifier, state.toolbarState, onDoneClick, onBackClick)

        Text(
            text = stringResource(R.string.donation_registration_code_title),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp),
            style = body13.copy(color = AppTheme.colorScheme.textSecondary),
        )

        // Shows state.number, which the screen stores as bare digits; PhoneNumberTransformation
        // changes only how they are displayed, and the field is locked when isNumberEditable is
        // false.
        IndicatorTextField(
            value = state.number,
            onValueChange = onNumberChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .focusRequester(focusRequester),
            enabled = state.isNumberEditable,
            textStyle = title17.copy(color = AppTheme.colorScheme.textPrimary),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { onDoneClick() }),
            visualTransformation = PhoneNumberTransformation(),
        )

        Text(
            text = summary,
            modifier = Modifier
                .padding(start = 16.dp, top = 4.dp, end = 16.dp)
                .noRippleClickable(state.isDonationDisabled, onSummaryClick),
            style = body13.copy(color = AppTheme.colorScheme.textSecondary),
        )

        // Keyed on Unit, so focus is requested once when the content enters composition, after the
        // focusRequester modifier is attached.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

@Composable
internal fun RegisterNumberScreen(
    viewModel: RegisterNumberViewModel,
    onConfirmRequested: (String) -> Unit
) {
    val state by viewModel.state.collectAsState()
    // Kept outside the view model state so the error dialog stays up until the user dismisses it,
    // even after the action is consumed.
    var exception by remember { mutableStateOf<Exception?>(null) }
    var needOpenEmail by remember { mutableStateOf(false) }
    val focus = LocalFocusManager.current

    val action = viewModel.action
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // repeatOnLifecycle stops collecting when the screen drops below STARTED and starts again on
    // return, so actions are not handled while it is stopped. Each action is reported to the view
    // model as consumed before it is handled.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            action.collect {
                viewModel.onActionConsumed()
                when (it) {
                    is Action.None -> Unit
                    is Action.ShowRegisterError -> exception = it.exception
                    is Action.RequestConfirmation -> onConfirmRequested(it.phone)
                }
            }
        }
    }

    RegisterNumberContent(
        state = state,
        onNumberChanged = remember(viewModel) {
            {
                // Strips a leading "+7", keeps digits and keeps at most the last codeLength of
                // them. With codeLength 10, "+7 (912) 345-67-89" becomes "9123456789", and an
                // 11-digit "91234567891" drops its first digit to give "1234567891".
                // coerceAtLeast(0) stops a shorter input from giving a negative drop count.
                viewModel.numberFlow.value = it.removePrefix("+7").filter(Char::isDigit).run {
                    drop((length - viewModel.codeLength).coerceAtLeast(0))
                }
            }
        },
        onSummaryClick = { needOpenEmail = true },
        onDoneClick = remember(focus, viewModel) {
            {
                // Focus is cleared first in every case, which also closes the keyboard.
                focus.clearFocus(force = true)
                // The number is sent only in the READY state; taps in other states only clear focus.
                if (viewModel.state.value.toolbarState == DonationToolbarState.READY) viewModel.onSubmitClicked()
            }
        },
        onBackClick = remember(viewModel) { { viewModel.onBackClicked() } },
    )

    // The dialog shows while an exception is held, and dismissing it clears the exception.
    exception?.let {
        ErrorDialog(getErrorByThrowable(it), { exception = null })
    }

    // Runs during composition. The flag is reset right after the e-mail is sent so the next
    // recomposition does not send it again.
    if (needOpenEmail) {
        LocalContext.current.sendEmail(stringResource(R.string.donation_registration_summary_disabled_email))
        needOpenEmail = false
    }
}
