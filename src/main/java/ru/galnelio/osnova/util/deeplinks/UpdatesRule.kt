/*
 * Sends every matched link to the notifications destination, ignoring pattern and groups, and
 * always reports it handled.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.artrobot.siliconrus.R

class UpdatesRule(vararg patterns: Pattern): DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(pattern: Pattern, list: List<String>, isPost: Boolean, callback: NavigationCallback): Boolean {
        callback.navigateToDestination(R.id.notifications)
        return true
    }
}
