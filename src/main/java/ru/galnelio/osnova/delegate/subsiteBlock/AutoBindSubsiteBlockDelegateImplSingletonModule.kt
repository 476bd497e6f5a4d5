package ru.galnelio.osnova.delegate.subsiteBlock

import dagger.Binds

/**
 * Binds the implementation, so injecting SubsiteBlockDelegate yields SubsiteBlockDelegateImpl.
 */
@dagger.Module
abstract class AutoBindSubsiteBlockDelegateImplSingletonModule private constructor() {

    @Binds
    abstract fun bindSubsiteBlockDelegate(subsiteBlockDelegateImpl: SubsiteBlockDelegateImpl)
        : SubsiteBlockDelegate
}
