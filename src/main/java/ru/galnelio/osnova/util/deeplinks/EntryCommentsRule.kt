/*
 * Opens an entry's comments for the entry id in the link, marking links opened inside the app with
 * the POST referrer and others with NONE.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryKey

internal class EntryCommentsRule(
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        // Only the entry id is needed; action 2 with commentId 0 opens the comments without targeting
        // one comment.
        return try {
            // A missing or non-Int value at index 1 throws, and the catch returns false instead of
            // letting the exception escape.
            val entryId = params[1].toInt()
            callback.navigate(
                GraphsDirections.toEntryComment(
                    EntryKey(entryId, ""),
                    actionType = 2,
                    commentId = 0L,
                    referrer = if (isInternalLink) Referrer.Type.POST else Referrer.Type.NONE,
                )
            )
            true
        } catch (e: Exception) {
            false
        }
    }
}
