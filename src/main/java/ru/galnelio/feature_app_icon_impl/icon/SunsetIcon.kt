/*
 * Selectable icon with id 2, listed third by the provider. setIcon finds it by this id, never by
 * its position in the list.
 */
package ru.galnelio.feature_app_icon_impl.icon

import ru.artrobot.siliconrus.R
import ru.galnelio.feature_app_icon.AppIcon

class SunsetIcon : AppIcon {
    override val id: Int = 2
    override fun getIconRes(): Int = R.drawable.ic_logo_sunset_mini
    override fun getTitleRes(): Int = R.string.app_icon_sunset
    /**
     * Becomes component "ru.galnelio.osnova.Sunset" when the icon is toggled.
     */
    override fun getName(): String = "Sunset"
}
