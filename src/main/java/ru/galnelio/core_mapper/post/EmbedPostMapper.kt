/*
 * Builds a short PostModel from an embedded post: the id comes from originalId, the optional topic
 * and the author go through their mappers, and only the first two blocks are converted, or fewer
 * when the DTO has fewer.
 */
package ru.galnelio.core_mapper.post

import dagger.Lazy
import ru.galnelio.core_mapper.topic.TopicMapper
import ru.galnelio.core_mapper.user.UserMapper
import ru.galnelio.core_model.post.PostModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.post.EmbedPostDto
import javax.inject.Inject

/**
 * PostBlockMapper is wrapped in dagger.Lazy, so it is obtained only when convert first calls
 * get().
 */
class EmbedPostMapper @Inject constructor(
    private val postBlockMapper: Lazy<PostBlockMapper>,
    private val topicMapper: TopicMapper,
    private val userMapper: UserMapper,
) : Mapper<EmbedPostDto, PostModel> {

    override fun convert(data: EmbedPostDto): PostModel {
        return with(data) {
            PostModel(
                id = originalId,
                title = title,
                topic = topic?.let { topicMapper.convert(it) },
                author = userMapper.convert(author),
                isEditorial = this.isEditorial,
                blocks = postBlockMapper.get().mapAll(blocks.take(2)),
                date = date,
            )
        }
    }

}
