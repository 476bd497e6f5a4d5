package ru.galnelio.osnova.di.impl.dynamicColors

import javax.inject.Inject
import ru.galnelio.feature_storage_preferences.PreferenceStorage

/**
 * Gives the dynamic colours their stored JSON through the app's preference storage.
 */
class DynamicColorsStorageInteractorImpl @Inject constructor(val storage: PreferenceStorage)
