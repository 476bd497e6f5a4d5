package app.scroll

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.snapping.c
import androidx.compose.foundation.gestures.snapping.d
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue

/**
 * Шаг анимации доводки прокрутки до [targetSnapValue].
 *
 * При [kind] == 0 анимация останавливается, как только её значение дошло до цели;
 * иначе прокручивается разница с уже прокрученным, и анимация останавливается,
 * если прокрутка поглотила не всё смещение или значение пришлось обрезать по цели.
 */
class SnapFlingAnimator(
    val targetSnapValue: Float,
    val scroller: Ref.FloatRef,
    val currentScrollScope: ScrollScope,
    val onScrollCallback: (Float) -> Unit,
    val kind: Int
) : Function1<AnimationScope<Float, AnimationVector1D>, Unit> {
    override fun invoke(it: AnimationScope<Float, AnimationVector1D>) {
        when (kind) {
            0 -> {
                // When the animation value reaches the target's magnitude, the step passes on only
                // the part up to snapValue and it.a() is called.
                if (it.e.value.absoluteValue >= targetSnapValue.absoluteValue) {
                    val snapValue = d(it.e.value, targetSnapValue)
                    c(it, currentScrollScope, onScrollCallback, snapValue - scroller.element)
                    it.a()
                    // scroller holds what has already been passed on, so the next step sends only
                    // the difference.
                    scroller.element = snapValue
                } else {
                    c(it, currentScrollScope, onScrollCallback, it.e.value - scroller.element)
                    scroller.element = it.e.value
                }
            }
            else -> {
                val snapValue = d(
                    it.e.value,
                    targetSnapValue
                )

                // Measuring from scroller keeps amounts that were already scrolled from being sent
                // again.
                val delta = snapValue - scroller.element
                val consumed = try {
                    currentScrollScope.d(delta)
                } catch (cause: CancellationException) {
                    it.a() // если прокрутка прервана CancellationException - стоп анимации
                    0f
                }

                onScrollCallback.invoke(consumed)

                // Stops when the scroll consumed more than 0.5 less than asked, or when d returned
                // a value other than the animation value.
                val shouldStop = (delta - consumed).absoluteValue > 0.5f ||
                        snapValue != it.e.value

                if (shouldStop) {
                    it.a()
                }

                // Only the consumed amount is added, so a cancelled step leaves scroller
                // unchanged.
                scroller.element += consumed
            }
        }
    }
}
