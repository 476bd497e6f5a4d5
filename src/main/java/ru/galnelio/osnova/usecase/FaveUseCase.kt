package ru.galnelio.osnova.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType

/**
 * Adds an entry, comment or subsite to the bookmarks, or removes it; the referer names the screen
 * content kind ("article", "comment", "vacancy"...).
 */
class FaveUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCaseV2<FaveUseCase.Params, FaveUseCase.FavoriteData>(dispatcher) {

    data class Params(val type: FaveType, val id: Number, val isFavorite: Boolean, val referer: String)

    data class FavoriteData(val isFavorited: Boolean, val favoritesCount: Int)

    override suspend fun execute(parameters: Params): Result<FavoriteData> = runCatching {
        val methods = API.instance.methodsV2
        val result = if (parameters.isFavorite) {
            methods.favorite(parameters.id, parameters.type.value, parameters.referer)
        } else {
            methods.unfavorite(parameters.id, parameters.type.value)
        }.result
        if (result?.success != true) throw Exception("Fave request failed")
        FavoriteData(parameters.isFavorite, result.count)
    }
}
