/*
 * Builds one of nine Compose UI blocks, chosen by the integer kind, from three captured values
 * stored without types. It acts as a three-argument function: each branch casts its captures to
 * the types it needs, builds a composable lambda with a receiver scope, and calls it with p1 as
 * that scope, p2 as the Composer and p3 as the Int change flags. A kind paired with captures of
 * the wrong type fails only when invoke runs, with a ClassCastException at the first mismatched
 * cast. Branches that show menu items, radio rows or buttons run the chosen action first and then
 * the dismiss callback. The caller supplies the scope, so every branch must be invoked from a
 * composition that provides the receiver type that branch casts p1 to.
 */
package editor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.button.ButtonVariant
import ru.galnelio.core_common.compose.button.TertiaryButton
import ru.galnelio.core_common.compose.contextualMenu.simple.SimpleContextualMenuItem
import ru.galnelio.core_common.compose.entities.RadioButtonTextEntity
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.bodyTextStyle
import ru.galnelio.core_theme.captionTextStyle
import ru.galnelio.core_theme.colorScheme.darkColorScheme
import ru.galnelio.core_theme.titleTextStyle
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.plainText
import ru.galnelio.feature_gallery.component.GalleryActionButton
import ru.galnelio.feature_gallery.component.GalleryNavigationButton
import ru.galnelio.feature_gallery.component.GalleryPageCounter
import ru.galnelio.feature_gallery.component.Playback
import ru.galnelio.feature_gallery.mvvm.model.GalleryState
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramState
import ru.galnelio.feature_post_menus.sourceBottomSheet.arrowAnimationSpec
import ru.galnelio.feature_reaction.component.ReactionMenuItem
import ru.galnelio.feature_reaction.state.ReactionUi
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessCallbacks
import ru.galnelio.osnova.mvvm.gif.GifBottomSheetContent
import ru.galnelio.osnova.mvvm.gif.GifViewModel

/**
 * Casts such as State<Boolean> or (ReactionUi) -> Unit are checked only against their erased class
 * at runtime, so a wrong type argument is not caught here. It fails later, where the value is
 * used.
 */
