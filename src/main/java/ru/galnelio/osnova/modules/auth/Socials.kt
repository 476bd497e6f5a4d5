package ru.galnelio.osnova.modules.auth

/**
 * Sign-in services. key names the service on the auth screen and in its arguments; value and type
 * are the same name as the v1 auth path and the v3 socialType send it.
 */
enum class Socials(val key: String) {
    NONE("none"),
    EMAIL("email"),
    VK("vk"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    TWITTER("twitter"),
    APPLE("apple");

    val value: String get() = key
    val type: String get() = key
}
