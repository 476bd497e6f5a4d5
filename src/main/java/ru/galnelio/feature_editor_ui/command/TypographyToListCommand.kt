/*
 * Replaces a typography block with an empty bulleted list under the same id, then moves focus into
 * that list. If the lookup or the cast to TypographyBlock throws, the error is logged and the
 * command returns with blocks unchanged.
 */
package ru.galnelio.feature_editor_ui.command

import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor.command.Command
import ru.galnelio.feature_editor_ui.post.PostBlocks
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.ktx.toListFocusState
import timber.log.Timber

public class TypographyToListCommand(
    public val blockId: String,
    public val blocks: PostBlocks
) : Command {
    override fun execute() {
        val typographyBlock = kotlin.runCatching {
            blocks.getById(blockId) as TypographyBlock
        }.getOrElse {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(it)
            null
        } ?: return

        // The typography text is not carried over. The list starts with one empty item, so there
        // is a line to type into.
        val listBlock = ListBlock(
            id = typographyBlock.id,
            type = ListBlock.Type.UL,
            items = listOf("")
        )

        // Replacing first means the focus state built from listBlock points at a block that is
        // already in blocks.
        blocks.replace(blockId, listBlock)
        blocks.focus(listBlock.toListFocusState())
    }
}
