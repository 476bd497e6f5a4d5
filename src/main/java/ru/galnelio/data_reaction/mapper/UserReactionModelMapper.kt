/*
 * Converts a user reaction DTO into the model by taking the nested user's id and name and
 * converting the user's avatar through AndropovMapper.
 */
package ru.galnelio.data_reaction.mapper

import javax.inject.Inject
import ru.galnelio.core_mapper.andropov.AndropovMapper
import ru.galnelio.core_model.userReaction.UserReactionModel
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.userReaction.UserReactionDto

class UserReactionModelMapper @Inject constructor(
    private val andropovMapper: AndropovMapper
) : Mapper<UserReactionDto, UserReactionModel> {
    /**
     * reactionId is copied unchanged. The avatar is the only field that is converted rather than
     * copied.
     */
    override fun convert(data: UserReactionDto) = UserReactionModel(
        userId = data.user.id,
        name = data.user.name,
        reactionId = data.reactionId,
        avatarData = andropovMapper.convert(data.user.avatar)
    )
}
