/*
 * Implements the link lookup with one API.methodsV2 call; runCatching also turns any exception
 * thrown by that call into a failed Result.
 */
package ru.galnelio.osnova.datasource.locate

import javax.inject.Inject
import ru.galnelio.osnova.sdk.API

class LocateRemoteDataSourceImpl @Inject constructor(
    private val api: API
) : LocateRemoteDataSource {
    /**
     * A null result becomes a failed Result.
     */
    override suspend fun getLocate(url: String) = runCatching {
        requireNotNull(api.methodsV2.getLocateInfo(url).result)
    }
}
