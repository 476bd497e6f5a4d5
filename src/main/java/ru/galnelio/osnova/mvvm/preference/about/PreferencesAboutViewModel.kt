/*
 * Holds the about screen's state and turns its taps into events that the screen collects from the
 * read-only flow views. provideConfiguration publishes the list, and aboutListener and
 * entityListener are passed into its items, so taps on those items come back to this class. Every
 * fifth tap on the header runs a colour animation that writes mysteryEgg on the current colour
 * prototype. A long press emits a device and version summary. Entity clicks become support or
 * navigation events, and a switch change is saved to preference storage.
 */
package ru.galnelio.osnova.mvvm.preference.about

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.device.Device
import ru.galnelio.osnova.view.listitem.AppAboutListItem
import ru.galnelio.osnova.view.listitem.entity.TextSwitchEntityListItem

/**
 * Screen-time tracking comes from the injected delegate, whose members this class exposes as its
 * own through Kotlin delegation.
 */
@HiltViewModel
class PreferencesAboutViewModel @Inject constructor(
    val device: Device,
    private val storage: PreferenceStorage,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(),
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {
    /**
     * The list keeps its last value for the screen, which collects only once started (after
     * onViewCreated asked for it). The other flows have no replay or buffer: an emit with no active
     * collector is dropped, and with collectors it suspends until each has taken the value.
     */
    val configurationFlow = MutableSharedFlow<List<ListItem>>(replay = 1)
    /**
     * Each view is the same flow object typed as SharedFlow, so code that holds only the view can
     * collect from it but cannot emit.
     */
    val configurationFlowView: SharedFlow<List<ListItem>> = configurationFlow

    val versionInfoFlow = MutableSharedFlow<String>()
    val versionInfoFlowView: SharedFlow<String> = versionInfoFlow

    val supportFlow = MutableSharedFlow<Unit>()
    val supportFlowView: SharedFlow<Unit> = supportFlow

    val navigationFlow = MutableSharedFlow<ScreenData>()
    val navigationFlowView: SharedFlow<ScreenData> = navigationFlow

    /**
     * Emitted once at the start of each animation run, before the first colour write.
     */
    val eggFlow = MutableSharedFlow<Unit?>()
    val eggFlowView: SharedFlow<Unit?> = eggFlow

    /**
     * Starts at 1 so the count matches the tap number: taps 5, 10 and 15 start a run. It keeps
     * growing between runs and is never reset.
     */
    var eggTapCount = 1
    /**
     * Holds the running animation so that a new run can cancel it; without the cancel, two loops
     * would take turns writing mysteryEgg.
     */
    var mysteryEggJob: Job? = null

    init {
        // Colour int 0 is fully transparent, so every variant starts with the egg colour
        // invisible.
        ColorResources.Variants.entries.forEach { variant ->
            dynamicColors.getPrototype(variant).mysteryEgg = 0
        }
    }

    val aboutListener = object : AppAboutListItem.Listener {
        override fun onDetailsClick() {
            // Every fifth tap restarts the colour animation
            if (eggTapCount % 5 == 0) {
                mysteryEggJob?.cancel()
                // Delays run on IO, while each colour write switches to Main. At 10 ms per step,
                // the fade-in has 256 steps, the rainbow has 5 × 360 = 1800 and the fade-out has
                // 256, so a full run lasts at least about 23 seconds.
                mysteryEggJob = viewModelScope.launch(Dispatchers.IO) {
                    eggFlow.emit(Unit)

                    // Hue 0, saturation 0.2 and value 1 give a pale red, and the first loop raises
                    // its alpha from 0 to 255.
                    val startHsv = floatArrayOf(0f, 0.2f, 1f)
                    for (i in 0..255) {
                        withContext(Dispatchers.Main) {
                            val colors = dynamicColors.getPrototype(dynamicColors.variant)
                            colors.mysteryEgg = Color.HSVToColor(i, startHsv)
                        }

                        delay(10)
                    }

                    repeat(5) {
                        // Paint rainbow
                        return@repeat (0 until 360).forEach { hue ->
                            startHsv[0] = hue.toFloat()

                            withContext(Dispatchers.Main) {
                                val colors = dynamicColors.getPrototype(dynamicColors.variant)
                                colors.mysteryEgg = Color.HSVToColor(startHsv)
                            }

                            delay(10)
                        }
                    }

                    // Resets the hue to 0 so the fade-out starts from the same pale colour that
                    // the fade-in ended on.
                    startHsv[0] = 0f

                    for (i in 255 downTo 0) {
                        withContext(Dispatchers.Main) {
                            val colors = dynamicColors.getPrototype(dynamicColors.variant)
                            colors.mysteryEgg = Color.HSVToColor(i, startHsv)
                        }

                        delay(10)
                    }
                }
            }

            // Counted on every tap, including the one that starts a run.
            eggTapCount++
        }

        override fun onAppLongClick() {
            viewModelScope.launch(Dispatchers.Main) {
                // Any exception while reading package or display data makes this null, and the
                // emitted summary is then an empty string.
                val details = try {
                    val packageInfo = device.context.packageManager.getPackageInfo(
                        device.context.packageName,
                        0
                    )
                    val windowManager = device.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = windowManager.defaultDisplay
                    val metrics = DisplayMetrics()
                    display.getRealMetrics(metrics)

                    // A missing version name becomes "0".
                    val versionName = packageInfo.versionName ?: "0"
                    // longVersionCode exists only from API 28 (P), so older versions read the int
                    // versionCode instead.
                    val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        @Suppress("DEPRECATION")
                        packageInfo.versionCode.toLong()
                    }
                    hashMapOf(
                        "project_name" to "vc",
                        "app_version" to versionName,
                        "app_version_short" to "8.23.0",
                        "app_build" to versionCode.toString(),
                        "device_os" to "Android",
                        "device_os_version" to Build.VERSION.RELEASE,
                        "device_locale" to Locale.getDefault().toString(),
                        "device_name" to Build.MODEL,
                        "build_type" to "release",
                        "device_screen_height" to metrics.heightPixels.toString(),
                        "device_screen_width" to metrics.widthPixels.toString()
                    )
                } catch (e: Exception) { null }

                val manufacturer = Build.MANUFACTURER

                // Fills the pattern in argument order, so width comes before height. For example,
                // a 1080×2400 screen gives text like vc-app/<version> (704) (<maker>, <model>;
                // Android/<release>; <locale>; 1080x2400).
                val ret = if (details != null) String.format(
                    "%s-app/%s (%s) (%s, %s; %s/%s; %s; %sx%s)",
                    details["project_name"],
                    details["app_version"],
                    704L,
                    manufacturer,
                    details["device_name"],
                    details["device_os"],
                    details["device_os_version"],
                    details["device_locale"],
                    details["device_screen_width"],
                    details["device_screen_height"]
                ) else ""

                versionInfoFlow.emit(ret)
            }
        }
    }

    val entityListener = object : TextSwitchEntityListItem.Listener {
        override fun onEntityClick(entityKey: String) {
            // Keys with no branch, including KEY_ABOUT_SHAKE, do nothing on click.
            viewModelScope.launch(Dispatchers.Main) {
                when (entityKey) {
                    KEY_ABOUT_SUPPORT -> supportFlow.emit(Unit)
                    // Only navId is set, so the collector receives a destination id for the game
                    // or relax screen.
                    KEY_ABOUT_PLAY -> navigationFlow.emit(ScreenData(R.id.game))
                    KEY_ABOUT_RELAX -> navigationFlow.emit(ScreenData(R.id.relax))
                }
            }
        }

        // Runs on the caller's thread with no coroutine. Only the shake key is saved, and other
        // switch keys are ignored.
        override fun onSwitchChanged(entityKey: String, value: Boolean) {
            if (entityKey == KEY_ABOUT_SHAKE) {
                storage.setSyncEnabled(value)
            }
        }
    }

    /**
     * Every field defaults to null, so a collector has to check which target is set. This class
     * fills only navId.
     */
    data class ScreenData(
        @IdRes val navId: Int? = null,
        val navDirections: NavDirections? = null,
        val navSite: Any? = null
    )

    /**
     * These keys tie list items to the branches in entityListener. An item must carry the same
     * string for its clicks or switch changes to be handled.
     */
    companion object {
        const val KEY_ABOUT_SUPPORT = "key_about_support"
        const val KEY_ABOUT_PLAY = "key_about_play"
        const val KEY_ABOUT_RELAX = "key_about_relax"
        const val KEY_ABOUT_SHAKE = "key_about_shake"
    }
}
