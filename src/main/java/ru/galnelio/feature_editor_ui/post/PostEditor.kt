/*
 * PostEditor holds an ordered list of post blocks and the focus within it, both kept in PostBlocks
 * and exposed as StateFlows, and edits blocks by swapping in new block values by id. The setters
 * share one pattern: look the id up, cast it to the expected block type, and replace it with a
 * copy; a lookup or cast failure is logged and the edit is dropped. insertBlock, focusNext and
 * focusPrevious read the current focus and list positions to decide where a block goes and which
 * block takes focus, skipping block kinds that have no text to focus. blocksFlow is a separate
 * list written only by publishContent, while configFlow is written by setConfig, replaceBlocks and
 * publishContent alike.
 */
package ru.galnelio.feature_editor_ui.post

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.galnelio.feature_editor.AbstractEditor
import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor.block.FocusBlockState
import ru.galnelio.feature_editor.block.focusState.DefaultFocusBlockState
import ru.galnelio.feature_editor_ui.post.block.AudioBlock
import ru.galnelio.feature_editor_ui.post.block.ButtonBlock
import ru.galnelio.feature_editor_ui.post.block.CodeBlock
import ru.galnelio.feature_editor_ui.post.block.CommonBlock
import ru.galnelio.feature_editor_ui.post.block.DividerBlock
import ru.galnelio.feature_editor_ui.post.block.EmbedBlock
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.LinkBlock
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.MediaBlock
import ru.galnelio.feature_editor_ui.post.block.OriginalPostBlock
import ru.galnelio.feature_editor_ui.post.block.PersonBlock
import ru.galnelio.feature_editor_ui.post.block.PostBlock
import ru.galnelio.feature_editor_ui.post.block.QuizBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.block.UnsupportedBlock
import ru.galnelio.feature_editor_ui.post.focusState.QuoteFocusBlockState
import ru.galnelio.feature_editor_ui.post.ktx.toFocusState
import ru.galnelio.feature_editor_ui.post.ktx.toListFocusState
import ru.galnelio.feature_editor_ui.provider.TransformationCommandProvider
import timber.log.Timber

class PostEditor @Inject constructor() : AbstractEditor<PostBlock>() {

    /**
     * blocks is the single editable store: blocksState and focusState are views of its flows, so
     * every edit below goes through this instance.
     */
    val blocks = PostBlocks()
    val blocksState: StateFlow<List<PostBlock>> = blocks.list
    val focusState: StateFlow<FocusBlockState?> = blocks.focus

    /**
     * Written only by publishContent and not linked to blocks, so edits to the working list do not
     * show up in blocksFlow until content is published.
     */
    private val mutableBlocks = MutableStateFlow<List<PostBlock>>(emptyList())
    val blocksFlow: StateFlow<List<PostBlock>> = mutableBlocks.asStateFlow()

    /**
     * The provider is given the same PostBlocks instance this editor edits.
     */
    val transformationCommands = TransformationCommandProvider(blocks)

    /**
     * Starting config with zero numbers and false flags, kept until setConfig, replaceBlocks or
     * publishContent writes another one.
     */
    private val mutableConfig = MutableStateFlow(PostConfig(0L, 0L, 0L, false, false, false, false, false, null, ""))
    val configFlow: StateFlow<PostConfig> = mutableConfig.asStateFlow()

    fun setConfig(config: PostConfig) {
        mutableConfig.value = config
    }

    /**
     * The list is cleared and then set to the new blocks plus the now-empty list, which leaves
     * exactly the given blocks; because these are two separate StateFlow updates, a collector may
     * see the empty list in between.
     */
    fun replaceBlocks(blocks: List<PostBlock>, config: PostConfig) {
        setConfig(config)
        this.blocks.mutableList.update { emptyList() }
        this.blocks.mutableList.update { blocks + it }
    }

    fun replaceBlock(id: String, block: CommonBlock) {
        blocks.replace(id, block)
    }

    /**
     * focusPrevious must run before the filter, because it looks up the index of id; once the
     * block is gone the lookup cannot find it and focus would simply be cleared instead of moving
     * to the block above.
     */
    fun removeBlock(id: String) {
        focusPrevious(id)
        blocks.mutableList.update { list -> list.filter { it.id != id } }
    }

    fun setTitleText(blockId: String, text: String) {
        // A null from getById casts to null without error, while a block of another type makes the
        // cast throw; both cases end with oldBlock null, so the edit is skipped. Timber.tag only
        // applies to the log call right after it.
        val oldBlock = try {
            blocks.getById(blockId) as TitleBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        }
        oldBlock?.let {
            // Builds a new TitleBlock from text and id only instead of copying the old one.
            blocks.replace(blockId, TitleBlock(text = text, id = it.id))
        }
    }

