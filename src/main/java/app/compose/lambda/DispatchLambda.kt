/*
 * Packs sixteen numbered behaviours plus a fallback into one two-argument function. The opcode
 * fixed at construction picks a branch in invoke, which casts the two captured values and the two
 * call arguments to that branch's own types. Some branches call a composable, using the Composer
 * passed as the first argument. Two branches compute lazy grid slot sizes and offsets from Density
 * and Constraints. The rest respond to a switch toggle, a block offset request, a changing scroll
 * value or window insets, and only the scroll branch carries state across calls, through its
 * captured FloatRef.
 */
package app.compose.lambda

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.internal.InlineClassHelperKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridSlots
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridSlots
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref
import ru.galnelio.feature_donation.mvvm.donationAmount.components.ErrorDialog
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.RegisterNumberScreen
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.RegisterNumberViewModel
import ru.galnelio.feature_donation.mvvm.donationAmount.components.ErrorDialog as EditorErrorDialog
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_notifications.bans.BannedContentScreen
import ru.galnelio.feature_notifications.bans.BannedContentViewModel
import ru.galnelio.feature_post.ui.block.HeaderBlock
import ru.galnelio.feature_post.ui.component.DatesMenuIcon
import ru.galnelio.feature_post.ui.component.DatesMenuState
import ru.galnelio.feature_post.ui.component.RepostCount
import ru.galnelio.feature_post.ui.component.RepostCountState
import ru.galnelio.feature_post.ui.component.SocialHeaderState
import ru.galnelio.feature_post.ui.component.SocialMediaHeader
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMoreBenefitItem
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMoreBenefitItemState
import ru.galnelio.osnova.databinding.ListitemEntitySwitchTextBinding
import ru.galnelio.osnova.dialog.mediaOptionsDialog.components.MediaOptionItem
import ru.galnelio.osnova.dialog.mediaOptionsDialog.components.MediaOptionRow
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.listitem.entity.TextSwitchEntityListItem
import ru.galnelio.osnova.view.listitem.entry.EntryBlockOffsetCalculator
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.widget.InAppNotification

/**
 * Holds an opcode and two captured values without checking them. invoke casts first and second to
 * the types its branch expects, so a value of the wrong type fails with ClassCastException only
 * when the function is called, not when it is built.
 */
