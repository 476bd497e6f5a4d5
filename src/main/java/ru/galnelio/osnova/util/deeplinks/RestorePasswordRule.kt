/*
 * Starts a password change with the token in the second match group.
 */
package ru.galnelio.osnova.util.deeplinks

class RestorePasswordRule(vararg patterns: Pattern): DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(pattern: Pattern, list: List<String>, isPost: Boolean, callback: NavigationCallback): Boolean {
        return when {
            // Without a second group there is no token, so the link is left for other rules.
            list.size < 2 -> false
            else -> {
                val code = list[1]
                callback.navigateToAuthAction(NavigationCallback.AuthAction.StartChangePassword(code))
                true
            }
        }
    }
}
