/*
 * Tracks the signed-in subsite id from Auth and calls the callback with itself when that id
 * changes during a notifying update.
 */
package ru.galnelio.osnova.util.helper

import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.modules.auth.Auth

open class ScreenUser(private val onUserStateChanged: (ScreenUser) -> Unit) {
    var subsiteId: Int = -1
        private set

    fun refresh() = updateSubsite(false)

    fun refreshAndNotify() = updateSubsite(true)

    fun updateSubsite(notify: Boolean) {
        // A missing subsite gives -1, matching the initial value.
        val newSubsiteId = Auth.instance.subsiteFlow.value?.id ?: -1
        if (newSubsiteId != subsiteId) {
            subsiteId = newSubsiteId
            if (notify) {
                onUserStateChanged.invoke(this)
            }
        }
    }
}
