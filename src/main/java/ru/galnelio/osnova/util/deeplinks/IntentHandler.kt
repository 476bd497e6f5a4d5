/*
 * Handlers report whether they consumed an intent, and by default none is consumed.
 */
package ru.galnelio.osnova.util.deeplinks

import android.content.Intent

interface IntentHandler {
    fun handleIntent(intent: Intent, callback: NavigationCallback): Boolean = false
}
