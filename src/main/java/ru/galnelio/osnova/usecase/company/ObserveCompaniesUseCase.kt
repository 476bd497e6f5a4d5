/*
 * Fixes the observing use case's types: it takes no input and emits lists of SubsitePOJO, with the
 * dispatcher passed to FlowUseCaseV2.
 */
package ru.galnelio.osnova.usecase.company

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.usecase.FlowUseCaseV2

abstract class ObserveCompaniesUseCase(
    dispatcher: CoroutineDispatcher
) : FlowUseCaseV2<Unit, List<SubsitePOJO>>(dispatcher)
