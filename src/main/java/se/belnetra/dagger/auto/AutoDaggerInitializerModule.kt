package se.belnetra.dagger.auto

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds

/**
 * Declares the set AutoDaggerInitializer runs, so it exists (empty) when nothing contributes to it.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AutoDaggerInitializerModule {
    @Multibinds
    abstract fun initializables(): Set<Initializable>
}
