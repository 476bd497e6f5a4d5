/*
 * A single callable that dispatches on kind to many small lambdas. Kinds 0 to 11 convert Compose
 * geometry values to and from AnimationVector2D or AnimationVector4D, and kind 12 unwraps a
 * one-dimensional vector. Other kinds set semantics properties, fill a keyframe spec, test a type
 * or map a filter to a string. Each call first casts obj to the type its kind expects, so any
 * other input fails at that cast. Paired kinds are inverses, so a value round-trips exactly,
 * except where the integer kinds round or clamp.
 */
package animation2

import android.view.SurfaceView
import android.view.View
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.material3.SheetValue
import androidx.compose.material3.tokens.MotionTokens
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import java.util.Locale
import okio.internal.ZipEntry
import ru.galnelio.osnova.mvvm.gif.model.GifSettings
import ru.galnelio.osnova.view.widget.game.GameItem

class VectorConverter(val kind: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                // The Dp components are unwrapped to raw floats; kind 1 wraps them back into Dp.
                val offset = obj as DpOffset
                return AnimationVector2D(offset.x.value, offset.y.value)
            }
            1 -> {
                val vector = obj as AnimationVector2D
                return DpOffset(Dp(vector.v1), Dp(vector.v2))
            }
            2 -> {
                val size = obj as Size
                return AnimationVector2D(size.width, size.height)
            }
            3 -> {
                val vector = obj as AnimationVector2D
                return Size(vector.v1, vector.v2)
            }
            4 -> {
                val offset = obj as Offset
                return AnimationVector2D(offset.x, offset.y)
            }
            5 -> {
                val vector = obj as AnimationVector2D
                return Offset(vector.v1, vector.v2)
            }
            6 -> {
                val offset = obj as IntOffset
                return AnimationVector2D(offset.x.toFloat(), offset.y.toFloat())
            }
            7 -> {
                val vector = obj as AnimationVector2D
                // Math.round rounds halves upward, so a vector of (2.5, -2.5) becomes IntOffset(3,
                // -2).
                return IntOffset(Math.round(vector.v1), Math.round(vector.v2))
            }
            8 -> {
                val size = obj as IntSize
                return AnimationVector2D(size.width.toFloat(), size.height.toFloat())
            }
            9 -> {
                // Negative sizes are clamped to zero
                val vector = obj as AnimationVector2D
                // For example, a vector of (-1.7, 3.6) rounds to (-2, 4) and becomes IntSize(0,
                // 4).
                return IntSize(Math.round(vector.v1).coerceAtLeast(0), Math.round(vector.v2).coerceAtLeast(0))
            }
            10 -> {
                val rect = obj as Rect
                // The edges map in the order left, top, right, bottom to v1 through v4, and kind
                // 11 reads them back in that same order.
                return AnimationVector4D(rect.left, rect.top, rect.right, rect.bottom)
            }
            11 -> {
                val vector = obj as AnimationVector4D
                return Rect(vector.v1, vector.v2, vector.v3, vector.v4)
            }
            12 -> return (obj as AnimationVector1D).value
            // Kinds 13, 15, 16, 18 and 19 only write to the semantics receiver and return Unit.
            13 -> {
                SemanticsPropertiesKt.j(obj as SemanticsPropertyReceiver, 0)
                return Unit
            }
            14 -> {
                // The cast is the only check, so every SheetValue yields true.
                obj as SheetValue
                return true
            }
            15 -> {
                SemanticsPropertiesKt.l(obj as SemanticsPropertyReceiver)
                return Unit
            }
            16 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.set(SemanticsProperties.z, Unit)
                return Unit
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val config = obj as KeyframesSpec.KeyframesSpecConfig<Any?>
                config.a = 6000
                // The calls pair times 300 and 1500 with 90f, 1800 and 3000 with 180f, 3300 and
                // 4500 with 270f, and 4800 and 6000 with 360f. Each angle therefore appears twice,
                // 1200 apart, with a gap of 300 before the next angle.
                val quarterTurn: Any = 90.0f
                val entity = config.a(300, quarterTurn)
                // Only the entry returned by the first call gets MotionTokens.c assigned.
                entity.b = MotionTokens.c
                config.a(1500, quarterTurn)
                val halfTurn: Any = 180.0f
                config.a(1800, halfTurn)
                config.a(3000, halfTurn)
                val threeQuarterTurn: Any = 270.0f
                config.a(3300, threeQuarterTurn)
                config.a(4500, threeQuarterTurn)
                val fullTurn: Any = 360.0f
                config.a(4800, fullTurn)
                config.a(6000, fullTurn)
                return Unit
            }
            18 -> {
                SemanticsPropertiesKt.j(obj as SemanticsPropertyReceiver, Role.e)
                return Unit
            }
            19 -> {
                val receiver = obj as SemanticsPropertyReceiver
                receiver.set(SemanticsProperties.n, true)
                return Unit
            }
            20 -> {
                // Kinds 20 and 22 through 25 only check that obj is a TextLayoutResult and then
                // return Unit.
                obj as TextLayoutResult
                return Unit
            }
            21 -> {
                // Any ZipEntry yields true.
                obj as ZipEntry
                return true
            }
            22 -> {
                obj as TextLayoutResult
                return Unit
            }
            23 -> {
                obj as TextLayoutResult
                return Unit
            }
            24 -> {
                obj as TextLayoutResult
                return Unit
            }
            25 -> {
                obj as TextLayoutResult
                return Unit
            }
            26 -> {
                val filter = obj as GifSettings.MediaFilter
                // Kinds 26 and 27 behave the same. Lowercasing with Locale.ROOT keeps the result
                // independent of the device locale, so a value of "GIF" always gives "gif".
                return filter.value.lowercase(Locale.ROOT)
            }
            27 -> {
                val filter = obj as GifSettings.MediaFilter
                return filter.value.lowercase(Locale.ROOT)
            }
            28 -> {
                val view = obj as View
                // Views that are not GameItem give false without reading ended.
                return view is GameItem && view.ended
            }
            else -> {
                // Every kind outside 0 to 28, negatives included, reaches this branch, which only
                // checks that obj is a SurfaceView.
                obj as SurfaceView
                return Unit
            }
        }
    }
}
