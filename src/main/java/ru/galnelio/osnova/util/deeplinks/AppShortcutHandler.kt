/*
 * Maps two app-shortcut actions to screens. The notifications shortcut goes to a destination with
 * no arguments, and the favorites shortcut opens the bookmarks fragment. Any other action returns
 * false.
 */
package ru.galnelio.osnova.util.deeplinks

import android.content.Intent
import ru.artrobot.siliconrus.R

class AppShortcutHandler: IntentHandler {
    override fun handleIntent(intent: Intent, callback: NavigationCallback): Boolean {
        return when (intent.action) {
            "ru.galnelio.osnova.appshortcuts.NOTIFICATIONS" -> {
                callback.navigateToDestinationWithArgs(R.id.notifications, null)
                true
            }
            "ru.galnelio.osnova.appshortcuts.FAVORITES" -> {
                callback.navigateToFragment(R.id.bookmarks)
                true
            }
            else -> false
        }
    }
}
