/*
 * Draws a reaction badge inside a row. The icon is the image of the reaction whose id equals the
 * selected id, or the default like icon when none matches. The count follows the icon only when it
 * is positive. Reading selectedId's value makes the badge update when the selection changes.
 */
package app.reactions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.asyncImage
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.feature_reaction.state.ReactionUi

class ReactionBadge(
    private val count: Int,
    private val selectedId: MutableIntState,
    private val reactions: List<ReactionUi>,
    ) {
    @Composable
    fun RowScope.invoke() {
        // Keyed on the selected id and the reactions list. The match is null when no reaction has that id, which
        // shows the default like icon.
        val isSelected = remember(selectedId.intValue, reactions) { reactions.find { it.reactionId == selectedId.intValue } }
        // The accent color applies only to the count text, and the default icon keeps its own
        // tint.
        val color = if (isSelected != null) AppTheme.colorScheme.accent else AppTheme.colorScheme.textSecondary
        if (isSelected != null) {
            // Both icon branches use the same 20dp size and 1dp vertical padding, so the row keeps
            // its height when the selection changes.
            asyncImage(
                modifier = Modifier
                    .padding(vertical = 1.dp)
                    .size(20.dp),
                model = isSelected.source,
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.osnova_theme_ic_like),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 1.dp)
                    .size(20.dp),
                tint = AppTheme.colorScheme.iconSecondary,
            )
        }

        // For example, count 0 draws only the icon, and count 3 draws "3" after it.
        if (count > 0) {
            Text(
                text = count.toString(),
                style = subtitle15.copy(color = color),
            )
        }
    }
}
