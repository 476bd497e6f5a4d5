/*
 * Builds a PostModel from a full PostDto, mapping every block through PostBlockMapper, the author
 * through UserMapper and the topic through TopicMapper only when it is present, leaving topic null
 * otherwise.
 */
package ru.galnelio.core_mapper.post

import ru.galnelio.core_mapper.topic.TopicMapper
import ru.galnelio.core_mapper.user.UserMapper
import ru.galnelio.core_model.post.PostModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.post.PostDto
import javax.inject.Inject

class PostMapper @Inject constructor(
    private val postBlockMapper: PostBlockMapper,
    private val topicMapper: TopicMapper,
    private val userMapper: UserMapper,
) : Mapper<PostDto, PostModel> {

    /**
     * Unlike the embedded-post mapper, the id is the DTO's own id and the block list is not
     * shortened.
     */
    override fun convert(data: PostDto): PostModel {
        return with(data) {
            PostModel(
                id = id,
                title = title,
                topic = topic?.let { topicMapper.convert(it) },
                author = userMapper.convert(author),
                isEditorial = this.isEditorial,
                blocks = postBlockMapper.mapAll(blocks),
                date = date,
            )
        }
    }

}
