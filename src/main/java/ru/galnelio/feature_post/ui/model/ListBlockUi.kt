/*
 * A list block holds its styled items in order, and Type tells numbered lists from bulleted ones.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString
import ru.galnelio.core_common.compose.list.ImmutableList

@Immutable
data class ListBlockUi(
    val type: Type,
    val items: ImmutableList<AnnotatedString>
) : BlockUi {
    enum class Type { ORDERED, UNORDERED }
}
