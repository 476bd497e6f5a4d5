/*
 * Shows the delete entry of a contextual menu with a themed delete icon and a remove label. A
 * click is handled by a MenuActionClick built from the remove callback, the menu state and an
 * action index chosen by variant.
 */
package app.editor.text

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.contextualMenu.simple.SimpleContextualMenuItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.Text

class ContextualMenuDeleteItem(
    private val onRemove: () -> Unit,
    private val menuState: MutableState<Boolean>,
    private val variant: Int,
) {
    @Composable
    fun ColumnScope.Content() {
        // Each variant hands its own action index to the click handler
        val actionIndex = when (variant) {
            // Variants 0 to 5 map to 0, 3, 4, 5, 6 and 9, and any other variant, such as 7 or -1,
            // gets 10.
            0 -> 0
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            5 -> 9
            else -> 10
        }
        // Kept across recompositions and rebuilt only when onRemove changes.
        val onClick = remember(onRemove) {
            MenuActionClick(onRemove, menuState, actionIndex)
        }

        val iconColor = AppTheme.getColorScheme().menuIconColor()
        val painter = painterResource(R.drawable.osnova_theme_ic_delete)
        val text = Text.Resource(R.string.editor_menu_action_remove)
        val textColor = AppTheme.getColorScheme().menuTextColor()

        SimpleContextualMenuItem(painter, iconColor, text, textColor, onClick)
    }
}
