/*
 * Stores comment drafts keyed by an integer id, exposes one draft as a Flow of a nullable DBDraft,
 * and deletes drafts singly or by integer type.
 */
package ru.galnelio.osnova.db.dao

import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.DBDraft

interface CommentsDraftDao {

    fun observeDraft(id: Int): Flow<DBDraft?>

    suspend fun insertDraft(comment: DBDraft)

    suspend fun deleteDraft(id: Int)

    suspend fun deleteDraftsByType(type: Int)
}
