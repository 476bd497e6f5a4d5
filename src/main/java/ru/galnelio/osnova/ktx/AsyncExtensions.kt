/*
 * Runs the block at once on the main thread, or otherwise posts it to the shared main handler.
 */
package ru.galnelio.osnova.ktx

import android.content.Context
import android.os.Looper

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() == Looper.myLooper())
        f()
    else ContextHelper.INSTANCE.mainHandler.post { f() }
}
