/*
 * Base exception for editor errors that requires a message and always reports no cause.
 */
package ru.galnelio.domain_editor.exception

open class EditorException(final override val message: String) : Exception(message, null) {
    override val cause: Throwable?
        get() = null
}
