/*
 * Declares the reaction data source. It offers a stream of reaction assets that
 * invalidateAndGetAssets refreshes, reads and updates of per-content counters wrapped in Result,
 * and paged flows of user and donated reactions for a post or comment.
 */
package ru.galnelio.domain_reaction

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.galnelio.core_model.donatedReaction.DonatedReactionModel
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_model.reaction.ReactionsModel
import ru.galnelio.core_model.userReaction.UserReactionModel
import ru.galnelio.domain_reaction.model.DonateReactionContent
import ru.galnelio.domain_reaction.model.ReactionAssetModel
import ru.galnelio.domain_reaction.model.UserReactionContent

interface ReactionRepository {

    fun getAssetsStream(): Flow<List<ReactionAssetModel>>

    /**
     * Fetches the assets from the server and caches them; getAssetsStream then emits them.
     */
    suspend fun invalidateAndGetAssets(): Result<List<ReactionAssetModel>>

    suspend fun getReactionCounters(content: ReactionContent): Result<List<ReactionsModel.CounterModel>>

    fun paginateUserReactions(content: UserReactionContent): Flow<PagingData<UserReactionModel>>

    /**
     * Sends a reason code with an optional explanation for the content and returns the counters
     * for that content on success.
     */
    suspend fun updateReactionId(
        content: ReactionContent,
        reason: Int,
        explanation: String?
    ): Result<List<ReactionsModel.CounterModel>>

    /**
     * Writes the given counter list for the content; success carries no value.
     */
    suspend fun updateReactionCounters(
        content: ReactionContent,
        models: List<ReactionsModel.CounterModel>
    ): Result<Unit>

    fun paginateDonatedReactions(content: DonateReactionContent): Flow<PagingData<DonatedReactionModel>>
}
