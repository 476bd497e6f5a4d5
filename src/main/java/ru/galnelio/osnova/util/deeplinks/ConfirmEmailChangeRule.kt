/*
 * Turns a matched link into an email-change confirmation auth action carrying its code.
 */
package ru.galnelio.osnova.util.deeplinks

internal class ConfirmEmailChangeRule(
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        // The code is read from index 1, so a link with fewer than two parameters is rejected.
        if (params.size < 2) {
            return false
        }
        val code = params[1]
        callback.navigateToAuthAction(NavigationCallback.AuthAction.ConfirmEmailChange(code))
        return true
    }
}
