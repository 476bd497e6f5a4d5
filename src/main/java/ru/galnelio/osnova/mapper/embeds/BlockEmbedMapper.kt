package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject

/**
 * Embedded posts go through the entry mapper it holds.
 */
class BlockEmbedMapper @Inject constructor(
    val embedEntryMapper: EmbedEntryPojoMapper
)
