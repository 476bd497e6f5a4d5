/*
 * A no-argument callback over a Transition whose result depends on kind. Kind 0 folds three
 * snapshot-state reads into one Boolean, and any other kind returns transition.b().
 */
package animation2

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.SnapshotMutableLongStateImpl
import androidx.compose.runtime.SnapshotMutableStateImpl

class TransitionCheck(val transition: Transition<*>, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            // The result is true if the first state's value differs from a.a(), if the long state
            // is not Long.MIN_VALUE, or if the third state holds true.
            0 -> return (transition.d as SnapshotMutableStateImpl<*>).value != transition.a.a() ||
                (transition.g as SnapshotMutableLongStateImpl).b() != Long.MIN_VALUE ||
                (transition.h as SnapshotMutableStateImpl<*>).value as Boolean
            else -> return transition.b()
        }
    }
}
