/*
 * Base for use cases that return a plain value, which executeCatching wraps in a Result on the
 * dispatcher, IO by default.
 */
package ru.galnelio.osnova.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class UseCaseV3<P, R>(val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    abstract suspend fun execute(parameters: P): R

    /**
     * runCatching catches any Throwable, so whatever execute throws becomes a logged failure.
     */
    suspend fun executeCatching(parameters: P): Result<R> = runCatching {
        withContext(coroutineDispatcher) { execute(parameters) }
    }.onFailure { Timber.e(it) }

}
