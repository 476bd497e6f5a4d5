package ru.galnelio.feature_app_icon

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface AppIcon {
    val id: Int
    @DrawableRes
    fun getIconRes(): Int
    @StringRes
    fun getTitleRes(): Int
    /**
     * Appended to "ru.galnelio.osnova." to form the launcher component the manager toggles.
     */
    fun getName(): String
}
