/*
 * Redraws the image into a new ARGB bitmap of the same size through a BitmapShader, filling a
 * rounded rectangle so that the corners stay transparent. A border stroke follows only when
 * borderWidth is positive.
 */
package ru.galnelio.core_utils.coil3

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.ColorInt
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Rounds the image's corners by [borderRadius] and draws a border of [borderWidth] inside its edge.
 */
class RoundedTransformation(
    private val borderWidth: Float,
    private val borderRadius: Float,
    @ColorInt private val borderColor: Int
) : Transformation() {

    /**
     * All three parameters are in the key, so a change to any of them is cached separately.
     */
    override val cacheKey: String = "${RoundedTransformation::class.java.name}-$borderWidth-$borderRadius-$borderColor"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val rect = RectF(0f, 0f, input.width.toFloat(), input.height.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        canvas.drawRoundRect(rect, borderRadius, borderRadius, paint)
        if (borderWidth > 0f) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = borderWidth; color = borderColor }
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the bitmap; width 4 insets 2 on each side.
            rect.inset(borderWidth / 2, borderWidth / 2)
            canvas.drawRoundRect(rect, borderRadius, borderRadius, border)
        }
        return output
    }
}
