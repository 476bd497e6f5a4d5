/*
 * Forwards one untyped value from a text editor block to the EditorBlockCallbacks method that
 * variant picks. It casts the block to the Title, Typography, Quote or Header subtype that the
 * callback needs.
 */
package app.editor.text

import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi

class EditorTextCallbackHandler(
    private val callbacks: EditorBlockCallbacks,
    private val textBlock: EditorBlockUi.Text,
    private val variant: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) = onMessageReceived(value)

    // The variant selects which callback the value is forwarded to
    private fun onMessageReceived(value: Any?) {
        // A block or value of the wrong type throws ClassCastException here. Variants 1 and 5
        // expect an Int and the rest expect a BlockTextField. Variants 2 and 3 both take a Quote
        // but report its text and its summary, and any variant outside 0 to 5 updates the
        // Typography text.
        when (variant) {
            0 -> callbacks.onTitleChanged((textBlock as EditorBlockUi.Text.Title).id, value as BlockTextField)
            1 -> callbacks.onTypographyNextClicked((textBlock as EditorBlockUi.Text.Typography).id, value as Int)
            2 -> callbacks.onQuoteChanged((textBlock as EditorBlockUi.Text.Quote).id, value as BlockTextField)
            3 -> callbacks.onQuoteSummaryChanged((textBlock as EditorBlockUi.Text.Quote).id, value as BlockTextField)
            4 -> callbacks.onHeaderChanged((textBlock as EditorBlockUi.Text.Header).id, value as BlockTextField)
            5 -> callbacks.onHeaderNextClicked((textBlock as EditorBlockUi.Text.Header).id, value as Int)
            else -> callbacks.onTypographyChanged((textBlock as EditorBlockUi.Text.Typography).id, value as BlockTextField)
        }
    }
}
