package ru.galnelio.feature_editor_ui.mvvm.editButton.repository

import javax.inject.Inject
import javax.inject.Singleton
import ru.galnelio.feature_editor_ui.mvvm.editButton.model.EditButtonScreenParam
import ru.galnelio.feature_editor_ui.mvvm.editButton.model.EditButtonScreenResult
import ru.galnelio.feature_editor_ui.repository.CrossScreenRepository

/**
 * Hands the button to edit from the editor to the button screen, and the saved button back.
 */
@Singleton
class ButtonCrossScreenRepository @Inject constructor() : CrossScreenRepository<EditButtonScreenParam, EditButtonScreenResult>() {
    fun screenParam(): EditButtonScreenParam = requireParams()

    fun clear() {
        params = null
        resultState.value = null
    }
}
