/*
 * Keeps one comment draft text per entry id through CommentsDraftDao and exposes it as a Flow of
 * plain strings.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.CommentsDraftDao
import ru.galnelio.osnova.db.entities.DBDraft

class CommentsDraftRepo @Inject constructor(database: AppDatabase, private val dao: CommentsDraftDao) :
    Repo<CommentsDraftRepo>(database) {
    suspend fun deleteDraft(entryId: Int) {
        dao.deleteDraft(entryId)
    }
    /**
     * A missing row or null text is emitted as an empty string, so collectors never see null.
     */
    fun observeDraft(entryId: Int): Flow<String> = dao.observeDraft(entryId).map { it?.commentText.orEmpty() }
    suspend fun saveDraft(entryId: Int, draft: String) {
        // The two trailing fields are written as null on every save.
        dao.insertDraft(DBDraft(entryId, draft, null, null))
    }
}
