package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.feature_text_parser_api.model.Hyperlink

/**
 * Passes the hyperlink unchanged to collectors of linkLongClickFlow.
 */
suspend fun EntryModel.linkLongClick(hyperlink: Hyperlink) = linkLongClickFlow.emit(hyperlink)
