package ru.galnelio.feature_text_parser_api.listener

/**
 * Marker type with no members. Instances travel through HtmlLinksMetadata.
 */
interface OnAnchorClickListener
