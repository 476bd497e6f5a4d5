/*
 * Scores a parameter t on the cubic by how far the value derived from its point, the measurer and
 * angleOffset lies from targetLength; the score is never negative and is zero exactly on a match.
 */
package app.geometry

import androidx.graphics.shapes.AngleMeasurer
import androidx.graphics.shapes.Cubic
import androidx.graphics.shapes.PointKt
import androidx.graphics.shapes.Utils

import kotlin.math.abs

class CubicDistanceFunction(
    val curve: Cubic,
    val measurer: AngleMeasurer,
    val angleOffset: Float,
    val targetLength: Float
) {
    fun distanceAt(t: Float): Float {
        val point = curve.c(t)
        // Angle of the point around the measurer's center, shifted by the offset.
        val currentAngle = Utils.a(PointKt.d(point) - measurer.a, PointKt.e(point) - measurer.b) - angleOffset
        val angleDistance = Utils.d(currentAngle, Utils.c)
        return abs(angleDistance - targetLength)
    }

}
