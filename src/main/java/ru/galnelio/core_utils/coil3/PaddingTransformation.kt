/*
 * Enlarges the bitmap by twice padding on each axis and draws the input at the offset (padding,
 * padding); 100x60 with padding 8 gives 116x76.
 */
package ru.galnelio.core_utils.coil3

import android.graphics.Bitmap
import android.graphics.Canvas
import coil3.size.Size
import coil3.transform.Transformation

/** Surrounds the image with a transparent margin of [padding] pixels on every side. */
class PaddingTransformation(private val padding: Int) : Transformation() {

    /**
     * The padding is in the key, so each padding value is cached apart.
     */
    override val cacheKey: String = "${PaddingTransformation::class.java.name}-$padding"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = Bitmap.createBitmap(input.width + padding * 2, input.height + padding * 2, Bitmap.Config.ARGB_8888)
        Canvas(output).drawBitmap(input, padding.toFloat(), padding.toFloat(), null)
        return output
    }
}
