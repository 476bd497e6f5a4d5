/*
 * Marks which of a quote block's two parts has focus, the text or the summary, by blockId.
 */
package ru.galnelio.feature_editor_ui.post.focusState

import ru.galnelio.feature_editor.block.FocusBlockState

sealed interface QuoteFocusBlockState : FocusBlockState {

    data class Text(override val blockId: String) : QuoteFocusBlockState
    data class Summary(override val blockId: String) : QuoteFocusBlockState

}
