/*
 * Routes a two-argument call to one of thirty behaviours, picked by the integer kind fixed at
 * construction. Each behaviour casts the stored target and both arguments to the types it expects.
 * Target and kind never change, so one instance always performs the same behaviour, and a wrong
 * type for the target or an argument surfaces as a ClassCastException at invoke time. Behaviours
 * include composable content calls, navigation, fragment-result handling, flow context checks,
 * clipboard pasting, sheet anchoring and inset margins. Kinds outside 0 to 28 all fall through to
 * the margin behaviour.
 */
package app.callbacks

import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt
import androidx.compose.foundation.layout.FlowRowScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.foundation.text.selection.SelectionRegistrarKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SheetValue.Expanded
import androidx.compose.material3.SheetValue.Hidden
import androidx.compose.material3.SheetValue.PartiallyExpanded
import androidx.compose.material3.TextKt
import androidx.compose.material3.internal.AnchoredDraggableKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectHelper_androidKt
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.TransformOriginKt
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.ClipMetadata
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
import androidx.core.view.WindowInsetsCompat
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import results.ResultAction
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.TextStyleKt
import ru.galnelio.core_utils.text.ktx.TextExtensionsKt
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.feature_achievements.mvvm.Screen
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.feature_gallery.mvvm.GalleryScreenKt
import ru.galnelio.feature_gallery.mvvm.GalleryViewModel
import ru.galnelio.feature_post.ui.block.AudioBlockKt
import ru.galnelio.feature_post.ui.model.AudioBlockUi
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreTypeOptionState
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.DiscoverySearchFragment
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoFragment
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess
import ru.galnelio.osnova.mvvm.fragment.ProfileMoreFragment
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.mvvm.preference.account.FragmentLifecycleCallbacks
import ru.galnelio.osnova.mvvm.preference.account.PreferencesAccountFragment
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.view.widget.comment.MentionEditTextView

