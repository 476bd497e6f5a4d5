/*
 * Exposes one long SharedPreferences key as a read-only delegated property. The default is fixed
 * at 0. Because thisRef is typed as SharedPreferenceStorage, the delegate can only be used from
 * that class.
 */
package ru.galnelio.feature_storage_preferences_impl.entities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage

class LongPreference(
    private val preferences: SharedPreferences,
    private val name: String,
) : ReadOnlyProperty<SharedPreferenceStorage, Long> {

    /**
     * Values stored as strings are tolerated: when getLong throws, the stored text is parsed, so
     * "1700" gives 1700 and unparseable text gives 0.
     */
    override fun getValue(thisRef: SharedPreferenceStorage, property: KProperty<*>): Long = try {
        preferences.getLong(name, 0L)
    } catch (e: Throwable) {
        val string = preferences.getString(name, 0L.toString())
        string?.toLongOrNull() ?: 0L
    }

    @SuppressLint("CommitPrefEdits")
    fun writeLong(thisRef: SharedPreferenceStorage, property: KProperty<*>, value: Long) {
        preferences.edit {
            // Applied asynchronously by the KTX edit block, and always stored as a long.
            putLong(name, value)
        }
    }
}
