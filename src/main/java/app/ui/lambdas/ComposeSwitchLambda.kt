/*
 * Bundles seventeen separate bodies behind one Function3, picked by the integer tag given at
 * construction. param1 and param2 hold the values captured when the object is built, and p1 to p3
 * hold the arguments of each call; every branch casts them to the types it expects. Most branches
 * emit Compose UI such as toolbar items, bottom sheet rows, radio groups and dialog buttons.
 * Branches 6, 8 and 14 do non-UI work instead: they send a drag start event, set a typeface span,
 * and pick a pager snap bound. No state is shared between branches, and if a tag is paired with
 * the wrong captured types, the cast throws ClassCastException.
 */
package app.ui.lambdas

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.snapping.FinalSnappingItem
import androidx.compose.foundation.gestures.snapping.PagerSnapLayoutInfoProviderKt
import androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.PagerStateKt
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.VelocityTrackerKt
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.bottomSheet.SimpleBottomSheetItem
import ru.galnelio.core_common.compose.button.ButtonVariant
import ru.galnelio.core_common.compose.button.TertiaryButton
import ru.galnelio.core_common.compose.entities.RadioButtonTextEntity
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItem
import ru.galnelio.core_common.compose.toolbar.model.ToolbarTextItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.TextStyleCaption
import ru.galnelio.core_theme.TextStyleh1
import ru.galnelio.core_theme.colorScheme.DarkColorSchemeColors
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.resolveText
import ru.galnelio.feature_achievements.model.AchievementListToolbarState
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationToolbarState
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonViewModel
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState
import ru.galnelio.feature_editor_ui.toolbar.ToolbarUserInfo
import ru.galnelio.feature_post.ui.component.HeaderSubtitle
import ru.galnelio.feature_post.ui.component.HeaderSubtitleState
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessCallbacks
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessDialog
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.SubsiteItemState
import kotlin.math.abs
import kotlin.math.min

/**
 * Several lambda bodies sharing one class; [type] selects the body that runs.
 */
