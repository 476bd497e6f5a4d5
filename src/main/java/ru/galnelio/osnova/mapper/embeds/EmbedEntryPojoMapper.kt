/*
 * Converts an embedded entry into its database pojo, mapping author and subsite through
 * SubsiteV2Mapper and at most two blocks through BlockMapper. Other fields are copied, with
 * warningFromEditor stored as editorialNote.
 */
package ru.galnelio.osnova.mapper.embeds

import dagger.Lazy
import javax.inject.Inject
import ru.galnelio.osnova.db.pojo.EmbedEntryPojo
import ru.galnelio.osnova.mapper.BlockMapper
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.sdk.model.EmbedEntry

/**
 * BlockMapper is wrapped in dagger.Lazy, so it is created only on the first get(), which happens
 * only when an entry has blocks.
 */
class EmbedEntryPojoMapper @Inject constructor(
    private val subsiteV2Mapper: SubsiteV2Mapper,
    private val blockMapper: Lazy<BlockMapper>
) : Mapper<EmbedEntry, EmbedEntryPojo> {
    override fun convert(data: EmbedEntry): EmbedEntryPojo {
        // A null block list stays null, while an entry with five blocks stores only its first two.
        return EmbedEntryPojo(
            originalId = data.originalId,
            author = subsiteV2Mapper.convert(data.author),
            subsite = subsiteV2Mapper.convert(data.subsite),
            title = data.title,
            date = data.date,
            blocks = data.blocks?.take(2)?.map { blockMapper.get().convert(it) },
            isBlur = data.isBlur,
            isEditorial = data.isEditorial,
            isNotAvailable = data.isNotAvailable,
            description = data.description,
            editorialNote = data.warningFromEditor,
            source = data.source
        )
    }
}
