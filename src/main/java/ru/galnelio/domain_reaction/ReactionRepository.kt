package ru.galnelio.domain_reaction

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.galnelio.core_model.donatedReaction.DonatedReactionModel
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_model.userReaction.UserReactionModel
import ru.galnelio.domain_reaction.model.DonateReactionContent
import ru.galnelio.domain_reaction.model.ReactionAssetModel
import ru.galnelio.domain_reaction.model.UserReactionContent

interface ReactionRepository {

    fun getAssetsStream(): Flow<List<ReactionAssetModel>>

    /**
     * Reports success or failure as a Result value.
     */
    suspend fun updateReactions(): Result<Unit>

    suspend fun sendReaction(content: ReactionContent)

    /**
     * Paged results scoped to either a comment or a post.
     */
    fun getUserReactions(content: UserReactionContent): Flow<PagingData<UserReactionModel>>

    suspend fun reportReaction(
        content: ReactionContent,
        reportReason: Int,
        comment: String
    )

    /**
     * The users list is untyped, so any element type compiles here.
     */
    suspend fun updateReactionUsers(
        content: ReactionContent,
        users: List<*>
    )

    fun getDonatedReactions(content: DonateReactionContent): Flow<PagingData<DonatedReactionModel>>
}
