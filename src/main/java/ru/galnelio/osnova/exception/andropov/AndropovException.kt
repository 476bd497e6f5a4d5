/*
 * The base exception type takes its message from subclasses, and its cause always reads null.
 */
package ru.galnelio.osnova.exception.andropov

abstract class AndropovException(override val message: String? = null) : Exception(message, null) {
    override val cause: Throwable?
        get() = null
}
