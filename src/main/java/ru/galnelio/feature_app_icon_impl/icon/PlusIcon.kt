/*
 * Selectable icon with id 3; choosing it makes the manager enable the ru.galnelio.osnova.Plus
 * component.
 */
package ru.galnelio.feature_app_icon_impl.icon

import ru.artrobot.siliconrus.R
import ru.galnelio.feature_app_icon.AppIcon

class PlusIcon : AppIcon {
    override val id: Int = 3
    override fun getIconRes(): Int = R.drawable.ic_logo_plus_mini
    override fun getTitleRes(): Int = R.string.app_icon_plus
    override fun getName(): String = "Plus"
}
