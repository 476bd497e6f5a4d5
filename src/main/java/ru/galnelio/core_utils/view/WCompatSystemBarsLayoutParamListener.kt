package ru.galnelio.core_utils.view

import android.view.ViewGroup
import androidx.core.graphics.Insets

/** Keeps the view clear of the system bars by its margins; the start side only when [paddingStart]. */
class WCompatSystemBarsLayoutParamListener(private val paddingStart: Boolean = false) : WCompatUtil.OnLayoutParamsUpdate {
    override fun onUpdateLayoutParams(
        layoutParams: ViewGroup.MarginLayoutParams,
        insets: Insets,
        insetAnimating: Boolean,
        bottomInsetPosition: Int,
        topInsetPosition: Int
    ) {
        layoutParams.bottomMargin = insets.bottom
        if (paddingStart) layoutParams.marginStart = insets.left
    }
}
