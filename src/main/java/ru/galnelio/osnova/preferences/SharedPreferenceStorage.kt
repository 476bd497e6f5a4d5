/*
 * Keeps the SDK device token in one private SharedPreferences file, reading and writing it through
 * a StringPreference delegate keyed by the enum constant's name.
 */
package ru.galnelio.osnova.preferences

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import ru.galnelio.osnova.preferences.enums.SharedPreferencesSdkEnum

@Singleton
class SharedPreferenceStorage @Inject constructor(
    context: Context
) : PreferenceStorage {

    companion object {
        private const val NAME = "osnova_shared_preferences"
    }

    /**
     * getSharedPreferences runs only when this Lazy's value is first read, and always on the
     * application context.
     */
    private val prefs = lazy {
        context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }



    /**
     * ### SDK
     */
    override var deviceToken by StringPreference(
        prefs = prefs,
        key = SharedPreferencesSdkEnum.DEVICE_TOKEN.name,
        default = ""
    )
}
