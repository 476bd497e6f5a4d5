package ru.galnelio.data_user

import javax.inject.Inject
import ru.galnelio.core_model.user.MentionModel
import ru.galnelio.core_model.user.UserModel
import ru.galnelio.data_user.mapper.MentionModelMapper
import ru.galnelio.data_user.mapper.UserDbMapper
import ru.galnelio.domain_user.UserRepository
import ru.galnelio.osnova.datasource.user.UserLocalDataSource
import ru.galnelio.osnova.datasource.user.UserRemoteDataSource
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.sdk.model.user.MentionDto

/**
 * Users are loaded from the server and saved to the local store.
 */
class UserRepositoryImpl @Inject constructor(
    val localDataSource: UserLocalDataSource,
    private val remoteDataSource: UserRemoteDataSource,
    private val userDbMapper: UserDbMapper,
    private val subsiteV2Mapper: SubsiteV2Mapper,
    private val mentionModelMapper: MentionModelMapper,
) : UserRepository {

    override suspend fun checkNicknameAvailability(nickname: String) = remoteDataSource.checkNickname(nickname)

    override suspend fun getUser(id: Long, forceRemote: Boolean): Result<UserModel?> = loadUser(id, forceRemote)

    /** The local store keeps no readable user, so the user always comes from the server and is saved. */
    suspend fun loadUser(id: Long, forceRemote: Boolean): Result<UserModel> = refreshUser(id, true)

    /** Loads the user remotely and stores it; with [save] false it is only returned. */
    suspend fun refreshUser(id: Long, save: Boolean): Result<UserModel> =
        remoteDataSource.getUser(id).mapCatching { subsite ->
            val dbSubsite = subsiteV2Mapper.convert(subsite)
            if (save) localDataSource.save(dbSubsite).getOrThrow()
            userDbMapper.convert(dbSubsite)
        }

    override suspend fun searchMentions(query: String?): Result<List<MentionModel>> =
        remoteDataSource.searchMentions(query.orEmpty()).mapCatching { list ->
            mentionModelMapper.mapAll(list.filterIsInstance<MentionDto>())
        }

    override suspend fun updateNickname(userId: Long, nickname: String): Result<Unit> =
        remoteDataSource.updateUserNickname(userId, nickname).onSuccess {
            localDataSource.updateNickname(userId, nickname)
        }
}
