/*
 * Hilt module that binds PostPlayerControlsImpl as PostPlayerControls in the singleton component,
 * so every post view shares one MusicConnection wrapper.
 */
package ru.galnelio.osnova.di.impl.post

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_post.view.PostPlayerControls

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindPostPlayerControlsImplSingletonModule private constructor() {
    @Binds
    abstract fun bindPostPlayerControls(
        delegate: PostPlayerControlsImpl
    ): PostPlayerControls
}
