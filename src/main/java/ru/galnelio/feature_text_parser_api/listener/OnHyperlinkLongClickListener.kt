/*
 * Receives a long-pressed Hyperlink of any kind.
 */
package ru.galnelio.feature_text_parser_api.listener

import ru.galnelio.feature_text_parser_api.model.Hyperlink

interface OnHyperlinkLongClickListener {
	fun onHyperlinkLongClick(link: Hyperlink)
}
