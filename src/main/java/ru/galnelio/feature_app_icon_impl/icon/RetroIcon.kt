/*
 * Selectable icon with id 4; choosing it makes the manager enable the ru.galnelio.osnova.Retro
 * component.
 */
package ru.galnelio.feature_app_icon_impl.icon

import ru.artrobot.siliconrus.R
import ru.galnelio.feature_app_icon.AppIcon

class RetroIcon : AppIcon {
    override val id: Int = 4
    override fun getIconRes(): Int = R.drawable.ic_logo_retro_mini
    override fun getTitleRes(): Int = R.string.app_icon_retro
    override fun getName(): String = "Retro"
}
