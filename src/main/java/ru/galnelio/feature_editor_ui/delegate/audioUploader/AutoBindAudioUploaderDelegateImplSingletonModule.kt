package ru.galnelio.feature_editor_ui.delegate.audioUploader

import dagger.Binds
import dagger.Module

/**
 * Makes AudioUploaderDelegate injections resolve to AudioUploaderDelegateImpl.
 */
@Module
internal abstract class AutoBindAudioUploaderDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun AudioUploaderDelegateImpl.bindAudioUploaderDelegate(): AudioUploaderDelegate
}
