/*
 * Turns the editor's blocks and focus into screen models, and routes the screen's edits and focus
 * changes back into the editor. The init call stores the scope, the editor and the callback. It
 * then collects the combination of the editor's blocks and focus, so a change to either rebuilds
 * the whole list in blocksUiFlow. Styled edits arrive as a BlockTextField, become html through the
 * text parser and are written with the editor's typed setters. Every handler does nothing while
 * the editor reference is null, that is before init or after release.
 */
package ru.galnelio.feature_editor_ui.delegate.uiBlocksProviderDelegate

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_editor.block.FocusBlockState
import ru.galnelio.feature_editor.block.focusState.DefaultFocusBlockState
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockTextInfo
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.post.block.CodeBlock
import ru.galnelio.feature_editor_ui.post.block.DividerBlock
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.OriginalPostBlock
import ru.galnelio.feature_editor_ui.post.block.PostBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.focusState.ListFocusBlockState
import ru.galnelio.feature_editor_ui.post.focusState.QuoteFocusBlockState
import ru.galnelio.feature_post.ui.component.OriginalPostState
import ru.galnelio.feature_text_parser_api.TextParser

class BlocksUiProviderDelegateImpl @Inject constructor(
    private val textParser: TextParser,
) : BlocksUiProviderDelegate {
    /**
     * Scope, editor and callback are set by init and cleared by release.
     */
    private var scope: CoroutineScope? = null
    private var editor: PostEditor? = null
    private var callback: BlocksUiProviderDelegate.Callback? = null

    /**
     * Starts empty, so the screen shows no blocks until the first combined emission.
     */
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
        // The collecting coroutine lives as long as the given scope; release clears the fields but
        // does not cancel it.
        scope.launch {
            // Combine emits once both flows have a value, then on every change of either. For
            // example, moving focus from block A to block B rebuilds every model, with focused
            // true only on B.
            combine(editor.blocksState, editor.focusState) { blocks, focus ->
                ImmutableList(blocks.map { it.toUi(focus) })
            }.collect { mutableBlocksUi.value = it }
        }
    }

    // The blocks keep html; the screen edits its text with the bold, italic and link ranges.
    private fun info(html: String): EditorBlockTextInfo =
        textParser.parseTexStyles(html).let { EditorBlockTextInfo(it.normalizedText, ImmutableList(it.styles)) }

    // The edit moves the old styles onto the new text, which goes back to html.
    private fun BlockTextField.toHtml(): String = textParser.applyStylesInRanges(
        oldValue.text, oldValue.selection.min..oldValue.selection.max, styles,
        newValue.text, newValue.selection.min..newValue.selection.max,
    )

    // Blocks the editor screen has no field for (media, audio, embeds...) are shown as unsupported.
    private fun PostBlock.toUi(focus: FocusBlockState?): EditorBlockUi {
        // Only the block whose id equals the focus state's blockId is marked focused.
        val focused = focus?.blockId == id
        // Header levels map by enum name, so valueOf throws unless the UI header enum has a
        // constant for every HeaderBlock.Type name. A list carries an item index only when the
        // focus is a ListFocusBlockState. Any type without a branch here, such as media or audio
        // blocks, becomes Unsupported.
        return when (this) {
            is TitleBlock -> EditorBlockUi.Text.Title(id, false, focused, EditorBlockTextInfo(text))
            is TypographyBlock -> EditorBlockUi.Text.Typography(id, false, info(html), focused, hintText = "")
            is HeaderBlock -> EditorBlockUi.Text.Header(EditorBlockUi.Text.Header.Type.valueOf(type.name), id, false, info(text), focused)
            is QuoteBlock -> EditorBlockUi.Text.Quote(
                id, false, info(html), info(summaryHtml),
                when {
                    // The focus kind is read only for the focused quote: a Summary state selects
                    // the caption, and any other state, DefaultFocusBlockState included, selects
                    // the text.
                    !focused -> EditorBlockUi.Text.Quote.Focus.NONE
                    focus is QuoteFocusBlockState.Summary -> EditorBlockUi.Text.Quote.Focus.SUMMARY
                    else -> EditorBlockUi.Text.Quote.Focus.TEXT
                },
            )
            is ListBlock -> EditorBlockUi.List(
                id, false, type == ListBlock.Type.OL, ImmutableList(items.map(::info)),
                if (focused && focus is ListFocusBlockState) EditorBlockUi.List.FocusType.ByIndex(focus.focusedIndex) else EditorBlockUi.List.FocusType.None,
            )
            is CodeBlock -> EditorBlockUi.Code(id, false, text, lang, focused)
            is DividerBlock -> EditorBlockUi.Divider(id, false)
            is OriginalPostBlock -> EditorBlockUi.OriginalPost(
                id, state = if (isNotAvailable) OriginalPostState.Removed else OriginalPostState.Ready(Text.Plain(writtenByText)),
            )
            else -> EditorBlockUi.Unsupported(id, false)
        }
    }

    /**
     * Plain-text edits apply only to title and code blocks; for any other block type the text is
     * dropped.
     */
    override fun onBlockTextChanged(blockId: String, text: String) {
        val editor = editor ?: return
        when (val block = editor.blocks.getById(blockId)) {
            is TitleBlock -> editor.setTitleText(blockId, text)
            is CodeBlock -> editor.replaceBlock(blockId, block.copy(text = text))
            else -> Unit
        }
    }

    /**
     * The html is built before the block type is checked, so the parser runs even when the type
     * then ignores the edit. The index picks the item only for lists; the other types take the
     * whole field.
     */
    override fun onBlockTextChanged(blockId: String, value: BlockTextField, index: Int) {
        val editor = editor ?: return
        val html = value.toHtml()
        when (editor.blocks.getById(blockId)) {
            is TypographyBlock -> editor.setTypographyText(blockId, html)
            is HeaderBlock -> editor.setHeaderText(blockId, html)
            is QuoteBlock -> editor.setQuoteText(blockId, html)
            is ListBlock -> editor.setListItemText(index, blockId, html)
            else -> Unit
        }
    }

    /**
     * There is no type check here: the id goes straight to setQuoteCaption.
     */
    override fun onQuoteSummaryChanged(blockId: String, value: BlockTextField) {
        editor?.setQuoteCaption(blockId, value.toHtml())
    }

    /**
     * The focus state kind follows the block type. For a quote, index 0 means the main text and
     * any other index the caption, so onBlockFocused(id, 1) on a quote gives
     * QuoteFocusBlockState.Summary(id). For a list the index is the item; other blocks ignore it.
     */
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

    /**
     * The editor decides which block comes after blockId.
     */
    override fun onBlockNextClicked(blockId: String) {
        editor?.focusNext(blockId)
    }

    /**
     * The url is opened only when the config flow, its value and the url are all non-null.
     */
    override fun onUnsupportedBlockActionClicked() {
        editor?.configFlow?.value?.url?.let { callback?.onOpenUrlInBrowser(it) }
    }

    /**
     * Clears the references so that later handler calls do nothing; the coroutine launched in init
     * keeps running.
     */
    override fun release() {
        scope = null
        editor = null
        callback = null
    }
}
