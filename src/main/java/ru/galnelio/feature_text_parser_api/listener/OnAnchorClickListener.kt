package ru.galnelio.feature_text_parser_api.listener

import ru.galnelio.feature_text_parser_api.model.Hyperlink

/**
 * Receives clicks on anchor links. Instances travel through HtmlLinksMetadata.
 */
interface OnAnchorClickListener {
    fun onAnchorClicked(anchor: Hyperlink.Anchor)
}
