/*
 * Fetches a post's summary through the SDK API, returning it as a Result.
 */
package ru.galnelio.osnova.datasource.postMenus

import javax.inject.Inject
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.postMenus.PostSummaryDto

class PostMenusRemoteDataSourceImpl @Inject constructor(
    private val api: API
) : PostMenusRemoteDataSource {
    override suspend fun getPostMenus(
        postId: Long
    ): Result<PostSummaryDto> = runCatching {
        // A null result throws, which runCatching reports as a failure.
        requireNotNull(api.methodsV2.postSummary(postId).result)
    }
}
