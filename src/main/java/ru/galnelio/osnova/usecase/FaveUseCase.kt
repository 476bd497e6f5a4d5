package ru.galnelio.osnova.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.usecase.base.UseCase

/**
 * Adds an entry, comment or subsite to the bookmarks, or removes it; the referer names the screen
 * content kind ("article", "comment", "vacancy"...).
 */
class FaveUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<FaveUseCase.Params, FaveUseCase.FavoriteData>(dispatcher) {

    data class Params(val type: FaveType, val id: Number, val isFavorite: Boolean, val referer: String)

    data class FavoriteData(val isFavorited: Boolean, val favoritesCount: Int)

    override suspend fun execute(params: Params): FavoriteData {
        val methods = API.instance.methodsV2
        val result = if (params.isFavorite) {
            methods.favorite(params.id, params.type.value, params.referer)
        } else {
            methods.unfavorite(params.id, params.type.value)
        }.result
        if (result?.success != true) throw Exception("Fave request failed")
        return FavoriteData(params.isFavorite, result.count)
    }
}
