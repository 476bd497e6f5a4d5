/*
 * Contract for wiping cached data held in the database.
 */
package ru.galnelio.feature_cache

interface DbCacheRepository {
    suspend fun clearDatabase()
}
