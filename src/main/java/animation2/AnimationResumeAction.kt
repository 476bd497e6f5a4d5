/*
 * Advances an animation run that has already started: each call reads the shared scope and steps
 * it to the given play time, passing the captured float as the frame's scale along with the
 * animation, start state and finish callback.
 */
package animation2

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.doAnimationFrameWithScale
import kotlin.jvm.internal.Ref

class AnimationResumeAction<T, V : AnimationVector>(
    val thisRunAnimation: Ref.ObjectRef<AnimationScope<T, V>?>,
    val initialVelocity: Float,
    val animation: Animation<T, V>,
    val startState: AnimationState<T, V>,
    val onFinished: AnimationScope<T, V>.() -> Unit,
) : (Long) -> Unit {

    override fun invoke(playTime: Long) {
        val scope = thisRunAnimation.element
        // The reference must already hold a scope, which AnimationStartAction stores after the
        // first frame; if it is still null, the `!!` throws a NullPointerException.
        scope!!.doAnimationFrameWithScale(playTime, initialVelocity, animation, startState, onFinished)
    }
}
