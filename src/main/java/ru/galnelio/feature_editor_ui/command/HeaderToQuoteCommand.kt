package ru.galnelio.feature_editor_ui.command

import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor.command.Command
import ru.galnelio.feature_editor_ui.post.PostBlocks
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.focusState.QuoteFocusBlockState
import timber.log.Timber

public class HeaderToQuoteCommand(
    public val blockId: String,
    public val blocks: PostBlocks
) : Command {
    override fun execute() {
        // A missing block or one of another type is logged and nothing changes.
        val block = kotlin.runCatching {
            blocks.getById(blockId) as HeaderBlock
        }.getOrElse {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(it)
            null
        } ?: return

        // The quote keeps the header's text and id, with an empty caption.
        val newBlock = QuoteBlock(html = block.text, summaryHtml = "", id = block.id)

        blocks.replace(blockId, newBlock)
        blocks.focus(QuoteFocusBlockState.Text(newBlock.id))
    }
}
