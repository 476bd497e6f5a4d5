/*
 * Fetches one page of GIFs matching the caller's search text, 30 per page. The other search
 * arguments come from GifSettings, and the result is a Pager keyed by a nullable String offset.
 */
package ru.galnelio.osnova.usecase.gif

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.domain_gif.GifRepository
import ru.galnelio.domain_gif.model.GifModel
import ru.galnelio.domain_gif.model.Pager
import ru.galnelio.osnova.mvvm.gif.model.GifSettings
import ru.galnelio.osnova.usecase.UseCaseV2

class GetSearchedGifsUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val gifRepository: GifRepository
) : UseCaseV2<GetSearchedGifsUseCase.Params, Pager<String?, GifModel>>(coroutineDispatcher) {

    companion object {
        const val initialOffset = 0
    }

    data class Params(
        val settings: GifSettings,
        val searchText: String,
        val offset: String?
    )

    public override suspend fun execute(parameters: Params): Result<Pager<String?, GifModel>> {
        return fetchSearchedGifs(parameters)
    }

    /**
     * A null offset is sent as an empty string. Tags are joined with the default comma-and-space
     * separator, so a list holding a and b becomes "a, b". The type and rating enum names are
     * lower-cased before the call.
     */
    private suspend fun fetchSearchedGifs(params: Params): Result<Pager<String?, GifModel>> {
        val settings = params.settings
        return gifRepository.search(
            params.searchText,
            settings.section,
            params.offset.orEmpty(),
            30,
            settings.window,
            settings.tags.joinToString { it },
            settings.type.name.lowercase(),
            settings.sort,
            settings.rating.name.lowercase()
        )
    }
}
