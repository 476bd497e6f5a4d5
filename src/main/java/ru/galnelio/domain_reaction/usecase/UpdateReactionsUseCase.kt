/*
 * Refreshes reaction assets through the repository on the IO dispatcher. The returned Result is
 * dropped, and execute yields Unit whether the refresh succeeds or fails.
 */
package ru.galnelio.domain_reaction.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.galnelio.domain_reaction.ReactionRepository
import ru.galnelio.osnova.usecase.UseCase

class UpdateReactionsUseCase @Inject constructor(private val repository: ReactionRepository) :
    UseCase<Unit, Unit>(coroutineDispatcher = Dispatchers.IO) {
    override suspend fun execute(params: Unit) {
        repository.invalidateAndGetAssets()
    }
}
