/*
 * Copies the six fields of a comment editor setting into the stored embed. This works through the
 * injected mapper or through the companion extension for code without an instance.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.CommentEditor

class EntryCommentEditorMapper @Inject constructor() : Mapper<CommentEditor, Embeds.EntryCommentEditor> {
    override fun convert(data: CommentEditor): Embeds.EntryCommentEditor {
        // Both paths run the same extension, so a field added there reaches every caller.
        return data.mapCommentEditor()
    }

    companion object {
        fun CommentEditor.mapCommentEditor(): Embeds.EntryCommentEditor {
            return Embeds.EntryCommentEditor(
                enabled = enabled,
                who = who,
                text = text,
                until = until,
                reason = reason,
                type = type
            )
        }
    }
}
