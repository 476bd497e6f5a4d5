/*
 * Reads and saves editor posts through the remote data source, converting between server objects
 * and editor models with the injected mappers. The mapping calls run their mappers inside
 * mapCatching, so a mapper that throws returns a failed Result instead of throwing.
 */
package ru.galnelio.data_editor

import javax.inject.Inject
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.core_model.editor.PostHistoryVersionModel
import ru.galnelio.data_editor.mapper.EditorPostRequestDtoMapper
import ru.galnelio.data_editor.mapper.PostEditorModelMapper
import ru.galnelio.data_editor.mapper.PostHistoryVersionsDtoMapper
import ru.galnelio.data_editor.mapper.PostRepostDtoMapper
import ru.galnelio.domain_editor.EditorRepository
import ru.galnelio.osnova.datasource.editor.EditorRemoteDataSource

class EditorRepositoryImpl @Inject constructor(
    private val remoteDataSource: EditorRemoteDataSource,
    private val postMapper: PostEditorModelMapper,
    private val requestMapper: EditorPostRequestDtoMapper,
    private val repostMapper: PostRepostDtoMapper,
    private val versionMapper: PostHistoryVersionsDtoMapper
) : EditorRepository {
    override suspend fun getPost(postId: Long, versionId: Long?) =
        remoteDataSource.getPost(postId, versionId).mapCatching(postMapper::convert)

    /**
     * The full repost comes from the repost mapper; a failed fetch stays failed and is not mapped.
     */
    override suspend fun getRepost(postId: Long) = remoteDataSource.getRepost(postId).mapCatching(repostMapper::convert)

    /** Saves the post (a new one when its id is 0) and returns it as the server stored it. */
    suspend fun updatePost(post: PostEditorModel): Result<PostEditorModel> =
        runCatching { requestMapper.convert(post) }
            .mapCatching { remoteDataSource.updatePost(it).getOrThrow() }
            .mapCatching(postMapper::convert)

    /**
     * The source's result is returned unmapped.
     */
    suspend fun publishPost(postId: Long) = remoteDataSource.publishPost(postId)

    /**
     * mapAll gets the whole list at once inside mapCatching, so a throw while mapping any version
     * fails the whole Result.
     */
    suspend fun getPostHistoryVersions(postId: Long): Result<List<PostHistoryVersionModel>> =
        remoteDataSource.getPostHistoryVersions(postId).mapCatching(versionMapper::mapAll)
}
