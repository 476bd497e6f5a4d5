package ru.galnelio.osnova.ktx

import android.os.Build
import android.view.View
import android.view.Window

// Sets the light status bar flag only when the theme is not dark
fun Window.setLightStatusBar(isDarkTheme: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        // The whole flag set is replaced, which clears any other system UI flags. Requires API 23.
        decorView.systemUiVisibility = if (isDarkTheme)
            0
        else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

fun Window.updateNavigationBarDividerColor(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        navigationBarDividerColor = color
    }
}

// Adds the light navigation bar flag only when the theme is not dark
fun Window.setLightNavigationBar(isDarkTheme: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
        // This changes only the nav flag in the existing flags, clearing it for a dark theme.
        // Requires API 27.
        decorView.systemUiVisibility = if (isDarkTheme)
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        else decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
}
