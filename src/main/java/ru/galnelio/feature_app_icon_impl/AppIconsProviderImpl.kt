/*
 * Supplies the fixed five icons in the order the manager searches them, so DefaultIcon comes first
 * and wins whenever several components read as enabled.
 */
package ru.galnelio.feature_app_icon_impl

import ru.galnelio.feature_app_icon.AppIcon
import ru.galnelio.feature_app_icon.AppIconsProvider
import ru.galnelio.feature_app_icon_impl.icon.BlackIcon
import ru.galnelio.feature_app_icon_impl.icon.DefaultIcon
import ru.galnelio.feature_app_icon_impl.icon.PlusIcon
import ru.galnelio.feature_app_icon_impl.icon.RetroIcon
import ru.galnelio.feature_app_icon_impl.icon.SunsetIcon

class AppIconsProviderImpl : AppIconsProvider {
    override fun getIcons(): List<AppIcon> {
        return listOf(DefaultIcon(), BlackIcon(), SunsetIcon(), PlusIcon(), RetroIcon())
    }
}
