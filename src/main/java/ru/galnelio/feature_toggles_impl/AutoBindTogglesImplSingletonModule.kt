/*
 * Dagger reads this abstract module only for its @Binds method; the private constructor means no
 * instance of it is ever made.
 */
package ru.galnelio.feature_toggles_impl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_toggles.Toggles

/**
 * Lets injection sites asking for Toggles receive TogglesImpl.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindTogglesImplSingletonModule private constructor() {
    @Binds
    abstract fun bindToggles(
        togglesImpl: TogglesImpl
    ): Toggles
}
