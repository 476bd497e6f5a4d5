/*
 * Opens the post editor from the handler's directions provider, but only when the user is logged
 * in.
 */
package ru.galnelio.osnova.util.deeplinks

internal class NewPostRule(
    private val handler: AppDeepLinkHandler,
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        if (handler.auth.isLoggedIn()) {
            callback.navigate(handler.postEditorNavDirectionsProvider.postEditorDirections())
        }
        // True is returned even when the user is logged out and nothing navigated.
        return true
    }
}
