/*
 * Wraps the app's default SharedPreferences in a process-wide instance, which initialize() must
 * create before getInstance() is used. Reads take a fresh snapshot of all stored entries and fall
 * back to the caller's default when a key is absent. Each write opens an editor and finishes with
 * apply(). Ints and longs are written as strings, and the int reader parses whatever is stored
 * through toString().
 */
package ru.galnelio.osnova.util.helper.preferences

import android.content.Context
import android.preference.PreferenceManager

class SharedPreferencesHelper(private val context: Context) {
	/**
	 * Each read of this property fetches the whole preference map again, so a getter that checks
	 * and then reads fetches it twice.
	 */
	private val all: Map<String, *>
		get() = PreferenceManager.getDefaultSharedPreferences(context).all

	fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
		var returnValue = defaultValue
		if (all[key] != null) {
			returnValue = all[key] as Boolean
		}
		return returnValue
	}

	fun getBooleanPref(pref: SharedPreferencesEnum, defaultValue: Boolean): Boolean {
		return getBoolean(pref.getName(), defaultValue)
	}

	fun getIntPref(pref: SharedPreferencesEnum, defaultValue: Int): Int {
		var returnValue = defaultValue
		if (all[pref.getName()] != null) {
			// Parses the text form, so a stored string "5" and a stored Int 5 both read back as 5.
			returnValue = all[pref.getName()].toString().toInt()
		}
		return returnValue
	}

	fun getString(key: String?): String? {
		var returnValue: String? = null
		if (all[key] != null) {
			// Any stored type is turned into text; for example, a Boolean true reads back as
			// "true".
			returnValue = all[key].toString()
		}
		return returnValue
	}

	fun getStringOrDefault(key: String?, returnValue: String?): String? {
		var returnValue = returnValue
		if (all[key] != null) {
			returnValue = all[key].toString()
		}
		return returnValue
	}

	fun getStringPref(pref: SharedPreferencesEnum): String? {
		return getString(pref.getName())
	}

	fun getStringPrefOrDefault(pref: SharedPreferencesEnum, defaultValue: String?): String? {
		return getStringOrDefault(pref.getName(), defaultValue)
	}

	fun removePref(pref: SharedPreferencesEnum) {
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		val editor = prefs.edit()
		editor.remove(pref.getName())
		// apply() updates the in-memory preferences at once and writes them to disk in the
		// background.
		editor.apply()
	}

	fun putInt(key: String?, value: Int) {
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		val editor = prefs.edit()
		// The int is stored as a string, so getIntPref reads it back by parsing.
		editor.putString(key, value.toString())
		editor.apply()
	}

	fun putString(key: String?, value: String?) {
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		val editor = prefs.edit()
		editor.putString(key, value)
		editor.apply()
	}

	fun putBoolean(key: String?, value: Boolean) {
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		val editor = prefs.edit()
		editor.putBoolean(key, value)
		editor.apply()
	}

	fun putIntPref(pref: SharedPreferencesEnum, value: Int) {
		putInt(pref.getName(), value)
	}

	fun putLongPref(pref: SharedPreferencesEnum, value: Long) {
		val prefs = PreferenceManager.getDefaultSharedPreferences(context)
		val editor = prefs.edit()
		editor.putString(pref.getName(), value.toString())
		editor.apply()
	}

	fun putStringPref(pref: SharedPreferencesEnum, value: String?) {
		putString(pref.getName(), value)
	}

	fun putBooleanPref(pref: SharedPreferencesEnum, value: Boolean) {
		putBoolean(pref.getName(), value)
	}

	companion object {
		private var instance: SharedPreferencesHelper? = null

		@Synchronized
		fun getInstance(): SharedPreferencesHelper {
			// Throws until initialize() has run.
			return instance
				?: throw NullPointerException("SharedPreferencesHelper must be initialized; Add 'SharedPreferencesHelper.initialize(this);' to Application.class")
		}

		fun initialize(context: Context): SharedPreferencesHelper? {
			// A later call replaces the instance, while earlier callers keep a reference to the
			// old one.
			instance = SharedPreferencesHelper(context)
			return instance
		}
	}
}
