package ru.galnelio.feature_editor_ui.mvvm.editPerson.model

import ru.galnelio.feature_editor_ui.post.block.PersonBlock

/**
 * What the person screen opens for: a new person block, or the given one to edit.
 */
sealed interface EditPersonScreenParam {
    data object Create : EditPersonScreenParam
    data class Edit(val person: PersonBlock) : EditPersonScreenParam
}
