package ru.galnelio.feature_editor_ui.mvvm.editPerson.repository

import javax.inject.Inject
import javax.inject.Singleton
import ru.galnelio.feature_editor_ui.mvvm.editPerson.model.EditPersonScreenParam
import ru.galnelio.feature_editor_ui.post.block.PersonBlock
import ru.galnelio.feature_editor_ui.repository.CrossScreenRepository

/**
 * Hands the person block to edit from the editor to the person screen, and the saved block back.
 */
@Singleton
class PersonCrossScreenRepository @Inject constructor() : CrossScreenRepository<EditPersonScreenParam, PersonBlock>() {
    fun clear() {
        params = null
        resultState.value = null
    }
}
