package ru.galnelio.osnova.mvvm.model.profile

import dagger.Binds
import dagger.Module

@Module
abstract class AutoBindProfileSubscriptionSectionProviderImplSingletonModule private constructor() {
    /**
     * Dagger supplies ProfileSubscriptionSectionProviderImpl wherever
     * ProfileSubscriptionSectionProvider is injected.
     */
    @Binds abstract fun bindProfileSubscriptionSectionProvider(
        profileSubscriptionSectionProviderImpl: ProfileSubscriptionSectionProviderImpl
    ): ProfileSubscriptionSectionProvider
}
