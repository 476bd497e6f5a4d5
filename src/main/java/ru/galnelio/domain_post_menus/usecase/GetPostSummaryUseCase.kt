package ru.galnelio.domain_post_menus.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.domain_post_menus.PostMenusRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class GetPostSummaryUseCase @Inject constructor(
    private val postMenusRepository: PostMenusRepository
) : UseCaseV2<GetPostSummaryUseCase.Param, Result<Any>>(Dispatchers.IO) {
    /**
     * The repository Result is returned untouched, so callers must cast its Any value themselves.
     */
    override suspend fun execute(param: Param): Result<Any> {
        return postMenusRepository.getPostSummary(param.postId)
    }

    data class Param(val postId: Long)
}
