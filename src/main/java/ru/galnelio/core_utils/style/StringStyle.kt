package ru.galnelio.core_utils.style

/**
 * String style info
 */
sealed interface StringStyle {

    /**
     * Copy of this style with another range
     */
    fun copyWithRange(
        start: Int = range.first,
        end: Int = range.last
    ): StringStyle = when (this) {
        is Bold -> Bold(start..end)
        is Italic -> Italic(start..end)
        is Link -> Link(start..end, link, color, isUnderlined)
    }

    /**
     * Style range
     */
    val range: IntRange

    /**
     * Style start position in text
     */
    val start: Int get() = range.first

    /**
     * Style end position in text
     */
    val end: Int get() = range.last

    /**
     * Bold style
     */
    data class Bold(
        override val range: IntRange
    ) : StringStyle

    /**
     * Italic style
     */
    data class Italic(
        override val range: IntRange
    ) : StringStyle

    /**
     * Style for link
     */
    data class Link(
        override val range: IntRange,
        val link: String = "",
        val color: Int = 0,
        val isUnderlined: Boolean = false
    ) : StringStyle
}
