/*
 * Reads the editable text that a focus state points at in a post editor. The state's block id is
 * looked up in the editor's blocks, then the kind of state picks the field. Default focus reads a
 * text, html or description field by block type, the two quote states read body or summary html,
 * and list focus reads one item by index.
 */
@file:JvmName("PostEditorKt")

package ru.galnelio.feature_editor_ui.post.ktx

import ru.galnelio.feature_editor.block.FocusBlockState
import ru.galnelio.feature_editor.block.focusState.DefaultFocusBlockState
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.post.block.AudioBlock
import ru.galnelio.feature_editor_ui.post.block.ButtonBlock
import ru.galnelio.feature_editor_ui.post.block.CodeBlock
import ru.galnelio.feature_editor_ui.post.block.DividerBlock
import ru.galnelio.feature_editor_ui.post.block.EmbedBlock
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.LinkBlock
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.MediaBlock
import ru.galnelio.feature_editor_ui.post.block.OriginalPostBlock
import ru.galnelio.feature_editor_ui.post.block.PersonBlock
import ru.galnelio.feature_editor_ui.post.block.QuizBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.block.UnsupportedBlock
import ru.galnelio.feature_editor_ui.post.focusState.ListFocusBlockState
import ru.galnelio.feature_editor_ui.post.focusState.QuoteFocusBlockState

public fun PostEditor.getFocusedText(state: FocusBlockState?): String? {
    // A null state skips the lookup, so focusedBlock stays null and the outer else returns null.
    val focusedBlock = state?.let { blocks.getById(it.blockId) }

    // The inner when has no else, so a new block type must be listed there to compile. In the quote
    // and list branches a missing block, another type or an out-of-range index gives null.
    return when (state) {
        is DefaultFocusBlockState -> when (focusedBlock) {
            is HeaderBlock -> focusedBlock.text
            is TypographyBlock -> focusedBlock.html
            is TitleBlock -> focusedBlock.text
            is MediaBlock -> focusedBlock.html
            is TelegramBlock -> focusedBlock.description
            is ListBlock,
            is QuizBlock,
            is QuoteBlock,
            is DividerBlock,
            is UnsupportedBlock,
            is AudioBlock,
            is ButtonBlock,
            is PersonBlock,
            is EmbedBlock,
            is CodeBlock,
            is OriginalPostBlock,
            is LinkBlock,
            null -> null
        }
        is QuoteFocusBlockState.Text -> (focusedBlock as? QuoteBlock)?.html
        is QuoteFocusBlockState.Summary -> (focusedBlock as? QuoteBlock)?.summaryHtml
        is ListFocusBlockState -> (focusedBlock as? ListBlock)?.items?.getOrNull(state.focusedIndex)
        else -> null
    }
}
