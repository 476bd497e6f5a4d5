package ru.galnelio.feature_donation.mvvm.donationAmount.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam.DoneButton

/**
 * DoneButton has three visible outcomes: a spinner for IN_PROGRESS, an active save icon for
 * ENABLED, and a disabled save icon for any other value.
 */
@Composable
fun DonationAmountToolbar(
    modifier: Modifier = Modifier,
    doneButton: DoneButton,
    onBackClicked: () -> Unit,
    onSaveClicked: () -> Unit
) {
    SimpleToolbar(
        modifier = modifier,
        title = { AppBarTitle() },
        navigationIcon = { AppBackButton(onBackClicked) },
        menuItem = {
            // While saving, a progress indicator replaces the save button
            if (doneButton == DoneButton.IN_PROGRESS) {
                // Size 48dp with 12dp inner padding leaves a 24dp spinner, so the toolbar slot
                // keeps the same footprint as the save icon.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(48.dp)
                        .padding(12.dp),
                    color = AppTheme.colorScheme.onSurfaceSecondary
                )
            } else {
                DefaultMenuItem(
                    resId = R.drawable.ic_save_24dp,
                    contentDescription = stringResource(R.string.lab_done),
                    enabled = doneButton == DoneButton.ENABLED,
                    onClick = onSaveClicked
                )
            }
        }
    )
}
