/*
 * Shows text toasts from an Activity, Fragment, View or Context. Every overload ends in the
 * four-argument Context version, which picks the text, sets gravity on the message view if one
 * exists and shows the toast. The Activity String and resource overloads call it on the
 * application context. Fragment overloads do nothing unless the fragment has both a context and a
 * view.
 */
package ru.galnelio.osnova.ktx

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Activity.toast(message: String? = null, gravity: Int = Gravity.CENTER, duration: Int = Toast.LENGTH_SHORT) = applicationContext.toast(messageText = message, gravity = gravity, duration = duration)

fun Activity.toast(@StringRes messageResId: Int, gravity: Int = Gravity.CENTER, duration: Int = Toast.LENGTH_SHORT) = applicationContext.toast(messageText = null, messageResId = messageResId, gravity = gravity, duration = duration)

/**
 * Only String, Int resource id and Throwable are handled; anything else, including null, shows
 * nothing, and a Throwable's message is shown with default gravity and duration.
 */
fun Activity.toast(message: Any? = null, gravity: Int = Gravity.CENTER, duration: Int = Toast.LENGTH_SHORT) {
    when (message) {
        is String -> toast(message, 0, gravity, duration)
        is Int -> toast(getString(message), 0, gravity, duration)
        is Throwable -> toast(message.message)
    }
}

fun Context.toast(@StringRes messageResId: Int, gravity: Int = Gravity.CENTER, duration: Int = Toast.LENGTH_SHORT)  = toast(messageText = null, messageResId = messageResId, gravity = gravity, duration = duration)

fun Fragment.toast(message: String? = null, gravity: Int = Gravity.CENTER, duration: Int = Toast.LENGTH_SHORT) {
    // Checking context and view first means requireContext cannot throw, and no toast appears once
    // the fragment's view is gone.
    if (context != null && view != null)
        requireContext().toast(messageText = message, gravity = gravity, duration = duration)
}

fun Fragment.toast(@StringRes messageResId: Int, gravity: Int = Gravity.CENTER, duration: Int = Toast.LENGTH_SHORT) {
    if (context != null && view != null)
        requireContext().toast(messageText = null, messageResId = messageResId, gravity = gravity, duration = duration)
}

fun Fragment.toast(message: Any? = null, gravity: Int = Gravity.CENTER, duration: Int = Toast.LENGTH_SHORT) {
    if (context != null && view != null) when (message) {
        is String -> requireContext().toast(message, 0, gravity, duration)
        is Int -> requireContext().toast(getString(message), 0, gravity, duration)
        is Throwable -> requireContext().toast(messageText = message.message)
    }
}

fun View.toast(@StringRes messageResId: Int, gravity: Int = Gravity.CENTER, duration: Int = Toast.LENGTH_SHORT) = context.toast(messageText = null, messageResId = messageResId, gravity = gravity, duration = duration)

fun Context.toast(messageText: String? = null, @StringRes messageResId : Int = 0, gravity: Int = Gravity.CENTER, duration: Int = Toast.LENGTH_SHORT) {
    // Falls back to the string resource only when no text was given
    val message = if (messageText.isNullOrEmpty()) {
        if (messageResId != 0) getString(messageResId) else null
    } else {
        messageText
    }
    // No toast is created when the text is empty and the resource id is 0.
    if (message == null) return
    with(Toast.makeText(this, message, duration)) {
        // Gravity is applied to the toast's own message TextView, not to the toast's position on
        // screen; a text toast has no view at the target SDK, so it keeps its own.
        view?.findViewById<TextView>(android.R.id.message)?.gravity = gravity
        show()
    }
}
