/*
 * Runs a suspending block and turns either its result or the exception it throws into a
 * ResultWrapper, so callers branch on a value instead of catching.
 */
package ru.galnelio.libs_velrovio.network

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import retrofit2.HttpException

suspend fun <T : Any> safeApiResultWrapper(block: suspend () -> T): ResultWrapper<T> {
	return try {
		ResultWrapper.Success(block())
	} catch (throwable: Throwable) {
		// Cancellation is rethrown so that coroutine cancellation still propagates, IOException
		// maps to NetworkError, HttpException keeps its status code and error body text, and any
		// other exception gets two nulls.
		when (throwable) {
			is CancellationException -> throw throwable
			is IOException -> ResultWrapper.NetworkError
			is HttpException -> ResultWrapper.GenericError(code = throwable.code(), error = throwable.response()?.errorBody()?.string())
			else -> ResultWrapper.GenericError(null, null)
		}
	}
}
