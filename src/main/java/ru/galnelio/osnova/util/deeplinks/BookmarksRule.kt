/*
 * Opens the bookmarks destination for any matched pattern, ignoring the parameters, and always
 * returns true.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.artrobot.siliconrus.R

internal class BookmarksRule(
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        callback.navigateToFragment(R.id.bookmarks)
        return true
    }
}
