/*
 * Bundles three unrelated one-argument callbacks into one class. Each secondary constructor fixes
 * kind at 0, 1 or 2 and stores its arguments in the four shared Any? fields. invoke casts the
 * fields and its argument back to the types for that kind, so a mismatched argument throws
 * ClassCastException. Kind 0 takes an Offset and updates a text selection, kind 1 forwards a
 * NavBackStackEntry, and kind 2 fills a GraphicsLayerScope.
 */
package app.ui.callbacks2

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionHandlesKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Ref

/**
 * Field names fit kind 0 only; in kinds 1 and 2 the same slots hold navigation or animation
 * objects, so each read must use the cast for its kind.
 */
class ComposeActionLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val ltr: Boolean,
    @JvmField val start: Any?,
    @JvmField val textFieldSelectionState: Any?,
    @JvmField val handle: Any?,
    @JvmField val end: Any?
) : (Any?) -> Unit {

    constructor(
        handle: Handle,
        textFieldSelectionState: TextFieldSelectionState,
        start: Ref.LongRef,
        end: Ref.LongRef,
        ltr: Boolean
    ) : this(0, ltr, start, textFieldSelectionState, handle, end)

    constructor(
        start: Ref.BooleanRef,
        end: Ref.BooleanRef,
        navController: NavControllerImpl,
        ltr: Boolean,
        deque: ArrayDeque<*>
    ) : this(1, ltr, start, navController, deque, end)

    /**
     * Stores transitionState in start, scale in textFieldSelectionState, alpha in handle and
     * transformOrigin in end, and kind 2 reads them back in that mapping.
     */
    constructor(
        ltr: Boolean,
        transitionState: MutableTransitionState<*>,
        transformOrigin: MutableState<*>,
        scale: Transition<*>.TransitionAnimationState<*, *>,
        alpha: Transition<*>.TransitionAnimationState<*, *>
    ) : this(2, ltr, transitionState, scale, alpha, transformOrigin)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val start = start as Ref.LongRef
                val textFieldSelectionState = textFieldSelectionState as TextFieldSelectionState
                val handle = handle as Handle
                val end = end as Ref.LongRef
                val offset = p1 as Offset
                // start is derived from v(ltr) through SelectionHandlesKt.a and written before K
                // reads it, so K gets this call's value.
                start.element =
                    SelectionHandlesKt.a(textFieldSelectionState.v(ltr))
                textFieldSelectionState.K(handle, start.element)
                // Offset.Zero
                end.element = 0L
                textFieldSelectionState.w = -1
            }

            1 -> {
                val start = start as Ref.BooleanRef
                val end = end as Ref.BooleanRef
                val textFieldSelectionState = textFieldSelectionState as NavControllerImpl
                val handle = handle as ArrayDeque<*>
                val navEntry = p1 as NavBackStackEntry
                // Both BooleanRefs already read true while o runs with the entry, ltr and deque.
                start.element = true
                end.element = true
                textFieldSelectionState.o(navEntry, ltr, handle)
            }

            else -> {
                val state = start as MutableTransitionState<Any?>
                val state2 = end as MutableState<Any?>
                val animationState = textFieldSelectionState as State<Any?>
                val animationState2 = handle as State<Any?>
                val scope = p1 as GraphicsLayerScope

                // With ltr false, the scale follows the animated value. With ltr true, it jumps to
                // 1.0 or 0.8 from state.c, so c false gives 0.8.
                val scaleX = if (!ltr) {
                    (animationState.value as Number).toFloat()
                } else {
                    if (state.c.value as Boolean) 1.0f else 0.8f
                }
                scope.p(scaleX)

                val scaleY = if (!ltr) {
                    (animationState.value as Number).toFloat()
                } else {
                    if (state.c.value as Boolean) 1.0f else 0.8f
                }
                scope.A(scaleY)

                // Alpha uses the same rule with 0.0 as the fallback, so with ltr true and c false
                // the layer gets scale 0.8 and alpha 0.
                val alpha = if (!ltr) {
                    (animationState2.value as Number).toFloat()
                } else {
                    if (state.c.value as Boolean) 1.0f else 0.0f
                }
                scope.d(alpha)

                // The transform origin is read from the MutableState on every call, so a change to
                // it applies on the next invocation.
                scope.G0((state2.value as TransformOrigin).a)
            }
        }
    }
}
