/*
 * Exposes one int SharedPreferences key as a read-only delegated property with a default value.
 * Values stored as strings are still read. writeInt always stores a real int.
 */
package ru.galnelio.feature_storage_preferences_impl.entities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class IntPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: Int,
) : ReadOnlyProperty<Any, Int> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        // getInt throws when the key holds another type. In that case the value is read as a
        // string and parsed: "12" gives 12, and "abc" gives defaultValue.
        val value = try {
            preferences.getInt(name, defaultValue)
        } catch (e: Throwable) {
            val string = preferences.getString(name, defaultValue.toString())
            string?.toIntOrNull() ?: defaultValue
        }
        return value
    }

    @SuppressLint("CommitPrefEdits")
    fun writeInt(thisRef: Any, property: KProperty<*>, int: Int) {
        // The KTX edit applies asynchronously. Writing an int here replaces any string stored
        // earlier under the key.
        preferences.edit {
            putInt(name, int)
        }
    }
}
