package ru.galnelio.osnova.di.impl

import dagger.Binds
import dagger.Module
import ru.galnelio.core_utils.navigation.NavigationProvider

/**
 * Lets injection sites asking for NavigationProvider receive NavigationProviderImpl.
 */
@Module
internal abstract class AutoBindNavigationProviderImplSingletonModule private constructor() {
    @Binds
    abstract fun bindNavigationProvider(
        navigationProviderImpl: NavigationProviderImpl
    ): NavigationProvider
}
