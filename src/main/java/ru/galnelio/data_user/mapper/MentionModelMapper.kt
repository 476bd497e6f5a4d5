/*
 * Converts an SDK mention DTO into the core MentionModel, copying id, name, nickname and badge id
 * as they are.
 */
package ru.galnelio.data_user.mapper

import javax.inject.Inject

import ru.galnelio.core_mapper.andropov.AndropovMapper
import ru.galnelio.core_model.user.MentionModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.user.MentionDto

class MentionModelMapper @Inject constructor(
    private val andropovMapper: AndropovMapper
) : Mapper<MentionDto, MentionModel> {

    override fun convert(data: MentionDto): MentionModel {
        // The avatar goes through the injected AndropovMapper only when present; a null avatar
        // stays null rather than being mapped.
        return MentionModel(
            id = data.id,
            name = data.name,
            nickname = data.nickname,
            avatar = data.avatar?.let { andropovMapper.convert(it) },
            badgeId = data.badgeId,
        )
    }

}
