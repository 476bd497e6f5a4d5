/*
 * Base for use cases that run their abstract execute on the given dispatcher and return an Either,
 * logging failures.
 */
package ru.galnelio.osnova.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.Either
import timber.log.Timber

abstract class UseCase<P, R>(val coroutineDispatcher: CoroutineDispatcher) {

    abstract suspend fun execute(parameters: P): R

    /**
     * Because withContext is inside try, an Exception thrown on the dispatcher is caught here and
     * becomes Failure.
     */
    suspend fun executeCatching(params: P): Either<R> = try {
        withContext(coroutineDispatcher) {
            Either.Success(execute(params))
        }
    } catch (e: Exception) {
        Timber.e(e)
        Either.Failure(e)
    }
}
