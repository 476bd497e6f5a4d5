/*
 * Single-method callback that receives a hyperlink the user long-pressed.
 */
package ru.galnelio.osnova.view.listitem

import ru.galnelio.feature_text_parser_api.model.Hyperlink

fun interface HyperlinkListener {
    fun onHyperlinkLongClick(hyperlink: Hyperlink)
}
