/*
 * Contract for switching the launcher icon, reading the current one, and ensuring one is enabled.
 */
package ru.galnelio.feature_app_icon

interface AppIconManager {
    fun setIcon(id: Int)
    fun getCurrentIcon(): AppIcon
    fun ensureIconEnabled()
}
