package ru.galnelio.osnova.loader

/**
 * The outcome of one remote page load.
 */
sealed class LoaderResult {
    data class Success(val endOfPage: Boolean) : LoaderResult()
    data class Error(val throwable: Throwable) : LoaderResult()
}
