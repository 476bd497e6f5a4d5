/*
 * Runs a subclass's suspend work on the injected dispatcher and returns Either: Success with its
 * result, or Failure with the exception after exceptionMapper converts it.
 */
package ru.galnelio.osnova.usecase.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.exception.ExceptionMapperV3
import timber.log.Timber

abstract class ApiUseCase<P: Any?, R: Any?>(
    private val dispatcher: CoroutineDispatcher,
    val exceptionMapper: ExceptionMapperV3
) {
    abstract suspend fun run(params: P): R

    suspend operator fun invoke(params: P): Either<R> {
        Timber.tag("UseCase").v("${this::class.simpleName}")
        return try {
            withContext(dispatcher) {
                Either.Success(run(params))
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Errors thrown inside withContext are caught and mapped here, on the caller's
            // context.
            Either.Failure(exceptionMapper.convert(e))
        }
    }
}
