/*
 * Holds an integer selector and three captured values, and on each two-argument call casts the
 * captures to the types the selected branch expects and runs that branch. Most branches take a
 * Composer as the first argument and pass the captures straight to one screen, dialog or component
 * function. Kinds 0 and 9 build a layout node inline, and kind 16 keeps a surface callback across
 * calls through the composer. Kinds 7, 19 and 20 are gesture handlers that keep running totals in
 * captured Ref holders, so totals build up only while the same Ref objects are passed in. The
 * constructors only assign fields, and nothing is checked until invoke casts.
 */
package app.callbacks

import android.view.ViewGroup
import androidx.compose.foundation.AndroidExternalSurfaceZOrder
import androidx.compose.foundation.AndroidExternalSurface_androidKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragGestureNode
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.FlowLayoutKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.VelocityTrackerKt
import androidx.compose.ui.layout.LayoutCoordinatesKt
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavBackStackEntryProviderKt
import flowcontent.FlowItemsLambda
import ir.jalneren.compose_charts.LineChartKt
import ir.jalneren.compose_charts.models.HorizontalIndicatorProperties
import kotlin.jvm.internal.Ref
import app.ui.postsummary.PostSummarySheetContent
import ru.galnelio.core_common.compose.bottomSheet.composeWrapper.BottomSheetLifecycleKt
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.media.MediaMoreOverlayKt
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_achievements.mvvm.newAchievement.NewAchievementScreenKt
import ru.galnelio.feature_achievements.mvvm.newAchievement.NewAchievementViewModel
import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountScreenKt
import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountViewModel
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberScreenKt
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberViewModel
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.TopicChooserScreenKt
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.TopicChooserViewModel
import ru.galnelio.feature_gallery.component.dialog.RemoveMediaDialogKt
import ru.galnelio.feature_gallery.mvvm.PlayableMediaSurfaceContent
import ru.galnelio.feature_gallery.mvvm.model.GalleryState
import ru.galnelio.feature_nickname.mvvm.NicknameEditorScreenKt
import ru.galnelio.feature_nickname.mvvm.NicknameEditorViewModel
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryParam
import ru.galnelio.feature_reaction.component.TextReactionKt
import ru.galnelio.feature_statistics.mvvm.components.TopOpensContentKt
import ru.galnelio.feature_statistics.mvvm.components.TopOpensState
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMorePeriodOptionKt
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMorePeriodOptionState
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceGroupKt
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceGroupState
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterScreenKt
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterViewModel
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components.DiscoveryFilterDateDialogKt
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components.DiscoveryFilterSortDialogKt
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.mvvm.gif.GifBottomSheetKt
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.SubsiteItemKt
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.SubsiteItemState
import ru.galnelio.osnova.view.widget.floatingMenu.FloatingMenuCallbacks
import ru.galnelio.osnova.view.widget.floatingMenu.FloatingMenuKt

/**
 * Shared body for several composable and gesture lambdas; [kind] selects which one runs.
 */
class ComposeLambdaWrapper : Function2<Any?, Any?, Any?> {

    /**
     * Read once per invoke. Values 0 through 28 select their own branch. Any other value, negative
     * or larger, falls to the else branch that shows ConfirmNumberScreen, so a mistaken selector
     * shows up only when that branch casts its captures.
     */
    @JvmField
    val kind: Int

