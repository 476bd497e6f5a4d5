package ru.galnelio.osnova

/**
 * Holds the one configuration for code that is not injected; AppModule provides the same instance.
 */
object AppConfiguration {
    @JvmStatic
    val instance = OsnovaConfiguration()
}
