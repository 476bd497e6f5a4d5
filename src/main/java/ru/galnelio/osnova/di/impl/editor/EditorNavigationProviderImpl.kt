package ru.galnelio.osnova.di.impl.editor

import javax.inject.Inject
import ru.galnelio.feature_editor_ui.provider.EditorNavScreenDataProvider

/**
 * The app's side of the editor's navigation, bound in AutoBindEditorNavigationProviderImplSingletonModule.
 */
class EditorNavigationProviderImpl @Inject constructor() : EditorNavScreenDataProvider
