/*
 * Builds the donation amount screen's top bar from the shared SimpleToolbar. It has a back icon at
 * the start and the title in the middle. At the end is a done control whose form comes from the
 * DoneButton value passed in. The composable holds no state. It only forwards taps to the two
 * callbacks, so the caller decides what back and save do.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17Medium
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam.DoneButton

/**
 * The back button, the title, and the done button the param asks for: a tick icon, or a "next"
 * text button. Both done forms call onSaveClicked.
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
        startContent = { ToolbarIconItem(iconRes = R.drawable.osnova_theme_ic_back, onClick = onBackClicked) },
        centerContent = { Text(stringResource(R.string.donation_amount_title), style = title17Medium) },
        endContent = {
            when (doneButton) {
                // The tick uses the theme's accent icon colour.
                DoneButton.TICK -> ToolbarIconItem(
                    iconRes = R.drawable.ic_tick_outline,
                    tint = AppTheme.colorScheme.iconAccent,
                    onClick = onSaveClicked
                )
                // Clip comes before clickable, so the press feedback stays inside the circle.
                // Padding comes after clickable, so the 12.dp margin around the text is also part
                // of the tap area.
                DoneButton.NEXT -> Text(
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(onClick = onSaveClicked)
                        .padding(12.dp),
                    text = stringResource(R.string.donation_amount_next_button),
                    style = title17Medium.copy(color = AppTheme.colorScheme.textAccent)
                )
            }
        }
    )
}
