/*
 * Represents the outcome of a call as a success value, a network failure, or an error with an
 * optional code and text.
 */
package ru.galnelio.libs_velrovio.network

sealed class ResultWrapper<out T: Any> {

	data class Success<out T: Any>(val value: T): ResultWrapper<T>()

	object NetworkError: ResultWrapper<Nothing>()

	data class GenericError(val code: Int?, val error: String?): ResultWrapper<Nothing>()

}
