/*
 * Sets a view's bottom margin to the system window bottom inset and returns the insets unconsumed;
 * the view's layout params must be MarginLayoutParams.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

internal object SubsiteFragmentBottomInsetListener:
    (View, WindowInsetsCompat) -> WindowInsetsCompat {

    private fun applyBottomInset(v: View, insets: WindowInsetsCompat) = insets.also {
        (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = it.systemWindowInsetBottom
    }

    override fun invoke(v: View, insets: WindowInsetsCompat) = applyBottomInset(v, insets)
}
