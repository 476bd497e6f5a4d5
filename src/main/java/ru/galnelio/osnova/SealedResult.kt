package ru.galnelio.osnova

/**
 * A result that carries data on success and an error payload of type E on failure.
 */
sealed class SealedResult<out T, out E> {
    data class Success<out T>(val data: T) : SealedResult<T, Nothing>()
    data class Failure<out E>(val error: E) : SealedResult<Nothing, E>()
}
