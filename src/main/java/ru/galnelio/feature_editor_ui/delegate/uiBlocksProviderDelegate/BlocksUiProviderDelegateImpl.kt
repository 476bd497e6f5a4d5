package ru.galnelio.feature_editor_ui.delegate.uiBlocksProviderDelegate

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_editor.block.FocusBlockState
import ru.galnelio.feature_editor.block.focusState.DefaultFocusBlockState
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockTextInfo
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.post.block.CodeBlock
import ru.galnelio.feature_editor_ui.post.block.DividerBlock
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.PostBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.focusState.ListFocusBlockState
import ru.galnelio.feature_editor_ui.post.focusState.QuoteFocusBlockState

class BlocksUiProviderDelegateImpl @Inject constructor() : BlocksUiProviderDelegate {
    private var scope: CoroutineScope? = null
    private var editor: PostEditor? = null
    private var callback: BlocksUiProviderDelegate.Callback? = null

    private val mutableBlocksUi = MutableStateFlow(ImmutableList.empty<EditorBlockUi>())
    override val blocksUiFlow: StateFlow<ImmutableList<EditorBlockUi>> = mutableBlocksUi.asStateFlow()

    override fun initBlocksUiProviderDelegate(
        scope: CoroutineScope,
        editor: PostEditor,
        callback: BlocksUiProviderDelegate.Callback,
    ) {
        this.scope = scope
        this.editor = editor
        this.callback = callback
        scope.launch {
            combine(editor.blocksState, editor.focusState) { blocks, focus ->
                ImmutableList(blocks.map { it.toUi(focus) })
            }.collect { mutableBlocksUi.value = it }
        }
    }

    // Blocks the editor screen has no field for (media, audio, embeds...) are shown as unsupported.
    private fun PostBlock.toUi(focus: FocusBlockState?): EditorBlockUi {
        val focused = focus?.blockId == id
        return when (this) {
            is TitleBlock -> EditorBlockUi.Text.Title(id, false, focused, EditorBlockTextInfo(text))
            is TypographyBlock -> EditorBlockUi.Text.Typography(id, false, EditorBlockTextInfo(html), focused, hintText = "")
            is HeaderBlock -> EditorBlockUi.Text.Header(EditorBlockUi.Text.Header.Type.valueOf(type.name), id, false, EditorBlockTextInfo(text), focused)
            is QuoteBlock -> EditorBlockUi.Text.Quote(
                id, false, EditorBlockTextInfo(html), EditorBlockTextInfo(summaryHtml),
                when {
                    !focused -> EditorBlockUi.Text.Quote.Focus.NONE
                    focus is QuoteFocusBlockState.Summary -> EditorBlockUi.Text.Quote.Focus.SUMMARY
                    else -> EditorBlockUi.Text.Quote.Focus.TEXT
                },
            )
            is ListBlock -> EditorBlockUi.List(
                id, false, type == ListBlock.Type.OL, ImmutableList(items.map(::EditorBlockTextInfo)),
                if (focused && focus is ListFocusBlockState) EditorBlockUi.List.FocusType.ByIndex(focus.focusedIndex) else EditorBlockUi.List.FocusType.None,
            )
            is CodeBlock -> EditorBlockUi.Code(id, false, text, lang, focused)
            is DividerBlock -> EditorBlockUi.Divider(id, false)
            else -> EditorBlockUi.Unsupported(id, false)
        }
    }

    override fun onBlockTextChanged(blockId: String, text: String, index: Int) {
        val editor = editor ?: return
        when (val block = editor.blocks.getById(blockId)) {
            is TitleBlock -> editor.setTitleText(blockId, text)
            is TypographyBlock -> editor.setTypographyText(blockId, text)
            is HeaderBlock -> editor.setHeaderText(blockId, text)
            is QuoteBlock -> editor.setQuoteText(blockId, text)
            is ListBlock -> editor.setListItemText(index, blockId, text)
            is CodeBlock -> editor.replaceBlock(blockId, block.copy(text = text))
            else -> Unit
        }
    }

    override fun onQuoteSummaryChanged(blockId: String, text: String) {
        editor?.setQuoteCaption(blockId, text)
    }

    override fun onBlockFocused(blockId: String, index: Int) {
        val editor = editor ?: return
        editor.focus(
            when (editor.blocks.getById(blockId)) {
                is ListBlock -> ListFocusBlockState(blockId, index)
                is QuoteBlock -> if (index == 0) QuoteFocusBlockState.Text(blockId) else QuoteFocusBlockState.Summary(blockId)
                else -> DefaultFocusBlockState(blockId)
            }
        )
    }

    override fun onBlockNextClicked(blockId: String) {
        editor?.focusNext(blockId)
    }

    override fun release() {
        scope = null
        editor = null
        callback = null
    }
}