class DispatchLambda(
    val opcode: Int,
    val first: Any?,
    val second: Any?
) : Function2<Any?, Any?, Any?> {

    // Staggered grid slots with fixed lanes; the cell spec itself is not kept.
    constructor(
        padding: PaddingValues,
        @Suppress("UNUSED_PARAMETER") fixed: StaggeredGridCells.Fixed,
        arrangement: Arrangement.Horizontal
    ) : this(6, padding, arrangement)

    // The third argument is ignored; the fourth selects the branch.
    constructor(
        first: Any?,
        second: Any?,
        @Suppress("UNUSED_PARAMETER") marker: Int,
        opcode: Int
    ) : this(opcode, first, second)

    /**
     * arg1 and arg2 mean different things per branch: a Composer for the composable branches,
     * Density and Constraints for the grid branches, and views or plain values for the callbacks.
     * The result is Unit except for the grid slots, the block offset result and the insets.
     */
    override operator fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (opcode) {
            0 -> {
                val p1 = this.first as Modifier
                val p2 = this.second as ProMoreBenefitItemState

                // Composable branches read only arg1. arg2 is never read, and the changed flags
                // come from a fixed constant passed through updateChangedFlags.
                ProMoreBenefitItem(p1, p2, arg1 as Composer, updateChangedFlags(7))
                return Unit
            }
            1 -> {
                val p1 = this.first as String
                val p2 = this.second as () -> Unit

                ErrorDialog(p1, p2, arg1 as Composer, updateChangedFlags(49))
                return Unit
            }
            2 -> {
                val p1 = this.first as BannedContentViewModel
                val p2 = this.second as () -> Unit

                BannedContentScreen(p1, p2, arg1 as Composer, updateChangedFlags(1))
                return Unit
            }
            3 -> {
                val cells = this.first as GridCells
                val horizontal = this.second as Arrangement.Horizontal
                val density = arg1 as Density
                val constraints = arg2 as Constraints

                // Every size below is derived from maxWidth, so the helper is handed this message
                // when the width is Constraints.Infinity, before any sizing is done.
                if (constraints.maxWidth == Constraints.Infinity) {
                    InlineClassHelperKt.a("LazyVerticalGrid's width should be bound by parent.")
                }
                val axisSize = constraints.maxWidth
                // Spacing is rounded to whole pixels before it goes to cells together with the
                // axis size. The result becomes one size per column.
                val cellSizes = cells.a(axisSize, density.roundToPx(horizontal.spacing)).toIntArray()
                // Starts zeroed and is filled in place by arrange, one offset for each entry in
                // cellSizes.
                val offsets = IntArray(cellSizes.size)

                // The layout direction passed is always left-to-right, so these offsets never
                // mirror for right-to-left layouts.
                with(horizontal) {
                    density.arrange(
                        axisSize,
                        cellSizes,
                        LayoutDirection.Ltr,
                        offsets
                    )
                }
                return LazyGridSlots(cellSizes, offsets)
            }
            4 -> {
                val p1 = this.first as TextSwitchEntityListItem
                val p2 = this.second as ListitemEntitySwitchTextBinding
                // arg1 is not read; only the new checked state in arg2 matters.
                val isChecked = arg2 as Boolean

                val data = p1.data
                // The listener hears about the toggle before any revert, so it receives the value
                // the user asked for, not the restored one.
                data.listener.onSwitchChanged(data.id, isChecked)
                // The switch state is driven from outside, so the toggle is reverted here.
                if (data.isControlled) {
                    p2.switchView.isChecked = !isChecked
                }
                return Unit
            }
            5 -> {
                // Both ints are passed through unchanged, and the helper's result is returned as
                // it is.
                return EntryFeedContentListItem.ViewHolder.applyBlockOffset(
                    this.first as EntryBlockOffsetCalculator,
                    this.second as EntryFeedContentListItem.ViewHolder,
                    arg1 as Int,
                    arg2 as Int
                )
            }
            6 -> {
                val padding = this.first as PaddingValues
                val arrangement = this.second as Arrangement.Horizontal
                val p1 = arg1 as Density
                val p2 = arg2 as Constraints

                if (p2.maxWidth == Constraints.Infinity) {
                    InlineClassHelperKt.a("LazyVerticalStaggeredGrid's width should be bound by parent.")
                }
                // The padding's start and end sides are read for this fixed left-to-right
                // direction.
                val direction = LayoutDirection.Ltr

                val sidePadding = PaddingKt.d(padding, direction)
                // The two helper results are summed into one horizontal padding, which is rounded
                // to pixels when gridWidth is computed.
                val horizontalPadding = PaddingKt.c(padding, direction) + sidePadding

                // The lane count is two whatever the cell spec held, which is why the sizes and
                // positions arrays below have exactly two slots.
                val laneCount = 2
                val gridWidth = p2.maxWidth - p1.roundToPx(horizontalPadding)
                val actualSpacing = p1.roundToPx(arrangement.spacing)
                // Only one gap is removed, because two lanes have one gap between them. Example:
                // maxWidth 1000, with padding rounding to 32 and spacing to 9, gives gridWidth 968
                // and availableWidth 959.
                val availableWidth = gridWidth - actualSpacing

                val baseWidth = availableWidth / laneCount
                // Leftover pixels go one each to the first lanes. With 959, the base is 479 and
                // the remainder is 1, so the sizes become 480 and 479.
                val remainderWidth = availableWidth % laneCount
                val sizes = IntArray(2)

                for (i in 0 until laneCount) {
                    val remainderPrefix = if (i < remainderWidth) 1 else 0

                    // When padding and spacing exceed maxWidth, the base width goes negative, and
                    // each lane becomes 0 wide instead.
                    sizes[i] = if (baseWidth < 0) 0 else baseWidth + remainderPrefix
                }
                val positions = IntArray(2)

                // arrange gets gridWidth, the width inside the padding, so the positions are
                // relative to the padded area.
                with(arrangement) { p1.arrange(gridWidth, sizes, direction, positions) }
                // LazyStaggeredGridSlots takes positions before sizes, the reverse of the
                // LazyGridSlots call above.
                return LazyStaggeredGridSlots(positions, sizes)
            }
            7 -> {
                val previousValue = this.first as Ref.FloatRef
                val scope = this.second as ScrollScope
                val currentValue = arg1 as Float

                // The delta is measured from the last consumed position, not from the last value
                // seen.
                val delta = currentValue - previousValue.element
                val consumed = scope.scrollBy(delta)

                // Adding only what was consumed carries any unconsumed part into the next delta.
                // Example: previous 0, value 10 and consumed 6 leave previous at 6, so a next
                // value of 12 asks for 6 again.
                previousValue.element += consumed
                return Unit
            }
            8 -> {
                val p1 = this.first as RegisterNumberViewModel
                // Because of generic erasure, this cast checks only that the value is a Function1,
                // not its parameter type.
                val p2 = this.second as Function1<Any?, Unit>

                RegisterNumberScreen(p1, p2, arg1 as Composer, updateChangedFlags(1))
                return Unit
            }
            9 -> {
                val p1 = this.first as Modifier
                val p2 = this.second as AnnotatedString

                HeaderBlock(p1, p2, arg1 as Composer, updateChangedFlags(1))
                return Unit
            }
            10 -> {
                val p1 = this.first as Modifier
                val p2 = this.second as DatesMenuState

                DatesMenuIcon(p1, p2, arg1 as Composer, updateChangedFlags(7))
                return Unit
            }
            11 -> {
                val p1 = this.first as Modifier
                val p2 = this.second as RepostCountState

                RepostCount(p1, p2, arg1 as Composer, updateChangedFlags(1))
                return Unit
            }
            12 -> {
                val p1 = this.first as Modifier
                val p2 = this.second as SocialHeaderState

                SocialMediaHeader(p1, p2, arg1 as Composer, updateChangedFlags(1))
                return Unit
            }
            13 -> {
                val p1 = this.first as Modifier
                val p2 = this.second as MediaOptionItem

                MediaOptionRow(p1, p2, arg1 as Composer, updateChangedFlags(1))
                return Unit
            }
            14 -> {
                val p1 = this.first as ErrorType
                val p2 = this.second as () -> Unit

                EditorErrorDialog(p1, p2, arg1 as Composer, updateChangedFlags(1))
                return Unit
            }
            15 -> {
                val blockCallbacks = this.first as EditorBlockCallbacks
                val blockUi = this.second as EditorBlockUi
                val index = arg1 as Int
                val value = arg2 as BlockTextField

                // blockUi must be an EditorBlockUi.List. Any other subtype throws
                // ClassCastException here, before the callback runs.
                blockCallbacks.listCallbacks.onListValueChanged(
                    (blockUi as EditorBlockUi.List).blockId,
                    index,
                    value
                )
                return Unit
            }
            else -> {
                // Any opcode outside 0 to 15, negative ones included, lands here. first must be an
                // OsnovaActivity even though only its AppCompatActivity resources are used.
                val activity: AppCompatActivity = this.first as OsnovaActivity
                val notificationHolder = this.second as InAppNotification
                val view = arg1 as View
                val windowInsets = arg2 as WindowInsetsCompat

                // getIdentifier returns 0 when the platform dimension is missing, and the check
                // below turns that into a height of 0.
                val identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = if (identifier > 0) activity.resources.getDimensionPixelSize(identifier) else 0
                // Taking the larger value means the top padding still clears the status bar height
                // even when the inset-derived value is smaller.
                val maxTop = Math.max(windowInsets.e(1).b, statusBarHeight)
                val top = maxTop + notificationHolder.notificationView.topSpacing.toInt()
                val bottom = notificationHolder.notificationView.bottomSpacing.toInt()
                // Left and right padding are kept, while the bottom is replaced by bottomSpacing
                // alone, with no inset added.
                view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
                // The insets are returned exactly as they were received.
                return windowInsets
            }
        }
    }
}
