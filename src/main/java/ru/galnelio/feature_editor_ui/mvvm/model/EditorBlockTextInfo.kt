/*
 * Pairs a block's plain text with the styles applied to it.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.style.StringStyle

data class EditorBlockTextInfo(
    val text: String,
    val textStyles: ImmutableList<StringStyle>
) {
    /**
     * Builds an unstyled value with an empty style list.
     */
    constructor(text: String) : this(text = text, textStyles = ImmutableList.empty())
}
