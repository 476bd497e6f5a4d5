/*
 * Declares one server call fetching a post's menu summary by id.
 */
package ru.galnelio.osnova.datasource.postMenus

import ru.galnelio.osnova.sdk.model.postMenus.PostSummaryDto

interface PostMenusRemoteDataSource {
    suspend fun getPostMenus(postId: Long): Result<PostSummaryDto>
}
