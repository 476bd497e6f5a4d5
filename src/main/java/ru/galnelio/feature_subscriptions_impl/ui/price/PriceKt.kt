/*
 * Draws one selectable price option as a row: a checkbox showing `checked`, the option name, an
 * optional discount badge, and the price at the trailing edge. The row only draws the PriceState
 * and flag it is given. It holds no state and handles no clicks itself.
 */
package ru.galnelio.feature_subscriptions_impl.ui.price

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.feature_subscriptions_impl.ui.CheckBox

@Composable
fun PriceRow(
    modifier: Modifier,
    state: PriceState,
    checked: Boolean
) {
    // The 20dp horizontal padding is applied after the caller's modifier, so any click or size
    // modifier passed in also covers the padded area.
    Row(
        modifier = modifier.padding(horizontal = 20.dp)
    ) {
        // weight(1f) makes the inner row fill the outer row's width. The two vertical paddings add
        // up, giving 13dp above and below the content.
        Row(
            modifier = Modifier
                .padding(vertical = 1.dp)
                .weight(1f)
                .padding(vertical = 12.dp)
        ) {
            // A 24dp box with 1dp inner padding leaves a 22dp area for the checkbox. The extra 1dp
            // top padding shifts it down.
            CheckBox(
                modifier = Modifier
                    .padding(top = 1.dp)
                    .size(24.dp)
                    .padding(1.dp),
                checked = checked
            )

            Text(
                text = state.name,
                modifier = Modifier
                    .padding(start = 12.dp),
                style = title17.copy(color = AppTheme.colorScheme.textPrimary)
            )

            // Only null hides the badge. A discount of 0 is still passed to Discount. The null
            // check also smart-casts the value to Int for the call below.
            if (state.discountPercentage != null) {
                Discount(
                    discount = state.discountPercentage,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 6.dp)
                )
            }

            // The weighted spacer takes all leftover width, which pushes the price to the end of
            // the row.
            Spacer(
                modifier = Modifier.weight(1f)
            )

            // The whole-number price is followed by a space and the ruble sign, so 299 becomes
            // "299 ₽".
            Text(
                text = "${state.price} ₽",
                modifier = Modifier,
                style = title17.copy(color = AppTheme.colorScheme.textSecondary)
            )
        }
    }
}
