package ru.galnelio.osnova.loader

/**
 * Callback carried in LoaderData for switching a loading indicator on and off.
 */
interface LoaderReceiver {
    fun setLoading(isLoading: Boolean)
}
