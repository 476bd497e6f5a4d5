/*
 * Base type for use cases that refresh companies with no input and no output value.
 */
package ru.galnelio.osnova.usecase.company

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.usecase.UseCaseV2

abstract class UpdateCompaniesUseCase(
    dispatcher: CoroutineDispatcher
) : UseCaseV2<Unit, Unit>(dispatcher)
