/*
 * Streams achievement lists as AchievementItem lists, choosing the source by whether a user id is
 * given. Each emitted Result is mapped inside, so failures pass through unchanged and only
 * successful lists are converted. The injected dispatcher goes to FlowUseCaseV2.
 */
package ru.galnelio.domain_achievements.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import ru.galnelio.domain_achievements.AchievementsRepository
import ru.galnelio.domain_achievements.model.AchievementItem
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.osnova.usecase.FlowUseCaseV2

class ObserveAchievementItemsUseCase @Inject constructor(
    ioCoroutineDispatcher: CoroutineDispatcher,
    private val achievementsRepository: AchievementsRepository
) : FlowUseCaseV2<ObserveAchievementItemsUseCase.Param, List<AchievementItem>>(ioCoroutineDispatcher) {

    override fun execute(parameters: Param): Flow<Result<List<AchievementItem>>> {
        // A null userId observes the general list, and any other id observes that user's list.
        // General items keep code and leave count null, while user items keep count and leave code
        // null.
        return when (val userId = parameters.userId) {
            // General items take their id from localId, not id, and are tagged General. User items
            // use item.id and are tagged User.
            null -> achievementsRepository.observeAchievementList().map { result ->
                result.map { items ->
                    items.map { item ->
                        AchievementItem(
                            id = item.localId,
                            previewUuid = item.previewUuid,
                            title = item.title,
                            code = item.code,
                            count = null,
                            type = AchievementType.General
                        )
                    }
                }
            }
            else -> achievementsRepository.observeUserAchievementList(userId).map { result ->
                result.map { items ->
                    items.map { item ->
                        AchievementItem(
                            id = item.id,
                            previewUuid = item.previewUuid,
                            title = item.title,
                            code = null,
                            count = item.count,
                            type = AchievementType.User
                        )
                    }
                }
            }
        }
    }

    /**
     * A null userId selects the general list instead of any user's list.
     */
    data class Param(val userId: Long?)
}
