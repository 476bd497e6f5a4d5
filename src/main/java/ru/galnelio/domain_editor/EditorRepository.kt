package ru.galnelio.domain_editor

import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.core_model.editor.RepostModel

interface EditorRepository {
    /** A null [versionId] gets the current version. */
    suspend fun getPost(postId: Long, versionId: Long?): Result<PostEditorModel>

    suspend fun getRepost(postId: Long): Result<RepostModel.Full>
}
