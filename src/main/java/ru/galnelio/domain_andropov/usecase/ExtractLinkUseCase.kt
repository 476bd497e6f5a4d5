/*
 * Exposes AndropovRepository.extractLink as a UseCaseV2 and passes the given dispatcher to the
 * base class.
 */
package ru.galnelio.domain_andropov.usecase

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.domain_andropov.AndropovRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class ExtractLinkUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: AndropovRepository
) : UseCaseV2<String, AndropovModel>(dispatcher) {
    /**
     * Returns the repository's Result as it is, with nothing caught or wrapped here.
     */
    override suspend fun execute(link: String): Result<AndropovModel> {
        return repository.extractLink(link)
    }
}
