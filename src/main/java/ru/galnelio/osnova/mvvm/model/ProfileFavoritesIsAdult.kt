package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.results.AdultResult

/**
 *  Помечает поле isAdult на сервере и возвращает новое состояние
 */
internal suspend fun ProfileFavoritesModel.fetchIsAdult(): Boolean? {
    // Always sends true. Returns null when the response carries no result.
    val result = API.instance.methodsV2.setIsAdult(true).result as AdultResult?
    return result?.isAdult
}
