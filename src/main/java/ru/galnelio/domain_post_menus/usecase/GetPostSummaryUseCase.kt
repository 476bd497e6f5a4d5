/*
 * Fetches a post summary by post id from the post menus repository, handing Dispatchers.IO to the
 * UseCaseV2 base.
 */
package ru.galnelio.domain_post_menus.usecase

import javax.inject.Inject
import ru.galnelio.core_model.postMenus.PostSummaryModel

import kotlinx.coroutines.Dispatchers

import ru.galnelio.domain_post_menus.PostMenusRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class GetPostSummaryUseCase @Inject constructor(
    private val postMenusRepository: PostMenusRepository
) : UseCaseV2<GetPostSummaryUseCase.Param, PostSummaryModel>(Dispatchers.IO) {
    /**
     * The repository Result is returned untouched.
     */
    override suspend fun execute(param: Param): Result<PostSummaryModel> {
        return postMenusRepository.getPostSummary(param.postId)
    }

    /**
     * The post id is the only input forwarded to the repository.
     */
    data class Param(val postId: Long)
}
