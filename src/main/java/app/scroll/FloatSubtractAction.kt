package app.scroll

import kotlin.jvm.internal.Ref

/**
 * Вычитает полученное смещение из накопленного значения и передаёт остаток в [onValue]
 */
class FloatSubtractAction(
    val remaining: Ref.FloatRef,
    val onValue: (Float) -> Unit,
    val kind: Int
) : Function1<Float, Unit> {
    override fun invoke(dragDelta: Float) {
        // The caller receives the running remainder, never the raw drag delta.
        remaining.element -= dragDelta
        onValue(remaining.element)
    }
}
