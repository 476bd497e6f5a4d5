/*
 * Installs the callback through DebounceViewClickListener, replacing any click listener the view
 * already had.
 */
package ru.galnelio.core_utils.view.ktx

import android.view.View
import ru.galnelio.core_utils.view.DebounceViewClickListener

fun View.setDebounceOnClickListener(callback: (View) -> Unit) {
    setOnClickListener(
        DebounceViewClickListener(callback)
    )
}
