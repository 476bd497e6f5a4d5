package ru.galnelio.feature_editor_ui.provider

/**
 * The app's side of the editor's navigation; the editor holds it without calling it.
 */
interface EditorNavScreenDataProvider
