/*
 * Switches the launcher icon by toggling one component per icon through PackageManager. The
 * provider's list is read once at construction, and every method searches it in list order. Only
 * components explicitly set to enabled count as active, so state is read back from the system
 * rather than cached.
 */
package ru.galnelio.feature_app_icon_impl

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import ru.galnelio.feature_app_icon.AppIcon
import ru.galnelio.feature_app_icon.AppIconManager
import ru.galnelio.feature_app_icon.AppIconsProvider
import ru.galnelio.feature_app_icon_impl.icon.DefaultIcon

class AppIconManagerImpl(
    private val context: Context,
    provider: AppIconsProvider
) : AppIconManager {
    private val icons = provider.getIcons()

    override fun setIcon(id: Int) {
        val newIcon = icons.firstOrNull { it.id == id } ?: return
        val newIconName = newIcon.getName()

        // The first enabled icon in list order is taken as the previous one. For example,
        // setIcon(2) while Black is enabled disables ru.galnelio.osnova.Black and then enables
        // ru.galnelio.osnova.Sunset.
        val previousIconName = icons.firstOrNull { isComponentEnabled(it.getName()) }?.getName()
        if (isComponentEnabled(newIconName)) return

        if (previousIconName != null) {
            setComponentEnabled(previousIconName, false)
        }

        setComponentEnabled(newIconName, true)
    }

    override fun ensureIconEnabled() {
        if (icons.any { isComponentEnabled(it.getName()) }) return

        // The default is chosen by type rather than id, and nothing changes if the list lacks it.
        val defaultIcon = icons.firstOrNull { it is DefaultIcon } ?: return
        setComponentEnabled(defaultIcon.getName(), true)
    }

    override fun getCurrentIcon(): AppIcon {
        // A fresh DefaultIcon is returned when no component is explicitly enabled.
        return icons.firstOrNull { isComponentEnabled(it.getName()) } ?: DefaultIcon()
    }

    private fun setComponentEnabled(iconName: String, enable: Boolean) {
        val newState = if (enable) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, "ru.galnelio.osnova.$iconName"),
            newState,
            PackageManager.DONT_KILL_APP
        )
    }

    private fun isComponentEnabled(iconName: String): Boolean {
        val enabledSetting = context.packageManager.getComponentEnabledSetting(ComponentName(context, "ru.galnelio.osnova.$iconName"))
        // The manifest's DEFAULT state does not count here, so untouched components read as
        // disabled.
        return enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    }

    companion object
}
