package ru.galnelio.core_utils.coil3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import coil3.size.Size
import coil3.size.pxOrElse
import coil3.transform.Transformation
import kotlin.math.max

/**
 * Scales the image to fill the requested size and cuts off what overflows.
 */
class CropTransformation(private val type: CropType) : Transformation() {
    sealed interface CropType {
        /**
         * Centred across; down the image the kept part starts at [y] of the overflow, so 0 keeps
         * the top, 0.5 the middle and 1 the bottom.
         */
        data class Center(val y: Float) : CropType
    }

    override val cacheKey: String = "${CropTransformation::class.java.name}-$type"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = size.width.pxOrElse { input.width }
        val height = size.height.pxOrElse { input.height }
        val scale = max(width.toFloat() / input.width, height.toFloat() / input.height)
        val y = when (type) {
            is CropType.Center -> type.y.coerceIn(0f, 1f)
        }
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((width - input.width * scale) / 2, (height - input.height * scale) * y)
        }
        val output = Bitmap.createBitmap(width, height, input.config ?: Bitmap.Config.ARGB_8888)
        Canvas(output).drawBitmap(input, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return output
    }
}
