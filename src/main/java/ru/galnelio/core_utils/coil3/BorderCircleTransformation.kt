/*
 * A Coil transformation that draws concentric rings, one per border, with each border shrinking
 * the radius by its width. The remaining inner circle is then filled with the centred image
 * through a BitmapShader. The output is a square whose side is the input's shorter side. Builder
 * adds borders in call order, so the first addBorder draws the outermost ring.
 */
package ru.galnelio.core_utils.coil3

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import androidx.annotation.ColorInt
import coil3.size.Size
import coil3.transform.Transformation
import kotlin.math.min

/**
 * Crops the image to a circle inside rings of the given borders; the first border is the
 * outermost. A border of colour 0 leaves a transparent gap.
 */
class BorderCircleTransformation(private val borders: List<Border>) : Transformation() {
    constructor(block: Builder.() -> Unit) : this(Builder().apply(block).borders)

    data class Border(@ColorInt val color: Int, val width: Int)

    class Builder {
        val borders = mutableListOf<Border>()

        fun addBorder(@ColorInt color: Int, width: Int) {
            borders += Border(color, width)
        }
    }

    /**
     * The data class toString lists each border's colour and width, so any change to a border
     * changes the cache key.
     */
    override val cacheKey: String = "${BorderCircleTransformation::class.java.name}-$borders"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val side = min(input.width, input.height)
        val output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // SRC replaces pixels instead of blending them, so a colour 0 ring clears to transparent
        // and each later circle overwrites the ones beneath it.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }
        val center = side / 2f
        var radius = center
        // With side 100 and border widths 4 then 2, the rings are drawn at radius 50 and 46, and
        // the image gets radius 44.
        borders.forEach {
            paint.color = it.color
            canvas.drawCircle(center, center, radius, paint)
            radius -= it.width
        }
        // Centres the input in the square: a 200x100 input with side 100 shifts x by -50, so the
        // middle of the image shows.
        val matrix = Matrix().apply { setTranslate((side - input.width) / 2f, (side - input.height) / 2f) }
        // With a shader set, only the paint colour's alpha is used, and opaque black keeps the
        // image fully opaque.
        paint.color = android.graphics.Color.BLACK
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(matrix) }
        // Borders wider than the radius would make it negative; it is clamped to 0 then.
        canvas.drawCircle(center, center, radius.coerceAtLeast(0f), paint)
        return output
    }
}
