package ru.galnelio.osnova.datasource.locate

import ru.galnelio.osnova.sdk.model.LocateDto

/**
 * Asks the server what a link points to.
 */
interface LocateRemoteDataSource {
    suspend fun getLocate(url: String): Result<LocateDto>
}
