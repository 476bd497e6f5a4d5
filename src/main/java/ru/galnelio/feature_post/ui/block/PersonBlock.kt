/*
 * Shows a person card stacked top to bottom: an optional 90dp avatar, a title that is always
 * present, and an optional description in the secondary text color. A null avatar source or
 * description drops that element and leaves no placeholder space.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.avatar.Avatar
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.display20Medium
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.feature_post.ui.model.PersonBlockUi

@Composable
fun PersonBlock(
    modifier: Modifier,
    state: PersonBlockUi
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding precedes size, so the avatar itself is 90dp and takes 110dp of height with its
        // 8dp top and 12dp bottom margins.
        state.avatarSource?.let { source ->
            Avatar(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 12.dp)
                    .size(90.dp),
                source = source.source
            )
        }
        Text(
            text = state.title,
            style = display20Medium.copy(color = AppTheme.colorScheme.textPrimary)
        )
        // The description follows the title with no gap, because the column uses Top arrangement
        // without spacing.
        state.description?.let { description ->
            Text(
                text = description,
                style = subtitle15.copy(color = AppTheme.colorScheme.textSecondary)
            )
        }
    }
}
