/*
 * Turns a share intent into navigation. Only ACTION_SEND is handled, and its MIME type decides
 * whether plain text, an image URI or nothing is passed to the messenger share screen. Any other
 * action returns false so another handler can try.
 */
package ru.galnelio.osnova.util.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import ru.galnelio.osnova.GraphsDirections

class AppIntentHandler: IntentHandler {
    override fun handleIntent(intent: Intent, callback: NavigationCallback): Boolean {
        return when (intent.action) {
            Intent.ACTION_SEND -> {
                val text: String?
                val imageUri: Uri?
                when {
                    // The action check repeats the outer branch, so here only the type decides.
                    // Exactly text/plain reads the text extra.
                    Intent.ACTION_SEND == intent.action && "text/plain" == intent.type -> {
                        text = intent.getExtras()?.getString(Intent.EXTRA_TEXT)
                        imageUri = null
                    }
                    // Any type containing image/, e.g. image/png, reads EXTRA_STREAM. A value that
                    // is not a Uri becomes null through the safe cast.
                    intent.type?.contains("image/") == true -> {
                        val extras = intent.extras
                        imageUri = extras?.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                        text = null
                    }
                    else -> {
                        imageUri = null
                        text = null
                    }
                }
                // Navigation happens even when both values are null, e.g. for an unsupported type.
                callback.navigate(GraphsDirections.toMessengerShare(text, imageUri))
                true
            }
            else -> false
        }
    }
}
