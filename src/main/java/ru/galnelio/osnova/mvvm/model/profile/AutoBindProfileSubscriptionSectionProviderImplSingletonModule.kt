/*
 * Hilt module in the singleton component that supplies ProfileSubscriptionSectionProviderImpl
 * wherever ProfileSubscriptionSectionProvider is injected. Its private constructor is fine because
 * binding modules are abstract and never instantiated.
 */
package ru.galnelio.osnova.mvvm.model.profile

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindProfileSubscriptionSectionProviderImplSingletonModule private constructor() {
    @Binds abstract fun bindProfileSubscriptionSectionProvider(
        profileSubscriptionSectionProviderImpl: ProfileSubscriptionSectionProviderImpl
    ): ProfileSubscriptionSectionProvider
}
