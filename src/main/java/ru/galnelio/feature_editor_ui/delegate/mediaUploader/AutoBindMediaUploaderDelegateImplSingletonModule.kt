/*
 * Hilt module that binds MediaUploaderDelegateImpl as the MediaUploaderDelegate implementation in
 * the singleton component, so any injection of the interface receives it.
 */
package ru.galnelio.feature_editor_ui.delegate.mediaUploader

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindMediaUploaderDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindMediaUploaderDelegate(impl: MediaUploaderDelegateImpl): MediaUploaderDelegate
}
