/*
 * Handles the first frame of an animation run. It builds a fresh AnimationScope from the start
 * value, the velocity vector and the animation's target, then steps that scope once. It then
 * stores the scope in the shared reference, where AnimationResumeAction reads it on later frames.
 */
package animation2

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.doAnimationFrameWithScale
import kotlin.jvm.internal.Ref

class AnimationStartAction<T, V : AnimationVector>(
    val thisRunAnimation: Ref.ObjectRef<AnimationScope<T, V>?>,
    val value: T,
    val animation: Animation<T, V>,
    val velocityVector: V,
    val startState: AnimationState<T, V>,
    val initialVelocity: Float,
    val onFinished: AnimationScope<T, V>.() -> Unit,
) : (Long) -> Unit {

    override fun invoke(playTime: Long) {
        val converter = animation.typeConverter
        val targetValue = animation.targetValue
        // The cancel callback is built around startState, the same state object that the frame
        // step receives.
        val onCancel = StateLambda(1, startState)
        // The same playTime fills both time arguments, so the scope's time fields start out equal
        // at this frame.
        val scope = AnimationScope(value, converter, velocityVector, playTime, targetValue, playTime, onCancel)
        scope.doAnimationFrameWithScale(playTime, initialVelocity, animation, startState, onFinished)
        // The scope is published only after its first frame has run, so a reader of the reference
        // before this point sees null.
        thisRunAnimation.element = scope
    }
}