@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is ignored; note that the target comes last here but first in the primary
     * constructor.
     */
    constructor(unused: Int, kind: Int, target: Any?) : this(target, kind)

    /**
     * Wraps a function for kind 19; the cast throws ClassCastException unless the function is a
     * FunctionReferenceImpl, which kind 19 later invokes as a Function1.
     */
    constructor(function: Function1<*, *>) : this(function as FunctionReferenceImpl, 19)

    /**
     * Most kinds return Unit; kinds 0, 1, 3, 5, 8, 11, 18, 25 and the fallback return a computed
     * value instead.
     */
    override fun invoke(param1: Any?, param2: Any?): Any? {
        return when (kind) {
            0 -> {
                // Returns item.b, read between the two composer calls.
                val item = target as TextContextMenuItem
                val composer = param1 as Composer
                composer.N(666084174)
                val label = item.b
                composer.H()
                label
            }

            1 -> {
                // Acts as one fold step over a coroutine context: param1 is the running count and
                // param2 the current element, which is checked against the element stored under
                // the same key in collector.b.
                val collector = target as SafeCollector<*>
                val count = param1 as Int
                val element = param2 as CoroutineContext.Element
                val key = element.key
                val prevValue = collector.b[key]
                // For the Job key, the emitting job must resolve to the job stored in collector.b;
                // otherwise error throws IllegalStateException with the message below.
                if (key === Job) {
                    val prevJob = prevValue as Job?
                    // Walk up through scope coroutines until the collecting job or a foreign job is reached
                    var result: Job? = null
                    var job: Job? = element as Job
                    while (job != null) {
                        // Stops at the first job that is the expected one or is not a
                        // ScopeCoroutine; if the parent chain runs out first, result stays null,
                        // which passes only when no job was stored.
                        if (job === prevJob || job !is ScopeCoroutine<*>) {
                            result = job
                            break
                        }
                        job = job.parent
                    }
                    if (result !== prevJob) {
                        error(
                            "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $result, expected child of $prevJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The Job element adds one only when a job was stored, so a context without a
                    // stored job does not count it.
                    if (prevJob == null) count else count + 1
                } else if (element !== prevValue) {
                    // Integer.MIN_VALUE keeps the running sum negative through any realistic
                    // number of later increments, so a mismatch stays visible; for example,
                    // MIN_VALUE plus 3 is still negative.
                    Integer.MIN_VALUE
                } else {
                    // A non-Job element identical to the stored one adds one.
                    count + 1
                }
            }

            // Asks the subsite view model to refresh, passing true; neither call argument is used.
            2 -> {
                (target as SubsiteFragment).viewModel.refresh(true)
                Unit
            }

            3 -> {
                // Handles pasting the param1 clip into the text field and returns true in every
                // case that completes, even when the clip holds no text.
                val node = target as TextFieldDecoratorModifierNode
                val entry = param1 as ClipEntry
                val metadata = param2 as ClipMetadata
                node.o2()
                node.s.i()

                // Joins the text of all clip items with newlines and skips items without text;
                // items "a", no text, "b" give "a\nb". A clip with no text at all gives null, so
                // nothing is inserted.
                val plainText = entry.a.run {
                    (0 until itemCount).fold(false) { hasText, idx ->
                        hasText || getItemAt(idx).text != null
                    }.let {
                        if (it) {
                            StringBuilder().run {
                                // Tracks whether a text was already written, so a separator goes
                                // only between texts and never before the first or after the last.
                                var isPrevLineAdded = false
                                for (i in 0 until itemCount) {
                                    getItemAt(i).text?.let {
                                        if (isPrevLineAdded) append("\n")
                                        append(it)
                                        isPrevLineAdded = true
                                    }
                                }
                                toString()
                            }
                        } else {
                            null
                        }
                    }
                }

                val configuration = ReceiveContentConfigurationKt.a(node)
                if (configuration != null) {
                    configuration.a()
                    throw NullPointerException()
                }

                // Only non-null text reaches TransformedTextFieldState.k, together with node.q; a
                // clip without text leaves the field as it was.
                plainText?.let { TransformedTextFieldState.k(node.q, it, false, 14) }

                true
            }

            4 -> {
                // Runs the dialog host composable for the navigator; kinds 4, 9, 12, 23, 26 and 28
                // all pass the same RecomposeScopeImplKt.a(1) argument.
                DialogHostKt.a(target as DialogNavigator, param1 as Composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            5 -> {
                // Unlike the other composable kinds, forwards param2 as the Int argument and
                // returns whatever composeContent returns.
                MentionEditTextView.composeContent(target as MentionEditTextView, param1 as Composer, param2 as Int)
            }

            6 -> {
                val nav = target as NavHostController
                val achievementId = param1 as Long
                val achievementType = param2 as AchievementType
                // Builds the achievement viewer route from the id and type, then passes it with
                // the controller to NavController.e.
                NavController.e(
                    nav,
                    Screen.AchievementViewer(achievementId, achievementType).route
                )
                Unit
            }

            7 -> {
                val state = target as Ref.LongRef
                val event = param1 as PointerInputChange
                val offset = param2 as Offset
                // Calls event.a before storing offset.a into the shared LongRef, so the holder of
                // the Ref sees the value from the latest call.
                event.a()
                state.element = offset.a
                Unit
            }

            8 -> {
                val strategy = target as TextInclusionStrategy
                val selectionBounds = param1 as RectF
                val layoutBounds = param2 as RectF
                // Converts both RectF values with RectHelper_androidKt.e and returns strategy.d's
                // result for the pair.
                strategy.d(RectHelper_androidKt.e(selectionBounds), RectHelper_androidKt.e(layoutBounds))
            }

            9 -> {
                val infiniteTransition = target as InfiniteTransition
                val composer = param1 as Composer
                infiniteTransition.a(composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            10 -> {
                // Computes a transform origin from two ratios, each taken from how the menu and
                // anchor bounds overlap on one axis, then writes it into state.
                val state = target as MutableState<TransformOrigin>
                val anchorBounds = param1 as IntRect
                val menuBounds = param2 as IntRect
                val startToCenterXRatio =
                    if (menuBounds.a < anchorBounds.c) {
                        if (menuBounds.c <= anchorBounds.a) {
                            1f
                        } else if (menuBounds.d() != 0) {
                            val overlapRight = min(anchorBounds.c, menuBounds.c)
                            val overlapLeft = max(anchorBounds.a, menuBounds.a)
                            // This holds the sum of both overlap ends, so halving it gives the
                            // overlap midpoint. For ends 100 and 300 the midpoint is 200; with
                            // menuBounds.a at 150 and menuBounds.d() at 200, the ratio is (200 -
                            // 150) / 200 = 0.25. Integer halving truncates, so ends 101 and 300
                            // also give 200.
                            val overlapWidth = overlapRight + overlapLeft
                            val overlapCenter = (overlapWidth) / 2
                            (overlapCenter - menuBounds.a).toFloat() / menuBounds.d()
                        } else {
                            0f
                        }
                    } else {
                        0f
                    }
                val topToCenterYRatio =
                    if (menuBounds.b < anchorBounds.d) {
                        if (menuBounds.d <= anchorBounds.b) {
                            1f
                        } else if (menuBounds.b() != 0) {
                            val overlapBottom = min(anchorBounds.d, menuBounds.d)
                            val overlapTop = max(anchorBounds.b, menuBounds.b)
                            ((overlapBottom + overlapTop) / 2 - menuBounds.b).toFloat() / menuBounds
                                .b()
                        } else {
                            0f
                        }
                    } else {
                        0f
                    }
                // Packs both ratios through TransformOriginKt.a before wrapping them as a
                // TransformOrigin.
                state.value = TransformOrigin(
                    TransformOriginKt.a(
                        startToCenterXRatio,
                        topToCenterYRatio
                    )
                )
                Unit
            }

            11 -> {
                val sheetState = target as SheetState
                val sheetSize = param1 as IntSize
                val constraints = param2 as Constraints
                // Uses Constraints.g of the packed constraints as the full height for anchors
                // built from the sheet size and state.
                val fullHeight = Constraints.g(constraints.a).toFloat()
                val newAnchors =
                    AnchoredDraggableKt.a(
                        androidx.compose.foundation.lazy.layout.l(
                            fullHeight,
                            sheetSize,
                            sheetState,
                            1
                        )
                    )
                val newTarget =
                    when (sheetState.d.h.value as SheetValue) {
                        Hidden -> {
                            Hidden
                        }

                        Expanded -> {
                            if (newAnchors.c(Expanded)) {
                                Expanded
                            } else {
                                Hidden
                            }
                        }

                        PartiallyExpanded -> {
                            when {
                                newAnchors.c(PartiallyExpanded) -> {
                                    PartiallyExpanded
                                }

                                newAnchors.c(Expanded) -> {
                                    Expanded
                                }

                                else -> {
                                    Hidden
                                }
                            }
                        }
                    }
                // Returns the new anchors paired with the chosen target.
                Pair(newAnchors, newTarget)
            }

            12 -> {
                GalleryScreenKt.GalleryScreen(target as GalleryViewModel, param1 as Composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            // Only param2 is used, as the Bundle handed to the lifecycle callback.
            13 -> {
                (target as FragmentLifecycleCallbacks).invoke(param2 as Bundle)
                Unit
            }

            14 -> {
                val item = target as ProMoreTypeOptionState
                val composer = param1 as Composer
                val changed = param2 as Int
                // composer.p gets the lowest bit of changed and whether its two low bits differ
                // from 2; for changed = 2 the second argument is false. When p returns false,
                // composer.F runs instead of emitting the text.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val modifier = PaddingKt.j(Modifier, 0f, 0f, 0f, 4f, 7)
                    // Resolves item.name to text through the composer, then draws it in the body
                    // style with the theme's secondary text colour.
                    val text = TextExtensionsKt.asString(item.name, composer)
                    TextKt.c(
                        text, modifier, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        TextStyle.a(
                            TextStyleKt.bodyStyle, AppTheme.colors(composer).secondaryText(), 0L, null, null,
                            0L, 0, 0L, null, null, 16777214
                        ),
                        composer, 48, 0, 131068
                    )
                } else {
                    composer.F()
                }
                Unit
            }

            15 -> {
                val fragment = target as DiscoverySearchFragment
                val bundle = param2 as Bundle
                // On API 33 and later, the typed getParcelable overload is used with Parcelable as
                // the class. Earlier versions use the deprecated overload and keep the result only
                // if it is a DiscoveryFilter.
                val filter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "filter-bundle-key",
                        Parcelable::class
                            .java
                    )
                } else {
                    @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("filter-bundle-key") as? DiscoveryFilter
                } as DiscoveryFilter?

                if (filter == null) return Unit
                // Reached only when a filter was found; a missing filter returns Unit just above,
                // so the view model never receives null.
                fragment.viewModel.onDiscoveryFilterResult(filter)
                Unit
            }

            16 -> {
                val fragment = target as PreferencesAccountFragment
                val bundle = param2 as Bundle
                // Runs cancelSubscription on the fragment's view model.
                fragment.viewModel.cancelSubscription()
                Unit
            }

            17 -> {
                val lambda = target as ComposableLambdaImpl
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Uses the same guard as kind 14; when it passes, the wrapped lambda runs with
                    // FlowRowScopeInstance.b, the composer and 6.
                    lambda.w(FlowRowScopeInstance.b, composer, 6)
                } else {
                    composer.F()
                }
                Unit
            }

            18 -> {
                val alignment = target as Alignment
                val sheetSizeStruct = param1 as IntSize
                val description = param2 as LayoutDirection
                // Calls alignment.a with 0L, the size's a value and the layout direction, and
                // wraps the packed result as an IntOffset.
                IntOffset(alignment.a(0L, sheetSizeStruct.a, description))
            }

            19 -> {
                val callback = target as FunctionReferenceImpl
                val bundle = param2 as Bundle
                // Uses the same version split as kind 15, under the donation amount key; a missing
                // result returns before the callback runs.
                val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "donationAmountBundleKey",
                        Parcelable::class.java
                    )
                } else {
                    @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("donationAmountBundleKey") as? DonationAmountResult
                } as DonationAmountResult?

                if (data == null) return Unit
                (callback as Function1<DonationAmountResult, Unit>).invoke(data)
                Unit
            }

            // Runs the stored action; neither argument is used.
            20 -> {
                (target as ResultAction).invoke()
                Unit
            }

            21 -> {
                val fragment = target as EvlaVanInfoFragment
                // Always sets comment access to WITH_DONATION, whatever the arguments.
                fragment.viewModel.setCommentAccess(CommentAccess.WITH_DONATION)
                Unit
            }

            22 -> {
                val observer = target as SnapshotStateObserver
                val set = param1 as Set<*>
                val snapshot = param2 as Snapshot
                // observer.b holds pending change sets as null, a single Set, or a List of sets.
                val pending = observer.b
                // Append the new change set to the pending ones, retrying if another thread changed them meanwhile.
                while (true) {
                    val previous = pending.get()
                    // For example, null becomes the new set, a set S becomes [S, set], and [S1,
                    // S2] becomes [S1, S2, set]; any other value goes to ComposerKt.b.
                    val merged: Any? = when (previous) {
                        null -> set
                        is Set<*> -> listOf(previous, set)
                        is List<*> -> previous + listOf(set)
                        else -> ComposerKt.b("Unexpected notification")
                    }
                    // compareAndSet fails if another thread replaced the value after get; the loop
                    // then recomputes from the fresh value, so no set is lost.
                    if (pending.compareAndSet(previous, merged)) break
                }

                // observer.a is invoked with the result of b_2 for this observer only when
                // observer.d() returns true.
                if (observer.d()) {
                    observer.a.invoke(androidx.compose.runtime.snapshots.b_2(observer))
                }
                Unit
            }

            23 -> {
                AudioBlockKt.AudioBlock(target as AudioBlockUi.State, param1 as Composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            24 -> {
                val fragment = target as ProfileMoreFragment
                val bundle = param2 as Bundle
                fragment.viewModel.onDonationRegistrationConfirmed()
                Unit
            }

            25 -> {
                val registrar = target as SelectionRegistrar
                val scope = param1 as SaverScope
                val id = param2 as Long
                // Yields null when SelectionRegistrarKt.a returns false for the id, otherwise the
                // id itself.
                if (!SelectionRegistrarKt.a(registrar, id)) null else id
            }

            26 -> {
                val manager = target as TextFieldSelectionManager
                val composer = param1 as Composer
                CoreTextFieldKt.d(manager, composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            27 -> {
                val listener = target as TextDragObserver
                val event = param1 as PointerInputChange
                // Passes the offset's a value to listener.e.
                listener.e((param2 as Offset).a)
                Unit
            }

            28 -> {
                val scope = target as TextLinkScope
                val composer = param1 as Composer
                scope.a(composer, RecomposeScopeImplKt.a(1))
                Unit
            }

            else -> {
                // Handles every kind not matched above: sets the view's top margin to the platform
                // status bar height and returns the insets unchanged.
                val fragment = target as EntryFragment
                val view = param1 as View
                val insets = param2 as WindowInsetsCompat
                with(view.layoutParams as ViewGroup.MarginLayoutParams) {
                    val ctx = fragment.requireContext()
                    // Looks up the platform dimen by name; getIdentifier returns 0 when it is
                    // absent, which leaves the margin at 0.
                    val statusBarHeight = ctx.resources
                        .getIdentifier("status_bar_height", "dimen", "android")
                    topMargin = if (statusBarHeight > 0) {
                        ctx.resources.getDimensionPixelSize(statusBarHeight)
                    } else {
                        0
                    }
                    // Reassigning layoutParams makes the view apply the changed margin; changing
                    // the object alone does not request a new layout.
                    view.layoutParams = this
                    insets
                }
            }
        }
    }
}
