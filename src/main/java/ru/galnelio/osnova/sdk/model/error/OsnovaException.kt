/*
 * Wraps a throwable, exposed as cause, with an error and a message that are set after
 * construction.
 */
package ru.galnelio.osnova.sdk.model.error

import ru.galnelio.osnova.sdk.model.OsnovaError

class OsnovaException(
    private val original: Throwable
) : Exception() {
    var error: OsnovaError? = null
    override var message: String? = null

    override val cause: Throwable
        get() = original
}
