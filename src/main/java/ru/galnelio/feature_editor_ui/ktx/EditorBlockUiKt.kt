/*
 * Decides per editor block whether it may be featured or dragged; both rules exclude the same two
 * block kinds.
 */
package ru.galnelio.feature_editor_ui.ktx

import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi

/**
 * Titles and original posts yield false; any other subtype, including one added later, falls to
 * else and yields true.
 */
val EditorBlockUi.canBeFeatured: Boolean
    get() = when (this) {
        is EditorBlockUi.Text.Title -> false
        is EditorBlockUi.OriginalPost -> false
        else -> true
    }

val EditorBlockUi.isDraggable: Boolean
    get() = when (this) {
        is EditorBlockUi.Text.Title -> false
        is EditorBlockUi.OriginalPost -> false
        else -> true
    }
