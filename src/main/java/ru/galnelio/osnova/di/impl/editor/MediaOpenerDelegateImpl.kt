/*
 * Implements MediaOpenerDelegate for the editor. An Android Context and PreferenceStorage are
 * injected through the constructor, and it declares no members of its own.
 */
package ru.galnelio.osnova.di.impl.editor

import android.content.Context

import javax.inject.Inject

import ru.galnelio.feature_editor_ui.delegate.mediaOpener.MediaOpenerDelegate
import ru.galnelio.feature_storage_preferences.PreferenceStorage

class MediaOpenerDelegateImpl @Inject constructor(
    private val context: Context,
    private val preferenceStorage: PreferenceStorage
) : MediaOpenerDelegate
