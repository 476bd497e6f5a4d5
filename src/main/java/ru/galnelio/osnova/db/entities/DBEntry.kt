/*
 * Defines the Room table row for an entry: a primary key id, author and subsite ids, dates, flags,
 * a popular-comment preview and summary fields. Embedded values are flattened into this same row's
 * columns. The donation columns take a donation_ prefix so their names stay apart from the other
 * columns. The inApp fields and the hash fields are marked as managed by the app.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.galnelio.osnova.db.Embeds

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. isDisabledAd
 * is the only flag that defaults to true. Because id is the primary key, two entries with the same
 * id cannot both be stored. Room needs a type converter to persist summaryContent as a List.
 */
@Entity
data class DBEntry(
  @PrimaryKey val id: Int = 0,
  val authorId: Int = 0,
  val subsiteId: Int = 0,
  val title: String? = null,
  val date: Long? = null,
  val dateModified: Long? = null,
  val dateFavorite: Long? = null,
  val isCommentsEnabled: Boolean = false,
  val isFavorited: Boolean = false,
  val isPinned: Boolean = false,
  val subscribedToThreads: Boolean = false,
  val isEditorial: Boolean = false,
  val isPromoted: Boolean = false,
  val audioUrl: String? = null,
  val isBlur: Boolean = false,
  val isDisabledAd: Boolean = true,
  val isAudioAvailable: Boolean = false,
  val hasAllCoverBlocks: Boolean = false,
  val reactionEntityHash: String = "",
  val url: String? = null,
  val warningFromEditor: String? = null,
  val isRemovedByUserRequest: Boolean = false,
  val isFrozen: Boolean = false,
  val popularCommentId: Long? = null,
  val popularCommentText: String? = null,
  val popularCommentAvatarUuid: String? = null,
  val popularCommentAvatarType: String? = null,
  val statGroup: String? = null,
  val source: String? = null,
  val isExistSummaryContent: Boolean = false,
  val summaryContent: List<String>? = null,

  // Embedded fields
  @Embedded val html: Embeds.Html? = null,
  @Embedded val counters: Embeds.EntryCounters? = null,
  @Embedded val commentsSeenCount: Embeds.CommentsSeenCount? = null,
  @Embedded val etcControls: Embeds.EntryEtcControls? = null,
  @Embedded val commentEditor: Embeds.EntryCommentEditor? = null,
  @Embedded val repost: DBRepost? = null,
  @Embedded(prefix = "donation_") val donation: Embeds.Donation? = null,

  // We manage it
  val inAppIsOffline: Boolean = false,
  var inAppPosition: Int = 0,
  var inAppTagName: String = "",
  val inAppSaveForever: Boolean = false,
  val inAppTimelinePosition: Int? = null,

  var entityHash: String = "",
  var authorEntityHash: String = "",
  var subsiteEntityHash: String = ""
)
