/*
 * Runs one of four no-argument actions chosen by caseIndex and does nothing when enabled is false.
 * The actions are a one-time heartbeat animation on a SubsiteFragment, a captured lambda, a Unit
 * emission into a MutableSharedFlow, or a call on a LegacyPlatformTextInputServiceAdapter.
 */
package app.subsite

import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.view.animation.HeartbeatAnimation

class SubsiteCallback(val caseIndex: Int, val captured: Any?, val enabled: Boolean) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val fragment = captured as SubsiteFragment
                if (enabled) {
                    // The heartbeat animation runs only once
                    if (!fragment.isHeartbeatShown) {
                        // The flag is set before the binding check. If binding is null at that
                        // moment, the animation is skipped and never retried.
                        fragment.isHeartbeatShown = true
                        if (fragment.binding != null) {
                            val animation = HeartbeatAnimation()
                            val binding = fragment.binding!!
                            animation.start(binding.heartbeatView)
                        }
                    }
                }
            }
            1 -> {
                val callback = captured as () -> Unit
                if (enabled) {
                    callback.invoke()
                }
            }
            2 -> {
                val flow = captured as MutableSharedFlow<Unit>
                if (enabled) {
                    // tryEmit does not suspend, and its Boolean result is ignored, so an emission
                    // that cannot be taken immediately is dropped.
                    flow.tryEmit(Unit)
                }
            }
            else -> {
                val adapter = captured as LegacyPlatformTextInputServiceAdapter
                if (enabled) {
                    adapter.i()
                }
            }
        }
    }
}