    fun setTypographyText(blockId: String, text: String) {
        val oldBlock = try {
            blocks.getById(blockId) as TypographyBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        }
        oldBlock?.let {
            // copy keeps every other field of the media block and changes only html.
            blocks.replace(blockId, it.copy(html = text))
        }
    }

    fun setMediaCaption(blockId: String, text: String) {
        val oldBlock = try {
            blocks.getById(blockId) as MediaBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        }
        oldBlock?.let {
            blocks.replace(blockId, it.copy(html = text))
        }
    }

    fun setHeaderText(blockId: String, text: String) {
        val oldBlock = try {
            blocks.getById(blockId) as HeaderBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        }
        oldBlock?.let {
            blocks.replace(blockId, it.copy(text = text))
        }
    }

    fun setHeaderType(blockId: String, type: HeaderBlock.Type) {
        val oldBlock = try {
            blocks.getById(blockId) as HeaderBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        }
        oldBlock?.let {
            blocks.replace(blockId, it.copy(type = type))
        }
    }

    fun setQuoteText(blockId: String, text: String) {
        val oldBlock = try {
            blocks.getById(blockId) as QuoteBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        }
        oldBlock?.let {
            blocks.replace(blockId, it.copy(html = text))
        }
    }

    fun setQuoteCaption(blockId: String, text: String) {
        val oldBlock = try {
            blocks.getById(blockId) as QuoteBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        }
        oldBlock?.let {
            // The quote's main text and its caption are edited separately: setQuoteText changes
            // html and this changes summaryHtml.
            blocks.replace(blockId, it.copy(summaryHtml = text))
        }
    }

    fun setListType(blockId: String, type: ListBlock.Type) {
        val oldBlock = try {
            blocks.getById(blockId) as ListBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        }
        oldBlock?.let {
            blocks.replace(blockId, it.copy(type = type))
        }
    }

    /**
     * index is a position in items: with items ["a", "b"], index 1 and text "c", the result is
     * ["a", "c"]. An index outside items changes nothing, but the block is still replaced with an
     * equal copy; no new item is ever added here.
     */
    fun setListItemText(index: Int, id: String, text: String) {
        val block = try {
            blocks.getById(id) as ListBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        } ?: return
        val newItems = block.items.mapIndexed { itemIndex, item ->
            if (itemIndex == index) text else item
        }
        blocks.replace(id, block.copy(items = newItems))
    }

    fun setTelegramText(blockId: String, text: String) {
        val oldBlock = try {
            blocks.getById(blockId) as TelegramBlock?
        } catch (e: Throwable) {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(e)
            null
        }
        oldBlock?.let {
            blocks.replace(blockId, it.copy(description = text))
        }
    }

    fun insertBlock(block: CommonBlock, newFocus: DefaultFocusBlockState?) {
        // we should know what about currently focused block
        val currentFocusBlockId = focusState.value?.blockId

        // is focused block is empty
        val isFocusedEmpty = if (currentFocusBlockId != null) {
            // Decides whether the focused block may be overwritten by the new one instead of
            // getting a block inserted after it.
            val focusedBlock = blocks.getById(currentFocusBlockId)
            if (focusedBlock != null) {
                // Blocks without editable text always count as non-empty, so they are never
                // overwritten. A quote is empty only if both its text and caption are blank, and a
                // list only if every item is blank, which also holds for a list with no items.
                when (focusedBlock) {
                    is AudioBlock, is ButtonBlock, is DividerBlock, is EmbedBlock,
                    is MediaBlock, is PersonBlock, is QuizBlock, is TelegramBlock,
                    is UnsupportedBlock, is OriginalPostBlock, is LinkBlock, is TitleBlock -> false
                    is TypographyBlock -> focusedBlock.html.isBlank()
                    is HeaderBlock -> focusedBlock.text.isBlank()
                    is QuoteBlock -> focusedBlock.html.isBlank() && focusedBlock.summaryHtml.isBlank()
                    is ListBlock -> focusedBlock.items.all { it.isBlank() }
                    is CodeBlock -> focusedBlock.text.isBlank()
                }
            } else {
                // A focus id that is no longer in the list is logged and treated as non-empty; the
                // insert then falls to the positional branch below.
                Timber.tag(Editor::class.simpleName ?: "")
                Timber.e(
                    NoSuchElementException(
                        "While inserting block:${block::class.simpleName} with id:${block.id.trim()}" +
                            " focused block with id:${currentFocusBlockId.trim()}" +
                            " was not found list size:${blocks.size()}" +
                            " isPublished:${configFlow.value.isPublished}"
                    )
                )
                false
            }
        } else {
            Timber.tag(Editor::class.simpleName ?: "")
            Timber.e(
                IllegalStateException(
                    "While inserting block:${block::class.simpleName} with id:${block.id.trim()}" +
                        " there was no focused block. list size:${blocks.size()}" +
                        " isPublished:${configFlow.value.isPublished}"
                )
            )
            false
        }

        // Example: with [A, B, C] and focus on B, a blank typography B is replaced in place by the
        // new block, while a non-blank B gets the new block inserted at index 2, right after it.
        // With no focus, or if indexOf gives null, the block is appended at the end.
        if (isFocusedEmpty && currentFocusBlockId != null) {
            blocks.replace(currentFocusBlockId, block)
        } else {
            val currentIndex: Int? = currentFocusBlockId?.let(blocks::indexOf)
            val toIndex = currentIndex?.let { it + 1 } ?: blocks.size()
            blocks.addAt(block, toIndex)
        }

        // A null newFocus leaves the focus state exactly as it was before the insert.
        if (newFocus != null) {
            blocks.focus(newFocus)
        }
    }

