package ru.galnelio.feature_editor_ui.mvvm.editButton.model

import ru.galnelio.feature_editor_ui.post.block.ButtonBlock

/**
 * What the button screen opens for: a new button, or the given block to edit.
 */
sealed interface EditButtonScreenParam {
    data object Create : EditButtonScreenParam
    data class Edit(val block: ButtonBlock) : EditButtonScreenParam
}
