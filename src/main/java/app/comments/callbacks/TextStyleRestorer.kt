/*
 * Holds one table of small conversions chosen by `kind`. The kinds toggle view visibility, convert
 * between Offset and AnimationVector2D, look up navigation parents and rebuild Compose text
 * styling objects from saved lists. The list-based kinds read fixed positions and hand nested
 * entries to the matching restore function in SaversKt. An entry is treated as absent when it is
 * null, or when it is false and the saver is not a NonNullValueClassSaver. Kinds 29 and above, and
 * negative kinds, build a FontSynthesis.
 */
package app.comments.callbacks

import android.view.View
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.navigation.NavDestination
import ru.galnelio.osnova.mvvm.model.homechild.StateFlowTimeline
import java.util.ArrayList

class TextStyleRestorer(
    val kind: Int
) : (Any?) -> Any? {

    override operator fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                (o as View).setVisibility(View.VISIBLE)
                return Unit
            }
            1 -> {
                (o as View).setVisibility(View.VISIBLE)
                return Unit
            }
            2 -> {
                (o as View).setVisibility(View.GONE)
                return Unit
            }
            3 -> {
                val offset = o as Offset
                // The x value sits in the high 32 bits and y in the low 32. For example,
                // Offset(3f, 4f) becomes AnimationVector2D(3f, 4f).
                val packed = offset.packedValue
                // Unspecified offsets map to the unspecified vector
                return if ((0x7fffffff7fffffffL and packed) != 9205357640488583168L) {
                    val x = Float.fromBits((packed shr 32).toInt())
                    val y = Float.fromBits((offset.packedValue and 0xffffffffL).toInt())
                    AnimationVector2D(x, y)
                } else {
                    SelectionMagnifierKt.a
                }
            }
            4 -> {
                val vector = o as AnimationVector2D
                val packed = (vector.v1.toRawBits().toLong() shl 32) or
                    (0xffffffffL and vector.v2.toRawBits().toLong())
                return Offset(packed)
            }
            5 -> {
                // These kinds only check the argument's type and return Unit. A wrong type throws
                // ClassCastException.
                o as TextFieldValue
                return Unit
            }
            6 -> {
                val destination = o as NavDestination
                val parent = destination.parent
                // Returns the parent only when the two compared fields match. A destination with
                // no parent also yields null.
                return if (parent != null && parent.g.c == destination.b.e) parent else null
            }
            7 -> {
                val destination = o as NavDestination
                val parent = destination.parent
                return if (parent != null && parent.g.c == destination.b.e) parent else null
            }
            8 -> {
                return (o as NavDestination).b.e
            }
            9 -> {
                o as Map<*, *>
                return Unit
            }
            10 -> {
                o as Int
                return Unit
            }
            11 -> {
                return (o as StateFlowTimeline.Timeline).newsCacheKey()
            }
            12 -> {
                // Returns true for every annotation that is not a ParagraphStyle, so it can serve
                // as a filter predicate.
                return (o as AnnotatedString.Annotation) !is ParagraphStyle
            }
            13 -> {
                val paragraphInfo = o as ParagraphInfo
                // Produces a half-open range text, for example "[0, 5)" when the two fields are 0
                // and 5.
                val sb = StringBuilder("[").append(paragraphInfo.b).append(", ")
                sb.append(paragraphInfo.c)
                sb.append(')')
                return sb.toString()
            }
            14 -> {
                val list = o as List<*>
                val spanStyleSaver = SaversKt.h
                val restore = spanStyleSaver.b
                // The list must hold at least four entries, in the order base, focused, hovered
                // and pressed. Any missing or absent entry leaves that style null.
                val first = list[0]
                val style = if (first == false && (spanStyleSaver as Any) !is NonNullValueClassSaver<*, *> || first == null) null
                else restore.invoke(first) as SpanStyle
                val second = list[1]
                val focusedStyle = if (second == false && (spanStyleSaver as Any) !is NonNullValueClassSaver<*, *> || second == null) null
                else restore.invoke(second) as SpanStyle
                val third = list[2]
                val hoveredStyle = if (third == false && (spanStyleSaver as Any) !is NonNullValueClassSaver<*, *> || third == null) null
                else restore.invoke(third) as SpanStyle
                val fourth = list[3]
                val pressedStyle = if (fourth == false && (spanStyleSaver as Any) !is NonNullValueClassSaver<*, *> || fourth == null) null
                else restore.invoke(fourth) as SpanStyle
                return TextLinkStyles(style, focusedStyle, hoveredStyle, pressedStyle)
            }
            15 -> {
                val list = o as List<*>
                // The annotations at index 1 are restored before the text is read. A null text at
                // index 0 then throws NullPointerException, while absent annotations are passed as
                // null.
                val second = list[1]
                val rangesSaver = SaversKt.a
                @Suppress("UNCHECKED_CAST")
                val annotations = if (second == false && (rangesSaver as Any) !is NonNullValueClassSaver<*, *> || second == null) null
                else rangesSaver.b.invoke(second) as List<AnnotatedString.Range<out AnnotatedString.Annotation>>
                val text = list[0] as String?
                return AnnotatedString(annotations, text!!)
            }
            16 -> {
                return TextDecoration(o as Int)
            }
            17 -> {
                val list = o as List<*>
                return TextGeometricTransform(
                    (list[0] as Number).toFloat(),
                    (list[1] as Number).toFloat()
                )
            }
            18 -> {
                val list = o as List<*>
                val first = list[0]
                val textUnitSaver = SaversKt.v
                // Both indents are required: an absent entry turns into null and `!!` throws.
                val firstLine = (if (first == false && textUnitSaver == null || first == null) null
                else textUnitSaver.b.invoke(first) as TextUnit)!!
                val second = list[1]
                val restLine = (if (second == false && textUnitSaver == null || second == null) null
                else textUnitSaver.b.invoke(second) as TextUnit)!!
                return TextIndent(firstLine, restLine)
            }
            19 -> {
                return FontWeight(o as Int)
            }
            20 -> {
                return BaselineShift(o as Float)
            }
            21 -> {
                val list = o as List<*>
                // For example, [2, 7] gives TextRange(2, 7). A null bound throws.
                val start = (list[0] as Int?)!!
                val end = (list[1] as Int?)!!
                return TextRange(start, end)
            }
            22 -> {
                val list = o as List<*>
                val first = list[0]
                val colorSaver = SaversKt.p
                val color = (if (first == false && colorSaver == null || first == null) null
                else colorSaver.b.invoke(first) as Color)!!
                val second = list[1]
                val offsetSaver = SaversKt.x
                val offset = (if (second == false && offsetSaver == null || second == null) null
                else offsetSaver.b.invoke(second) as Offset)!!
                val blurRadius = (list[2] as Float?)!!
                return Shadow(color, offset, blurRadius)
            }
            23 -> {
                return TextAlign(o as Int)
            }
            24 -> {
                val list = o as List<*>
                // The URL is required, while the link styles at index 1 may be absent. The third
                // argument to Url is always null.
                val url = (list[0] as String?)!!
                val second = list[1]
                val linkStylesSaver = SaversKt.i
                val styles = if (second == false && (linkStylesSaver as Any) !is NonNullValueClassSaver<*, *> || second == null) null
                else linkStylesSaver.b.invoke(second) as TextLinkStyles
                return LinkAnnotation.Url(url, styles, null)
            }
            25 -> {
                return TextDirection(o as Int)
            }
            26 -> {
                return Hyphens(o as Int)
            }
            27 -> {
                val list = o as List<*>
                // The capacity is set to the input size, since every item yields exactly one
                // range.
                val arrayList = ArrayList<AnnotatedString.Range<*>>(list.size)
                for (index in 0 until list.size) {
                    val item = list[index]
                    val rangeSaver = SaversKt.b
                    val range = if (item == false && (rangeSaver as Any) !is NonNullValueClassSaver<*, *> || item == null) null
                    else rangeSaver.b.invoke(item) as AnnotatedString.Range<*>
                    // A null or absent item throws here instead of leaving a gap in the list.
                    arrayList.add(range!!)
                }
                return arrayList
            }
            28 -> {
                return FontStyle(o as Int)
            }
            else -> {
                return FontSynthesis(o as Int)
            }
        }
    }
}
