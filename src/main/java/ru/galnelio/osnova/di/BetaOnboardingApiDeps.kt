package ru.galnelio.osnova.di

import ru.galnelio.feature_storage_preferences.PreferenceStorage

/** What the beta onboarding reads: the stored app settings. */
class BetaOnboardingApiDeps(val preferenceStorage: PreferenceStorage)
