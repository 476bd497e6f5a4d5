package ru.galnelio.feature_editor_ui.delegate.linkParserDelegate.exception

/**
 * Ошибка, возникающая при неверной ссылке
 */
data class InvalidAndropovObjectException(override val message: String?): Exception()
