package ru.galnelio.feature_editor_ui.command

import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor.command.Command
import ru.galnelio.feature_editor_ui.post.PostBlocks
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.ktx.toFocusState
import timber.log.Timber

public class QuoteToHeaderCommand(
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

        // The header keeps the quote's text and id; the caption is dropped.
        val newBlock = HeaderBlock(text = block.html, type = HeaderBlock.Type.H2, id = block.id)

        blocks.replace(blockId, newBlock)
        blocks.focus(newBlock.toFocusState())
    }
}
