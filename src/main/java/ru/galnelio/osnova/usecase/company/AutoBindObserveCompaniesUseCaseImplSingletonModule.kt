package ru.galnelio.osnova.usecase.company

import dagger.Binds
import dagger.Module

/**
 * Binds the implementation so injecting ObserveCompaniesUseCase yields
 * ObserveCompaniesUseCaseImpl.
 */
@Module
abstract class AutoBindObserveCompaniesUseCaseImplSingletonModule private constructor() {
    @Binds
    abstract fun bindObserveCompaniesUseCase(impl: ObserveCompaniesUseCaseImpl): ObserveCompaniesUseCase
}
