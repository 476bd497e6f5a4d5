/*
 * Renders one editor block of any kind by dispatching on the EditorBlockUi subtype to the matching
 * editor composable. Each branch copies fields from the block model into parameters and wraps
 * every EditorBlockCallbacks entry in a lambda that passes the block instance back. The callbacks
 * therefore receive the same object that was drawn, plus any index, value or position the child
 * reports. Text blocks go through a second dispatcher, and the header and body text styles come
 * from a composable extension property that reads theme colors.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.display20
import ru.galnelio.core_theme.display20Medium
import ru.galnelio.core_theme.headline22
import ru.galnelio.core_theme.headline28
import ru.galnelio.core_theme.title17
import ru.galnelio.core_theme.title17Bold
import ru.galnelio.feature_editor_ui.exception.TextStylingException
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi
import theme.quoteTextColor
import theme.textColorComposer

/**
 * Composable extension on the block model: the caller supplies layout, the editable flag and one
 * callback set shared by all block kinds. The function emits exactly one child composable per
 * call, chosen by the runtime subtype. The lambdas are rebuilt on every recomposition and capture
 * the current block instance, so a callback fired after the block model changes still refers to
 * the instance from the most recent composition.
 */
@Composable
fun EditorBlockUi.renderEditorBlock(
    modifier: Modifier,
    editable: Boolean,
    blockCallbacks: EditorBlockCallbacks
) {
    // Read once so that the Media and List branches receive the same selection handler. These
    // handlers are passed directly as function values rather than wrapped, unlike most callbacks
    // here. The Media branch passes its cancel handler directly in the same way.
    val updateSelection = blockCallbacks.onSelectionChanged
    // Binding this to ui smart-casts it inside each branch, so subtype fields such as ui.legend or
    // ui.items can be read without casts. Adding a new EditorBlockUi subtype needs a branch here
    // to get a renderer.
    when (val ui = this) {
        is EditorBlockUi.OriginalPost -> EditorOriginalPost(
            modifier = modifier,
            info = ui.post
        )
        is EditorBlockUi.Text -> renderTextBlock(
            text = ui,
            modifier = modifier,
            editable = editable,
            callbacks = blockCallbacks
        )
        is EditorBlockUi.Media -> EditorMedia(
            modifier = modifier.fillMaxWidth(),
            legend = ui.legend.text,
            legendStyles = ui.legend.textStyles,
            media = ui.media,
            isAudio = ui.isAudio,
            isBlurred = ui.isBlurred,
            padding = 70,
            isUploading = ui.isUploading,
            isEditable = editable,
            onFileChanged = { blockCallbacks.onFileChanged(ui) },
            onTextChanged = { value -> blockCallbacks.onTextChanged(ui, value) },
            onInsertAfter = { blockCallbacks.onInsertAfter(ui) },
            onSwap = { blockCallbacks.onSwap(ui) },
            onDelete = { blockCallbacks.onDelete(ui) },
            onSelectMediaType = { type -> blockCallbacks.onSelectMediaType(ui, type) },
            onPlayMedia = { blockCallbacks.onPlayMedia(ui) },
            updateSelection = updateSelection,
            cancelUploading = blockCallbacks.onCancelMediaUploadingClicked
        )
        is EditorBlockUi.Audio -> EditorAudio(
            modifier = modifier,
            state = ui.state,
            speed = ui.speed,
            progress = ui.progress,
            duration = ui.duration,
            isEditable = editable,
            onChangePlayerState = { blockCallbacks.onPlayAudio(ui) },
            onChangeSpeed = { blockCallbacks.onChangeAudioSpeed(ui) },
            onSeekAudio = { position -> blockCallbacks.onSeekAudio(ui, position) },
            onDelete = { blockCallbacks.onDelete(ui) }
        )
        is EditorBlockUi.List -> EditorList(
            modifier = modifier,
            items = ImmutableList(ui.items.map { it.text }),
            styles = ImmutableList(ui.items.map { it.textStyles }),
            level = ui.level,
            focusedIndex = ui.focusedIndex,
            isOrdered = ui.isOrdered,
            isEditable = editable,
            onItemDelete = { index -> blockCallbacks.onListItemDelete(ui, index) },
            onTextChanged = { index, value -> blockCallbacks.onListItemTextChanged(ui, index, value) },
            onInsertAfter = { index -> blockCallbacks.onListItemInsertAfter(ui, index) },
            onDelete = { blockCallbacks.onDelete(ui) },
            onTextSelectionChanged = updateSelection
        )
        is EditorBlockUi.Quiz -> EditorQuiz(
            modifier = modifier,
            title = ui.title,
            options = ui.options,
            editMode = editable,
            hasFocus = ui.isFocused,
            onClick = { blockCallbacks.onQuizClick(ui) },
            onDelete = { blockCallbacks.onDelete(ui) }
        )
        is EditorBlockUi.Divider -> EditorDivider(
            modifier = modifier,
            onDelete = { blockCallbacks.onDelete(ui) },
            isEditable = editable
        )
        is EditorBlockUi.Button -> EditorButton(
            modifier = modifier,
            color = when (ui.type) {
                // Maps each button type to its own theme color. Because this when is an expression
                // over the enum, adding a Type value fails to compile until both this mapping and
                // the icon mapping below handle it.
                EditorBlockUi.Button.Type.COMMON -> AppTheme.colorScheme.buttonCommon
                EditorBlockUi.Button.Type.SPOTIFY -> AppTheme.colorScheme.buttonSpotify
                EditorBlockUi.Button.Type.Y_MUSIC -> AppTheme.colorScheme.buttonYandexMusic
            },
            label = ui.label,
            isEditable = editable,
            hasFocus = ui.isFocused,
            icon = when (ui.type) {
                // COMMON buttons get no icon (null). The other two types each map to a bundled
                // drawable resource.
                EditorBlockUi.Button.Type.COMMON -> null
                EditorBlockUi.Button.Type.SPOTIFY -> R.drawable.ic_logo_spotify
                EditorBlockUi.Button.Type.Y_MUSIC -> R.drawable.ic_yandex_music
            },
            onClick = { blockCallbacks.onButtonClick(ui) },
            onDelete = { blockCallbacks.onDelete(ui) },
            onButtonTextChanged = { blockCallbacks.onButtonTextChanged(ui) }
        )
        is EditorBlockUi.Person -> EditorPerson(
            modifier = modifier,
            avatar = ui.avatar,
            info = ui.name,
            subInfo = ui.description,
            isEditable = editable,
            onEditAvatar = { blockCallbacks.onEditAvatar(ui) },
            onDelete = { blockCallbacks.onDelete(ui) }
        )
        is EditorBlockUi.Unsupported -> EditorUnsupportedBlock(
            modifier = modifier,
            onDelete = { blockCallbacks.onDelete(ui) }
        )
        is EditorBlockUi.Telegram -> EditorTelegram(
            modifier = modifier,
            title = ui.title,
            block = ui.block,
            hasFocus = ui.isFocused,
            padding = 70,
            onDelete = { blockCallbacks.onDelete(ui) },
            onShowChannelClicked = { blockCallbacks.onTelegramShowInApp(ui) },
            onImageClick = { index -> blockCallbacks.onTelegramImageClick(ui, index) },
            onTitleClicked = { blockCallbacks.onTelegramTitleClick(ui) },
            onTextChanged = { blockCallbacks.onTelegramTextChanged(ui) },
            isEditable = editable
        )
        is EditorBlockUi.Embed -> EditorEmbed(
            modifier = modifier,
            embed = ui.embed,
            isEditable = editable,
            onDelete = { blockCallbacks.onDelete(ui) }
        )
        is EditorBlockUi.Code -> EditorCode(
            modifier = modifier,
            code = ui.code,
            maxLength = 5000,
            onDelete = { blockCallbacks.onDelete(ui) },
            onSelectMediaType = { blockCallbacks.onCodeSelectOtherLanguage(ui) },
            onTextChanged = { value -> blockCallbacks.onCodeTextChanged(ui, value) },
            hasFocus = ui.isFocused,
            isEditable = editable
        )
        is EditorBlockUi.Link -> EditorLink(
            modifier = modifier,
            info = ui.link,
            isEditable = editable,
            onDelete = { blockCallbacks.onDelete(ui) }
        )
    }
}

