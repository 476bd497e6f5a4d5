/*
 * Runs the subclass's execute on the given dispatcher and returns Either, with any caught
 * Exception put into Failure unchanged, unlike ApiUseCase, which maps it first.
 */
package ru.galnelio.osnova.usecase.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.Either
import timber.log.Timber

@Deprecated("")
abstract class UseCase<P: Any?, R: Any?>(
    protected val dispatcher: CoroutineDispatcher
) {
    abstract suspend fun execute(params: P): R

    suspend operator fun invoke(params: P): Either<R> {
        Timber.v("Usecase: ${this::class.simpleName}")
        return try {
            withContext(dispatcher) {
                Either.Success(execute(params))
            }
        } catch (e: Exception) {
            // Errors are logged at debug level here.
            Timber.d(e)
            Either.Failure(e)
        }
    }
}
