package ru.galnelio.osnova.sdk.model.attach

/**
 * The typed "data" of an AndropovDto, one subtype per attachment type.
 */
sealed interface AndropovDataDto
