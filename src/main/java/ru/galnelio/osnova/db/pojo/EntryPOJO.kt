/*
 * Room result class for a full entry. Each plain field is read from the column named in
 * @ColumnInfo, or from the column with the property's own name. Once the row is read, Room runs
 * one extra query for each of the four relations. Author and subsite are the DBSubsite rows whose
 * hash_id matches author_hash_id and subsite_hash_id. Blocks are the DBBlock rows whose
 * entry_hash_id equals hash_id. Reaction counters are the ReactionCounterDb rows whose
 * reaction_hash equals reaction_entity_hash. A single relation is null and a list relation is
 * empty when nothing matches. isFavorited, subscribedToThreads, commentsSeenCount and blocks are
 * var, so they can be changed on a loaded object without copying it.
 */
package ru.galnelio.osnova.db.pojo

import androidx.room.ColumnInfo
import androidx.room.Relation
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.entities.ReactionCounterDb

/**
 * Объединение полей записи, отношений [DBSubsite] у этой записи,
 * а также [Embeds] с [ReactionCounterDb]
 */
data class EntryPOJO(
    @ColumnInfo(name = "id")
    val id: Int,

    @ColumnInfo(name = "author_id")
    val authorId: Int,

    @ColumnInfo(name = "subsite_id")
    val subsiteId: Int,

    @ColumnInfo(name = "title")
    val title: String?,

    @ColumnInfo(name = "date")
    val date: Long?,

    @ColumnInfo(name = "date_modified")
    val dateModified: Long?,

    @ColumnInfo(name = "date_favorite")
    val dateFavorite: Long?,

    val isCommentsEnabled: Boolean,
    var isFavorited: Boolean,
    val isPinned: Boolean,
    var subscribedToThreads: Boolean,
    @ColumnInfo(name = "editorial_entry")
    val isEditorial: Boolean,
    @ColumnInfo(name = "promo_entry")
    val isPromoted: Boolean,
    val audioUrl: String?,
    @ColumnInfo(name = "is_blur")
    val isBlur: Boolean,
    @ColumnInfo(name = "external_url")
    val url: String?,
    val warningFromEditor: String?,
    val isRemovedByUserRequest: Boolean,
    val isFrozen: Boolean,
    val inAppIsOffline: Boolean,
    val inAppPosition: Int,
    val inAppTagName: String,
    val entityHash: String,
    val reactionEntityHash: String,
    val authorEntityHash: String,
    val subsiteEntityHash: String,
    val isDisabledAd: Boolean,
    val isAudioAvailable: Boolean,
    val popularCommentId: Long?,
    val popularCommentText: String?,
    val popularCommentAvatarUuid: String?,
    val popularCommentAvatarType: String?,
    val statGroup: String?,

    @ColumnInfo(name = "source")
    val source: String?,

    val isExistSummaryContent: Boolean,
    val summaryContent: List<String>?,

    val html: Embeds.Html?,
    val counters: Embeds.EntryCounters?,
    var commentsSeenCount: Embeds.CommentsSeenCount?,
    val etcControls: Embeds.EntryEtcControls?,
    val commentEditor: Embeds.EntryCommentEditor?,
    val repost: DBRepost?,
    val donation: Embeds.Donation?,

    @Relation(
        entity = DBSubsite::class,
        parentColumn = "author_hash_id",
        entityColumn = "hash_id"
    )
    val author: DBSubsite?,

    @Relation(
        entity = DBSubsite::class,
        parentColumn = "subsite_hash_id",
        entityColumn = "hash_id"
    )
    val subsite: DBSubsite?,

    @Relation(
        entity = DBBlock::class,
        parentColumn = "hash_id",
        entityColumn = "entry_hash_id"
    )
    var blocks: List<DBBlock>,

    @Relation(
        entity = ReactionCounterDb::class,
        parentColumn = "reaction_entity_hash",
        entityColumn = "reaction_hash"
    )
    val reactionCounters: List<ReactionCounterDb>,
) {
    companion object {
        /**
         * A compile-time constant reachable as EntryPOJO.defaultId without an instance. Its value
         * is 0, the same as Int's default, so an id equal to it cannot be told apart from an unset
         * Int.
         */
        const val defaultId = 0
    }
}
