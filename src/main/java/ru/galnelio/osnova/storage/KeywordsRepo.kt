/*
 * Manages keyword texts per tag name through KeywordsDao. Keywords can be added singly or in bulk,
 * deleted one at a time by text or all at once for a tag, and read as entities, a Flow, plain
 * texts or a lookup map. Every entity is built by DBKeyword.createKeyword from a text and a tag.
 */
package ru.galnelio.osnova.storage

import androidx.collection.ArrayMap
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.KeywordsDao
import ru.galnelio.osnova.db.entities.DBKeyword

class KeywordsRepo @Inject constructor(database: AppDatabase, private val dao: KeywordsDao) :
    Repo<KeywordsDao>(database) {
    suspend fun deleteKeyword(text: String, tagName: String) {
        dao.deleteByTextAndTagName(text, tagName)
    }
    suspend fun clearKeywords(tagName: String) {
        dao.deleteByTagName(tagName)
    }
    suspend fun getKeywords(tagName: String): List<DBKeyword> = dao.getByTagName(tagName)
    fun observeKeywords(tagName: String): Flow<List<DBKeyword>> = dao.observeByTagName(tagName)
    suspend fun addKeyword(text: String, tagName: String) {
        dao.insert(DBKeyword.createKeyword(text, tagName))
    }
    suspend fun addKeywords(text: List<String>, tagName: String) {
        // All entities are built first and passed to the DAO in one insertAll call, which still
        // happens for an empty list.
        dao.insertAll(text.map {
            DBKeyword.createKeyword(it, tagName)
        })
    }

    suspend fun getKeywordNames(tagName: String): List<String> = dao.getTextsByTagName(tagName)
    /**
     * Every stored text maps to true, so the map works as a membership lookup. Duplicate texts
     * collapse into one key, and an empty result gives an empty map.
     */
    suspend fun getKeywordStates(tagName: String): Map<String, Boolean> {
        val result = ArrayMap<String, Boolean>()
        dao.getTextsByTagName(tagName).forEach {
            result[it] = true
        }
        return result
    }
}
