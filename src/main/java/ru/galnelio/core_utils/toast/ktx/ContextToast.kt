/*
 * Shows a short, centered toast from either a literal message or a string resource id.
 */
package ru.galnelio.core_utils.toast.ktx

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

fun Context.showToast(messageId: Int, message: String? = null) {
    // A non-empty message wins; otherwise a nonzero id is resolved, and with neither, no toast is
    // shown.
    val text = message?.takeIf(String::isNotEmpty) ?: messageId.takeIf { it != 0 }?.let { getString(it) }
    text?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).apply {
        view?.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
    }.show() }
}

fun Context.showToastMessage(messageId: Int, message: String?) = showToast(messageId, message)
