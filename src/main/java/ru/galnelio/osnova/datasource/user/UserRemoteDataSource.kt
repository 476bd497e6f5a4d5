/*
 * Declares the server calls for users: nickname check and change, loading one user, and mention
 * search, each returning Result.
 */
package ru.galnelio.osnova.datasource.user

import ru.galnelio.osnova.sdk.model.SubsiteV2

interface UserRemoteDataSource {
    suspend fun checkNickname(nickname: String): Result<Boolean>

    suspend fun getUser(id: Long): Result<SubsiteV2>

    suspend fun searchMentions(text: String): Result<List<*>>

    suspend fun updateUserNickname(userId: Long, nickname: String): Result<Unit>
}
