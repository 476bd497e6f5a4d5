package ru.galnelio.osnova.di.impl.post

import dagger.Binds
import dagger.Module
import ru.galnelio.feature_post.view.PostPlayerControls

@Module
abstract class AutoBindPostPlayerControlsImplSingletonModule private constructor() {
    /**
     * Requests for PostPlayerControls receive a PostPlayerControlsImpl.
     */
    @Binds
    abstract fun bindPostPlayerControls(
        delegate: PostPlayerControlsImpl
    ): PostPlayerControls
}
