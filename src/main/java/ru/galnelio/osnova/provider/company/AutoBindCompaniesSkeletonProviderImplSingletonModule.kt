/*
 * Tells Hilt to supply CompaniesSkeletonProviderImpl wherever CompaniesSkeletonProvider is
 * injected in the singleton component and its children.
 */
package ru.galnelio.osnova.provider.company

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindCompaniesSkeletonProviderImplSingletonModule private constructor() {
    @Binds
    abstract fun bindCompaniesSkeletonProvider(
        companiesSkeletonProviderImpl: CompaniesSkeletonProviderImpl
    ): CompaniesSkeletonProvider
}
