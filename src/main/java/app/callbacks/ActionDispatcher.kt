/*
 * Bundles many unrelated no-argument actions into one callable, choosing the action by the integer
 * `map` and casting the two stored objects `first` and `second` to whatever types that action
 * needs. Each call to invoke runs one branch. Most branches only cause side effects and return
 * Unit. Others return a computed value: an IntOffset or Offset, a map of JSON names, a styled
 * string, a one-item list, or the result of an HTTP/2 or web socket helper. The code and the
 * argument types are only checked inside invoke, so a mismatched pair fails there with a
 * ClassCastException rather than at construction.
 */
package app.callbacks

import android.net.ConnectivityManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.Log

import androidx.collection.MutableScatterSet
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.PinnableContainerKt
import androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntOffsetKt
import androidx.compose.ui.unit.IntSize
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.window.layout.WindowInfoTrackerImpl

import coil3.fetch.Fetcher

import app.factories.LayoutInfoConsumer

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass

import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonException
import kotlinx.serialization.json.internal.JsonNamesMapKt

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.ws.RealWebSocket

import ru.artrobot.siliconrus.R
import ru.galnelio.feature_achievements.component.SubsiteAchievement
import ru.galnelio.feature_editor_ui.mvvm.EditorViewModel
import ru.galnelio.feature_editor_ui.mvvm.`EditorViewModel$onErrorDismissed$$inlined$launchOnScope$default$1`
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_reaction.state.ItemState
import ru.galnelio.feature_statistics.mvvm.components.TopOpensState
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.component.ProMorePeriodOptionState
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMoreTypeOptionState
import ru.galnelio.osnova.mvvm.preference.account.PreferencesAccountModel
import ru.galnelio.osnova.util.NetworkManager

/**
 * `map` picks the branch in invoke, and every code outside 0–28 falls to the web socket branch;
 * `first` and `second` stay untyped until that branch casts them.
 */
class ActionDispatcher(val map: Int, val first: Any?, val second: Any?) : () -> Any? {

    // Constructors for the navigator-state and HTTP/2 reader cases
    constructor(navEntry: NavBackStackEntry?, navigatorState: NavController.NavControllerNavigatorState?, navigator: FragmentNavigator?, fragment: Fragment?) : this(
        13, navigatorState, fragment
    )

    /**
     * The object reference is stored as `first` and the connection as `second`, which is the order
     * branch 28 casts them back in.
     */
    constructor(connection: Http2Connection?, objectRef: Ref.ObjectRef<*>?) : this(
        28, objectRef, connection
    )

