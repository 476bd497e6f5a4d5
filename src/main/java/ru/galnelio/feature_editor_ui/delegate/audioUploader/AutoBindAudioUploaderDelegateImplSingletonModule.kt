/*
 * Tells Hilt to supply AudioUploaderDelegateImpl, from the singleton component, wherever
 * AudioUploaderDelegate is injected.
 */
package ru.galnelio.feature_editor_ui.delegate.audioUploader

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindAudioUploaderDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindAudioUploaderDelegate(impl: AudioUploaderDelegateImpl): AudioUploaderDelegate
}
