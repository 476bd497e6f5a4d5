/*
 * Routes one two-argument call to one of thirty branches picked by the fId fixed at construction,
 * pairing the two values captured in the constructor with the two passed to invoke. Most branches
 * cast first to Composer and call a composable, passing changed flags built with
 * updateChangedFlags from a per-branch constant rather than the incoming second. The other
 * branches run remember and slot bookkeeping, build text context menus, tint and bind a drawable,
 * read dialog results from a Bundle, or advance a scroll. The dispatcher's fields never change;
 * branch 28 keeps running state in its captured FloatRef. The casts are unchecked, so whoever
 * builds a dispatcher must pair each fId with the value types that branch expects.
 */
package app.callbacks

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.ReusableRememberObserverHolder
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.PopulateVisibleList
import androidx.navigation.compose.SaveableStateProvider
import app.compat.BundleParcelables
import app.drawables.DrawableBinder
import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.PermissionsLifecycleCheckerEffect
import ir.jalneren.compose_charts.components.LabelHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.media.MediaInfo
import ru.galnelio.core_utils.fragment.ktx.clearResultListener
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.feature_achievements.mvvm.achievementViewer.AchievementViewerScreen
import ru.galnelio.feature_achievements.mvvm.achievementViewer.AchievementViewerViewModel
import ru.galnelio.feature_editor_ui.mvvm.editButton.EditButtonScreen
import ru.galnelio.feature_editor_ui.mvvm.editButton.EditButtonViewModel
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonScreen
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonViewModel
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.EditQuizScreen
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.EditQuizViewModel
import ru.galnelio.feature_editor_ui.mvvm.editorComponents.ToolbarMoreButton
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState
import ru.galnelio.feature_gallery.mvvm.Media
import ru.galnelio.feature_gallery.mvvm.model.GalleryState
import ru.galnelio.feature_statistics.mvvm.StatisticsScreen
import ru.galnelio.feature_statistics.mvvm.StatisticsViewModel
import ru.galnelio.feature_statistics.mvvm.components.DateContent
import ru.galnelio.feature_statistics.mvvm.components.GraphContent
import ru.galnelio.feature_statistics.mvvm.components.GraphState
import ru.galnelio.feature_statistics.mvvm.components.MetricContent
import ru.galnelio.feature_statistics.mvvm.components.MetricOverviewContent
import ru.galnelio.feature_statistics.mvvm.components.MetricOverviewState
import ru.galnelio.feature_statistics.mvvm.components.MetricState
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.ProMoreScreen
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.ProMoreViewModel
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.RatingContent
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.SubsiteItemState

/**
 * Two-argument callback that selects its behaviour by [fId] and works on the two captured values.
 */
