package ru.galnelio.domain_user

import ru.galnelio.core_model.user.MentionModel
import ru.galnelio.core_model.user.UserModel

interface UserRepository {
    suspend fun checkNicknameAvailability(nickname: String): Result<Boolean>

    /** [forceRemote] skips the cached user. */
    suspend fun getUser(id: Long, forceRemote: Boolean): Result<UserModel?>

    /** A null query lists the default suggestions. */
    suspend fun searchMentions(query: String?): Result<List<MentionModel>>

    suspend fun updateNickname(userId: Long, nickname: String): Result<Unit>
}
