package ru.galnelio.osnova.util.chrome

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

object CustomTabsHelper {
    /**
     * The package of a browser that supports Custom Tabs, preferring the default browser; null when
     * none is installed.
     */
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
