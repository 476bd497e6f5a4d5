/*
 * Exposes one boolean SharedPreferences key as a read-only delegated property. Reads fall back to
 * the default when the key is absent. writeBoolean stores a new value under the same key.
 */
package ru.galnelio.feature_storage_preferences_impl.entities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BooleanPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: Boolean,
) : ReadOnlyProperty<Any, Boolean> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
        preferences.getBoolean(name, defaultValue)

    @SuppressLint("CommitPrefEdits")
    fun writeBoolean(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // The KTX edit block applies by default, so the write is asynchronous and is not committed
        // immediately.
        preferences.edit {
            putBoolean(name, value)
        }
    }
}
