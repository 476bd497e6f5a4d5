/*
 * Renders a discount as a small badge: text inside rounded corners over a two-color horizontal
 * gradient, padded, in the theme's on-accent text color. For discount = 15 the label reads "–15%".
 * The minus sign is part of the template, so callers pass the positive amount, and a negative
 * value would show two signs.
 */
package ru.galnelio.feature_subscriptions_impl.ui.price

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.lineHeightStyle

/**
 * Order matters: clip before background rounds the gradient, and padding after background lets the
 * gradient cover the padding. A line height of 10sp under 12sp text keeps the badge short.
 */
@Composable
internal fun Discount(
    discount: Int,
    modifier: Modifier
) = Text(
    modifier = modifier
        .clip(RoundedCornerShape(6.dp))
        .background(
            brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFF4164F5),
                    Color(0xFF5545FC)
                )
            )
        )
        .padding(horizontal = 4.dp, vertical = 3.dp),
    text = "–$discount%",
    style = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
        lineHeightStyle = lineHeightStyle,
        lineHeight = 10.sp
    ),
    color = AppTheme.colorScheme.textOnAccent
)
