/*
 * Draws a placeholder row with the same overall shape as PriceRow. A circle stands where the
 * checkbox goes, and two rounded bars stand for the name and the price. All three are filled with
 * the theme's skeleton color. The 20dp side padding matches PriceRow.
 */
package ru.galnelio.feature_subscriptions_impl.ui.price

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme

@Composable
fun PriceSkeleton(
    modifier: Modifier = Modifier
) {
    // Vertical centering lines up the 10dp bars with the middle of the 24dp circle.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circle is clipped, padded by 1dp and clipped again. This leaves a 22dp filled disc
        // inside the 24dp slot, matching the checkbox inset in PriceRow.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .padding(1.dp)
                .clip(CircleShape)
                .background(AppTheme.colorScheme.skeleton)
        )

        // The name bar has a fixed size of 99dp by 10dp. The CircleShape background gives it fully
        // rounded ends.
        Box(
            modifier = Modifier
                .padding(start = 12.dp)
                .height(10.dp)
                .width(99.dp)
                .background(AppTheme.colorScheme.skeleton, CircleShape)
        )

        // The spacer pushes the price bar to the trailing edge, as in PriceRow.
        Spacer(modifier = Modifier.weight(1f))

        // The 54dp price bar keeps a 12dp gap from the spacer.
        Box(
            modifier = Modifier
                .padding(start = 12.dp)
                .height(10.dp)
                .width(54.dp)
                .background(AppTheme.colorScheme.skeleton, CircleShape)
        )
    }
}
