package ru.galnelio.osnova.datasource.locate

import ru.galnelio.osnova.db.entities.LocateDb

/**
 * The resolved links kept in the database, by url.
 */
interface LocateLocalDataSource {
    suspend fun getLocate(url: String): Result<LocateDb?>

    suspend fun save(locate: LocateDb)
}
