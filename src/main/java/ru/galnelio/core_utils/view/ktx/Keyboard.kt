/*
 * Hides the soft keyboard of the window this view is attached to, using the view's window token.
 */
package ru.galnelio.core_utils.view.ktx

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
