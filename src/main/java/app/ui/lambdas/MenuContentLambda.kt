/*
 * Implements three composable content bodies behind one Function3 and picks the body by kind. Kind
 * 0 draws one toolbar icon in a RowScope, kind 1 fills the editor contextual menu in a
 * ColumnScope, and any other kind lays out share buttons in a FlowRowScope. Each body casts first,
 * third and fourth to the types it needs, while second is the Function0<Unit> handed on to an icon
 * or click handler. The receiver, composer and changed flags arrive as the three invoke arguments,
 * and invoke returns Unit after whichever body runs.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.Density
import ru.galnelio.core_common.compose.contextualMenu.simple.SimpleContextualMenuItem
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.ComposeColorScheme
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState
import ru.galnelio.feature_post_menus.shareBottomSheet.ShareItemButton
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetCallbacks
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetState
import app.ui.callbacks.DispatchingAction
import editor.menu.ContextMenuActionInvoker

// One Function3 shared by several composable lambdas; kind selects which body runs.
class MenuContentLambda(
    private val first: Any?,
    private val second: Function0<Unit>,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Builds the share-sheet body as kind 2. The arguments are stored out of order, with the
     * Function0 in second and the callbacks in third, which is where that branch reads them.
     */
    constructor(
        first: ShareBottomSheetState,
        second: ShareBottomSheetCallbacks,
        third: Function0<Unit>,
        fourth: MutableIntState
    ) : this(first, third, second, fourth, 2)

    /**
     * Each branch casts the fields for its own kind. A primary-constructor call whose arguments do
     * not match the kind it passes fails with ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val toolbarState = first as ToolbarState
                val onCloseVersionHistory = third as Function0<Unit>
                val onFinishDragging = fourth as Function0<Unit>
                receiver as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear:
                // changed 16 gives false, while 0 or 17 gives true. That result and the low bit go
                // to composer.p, and when p returns false the body is skipped and composer.F runs
                // instead.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Exactly one icon is emitted per state: Editor shows the back icon running
                    // second, VersionHistory shows a cross running third, and Dragging shows a
                    // tick running fourth.
                    if (toolbarState is ToolbarState.Editor) {
                        composer.N(-1314372526)
                        ToolbarIconItem(null, ru.artrobot.siliconrus.R.drawable.osnova_theme_ic_back, 0L, second, null, false, false, composer, 0, 117)
                        composer.H()
                    } else if (toolbarState is ToolbarState.VersionHistory) {
                        composer.N(-1314147962)
                        ToolbarIconItem(null, ru.artrobot.siliconrus.R.drawable.ic_cross_outline, 0L, onCloseVersionHistory, null, false, false, composer, 0, 117)
                        composer.H()
                    } else {
                        // A state that is none of the three handled subtypes throws
                        // NoWhenBranchMatchedException after an empty N/H pair, so a new
                        // ToolbarState subtype needs its own branch here.
                        if (toolbarState !is ToolbarState.Dragging) {
                            composer.N(1897262156)
                            composer.H()
                            throw NoWhenBranchMatchedException()
                        }
                        composer.N(-1313917818)
                        ToolbarIconItem(null, ru.artrobot.siliconrus.R.drawable.osnova_theme_ic_menu_tick, 0L, onFinishDragging, null, false, false, composer, 0, 117)
                        composer.H()
                    }
                } else {
                    composer.F()
                }
            }
            1 -> {
                val menuState = first as EditorContextualMenuState
                val callbacks = third as EditorContextualMenuCallbacks
                val adultContent = fourth as MutableState<*>
                receiver as ColumnScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // The adult-content item appears only when the state allows it, and its title
                    // and tint follow the Boolean in adultContent. True selects the remove string
                    // with activeIconColor, and false selects the set string with iconColor.
                    if (menuState.isAdultContentAvailable) {
                        composer.N(-581611263)
                        val painter: Painter = PainterResources_androidKt.a(ru.artrobot.siliconrus.R.drawable.ic_18_outline, composer, 0)
                        val title = if (adultContent.value as Boolean) {
                            ru.artrobot.siliconrus.R.string.editor_menu_action_remove_adult_content
                        } else {
                            ru.artrobot.siliconrus.R.string.editor_menu_action_set_adult_content
                        }
                        val resource = Text.Resource(title)
                        val scheme: ComposeColorScheme = AppTheme.colors(composer)
                        val color = if (adultContent.value as Boolean) scheme.activeIconColor else scheme.iconColor
                        // remembered click handler, recreated when its inputs change
                        val invalid = composer.M(second) or composer.M(callbacks)
                        // A new ContextMenuActionInvoker is built only when an M check on second
                        // or callbacks returns true or x yields the Companion.b marker. Otherwise
                        // the object from x is reused; only a newly built one is passed to q.
                        var onClick = composer.x()
                        if (invalid || onClick === Composer.Companion.b) {
                            // The trailing int tells the three invokers apart: 0 for adult
                            // content, 1 for dragging blocks and 2 for version history, all
                            // sharing the same second and callbacks.
                            onClick = ContextMenuActionInvoker(second, callbacks, 0)
                            composer.q(onClick)
                        }
                        SimpleContextualMenuItem(painter, color, resource, 0L, onClick as Function0<Unit>, composer, 8, 8)
                        composer.H()
                    } else {
                        composer.N(-580965037)
                        composer.H()
                    }
                    // The drag-blocks item is emitted whenever this body runs, no matter what the
                    // state flags say.
                    val painter: Painter = PainterResources_androidKt.a(ru.artrobot.siliconrus.R.drawable.ic_menu_outline, composer, 0)
                    val resource = Text.Resource(ru.artrobot.siliconrus.R.string.editor_menu_action_drag_blocks)
                    val invalid = composer.M(second) or composer.M(callbacks)
                    var onClick = composer.x()
                    if (invalid || onClick === Composer.Companion.b) {
                        onClick = ContextMenuActionInvoker(second, callbacks, 1)
                        composer.q(onClick)
                    }
                    SimpleContextualMenuItem(painter, 0L, resource, 0L, onClick as Function0<Unit>, composer, 8, 10)
                    // Version history appears only when isVersionHistoryAvailable is true. The
                    // else branch keeps an empty N/H pair, so both outcomes pass through N and H.
                    if (menuState.isVersionHistoryAvailable) {
                        composer.N(-580530510)
                        val historyPainter: Painter = PainterResources_androidKt.a(ru.artrobot.siliconrus.R.drawable.ic_version_outline, composer, 0)
                        val historyResource = Text.Resource(ru.artrobot.siliconrus.R.string.editor_menu_action_version_history)
                        val historyInvalid = composer.M(second) or composer.M(callbacks)
                        var onHistoryClick = composer.x()
                        if (historyInvalid || onHistoryClick === Composer.Companion.b) {
                            onHistoryClick = ContextMenuActionInvoker(second, callbacks, 2)
                            composer.q(onHistoryClick)
                        }
                        SimpleContextualMenuItem(historyPainter, 0L, historyResource, 0L, onHistoryClick as Function0<Unit>, composer, 8, 10)
                        composer.H()
                    } else {
                        composer.N(-580129773)
                        composer.H()
                    }
                } else {
                    composer.F()
                }
            }
            else -> {
                val sheetState = first as ShareBottomSheetState
                val callbacks = third as ShareBottomSheetCallbacks
                val itemSize = fourth as MutableIntState
                receiver as FlowRowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // Emits one ShareItemButton per entry, and an empty list emits nothing. Every
                    // button gets the same modifier size, taken from itemSize.d() through the
                    // current Density's o1.
                    for (item in sheetState.items.items) {
                        val modifier = SizeKt.n(
                            Modifier,
                            (composer.k(CompositionLocalsKt.h) as Density).o1(itemSize.d())
                        )
                        // The change check includes the item itself, so each button keeps its own
                        // DispatchingAction built from callbacks, that item and second.
                        val invalid = composer.M(callbacks) or composer.z(item) or composer.M(second)
                        var onClick = composer.x()
                        if (invalid || onClick === Composer.Companion.b) {
                            onClick = DispatchingAction(callbacks, item, second, 12)
                            composer.q(onClick)
                        }
                        // Every entry must be a ShareBottomSheetState.Item, or this cast throws.
                        ShareItemButton(modifier, item as ShareBottomSheetState.Item, onClick as Function0<Unit>, composer, 0)
                    }
                } else {
                    composer.F()
                }
            }
        }
        return Unit
    }
}
