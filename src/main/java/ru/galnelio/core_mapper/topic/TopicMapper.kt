/*
 * Maps a TopicDto to a TopicModel by copying its id and name and turning its avatar into the model
 * form through the injected AndropovMapper.
 */
package ru.galnelio.core_mapper.topic

import ru.galnelio.core_mapper.andropov.AndropovMapper
import ru.galnelio.core_model.topic.TopicModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.post.TopicDto
import javax.inject.Inject

class TopicMapper @Inject constructor(
    private val andropovMapper: AndropovMapper
) : Mapper<TopicDto, TopicModel> {

    override fun convert(data: TopicDto): TopicModel {
        return with(data) {
            TopicModel(
                id = id,
                name = name,
                avatar = andropovMapper.convert(avatar)
            )
        }
    }

}
