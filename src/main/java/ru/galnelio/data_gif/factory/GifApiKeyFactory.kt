/*
 * Declares one way to obtain an API key string, supplied by an implementation.
 */
package ru.galnelio.data_gif.factory

interface GifApiKeyFactory {
    fun getApiKey(): String
}
