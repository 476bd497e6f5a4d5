/*
 * An IOException carrying a message and an optional error with a numeric code, which
 * ExceptionMapperV3 translates.
 */
package ru.galnelio.osnova.exception

import java.io.IOException

data class ServiceException(
    override val message: String? = null,
    val error: Error? = null
) : IOException() {
    data class Error(
        val code: Int?,
        val info: Info?
    ) {
        data class Info(
            val errorCode: String?
        )
    }
}