class ComposeSwitchLambda(
    val type: Int,
    val param1: Any?,
    val param2: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes its arguments in a different order: the Function0 is stored as param2 and param1 stays
     * first, which suits the branches that read param2 as a () -> Unit.
     */
    constructor(function: Function0<*>, param1: Any?, type: Int) : this(type, param1, function)

    /**
     * The result is the value of the chosen branch's last expression. That is the Float bound in
     * branch 14 and null in branch 3 when no label applies. Branches that do not cast p1, p2 or p3
     * ignore them.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (type) {
        // Toolbar content chosen by editor mode. The two fixed modes show only a title string, and
        // Editor mode shows the user info with the state's icon and title. Because this inner when
        // is used as a value and has no else, every ToolbarState subtype needs its own branch
        // here.
        0 -> {
            val state = param1 as ToolbarState
            val onCoverSelect = param2 as () -> Unit

            when (state) {
                is ToolbarState.VersionHistory -> {
                    ToolbarTextItem(
                        text = Text.Resource(R.string.editor_toolbar_version_history_mode_title)
                    )
                }
                is ToolbarState.Dragging -> {
                    ToolbarTextItem(
                        text = Text.Resource(R.string.editor_toolbar_drag_mode_title)
                    )
                }
                is ToolbarState.Editor -> {
                    ToolbarUserInfo(
                        null,
                        state.icon,
                        state.title,
                        onCoverSelect
                    )
                }
            }
        }
        // Two transparent bottom sheet rows. Each click calls closeSheet first and the view model
        // action second, and that order is kept in both rows.
        1 -> {
            val viewModel = param1 as EditPersonViewModel
            val closeSheet = param2 as () -> Unit

            SimpleBottomSheetItem(
                null,
                Text.Resource(R.string.editor_person_bottom_sheet_upload_image),
                Color.Transparent
            ) {
                closeSheet()
                viewModel.uploadImage()
            }
            SimpleBottomSheetItem(
                null,
                Text.Resource(R.string.editor_person_bottom_sheet_take_image),
                Color.Transparent
            ) {
                closeSheet()
                viewModel.takeImage()
            }
        }
        // Category chip that shows the item's category text, or an empty string when category or
        // its text is null. Modifier order matters here. The first padding leaves an 8 dp start
        // gap outside the clickable area. clip comes before clickable and background, so both the
        // ripple and the fill follow the rounded shape. The last padding sits inside the filled
        // area.
        2 -> {
            val viewModel = param2 as () -> Unit
            val item = param1 as SubsiteItemState

            Text(
                text = item.category?.text?.resolveText().orEmpty(),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = viewModel)
                    .background(
                        color = AppTheme.colors.buttonSecondaryBackground,
                        shape = RectangleShape
                    )
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                style = TextStyleCaption.copy(color = AppTheme.colors.buttonSecondaryText)
            )
        }
        // Header action whose label depends on the current page's ordinal. Ordinals 0 and 1 pick a
        // string. Ordinal 2 yields null, so let is skipped and nothing is drawn. Any other ordinal
        // throws NoWhenBranchMatchedException. For example, ordinal 1 shows the all-achievements
        // label.
        3 -> {
            val toolbarState = param1 as AchievementListToolbarState
            val onClick = param2 as () -> Unit

            (when (toolbarState.currentPage.ordinal) {
                0 -> R.string.achievements_list_button_my_achievements
                1 -> R.string.achievements_list_button_all_achievements
                2 -> {
                    null
                }
                else -> throw NoWhenBranchMatchedException()
            })?.let { headerButtonTextResource ->

                Text(
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onClick
                        )
                        .padding(12.dp),
                    text = stringResource(id = headerButtonTextResource),
                    style = TextStyleh1.copy(color = AppTheme.colors.toolbarActionText)
                )
            }
        }
        // Delete action for a pager page. currentPage is read inside the click lambda, so the page
        // deleted is the one current at tap time, not at composition time.
        4 -> {
            val deleteElement = param1 as (Int) -> Unit
            val pagerState = param2 as PagerState

            ToolbarIconItem(
                icon = R.drawable.ic_delete_outline,
                iconColor = DarkColorSchemeColors.editor_delete_icon_color,
                onClick = {
                    deleteElement(pagerState.currentPage)
                }
            )
        }
        // Context menu body. One remembered ContextMenuScope is reused across recompositions, so
        // scope.b is cleared before contextMenuLambda runs on it again, and only then does the
        // scope's Content draw with the given colors. Keep the order: clear, then build, then
        // draw.
        5 -> {
            val contextMenuLambda = param1 as ContextMenuScope.() -> Unit
            val colors = param2 as ContextMenuColors

            val scope = remember { ContextMenuScope() }
            scope.b.clear()
            contextMenuLambda(scope)
            scope.Content(colors)
        }
        // Drag start handler, called with the down change, the change that crossed touch slop, and
        // the offset moved after the slop. It always resets node.H to Offset.Zero. The remaining
        // steps run only when node.r accepts the down pointer's type: node.D2 runs if node.w is
        // false, the down change goes into the velocity tracker, and DragStarted is sent through
        // node.u when that is non-null.
        6 -> {
            val node = param1 as DragGestureNode
            val velocityTracker = param2 as VelocityTracker
            val down = p1 as PointerInputChange
            val slopTriggerChange = p2 as PointerInputChange
            val postSlopOffset = p3 as Offset

            node.H = Offset.Zero
            if (node.r(down.type)) {
                if (!node.w) {
                    node.D2()
                }
                VelocityTrackerKt.a(velocityTracker, down, Offset.Zero)
                // The drag starts where the touch slop was passed, minus the movement after it
                val dragStartedOffset = slopTriggerChange.position - postSlopOffset
                // For example, a slop change at (30, 0) with a post-slop offset of (6, 0) gives a
                // start offset of (24, 0).
                node.u?.trySend(DragEvent.DragStarted(dragStartedOffset))
            }
            // An explicit Unit gives the branch the same value whether or not the if body ran.
            Unit
        }
        // Trailing clear icon for a text field. It is drawn only when the text is non-empty.
        // Tapping it replaces the value with a default TextFieldValue, which has empty text, and
        // the call does not go through the text-edit path. The caller's modifier arrives as p1,
        // and size and click are added after it.
        7 -> {
            val value = param1 as TextFieldValue
            val onValueChange = param2 as (TextFieldValue) -> Unit
            val trailingIconModifier = p1 as Modifier

            if (value.text.isNotEmpty()) {
                Icon(
                    painter = painterResource(R.drawable.ic_cross_outline),
                    contentDescription = null,
                    modifier = trailingIconModifier
                        .size(20.dp)
                        .noRippleClickable { onValueChange(TextFieldValue()) },
                    tint = AppTheme.colors.iconSecondary
                )
            }
            Unit
        }
        // Sets a typeface span. The style's family, weight, style and synthesis go to the
        // resolver, with a fixed default for each of the last three when it is null. The result
        // must be an Android Typeface, or the cast throws. The span covers start up to end, and
        // with SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge does not take the
        // typeface.
        8 -> {
            val spannable = param1 as Spannable
            val resolveTypeface = param2 as (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Any?
            val spanStyle = p1 as SpanStyle
            val start = p2 as Int
            val end = p3 as Int

            val typeface = resolveTypeface(
                spanStyle.fontFamily,
                spanStyle.fontWeight ?: FontWeight.f,
                spanStyle.fontStyle ?: FontStyle(0),
                spanStyle.fontSynthesis ?: FontSynthesis.e,
            ) as Typeface
            spannable.setSpan(
                TypefaceSpan(typeface),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Done action whose form depends on the DoneButton ordinal. Ordinal 0 shows a tick icon
        // and ordinal 1 shows a text button with the next label. Both call delete on click, and
        // any other ordinal throws NoWhenBranchMatchedException.
        9 -> {
            val resourceId = param1 as DonationAmountParam.DoneButton
            val delete = param2 as () -> Unit

            when (resourceId.ordinal) {
                0 -> {
                    ToolbarIconItem(
                        icon = R.drawable.ic_tick_outline,
                        iconColor = AppTheme.colors.iconAccent,
                        onClick = delete
                    )
                }
                1 -> {
                    Text(
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable {
                                delete()
                            }
                            .padding(12.dp),
                        text = stringResource(id = R.string.donation_amount_next_button),
                        style = TextStyleh1.copy(color = AppTheme.colors.toolbarActionText)
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Single-choice date filter. Five radio rows sit in a column marked as a selectableGroup
        // for accessibility. A row is selected when discoveryFilterDate equals its constant, and
        // clicking it passes that constant to setter. The rows are written out by hand, so a new
        // Date value needs a new row here.
        10 -> {
            val discoveryFilterDate = param1 as DiscoveryFilter.Date
            val setter = param2 as (DiscoveryFilter.Date) -> Unit

            // One horizontal padding is shared by every row so that their content lines up.
            val contentPadding = PaddingValues(horizontal = 24.dp)
            val itemSemantic = Modifier.semantics {
                selectableGroup()
            }

            Column(
                modifier = itemSemantic
            ) {
                RadioButtonTextEntity(
                    text = Text.Resource(R.string.discovery_search_filter_date_any),
                    selected = discoveryFilterDate == DiscoveryFilter.Date.ANY,
                    contentPadding = contentPadding,
                    onClick = { setter(DiscoveryFilter.Date.ANY) }
                )
                RadioButtonTextEntity(
                    text = Text.Resource(R.string.discovery_search_filter_date_day),
                    selected = discoveryFilterDate == DiscoveryFilter.Date.DAY,
                    contentPadding = contentPadding,
                    onClick = { setter(DiscoveryFilter.Date.DAY) }
                )
                RadioButtonTextEntity(
                    text = Text.Resource(R.string.discovery_search_filter_date_week),
                    selected = discoveryFilterDate == DiscoveryFilter.Date.WEEK,
                    contentPadding = contentPadding,
                    onClick = { setter(DiscoveryFilter.Date.WEEK) }
                )
                RadioButtonTextEntity(
                    text = Text.Resource(R.string.discovery_search_filter_date_month),
                    selected = discoveryFilterDate == DiscoveryFilter.Date.MONTH,
                    contentPadding = contentPadding,
                    onClick = { setter(DiscoveryFilter.Date.MONTH) }
                )
                RadioButtonTextEntity(
                    text = Text.Resource(R.string.discovery_search_filter_date_year),
                    selected = discoveryFilterDate == DiscoveryFilter.Date.YEAR,
                    contentPadding = contentPadding,
                    onClick = { setter(DiscoveryFilter.Date.YEAR) }
                )
            }
        }
        // Same pattern as the date filter, with two sort options. Only the row whose constant
        // equals discoveryFilterSort is shown as selected.
        11 -> {
            val discoveryFilterSort = param1 as DiscoveryFilter.Sort
            val setter = param2 as (DiscoveryFilter.Sort) -> Unit

            val contentPadding = PaddingValues(horizontal = 24.dp)
            val itemSemantic = Modifier.semantics {
                selectableGroup()
            }
            Column(
                modifier = itemSemantic
            ) {
                RadioButtonTextEntity(
                    text = Text.Resource(R.string.discovery_search_filter_sort_relevant),
                    selected = discoveryFilterSort == DiscoveryFilter.Sort.RELEVANT,
                    contentPadding = contentPadding,
                    onClick = { setter(DiscoveryFilter.Sort.RELEVANT) }
                )
                RadioButtonTextEntity(
                    text = Text.Resource(R.string.discovery_search_filter_sort_date),
                    selected = discoveryFilterSort == DiscoveryFilter.Sort.DATE,
                    contentPadding = contentPadding,
                    onClick = { setter(DiscoveryFilter.Sort.DATE) }
                )
            }
        }
        // Tick action driven by the donation state. IDLE turns isDone off, which disables the item
        // and fades it to 0.2 alpha. Any other state, LOADING included, keeps it enabled and fully
        // opaque. Example: LOADING gives isLoading true, isDone true and alpha 1f.
        12 -> {
            val donationToolbarState = param1 as DonationToolbarState
            val onDone = param2 as () -> Unit

            val isLoading = donationToolbarState == DonationToolbarState.LOADING
            val isDone = donationToolbarState != DonationToolbarState.IDLE
            val alpha = if (isDone) 1f else 0.2f
            val modifier = Modifier.alpha(alpha)
            ToolbarIconItem(
                modifier = modifier,
                icon = R.drawable.ic_tick_outline,
                iconColor = AppTheme.colors.toolbarIconAccent,
                onClick = onDone,
                isLoading = isLoading,
                isEnabled = isDone
            )
        }
        // Comment-access dialog. The current access and the callbacks come from the captures, and
        // the dismiss callback arrives as p1 on each call.
        13 -> {
            val access = param1 as CommentAccess
            val callbacks = param2 as CommentAccessCallbacks
            val onDismiss = p1 as () -> Unit

            CommentAccessDialog(
                currentAccess = access,
                callbacks = callbacks,
                onDismissRequest = onDismiss
            )
        }
        // Picks where a pager fling should settle, returning lowerBound, upperBound, or 0f as a
        // fallback. It works out a direction flag from the velocity and the layout, and a
        // fractional position from PagerSnapLayoutInfoProviderKt.a divided by pageSize. It then
        // classifies the fling as slow, positive or negative before choosing a bound.
        14 -> {
            val pagerState = param1 as PagerState
            val layoutDirection = param2 as LayoutDirection
            val velocity = p1 as Float
            val lowerBound = p2 as Float
            val upperBound = p3 as Float

            // isForward depends on the velocity. It is kept as it is for vertical or left-to-right
            // layouts and inverted for horizontal right-to-left ones.
            val isForward = PagerSnapLayoutInfoProviderKt.b(pagerState, velocity)
            // Handle directional and RTL layout property
            val reverseScrolling =
                if (pagerState.layoutInfo.orientation == Orientation.Vertical ||
                    layoutDirection == LayoutDirection.Ltr
                ) {
                    isForward
                } else {
                    !isForward
                }
            val pageSize = pagerState.layoutInfo.g()
            // A pageSize of 0 would divide by zero, so the ratio falls back to 0f.
            val roundToPage = if (pageSize == 0) {
                0f
            } else {
                PagerSnapLayoutInfoProviderKt.a(pagerState) / pageSize
            }
            // Fractional part of the ratio. toInt truncates toward zero, so 2.75 gives 0.75 and
            // -2.75 gives -0.75, which is why abs is used below.
            val pageFraction = roundToPage - roundToPage.toInt()

            // Slow flings snap to the closest bound, faster ones follow the fling direction
            val finalSnappingItem =
                if (abs(velocity) < with(pagerState.q) { SnapFlingBehaviorKt.a.toPx() }) {
                    FinalSnappingItem(0)
                } else if (velocity > 0f) {
                    FinalSnappingItem.b
                } else {
                    FinalSnappingItem.c
                }

            // A slow fling picks a bound in three steps. Past half a page, it goes against
            // reverseScrolling. Otherwise, if abs(roundToPage) reaches min(PagerStateKt.a in px,
            // pagerState.p() / 2) divided by pagerState.p(), a threshold of at most one half when
            // p() is positive, it goes with reverseScrolling. Failing both, it takes the nearer
            // bound. For example, pageFraction 0.75 with reverseScrolling true gives upperBound.
            if (finalSnappingItem == FinalSnappingItem(0)) {
                val useLowerBound = if (abs(pageFraction) > 0.5f) {
                    !reverseScrolling
                } else if (abs(roundToPage) >= abs(
                        min(
                            with(pagerState.q) { PagerStateKt.a.toPx() },
                            pagerState.p() / 2f
                        ) / pagerState.p()
                    )
                ) {
                    reverseScrolling
                } else {
                    // Nearer bound: lowerBound -40 and upperBound 160 give 40 < 160, so lowerBound
                    // is chosen.
                    abs(lowerBound) < abs(upperBound)
                }
                if (useLowerBound) lowerBound else upperBound
            } else if (finalSnappingItem == FinalSnappingItem.b) {
                upperBound
            } else if (finalSnappingItem == FinalSnappingItem.c) {
                lowerBound
            } else {
                // Fallback for when finalSnappingItem equals none of the three values compared
                // above.
                0f
            }
        }
        // Header subtitle placed at the centre-start of the enclosing Box. align is only reachable
        // inside BoxScope, which arrives as p1. The subtitle is visible only while the state has a
        // non-null title.
        15 -> {
            val scrollState = param1 as HeaderSubtitleState
            val onClick = param2 as () -> Unit
            val scope = p1 as BoxScope

            HeaderSubtitle(
                modifier = scope.run {
                    Modifier.align(Alignment.CenterStart)
                },
                onClick = onClick,
                visible = scrollState.title != null
            )
        }
        else -> {
            // Body for every tag not matched above, negative ones included. It draws two dialog
            // buttons: the positive one first, with its own colour and calling onConfirm, then the
            // negative one, calling onCancel with the default colour.
            val onCancel = param1 as () -> Unit
            val onConfirm = param2 as () -> Unit

            TertiaryButton(
                text = stringResource(id = R.string.editor_saved_close_dialog_button_positive),
                onClick = onConfirm,
                color = AppTheme.colors.dialogButtonPositive,
                variant = ButtonVariant.Medium
            )
            TertiaryButton(
                text = stringResource(id = R.string.editor_dialog_button_negative),
                onClick = onCancel,
                variant = ButtonVariant.Medium
            )
        }
    }
}
