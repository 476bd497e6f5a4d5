package ru.galnelio.osnova.base

import ru.galnelio.osnova.exception.ExceptionMapper
import ru.galnelio.osnova.sdk.model.error.OsnovaException

/** A service whose requests fail with the [OsnovaException] that [exceptionMapper] makes of the error. */
abstract class BaseService(private val exceptionMapper: ExceptionMapper) {
    @Throws(OsnovaException::class)
    protected suspend fun <T> executeRequest(request: suspend () -> T): T =
        try {
            request()
        } catch (e: Throwable) {
            throw exceptionMapper.convert(e)
        }
}