    /**
     * Branches that end in `return` leave invoke directly with that value; all the others yield
     * the last expression of their `when` arm.
     */
    override fun invoke(): Any? {
        return when (map) {
            // Runs the supplied function and keeps its result in the reference, so the caller
            // reads it from `element` after invoke returns.
            0 -> {
                first as Ref.ObjectRef<Any?>
                second as () -> Any?
                first.element = second()
                Unit
            }
            // Passes the coordinates produced by `second` to the provider's O1, then sends the
            // result through IntOffsetKt.c and wraps it as an IntOffset.
            1 -> {
                first as TextContextMenuDataProvider
                second as () -> Any?
                IntOffset(IntOffsetKt.c(first.O1(second() as LayoutCoordinates?)))
            }
            2 -> {
                first as TextContextMenuItem
                first.d(second as TextContextMenuSession?)
                Unit
            }
            3 -> {
                first as WindowInfoTrackerImpl
                first.b.b(second as LayoutInfoConsumer?)
                Unit
            }
            // A dismissal coroutine is launched in the view model's scope only when the current
            // error is listed in `errorTypes`.
            4 -> {
                first as EditorViewModel
                second as MutableState<Any?>
                val errorType = second.value as ErrorType
                if (first.errorTypes.contains(errorType)) {
                    BuildersKt.b(
                        ViewModelKt.a(first),
                        EmptyCoroutineContext,
                        CoroutineStart.DEFAULT,
                        `EditorViewModel$onErrorDismissed$$inlined$launchOnScope$default$1`(null, first)
                    )
                }
                // The reset runs whether or not a coroutine was launched, so every call clears the
                // shown error.
                second.value = ErrorType.None
                Unit
            }
            5 -> {
                first as GapComposer
                second as MovableContentStateReference
                first.i0(second.a, second.g, second.b, true)
                Unit
            }
            // The callback in `second` runs only when the queue's counter `a` reads zero;
            // otherwise the call does nothing.
            6 -> {
                first as NextFrameEndCallbackQueue
                second as androidx.compose.runtime.l
                if (first.a.get() == 0) {
                    second.invoke()
                }
                Unit
            }
            // Visits every element of a MutableScatterSet by reading its backing arrays:
            // `metadata` packs one control byte per slot, eight to a Long, and `elements` holds
            // the slots themselves.
            7 -> {
                val set = first as MutableScatterSet<*>
                val composition = second as ControlledComposition
                val elements = set.b
                val metadata = set.a
                val lastIndex = metadata.size - 2
                // Walk the set's metadata groups and visit every occupied slot
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // A group is skipped when each of its eight bytes has the high bit set and
                        // the lowest bit clear, because then no byte can mark an occupied slot.
                        if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For every group before the last, (i - lastIndex) is negative and the
                            // shift gives 0, so count is 8; at i == lastIndex it gives 1, so count
                            // is 7. With 3 metadata Longs, lastIndex is 1: group 0 scans 8 slots
                            // and group 1 scans 7.
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                // A control byte below 0x80 marks an occupied slot, and its
                                // element sits at index i*8 + j.
                                if ((slot and 0xFFL) < 0x80L) {
                                    composition.t(elements[(i shl 3) + j])
                                }
                                // Moves the next slot's control byte into the low 8 bits.
                                slot = slot shr 8
                            }
                            // Only the last group has fewer than 8 slots, so a short count means
                            // the walk is finished.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                Unit
            }
            8 -> {
                (first as Lifecycle).c(second as androidx.lifecycle.c?)
                Unit
            }
            // Returns the stored value scaled by 1 or 2 and flips the stored sign, so repeated
            // calls alternate between the positive and negative result.
            9 -> {
                first as TextFieldCoreModifierNode
                second as Ref.IntRef
                first.t.f()
                // The factor is 1 only when `first.n` is true and the WindowInfo read from the
                // composition local reports true from `a()`; in every other case it is 2.
                val factor = if (first.n &&
                    (CompositionLocalConsumerModifierNodeKt.a(first, CompositionLocalsKt.t) as WindowInfo).a()
                ) 1 else 2
                // The sign of the stored value flips on every call
                val current = second.element
                second.element = current * -1
                // Example: element 5 with factor 2 returns 10 and leaves -5; the next call returns
                // -10 and restores 5.
                factor * current
            }
            10 -> {
                first as TextFieldSelectionState
                second as TextFieldDecoratorModifierNode

                // Nothing happens when `first.d` is true; otherwise the focus call is made only if
                // the decorator's `z.n` holds.
                if (!first.d) {
                    val focusRequester = second.z

                    if (focusRequester.n) FocusTargetModifierNode.v0(focusRequester.v)
                }
                Unit
            }
            11 -> {
                (first as DialogNavigator).i(second as NavBackStackEntry?, false)
                Unit
            }
            12 -> {
                (first as (Any?) -> Any?)(
                    (second as SubsiteAchievement).id
                )
                Unit
            }
            // Marks each back stack entry through the navigator state once the fragment's view
            // model is cleared.
            13 -> {
                first as NavController.NavControllerNavigatorState
                second as Fragment?
                for (entry in first.f.value as Iterable<NavBackStackEntry>) {
                    if (FragmentNavigator.n()) {
                        Log.v("FragmentNavigator", "Marking transition complete for entry $entry due to fragment $second viewmodel being cleared")
                    }
                    first.b(entry)
                }
                Unit
            }
            // Builds a map from each alternative name in a descriptor element's JsonNames
            // annotation to that element's index.
            14 -> {
                first as SerialDescriptor
                second as Json
                val names: MutableMap<String, Int> = LinkedHashMap<String, Int>()
                JsonNamesMapKt.b(first, second)
                val count = first.d()
                for (i in 0 until count) {
                    // Only the first JsonNames annotation of an element is read, and elements
                    // without one are skipped by `continue`.
                    val jsonNames = first.f(i).filterIsInstance<JsonNames>().firstOrNull()
                    val suggestedNames = jsonNames?.names ?: continue
                    for (name in suggestedNames) {
                        // The kind text is used only in the duplicate-name error message.
                        val kind = if (first.g() == SerialKind.ENUM.a) "enum value" else "property"
                        // If elements 0 and 2 both list "id", element 2 finds "id" already mapped
                        // to 0 and the error names both. A name listed twice within one element
                        // throws the same way.
                        if (names.containsKey(name)) {
                            throw JsonException(
                                "The suggested name '$name' for $kind ${first.e(i)} is already one of the names for $kind ${first.e(names.getValue(name))} in $first"
                            )
                        }
                        names[name] = i
                    }
                }
                // An empty result becomes emptyMap(); a non-empty map keeps its insertion order.
                if (names.isEmpty()) emptyMap<String, Int>() else names
            }
            // Calls the haptic `a(0)` before running the action, so the feedback comes first.
            15 -> {
                first as HapticFeedback
                second as () -> Any?
                first.a(0)
                second()
                Unit
            }
            16 -> {
                first as (Any?) -> Any?
                second as ItemState.Reaction.Default
                first(second.reaction)
                Unit
            }
            // Computes a point for the active selection handle. The x is the handle's horizontal
            // position clamped to its line's horizontal bounds, and the y is the vertical middle
            // of that line. Every missing piece of data returns Offset(Offset.d) instead.
            17 -> {
                first as TextFieldSelectionManager
                second as MutableState<*>
                val size = (second.value as IntSize).a
                // This `return` exits invoke itself, so the fallback becomes the action's result.
                val value2 = first.r() ?: return Offset(Offset.d)
                val position = value2.a
                val text = first.v()
                if (text == null || text.b.length == 0) {
                    return Offset(Offset.d)
                }
                // The handle in `first.s` chooses which half of the packed `first.w().b` to use:
                // Handle.a and Handle.b take the high 32 bits, and Handle.g takes the low 32 bits.
                val offset = when (first.s.value as Handle?) {
                    null -> return Offset(Offset.d)
                    Handle.a, Handle.b -> first.w().b shr 32
                    Handle.g -> first.w().b and 0xFFFFFFFFL
                    else -> throw NoWhenBranchMatchedException()
                }.toInt()

                val textLayoutResultProxy =
                    first.d?.d()
                        ?: return Offset(Offset.d)

                val textString =
                    first.d?.a?.a
                        ?: return Offset(Offset.d)

                // The offset is mapped through `first.b.b` and then clamped to the text length;
                // with 10 characters, a mapped 14 becomes 10.
                val transformedOffset = first.b.b(offset).coerceIn(0, textString.b.length)

                // The candidate x is the float stored in the high 32 bits of the proxy's
                // `d(position)`.
                val lineCandidate =
                    Float.fromBits((textLayoutResultProxy.d(position) shr 32).toInt())
                val layoutResult = textLayoutResultProxy.a
                val paragraph = layoutResult.b
                val lineStart = paragraph.d(transformedOffset)
                val bidiStart = layoutResult.f(lineStart)
                val bidiEnd = layoutResult.g(lineStart)

                // Example: bounds 40 and 12 with a candidate of 50 clamp to 40; reversed bounds
                // still work because min and max order them.
                val selectionLineX = lineCandidate.coerceIn(
                    min(bidiStart, bidiEnd), max(bidiStart, bidiEnd)
                )

                // When the size is not zero, a clamp that moved x by more than half the width (the
                // high 32 bits of size) gives the fallback. With width 100, a candidate of 120
                // clamped to 40 moves 80, which is more than 50.
                if (!IntSize.b(size, 0L) && abs(lineCandidate - selectionLineX) > (size shr 32).toInt() / 2) {
                    return Offset(Offset.d)
                }

                val lineTop = paragraph.f(lineStart)
                // Midpoint between the line's `f` and `b` values; 20 and 60 give 40.
                val centerY = (paragraph.b(lineStart) - lineTop) / 2 + lineTop
                // Packs the x float bits into the high 32 bits and the y bits into the low 32
                // bits, the layout Offset reads.
                Offset(
                    (selectionLineX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xFFFFFFFFL)
                )
            }
            18 -> {
                (first as Channel<Any?>).c(second)
                Unit
            }
            19 -> {
                (first as (Any?) -> Any?)(
                    (second as TopOpensState.Item).id
                )
                Unit
            }
            20 -> {
                // Stores the composition-local value read from the focusable node, so the caller
                // finds it in `element`.
                first as Ref.ObjectRef<Any?>
                second as FocusableNode
                first.element = CompositionLocalConsumerModifierNodeKt.a(second, PinnableContainerKt.a)
                Unit
            }
            21 -> {
                // unregisterNetworkCallback throws IllegalArgumentException for a callback that is
                // not currently registered, so each callback should be unregistered once.
                val manager = first as NetworkManager
                val networkCallback = second as ConnectivityManager.NetworkCallback
                manager.connectivityManager.unregisterNetworkCallback(networkCallback)
                Unit
            }
            22 -> {
                (first as (Int) -> Unit)((second as PagerState).l())
                Unit
            }
            23 -> {
                (first as (Any?) -> Any?)((second as ProMoreTypeOptionState).type)
                Unit
            }
            24 -> {
                (first as (Any?) -> Any?)((second as ProMorePeriodOptionState).period)
                Unit
            }
            // Builds the nickname description: the string resource is formatted with the blog URL
            // and the nickname, then the URL text is colored.
            25 -> {
                first as PreferencesAccountModel
                second as String
                val s = SpannableStringBuilder()
                val webPrefix = "site.example/"
                val blogUrl = "$webPrefix$second"

                s.append(
                    first.context.getString(
                        R.string.settings_account_nickname_description,
                        blogUrl,
                        second
                    )
                )

                // Only the first occurrence of the URL text in the formatted string gets the color
                // span.
                val start = s.indexOf(blogUrl)
                val end = start + blogUrl.length

                s.setSpan(
                    ForegroundColorSpan(
                        first.resourceProvider.getColor(R.color.text_primary)
                    ),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Returns an immutable copy of the styled text, so later changes to the builder do
                // not reach the caller.
                SpannedString(s)
            }
            // Returns a one-item list pairing the fetcher factory with the class it is registered
            // for.
            26 -> {
                val fetcherFactory = first as Fetcher.Factory<*>
                val clazz = second as KClass<*>
                return listOf(fetcherFactory to clazz)
            }
            27 -> {
                return Http2Connection.ReaderRunnable.b(first as Http2Connection, second as Http2Stream?)
            }
            // The connection is read from `second` here because the secondary constructor stores
            // the object reference first.
            28 -> {
                second as Http2Connection

                return Http2Connection.ReaderRunnable.a(
                    second,
                    first as Ref.ObjectRef<*>?
                )
            }
            else -> {
                // Every code not matched above lands here, so both fields must be object
                // references or null.
                return RealWebSocket.d(first as Ref.ObjectRef<*>?, second as Ref.ObjectRef<*>?)
            }

        }
    }
}
