package ru.galnelio.osnova.datasource.reaction

import ru.galnelio.osnova.sdk.model.userReaction.UserReactionResultDto

interface ReactionRemoteDataSource {
    suspend fun fetchUserReactions(
        offset: Int,
        limit: Int,
        contentHash: String
    ): Result<ArrayList<UserReactionDto>>

    suspend fun fetchReactionTypes(
    ): Result<List<ReactionTypeDto>>

    suspend fun sendReactionWithText(
        id: Long,
        type: Int,
        reactionType: Int,
        comment: String?
    ): Result<UserReactionWithTypeDto>

    /**
     * contentHash may be null here, while sendReaction requires one.
     */
    suspend fun removeUserReaction(
        id: Long,
        type: Int,
        contentHash: String?
    ): Result<Boolean>

    suspend fun sendReaction(
        id: Long,
        type: Int,
        reactionType: Int,
        contentHash: String
    ): Result<UserReactionResponseDto>

    /**
     * Unlike the other methods, this and dislikeReaction return the DTO with no Result wrapper, so
     * failures can only reach callers as thrown exceptions.
     */
    suspend fun likeReaction(
        id: Long,
        type: Int,
        likeType: Int,
        value: Double?
    ): UserReactionResultDto

    suspend fun dislikeReaction(
        id: Long,
        type: Int,
        dislikeType: Int,
        value: Double?
    ): UserReactionResultDto
}