class ComposeLambdaDispatcher(
    @JvmField val fId: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Function2<Any?, Any?, Any> {

    /**
     * Second entry point with a different argument order: captured values first, then an Int that
     * is dropped, then fId. Callers that use it must put fId last, or the wrong branch runs.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(firstArg: Any?, secondArg: Any?, ignored: Int, fId: Int) : this(fId = fId, firstArg = firstArg, secondArg = secondArg)

    /**
     * Every branch ends in the same return, so invoke yields Unit whatever it ran; results of the
     * calls below are discarded.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(first: Any?, second: Any?): Any {
        // A wrong value type for the chosen fId fails at the branch's cast with a
        // ClassCastException before any work runs. An fId outside 0..28, negative ones included,
        // falls through to the else branch.
        when (fId) {
            // Only first is used from the call, as the composer; the incoming second is ignored
            // and the flags come from updateChangedFlags(1).
            0 -> androidx.compose.foundation.text.contextmenu.internal.a(
                firstArg as TextContextMenuSession,
                secondArg as TextContextMenuData,
                first as Composer,
                updateChangedFlags(1),
            )
            // Unlike the composable branches, this one reads the incoming second as the changed
            // flags and derives both arguments of composer.p from it. For changed = 3 the call
            // gets 1 and true; for changed = 2 it gets 0 and false. The Boolean result picks
            // between running the movable content's a.w with the captured secondArg and the
            // composer, or calling composer.F().
            1 -> {
                val movableContent = firstArg as MovableContent<Any?>
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    movableContent.a.w(secondArg, composer, 0)
                } else {
                    composer.F()
                }
            }
            // The action depends on the runtime type of the incoming second; first is the slot
            // index handed on to d. Because the later checks sit inside the negated
            // ReusableRememberObserverHolder test, such a holder is skipped even if it would also
            // match a later type. Values of any type not listed here are ignored.
            2 -> {
                val manager = firstArg as RememberManager
                val writer = secondArg as SlotWriter
                val index = first as Int
                if (second is ComposeNodeLifecycleCallback) {
                    manager.c(second)
                } else if (second !is ReusableRememberObserverHolder) {
                    if (second is RememberObserverHolder) {
                        // Both holder branches call d on the writer and index first, then hand the
                        // value to the manager or to its own d.
                        androidx.compose.runtime.d(writer, index, second)
                        manager.g(second)
                    } else if (second is RecomposeScopeImpl) {
                        androidx.compose.runtime.d(writer, index, second)
                        second.d()
                    }
                }
            }
            // Screen branches like this one and 129, 139, 203, 204 and 247 take a view model and a
            // no-argument callback, both captured, so the same instance serves each recomposition.
            3 -> EditButtonScreen(firstArg as EditButtonViewModel, secondArg as () -> Unit, first as Composer, updateChangedFlags(1))
            4 -> EditPersonScreen(firstArg as EditPersonViewModel, secondArg as () -> Unit, first as Composer, updateChangedFlags(1))
            5 -> RatingContent(firstArg as Modifier, secondArg as SubsiteItemState.RatingState, first as Composer, updateChangedFlags(1))
            // None of the four values is a Composer here: first carries the colour resources and
            // second the target view.
            6 -> {
                val binder = firstArg as DrawableBinder
                val drawable = secondArg as Drawable
                val resources = first as ColorResources
                val view = second as View
                // The tint is applied before binding, so the view receives a drawable that already
                // has the current tint colour.
                drawable.setTint(resources.tintColor())
                binder.invoke(view, drawable)
            }
            7 -> EditQuizScreen(firstArg as EditQuizViewModel, secondArg as () -> Unit, first as Composer, updateChangedFlags(1))
            // Receiver and argument are both captured; the mutable list is the extension receiver,
            // and the collection is passed as the argument.
            8 -> (firstArg as MutableList<NavBackStackEntry>).PopulateVisibleList(
                secondArg as Collection<NavBackStackEntry>,
                first as Composer,
                updateChangedFlags(1),
            )
            9 -> (firstArg as SaveableStateHolder).SaveableStateProvider(
                secondArg as ComposableLambdaImpl,
                first as Composer,
                updateChangedFlags(1),
            )
            10 -> MediaInfo(firstArg as Modifier, secondArg as () -> Unit, first as Composer, updateChangedFlags(1))
            11 -> ToolbarMoreButton(firstArg as EditorContextualMenuState, secondArg as EditorContextualMenuCallbacks, first as Composer, updateChangedFlags(1))
            12 -> {
                val state = firstArg as TextFieldSelectionState
                val scope = secondArg as CoroutineScope
                val builderScope = first as TextContextMenuBuilderScope
                val context = second as Context
                // Text and selection come from two separate f() calls on the same text field
                // state.
                val enabled = state.t()
                val textFieldState = state.a
                val text = textFieldState.f().c
                val selection = textFieldState.f().d
                androidx.compose.foundation.text.selection.a(
                    builderScope,
                    context,
                    enabled,
                    text,
                    TextRange(selection),
                    state.g,
                    androidx.compose.foundation.text.input.internal.selection.b_2(state, scope, context),
                )
            }
            // The legacy selection manager variant: text stays null when v() returns null, and
            // range stays null when there is no selection, so the menu builder receives nulls
            // instead of defaults.
            13 -> {
                val manager = firstArg as TextFieldSelectionManager
                val scope = secondArg as CoroutineScope
                val builderScope = first as TextContextMenuBuilderScope
                val context = second as Context
                val enabled = manager.s()
                val annotatedString = manager.v()
                val text = annotatedString?.text
                var range: TextRange? = null
                val selection = manager.x
                if (selection != null) {
                    // The packed Long holds the start in its upper 32 bits and the end in its
                    // lower 32; for example 0x0000000300000007 unpacks to 3 and 7, and each end is
                    // then mapped.
                    val packed = selection.packedValue
                    val mapping = manager.b
                    // Maps both packed selection ends through the offset mapping.
                    range = TextRange(mapping.b((packed shr 32).toInt()), mapping.b((packed and 0xffffffffL).toInt()))
                }
                androidx.compose.foundation.text.selection.a(
                    builderScope,
                    context,
                    enabled,
                    text,
                    range,
                    manager.j,
                    androidx.compose.foundation.text.selection.g_2(manager, scope, context),
                )
            }
            14 -> PermissionsLifecycleCheckerEffect(
                firstArg as List<MutablePermissionState>,
                secondArg as Lifecycle.Event,
                first as Composer,
                updateChangedFlags(1),
            )
            15 -> AchievementViewerScreen(firstArg as AchievementViewerViewModel, secondArg as () -> Unit, first as Composer, updateChangedFlags(1))
            16 -> StatisticsScreen(firstArg as StatisticsViewModel, secondArg as () -> Unit, first as Composer, updateChangedFlags(1))
            17 -> androidx.compose.material3.a(
                firstArg as ColumnScope,
                secondArg as ComposableLambdaImpl,
                first as Composer,
                updateChangedFlags(55),
            )
            // Branches 18, 21 and 23 pass 7 to updateChangedFlags where neighbouring branches pass
            // 1; keep each constant with its branch when moving code.
            18 -> GraphContent(firstArg as Modifier, secondArg as GraphState, first as Composer, updateChangedFlags(7))
            19 -> DateContent(firstArg as Modifier, secondArg as ImmutableList<*>, first as Composer, updateChangedFlags(1))
            20 -> MetricContent(firstArg as Modifier, secondArg as MetricState, first as Composer, updateChangedFlags(1))
            21 -> MetricOverviewContent(firstArg as Modifier, secondArg as MetricOverviewState, first as Composer, updateChangedFlags(7))
            22 -> Canvas(firstArg as Modifier, secondArg as (DrawScope) -> Unit, first as Composer, updateChangedFlags(1))
            23 -> Media(firstArg as Modifier, secondArg as GalleryState.Item.Static, first as Composer, updateChangedFlags(7))
            // Only the incoming second is read, as the result Bundle; first is unused. The
            // captured key selects the Bundle entry.
            24 -> {
                val key = firstArg as String
                val callback = secondArg as (MessageDialog.PositiveButton) -> Unit
                val bundle = second as Bundle
                // From API 33 the read goes through BundleParcelables; on older versions the
                // deprecated getParcelable is used and a value of another type becomes null
                // through the safe cast.
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleParcelables.readPositiveButton(bundle, key) as Parcelable?
                } else {
                    bundle.getParcelable<Parcelable>(key) as? MessageDialog.PositiveButton
                }
                val button = parcelable as MessageDialog.PositiveButton?
                if (button != null) {
                    callback.invoke(button)
                }
            }
            // Same pattern as branch 24, but the Bundle key is fixed and the fragment is captured,
            // so the listener can be removed afterwards.
            25 -> {
                val callback = firstArg as (WarningDialog.Button) -> Unit
                val fragment = secondArg as Fragment
                val bundle = second as Bundle
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleParcelables.readWarningButton(bundle) as Parcelable?
                } else {
                    bundle.getParcelable<Parcelable>("WarningDialogBundleKey") as? WarningDialog.Button
                }
                val button = parcelable as WarningDialog.Button?
                if (button != null) {
                    callback.invoke(button)
                }
                // The listener is cleared whether or not a button was found, so each registration
                // handles at most one result for this request key.
                fragment.clearResultListener("WarningDialogRequestKey")
            }
            26 -> (firstArg as ContextMenuScope).a(secondArg as ContextMenuColors, first as Composer, updateChangedFlags(1))
            27 -> ProMoreScreen(firstArg as ProMoreViewModel, secondArg as () -> Unit, first as Composer, updateChangedFlags(1))
            // first is a running total, not a step. Starting from 0, a call with 10 asks scrollBy
            // for 10; if all 10 is used the element becomes 10, and a later call with 25 asks for
            // 15. If only 4 is used the element becomes 4, and the next call asks for the rest.
            28 -> {
                val consumedRef = firstArg as Ref.FloatRef
                val scope = secondArg as ScrollScope
                val value = first as Float
                val consumed = consumedRef.element
                // Scrolls by the delta since the last call and accumulates what was consumed.
                consumedRef.element = scope.scrollBy(value - consumed) + consumed
            }
            else -> LabelHelper(
                firstArg as ArrayList<Pair<String, Brush>>,
                secondArg as TextStyle,
                first as Composer,
                updateChangedFlags(9),
            )
        }
        // Composable branches return Unit anyway; returning it explicitly covers the
        // non-composable branches too.
        return Unit
    }
}
