/*
 * Copies plain text to the system clipboard under an empty label, and returns quietly if the
 * clipboard service cannot be obtained.
 */
package ru.galnelio.core_utils.copy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object CopyHelper {
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager? ?: return
        val clip = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clip)
    }
}
