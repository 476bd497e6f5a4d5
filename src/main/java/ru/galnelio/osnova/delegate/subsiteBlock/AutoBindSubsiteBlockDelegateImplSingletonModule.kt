/*
 * Hilt module installed in the singleton component that makes Dagger supply
 * SubsiteBlockDelegateImpl wherever a SubsiteBlockDelegate is injected.
 */
package ru.galnelio.osnova.delegate.subsiteBlock

import dagger.Binds

@dagger.Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
abstract class AutoBindSubsiteBlockDelegateImplSingletonModule private constructor() {

    @Binds
    abstract fun bindSubsiteBlockDelegate(subsiteBlockDelegateImpl: SubsiteBlockDelegateImpl)
        : SubsiteBlockDelegate
}
