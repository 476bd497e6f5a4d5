package ru.galnelio.osnova.usecase.company

import dagger.Binds
import dagger.Module

/**
 * Binds the implementation so injecting UpdateCompaniesUseCase yields UpdateCompaniesUseCaseImpl.
 */
@Module
abstract class AutoBindUpdateCompaniesUseCaseImplSingletonModule private constructor() {
    @Binds
    abstract fun bindUpdateCompaniesUseCase(updateCompaniesUseCaseImpl: UpdateCompaniesUseCaseImpl): UpdateCompaniesUseCase
}
