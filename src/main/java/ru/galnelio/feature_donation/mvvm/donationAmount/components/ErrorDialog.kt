/*
 * Shows a message dialog with a fixed registration error title and the given summary, passed
 * through createPlain, as its body. The OK button and dismissing the dialog both call
 * onDismissRequested.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog
import ru.galnelio.core_utils.text.createPlain

@Composable
fun ErrorDialog(
    summary: String,
    onDismissRequested: () -> Unit
) {
    MessageDialog(
        title = stringResource(R.string.donation_registration_error_title),
        text = createPlain(summary),
        content = {
            ActionButton(
                text = stringResource(R.string.btn_ok),
                onClick = onDismissRequested
            )
        },
        onDismiss = onDismissRequested
    )
}