    /**
     * The captures are typed Any? because their meaning changes per kind. Each branch casts with
     * as, so a capture of the wrong type throws ClassCastException at invoke time, not when the
     * wrapper is built. A null capture throws as well, except kind 6's count, which is cast to
     * Int?, and kind 18's first, which is never read.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(unused: Int, kind: Int, first: Any?, second: Any?, third: Any?) {
        // The leading Int parameter is accepted but never stored; the selector arrives as the
        // second argument.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Sets kind to 2. The content lambda comes first in the parameter list but is stored in third,
     * which is where branch 2 reads it.
     */
    constructor(third: ComposableLambdaImpl, first: ViewGroup, second: ComposeView) {
        this.kind = 2
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Same assignments as the first constructor, with the selector last and no ignored Int.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Sets kind to 13. Arguments arrive as icon, content, padding, but second holds the
     * PaddingValues and third the content; the trailing Int is discarded.
     */
    constructor(first: Function2<*, *, *>, third: ComposableLambdaImpl, second: PaddingValues, unused: Int) {
        this.kind = 13
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * p1 and p2 change meaning per kind. Composable branches take a Composer and an Int; kinds 7
     * and 19 take a PointerInputChange and an Offset; kind 20 takes a Float and ignores p2.
     * Forwarding branches ignore p2 and pass a fixed RecomposeScopeImplKt.a value instead of the
     * incoming Int. Every path that does not throw returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = first as Modifier
                val state = second as MutableState<*>
                val content = third as ComposableLambdaImpl
                val composer = p1 as Composer
                val changed = p2 as Int
                // The flag is false only when the low two bits of changed equal 2. For example,
                // changed = 2 gives false, while 0, 1 and 3 give true. When composer.p returns
                // false, only composer.F runs and nothing below is built. Kinds 1, 2, 9, 16 and 17
                // use the same guard shape.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // The callback is created only when composer.x returns the very object
                    // Composer.Companion.b, checked by identity, and is then handed to composer.q.
                    // Otherwise whatever x returned is cast to Function1 and used as is.
                    var onPositioned = composer.x()
                    if (onPositioned === Composer.Companion.b) {
                        onPositioned = StateLambda(state, 0)
                        composer.q(onPositioned)
                    }
                    // The callback wraps the caller's modifier, and it is this wrapped result, not
                    // the raw modifier, that gets materialized into the node below.
                    val positionedModifier =
                        OnGloballyPositionedModifierKt.a(modifier, onPositioned as Function1<*, *>)
                    // Box layout node holding the content
                    val measurePolicy = BoxKt.d(Alignment.Companion.b, true)
                    // The hash, the local map and the materialized modifier are all computed
                    // before the node steps begin, and all three are written into it by the
                    // Updater calls.
                    val compositeKeyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.c(composer, positionedModifier)
                    val factory = ComposeUiNode.Companion.b
                    // If composer.j() returns null, ComposablesKt.a() is called and a
                    // NullPointerException is thrown, so none of the node steps below run on that
                    // path.
                    if (composer.j() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    // composer.C is called before, and composer.r after, everything this node
                    // contains. Any change must keep the Updater calls and the content call
                    // between them.
                    composer.C()
                    // When composer.f returns true, the ComposeUiNode factory goes to D; otherwise
                    // o is called. Both paths reach the same Updater sequence, so the properties
                    // are written either way.
                    if (composer.f()) {
                        composer.D(factory)
                    } else {
                        composer.o()
                    }
                    // Each Updater call pairs a value with a ComposeUiNode.Companion key in this
                    // order: measure policy, local map, hash, a key-only b call, then the
                    // modifier. Kind 9 repeats exactly this order.
                    Updater.c(composer, measurePolicy, ComposeUiNode.Companion.g)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.f)
                    Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.j)
                    Updater.b(composer, ComposeUiNode.Companion.k)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    // Content runs with 0 as its Int, after the node's properties are written and
                    // before composer.r.
                    content.invoke(composer, 0)
                    composer.r()
                } else {
                    composer.F()
                }
            }

            1 -> {
                val group = first as ViewGroup
                val view = second as ComposeView
                val param = third as PostSummaryParam
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // The sheet body is PostSummarySheetContent over the captured param, wrapped
                    // by ComposableLambdaKt.b with a fixed key. The ViewGroup and ComposeView then
                    // go to BottomSheetLifecycle with literal flags passed through unchanged.
                    val content = ComposableLambdaKt.b(70521353, PostSummarySheetContent(param), composer)
                    BottomSheetLifecycleKt.BottomSheetLifecycle(group, view, true, null, content, composer, 25024, 8)
                } else {
                    composer.F()
                }
            }

            2 -> {
                val content = third as ComposableLambdaImpl
                val group = first as ViewGroup
                val view = second as ComposeView
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // This is the only branch that calls a four-argument content. The captured
                    // group and view go in as its first two arguments, with 64 as the Int.
                    content.invoke(group, view, composer, 64)
                } else {
                    composer.F()
                }
            }

            // Kinds 3 to 6, 8, 10 to 15, 18, 21 to 28 and the else branch only forward their
            // captures to one function with the composer from p1. The captures go in first,
            // second, third order, except kind 13, which uses first, third, second, and kind 18,
            // which passes only second and third.
            3 -> {
                val modifier = first as Modifier
                val state = second as SubsiteItemState
                val onClick = third as Function0<*>
                val composer = p1 as Composer
                SubsiteItemKt.SubsiteItem(modifier, state, onClick, composer, RecomposeScopeImplKt.a(1))
            }

            4 -> {
                val modifier = first as Modifier
                val text = second as String
                val onChange = third as Function1<*, *>
                val composer = p1 as Composer
                GifBottomSheetKt.SearchField(modifier, text, onChange, composer, RecomposeScopeImplKt.a(7))
            }

            5 -> {
                val entry = first as NavBackStackEntry
                val holder = second as SaveableStateHolder
                val content = third as ComposableLambdaImpl
                val composer = p1 as Composer
                NavBackStackEntryProviderKt.a(entry, holder, content, composer, RecomposeScopeImplKt.a(385))
            }

            6 -> {
                val modifier = first as Modifier
                val count = second as Int?
                val content = third as ComposableLambdaImpl
                val composer = p1 as Composer
                // count may be null here and is forwarded unchanged.
                MediaMoreOverlayKt.MediaMoreOverlay(modifier, count, content, composer, RecomposeScopeImplKt.a(385))
            }

            7 -> {
                val dragTotal = first as Ref.LongRef
                val state = second as TextFieldSelectionState
                val dragStart = third as Ref.LongRef
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Offset
                // dragTotal keeps the sum of every drag amount as a packed Offset long, so each
                // call adds only its own delta. For example, deltas (3, 0) and then (2, 1) leave
                // (5, 1).
                val total = (Offset(dragTotal.element) + dragAmount).packedValue
                dragTotal.element = total
                // The cursor target is dragStart plus the running total, not plus this call's
                // delta. With dragStart (10, 20) and a total of (5, 1), state.K receives (15, 21).
                // dragStart is only read, never written, in this branch.
                state.K(Handle.Cursor, Offset(dragStart.element) + Offset(total))
                // change.a() and the call on state.j both depend on state.C(state.u()). j is read
                // once into a local and null-checked, so a state whose j is null skips that call.
                if (state.C(state.u())) {
                    change.a()
                    val haptic = state.j
                    if (haptic != null) {
                        haptic.a(HapticFeedbackType.Companion.a())
                    }
                }
            }

            8 -> {
                val viewModel = first as TopicChooserViewModel
                val onBack = second as Function0<*>
                val onTopicChange = third as Function1<*, *>
                val composer = p1 as Composer
                TopicChooserScreenKt.TopicChooserScreen(viewModel, onBack, onTopicChange, composer, RecomposeScopeImplKt.a(1))
            }

            9 -> {
                val items = first as ImmutableList<*>
                val onItemClick = second as Function1<*, *>
                val onDismiss = third as Function0<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // The scroll modifier combines a size modifier built with 164f, the value from
                    // ScrollKt.b(composer) and two true flags. The Column node below materializes
                    // it.
                    val modifier = ScrollKt.c(SizeKt.e(Modifier, 164f), ScrollKt.b(composer), true, true)
                    // Column layout node holding the flow of items
                    val measurePolicy = ColumnKt.a(Arrangement.d, Alignment.Companion.n, composer, 0)
                    // From here to composer.r, the node steps match kind 0 step for step, with the
                    // Column measure policy in place of the Box one.
                    val compositeKeyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materialized = ComposedModifierKt.c(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(factory)
                    } else {
                        composer.o()
                    }
                    Updater.c(composer, measurePolicy, ComposeUiNode.Companion.g)
                    Updater.c(composer, localMap, ComposeUiNode.Companion.f)
                    Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.j)
                    Updater.b(composer, ComposeUiNode.Companion.k)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    // panelBackground is read from AppTheme.colors(composer) on every run of this
                    // branch. It is combined with RoundedCornerShapeKt.a(14f), and the result is
                    // given 10f through PaddingKt.f.
                    val panelModifier = PaddingKt.f(
                        BackgroundKt.b(Modifier, AppTheme.colors(composer).panelBackground, RoundedCornerShapeKt.a(14f)),
                        10f
                    )
                    // The same 12f value goes to both Arrangement.g arguments, so the two
                    // arrangements stay equal; different gaps would need a second value.
                    val spacing = 12f
                    // The items come from FlowItemsLambda over the captured items, onItemClick and
                    // onDismiss, wrapped by ComposableLambdaKt.b with a fixed key. The other Int
                    // literals are passed through unchanged.
                    FlowLayoutKt.a(
                        panelModifier, Arrangement.g(spacing), Arrangement.g(spacing), null, 5, 0,
                        ComposableLambdaKt.b(-1634286418, FlowItemsLambda(items, onItemClick, onDismiss, 2), composer),
                        composer, 1597872, 40
                    )
                    composer.r()
                } else {
                    composer.F()
                }
            }

            10 -> {
                val modifier = first as Modifier
                val text = second as Text.Plain
                val onClick = third as Function0<*>
                val composer = p1 as Composer
                TextReactionKt.TextReaction(modifier, text, onClick, composer, RecomposeScopeImplKt.a(1))
            }

            11 -> {
                val viewModel = first as NewAchievementViewModel
                val onAction = second as Function1<*, *>
                val onClose = third as Function0<*>
                val composer = p1 as Composer
                NewAchievementScreenKt.NewAchievementScreen(viewModel, onAction, onClose, composer, RecomposeScopeImplKt.a(1))
            }

            12 -> {
                val modifier = first as Modifier
                val items = second as ImmutableList<*>
                val callbacks = third as FloatingMenuCallbacks
                val composer = p1 as Composer
                FloatingMenuKt.FloatingMenu(modifier, items, callbacks, composer, RecomposeScopeImplKt.a(1))
            }

            13 -> {
                val icon = first as Function2<*, *, *>
                val content = third as ComposableLambdaImpl
                val contentPadding = second as PaddingValues
                val composer = p1 as Composer
                // second holds the PaddingValues, matching the fourth constructor, but it is
                // passed after the content.
                SegmentedButtonKt.b(icon, content, contentPadding, composer, RecomposeScopeImplKt.a(1))
            }

            14 -> {
                val text = first as String
                val onConfirm = second as Function1<*, *>
                val onDismiss = third as Function0<*>
                val composer = p1 as Composer
                RemoveMediaDialogKt.RemoveMediaDialog(text, onConfirm, onDismiss, composer, RecomposeScopeImplKt.a(385))
            }

            15 -> {
                val modifier = first as Modifier
                val state = second as TopOpensState
                val onClick = third as Function1<*, *>
                val composer = p1 as Composer
                TopOpensContentKt.TopOpensContent(modifier, state, onClick, composer, RecomposeScopeImplKt.a(7))
            }

            16 -> {
                val function = first as Function2<*, *, *>
                val playable = second as GalleryState.Item.Playable
                val function1 = third as Function1<*, *>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val zOrder = AndroidExternalSurfaceZOrder.Companion.b
                    // Each capture goes through composer.M, and the results are joined with the
                    // non-short-circuit or, so M runs for all three on every pass.
                    val invalid = composer.M(function) or composer.M(playable) or composer.M(function1)
                    var onInit = composer.x()
                    // A new PlayableMediaSurfaceContent is built and stored with composer.q when
                    // any M call returned true or when x returned Composer.Companion.b. Otherwise
                    // the value x returned is reused.
                    if (invalid || onInit === Composer.Companion.b) {
                        onInit = PlayableMediaSurfaceContent(function, playable, function1)
                        composer.q(onInit)
                    }
                    // The surface call receives null and false for its first two parameters, the
                    // zOrder from AndroidExternalSurfaceZOrder.Companion.b, and the callback cast
                    // to Function1.
                    AndroidExternalSurface_androidKt.a(null, false, zOrder, onInit as Function1<*, *>, composer, 0)
                } else {
                    composer.F()
                }
            }

            17 -> {
                val modifier = first as Modifier
                val colors = second as ContextMenuColors
                val content = third as Function1<*, *>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Same guard as kind 0; both trailing Int arguments are 0.
                    ContextMenuUiKt.b(modifier, colors, content, composer, 0, 0)
                } else {
                    composer.F()
                }
            }

            18 -> {
                // first is never read in this branch, so any value, including null, can sit there.
                val indicators = second as List<*>
                val properties = third as HorizontalIndicatorProperties
                val composer = p1 as Composer
                LineChartKt.a(indicators, properties, composer, RecomposeScopeImplKt.a(577))
            }

            19 -> {
                val node = first as DragGestureNode
                val lastPosition = second as Ref.LongRef
                val tracker = third as VelocityTracker
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Offset
                // position is recomputed from the node on every move event and compared with the
                // value stored by the previous event.
                val position = LayoutCoordinatesKt.e(DelegatableNodeKt.f(node))
                // When the position has changed since the last event, the shift is added to
                // node.H. For example, lastPosition (100, 0) and position (110, 0) add (10, 0) to
                // H, while an unchanged position leaves H as it was.
                if (position != Offset(lastPosition.element)) {
                    val shift = position - Offset(lastPosition.element)
                    node.H = node.H + shift
                }
                // lastPosition is overwritten on every event, moved or not, so the next comparison
                // covers only the movement since this one.
                lastPosition.element = position.packedValue
                // H is adjusted before this call, so the shift from this same event is already
                // included in what the tracker receives.
                VelocityTrackerKt.a(tracker, change, node.H)
                val channel = node.u
                // A DragDelta is sent only when node.u is non-null. It carries this call's
                // dragAmount, not the H total, with false as its second argument.
                if (channel != null) {
                    channel.c(DragEvent.DragDelta(dragAmount, false))
                }
            }

            20 -> {
                val previousValue = first as Ref.FloatRef
                val logic = second as ScrollingLogic
                val scope = third as NestedScrollScope
                val value = p1 as Float
                // Only the difference between the new value and the last accounted value is
                // offered. It passes through logic.d and logic.h before scope.b with
                // NestedScrollSource.Companion.b.
                val delta = logic.h(logic.d(value - previousValue.element))
                val consumed = logic.d(logic.g(scope.b(NestedScrollSource.Companion.b, delta)))
                // previousValue advances by what came back, not by the whole difference, so any
                // part not returned is offered again on the next call. For example, from 0, a
                // value of 30 with 20 returned leaves 20, and a next value of 50 then offers 30.
                previousValue.element += consumed
            }

            21 -> {
                val viewModel = first as DonationAmountViewModel
                val onAction = second as Function1<*, *>
                val onClose = third as Function0<*>
                val composer = p1 as Composer
                DonationAmountScreenKt.DonationAmountScreen(viewModel, onAction, onClose, composer, RecomposeScopeImplKt.a(1))
            }

            22 -> {
                val viewModel = first as NicknameEditorViewModel
                val onBack = second as Function0<*>
                val onDone = third as Function0<*>
                val composer = p1 as Composer
                NicknameEditorScreenKt.NicknameEditorScreen(viewModel, onBack, onDone, composer, RecomposeScopeImplKt.a(1))
            }

            23 -> {
                val modifier = first as Modifier
                val state = second as ProMorePeriodOptionState
                val onClick = third as Function1<*, *>
                val composer = p1 as Composer
                ProMorePeriodOptionKt.ProMorePeriodOption(modifier, state, onClick, composer, RecomposeScopeImplKt.a(7))
            }

            24 -> {
                val viewModel = first as DiscoveryFilterViewModel
                val onAction = second as Function1<*, *>
                val onClose = third as Function0<*>
                val composer = p1 as Composer
                DiscoveryFilterScreenKt.DiscoveryFilterScreen(viewModel, onAction, onClose, composer, RecomposeScopeImplKt.a(1))
            }

            25 -> {
                val date = first as DiscoveryFilter.Date
                val onSelect = second as Function1<*, *>
                val onDismiss = third as Function0<*>
                val composer = p1 as Composer
                DiscoveryFilterDateDialogKt.DiscoveryFilterDateDialog(date, onSelect, onDismiss, composer, RecomposeScopeImplKt.a(385))
            }

            26 -> {
                val sort = first as DiscoveryFilter.Sort
                val onSelect = second as Function1<*, *>
                val onDismiss = third as Function0<*>
                val composer = p1 as Composer
                DiscoveryFilterSortDialogKt.DiscoveryFilterSortDialog(sort, onSelect, onDismiss, composer, RecomposeScopeImplKt.a(385))
            }

            27 -> {
                val modifier = first as Modifier
                val alignment = second as Alignment
                val content = third as ComposableLambdaImpl
                val composer = p1 as Composer
                BoxWithConstraintsKt.a(modifier, alignment, content, composer, RecomposeScopeImplKt.a(3073))
            }

            28 -> {
                val modifier = first as Modifier
                val state = second as PriceGroupState
                val onSelect = third as Function1<*, *>
                val composer = p1 as Composer
                PriceGroupKt.PriceGroup(modifier, state, onSelect, composer, RecomposeScopeImplKt.a(385))
            }

            else -> {
                // Reached for 29 and for every selector outside 0 to 28, negative values included.
                val viewModel = first as ConfirmNumberViewModel
                val onBack = second as Function0<*>
                val onDone = third as Function0<*>
                val composer = p1 as Composer
                ConfirmNumberScreenKt.ConfirmNumberScreen(viewModel, onBack, onDone, composer, RecomposeScopeImplKt.a(1))
            }
        }
        return Unit
    }
}
