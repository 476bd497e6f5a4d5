package animators

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator

/**
 * Runs the animator for [durationMillis], slowing down towards the end.
 */
fun ObjectAnimator.setupAnimator(durationMillis: Long) {
    duration = durationMillis
    interpolator = DecelerateInterpolator()
}
