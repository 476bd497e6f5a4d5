/*
 * Resolves colors under the night mode set through AppCompatDelegate rather than the system
 * setting. Each getColor call rewrites uiMode on a private Configuration copy and reads the color
 * from a configuration context built from that copy.
 */
package ru.galnelio.core_utils.context

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate

class ThemeResourcesProviderImpl(private val context: Context) : ThemeResourcesProvider {
    private val resources = context.resources
    /**
     * This is uiMode with the night bits cleared, so the forced night flag can be ORed over the
     * other bits, such as the UI mode type; it is read once, on first use.
     */
    private val nightModeFlag by lazy { resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() }
    /**
     * This copy is taken at construction and mutated on every getColor call.
     */
    private val configuration = Configuration(resources.configuration)

    override fun getColor(resource: Int): Int = context.apply {
        // MODE_NIGHT_FOLLOW_SYSTEM and any other default mode fall through to the live uiMode of
        // the resources, unchanged.
        configuration.uiMode = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> Configuration.UI_MODE_NIGHT_NO or nightModeFlag
            AppCompatDelegate.MODE_NIGHT_YES -> Configuration.UI_MODE_NIGHT_YES or nightModeFlag
            else -> this@ThemeResourcesProviderImpl.resources.configuration.uiMode
        }
    }.createConfigurationContext(configuration).getColor(resource)
}
