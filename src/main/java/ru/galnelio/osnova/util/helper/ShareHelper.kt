/*
 * Clipboard and sharing helpers built on the system ClipboardManager and a send-intent chooser.
 * Each clipboard method fetches the service itself. When the service is unavailable, it does
 * nothing, returns false or returns an empty string, so callers get no exception in that case.
 */
package ru.galnelio.osnova.util.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent

import java.net.URLDecoder

import ru.artrobot.siliconrus.R

@Suppress("DEPRECATION")
object ShareHelper {
    @Deprecated("")
    fun copyWithCallback(context: Context, text: String?, successMessage: Int?, successCallback: (Int) -> Unit) {
        // The callback runs only when the clipboard exists and a message resource id was given.
        val clipBoard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipBoard?.let {
            val clip = ClipData.newPlainText("", text)
            it.setPrimaryClip(clip)

            if (successMessage != null) {
                successCallback(successMessage)
            }
        }
    }

    fun copyPlainText(context: Context, text: String?): Boolean {
        // Returns false only when the clipboard service is unavailable, and true after a copy.
        val clipBoard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
        clipBoard.setPrimaryClip(ClipData.newPlainText("", text))
        return true
    }

    fun copyDecodedUrl(context: Context, text: String?, successCallback: ((Int) -> Unit)?) {
        if (text.isNullOrEmpty()) {
            return
        }

        // Percent escapes are decoded, so "a%20b" becomes "a b", and '+' also becomes a space.
        // Malformed escapes make decode throw, in which case the raw text is copied instead.
        val decoded = try {
            URLDecoder.decode(text, "UTF-8")
        } catch (e: IllegalArgumentException) {
            text
        }
        val clipBoard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipBoard?.let {
            // The clip label is the raw text, while its content is the decoded form.
            val clip = ClipData.newPlainText(text, decoded)
            it.setPrimaryClip(clip)
            successCallback?.invoke(R.string.message_url_copied)
        }
    }

    /** The text on the clipboard, or an empty string when it holds none. */
    fun getClipboardText(context: Context): String {
        val clipBoard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return ""
        val clip = clipBoard.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        // Reads only the first item; coerceToText also turns URI or intent items into text.
        return clip.getItemAt(0).coerceToText(context)?.toString().orEmpty()
    }

    fun shareText(context: Context, text: String?) {
        // Null or empty text opens no chooser at all.
        if (text.isNullOrEmpty()) {
            return
        }

        val sendIntent = Intent()

        sendIntent.type = "text/plain"
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)

        val intent = Intent.createChooser(sendIntent, context.getString(R.string.action_share_via))
        context.startActivity(intent)
    }
}
