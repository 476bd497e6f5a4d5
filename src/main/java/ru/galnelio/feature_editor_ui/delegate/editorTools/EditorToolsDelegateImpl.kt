/*
 * Builds the toolbar state from the editor's blocks, focus, text selection, config and mode, and
 * turns toolbar clicks into edits on the PostEditor. initEditorToolsDelegate must run before
 * toolsStateFlow is first read and before any click handler, because the lazy combine and the
 * handlers read editor, modeFlow, isSelectionActiveFlow, scope and callback. The selection
 * reported by onSelectionChanged both picks the bold/italic/link tool set and gives the range that
 * applyStyle wraps. Block changes go through the editor's transformation commands or setters,
 * while gallery and link clicks go to the callback.
 */
package ru.galnelio.feature_editor_ui.delegate.editorTools

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.core_utils.style.ktx.isSameStyleInRange
import ru.galnelio.feature_editor.block.Block
import ru.galnelio.feature_editor_ui.exception.EditorBlocksDelegateException
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsState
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
import ru.galnelio.feature_editor_ui.post.block.PostBlock
import ru.galnelio.feature_editor_ui.post.block.QuizBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.block.UnsupportedBlock
import ru.galnelio.feature_editor_ui.post.focusState.ListFocusBlockState
import ru.galnelio.feature_editor_ui.post.focusState.QuoteFocusBlockState
import ru.galnelio.feature_editor_ui.post.ktx.getFocusedText
import ru.galnelio.feature_editor_ui.post.ktx.toFocusState
import ru.galnelio.feature_editor_ui.post.tool.AudioTool
import ru.galnelio.feature_editor_ui.post.tool.BoldTool
import ru.galnelio.feature_editor_ui.post.tool.ButtonTool
import ru.galnelio.feature_editor_ui.post.tool.CodeTool
import ru.galnelio.feature_editor_ui.post.tool.EditorTool
import ru.galnelio.feature_editor_ui.post.tool.GalleryTool
import ru.galnelio.feature_editor_ui.post.tool.Header2Tool
import ru.galnelio.feature_editor_ui.post.tool.Header3Tool
import ru.galnelio.feature_editor_ui.post.tool.HeaderTool
import ru.galnelio.feature_editor_ui.post.tool.ItalicTool
import ru.galnelio.feature_editor_ui.post.tool.LinkTool
import ru.galnelio.feature_editor_ui.post.tool.ListTool
import ru.galnelio.feature_editor_ui.post.tool.OrderedListTool
import ru.galnelio.feature_editor_ui.post.tool.PersonTool
import ru.galnelio.feature_editor_ui.post.tool.QuizTool
import ru.galnelio.feature_editor_ui.post.tool.QuoteTool
import ru.galnelio.feature_editor_ui.post.tool.SeparatorTool
import ru.galnelio.feature_editor_ui.post.tool.ToolState
import ru.galnelio.feature_editor_ui.post.tool.TypographyTool
import ru.galnelio.feature_editor_ui.post.tool.UnorderedListTool
import ru.galnelio.feature_editor_ui.usecase.IsLinkValidUseCase
import ru.galnelio.feature_text_parser_api.TextParser