@Suppress("UNCHECKED_CAST")
class ComposeSlotLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Reorders its arguments: the Function0 given third becomes firstCapture, and the first two
     * become secondCapture and thirdCapture. For example, ComposeSlotLambda(a, b, f, 2) stores
     * firstCapture = f, secondCapture = a and thirdCapture = b. Kinds 0, 2, 5, 7 and the else
     * branch read a () -> Unit from firstCapture, which fits this form.
     */
    constructor(secondCapture: Any?, thirdCapture: Any?, firstCapture: Function0<*>, kind: Int) :
        this(firstCapture, secondCapture, thirdCapture, kind)

    // kind selects which content is composed with the captured values
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind outside 0..7, including negative values, falls to the else branch and shows the
        // channel sheet.
        when (kind) {
            // Context-menu body with two items, change and remove. The remove item uses the
            // destructive icon and text colors. The final cast depends on the Compose runtime
            // calling a composable lambda with a receiver as (receiver, Composer, Int).
            0 -> {
                val onChangeClick = firstCapture as () -> Unit
                val onDismiss = secondCapture as () -> Unit
                val onRemoveClick = thirdCapture as () -> Unit
                val content: @Composable ColumnScope.() -> Unit = {
                    SimpleContextualMenuItem(
                        iconPainter = painterResource(R.drawable.ic_image_outline),
                        name = Text.Resource(R.string.editor_menu_action_change),
                        onClick = {
                            onChangeClick()
                            onDismiss()
                        },
                    )

                    SimpleContextualMenuItem(
                        painterResource(R.drawable.osnova_theme_ic_delete),
                        AppTheme.colorScheme.iconDestructive,
                        Text.Resource(R.string.editor_menu_action_remove),
                        AppTheme.colorScheme.textDestructive,
                        {
                            // The remove action runs before onDismiss, so the request is made
                            // while the menu is still shown. Swapping the two calls would close
                            // the menu first.
                            onRemoveClick()
                            onDismiss()
                        },
                    )
                }
                (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(p1 as ColumnScope, p2 as Composer, p3 as Int)
            }
            // GIF sheet: a full-size surface clips its top corners to 12dp and paints the sheet
            // background. The grid state, view model and loading flag pass to
            // GifBottomSheetContent unchanged.
            1 -> {
                val gridState = firstCapture as LazyStaggeredGridState
                val viewModel = secondCapture as GifViewModel
                val loadingState = thirdCapture as State<Boolean>
                val content: @Composable ColumnScope.() -> Unit = {
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                        color = AppTheme.colorScheme.backgroundSheet,
                    ) {
                        GifBottomSheetContent(gridState, viewModel, loadingState)
                    }
                }
                (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(p1 as ColumnScope, p2 as Composer, p3 as Int)
            }
            // Unlike kind 0, the dismiss callback comes from firstCapture, and the reaction list
            // and click handler sit in the second and third captures.
            2 -> {
                val reactions = secondCapture as ImmutableList<ReactionUi>
                val onReactionClick = thirdCapture as (ReactionUi) -> Unit
                val onDismiss = firstCapture as () -> Unit
                val content: @Composable FlowRowScope.() -> Unit = {
                    for (reaction in reactions.sortedBy { it.name }) {
                        // Items appear in ascending name order. sortedBy builds a new list on each
                        // recomposition and keeps the input order for equal names, so names b, a,
                        // a2 show as a, a2, b. showMore is true for a reaction that cannot be
                        // selected. A click reports the reaction and then dismisses.
                        ReactionMenuItem(
                            modifier = null,
                            image = reaction.image,
                            active = reaction.isSelected,
                            showMore = !reaction.isSelectAvailable,
                            selectReaction = {
                                onReactionClick(reaction)
                                onDismiss()
                            },
                        )
                    }
                }
                (content as Function3<FlowRowScope, Composer, Int, Unit>).invoke(p1 as FlowRowScope, p2 as Composer, p3 as Int)
            }
            // Three-slot bar: a spread chain shares the free horizontal space evenly around the
            // start, center and end rows, and each row is centered vertically in the parent.
            3 -> {
                val startContent = firstCapture as @Composable RowScope.() -> Unit
                val centerContent = secondCapture as @Composable RowScope.() -> Unit
                val endContent = thirdCapture as @Composable RowScope.() -> Unit
                // The width comes from the display metrics, not from the parent layout, so the end
                // slot stays a third of the screen even when the bar is narrower. For example,
                // 1080 px at density 2.75 gives about 392.7dp, and the slot is about 130.9dp. The
                // start and center rows wrap their content.
                val content: @Composable ConstraintLayoutScope.() -> Unit = {
                    val (startRef, centerRef, endRef) = createRefs()
                    createHorizontalChain(startRef, centerRef, endRef, chainStyle = ChainStyle.Spread)

                    // the end slot takes a third of the screen width
                    val widthPixels = LocalContext.current.resources.displayMetrics.widthPixels
                    val slotWidth = with(LocalDensity.current) { widthPixels.toDp() } / 3

                    Row(
                        modifier = Modifier.constrainAs(startRef) { centerVerticallyTo(parent) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each slot lambda runs inside its own Row, so it receives that RowScope
                        // as its receiver.
                        startContent()
                    }
                    Row(
                        modifier = Modifier.constrainAs(centerRef) { centerVerticallyTo(parent) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        centerContent()
                    }
                    Row(
                        modifier = Modifier.constrainAs(endRef) {
                            // The end row alone gets a fixed width. Arrangement.End then pushes
                            // its children to the right edge of that third.
                            centerVerticallyTo(parent)
                            width = Dimension.value(slotWidth)
                        },
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        endContent()
                    }
                }
                (content as Function3<ConstraintLayoutScope, Composer, Int, Unit>).invoke(p1 as ConstraintLayoutScope, p2 as Composer, p3 as Int)
            }
            // Gallery top bar: the background at 60% alpha of the dark scheme is drawn before
            // statusBarsPadding, so it also fills the status-bar inset while the buttons sit below
            // it. The page counter and the action button both read the same pagerState, so they
            // change with the current page.
            4 -> {
                val onNavigationClick = firstCapture as (Any?) -> Unit
                val pagerState = secondCapture as PagerState
                val onActionClick = thirdCapture as (Any?) -> Unit
                val content: @Composable AnimatedVisibilityScope.() -> Unit = {
                    SimpleToolbar(
                        Modifier
                            .background(darkColorScheme.background.copy(alpha = 0.6f))
                            .statusBarsPadding(),
                        { GalleryNavigationButton(onNavigationClick) },
                        { GalleryPageCounter(pagerState) },
                        { GalleryActionButton(pagerState, onActionClick) },
                    )
                }
                (content as Function3<AnimatedVisibilityScope, Composer, Int, Unit>).invoke(p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
            }
            // Gallery playback bar. The captures are read in the order second, third, first, so
            // the play callback is the Function0.
            5 -> {
                val galleryState = secondCapture as GalleryState
                val onPlaybackChange = thirdCapture as (Any?) -> Unit
                // The modifier order matters here. The background comes before padding and
                // navigationBarsPadding, so the translucent fill covers the padding and the
                // navigation-bar inset, and the controls stay above that inset.
                // galleryState.playback is read when the block composes.
                val onPlayClick = firstCapture as () -> Unit
                val content: @Composable AnimatedVisibilityScope.() -> Unit = {
                    Playback(
                        Modifier
                            .fillMaxWidth()
                            .background(darkColorScheme.background.copy(alpha = 0.6f))
                            .padding(start = 10.dp, top = 10.dp, end = 16.dp, bottom = 6.dp)
                            .navigationBarsPadding(),
                        galleryState.playback,
                        onPlaybackChange,
                        onPlayClick,
                    )
                }
                (content as Function3<AnimatedVisibilityScope, Composer, Int, Unit>).invoke(p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
            }
            // Only the header gets a wrapper: a full-width Row with 4dp top padding that centers
            // it vertically. body and footer then emit straight into the receiving column in that
            // order, below the header.
            6 -> {
                val header = firstCapture as @Composable RowScope.() -> Unit
                val body = secondCapture as @Composable ColumnScope.() -> Unit
                val footer = thirdCapture as @Composable ColumnScope.() -> Unit
                val content: @Composable ColumnScope.() -> Unit = {
                    Row(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        header()
                    }
                    body()
                    footer()
                }
                (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(p1 as ColumnScope, p2 as Composer, p3 as Int)
            }
            // Comment-access picker: the dismiss callback is in firstCapture, the current
            // selection in secondCapture and the callbacks in thirdCapture.
            7 -> {
                val selectedAccess = secondCapture as CommentAccess
                val callbacks = thirdCapture as CommentAccessCallbacks
                val onDismiss = firstCapture as () -> Unit
                val content: @Composable BoxScope.() -> Unit = {
                    Column {
                        // One radio row per CommentAccess entry, in declaration order. Only the
                        // row whose entry equals selectedAccess is marked. Clicking any row,
                        // including the one already selected, reports it through onAccessSelected
                        // and then dismisses.
                        for (access in CommentAccess.entries) {
                            RadioButtonTextEntity(
                                text = plainText(stringResource(access.titleRes)),
                                textStyle = bodyTextStyle,
                                textColor = AppTheme.colorScheme.textPrimary,
                                selected = selectedAccess == access,
                                onClick = {
                                    callbacks.onAccessSelected(access)
                                    onDismiss()
                                },
                            )
                        }
                    }
                }
                (content as Function3<BoxScope, Composer, Int, Unit>).invoke(p1 as BoxScope, p2 as Composer, p3 as Int)
            }
            else -> {
                // Channel sheet: an animated arrow over two round icons, then a title, a
                // description and a button that names the channel.
                val state = secondCapture as PostSourceTelegramState
                val onChannelClick = thirdCapture as (PostSourceTelegramState) -> Unit
                val onDismiss = firstCapture as () -> Unit
                val content: @Composable ColumnScope.() -> Unit = {
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .offset(y = (-5).dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The infinite transition drives arrowProgress from 0 to 1 and jumps back
                        // to 0 at the start of each cycle. The value is read only inside
                        // drawWithContent, so each frame redraws the icon without recomposing it.
                        val transition = rememberInfiniteTransition()
                        val arrowProgress = transition.animateFloat(
                            initialValue = 0f,
                            targetValue = 1f,
                            animationSpec = infiniteRepeatable(arrowAnimationSpec, RepeatMode.Restart),
                        )
                        // Offscreen compositing draws the icon into its own layer, and the clip
                        // then cuts it horizontally. For example, at progress 0.25 a 52dp-wide
                        // arrow shows its left 13dp. The 5dp downward offset cancels the column's
                        // -5dp offset, so only the row below moves up.
                        Icon(
                            painter = painterResource(R.drawable.ic_curved_arrow),
                            contentDescription = null,
                            modifier = Modifier
                                .offset(y = 5.dp)
                                .size(52.dp, 17.dp)
                                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                                .drawWithContent {
                                    // reveals the arrow from left to right
                                    clipRect(right = size.width * arrowProgress.value) {
                                        this@drawWithContent.drawContent()
                                    }
                                },
                        )
                        // Two 72dp circles with a 24dp gap between them: a filled circle on a
                        // vertical two-color gradient holding a white icon, then the untinted mini
                        // logo.
                        Row {
                            Box(
                                modifier = Modifier
                                    .size(72.dp)
                                    .background(
                                        Brush.verticalGradient(listOf(Color(0xFF2AABEE), Color(0xFF229ED9))),
                                        CircleShape,
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The 4dp top and end padding moves the glyph inside its 48 by
                                // 42dp box, and the box is centered in the circle.
                                Icon(
                                    painter = painterResource(R.drawable.ic_telegram),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(top = 4.dp, end = 4.dp)
                                        .size(48.dp, 42.dp)
                                        .clip(CircleShape),
                                    tint = Color.White,
                                )
                            }
                            // The logo uses Color.Unspecified, so it keeps the drawable's own
                            // colors instead of taking a tint.
                            Spacer(Modifier.width(24.dp))
                            Icon(
                                painter = painterResource(R.drawable.ic_logo_default_mini),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(72.dp)
                                    .clip(CircleShape),
                                tint = Color.Unspecified,
                            )
                        }
                    }
                    Spacer(Modifier.height(15.dp))
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Title and description are stacked with 8dp between them. Only the
                        // description is center-aligned as text, while the column centers both
                        // horizontally.
                        MaterialText(
                            text = stringResource(R.string.post_telegram_bottom_sheet_title),
                            color = AppTheme.colorScheme.textPrimary,
                            style = titleTextStyle,
                        )
                        Spacer(Modifier.height(8.dp))
                        MaterialText(
                            text = stringResource(R.string.post_telegram_bottom_sheet_description),
                            color = AppTheme.colorScheme.textSecondary,
                            textAlign = TextAlign.Center,
                            style = captionTextStyle,
                        )
                        Spacer(Modifier.height(24.dp))
                        // The button label puts state.channelName into the string resource. A
                        // click passes the same state object back through onChannelClick and then
                        // dismisses the sheet.
                        TertiaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.post_telegram_bottom_sheet_channel_button, state.channelName),
                            onClick = {
                                onChannelClick(state)
                                onDismiss()
                            },
                            contentColor = AppTheme.colorScheme.textSecondary,
                            backgroundColor = AppTheme.colorScheme.backgroundTertiary,
                            variant = ButtonVariant.XLarge,
                        )
                        // The closing 20dp spacer gives space below the button inside the padded
                        // column.
                        Spacer(Modifier.height(20.dp))
                    }
                }
                (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(p1 as ColumnScope, p2 as Composer, p3 as Int)
            }
        }
        // Every branch ends here, so invoke returns Unit no matter which kind was composed.
        return Unit
    }
}
