/*
 * Declares the device-side store of subsites keyed by id, with narrow updates for one user's
 * nickname and plus state; updateNickname alone returns no Result.
 */
package ru.galnelio.osnova.datasource.user

import ru.galnelio.osnova.db.entities.DBSubsite

interface UserLocalDataSource {
    suspend fun get(subsiteId: Long): Result<DBSubsite>

    suspend fun getAchievementsCount(lastUpdatedMillis: Long): Result<Int>

    suspend fun getUserNickname(userId: Long): Result<String>

    suspend fun save(subsite: DBSubsite): Result<Unit>

    suspend fun updateNickname(userId: Long, nickname: String)

    suspend fun updatePlusState(userId: Long, isPlus: Boolean): Result<Unit>
}
