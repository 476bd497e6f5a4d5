/*
 * Lays out a row of equal-width tappable chips, one for each amount in options, each labelled with
 * the amount and the currency string. A tap passes that chip's amount to onOptionSelected, and the
 * caller decides what happens next.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17

@Composable
fun DonationAmountOptions(
    modifier: Modifier,
    options: List<Int>,
    onOptionSelected: (value: Int) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
    ) {
        // Each chip has weight 1f, so the width left after the 10.dp gaps is split evenly: three
        // options get a third each. The chip is clipped before the background and click modifiers,
        // so both follow the 14.dp rounded shape. An empty list gives an empty row.
        options.forEach { value ->
            Box(
                Modifier
                    .weight(1f, fill = true)
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppTheme.colorScheme.surface)
                    .noRippleClickable { onOptionSelected(value) },
                contentAlignment = Alignment.Center
            ) {
                // The label is the number, a space, then the currency string. maxLines = 1 stops a
                // narrow chip from wrapping a long amount onto a second line.
                Text(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp),
                    text = "$value ${stringResource(R.string.donation_amount_currency)}",
                    maxLines = 1,
                    style = title17.copy(
                        color = AppTheme.colorScheme.textPrimary
                    ),
                )
            }
        }
    }
}
