package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.feature_text_parser_api.model.Hyperlink

/**
 * Passes the hyperlink unchanged to collectors of hyperlinkMenu.
 */
suspend fun EntryModel.linkLongClick(hyperlink: Hyperlink) = hyperlinkMenu.emit(hyperlink)
