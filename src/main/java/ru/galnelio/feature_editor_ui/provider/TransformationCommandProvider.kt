/*
 * Builds editor commands that turn one post block into another kind. It looks up the block by id
 * in the shared PostBlocks, then picks a command factory keyed by the block's runtime class and
 * the requested target class. It passes the id and that same PostBlocks to the factory. It returns
 * the command without running it, or null after logging when either lookup fails.
 */
package ru.galnelio.feature_editor_ui.provider

import kotlin.reflect.KClass
import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor.block.Block
import ru.galnelio.feature_editor.command.Command
import ru.galnelio.feature_editor_ui.command.HeaderToListCommand
import ru.galnelio.feature_editor_ui.command.HeaderToQuoteCommand
import ru.galnelio.feature_editor_ui.command.HeaderToTypographyCommand
import ru.galnelio.feature_editor_ui.command.QuoteToHeaderCommand
import ru.galnelio.feature_editor_ui.command.QuoteToListCommand
import ru.galnelio.feature_editor_ui.command.QuoteToTypographyCommand
import ru.galnelio.feature_editor_ui.command.TypographyToHeaderCommand
import ru.galnelio.feature_editor_ui.command.TypographyToListCommand
import ru.galnelio.feature_editor_ui.command.TypographyToQuoteCommand
import ru.galnelio.feature_editor_ui.exception.TransformationException
import ru.galnelio.feature_editor_ui.post.PostBlocks
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import timber.log.Timber

class TransformationCommandProvider(private val postBlocks: PostBlocks) {
    // (source block class, target block class) -> command factory taking (blockId, blocks)
    private val commandMap: Map<Pair<KClass<out Block>, KClass<out Block>>, (String, PostBlocks) -> Command> =
        mapOf(
            TypographyBlock::class to QuoteBlock::class to ::TypographyToQuoteCommand,
            TypographyBlock::class to HeaderBlock::class to ::TypographyToHeaderCommand,
            TypographyBlock::class to ListBlock::class to ::TypographyToListCommand,

            HeaderBlock::class to TypographyBlock::class to ::HeaderToTypographyCommand,
            HeaderBlock::class to QuoteBlock::class to ::HeaderToQuoteCommand,
            HeaderBlock::class to ListBlock::class to ::HeaderToListCommand,

            QuoteBlock::class to HeaderBlock::class to ::QuoteToHeaderCommand,
            QuoteBlock::class to TypographyBlock::class to ::QuoteToTypographyCommand,
            QuoteBlock::class to ListBlock::class to ::QuoteToListCommand
        )

    /**
     * Returns null rather than throwing, so callers must handle a missing block or an unsupported
     * pair.
     */
    fun transformBlock(blockId: String, newBlockClass: KClass<out Block>): Command? {
        val blockToTransform = postBlocks.getById(blockId)
        if (blockToTransform == null) {
            // The tag must be set right before the log call, since Timber applies it only to the
            // next log.
            Timber.tag(Editor::class.simpleName ?: "")
            // The list size is logged to help tell a stale id from an empty post.
            Timber.e(NoSuchElementException("Block with id ${blockId.trimIndent()} was not found. newBlockClass:$newBlockClass. list size:${postBlocks.size()}"))
            return null
        }

        // The key uses the exact runtime class. For example, TypographyBlock to QuoteBlock yields
        // TypographyToQuoteCommand, but a ListBlock source or a same-class pair has no entry and
        // returns null.
        val command =
            commandMap[blockToTransform::class to newBlockClass]
        if (command == null) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(TransformationException("Can't transform block from ${blockToTransform::class} into $newBlockClass"))
            return null
        }

        // The command is only constructed here, with the same PostBlocks instance, and is executed
        // by the caller.
        return command(blockId, postBlocks)
    }
}
