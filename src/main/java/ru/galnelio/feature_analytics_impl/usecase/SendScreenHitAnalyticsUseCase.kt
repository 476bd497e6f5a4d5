package ru.galnelio.feature_analytics_impl.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_analytics_impl.model.ScreenTimeSpentHitModel
import ru.galnelio.feature_analytics_impl.service.AnalyticsService
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.UseCaseV2

class SendScreenHitAnalyticsUseCase(
    dispatcher: CoroutineDispatcher,
    private val analyticsService: AnalyticsService,
    private val entriesRepo: EntriesRepo,
) : UseCaseV2<SendScreenHitAnalyticsUseCase.Param, ScreenTimeSpentHitModel>(dispatcher) {

    data class Param (
        val fromScreen: String,
        val currentScreen: String,
        val userId: String?,
        val postId: Long?,
        val entriesTag: String?
    )

    override suspend fun execute(param: Param): Result<ScreenTimeSpentHitModel> {
        /**
         * The entry's stat group is looked up only when both entriesTag and postId are non-null, so
         * the !! cannot fail; otherwise entryCover is null.
         */
        val entryCover = param
            .entriesTag
            ?.takeIf { param.postId != null }
            ?.let { entriesRepo.dao.getMiniEntry(param.postId!!.toInt(), it)?.statGroup }

        /**
         * The fifth argument is the looked-up stat group, not the raw entriesTag.
         */
        return analyticsService.sendScreenHit(
            param.fromScreen,
            param.currentScreen,
            param.userId,
            param.postId,
            entryCover
        )
    }

}
