/*
 * Hilt module in the singleton component. It binds AudioPlayerImpl as the implementation served
 * wherever AudioPlayer is injected.
 */
package ru.galnelio.osnova.di.impl.editor

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.galnelio.feature_editor_ui.player.AudioPlayer

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindAudioPlayerImplSingletonModule private constructor() {
    @Binds
    abstract fun bindAudioPlayer(impl: AudioPlayerImpl): AudioPlayer
}
