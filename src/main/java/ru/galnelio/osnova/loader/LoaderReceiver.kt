package ru.galnelio.osnova.loader

/**
 * Callback carried in LoaderData; the list calls it once the adapter has taken the new items.
 */
interface LoaderReceiver {
    fun onAdapterUpdate(isMeasuring: Boolean)
}