/**
 * Second-level dispatcher for the text subtypes, kept separate so the main when has only one Text
 * branch. Title, Header and Typography each pass their own length limit, and Quote passes separate
 * limits for its text and summary. Each subtype routes edits to its own callback, such as
 * onHeaderTextChanged or onTypographyTextChanged, so the receiver can tell them apart. Delete and
 * format callbacks are shared where the child supports them.
 */
@Composable
private fun renderTextBlock(
    text: EditorBlockUi.Text,
    modifier: Modifier,
    editable: Boolean,
    callbacks: EditorBlockCallbacks
) {
    // Title uses EditorTitle, which gets no style list and no delete callback. Header and
    // Typography both use EditorText and differ in style, limit and placeholder. Header also drops
    // selection changes with an empty lambda, while Typography forwards them to
    // onSelectionChanged.
    when (text) {
        is EditorBlockUi.Text.Title -> EditorTitle(
            modifier = modifier,
            text = text.textInfo.text,
            maxLength = 255,
            hasFocus = text.isFocused,
            onTextChanged = { value -> callbacks.onTitleTextChanged(text, value) },
            onInsertAfter = { callbacks.onTitleInsertAfter(text) },
            onDoneClicked = { callbacks.onTitleDoneClicked(text) },
            isEditable = editable
        )
        is EditorBlockUi.Text.Header -> EditorText(
            modifier = modifier,
            text = text.textInfo.text,
            textStyles = text.textInfo.textStyles,
            type = text.textStyleFor,
            maxLength = 150,
            hasFocus = text.isFocused,
            isEditable = editable,
            onDelete = { callbacks.onDelete(text) },
            onFormatSelected = { format -> callbacks.onFormatSelected(text, format) },
            onTextChanged = { value -> callbacks.onHeaderTextChanged(text, value) },
            onInsertAfter = { callbacks.onTextInsertAfter(text) },
            onSelectionChanged = {}
        )
        is EditorBlockUi.Text.Typography -> EditorText(
            modifier = modifier,
            text = text.textInfo.text,
            textStyles = text.textInfo.textStyles,
            type = text.textStyleFor,
            maxLength = 5000,
            hasFocus = text.isFocused,
            placeholder = text.placeholder,
            isEditable = editable,
            onDelete = { callbacks.onDelete(text) },
            onFormatSelected = { format -> callbacks.onFormatSelected(text, format) },
            onTextChanged = { value -> callbacks.onTypographyTextChanged(text, value) },
            onInsertAfter = { callbacks.onTypographyInsertAfter(text) },
            onSelectionChanged = callbacks.onSelectionChanged
        )
        is EditorBlockUi.Text.Quote -> {
            // A quote holds two editable fields, the text and the summary, each with its own
            // content, styles, limit and callbacks. The single focus value selects which field is
            // focused: each has-focus flag is true only when focus equals the matching enum value.
            EditorQuote(
                modifier = modifier,
                text = text.textInfo.text,
                textStyles = text.textInfo.textStyles,
                summary = text.summaryInfo.text,
                summaryStyles = text.summaryInfo.textStyles,
                maxTextLength = 5000,
                maxSummaryLength = 70,
                hasTextFocus = text.focus == EditorBlockUi.Text.Quote.Focus.TEXT,
                hasSummaryFocus = text.focus == EditorBlockUi.Text.Quote.Focus.SUMMARY,
                isEditable = editable,
                onDelete = { callbacks.onDelete(text) },
                onSummaryInsertAfter = { callbacks.onQuoteSummaryInsertAfter(text) },
                onTextChanged = { value -> callbacks.onQuoteTextChanged(text, value) },
                onSummaryChanged = { value -> callbacks.onQuoteSummaryChanged(text, value) },
                onTextInsertAfter = { callbacks.onQuoteTextInsertAfter(text) },
                onSummaryDelete = { callbacks.onQuoteSummaryDelete(text) },
                // Longer quotes get a smaller font
                textStyle = when {
                    // The thresholds are checked from the largest down, and the first match wins,
                    // so the order of these lines matters. A 150-character quote fails the 200
                    // test and passes the 100 test, so it gets display20. A 19-character quote
                    // falls through every test to headline28. Every branch copies its base style
                    // with the quote text color.
                    text.textInfo.text.length >= 200 -> title17.copy(color = AppTheme.quoteTextColor)
                    text.textInfo.text.length >= 100 -> display20.copy(color = AppTheme.quoteTextColor)
                    text.textInfo.text.length >= 20 -> headline22.copy(color = AppTheme.quoteTextColor)
                    else -> headline28.copy(color = AppTheme.quoteTextColor)
                },
                onSelectionChanged = callbacks.onSelectionChanged,
                onQuoteSummarySelectionChanged = callbacks.onQuoteSummarySelectionChanged
            )
        }
    }
}

private val EditorBlockUi.Text.textStyleFor: TextStyle
    @Composable
    get() = when (this) {
        is EditorBlockUi.Text.Header -> when (level) {
            // Header level chooses the font: H2 gets display20Medium and H3 gets title17Bold. The
            // color copy after this inner when applies to whichever style was chosen.
            EditorBlockUi.Text.Header.Level.H2 -> display20Medium
            EditorBlockUi.Text.Header.Level.H3 -> title17Bold
        }.copy(color = AppTheme.textColorComposer)
        is EditorBlockUi.Text.Typography -> title17
            .copy(color = AppTheme.textColorComposer)
        else -> throw TextStylingException(
            "Unsupported text type ${this::class.java.simpleName}"
        )
    }
