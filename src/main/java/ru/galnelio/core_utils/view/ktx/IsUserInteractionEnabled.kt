/*
 * Sets enabled, clickable and long-clickable on a view and, recursively, on its descendants.
 */
package ru.galnelio.core_utils.view.ktx

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun View.setUserInteractionEnabled(
    enabled: Boolean,
    ignore: List<Class<*>>
) {
    isEnabled = enabled
    isClickable = enabled
    isLongClickable = enabled

    if (this is ViewGroup && childCount > 0) {
        children.forEach { view ->
            if (ignore.contains(view.javaClass))
                return@forEach

            view.setUserInteractionEnabled(enabled, ignore)
        }
    }
}
