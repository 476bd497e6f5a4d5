/*
 * Copies a CommentEditor API model into the Embeds.SubsiteCommentEditor embed, field for field,
 * with no renaming, defaults or checks.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.CommentEditor

class SubsiteCommentEditorMapper @Inject constructor() : Mapper<CommentEditor, Embeds.SubsiteCommentEditor> {
    private fun toSubsiteCommentEditor(data: CommentEditor) = Embeds.SubsiteCommentEditor(
        enabled = data.enabled,
        who = data.who,
        text = data.text,
        until = data.until,
        reason = data.reason,
        type = data.type
    )

    /**
     * convert only delegates to the private builder, so every value, including any null, passes
     * through unchanged.
     */
    override fun convert(item: CommentEditor) = toSubsiteCommentEditor(item)
}
