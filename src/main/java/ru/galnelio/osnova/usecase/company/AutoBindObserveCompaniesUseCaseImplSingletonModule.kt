/*
 * Tells Hilt to supply ObserveCompaniesUseCaseImpl wherever ObserveCompaniesUseCase is injected,
 * within the singleton component.
 */
package ru.galnelio.osnova.usecase.company

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindObserveCompaniesUseCaseImplSingletonModule private constructor() {
    @Binds
    abstract fun bindObserveCompaniesUseCase(impl: ObserveCompaniesUseCaseImpl): ObserveCompaniesUseCase
}
