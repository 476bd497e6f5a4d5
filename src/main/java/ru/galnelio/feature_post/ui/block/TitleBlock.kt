/*
 * Draws the post title with an optional verification icon right after it on the same row.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.headline22Medium

/** The post's title, followed by the verification mark of an editorial post. */
@Composable
fun TitleBlock(
    modifier: Modifier,
    text: AnnotatedString,
    showVerificationBadge: Boolean
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        // With weight and fill = false, a short title takes only its own width so the icon sits
        // right beside it, while a long title wraps and still leaves room for the icon.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = text,
            style = headline22Medium.copy(color = AppTheme.colorScheme.textPrimary)
        )
        if (showVerificationBadge) {
            // Untinted, so the icon keeps its own colors.
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(R.drawable.osnova_theme_ic_verification),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
    }
}
