/*
 * Turns user calls on api.methodsV2 into Result values: runCatching catches any thrown error, and
 * requireNotNull turns a missing result field into an IllegalArgumentException failure.
 */
package ru.galnelio.osnova.datasource.user

import javax.inject.Inject

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.SubsiteV2

class UserRemoteDataSourceImpl @Inject constructor(
    private val api: API
) : UserRemoteDataSource {
    /**
     * Fails if either the response's result or its available flag is null; on success the Result
     * carries that flag itself.
     */
    override suspend fun checkNickname(nickname: String) = kotlin.runCatching {
        requireNotNull(api.methodsV2.checkNickname(nickname).result?.available)
    }

    override suspend fun getUser(id: Long): Result<SubsiteV2> = kotlin.runCatching {
        requireNotNull(api.methodsV2.subsite(id).result)
    }

    override suspend fun searchMentions(
        text: String
    ): Result<List<*>> = kotlin.runCatching {
        requireNotNull(api.methodsV2.searchMentions(text).result)
    }

    override suspend fun updateUserNickname(userId: Long, nickname: String): Result<Unit> = kotlin.runCatching {
        // Only the subsite id and the nickname are sent; the other fields keep their defaults
        api.methodsV2.updateUserNickname(userId, null, nickname)
    }
}
