/*
 * Serves two composable callbacks with one class, chosen by which constructor built the instance.
 * The editor-toolbar body draws actions that depend on the toolbar state. The context-menu body
 * validates a label and passes it, with the stored modifier, icon and click handler, to a content
 * function taken from the menu scope. Both constructors fill the same five fields, but the meaning
 * of each field depends on the kind.
 */
package app.ui.lambdas

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.internal.InlineClassHelperKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_editor_ui.mvvm.EditorToolbarButton
import ru.galnelio.feature_editor_ui.mvvm.editorComponents.ToolbarMoreButton
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState

/**
 * Composable lambda body shared by two call sites; [kind] selects which one runs:
 * 0 draws the editor toolbar actions, 1 draws a context menu item.
 */
class ToolbarLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Set only by the constructors, 0 for the toolbar and 1 for the context menu; invoke treats
     * any value other than 0 as the context-menu body.
     */
    @JvmField val kind: Int
    /**
     * For the toolbar these hold the toolbar state, menu state and editor callbacks; for the menu
     * they hold the label function, menu scope and modifier.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val action: Function<*>
    /**
     * The toolbar stores its editor-button action here, and the menu item its click handler.
     */
    @JvmField val onClick: () -> Unit

    /**
     * Builds the kind 1 context-menu item body; nothing runs until invoke.
     */
    constructor(
        label: (Composer, Int) -> String,
        scope: ContextMenuScope,
        modifier: Modifier,
        leadingIcon: Function3<*, *, *, *>,
        onClick: () -> Unit
    ) {
        kind = 1
        first = label
        second = scope
        third = modifier
        action = leadingIcon
        this.onClick = onClick
    }

    /**
     * Builds the kind 0 toolbar body; note that onEditorAction goes to onClick and onConfirm goes
     * to action, the reverse of their parameter order.
     */
    constructor(
        toolbarState: ToolbarState,
        contextualMenuState: EditorContextualMenuState,
        editorCallbacks: EditorContextualMenuCallbacks,
        onEditorAction: () -> Unit,
        onConfirm: () -> Unit
    ) {
        kind = 0
        first = toolbarState
        second = contextualMenuState
        third = editorCallbacks
        onClick = onEditorAction
        action = onConfirm
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val toolbarState = first as ToolbarState
                val contextualMenuState = second as EditorContextualMenuState
                val editorCallbacks = third as EditorContextualMenuCallbacks
                val onConfirm = action as () -> Unit
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // False only when the masked flags equal 16; for example, 0x10 gives false and
                // 0x11 or 0 gives true.
                if (composer.p(1 and changed, (changed and 0x11) != 16)) {
                    // The editor state draws the more-menu button followed by the editor button,
                    // which runs the stored onClick, that is onEditorAction.
                    if (toolbarState is ToolbarState.Editor) {
                        composer.N(-1978359388)
                        ToolbarMoreButton(contextualMenuState, editorCallbacks, composer, 0)
                        EditorToolbarButton(toolbarState.editorState, onClick, composer, 0)
                        composer.H()
                    } else if (toolbarState is ToolbarState.VersionHistory) {
                        composer.N(-1977963580)
                        // The version-history state shows a single icon item tinted with the
                        // theme's selected glyph color, and it runs the confirm callback.
                        ToolbarIconItem(
                            null,
                            R.drawable.osnova_theme_ic_menu_tick,
                            AppTheme.colorScheme(composer).icSelectedGlyphFg,
                            onConfirm,
                            null,
                            false,
                            false,
                            composer,
                            0,
                            113
                        )
                        composer.H()
                    } else {
                        // The dragging state draws no actions, and any other state throws after
                        // closing its group.
                        if (toolbarState !is ToolbarState.Dragging) {
                            composer.N(-1310745532)
                            composer.H()
                            throw NoWhenBranchMatchedException()
                        }
                        composer.N(-1310721920)
                        composer.H()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val label = first as (Composer, Int) -> String
                val scope = second as ContextMenuScope
                val modifier = third as Modifier
                val leadingIcon = action as Function3<*, *, *, *>
                val colors = p1 as ContextMenuColors
                val composer = p2 as Composer
                var changed = p3 as Int
                // When bits 1 and 2 are clear, 4 is added for changed colors and 2 for unchanged
                // ones.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(colors)) 4 else 2
                }
                // False only when the masked flags equal 18; for example, 0x10 with unchanged
                // colors becomes 0x12 = 18.
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    // The label is resolved on each composition, so it can read composition locals
                    // such as string resources.
                    val text = label.invoke(composer, 0)
                    // A blank label, whether empty or only whitespace, goes to
                    // InlineClassHelperKt.c with this message before the item is drawn.
                    if (text.isBlank()) {
                        InlineClassHelperKt.c("Label must not be blank")
                    }
                    val itemContent = scope.a
                    // The color change bits move into the 0x1c00 range; for example, 4 shl 9 =
                    // 0x800 and 2 shl 9 = 0x400, and the hard-coded true sits between the text and
                    // the colors.
                    itemContent.invoke(modifier, text, true, colors, leadingIcon, onClick, composer, (changed shl 9) and 0x1c00)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
