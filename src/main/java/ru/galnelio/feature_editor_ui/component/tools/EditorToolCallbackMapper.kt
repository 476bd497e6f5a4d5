/*
 * Turns each editor tool into its toolbar button by checking the tool's runtime type. Each branch
 * pairs the tool with one drawable and one callback from EditorToolsCallbacks. Bold, italic and
 * link go through tintedEditorTool, which gets a tint and an enabled flag computed here from the
 * tool state. Every other tool passes its raw state to editorTool instead. Header, list and media
 * tools each have their own callbacks, so changing a callback means editing the matching branch
 * here.
 */
package ru.galnelio.feature_editor_ui.component.tools

import androidx.compose.runtime.Composable
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsCallbacks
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

@Composable
fun mapToolCallback(tool: EditorTool, callbacks: EditorToolsCallbacks) {
    // Only the bold, italic and link branches use color and isEnabled; the other branches give
    // tool.state to editorTool unchanged. Both values are computed for every tool before the type
    // is checked.
    val color = tool.state.toIconColor()
    // Any state other than DISABLED, whatever it is, leaves a tinted button enabled.
    val isEnabled = tool.state != ToolState.DISABLED

    // The when is used as a statement, so a tool type with no matching branch draws no button. The
    // branches only read tool.state, which every EditorTool has, so the type test picks just the
    // icon and callback.
    when (tool) {
        is QuoteTool -> editorTool(
            R.drawable.ic_quote_outline, tool.state, callbacks.onTransformToQuote
        )
        is HeaderTool -> editorTool(
            R.drawable.ic_title_swap_outline, tool.state, callbacks.onTransformToHeader
        )
        is Header2Tool -> editorTool(
            R.drawable.ic_title_h2_outline, tool.state, callbacks.onHeader2Clicked
        )
        is Header3Tool -> editorTool(
            R.drawable.ic_title_h3_outline, tool.state, callbacks.onHeader3Clicked
        )
        is QuizTool -> editorTool(
            R.drawable.ic_poll_outline, tool.state, callbacks.onAddQuizClicked
        )
        is SeparatorTool -> editorTool(
            R.drawable.ic_divider_outline, tool.state, callbacks.onAddDividerClicked
        )
        is CodeTool -> editorTool(
            R.drawable.ic_code_outline, tool.state, callbacks.onAddCodeClicked
        )
        is TypographyTool -> editorTool(
            R.drawable.ic_typograph_outline, tool.state, callbacks.onTransformToTypography
        )
        is ButtonTool -> editorTool(
            R.drawable.ic_button_outline, tool.state, callbacks.onAddButtonClicked
        )
        is PersonTool -> editorTool(
            R.drawable.ic_person_outline, tool.state, callbacks.onAddPersonClicked
        )
        is BoldTool -> tintedEditorTool(
            R.drawable.ic_bold_outline, color, isEnabled, callbacks.onTransformToBold
        )
        is ItalicTool -> tintedEditorTool(
            R.drawable.ic_italic_outline, color, isEnabled, callbacks.onTransformToItalic
        )
        is LinkTool -> tintedEditorTool(
            R.drawable.ic_link_outline, color, isEnabled, callbacks.onTransformToLink
        )
        is ListTool -> editorTool(
            R.drawable.ic_list, tool.state, callbacks.onTransformToList
        )
        is OrderedListTool -> editorTool(
            R.drawable.ic_ordered_list, tool.state, callbacks.onOrderedListClicked
        )
        is UnorderedListTool -> editorTool(
            R.drawable.ic_unordered_list, tool.state, callbacks.onUnorderedListClicked
        )
        is GalleryTool -> editorTool(
            R.drawable.ic_image_outline, tool.state, callbacks.onOpenGalleryClicked
        )
        is AudioTool -> editorTool(
            R.drawable.ic_mic, tool.state, callbacks.onOpenAudioGalleryClicked
        )
    }
}
