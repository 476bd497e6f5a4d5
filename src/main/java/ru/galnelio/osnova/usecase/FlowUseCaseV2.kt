package ru.galnelio.osnova.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * The stream form of [UseCaseV2]: each value the stream emits is a success or a failure.
 */
abstract class FlowUseCaseV2<P, R>(val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    abstract fun execute(parameters: P): Flow<Result<R>>
}
