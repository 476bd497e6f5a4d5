/*
 * Builds a theme settings screen of up to three switches (dark, follow system, and a battery-based
 * mode below Android 10) and applies the chosen night mode. loadThemeState reads the stored
 * APP_DARK_THEME int into three flags, createThemeBlock turns those flags into switches, and each
 * switch calls applyTheme. applyTheme logs an analytics event, writes the new value and reloads
 * the flags. Then, from a coroutine that runs only while the view is resumed, it waits 250 ms,
 * sets AppCompat's default night mode and rebuilds the switches. onResume rebuilds them from
 * storage each time the screen comes back.
 */
package ru.galnelio.osnova.view.fragment

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.AnalyticsHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.widget.preference.PreferenceBlock
import ru.galnelio.osnova.view.widget.preference.PreferenceViewInfo

class PreferencesThemeFragment : OsnovaPreferencesFragment() {
    /**
     * These mirror the stored mode; loadThemeState sets at most one of the three, because one
     * stored int can equal at most one mode.
     */
    private var darkSelected = false
    private var autoSystemSelected = false
    private var autoBatterySelected = false

    /**
     * isCheck is the switch's new state. Checking stores the given mode and unchecking dark stores
     * MODE_NIGHT_NO. Unchecking an auto mode falls back to YES or NO according to darkSelected.
     * The function returns true on every path.
     */
    private fun applyTheme(nightMode: Int, isCheck: Boolean): Boolean {
        when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_YES -> {
                AnalyticsHelper.logEvent(if (isCheck) "dark_theme_enable" else "dark_theme_disable")
                SharedPreferencesHelper.getInstance().putIntPref(SharedPreferencesEnumApp.APP_DARK_THEME,
                    if (isCheck) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
                // The flags are updated at once, so an onResume refresh that runs before the
                // delayed block already sees the value just written.
                loadThemeState()
                // launchWhenResumed suspends the body while the view is not resumed and cancels it
                // once the view lifecycle is destroyed, so the mode change and rebuild only run on
                // a resumed screen.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    delay(250)
                    // setDefaultNightMode applies app-wide and can recreate running AppCompat
                    // activities, so it runs only after the value has been stored.
                    AppCompatDelegate.setDefaultNightMode(
                        if (isCheck) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                    )
                    // The rebuild makes the dark switch's enabled state follow the new auto flags.
                    setBlocks(createThemeBlock())
                }
            }
            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> {
                AnalyticsHelper.logEvent(if (isCheck) "dark_theme_auto_enable" else "dark_theme_auto_disable")
                SharedPreferencesHelper.getInstance().putIntPref(SharedPreferencesEnumApp.APP_DARK_THEME,
                    if (isCheck) AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY else {
                        // darkSelected still holds the state from before loadThemeState below;
                        // with AUTO_BATTERY stored it is false, so unchecking writes
                        // MODE_NIGHT_NO.
                        if (darkSelected) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                    })
                loadThemeState()
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    delay(250)
                    AppCompatDelegate.setDefaultNightMode(
                        if (isCheck) AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY else {
                            // This runs after loadThemeState, so darkSelected reflects the value
                            // just written. For example, unchecking from AUTO_BATTERY stored NO,
                            // so NO is applied.
                            if (darkSelected) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                        }
                    )
                    setBlocks(createThemeBlock())
                }
            }
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                // The event names are the same as in the battery branch, so these events do not
                // tell the two auto modes apart.
                AnalyticsHelper.logEvent(if (isCheck) "dark_theme_auto_enable" else "dark_theme_auto_disable")
                SharedPreferencesHelper.getInstance().putIntPref(SharedPreferencesEnumApp.APP_DARK_THEME,
                    if (isCheck) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else {
                        if (darkSelected) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                    })
                loadThemeState()
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    delay(250)
                    AppCompatDelegate.setDefaultNightMode(if (isCheck) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else {
                        if (darkSelected) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                    })
                    setBlocks(createThemeBlock())
                }
            }
        }

        return true
    }

    private fun createThemeBlock(): PreferenceBlock {
        val builder = PreferenceBlock.PreferenceBlockBuilder.from(requireContext())

        // Dark can be toggled only when neither auto flag is set; for example, a stored
        // FOLLOW_SYSTEM shows it off and disabled.
        builder.addItem(PreferenceViewInfo(
            titleRes = R.string.settings_theme_dark,
            isEnabled = !autoSystemSelected && !autoBatterySelected,
            initial = darkSelected,
            onCheckedChange = { isChecked ->
                applyTheme(
                    AppCompatDelegate.MODE_NIGHT_YES,
                    isChecked
                )
            }
        ))

        builder.addItem(PreferenceViewInfo(
            titleRes = R.string.settings_theme_auto_system,
            initial = autoSystemSelected,
            onCheckedChange = { isChecked ->
                applyTheme(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                    isChecked
                )
            }
        ))

        // The battery-based option is offered only below Android 10
        builder.addItem(PreferenceViewInfo(
            titleRes = R.string.settings_theme_auto_battery,
            initial = autoBatterySelected,
            onCheckedChange = { isChecked ->
                applyTheme(
                    AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY,
                    isChecked
                )
            }
        ).takeIf { Build.VERSION.SDK_INT < Build.VERSION_CODES.Q })

        // getDimension returns pixels as a float, and toInt drops the fraction.
        builder.setMargin(resources.getDimension(R.dimen.app_margin).toInt())
        builder.prepare()
        return builder.build()
    }

    /**
     * createThemeBlock() needs a context and setBlocks needs the view, so nothing is
     * rebuilt without a view.
     */
    private fun refreshBlock() {
        if(view != null) {
            loadThemeState()
            setBlocks(createThemeBlock())
        }
    }

    private fun loadThemeState() {
        // When nothing is stored, the default is follow system on Android 10 and up and
        // MODE_NIGHT_NO below, where the battery switch is offered instead.
        val theme = SharedPreferencesHelper.getInstance()
            .getIntPref(
                SharedPreferencesEnumApp.APP_DARK_THEME,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else AppCompatDelegate.MODE_NIGHT_NO
            )
        darkSelected = theme == AppCompatDelegate.MODE_NIGHT_YES
        autoSystemSelected = theme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        autoBatterySelected = theme == AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen title reuses the dark theme setting's string.
        title = getString(R.string.settings_theme_dark)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume keeps the switches in line with storage, including changes
        // made while the screen was away.
        refreshBlock()
    }
}
