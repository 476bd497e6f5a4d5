/*
 * Opens the entry whose id is at parameter index 1, with a POST referrer for links opened inside
 * the app.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryKey

internal class EntryRule(
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        return try {
            // For example, "123" yields entry 123, while a missing or non-numeric value throws and
            // the catch returns false.
            val entryId = params[1].toInt()
            callback.navigate(
                GraphsDirections.toEntry(
                    EntryKey(entryId, ""),
                    referrer = if (isInternalLink) Referrer.Type.POST else Referrer.Type.NONE,
                )
            )
            true
        } catch (e: Exception) {
            false
        }
    }
}
