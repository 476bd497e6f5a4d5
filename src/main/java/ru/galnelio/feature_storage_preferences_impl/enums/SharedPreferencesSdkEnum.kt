package ru.galnelio.feature_storage_preferences_impl.enums

/** Keys of the API client's tokens and ids; each entry's [key] is the SharedPreferences key it is stored under. */
enum class SharedPreferencesSdkEnum {
    BOOSTER_UID,
    DEVICE_TOKEN,
    DEVICE_TOKEN_EXPIRES,
    DEVICE_TOKEN_TYPE,
    OSNOVA_AID,
    REFRESH_TOKEN,
    REFRESH_TOKEN_EXPIRES;

    fun key(): String = name
}
