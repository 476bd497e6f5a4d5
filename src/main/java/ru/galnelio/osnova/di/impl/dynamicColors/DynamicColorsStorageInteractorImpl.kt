package ru.galnelio.osnova.di.impl.dynamicColors

import ru.galnelio.feature_storage_preferences.PreferenceStorage

/** Where the dynamic colours are kept between starts: the app's preferences. */
class DynamicColorsStorageInteractorImpl(val storage: PreferenceStorage)
