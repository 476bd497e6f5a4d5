/*
 * Tells Hilt to supply UpdateCompaniesUseCaseImpl wherever UpdateCompaniesUseCase is injected,
 * within the singleton component.
 */
package ru.galnelio.osnova.usecase.company

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindUpdateCompaniesUseCaseImplSingletonModule private constructor() {
    @Binds
    abstract fun bindUpdateCompaniesUseCase(updateCompaniesUseCaseImpl: UpdateCompaniesUseCaseImpl): UpdateCompaniesUseCase
}
