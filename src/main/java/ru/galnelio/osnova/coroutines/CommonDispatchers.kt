/*
 * Implements AppDispatchers by exposing the given IO and main coroutine dispatchers as its
 * overriding properties.
 */
package ru.galnelio.osnova.coroutines

import kotlinx.coroutines.CoroutineDispatcher

class CommonDispatchers(
    default: CoroutineDispatcher,
    override val ioDispatcher: CoroutineDispatcher,
    override val mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
) : AppDispatchers
