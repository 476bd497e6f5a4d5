package ru.galnelio.osnova.coroutines

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the app runs its work on.
 */
interface AppDispatchers {
    val ioDispatcher: CoroutineDispatcher
    val mainDispatcher: CoroutineDispatcher
}
