/*
 * Injectable holder that exposes the PreferenceStorage passed to its constructor.
 */
package ru.galnelio.osnova.util.helper

import javax.inject.Inject

import ru.galnelio.feature_storage_preferences.PreferenceStorage

class SessionHelper @Inject constructor(
    val preferences: PreferenceStorage
)
