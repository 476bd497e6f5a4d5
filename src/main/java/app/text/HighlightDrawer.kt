/*
 * Holds two drawing callbacks in one class, and the constructor used picks which one runs. The
 * first runs once per paragraph and writes the boxes of a text range into a shared float array,
 * four floats per box. It shifts each paragraph's boxes by the summed height of the paragraphs
 * before it. The second draws an image bitmap through a color filter into a content draw scope,
 * translated by two values read from a rectangle.
 */
package app.text

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextRangeKt
import kotlin.jvm.internal.Ref

class HighlightDrawer private constructor(
    private val kind: Int,
    private val range: Long,
    private val target: Any,
    private val ref: Any,
    private val filter: Any,
) : Function1<Any, Unit> {

    constructor(
        range: Long,
        target: FloatArray,
        ref: Ref.IntRef,
        filter: Ref.FloatRef
        ) : this(0, range, target, ref, filter)

    constructor(
        target: Rect,
        ref: Ref.ObjectRef<*>,
        range: Long,
        filter: BlendModeColorFilter
    ) : this(1, range, target, ref, filter)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val array = target as FloatArray
                val arrayStart = ref as Ref.IntRef
                val height = filter as Ref.FloatRef
                (p1 as ParagraphInfo).run {
                    // Clamps the range to this paragraph: start takes the larger of the two
                    // candidates, end the smaller.
                    val start = if (this@run.b > TextRange.g(range)) this@run.b else TextRange.g(range)
                    val end = if (this@run.c < TextRange.f(range)) this@run.c else TextRange.f(range)
                    val localRange = TextRangeKt.a(this@run.d(start), this@run.d(end))
                    a.d.a(TextRange.g(localRange), TextRange.f(localRange), arrayStart.element, array)
                    // Each box takes four floats, so aux is the index just past this paragraph's
                    // boxes. For example, with arrayStart 8 and a local range that gives 3 from e,
                    // aux is 8 + 3 * 4 = 20.
                    val aux = arrayStart.element + TextRange.e(localRange) * 4
                    // Moves the paragraph-local boxes down by the height of the paragraphs above.
                    for (idx in arrayStart.element until aux step 4) {
                        array[idx+1] = height.element + array.get(idx+1)
                        array[idx+3] = height.element + array.get(idx+3)
                    }
                    // The next paragraph's call continues from these shared refs, so paragraphs
                    // must be visited in order.
                    arrayStart.element = aux
                    height.element += this@run.a.d()
                }
                return
            }
            1 -> {
                val rect = target as Rect
                val bitmapRef = ref as Ref.ObjectRef<ImageBitmap>
                (p1 as ContentDrawScope).run {
                    T1()
                    val aux = rect.a; val aux2 = rect.b
                    y1().a.h(aux, aux2)
                    try {
                        DrawScope.b0(this@run, bitmapRef.element, 0L, range, 0L, 0L, 0f, null, filter as ColorFilter, 0, 0, 890)
                    } finally {
                        // Undoing the translation in finally keeps later drawing in the scope from
                        // staying offset if the draw call throws.
                        y1().a.h(-aux, -aux2)
                    }
                }
                return
            }
        }
    }
}
