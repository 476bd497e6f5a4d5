/*
 * Icon with id 0 and name "Default". The manager enables it when no icon component is explicitly
 * enabled.
 */
package ru.galnelio.feature_app_icon_impl.icon

import ru.artrobot.siliconrus.R
import ru.galnelio.feature_app_icon.AppIcon

class DefaultIcon : AppIcon {
    override val id: Int = 0
    override fun getIconRes(): Int = R.drawable.ic_logo_default_mini
    override fun getTitleRes(): Int = R.string.app_icon_default
    override fun getName(): String = "Default"
}
