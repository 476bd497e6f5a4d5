/*
 * An IllegalArgumentException subtype that carries only a message.
 */
package ru.galnelio.feature_editor_ui.exception

class TransformationException(message: String) : IllegalArgumentException(message)
