/*
 * Stores server entries in the local database through EntryDao and reads and updates them there,
 * grouping rows under a tag name. insertAllV2 and insert map each entry to an entry row, block
 * rows and subsite rows. The rows are placed after those already stored under the tag and keyed by
 * EntityHash.formatTag(id, tag), so an entry's blocks and its author and subsite rows share its
 * key pattern. Other methods change single fields of a stored entry by its id. The new-entries
 * counters live in DBSingle rows named by buildNewEntriesCountKey, so callers must pass matching
 * midnight and actualApi flags to reach the same row.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSource
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.EntityHash
import ru.galnelio.osnova.db.dao.EntryDao
import ru.galnelio.osnova.db.dao.ReactionCounterDao
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBEntry
import ru.galnelio.osnova.db.entities.DBSingle
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.db.entities.achievements.UserAchievementDb
import ru.galnelio.osnova.mapper.BlockMapper
import ru.galnelio.osnova.mapper.EntryV2Mapper
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.mapper.achievements.UserAchievementsDbMapper
import ru.galnelio.osnova.mapper.embeds.EntryEtcControlsMapper
import ru.galnelio.osnova.models.WsNewEntryPublished
import ru.galnelio.osnova.sdk.model.CommentsSeen
import ru.galnelio.osnova.sdk.model.Entry
import ru.galnelio.osnova.sdk.model.EntryV2
import ru.galnelio.osnova.sdk.model.Repost
import ru.galnelio.osnova.sdk.model.SubscribeThread

class EntriesRepo @Inject constructor(
    database: AppDatabase,
    val dao: EntryDao,
    val reactionCounterDao: ReactionCounterDao,
    val achievementsLocalDataSource: AchievementsLocalDataSource,
    val blockMapper: BlockMapper,
    val entryV2Mapper: EntryV2Mapper,
    val subsiteV2Mapper: SubsiteV2Mapper,
    val userAchievementsDbMapper: UserAchievementsDbMapper,
    etcControlsMapper: EntryEtcControlsMapper
) : Repo<EntryDao>(database) {

    /**
     * Page 0 goes through the dao overload without a page argument; any other page number is
     * passed on.
     */
    suspend fun loadEntries(tagName: String, page: Int) =
        if (page == 0) {
            dao.getMiniByKey(tagName)
        } else {
            dao.getMiniByKey(tagName, page)
        }

    /**
     * Maps every v2 entry first and collects its rows in the lists below; the dao is only read
     * inside the loop, and all writes happen after it.
     */
    suspend fun insertAllV2(input: List<EntryV2>, tagName: String) {
        val newEntries = mutableListOf<DBEntry>()
        val newBlocks = mutableListOf<DBBlock>()
        val newSubsites = mutableListOf<DBSubsite>()
        val newDBAchievements = mutableListOf<UserAchievementDb>()
        val countersSafe = mutableListOf<ReactionCounterDb>()
        input.forEachIndexed { entryIndex, entry ->
            val inputPosition = dao.countByKey(tagName)
            // Falls back to the entry's own subsiteId when the nested subsite is missing.
            val subsiteId = entry.subsite?.id ?: entry.subsiteId
            val parsedEntry = entryV2Mapper.convert(entry)
            parsedEntry.apply {
                inAppTagName = tagName
                inAppPosition = inputPosition + entryIndex + 1
                entityHash = EntityHash.formatTag(entry.id.toLong(), tagName)
                // An entry without an author gets the key built from id 0.
                authorEntityHash = EntityHash.formatTag(entry.author?.id?.toLong() ?: 0, tagName)
                subsiteEntityHash = EntityHash.formatTag(subsiteId.toLong(), tagName)
            }
            newEntries += parsedEntry

            // The author row's inAppUniqueTag uses the same formatTag call as authorEntityHash
            // above, and the subsite row's matches subsiteEntityHash, which ties the entry row to
            // these two rows.
            val user = subsiteV2Mapper.convert(entry.author)
                .apply {
                    this.entryId = entry.id
                    this.inAppTagName = tagName
                    this.inAppDataType = 2
                    this.inAppUniqueTag = EntityHash.formatTag(entry.author?.id?.toLong() ?: 0, tagName)
                }
            // Achievements of author and subsite from all entries go into one list, saved together
            // after the loop.
            val userAchievements = userAchievementsDbMapper.mapAllIndexed(entry.author?.achievements.orEmpty())
            newSubsites.add(user)
            newDBAchievements.addAll(userAchievements)
            val subsite = subsiteV2Mapper.convert(entry.subsite)
                .apply {
                    this.entryId = entry.id
                    this.inAppTagName = tagName
                    this.inAppDataType = 2
                    this.inAppUniqueTag = EntityHash.formatTag(subsiteId.toLong(), tagName)
                }
            val subsiteAchievements = userAchievementsDbMapper.mapAllIndexed(entry.subsite?.achievements.orEmpty())
            newSubsites.add(subsite)
            newDBAchievements.addAll(subsiteAchievements)

            val blocks = entry.blocks
            // Entries with null or empty blocks add no block rows.
            if (!blocks.isNullOrEmpty()) {
                blocks.forEachIndexed { index, input ->
                    val parentTag = EntityHash.formatTag(entry.id.toLong(), tagName)
                    newBlocks += blockMapper.convert(input).apply {
                        entryId = entry.id
                        entryTag = tagName
                        entryIdTagName = parentTag
                        id = index
                    }
                }
            }

            // One counter row per reaction counter: isSelected is true only for the counter whose
            // id equals the list's reactionId, and each row carries the reactionEntityHash
            // returned by entryV2Mapper.
            entry.reactions?.let { list ->
                list.counters?.forEach { counter ->
                    val counterSafe = ReactionCounterDb(
                        count = counter.count,
                        reactionId = counter.id,
                        contentId = entry.id.toLong(),
                        contentEntityHash = parsedEntry.reactionEntityHash,
                        isSelected = list.reactionId == counter.id
                    )
                    countersSafe += counterSafe
                }
            }
        }

        // Counters are written first, then entries with their blocks and subsites, then
        // achievements in the order they were gathered.
        reactionCounterDao.insertCounters(countersSafe)
        dao.insertEntries(newEntries, newBlocks, newSubsites)
        achievementsLocalDataSource.saveUserAchievementsPreserveOrder(newDBAchievements)

        // Runs last, once this call's entry rows are written, passing each entry's id paired with
        // its commentEditor value.
        dao.updateCommentEditor(ArrayList(newEntries.map { it.id to it.commentEditor }))
    }

    /** The entries stored under the tag, paged in their stored order. */
    fun pagingSource(tagName: String) = dao.pagingMiniByKey(tagName)

    /**
     * Stores v1 entries (a user's favourites) after the rows already under the tag, with their author,
     * blog and cover blocks, keyed by the tag as insertAllV2 keys its rows.
     */
    suspend fun insert(tagName: String, input: List<Entry>) {
        // Read once, so the entries get positions start + 1, start + 2 and so on, in input order.
        val start = dao.countByKey(tagName)
        val subsites = mutableListOf<DBSubsite>()
        val blocks = mutableListOf<DBBlock>()
        val entries = input.mapIndexed { entryIndex, entry ->
            val subsiteId = entry.subsite?.id ?: entry.author?.id ?: 0
            // Author and subsite each become a subsite row when present; a missing one adds
            // nothing.
            listOfNotNull(entry.author, entry.subsite).forEach { subsite ->
                subsites += DBSubsite.fromUser(subsite).apply {
                    this.entryId = entry.id
                    this.inAppTagName = tagName
                    this.inAppDataType = 2
                    this.inAppUniqueTag = EntityHash.formatTag(subsite.id.toLong(), tagName)
                }
            }
            entry.blocks.orEmpty().forEachIndexed { index, block ->
                blocks += blockMapper.convert(block).apply {
                    entryId = entry.id
                    entryTag = tagName
                    entryIdTagName = EntityHash.formatTag(entry.id.toLong(), tagName)
                    id = index
                }
            }
            DBEntry(
                id = entry.id,
                authorId = entry.author?.id ?: 0,
                subsiteId = subsiteId,
                title = entry.title,
                date = entry.date,
                isCommentsEnabled = entry.isCommentsEnabled,
                isFavorited = entry.isFavorited,
                isPinned = entry.isPinned,
                subscribedToThreads = entry.subscribedToThreads,
                isEditorial = entry.isEditorial,
                isPromoted = entry.isPromoted,
                audioUrl = entry.audioUrl,
                reactionEntityHash = EntityHash.ReactionCounters(entry.id.toLong(), 0).toKey(),
                counters = Embeds.EntryCounters(entry.commentsCount, entry.favoritesCount, null, entry.hitsCount, 0, null, null),
                inAppIsOffline = entry.isOffline,
                inAppPosition = start + entryIndex + 1,
                inAppTagName = tagName,
                entityHash = EntityHash.formatTag(entry.id.toLong(), tagName),
                authorEntityHash = EntityHash.formatTag(entry.author?.id?.toLong() ?: 0, tagName),
                subsiteEntityHash = EntityHash.formatTag(subsiteId.toLong(), tagName)
            )
        }
        // Unlike insertAllV2, no reaction counters, achievements or comment editor values are
        // written here.
        dao.insertEntries(entries, blocks, subsites)
    }

    /** Shows (false) or blurs again an entry's adult cover. */
    suspend fun setAdultBlur(entryId: Int, isBlur: Boolean) = dao.setBlur(entryId, isBlur)

    /** The feed's blocks of an entry: its callers pass the entry's id and the tag of the list it is stored under. */
    suspend fun entryCoverBlocks(subsiteId: Int?, entryId: String) =
        kotlin.runCatching { dao.findCoverBlocks(subsiteId ?: 0, entryId) }.getOrNull().orEmpty()

    companion object {
        // Ключ строки со счётчиком новых записей
        fun buildNewEntriesCountKey(midnight: Boolean, actualApi: Boolean): String {
            // For example, midnight true with actualApi true gives row_entries_new_count, and
            // midnight false with actualApi false gives row_entries_new_count_api_all.
            val key = "row_entries_new_count" +
                (if (actualApi) "" else "_api") +
                (if (!midnight) "_all" else "")
            return key
        }
    }

    suspend fun clearEntries(inAppTagName: String) {
        dao.clearEntriesAndBlocks(inAppTagName)
        dao.deleteByUrl(inAppTagName)
    }

    suspend fun resetEntryState(entryId: Int) {
        dao.getEntryCount(entryId)
    }

    // Удалить запись
    suspend fun entryRemove(entryId: Int) {
        dao.deleteBlocksFor(entryId)
        dao.deleteEntryById(entryId)
    }

    suspend fun setPinned(entryId: Int, isPinned: Boolean) = dao.setPinned(entryId, isPinned)

    suspend fun updateHits(entryId: Int, hits: Int) = dao.updateHits(entryId, hits)

    // Keeps the entry's repost count the server answered.
    suspend fun saveRepost(entryId: Int, repost: Repost) = dao.updateReposts(entryId, repost.count)

    // Keeps the seen-comments mark the server answered; a null answer changes nothing.
    suspend fun saveCommentsSeen(entryId: Int, seen: CommentsSeen?) {
        seen?.let { dao.updateEntry(entryId, it.date, it.count) }
    }

    suspend fun updateThreadSubscription(entryId: Int, thread: SubscribeThread) =
        dao.updateThreadSubscription(entryId, thread.subscribe)

    // Puts the quiz into the entry's block that holds it and gives the entry's blocks.
    suspend fun updateQuiz(entryId: Int, quiz: Embeds.DBBlockQuiz): List<DBBlock> {
        // Every block whose quiz hash equals the new quiz's hash is replaced by a copy carrying
        // it; all blocks, changed or not, are written back and returned.
        val blocks = dao.getEntryPojo(entryId).blocks.map { if (it.quiz?.hash == quiz.hash) it.copy(quiz = quiz) else it }
        dao.insertBlocks(blocks)
        return blocks
    }

    suspend fun setNewEntriesCount(midnight: Boolean, actualApi: Boolean, inAppTagName: String, payload: ArrayList<EntryV2>): Int {
        // Payload entries whose id is in the list getIdsByType returns for the tag and the payload
        // size count as already stored.
        val entriesCount = dao.getIdsByType(payload.size, inAppTagName)
        val newEntries = payload.filter { !entriesCount.contains(it.id) }
        val entryRowCount = newEntries.count()
        val rowKey = buildNewEntriesCountKey(midnight, actualApi)
        // При actualApi = false меньше трёх новых записей сохраняется как ноль
        val translatedEntriesRowCount = if (!actualApi && entryRowCount < 3) 0 else entryRowCount

        // The stored value may be the adjusted one, while the caller gets the raw count: with
        // actualApi false and two new entries, 0 is stored and 2 is returned.
        dao.insertSingle(DBSingle(name = rowKey, count = translatedEntriesRowCount))
        return entryRowCount
    }

    suspend fun incrementEntriesNewCount(midnight: Boolean, wsNewEntries: ArrayList<WsNewEntryPublished>): Int {
        // Subsite ids of all stored entries; in midnight mode an event counts only when its
        // subsiteId is among them.
        val entriesCount = dao.loadAll().map { it.subsiteId }
        var value = 0
        // Midnight counts every event whose category is known, duplicates included; otherwise
        // counts distinct content ids.
        if (midnight) {
            wsNewEntries.forEach {
                if (entriesCount.contains(it.subsiteId)) {
                    value++
                }
            }
        } else {
            // For example, content ids 5, 5 and 7 add 2.
            value = wsNewEntries.distinctBy { it.contentId }.size
        }
        // Always uses the actualApi = true key, so this adds to the row setNewEntriesCount writes
        // when actualApi is true.
        val rowKey = buildNewEntriesCountKey(midnight, true)

        // A missing row counts as 0; with 4 stored and 3 new, 7 is stored and returned.
        val rowCount = dao.countByUrl(rowKey) ?: 0
        val newCount = rowCount + value
        dao.insertSingle(DBSingle(name = rowKey, count = newCount))
        return newCount
    }

    suspend fun resetNewEntriesCount(midnight: Boolean, actualApi: Boolean): Int {
        val rowCount = 0
        val rowKey = buildNewEntriesCountKey(midnight, actualApi)
        // Overwrites the row chosen by both flags with 0 and returns that 0.
        dao.insertSingle(DBSingle(name = rowKey, count = rowCount))
        return rowCount
    }
}
