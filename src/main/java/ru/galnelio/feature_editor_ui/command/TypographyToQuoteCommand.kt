/*
 * Turns a typography block into a quote block under the same id. Its html becomes the quote text,
 * the summary starts empty, and focus then goes to the quote's text. A failed lookup or cast is
 * logged, and nothing changes.
 */
package ru.galnelio.feature_editor_ui.command

import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor.command.Command
import ru.galnelio.feature_editor_ui.post.PostBlocks
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.focusState.QuoteFocusBlockState
import timber.log.Timber

public class TypographyToQuoteCommand(
    public val blockId: String,
    public val blocks: PostBlocks
) : Command {
    override fun execute() {
        val blockId = blockId

        val block = kotlin.runCatching {
            blocks.getById(blockId) as TypographyBlock
        }.getOrElse {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(it)
            null
        } ?: return

        val newBlock = QuoteBlock(html = block.html, summaryHtml = "", id = block.id)

        blocks.replace(blockId, newBlock)
        // Focusing Text puts the cursor in the carried-over html rather than in the empty summary.
        blocks.focus(QuoteFocusBlockState.Text(newBlock.id))
    }
}
