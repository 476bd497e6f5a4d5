/*
 * An IllegalStateException subtype that carries only a message.
 */
package ru.galnelio.feature_editor_ui.exception

class ClassNotInitiatedException(message: String) : IllegalStateException(message)
