/*
 * Streams the favorite GIF list, wrapping each emission in a success Result after capping it at
 * 100 items for Plus users and 3 otherwise.
 */
package ru.galnelio.osnova.usecase.gif

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.domain_gif.GifRepository
import ru.galnelio.domain_gif.model.GifItemModel
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.usecase.FlowUseCaseV2

class GetFavoriteGifListStreamUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val gifRepository: GifRepository,
    private val auth: Auth
) : FlowUseCaseV2<Unit, List<GifItemModel>>(coroutineDispatcher) {

    override fun execute(parameters: Unit): Flow<Result<List<GifItemModel>>> {
        // The limit is fixed when the stream is created, not per emission
        val limit = if (auth.isPlus()) 100 else 3
        // take keeps the leading items, so a non-Plus user with five favorites sees three; shorter
        // lists pass through whole.
        return gifRepository.getFavoriteListStream()
            .map { Result.success(it.take(limit)) }
    }
}
