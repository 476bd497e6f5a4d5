package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.contextualMenu.simple.SimpleContextualMenuItem
import ru.galnelio.core_utils.text.Text

/**
 * The "remove" item of a block's menu.
 */
@Composable
fun ContextualMenuDeleteItem(onRemoveClicked: () -> Unit) = SimpleContextualMenuItem(
    startIcon = painterResource(R.drawable.osnova_theme_ic_delete),
    text = Text.Resource(R.string.editor_menu_action_remove),
    onClick = onRemoveClicked
)
