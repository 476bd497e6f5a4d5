package ru.galnelio.domain_editor

import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.core_model.editor.RepostModel

/**
 * The editor's posts on the server.
 */
interface EditorRepository {
    /** The post, or the given version of it; id 0 makes a new draft. */
    suspend fun getPost(postId: Long, versionId: Long?): Result<PostEditorModel>

    suspend fun getRepost(originalPostId: Long): Result<RepostModel.Full>
}
