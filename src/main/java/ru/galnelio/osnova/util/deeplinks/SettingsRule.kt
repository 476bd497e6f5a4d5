/*
 * Routes settings links to the matching preferences screen for signed-in users. Signed-out users
 * are sent to profileMore instead, and every call returns true.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.artrobot.siliconrus.R

class SettingsRule(val handler: AppDeepLinkHandler, vararg patterns: Pattern): DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(pattern: Pattern, list: List<String>, isPost: Boolean, callback: NavigationCallback): Boolean {
        val auth = handler.auth
        // The login check comes first, so even an unlisted settings pattern is consumed when
        // signed out.
        if (!auth.isLoggedIn()) {
            callback.navigateToDestination(R.id.profileMore)
            return true
        }
        callback.navigateToFragment(when(pattern){
            AppDeepLinkHandler.SettingsNotifications -> R.id.preferencesNotifications
            AppDeepLinkHandler.SettingsFeeds -> R.id.preferencesFeed
            AppDeepLinkHandler.SettingsBlog -> R.id.profileMore
            // SettingsGeneral and any unlisted pattern both open preferencesAccount.
            AppDeepLinkHandler.SettingsGeneral -> R.id.preferencesAccount
            else -> R.id.preferencesAccount
        })
        return true
    }
}
