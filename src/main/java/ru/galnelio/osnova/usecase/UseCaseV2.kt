/*
 * Base for use cases whose execute already returns a Result; executeCatching runs it on the
 * dispatcher, IO by default.
 */
package ru.galnelio.osnova.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class UseCaseV2<P, R>(val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    abstract suspend fun execute(parameters: P): Result<R>

    /**
     * Only a failed Result is logged; an exception thrown by execute is not caught and reaches the
     * caller.
     */
    suspend fun executeCatching(parameters: P): Result<R> {
        return withContext(coroutineDispatcher) {
            execute(parameters)
                .onFailure { Timber.e(it) }
        }
    }
}
