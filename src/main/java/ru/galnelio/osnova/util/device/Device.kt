/*
 * Builds a user-agent string from the app's package info, the default display size and Build
 * fields, and reports device traits used elsewhere: a case-insensitive Xiaomi manufacturer check
 * and a clipboard-restriction test built on it. Every method reads the injected Context or Build
 * directly, so there is no shared state and no call order.
 */
package ru.galnelio.osnova.util.device

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import java.util.Locale
import javax.inject.Inject

class Device @Inject constructor(
    private val context: Context
) {
    /**
     * The title argument is not declared as a property, so only the constant's name (for example
     * "XIAOMI") can be read. isXiaomi compares against that name.
     */
    enum class Names(title: String) {
        ACER("Acer"),
        ALCATEL("Alcatel"),
        BLACKBERRY("BlackBerry"),
        BQ("BQ"),
        HTC("HTC"),
        HUAWEI("Huawei"),
        GOOGLE("Google"),
        LENOVO("Lenovo"),
        LG("LG"),
        MOTOROLA("Motorola"),
        NOKIA("Nokia"),
        ONEPLUS("OnePlus"),
        OPPO("Oppo"),
        PANASONIC("Panasonic"),
        SAMSUNG("Samsung"),
        SONY("Sony"),
        XIAOMI("Xiaomi"),
        ZTE("ZTE")
    }

    fun getUserAgent(): String {
        // Any exception while collecting this data turns the whole map into null, and getUserAgent
        // then returns an empty string.
        val helloInfo = try {
            val package_manager = context.packageManager
            val app_info = package_manager.getPackageInfo(context.packageName, 0)
            val window_manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = window_manager.defaultDisplay
            val point = Point()
            // getSize writes the display width into x and the height into y, in pixels.
            display.getSize(point)
            mapOf(
              "project_name" to "vc",
              "app_version" to (app_info.versionName ?: "0"),
              "app_build" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) app_info.longVersionCode.toString() else app_info.versionCode.toString(),
              "device_os" to "Android",
              "device_os_version" to Build.VERSION.RELEASE,
              "device_locale" to Locale.getDefault().language,
              "device_name" to Build.MODEL,
              "device_screen_height" to point.y.toString(),
              "device_screen_width" to point.x.toString()
            )
        } catch (ignored: Exception) { null }
        val maker = Build.MANUFACTURER

        // Example: version 1.2 on a 1080x2220 Samsung SM-G960F with Android 10 and English gives
        // "vc-app/1.2 (421) (samsung, SM-G960F; Android/10; en; 1080x2220)". Width comes before
        // height, and 421 is a fixed literal.
        return if (helloInfo != null)
            String.format(
              "%s-app/%s (%s) (%s, %s; %s/%s; %s; %sx%s)",
              helloInfo["project_name"],
              helloInfo["app_version"],
              421,
              maker,
              helloInfo["device_name"],
              helloInfo["device_os"],
              helloInfo["device_os_version"],
              helloInfo["device_locale"],
              helloInfo["device_screen_width"],
              helloInfo["device_screen_height"]
            )
        else
            ""
    }

    /**
     * Build.MANUFACTURER is compared with "XIAOMI" ignoring case, so a value of "Xiaomi" or
     * "xiaomi" matches.
     */
    fun isXiaomi(): Boolean {
        return Build.MANUFACTURER.equals(Names.XIAOMI.name, ignoreCase = true)
    }

    /**
     * True where an app may not write the clipboard on its own: no clipboard service, or Xiaomi's
     * system, which asks the user first.
     */
    fun isClipboardRestricted(): Boolean =
        context.getSystemService(Context.CLIPBOARD_SERVICE) == null || isXiaomi()
}
