/*
 * Declares the remote reaction calls: donated and per-user reaction lists for posts and comments,
 * the reaction asset set, and setting a reaction on a post or comment.
 */
package ru.galnelio.osnova.datasource.reaction

import ru.galnelio.osnova.sdk.model.AssetsDto
import ru.galnelio.osnova.sdk.model.donatedReactions.DonatedReactionResultDto
import ru.galnelio.osnova.sdk.model.reaction.ReactionsDto
import ru.galnelio.osnova.sdk.model.userReaction.UserReactionResultDto

interface ReactionRemoteDataSource {
    /**
     * Donated reaction lists return the bare DTO, as the user lists below do, so their failures
     * reach callers only as thrown exceptions.
     */
    suspend fun getPostDonatedReactions(
        postId: Long,
        offset: Int,
        count: Int,
        field: String?
    ): DonatedReactionResultDto

    suspend fun getCommentDonatedReactions(
        commentId: Long,
        offset: Int,
        count: Int,
        field: String?
    ): DonatedReactionResultDto

    suspend fun getAssets(): Result<AssetsDto>

    /**
     * The post and comment updates both return the resulting ReactionsDto inside a Result, and
     * their text is optional.
     */
    suspend fun updatePostReaction(
        postId: Int,
        reactionId: Int,
        text: String?
    ): Result<ReactionsDto>

    suspend fun updateCommentReaction(
        entryId: Long,
        reactionId: Int,
        text: String?
    ): Result<ReactionsDto>

    /**
     * Unlike getAssets and the updates, the user reaction lists return the DTO with no Result
     * wrapper, so failures can only reach callers as thrown exceptions.
     */
    suspend fun getUserPostReactions(
        postId: Long,
        offset: Int,
        count: Int,
        donated: Double?
    ): UserReactionResultDto

    /**
     * Same contract as the post variant above, keyed by comment id.
     */
    suspend fun getUserCommentReactions(
        commentId: Long,
        offset: Int,
        count: Int,
        donated: Double?
    ): UserReactionResultDto
}