internal class EditorToolsDelegateImpl @Inject constructor(
    private val context: Context,
    private val textParser: TextParser,
    private val isLinkValidUseCase: IsLinkValidUseCase,
) : EditorToolsDelegate {

    /**
     * resolveToolState compares the focused block's exact Java class with this array, so only
     * these classes themselves match, not subclasses.
     */
    companion object {
        // Blocks that cannot be converted into another block type
        private val editorBlockTypes: Array<Class<out Block>> = arrayOf(
            TitleBlock::class.java,
            MediaBlock::class.java,
            TelegramBlock::class.java,
            CodeBlock::class.java
        )
    }

    /**
     * lateinit: reading any of these before initEditorToolsDelegate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modeFlow: StateFlow<EditorState.Edit.Mode>
    /**
     * Holds the isLoadingFlow passed to init; while it is true in NONE mode the toolbar state is
     * Empty.
     */
    lateinit var isSelectionActiveFlow: StateFlow<Boolean>
    lateinit var scope: CoroutineScope

    var postEditor: PostEditor? = null
    /**
     * Every handler and the state flow go through this getter, so they all fail with
     * EditorBlocksDelegateException until initEditorToolsDelegate has set postEditor.
     */
    val editor: PostEditor get() = postEditor ?: throw EditorBlocksDelegateException(
        "Editor has not been initiated. " +
            "Call 'initEditorToolbarDelegate' first"
    )

    lateinit var callback: EditorToolsDelegate.Callback

    /**
     * Lazy so that the combine is built on the first read of toolsStateFlow, after init has set
     * the flows and scope it captures. The mode and the flag are paired in an inner combine
     * because the typed combine overloads take at most five flows. The result is shared eagerly in
     * the given scope, starting as Empty.
     */
    private val toolsStateLazy = lazy<StateFlow<EditorToolsState>> {
        combine(
            editor.blocksState,
            editor.focusState,
            selectionRangeFlow,
            editor.configFlow,
            combine(modeFlow, isSelectionActiveFlow) { mode, flag ->
                Pair(mode, flag)
            }
        ) { blocks, focusedBlockState, selectionRange, config, (mode, flag) ->
            when (mode) {
                // Dragging and featured-block selection show no tools at all.
                EditorState.Edit.Mode.DRAG_BLOCKS, EditorState.Edit.Mode.SELECT_FEATURED_BLOCKS -> EditorToolsState.Empty
                EditorState.Edit.Mode.VERSION_HISTORY -> EditorToolsState.VersionHistory
                // In NONE mode a true flag hides all tools, whatever is focused.
                EditorState.Edit.Mode.NONE -> if (flag) {
                    EditorToolsState.Empty
                } else {
                    // Null when nothing is focused or no block carries the focused id; the else
                    // branch below then resolves tools with a null block.
                    val focusedBlock = blocks.firstOrNull {
                        it.id == focusedBlockState?.blockId
                    }

                    when {
                        // A selection takes precedence over the block type: a selection inside a
                        // list or header still shows only bold, italic and link.
                        selectionRange != null -> {
                            val focusedBlockText = editor
                                .getFocusedText(focusedBlockState)
                                .orEmpty()

                            // Styles are parsed from the whole focused text; each probe below
                            // carries only the selection range, and a tool is ACTIVE when a parsed
                            // style matches it by isSameStyleInRange.
                            val textStyles = textParser
                                .parseTexStyles(focusedBlockText)
                                .styles

                            val boldToolState = resolveStyleToolState(
                                textStyles,
                                StringStyle.Bold(selectionRange),
                                focusedBlock
                            )

                            val italicToolState = resolveStyleToolState(
                                textStyles,
                                StringStyle.Italic(selectionRange),
                                focusedBlock
                            )

                            val linkToolState = resolveStyleToolState(
                                textStyles,
                                StringStyle.Link(selectionRange),
                                focusedBlock
                            )

                            // The first list is empty here; only the default branch fills it, with
                            // the gallery tool.
                            EditorToolsState.Default(
                                ImmutableList.empty(),
                                ImmutableList(
                                    listOf<EditorTool>(
                                        BoldTool(state = boldToolState),
                                        ItalicTool(state = italicToolState),
                                        LinkTool(state = linkToolState)
                                    )
                                )
                            )
                        }

                        // OL makes the ordered tool ACTIVE; any other list type makes the
                        // unordered tool ACTIVE.
                        focusedBlock is ListBlock -> {
                            val isOrdered = focusedBlock.type == ListBlock.Type.OL

                            val orderedTypeActive = if (isOrdered) ToolState.ACTIVE else ToolState.INACTIVE
                            val unorderedTypeActive = if (isOrdered) ToolState.INACTIVE else ToolState.ACTIVE

                            EditorToolsState.Default(
                                ImmutableList.empty(),
                                ImmutableList(
                                    listOf<EditorTool>(
                                        OrderedListTool(state = orderedTypeActive),
                                        UnorderedListTool(state = unorderedTypeActive)
                                    )
                                )
                            )
                        }

                        // H2 activates the H2 tool and any other header type activates H3. In the
                        // default branch after this, each transform tool gets its state from
                        // resolveToolState, and listOfNotNull drops the button tool unless the
                        // config reports isUserPro or isModeratorFeature.
                        focusedBlock is HeaderBlock -> {
                            val isH2 = focusedBlock.type == HeaderBlock.Type.H2
                            val h2TypeActive = if (isH2) ToolState.ACTIVE else ToolState.INACTIVE
                            val h3TypeActive = if (isH2) ToolState.INACTIVE else ToolState.ACTIVE

                            EditorToolsState.Default(
                                ImmutableList.empty(),
                                ImmutableList(
                                    listOf<EditorTool>(
                                        Header2Tool(state = h2TypeActive),
                                        Header3Tool(state = h3TypeActive)
                                    )
                                )
                            )
                        }

                        else -> {
                            // Полный список инструментов для констркутора
                            EditorToolsState.Default(
                                ImmutableList(
                                    listOf(
                                        GalleryTool() as EditorTool
                                    )
                                ),
                                ImmutableList.from(
                                    listOfNotNull(
                                        HeaderTool(
                                            state = resolveToolState(
                                                focusedBlock,
                                                HeaderBlock::class.java
                                            )
                                        ),
                                        TypographyTool(state = resolveToolState(focusedBlock, TypographyBlock::class.java)),
                                        QuoteTool(state = resolveToolState(focusedBlock, QuoteBlock::class.java)),
                                        ListTool(state = resolveToolState(focusedBlock, ListBlock::class.java)),
                                        SeparatorTool(),
                                        AudioTool(),
                                        QuizTool(),
                                        PersonTool(),
                                        CodeTool(),
                                        (ButtonTool(state = ToolState.INACTIVE))
                                            .takeIf { config.isUserPro || config.isModeratorFeature }
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }.stateIn(scope, SharingStarted.Eagerly, EditorToolsState.Empty)
    }
    /**
     * Each read returns the same StateFlow; only the first read builds it.
     */
    override val toolsStateFlow get() = toolsStateLazy.value

    val flagState = mutableStateOf(false)
    val flagStateFlow by lazy { snapshotFlow { flagState.value } }
    /**
     * Declared after toolsStateLazy, but that lazy reads this only on first access, after
     * construction, so it is already set. Null means no selection.
     */
    val selectionRangeFlow = MutableStateFlow<IntRange?>(null)

    /**
     * Decides a transform tool's state by comparing the focused block with the block type the tool
     * would create. Length counts the html of quote and typography blocks and the text of headers;
     * every other block, and no block, counts as 0.
     */
    private fun resolveToolState(focusedBlock: PostBlock?, targetBlockClass: Class<out Block>): ToolState {
        val focusedBlockTextLength = when (focusedBlock) {
            is QuoteBlock -> focusedBlock.html.length
            is TypographyBlock -> focusedBlock.html.length
            is HeaderBlock -> focusedBlock.text.length
            is MediaBlock, is AudioBlock, is TitleBlock, is UnsupportedBlock, is ListBlock, is DividerBlock,
            is QuizBlock, is ButtonBlock, is PersonBlock, is TelegramBlock, is EmbedBlock, is CodeBlock,
            is LinkBlock, is OriginalPostBlock, null -> 0
        }

        // True from 150 characters up: 149 gives false, 150 gives true.
        val isBlockTooLong = focusedBlockTextLength >= 150 || focusedBlockTextLength >= 255

        // Only header and title targets have a length limit here.
        val isTargetTooLong = targetBlockClass == HeaderBlock::class.java ||
            targetBlockClass == TitleBlock::class.java

        val isTargetAList = targetBlockClass == ListBlock::class.java

        val isBlockEmpty = focusedBlockTextLength == 0

        // With no focused block javaClass is null, which never equals the target, so this is
        // false.
        val isSameBlock = focusedBlock?.javaClass.let { it == targetBlockClass }

        // Also false with no focused block, since no array entry equals null.
        val isUnsupportedTypeBlock = focusedBlock?.javaClass.let { editorBlockTypes.any { type -> type == it } }

        // Order matters: the block's own type wins first, so an unconvertible block still shows
        // ACTIVE for its own tool. Example: a 200-character typography block with target
        // HeaderBlock gives DISABLED; a 10-character quote with target ListBlock gives DISABLED;
        // an empty typography block with target ListBlock gives INACTIVE.
        return when {
            isSameBlock -> ToolState.ACTIVE
            isUnsupportedTypeBlock -> ToolState.DISABLED
            isTargetTooLong && isBlockTooLong -> ToolState.DISABLED
            isTargetAList && !isBlockEmpty -> ToolState.DISABLED
            else -> ToolState.INACTIVE
        }
    }

    /**
     * An empty style list gives INACTIVE.
     */
    private fun getStyleToolState(styles: List<StringStyle>, targetStyle: StringStyle): ToolState =
        if (styles.any { targetStyle.isSameStyleInRange(it) }) {
            ToolState.ACTIVE
        } else {
            ToolState.INACTIVE
        }

    /**
     * Style tools are DISABLED on non-text blocks. Media blocks allow only links, and text blocks,
     * or no focused block, go by the parsed styles.
     */
    private fun resolveStyleToolState(
        styles: List<StringStyle>,
        targetStyle: StringStyle,
        focusedBlock: PostBlock?
    ): ToolState = when (focusedBlock) {
        is TitleBlock, is DividerBlock, is AudioBlock, is QuizBlock, is ButtonBlock, is PersonBlock,
        is TelegramBlock, is EmbedBlock, is CodeBlock, is OriginalPostBlock, is LinkBlock,
        is UnsupportedBlock -> ToolState.DISABLED

        is MediaBlock -> when (targetStyle) {
            is StringStyle.Bold, is StringStyle.Italic -> ToolState.DISABLED
            is StringStyle.Link -> getStyleToolState(styles, targetStyle)
        }

        is HeaderBlock, is QuoteBlock, is TypographyBlock, is ListBlock, null -> getStyleToolState(styles, targetStyle)
    }

    /**
     * Wraps the current selection of the focused text in the style that styleFactory builds for
     * that range, then writes the styled text back through the setter for the focused block's
     * type.
     */
    fun applyStyle(styleFactory: (IntRange) -> StringStyle) {
        // With no selection or no focus this does nothing, so a click after the selection has been
        // cleared is dropped.
        val selectionRange = selectionRangeFlow.value ?: return
        val focusedBlockState = editor.focusState.value ?: return

        val focusedBlockText = editor.getFocusedText(focusedBlockState).orEmpty()
        val style = styleFactory(selectionRange)
        val styledText = textParser.applyStyle(focusedBlockText, style)

        // The editor is read once so that all the calls below use the same instance.
        val currentEditor = editor
        val blockId = focusedBlockState.blockId

        // The block is looked up by the focused id. For quotes and lists the focus state is cast
        // to the matching type, so a focus state of another type throws ClassCastException. A
        // missing block or a block without text does nothing.
        when (currentEditor.blocks.getById(blockId)) {
            is TypographyBlock -> currentEditor.setTypographyText(blockId, styledText)
            is HeaderBlock -> currentEditor.setHeaderText(blockId, styledText)
            is QuoteBlock -> when (focusedBlockState as QuoteFocusBlockState) {
                is QuoteFocusBlockState.Summary -> currentEditor.setQuoteCaption(blockId, styledText)
                is QuoteFocusBlockState.Text -> currentEditor.setQuoteText(blockId, styledText)
            }
            is MediaBlock -> currentEditor.setMediaCaption(blockId, styledText)
            is TelegramBlock -> currentEditor.setTelegramText(blockId, styledText)
            is TitleBlock -> currentEditor.setTitleText(blockId, styledText)
            is ListBlock -> currentEditor.setListItemText(
                (focusedBlockState as ListFocusBlockState).focusedIndex,
                blockId,
                styledText
            )
            is DividerBlock, is AudioBlock, is QuizBlock, is ButtonBlock, is PersonBlock, is UnsupportedBlock,
            is EmbedBlock, is CodeBlock, is OriginalPostBlock, is LinkBlock, null -> Unit
        }
    }

    /**
     * Only stores the arguments. If this is called again after toolsStateFlow has been read, the
     * handlers use the new values, but the built flow keeps the flows and scope it combined on
     * first read.
     */
    override fun initEditorToolsDelegate(
        scope: CoroutineScope,
        editor: PostEditor,
        editorModeFlow: StateFlow<EditorState.Edit.Mode>,
        isLoadingFlow: StateFlow<Boolean>,
        callback: EditorToolsDelegate.Callback,
    ) {
        this.scope = scope
        postEditor = editor
        modeFlow = editorModeFlow
        // The loading flow is stored as the flag that hides the toolbar in NONE mode.
        isSelectionActiveFlow = isLoadingFlow
        this.callback = callback
    }

    /**
     * Setting null hides the style tools and makes applyStyle a no-op.
     */
    override fun onSelectionChanged(selection: IntRange?) {
        selectionRangeFlow.value = selection
    }

    /**
     * Null when nothing is focused, which makes the handlers that use it do nothing.
     */
    private fun focusedBlockId(): String? = editor.focusState.value?.blockId

    // The focused block becomes a block of the target type, if that change is possible.
    private fun transformFocused(target: KClass<out Block>) {
        // transformBlock may return null, in which case nothing runs and the block stays as it is.
        val id = focusedBlockId() ?: return
        editor.transformationCommands.transformBlock(id, target)?.execute()
    }

    /**
     * Gallery actions are not handled here; they go straight to the screen's callback.
     */
    override fun onOpenGalleryClicked() = callback.onOpenGalleryClicked()
    override fun onOpenAudioGalleryClicked() = callback.onOpenAudioGalleryClicked()
    override fun onTransformToHeader() = transformFocused(HeaderBlock::class)
    /**
     * Changes only the header level of the focused block, with no transformation.
     */
    override fun onHeader2Clicked() { focusedBlockId()?.let { editor.setHeaderType(it, HeaderBlock.Type.H2) } }
    override fun onHeader3Clicked() { focusedBlockId()?.let { editor.setHeaderType(it, HeaderBlock.Type.H3) } }
    override fun onTransformToQuote() = transformFocused(QuoteBlock::class)
    override fun onTransformToTypography() = transformFocused(TypographyBlock::class)
    /**
     * Bold and italic are applied to the current selection range through applyStyle.
     */
    override fun onTransformToBold() = applyStyle { StringStyle.Bold(it) }
    override fun onTransformToItalic() = applyStyle { StringStyle.Italic(it) }
    // The link's address is asked for first; the callback's screen applies it.
    override fun onTransformToLink() = callback.onInsertLinkClicked()
    /**
     * The check is left entirely to IsLinkValidUseCase.
     */
    override fun isLinkValid(link: String) = isLinkValidUseCase.execute(link)
    /**
     * Runs only while a selection and focus still exist; otherwise the link is dropped.
     */
    override fun onLinkInserted(link: String) = applyStyle { StringStyle.Link(it, link) }
    override fun onTransformToList() = transformFocused(ListBlock::class)
    /**
     * Sets the list type of the focused block in place, ordered here and unordered below.
     */
    override fun onOrderedListClicked() { focusedBlockId()?.let { editor.setListType(it, ListBlock.Type.OL) } }
    override fun onUnorderedListClicked() { focusedBlockId()?.let { editor.setListType(it, ListBlock.Type.UL) } }

    /**
     * The divider is inserted with no focus state, and focus then moves on from its id through
     * focusNext.
     */
    override fun onAddDivider() {
        val block = DividerBlock()
        editor.insertBlock(block, null)
        editor.focusNext(block.id)
    }

    /**
     * The code block is inserted with the focus state built from itself, so its focus comes with
     * the insert.
     */
    override fun onAddCode() {
        val block = CodeBlock()
        editor.insertBlock(block, block.toFocusState())
    }
}
