/*
 * Builds the subclass's Either flow, runs it upstream on the given dispatcher, and turns an
 * upstream error into one last Failure.
 */
package ru.galnelio.osnova.usecase.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import ru.galnelio.osnova.Either

abstract class FlowUseCase<P: Any, R: Any>(
    protected val dispatcher: CoroutineDispatcher
) {
    abstract fun createFlow(params: P): Flow<Either<R>>

    operator fun invoke(params: P): Flow<Either<R>> {
        return createFlow(params)
            .catch {
                // The original error becomes the cause of a new Exception.
                emit(Either.Failure(Exception(it)))
            }
            .flowOn(dispatcher)
    }
}
