/*
 * Lays out price options as a vertical list on a resource-colored background. While loading it
 * shows three skeleton rows. When ready it shows one PriceRow per price and marks the row whose id
 * equals checkedId. Dividers go only between rows. A tap reports a row only when it is not already
 * checked, so onPriceChecked fires only on a change of selection.
 */
package ru.galnelio.feature_subscriptions_impl.ui.price

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_theme.AppTheme

@Composable
internal fun PriceGroup(
    modifier: Modifier,
    state: PriceGroupState,
    onPriceChecked: (PriceState) -> Unit
) = Column(
    modifier = modifier
        .background(
            color = colorResource(id = R.color.plus_advantages_container_background),
            shape = RectangleShape
        )
        .padding(vertical = 4.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // The when covers both sealed states exhaustively, so adding a PriceGroupState subtype
    // requires a branch here.
    when (state) {
        is PriceGroupState.Loading -> repeat(3) { index ->
            PriceSkeleton()

            // Indices 0 and 1 get a divider and index 2 does not, giving two dividers between
            // three skeletons.
            if (index < 2) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 46.dp),
                    thickness = 1.dp,
                    color = AppTheme.colorScheme.borderLight
                )
            }
        }

        is PriceGroupState.Ready -> {
            // Destructuring follows the data class order: checkedId first, then priceStates.
            val (checkedId, prices) = state

            // The loop variable state shadows the parameter, so inside the loop it is a
            // PriceState.
            for ((index, state) in prices.withIndex()) {
                // If no price has checkedId, no row is checked. If several share it, each of them
                // is checked.
                PriceRow(
                    Modifier.noRippleClickable(
                        onClick = { if (checkedId != state.id) onPriceChecked(state) }
                    ),
                    state,
                    checkedId == state.id
                )

                // With 4 prices lastIndex is 3, so dividers follow rows 0 to 2. An empty list
                // draws nothing.
                if (index < prices.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 56.dp),
                        thickness = 1.dp,
                        color = AppTheme.colorScheme.borderLight
                    )
                }
            }
        }
    }
}
