/*
 * Declares clearing every stored block.
 */
package ru.galnelio.osnova.db.dao

interface BlocksDao {

    suspend fun deleteAll()
}
