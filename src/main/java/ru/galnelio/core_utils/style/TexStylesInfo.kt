package ru.galnelio.core_utils.style

/**
 * String normalized text and style info
 */
data class TexStylesInfo(
    /**
     * Text with symbol modifiers placed into pairs
     */
    val normalizedText: String,
    /**
     * Styles that ranges matches normalized text
     */
    val styles: List<StringStyle>
)
