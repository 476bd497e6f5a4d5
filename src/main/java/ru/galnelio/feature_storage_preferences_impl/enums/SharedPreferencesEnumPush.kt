package ru.galnelio.feature_storage_preferences_impl.enums

/** Keys of the push notification settings; each entry's [key] is the SharedPreferences key it is stored under. */
enum class SharedPreferencesEnumPush {
    NOTIFICATIONS_SETTINGS_BITMAP,
    SETTINGS_BITMAP,
    TOPIC_NEWS,
    TOPIC_USER;

    fun key(): String = name
}
