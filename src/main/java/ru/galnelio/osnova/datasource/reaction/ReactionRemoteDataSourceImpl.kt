/*
 * Adapts the reaction calls of OsnovaMethodsV2.Methods to ReactionRemoteDataSource by unwrapping
 * each response's result field. Donated-reaction and user-reaction lists are returned directly: a
 * null result makes requireNotNull throw IllegalArgumentException, and errors from the call itself
 * propagate to the caller. Asset loading and reaction updates instead wrap both call errors and
 * null results in a Result via runCatching. The class keeps no state between calls.
 */
package ru.galnelio.osnova.datasource.reaction

import javax.inject.Inject
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.model.AssetsDto
import ru.galnelio.osnova.sdk.model.reaction.ReactionsDto
import ru.galnelio.osnova.sdk.model.userReaction.UserReactionResultDto

class ReactionRemoteDataSourceImpl @Inject constructor(
    private val methods: OsnovaMethodsV2.Methods
) : ReactionRemoteDataSource {
    /**
     * The return type is inferred as the non-null type of result, so callers never see a null
     * page; offset, count and the nullable field are forwarded unchanged.
     */
    override suspend fun getPostDonatedReactions(
        postId: Long,
        offset: Int,
        count: Int,
        field: String?
    ) = requireNotNull(
        methods.getPostDonatedReactions(
            postId,
            offset,
            count,
            field
        ).result
    )

    override suspend fun getCommentDonatedReactions(
        commentId: Long,
        offset: Int,
        count: Int,
        field: String?
    ) = requireNotNull(
        methods.getCommentDonatedReactions(
            commentId,
            offset,
            count,
            field
        ).result
    )

    /**
     * A null result becomes Result.failure here instead of being thrown.
     */
    override suspend fun getAssets(): Result<AssetsDto> = runCatching {
        requireNotNull(methods.getReactionAssets().result)
    }

    override suspend fun updatePostReaction(
        postId: Int,
        reactionId: Int,
        text: String?
    ): Result<ReactionsDto> = runCatching {
        requireNotNull(
            methods.updatePostReaction(
                postId,
                reactionId,
                text
            ).result
        )
    }

    override suspend fun updateCommentReaction(
        entryId: Long,
        reactionId: Int,
        text: String?
    ): Result<ReactionsDto> = runCatching {
        requireNotNull(
            methods.updateCommentReaction(
                entryId,
                reactionId,
                text
            ).result
        )
    }

    /**
     * The third argument is always the fixed literal "undefined"; only postId, offset, count and
     * donated come from the caller.
     */
    override suspend fun getUserPostReactions(
        postId: Long,
        offset: Int,
        count: Int,
        donated: Double?
    ): UserReactionResultDto = requireNotNull(
        methods.getUserPostReactions(
            postId,
            offset,
            "undefined",
            count,
            donated
        ).result
    )

    /**
     * Mirrors getUserPostReactions with a comment id.
     */
    override suspend fun getUserCommentReactions(
        commentId: Long,
        offset: Int,
        count: Int,
        donated: Double?
    ): UserReactionResultDto = requireNotNull(
        methods.getUserCommentReactions(
            commentId,
            offset,
            "undefined",
            count,
            donated
        ).result
    )

    companion object
}
