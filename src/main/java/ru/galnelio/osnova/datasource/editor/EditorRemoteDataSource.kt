/*
 * Each implementation reads the result field of an API.methodsV2 response inside runCatching;
 * requireNotNull throws IllegalArgumentException on a null result, which runCatching catches like
 * any other exception.
 */
package ru.galnelio.osnova.datasource.editor

import javax.inject.Inject
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.editor.EditorPostItemDto
import ru.galnelio.osnova.sdk.model.editor.EditorPostRequestDto
import ru.galnelio.osnova.sdk.model.editor.EditorRepostDto
import ru.galnelio.osnova.sdk.model.editor.PostHistoryVersionDto

/**
 * The editor's requests; a failed request, or an empty post, comes back as a failed Result.
 */
interface EditorRemoteDataSource {
    suspend fun getPost(postId: Long, versionId: Long?): Result<EditorPostItemDto>

    suspend fun getRepost(postId: Long): Result<EditorRepostDto>

    suspend fun updatePost(post: EditorPostRequestDto): Result<EditorPostItemDto>

    suspend fun publishPost(postId: Long): Result<Any>

    suspend fun getPostHistoryVersions(postId: Long): Result<List<PostHistoryVersionDto>>
}

class EditorRemoteDataSourceImpl @Inject constructor(
    private val api: API
) : EditorRemoteDataSource {
    /**
     * A null versionId loads the current draft through getEditorPost; any other value loads that
     * stored version, e.g. (12, 3) calls getEditorPostVersion(12, 3).
     */
    override suspend fun getPost(postId: Long, versionId: Long?) = runCatching {
        requireNotNull(
            if (versionId == null) api.methodsV2.getEditorPost(postId).result
            else api.methodsV2.getEditorPostVersion(postId, versionId).result
        )
    }

    override suspend fun getRepost(postId: Long) = runCatching { requireNotNull(api.methodsV2.getRepostData(postId).result) }

    override suspend fun updatePost(post: EditorPostRequestDto) = runCatching {
        requireNotNull(api.methodsV2.updateEditorPost(post).result)
    }

    /**
     * Here a missing result is not an error: it becomes Unit and the Result succeeds; the explicit
     * Any type lets both branches fit one return type.
     */
    override suspend fun publishPost(postId: Long) = runCatching<Any> { api.methodsV2.publishPost(postId).result ?: Unit }

    override suspend fun getPostHistoryVersions(postId: Long) = runCatching {
        // Only the items of the history response are returned; a null result fails before items is
        // read.
        requireNotNull(api.methodsV2.getPostHistoryVersions(postId).result).items
    }
}
