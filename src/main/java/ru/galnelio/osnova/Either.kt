package ru.galnelio.osnova

/**
 * Simple Either implementation
 */
sealed class Either<out R> {
    data class Success<out T>(val value: T) : Either<T>()
    data class Failure(val exception: Exception) : Either<Nothing>()

    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$value]"
        is Failure -> "Failure[exception=$exception]"
    }

    companion object
}

/**
 * Null for a Failure, and also for a Success whose value is null.
 */
fun <T> Either<T>.valueOrNull() = (this as? Either.Success)?.value

fun <T> Either<T>.isSuccess() = this is Either.Success

fun <T> Either<T>.isFailure() = this is Either.Failure

fun <T> Either<T>.failureOrNull() = (this as? Either.Failure)?.exception

/**
 * A Result (what UseCaseV2 use cases give) as an Either, for the callers that read Either; a
 * failure that is no Exception is wrapped in one.
 */
fun <T> Result<T>.toEither(): Either<T> = fold({ Either.Success(it) }, { Either.Failure(it as? Exception ?: Exception(it)) })
