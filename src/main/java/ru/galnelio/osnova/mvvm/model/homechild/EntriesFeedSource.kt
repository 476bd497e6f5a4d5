/*
 * Builds a feed list of cached entries for one tag and one subsite straight from the Room
 * database, with no network request. The assisted factory supplies the tag and subsite id at
 * runtime, while Dagger injects the database, repositories and reaction DAO. The RoomSourceFlow
 * base is given the entry table set through tableNames. Its loadItems override reads the entry
 * rows inside one transaction and fills each one with its author, subsite, cover blocks and
 * reaction counters.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.room.withTransaction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.galnelio.core_utils.room.source.RoomSourceFlow
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.AppTablesReferences
import ru.galnelio.osnova.db.dao.ReactionCounterDao
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.SubsitesRepo

/**
 * Источик данных определенного тега на определенной ленте,
 * реализует [loadItems] выгружая из БД [EntryPojoMini] без запроса в Сеть
 *
 * [subsiteId] - идентификатор ленты
 * [db] - instance БД
 * [entriesRepo] - репозиторий закэшированных постов
 * [subsitesRepo] - репоизторий закэшированных лент
 * [reactionCounterDao] - репоизторий закэшированных реакций
 */
class EntriesFeedSource @AssistedInject constructor(
    @Assisted private val tag: String,
    @Assisted private val subsiteId: Int,
    private val db: AppDatabase,
    private val entriesRepo: EntriesRepo,
    private val subsitesRepo: SubsitesRepo,
    private val reactionCounterDao: ReactionCounterDao
) : RoomSourceFlow<EntryPojoMini>(db) {
    /**
     * Hands the shared entry-related table set to the RoomSourceFlow base.
     */
    override fun tableNames() = AppTablesReferences.ENTRY_REFERENCE_TABLES

    /**
     * Joins the tag and subsite id with a slash: tag "news" with subsite 5 gives "news/5".
     */
    fun label() = "$tag/$subsiteId"

    @AssistedFactory
    interface Factory {
        /**
         * The parameter order differs from the constructor, which has the tag first. Dagger
         * matches assisted parameters by type, so the Int and the String are still bound
         * correctly.
         */
        fun create(subsiteId: Int, tag: String): EntriesFeedSource
    }

    override suspend fun loadItems(): List<EntryPojoMini> {
        // Runs the entry query and every per-entry lookup in one transaction, so they all read the
        // same database state.
        return db.withTransaction {
            // Non-positive subsite ids are sent as -1. For example, 0 or -3 become -1, while 7
            // stays 7.
            entriesRepo.dao.getEntries(
                subsiteId = if (subsiteId > 0) subsiteId else -1,
                tag = tag
            ).map {
                // Copies each stored entry field by field, then makes four lookups per entry.
                // Author and subsite come from findSubsiteMini under the same tag, cover blocks by
                // entry id, and reaction counters by reactionEntityHash.
                EntryPojoMini(
                    entryId = it.id,
                    authorId = it.authorId,
                    subsiteId = it.subsiteId,
                    title = it.title,
                    date = it.date,
                    dateModified = it.dateModified,
                    isCommentsEnabled = it.isCommentsEnabled,
                    isFavorited = it.isFavorited,
                    isPinned = it.isPinned,
                    isEditorial = it.isEditorial,
                    isPromoted = it.isPromoted,
                    isBlur = it.isBlur,
                    hasAllCoverBlocks = it.hasAllCoverBlocks,
                    isAudioAvailable = it.isAudioAvailable,
                    audioUrl = it.audioUrl,
                    warningFromEditor = it.warningFromEditor,
                    isRemovedByUserRequest = it.isRemovedByUserRequest,
                    isFrozen = it.isFrozen,
                    popularCommentId = it.popularCommentId,
                    popularCommentText = it.popularCommentText,
                    popularCommentAvatarUuid = it.popularCommentAvatarUuid,
                    popularCommentAvatarType = it.popularCommentAvatarType,
                    statGroup = it.statGroup,
                    source = it.source,
                    isExistSummaryContent = it.isExistSummaryContent,
                    inAppIsOffline = it.inAppIsOffline,
                    inAppPosition = it.inAppPosition,
                    inAppTagName = it.inAppTagName,
                    entityHash = it.entityHash,
                    reactionEntityHash = it.reactionEntityHash,
                    authorEntityHash = it.authorEntityHash,
                    subsiteEntityHash = it.subsiteEntityHash,
                    counters = it.counters,
                    commentsSeenCount = it.commentsSeenCount,
                    repost = it.repost,
                    donation = it.donation,
                    author = subsitesRepo.subsiteDao.findSubsiteMini(it.authorId, tag),
                    subsite = subsitesRepo.subsiteDao.findSubsiteMini(it.subsiteId, tag),
                    blocks = entriesRepo.entryCoverBlocks(it.id, tag),
                    reactionCounters = reactionCounterDao.findByContentHash(it.reactionEntityHash)
                )
            }
        }
    }
}
