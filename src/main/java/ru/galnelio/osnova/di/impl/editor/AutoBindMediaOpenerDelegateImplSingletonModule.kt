/*
 * Hilt module in the singleton component. It binds MediaOpenerDelegateImpl to MediaOpenerDelegate,
 * so the editor receives the implementation holding Context and PreferenceStorage.
 */
package ru.galnelio.osnova.di.impl.editor

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.galnelio.feature_editor_ui.delegate.mediaOpener.MediaOpenerDelegate

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindMediaOpenerDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindMediaOpenerDelegate(impl: MediaOpenerDelegateImpl): MediaOpenerDelegate
}
