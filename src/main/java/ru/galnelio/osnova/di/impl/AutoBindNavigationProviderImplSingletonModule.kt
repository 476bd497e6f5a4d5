/*
 * Maps every NavigationProvider injection in the Hilt singleton component to
 * NavigationProviderImpl, which Dagger must be able to construct through an @Inject constructor or
 * another binding.
 */
package ru.galnelio.osnova.di.impl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.core_utils.navigation.NavigationProvider

@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindNavigationProviderImplSingletonModule private constructor() {
    @Binds
    abstract fun bindNavigationProvider(
        navigationProviderImpl: NavigationProviderImpl
    ): NavigationProvider
}
