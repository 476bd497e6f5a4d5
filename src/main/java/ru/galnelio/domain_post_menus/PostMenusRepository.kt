/*
 * Loads the summary for one post, as a Result.
 */
package ru.galnelio.domain_post_menus

import ru.galnelio.core_model.postMenus.PostSummaryModel

interface PostMenusRepository {
    suspend fun getPostSummary(id: Long): Result<PostSummaryModel>
}
