package ru.galnelio.osnova.util.chrome

import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService

object CustomTabsHelper {
    /**
     * The package of a browser that supports Custom Tabs, preferring the default browser; null when
     * none is installed.
     */
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? {
        val packages = context.packageManager
            .queryIntentServices(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0)
            .map { it.serviceInfo.packageName }
        return CustomTabsClient.getPackageName(context, packages)
    }
}
