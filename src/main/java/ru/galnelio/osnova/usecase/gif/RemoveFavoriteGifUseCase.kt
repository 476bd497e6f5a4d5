/*
 * Removes a GIF from favorites by its uuid. For non-Plus users only, it then asks the repository
 * to refresh the favorite list.
 */
package ru.galnelio.osnova.usecase.gif

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.domain_gif.GifRepository
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.usecase.UseCaseV2

class RemoveFavoriteGifUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val gifRepository: GifRepository,
    private val auth: Auth
) : UseCaseV2<RemoveFavoriteGifUseCase.Param, Unit>(coroutineDispatcher) {

    data class Param(val uuid: String)

    public override suspend fun execute(parameters: Param): Result<Unit> {
        return removeFavorite(parameters)
    }

    private suspend fun removeFavorite(param: Param): Result<Unit> {
        // apply returns the removal Result itself. The refresh runs only when removal succeeded,
        // and the refresh's own Result is discarded, so a failed refresh does not change what the
        // caller gets.
        return gifRepository.removeItemFromFavorite(param.uuid).apply {
            if (isSuccess && !auth.isPlus()) {
                gifRepository.updateFavoriteList()
            }
        }
    }
}
