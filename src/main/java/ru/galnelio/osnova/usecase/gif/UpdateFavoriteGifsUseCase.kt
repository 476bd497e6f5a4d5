/*
 * Asks the repository to refresh the stored favorite GIF list and returns that call's Result
 * unchanged. The work runs on the dispatcher handed to UseCaseV2.
 */
package ru.galnelio.osnova.usecase.gif

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.domain_gif.GifRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class UpdateFavoriteGifsUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val gifRepository: GifRepository
) : UseCaseV2<Unit, Unit>(coroutineDispatcher) {

    public override suspend fun execute(parameters: Unit): Result<Unit> {
        return updateFavorites()
    }

    private suspend fun updateFavorites(): Result<Unit> {
        return gifRepository.updateFavoriteList()
    }
}
