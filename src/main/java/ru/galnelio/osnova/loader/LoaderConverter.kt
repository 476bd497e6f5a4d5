package ru.galnelio.osnova.loader

/**
 * Turns the stored row at a position into the list items shown for it.
 */
interface LoaderConverter<SourceItem, OutputItem> {
    fun convert(position: Int, data: SourceItem): List<OutputItem>
}
