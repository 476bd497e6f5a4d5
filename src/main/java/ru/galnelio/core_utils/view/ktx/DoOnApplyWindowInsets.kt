/*
 * Sets a lambda as the view's only insets listener via ViewCompat; the insets it returns go back
 * to the framework.
 */
package ru.galnelio.core_utils.view.ktx

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.doOnApplyWindowInsets(callback: (View, WindowInsetsCompat) -> WindowInsetsCompat) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        callback(v, insets)
    }
}
