/*
 * Turns a matched link into a sign-up email confirmation auth action carrying its code.
 */
package ru.galnelio.osnova.util.deeplinks

internal class ConfirmEmailOnSignUpRule(
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        // With fewer than two parameters there is no code at index 1, so the link is rejected.
        if (params.size < 2) {
            return false
        }
        val code = params[1]
        callback.navigateToAuthAction(NavigationCallback.AuthAction.ConfirmEmailOnSignUp(code))
        return true
    }
}
