package ru.galnelio.osnova.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.combine
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSource
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.SubsiteDao
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.DBSubsiteRepost
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.mapper.AttachMapper
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.mapper.achievements.UserAchievementsDbMapper
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaResult
import ru.galnelio.osnova.sdk.model.SubsiteRepost
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.sdk.model.achievements.UserAchievementDto

class SubsitesRepo @Inject constructor(
    database: AppDatabase,
    val achievementsLocalDataSource: AchievementsLocalDataSource,
    val subsiteDao: SubsiteDao,
    val subsiteV2Mapper: SubsiteV2Mapper,
    val userAchievementsDbMapper: UserAchievementsDbMapper,
    val attachMapper: AttachMapper
) : Repo<SubsiteDao>(database) {
    // The subsites an entry can be reposted to, by entry id: no table holds them, so they live as long as this repo.
    private val reposts = ConcurrentHashMap<Int, List<DBSubsiteRepost>>()

    // What the watchers of an entry's reposts see; each change of reposts is handed to them.
    private val repostsData = ConcurrentHashMap<Int, MutableLiveData<List<DBSubsiteRepost>>>()

    private fun repostsData(entryId: Int) = repostsData.getOrPut(entryId) { MutableLiveData(getReposts(entryId)) }

    // An entry nobody watches yet gets its mirror, from the stored list, when first watched.
    private fun postReposts(entryId: Int) { repostsData[entryId]?.postValue(getReposts(entryId)) }

    fun clearReposts(entryId: Int) {
        reposts.remove(entryId)
        postReposts(entryId)
    }

    fun saveReposts(entryId: Int, items: List<SubsiteRepost>) {
        reposts[entryId] = items.map { DBSubsiteRepost.fromSubsiteRepost(entryId, it, RepoTags.subsiteReposts(entryId)) }
        postReposts(entryId)
    }

    fun getReposts(entryId: Int): List<DBSubsiteRepost> = reposts[entryId].orEmpty()

    /** The entry's reposts, only those stored under [tag] when it is given. */
    fun observeReposts(entryId: Int?, tag: String? = null): LiveData<MutableList<DBSubsiteRepost>?> =
        repostsData(entryId ?: 0).map { list -> list.filter { tag == null || it.inAppTagName == tag }.toMutableList() }

    fun deleteReposts(entryId: Int, tag: String) {
        reposts[entryId] = getReposts(entryId).filter { it.inAppTagName != tag }
        postReposts(entryId)
    }

    fun insertReposts(entryId: Int, items: List<SubsiteRepost>?, tag: String) {
        reposts[entryId] = getReposts(entryId) + items.orEmpty().map { DBSubsiteRepost.fromSubsiteRepost(entryId, it, tag) }
        postReposts(entryId)
    }

    // A subsite with no stored count counts from 0.
    suspend fun getEntriesCount(subsiteId: Int) = subsiteDao.getEntriesCount(subsiteId) ?: 0

    suspend fun updateEntriesCount(subsiteId: Int, count: Int) = subsiteDao.updateEntriesCount(subsiteId, count)

    /**
     * The subsite as insertSubsite stored it on its own (none or one; a feed's or a list's row of it may lack its
     * description, rules and contacts), with the subscriptions and subscribers stored under its list tags.
     */
    fun getSubsiteLiveData(subsiteId: Int): LiveData<List<SubsitePOJO>> = combine(
        subsiteDao.observePojoByTag(subsiteId, ""),
        subsiteDao.observeSubsites(RepoTags.subsiteSubscriptions(subsiteId)),
        subsiteDao.observeSubsites(RepoTags.subsiteSubscribers(subsiteId))
    ) { subsite, subscriptions, subscribers ->
        listOfNotNull(subsite?.also {
            it.subscriptions = subscriptions
            it.subscribers = subscribers
        })
    }.asLiveData()

    suspend fun getSubsite(subsiteId: Int): SubsitePOJO? = subsiteDao.findPojoByTag(subsiteId, "")

    /**
     * Stores the subsite and the first page of its subscriptions and subscribers (a page that fails to load
     * leaves its list as it was); returns the subsite as stored.
     */
    suspend fun saveSubsite(subsite: SubsiteV2): SubsitePOJO? {
        insertSubsite(subsite, false)
        loadSubsites(RepoTags.subsiteSubscriptions(subsite.id), subsite.id, 1, 0, null)
        loadSubsites(RepoTags.subsiteSubscribers(subsite.id), subsite.id, 2, 0, null)
        return getSubsite(subsite.id)
    }

    suspend fun deleteSubsites(alias: String) {
        subsiteDao.deleteSubsites(alias)
    }

    /**
     * Achievements are saved before the subsite row. inAppDataType is 1 for local data and 2
     * otherwise.
     */
    suspend fun insertSubsite(subsite: SubsiteV2, isLocal: Boolean) {
        val user = subsiteV2Mapper.convert(subsite)

        val userDbAchievements = userAchievementsDbMapper.mapAllIndexed(
            subsite.achievements ?: listOf()
        )
        achievementsLocalDataSource.saveUserAchievementsPreserveOrder(userDbAchievements)

        user.inAppDataType = if (isLocal) 1 else 2
        subsiteDao.insertSubsite(user)
    }

    suspend fun addV2(tag: String, list: List<SubsiteV2>?) {
        val users = mutableListOf<DBSubsite>()
        list?.forEachIndexed { index, subsite ->
            val size = subsiteDao.countByName(tag)
            val user = subsiteV2Mapper.convert(subsite)
            user.inAppTagName = tag
            user.inAppPosition = index + size + 1
            user.inAppDataType = 2
            users.add(user)
        }

        // A null list gives no subsites, and an empty achievement list is still passed on to be
        // saved.
        val allUserAchievements = list?.let {
            val allUserAchievements = mutableListOf<UserAchievementDto>()
            list.forEach { subsite ->
                val userAchievements = subsite.achievements ?: listOf()
                allUserAchievements.addAll(userAchievements)
            }
            allUserAchievements
        } ?: listOf()
        val userDbAchievements = userAchievementsDbMapper.mapAllIndexed(
            allUserAchievements
        )
        // Subsites are inserted before their achievements are saved.
        subsiteDao.insertAll(ArrayList(users))

        achievementsLocalDataSource.saveUserAchievementsPreserveOrder(userDbAchievements)
    }

    /**
     * Same as addV2 with the arguments in the other order.
     */
    suspend fun addSubsites(list: List<SubsiteV2>?, tagName: String) = addV2(tagName, list)

    /** Where the next page of a subsite list starts: the last id and sorting value of the page loaded. */
    data class SubsitesPage(val lastId: Int, val lastSortingValue: Double?)

    /** The subsites stored under [tag], in the order they were loaded. */
    fun getSubsitesByTag(tag: String): LiveData<List<DBSubsite>> = subsiteDao.observeByTag(tag).asLiveData()

    /**
     * Loads a page of subsites for the list stored under [tag] and stores it there: [apiFromSection] 1 is the
     * subscriptions of [subsiteId], 2 its subscribers, 3 the subsites one can post to (one page). A [lastId] of 0
     * asks for the first page, which replaces what the tag held; a page with no cursor ends the list (lastId 0).
     */
    suspend fun loadSubsites(
        tag: String,
        subsiteId: Int?,
        apiFromSection: Int,
        lastId: Int,
        lastSortingValue: Double?
    ): Either<SubsitesPage> = try {
        val methods = API.instance.methodsV2
        val cursor = lastId.takeIf { it > 0 }
        val page = when (apiFromSection) {
            1 -> methods.subsiteSubscriptions(subsiteId ?: 0, cursor, lastSortingValue).result
            2 -> methods.subsiteSubscribers(subsiteId ?: 0, cursor, lastSortingValue).result
            3 -> methods.entrySubsites().result?.let { OsnovaResult.OsnovaItems<SubsiteV2, Double>(it) }
            else -> null
        }
        withTransaction {
            if (cursor == null) subsiteDao.deleteSubsites(tag)
            val start = subsiteDao.countByTag(tag)
            val rows = page?.items.orEmpty().mapIndexed { index, subsite ->
                subsiteV2Mapper.convert(subsite).apply {
                    inAppTagName = tag
                    inAppPosition = start + index + 1
                    inAppDataType = DBSubsite.DATA_TYPE_MINI
                }
            }
            subsiteDao.insertAll(ArrayList(rows))
        }
        Either.Success(SubsitesPage(page?.lastId?.toInt() ?: 0, page?.lastSortingValue))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Either.Failure(e)
    }
}
