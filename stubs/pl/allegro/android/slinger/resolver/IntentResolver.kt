// A stand-in for Slinger (pl.allegro.android:slinger), which no registry here serves: only what the
// app calls. A resolver turns a link into the intent that SlingerActivity starts.
package pl.allegro.android.slinger.resolver

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.util.regex.Pattern

/** Sends the links that match [pattern] to [intent]. */
class RedirectRule private constructor(val intent: Intent, val pattern: Pattern) {
    class Builder {
        private var intent: Intent? = null
        private var pattern: String? = null

        fun intent(intent: Intent) = apply { this.intent = intent }
        fun pattern(pattern: String) = apply { this.pattern = pattern }
        fun build() = RedirectRule(requireNotNull(intent), Pattern.compile(requireNotNull(pattern)))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

open class IntentResolver(private val caller: Activity) {
    open fun getRules(): Iterable<RedirectRule> = emptyList()

    /** The intent of the first rule that matches [uri], carrying it; else [uri] viewed elsewhere. */
    open fun resolveIntentToSling(uri: Uri): Intent =
        getRules().firstOrNull { it.matches(uri) }?.let { Intent(it.intent).setData(uri) }
            ?: Intent(Intent.ACTION_VIEW, uri)

    fun canUriBeHandledByRedirectRules(uri: Uri) = getRules().any { it.matches(uri) }

    private fun RedirectRule.matches(uri: Uri) = pattern.matcher(uri.toString()).matches()
}
