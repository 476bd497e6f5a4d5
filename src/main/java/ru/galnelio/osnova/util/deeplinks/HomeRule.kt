/*
 * Accepts any matched home link and returns true without navigating or reading the parameters.
 */
package ru.galnelio.osnova.util.deeplinks

internal class HomeRule(
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        return true
    }
}
