/*
 * Supplies the icon list that the icon manager looks up and toggles.
 */
package ru.galnelio.feature_app_icon

interface AppIconsProvider {
    fun getIcons(): List<AppIcon>
}
