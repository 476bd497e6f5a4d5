/*
 * Builds a UserModel from a stored DBSubsite row and swaps missing values for defaults: empty
 * strings, false, zero entries and a creation time of 0. Nickname, badge id and karma pass through
 * unchanged, with karma becoming the rating.
 */
package ru.galnelio.data_user.mapper

import javax.inject.Inject

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_model.user.UserModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.entities.DBSubsite

class UserDbMapper @Inject constructor() : Mapper<DBSubsite, UserModel> {

    override fun convert(data: DBSubsite): UserModel = toUserModel(data)

    /**
     * The avatar is always rebuilt as an Image AndropovModel from the stored uuid and type alone,
     * even when both are missing. Its width, height and size come out as -1 for every user built
     * here.
     */
    private fun toUserModel(data: DBSubsite) = UserModel(
        id = data.id.toLong(),
        avatar = AndropovModel(
            type = AndropovModel.Type.Image,
            data = AndropovModel.Data.Media.Image(
                uuid = data.avatarUuid.orEmpty(),
                type = data.avatarType.orEmpty(),
                // Stub data
                width = -1,
                height = -1,
                size = -1,
            ),
        ),
        badgeId = data.badgeId,
        name = data.name.orEmpty(),
        nickname = data.nickname,
        isPlus = data.isPlus ?: false,
        rating = data.karma,
        dateCreated = data.created ?: 0L,
        counters = UserModel.Counters(
            entries = data.counters?.entries ?: 0,
        ),
    )

}
