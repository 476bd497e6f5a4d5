package ru.galnelio.feature_editor_ui.command

import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor.command.Command
import ru.galnelio.feature_editor_ui.post.PostBlocks
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.ktx.toListFocusState
import timber.log.Timber

public class QuoteToListCommand(
    public val blockId: String,
    public val blocks: PostBlocks
) : Command {
    override fun execute() {
        // A missing block or one of another type is logged and nothing changes.
        val block = kotlin.runCatching {
            blocks.getById(blockId) as QuoteBlock
        }.getOrElse {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(it)
            null
        } ?: return

        // One empty bullet item; the quote's text is not carried over.
        val newBlock = ListBlock(id = block.id, type = ListBlock.Type.UL, items = listOf(""))

        blocks.replace(blockId, newBlock)
        blocks.focus(newBlock.toListFocusState())
    }
}
