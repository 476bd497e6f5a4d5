package ru.galnelio.feature_storage_preferences_impl.enums

/** Keys of the beta and debugging settings; each entry's [key] is the SharedPreferences key it is stored under. */
enum class SharedPreferencesEnumBeta {
    BETA_APP_VERSION_CODE,
    DEBUG_MENU_ENABLED,
    ENABLE_HTTP_DEBUGGER,
    ENABLE_HTTP_LOGGING,
    EXOPLAYER_DEBUG,
    LAST_LAUNCHED_BETA_APP_VERSION_CODE,
    LAST_LAUNCHED_VERSION_IS_BETA,
    WAIT_DEBUGGER;

    fun key(): String = name
}
