package ru.galnelio.feature_editor_ui.mvvm.editButton.model

import ru.galnelio.feature_editor_ui.post.block.ButtonBlock

/**
 * What the button screen hands back to the editor: a new button, an edited one, or the id of the
 * button to remove.
 */
sealed interface EditButtonScreenResult {
    data class Create(val block: ButtonBlock) : EditButtonScreenResult
    data class Update(val block: ButtonBlock) : EditButtonScreenResult
    data class Remove(val id: String) : EditButtonScreenResult
}
