package ru.galnelio.osnova.util.picasso

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Rounded corners of the given radius (px), inside a border of the given width (px) and color.
 */
class RoundedTransformation(
    private val color: Int = 0,
    private val border: Float = 0f,
    private val radius: Float = 0f
) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // The border is the full rounded rect in color; the image is drawn inset by its width.
        canvas.drawRoundRect(rect, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = this@RoundedTransformation.color })
        rect.inset(border, border)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        canvas.drawRoundRect(rect, radius - border, radius - border, paint)
        source.recycle()
        return result
    }

    override fun key() = "RoundedTransformation(color=$color, border=$border, radius=$radius)"
}
