/*
 * Shows a message dialog whose title holds the donation amount error text and whose body text is
 * null; its OK button and a dismiss outside it both call onDismissRequest.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog

@Composable
fun DonationAmountDialog(
    onDismissRequest: () -> Unit
) {
    MessageDialog(
        title = stringResource(R.string.donation_amount_dialog_error_description),
        text = null,
        content = {
            ActionButton(
                text = stringResource(R.string.btn_ok),
                onClick = onDismissRequest
            )
        },
        onDismiss = onDismissRequest
    )
}
