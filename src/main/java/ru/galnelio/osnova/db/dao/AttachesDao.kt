/*
 * Declares a suspending lookup of one stored attach by id and a call that clears all attaches.
 */
package ru.galnelio.osnova.db.dao

import ru.galnelio.osnova.db.entities.DBAttach

interface AttachesDao {

    suspend fun findAttachById(id: String): DBAttach?

    suspend fun deleteAll()
}
