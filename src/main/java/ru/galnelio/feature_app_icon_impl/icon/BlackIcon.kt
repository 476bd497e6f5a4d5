package ru.galnelio.feature_app_icon_impl.icon

import ru.artrobot.siliconrus.R
import ru.galnelio.feature_app_icon.AppIcon

class BlackIcon : AppIcon {
    override val id: Int = 1
    override fun getIconRes(): Int = R.drawable.ic_logo_black_mini
    override fun getTitleRes(): Int = R.string.app_icon_black
    /**
     * Becomes component "ru.galnelio.osnova.Black"; renaming it changes which component is toggled.
     */
    override fun getName(): String = "Black"
}
