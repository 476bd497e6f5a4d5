/*
 * Runs the placement step for two layouts through one class. The private constructor stores
 * untyped fields, and each public constructor fixes kind and decides what items, data, placeables
 * and fallbackOffset hold. invoke casts the fields back to those types by kind, so the pairing set
 * by the constructors must be kept. Values are captured when the lambda is built, except the
 * animatable value, which is read when placement runs.
 */
package app.ui.callbacks3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.CrossAxisAlignment
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.material3.SegmentedButtonContentMeasurePolicy
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

// kind 0 places segmented button content, kind 1 places column children.
class PlacementLambda private constructor(
    private val kind: Int,
    private val items: Any,
    private val measureScope: MeasureScope,
    private val data: Any,
    private val fallbackOffset: Int,
    private val placeables: Any,
    private val height: Int,
) : Function1<Placeable.PlacementScope, Unit> {

    constructor(
        items: ArrayList<Placeable>,
        measureScope: MeasureScope,
        data: SegmentedButtonContentMeasurePolicy,
        fallbackOffset: Int,
        placeables: ArrayList<Placeable>,
        height: Int,
    ) : this(0, items, measureScope, data, fallbackOffset, placeables, height)

    /**
     * The arguments arrive in a different order here: the ColumnMeasurePolicy is stored in
     * placeables and the IntArray in data.
     */
    constructor(
        items: Array<Placeable>,
        placeables: ColumnMeasurePolicy,
        fallbackOffset: Int,
        height: Int,
        measureScope: MeasureScope,
        data: IntArray,
    ) : this(1, items, measureScope, data, fallbackOffset, placeables, height)

    override fun invoke(placementScope: Placeable.PlacementScope) {
        when (kind) {
            0 -> {
                val placeables0 = items as ArrayList<Placeable>
                for (placeable in placeables0) {
                    // Items sit at x 0, centered vertically by (height - b) / 2 with integer
                    // division; for example, height 41 and b 24 give 8.
                    Placeable.PlacementScope.k(placementScope, placeable, 0, (height - placeable.b) / 2)
                }
                val px0 = measureScope.F0(SegmentedButtonDefaults.c)
                val px1 = measureScope.F0(SegmentedButtonKt.a)
                val animatable: Animatable<Int, AnimationVector1D>? = (data as SegmentedButtonContentMeasurePolicy).c
                // A null animatable falls back to fallbackOffset; otherwise its current d() value
                // is read at placement time.
                val scrollValue = animatable?.d()
                    ?: fallbackOffset
                // For example, px0 12, px1 8 and an offset of 4 place every placeable at x 24,
                // centered in the same way as above.
                val x = (px0 + px1) + scrollValue
                for (placeable in placeables as ArrayList<Placeable>) {
                    Placeable.PlacementScope.k(placementScope, placeable, x, (height - placeable.b) / 2)
                }
            }
            else -> {
                val policy = placeables as ColumnMeasurePolicy
                val positions = data as IntArray
                for ((i, placeable) in (items as Array<Placeable>).withIndex()) {
                    // Children whose parent data isn't RowColumnParentData, or whose c alignment
                    // is null, use the policy's b alignment instead.
                    val parentData = placeable.e() as? RowColumnParentData
                    val layoutDirection = measureScope.layoutDirection
                    val childAlignment: CrossAxisAlignment? = parentData?.c
                    val crossPosition = if (childAlignment != null) {
                        // The child's own alignment receives fallbackOffset minus the child's a,
                        // while the policy fallback receives a and fallbackOffset, in that order.
                        childAlignment.a(fallbackOffset - placeable.a, layoutDirection, placeable, height)
                    } else {
                        policy.b.a(placeable.a, fallbackOffset, layoutDirection)
                    }
                    // positions must hold at least one entry per item, or the index throws;
                    // positions[i] is passed together with crossPosition.
                    Placeable.PlacementScope.k(placementScope, placeable, crossPosition, positions[i])
                }
            }
        }
    }
}
