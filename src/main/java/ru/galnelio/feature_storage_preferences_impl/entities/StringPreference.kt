/*
 * Exposes one string SharedPreferences key as a read-only delegated property. A missing value
 * falls back to defaultValue, and a value stored as an int is returned as its decimal text.
 */
package ru.galnelio.feature_storage_preferences_impl.entities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class StringPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: String,
) : ReadOnlyProperty<Any, String> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String =
        try {
            // The null check covers a null string stored under the key, so the getter never
            // returns null.
            preferences.getString(name, defaultValue) ?: defaultValue
        } catch (e: Throwable) {
            // This fallback runs when the key holds an int. It needs defaultValue to be numeric
            // text, because toInt() throws on any other text.
            preferences.getInt(name, defaultValue.toInt()).toString()
        }

    @SuppressLint("CommitPrefEdits")
    fun writeString(thisRef: Any, property: KProperty<*>, string: String?) {
        preferences.edit {
            // Passing null to putString removes the key, so later reads return defaultValue.
            putString(name, string)
        }
    }
}
