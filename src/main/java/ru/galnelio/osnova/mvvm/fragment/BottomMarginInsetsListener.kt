/*
 * Pushes a view above the bottom system bar by setting its bottom margin to that bar's inset on
 * each insets pass.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

internal object BottomMarginInsetsListener : Function2<View, WindowInsetsCompat, WindowInsetsCompat> {
    override fun invoke(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets
        // The cast throws unless the view sits in a parent that gives it margin layout params.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // Returned unconsumed, so later listeners still see the insets.
        return insets
    }
}
