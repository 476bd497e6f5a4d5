/*
 * Extension helpers that read and toggle the window's light system bar appearance. They use the
 * insets controller from API 30 and fall back to decor view system UI visibility flags on older
 * releases. Both setters try the insets controller first and send any throw, including the
 * deliberate one below API 30, to the legacy flag path. The getter applies the same version split
 * without exceptions.
 */
package ru.galnelio.core_utils.window.ktx

import android.os.Build
import android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.Window
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS

// True when the navigation bar is not drawn light; always false before API 27
val Window.canUseLightStatusBar: Boolean
    get() = when {
        // From API 30 the appearance bits are read, and a missing controller counts as 0, which
        // gives true.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            (insetsController?.systemBarsAppearance ?: 0) and
                // Infix and binds tighter than ==, so the masked bits are compared with 0, and a
                // set flag gives false.
                APPEARANCE_LIGHT_NAVIGATION_BARS == 0
        }
        // From API 27 to 29 the same bit is read from the decor view's visibility flags.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
            decorView.systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR == 0
        }
        else -> false
    }

// Passing true clears the light navigation bar appearance, false sets it
fun Window.setLightStatusBar(light: Boolean) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The mask limits the change to that one bit. A null controller skips the call without
            // throwing, so no fallback runs.
            insetsController?.setSystemBarsAppearance(if (light) 0 else APPEARANCE_LIGHT_NAVIGATION_BARS, APPEARANCE_LIGHT_NAVIGATION_BARS)
        } else throw Exception()
    } catch (t: Throwable) {
        // Reached below API 30 or when the controller call throws; below API 27 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            decorView.systemUiVisibility = decorView.systemUiVisibility.let { systemUiVisibility ->
                if (light) {
                    // The inverted mask clears only this flag and keeps the other visibility
                    // flags.
                    systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                } else {
                    systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }
    }
}

// Passing true clears the light status bar appearance, false sets it
fun Window.setLightNavigationBar(light: Boolean) {
    // fail is true when the insets path was skipped or threw, so the fallback runs outside the
    // try.
    val fail = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsController?.setSystemBarsAppearance(if (light) 0 else APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)
        } else throw Exception()
        false
    } catch (t: Throwable) {
        true
    }
    // This fallback runs on any API level, with no version check.
    if (fail)
        decorView.systemUiVisibility = decorView.systemUiVisibility.let { systemUiVisibility ->
            if (light) {
                systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
}
