/*
 * Caches mentioned subsites by converting each one to a DBMention and writing all of them in one
 * batch through MentionDao.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.MentionDao
import ru.galnelio.osnova.db.entities.DBMention
import ru.galnelio.osnova.sdk.model.MentionedSubsite

class MentionsRepo @Inject constructor(database: AppDatabase, private val dao: MentionDao) :
    Repo<MentionDao>(database) {
    suspend fun saveMentions(subsites: List<MentionedSubsite>) {
        val mentions = mutableListOf<DBMention>()
        for (subsite in subsites) {
            // isVerified is passed by name, so any other constructor parameters keep their default
            // values.
            mentions.add(DBMention(subsite.id, subsite.name, subsite.avatarUrl, isVerified = subsite.isVerified))
        }
        dao.insertAll(mentions)
    }
}
