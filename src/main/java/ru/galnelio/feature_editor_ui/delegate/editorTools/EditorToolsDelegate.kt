package ru.galnelio.feature_editor_ui.delegate.editorTools

/**
 * Declares no members, so callers that need the flows or applyStyle must depend on
 * EditorToolsDelegateImpl.
 */
internal interface EditorToolsDelegate
