/*
 * Handles lifecycle events in one of three ways chosen by kind, and casts owner, key and callback
 * to the types that way needs. Kind 0 adds a menu provider and invalidates when the event for the
 * given state arrives, removes it and invalidates on a second event computed from that state, and
 * hands it to the helper on destroy. Kind 1 runs an effect lambda on start, keeps its result in
 * the holder, and on stop calls that result and clears the holder. Any other kind delivers a
 * result stored under a key when the back-stack entry resumes.
 */
package app.compat

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.navigation.NavBackStackEntry
import java.io.Serializable
import kotlin.jvm.internal.Ref

class StateAwareObserver(
    private val owner: Any?,
    private val key: Serializable?,
    private val callback: Any?,
    private val kind: Int,
    ) : LifecycleEventObserver {

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val helper = owner as MenuHostHelper
                val invalidate = helper.a
                val providers = helper.b
                val state = key as Lifecycle.State
                val provider = callback as MenuProvider
                // Maps the target state to the event that reaches it, using the standard order of
                // states: ordinals 2, 3 and 4 (CREATED, STARTED, RESUMED) give ON_CREATE, ON_START
                // and ON_RESUME. Any other state gives null, so the first branch never matches.
                val lifecycleEvent: Lifecycle.Event? = when (state.ordinal) {
                    2 -> Lifecycle.Event.ON_CREATE
                    3 -> Lifecycle.Event.ON_START
                    4 -> Lifecycle.Event.ON_RESUME
                    else -> null
                }
                if (event == lifecycleEvent) {
                    providers += provider
                    invalidate.run()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    helper.c(provider)
                } else if (event == Lifecycle.Event.a(state)) {
                    providers -= provider
                    invalidate.run()
                }
                return
            }
            1 -> {
                val scope = owner as LifecycleStartStopEffectScope
                val holder = key as Ref.ObjectRef<Any?>
                val lambda = callback as Function1<LifecycleStartStopEffectScope, LifecycleStopOrDisposeEffectResult?>
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        holder.element = lambda(scope)
                    }
                    Lifecycle.Event.ON_STOP -> {
                        (holder.element as LifecycleStopOrDisposeEffectResult?)?.a()
                        // Clearing the holder means a second stop with no start in between finds
                        // null and calls nothing.
                        holder.element = null
                    }
                    else -> {}
                }
                return
            }
            else -> {
                val entry = owner as NavBackStackEntry
                val resultKey = key as String
                val lambda = callback as Function1<Any, Unit>
                // Hands a pending result to the callback once and clears it from the handle.
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (entry.a().a(resultKey)) {
                        val handle = entry.a()
                        val impl = handle.b
                        val result = impl.a.remove(resultKey)
                        impl.c.remove(resultKey)
                        impl.d.remove(resultKey)
                        handle.a.remove(resultKey)
                        // A key that is present but holds null is still removed, and the callback
                        // is not called.
                        if (result != null) lambda.invoke(result)
                    }
                }
                return
            }
        }
    }
}
