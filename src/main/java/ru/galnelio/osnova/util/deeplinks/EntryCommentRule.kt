/*
 * Opens an entry scrolled to one comment, taking both ids from the link parameters and tagging
 * links opened inside the app with the POST referrer.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryKey

internal class EntryCommentRule(
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        return try {
            // Index 1 must parse as Int and index 2 as Long; a missing or non-numeric value
            // throws, and the catch turns that into false with no navigation.
            val entryId = params[1].toInt()
            val commentId = params[2].toLong()
            // Action 1 scrolls to the given comment, where the comments-list rule uses 2.
            callback.navigate(
                GraphsDirections.toEntryComment(
                    EntryKey(entryId, ""),
                    actionType = 1,
                    commentId = commentId,
                    referrer = if (isInternalLink) Referrer.Type.POST else Referrer.Type.NONE
                )
            )
            true
        } catch (e: Exception) {
            false
        }
    }
}
