/*
 * Converts a UserDto to a UserModel, mapping the avatar through AndropovMapper and replacing
 * missing optional values with fixed defaults.
 */
package ru.galnelio.core_mapper.user

import ru.galnelio.core_mapper.andropov.AndropovMapper
import ru.galnelio.core_model.user.UserModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.post.UserDto
import javax.inject.Inject

class UserMapper @Inject constructor(
    private val andropovMapper: AndropovMapper
) : Mapper<UserDto, UserModel> {

    override fun convert(data: UserDto): UserModel {
        return with(data) {
            // Defaults are false for isPlus, -1 for rating and dateCreated, and 0 for entries when
            // counters or its entries is null; for example, a DTO with a null rating yields rating
            // -1.
            UserModel(
                id = id,
                avatar = andropovMapper.convert(avatar),
                badgeId = badgeId,
                name = name,
                nickname = nickname,
                isPlus = isPlus ?: false,
                rating = rating ?: -1,
                dateCreated = dateCreated ?: -1,
                counters = UserModel.Counters(
                    entries = counters?.entries ?: 0
                )
            )
        }
    }

}
