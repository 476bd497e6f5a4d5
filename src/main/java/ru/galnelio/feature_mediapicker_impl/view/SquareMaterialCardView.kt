/*
 * MaterialCardView whose onMeasure passes the width spec as the height spec too, so an exact width
 * yields an equal height.
 */
package ru.galnelio.feature_mediapicker_impl.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

internal class SquareMaterialCardView(
    context: Context,
    attrs: AttributeSet?,
) : MaterialCardView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
