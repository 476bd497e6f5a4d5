/*
 * Opens hashtag search for the second match group, the same way OsnovaRule treats its hashtag
 * pattern.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.galnelio.osnova.GraphsDirections

class SearchHashtagRule(vararg patterns: Pattern): DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(pattern: Pattern, list: List<String>, isPost: Boolean, callback: NavigationCallback): Boolean {
        return try {
            var hashtag = list[1]
            // Prefixes # unless one is present, e.g. news becomes #news. An empty group returns
            // true without navigating, and a missing group is caught as false.
            hashtag = if (hashtag.isNotEmpty() && !hashtag.contains("#"))
                "#$hashtag" else hashtag
            if (hashtag.isNotEmpty()) {
                callback.navigate(GraphsDirections.toSearchHashtag(hashtag))
                true
            } else true
        } catch (e: Exception) {
            false
        }
    }
}