    /**
     * Moves the block at index from to index to, the other blocks keeping their order; an index
     * out of range changes nothing.
     */
    fun moveBlock(from: Int, to: Int) {
        // Example: with [A, B, C], from 0 and to 2 remove A to get [B, C], then add at 2 to get
        // [B, C, A]. to is checked against the original indices, so after the removal it is at
        // most the new size and add never goes out of range.
        blocks.mutableList.update { list ->
            if (from !in list.indices || to !in list.indices) list
            else list.toMutableList().apply { add(to, removeAt(from)) }
        }
    }

    fun insertTextAfter(lastBlockId: String, text: String) {
        // An unknown lastBlockId inserts nothing and leaves focus unchanged; otherwise the new
        // typography block is placed right after the given block and takes focus.
        val index = blocks.indexOf(lastBlockId)
        if (index != null) {
            val newBlock = TypographyBlock(html = text)
            blocks.addAt(newBlock, index + 1)
            blocks.focus(newBlock.toFocusState())
        }
    }

    fun focus(state: FocusBlockState) {
        blocks.focus(state)
    }

    /**
     * Scans forward for the first block that can take text focus. A quote is entered at its main
     * text, whereas focusPrevious enters it at its caption, matching the direction of travel. If
     * nothing focusable follows, an empty typography block is appended after the last block and
     * focused.
     */
    fun focusNext(id: String) {
        val currentIndex: Int? = blocks.indexOf(id)
        if (currentIndex != null) {
            val size = blocks.size()
            for (index in currentIndex + 1 until size) {
                // size is read once before the loop, and getOrNull keeps the loop from throwing if
                // the list is shorter by the time it is read.
                val block = blocks.mutableList.value.getOrNull(index) ?: continue
                val state = when (block) {
                    is QuoteBlock -> QuoteFocusBlockState.Text(block.id)
                    is ListBlock -> block.toListFocusState()
                    is HeaderBlock, is MediaBlock, is TitleBlock, is TelegramBlock,
                    is TypographyBlock, is OriginalPostBlock, is CodeBlock -> block.toFocusState()
                    is UnsupportedBlock, is AudioBlock, is QuizBlock, is ButtonBlock,
                    is PersonBlock, is EmbedBlock, is LinkBlock, is DividerBlock -> continue
                }
                blocks.focus(state)
                return
            }
            // if there is no one suitable then insert new block there
            val lastBlock = blocks.mutableList.value.getOrNull(blocks.size() - 1)
            // Reached only if the list is empty, in which case focus is cleared instead of
            // inserting a block.
            if (lastBlock == null) {
                blocks.focus(null)
                return
            }
            insertTextAfter(lastBlock.id, "")
            return
        }
        // An id that is not in the list clears focus.
        blocks.focus(null)
    }

    fun focusPrevious(id: String) {
        val currentIndex: Int? = blocks.indexOf(id)
        if (currentIndex != null) {
            // For the first block (index 0) this range is empty, so the loop is skipped and focus
            // is cleared below.
            for (index in currentIndex - 1 downTo 0) {
                val block = blocks.mutableList.value.getOrNull(index) ?: continue
                val state = when (block) {
                    is QuoteBlock -> QuoteFocusBlockState.Summary(block.id)
                    is ListBlock -> block.toListFocusState()
                    is HeaderBlock, is MediaBlock, is TitleBlock, is TelegramBlock,
                    is TypographyBlock, is OriginalPostBlock, is CodeBlock -> block.toFocusState()
                    is UnsupportedBlock, is AudioBlock, is QuizBlock, is ButtonBlock,
                    is PersonBlock, is EmbedBlock, is LinkBlock, is DividerBlock -> continue
                }
                blocks.focus(state)
                return
            }
            // Unlike focusNext, no block is created when nothing focusable comes earlier; focus is
            // simply cleared.
            blocks.focus(null)
            return
        }
        blocks.focus(null)
    }

    /**
     * Sets the published list and the config only; the working list and focus are not touched. The
     * config goes into the same flow that setConfig writes, so it replaces whatever config editing
     * had set.
     */
    fun publishContent(blocks: List<PostBlock>, config: PostConfig) {
        mutableBlocks.value = blocks
        mutableConfig.value = config
    }
}
