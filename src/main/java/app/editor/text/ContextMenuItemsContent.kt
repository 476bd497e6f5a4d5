/*
 * Builds the items of a contextual menu column for an editor item. The variant picks between two
 * item sets: card actions (go and remove) or text block actions (edit and remove). Each item's
 * action is a MenuItemAction wrapping the matching callback, the shared menu flag and a fixed
 * number, so every item works on the same menu state.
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

internal class ContextMenuItemsContent(
    private val onEdit: () -> Unit,
    private val onRemove: () -> Unit,
    private val menuState: MutableState<Boolean>,
    private val variant: Int,
) {

    @Composable
    fun ColumnScope.Content() {
        // Variant 0 shows the card menu, every other variant the text block menu.
        when (variant) {
            0 -> CardActions()
            else -> TextActions()
        }
    }

    @Composable
    private fun ColumnScope.TextActions() {
        // Keyed on the callback, so the wrapper is rebuilt only when onEdit changes and stays the
        // same object across other recompositions.
        val onEditAction = remember(onEdit) {
            MenuItemAction(onEdit, menuState, 7)
        }

        SimpleContextualMenuItem(
            icon = painterResource(R.drawable.ic_pen_outline),
            title = Text.Resource(R.string.editor_menu_action_edit),
            action = onEditAction,
        )

        val onRemoveWrappedAction = remember(onRemove) {
            MenuItemAction(onRemove, menuState, 8)
        }

        // In both menus, remove is drawn with the theme's negative icon and text colors.
        SimpleContextualMenuItem(
            icon = painterResource(R.drawable.osnova_theme_ic_delete),
            iconColor = AppTheme.colorScheme.iconNegative,
            title = Text.Resource(R.string.editor_menu_action_remove),
            titleColor = AppTheme.colorScheme.textNegative,
            action = onRemoveWrappedAction,
        )
    }

    @Composable
    private fun ColumnScope.CardActions() {
        val onEditAction = remember(onEdit) {
            MenuItemAction(onEdit, menuState, 1)
        }

        // In the card menu the edit callback is shown as a go item with an expand icon.
        SimpleContextualMenuItem(
            icon = painterResource(R.drawable.ic_expand_outline),
            title = Text.Resource(R.string.editor_menu_action_go),
            action = onEditAction,
        )

        // Keyed the same way as above; the card remove item differs from the text one only in the
        // number passed.
        val onRemoveWrappedAction = remember(onRemove) {
            MenuItemAction(onRemove, menuState, 2)
        }

        SimpleContextualMenuItem(
            icon = painterResource(R.drawable.osnova_theme_ic_delete),
            iconColor = AppTheme.colorScheme.iconNegative,
            title = Text.Resource(R.string.editor_menu_action_remove),
            titleColor = AppTheme.colorScheme.textNegative,
            action = onRemoveWrappedAction,
        )
    }
}
