package ru.galnelio.feature_editor_ui.delegate.mediaOpener

/** Opens the editor's media; bound to MediaOpenerDelegateImpl. */
interface MediaOpenerDelegate
