/*
 * Holds the data model for one entry as parsed by Gson and lets it be passed through an Android
 * Parcel. Gson fills the fields by the names in the SerializedName annotations. The Parcelable
 * code is written by hand: writeToParcel emits every field in a fixed order, and each CREATOR
 * reads them back in that same order. Nested Html and Counters follow the same pattern for their
 * own fields. Any field added, removed or reordered must change the writer and the reader
 * together, or every later field is read from the wrong bytes.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import ru.galnelio.osnova.sdk.gson.CommentsSeenCountV2Adapter
import ru.galnelio.osnova.sdk.model.blocks.BlockDto
import ru.galnelio.osnova.sdk.model.donation.DonationDto
import ru.galnelio.osnova.sdk.model.reaction.ReactionsDto

/**
 * Each property keeps its JSON key in SerializedName, so a Kotlin property can be renamed without
 * breaking parsing, but changing a key changes what Gson reads; commentsSeenCount is parsed by
 * CommentsSeenCountV2Adapter instead of the default reflection.
 */
data class EntryV2(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("author")
    val author: SubsiteV2?,
    @SerializedName("subsiteId")
    val subsiteId: Int = 0,
    @SerializedName("subsite")
    val subsite: SubsiteV2?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("date")
    val date: Long?,
    @SerializedName("dateModified")
    val dateModified: Long?,
    @SerializedName("blocks")
    val blocks: List<CoverBlock>?,
    @SerializedName("html")
    val html: Html?,
    @SerializedName("counters")
    val counters: Counters?,
    @JsonAdapter(CommentsSeenCountV2Adapter::class)
    @SerializedName("commentsSeenCount")
    val commentsSeenCount: CommentsSeen?,
    @SerializedName("dateFavorite")
    val dateFavorite: Long = 0,
    @SerializedName("isCommentsEnabled")
    val isCommentsEnabled: Boolean = false,
    @SerializedName("isFavorited")
    val isFavorited: Boolean = false,
    @SerializedName("reactions")
    val reactions: ReactionsDto? = null,
    @SerializedName("isPinned")
    val isPinned: Boolean = false,
    @SerializedName("etcControls")
    val etcControls: EtcControls?,
    @SerializedName("subscribedToTreads")
    val subscribedToThreads: Boolean = false,
    @SerializedName("isBlur")
    val isBlur: Boolean = false,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("warningFromEditor")
    val warningFromEditor: String? = null,
    @SerializedName("isRemovedByUserRequest")
    val isRemovedByUserRequest: Boolean? = null,
    @SerializedName("isFrozen")
    val isFrozen: Boolean? = null,
    @SerializedName("popularCommentId")
    var popularCommentId: Long? = null,
    @SerializedName("popularCommentText")
    var popularCommentText: String? = null,
    @SerializedName("popularCommentAvatarUuid")
    var popularCommentAvatarUuid: String? = null,
    @SerializedName("popularCommentAvatarType")
    var popularCommentAvatarType: String? = null,
    @SerializedName("statGroup")
    var statGroup: String? = null,
    @SerializedName("isEditorial")
    val isEditorial: Boolean,
    @SerializedName("isPromoted")
    val isPromoted: Boolean,
    @SerializedName("audioUrl")
    val audioUrl: String?,
    @SerializedName("commentEditor")
    val commentEditor: CommentEditor?,
    @SerializedName("isDisabledAd")
    val isDisabledAd: Boolean = true,
    @SerializedName("isAudioAvailable")
    val isAudioAvailable: Boolean = false,
    @SerializedName("repostData")
    val repostData: RepostDto? = null,
    @SerializedName("donations")
    val donation: DonationDto? = null,
    @SerializedName("isOffline")
    var isOffline: Boolean = false,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("isExistSummaryContent")
    var isExistSummaryContent: Boolean? = null,
    @SerializedName("summaryContent")
    val summaryContent: List<BlockDto>? = null
) : Parcelable {
    // Layout data for the entry; version defaults to "-1" when the constructor is called without
    // it.
    data class Html(
        @SerializedName("layout")
        val layout: String?,
        @SerializedName("version")
        val version: String = "-1"
    ) : Parcelable {
        /**
         * Writes layout and then version as two strings; createFromParcel reads them in this
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(layout)
            dest.writeString(version)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Html> {
            /**
             * version is declared non-null, so the reader asserts that the second string is
             * present with !!, matching the non-null value writeToParcel always stores.
             */
            override fun createFromParcel(parcel: Parcel) = Html(
                layout = parcel.readString(),
                version = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Html>(size)
        }
    }

    // Entry counters: five plain ints, plus reads and online, which may be null and so need a
    // presence flag in the parcel.
    data class Counters(
        @SerializedName("comments")
        val comments: Int = 0,
        @SerializedName("favorites")
        val favorites: Int = 0,
        @SerializedName("reposts")
        val reposts: Int = 0,
        @SerializedName("views")
        val views: Int = 0,
        @SerializedName("hits")
        val hits: Int = 0,
        @SerializedName("reads")
        val reads: Int? = null,
        @SerializedName("online")
        val online: Int? = 0
    ) : Parcelable {
        /**
         * Writes the five non-null ints in declaration order, then reads and online each as a flag
         * int (0 absent, 1 present) followed by the value only when present.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(comments)
            dest.writeInt(favorites)
            dest.writeInt(reposts)
            dest.writeInt(views)
            dest.writeInt(hits)
            // Nullable values are written as a presence flag followed by the value
            if (reads == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(reads)
            }
            // online defaults to 0 but is nullable, so an explicit null from the caller still has
            // to be encoded with the flag.
            if (online == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(online)
            }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Counters> {
            /**
             * Reads the fields in the write order; for example reads = null, online = 5 is written
             * as five ints, then 0, then 1, 5, so reads sees flag 0 and becomes null and online
             * sees flag 1 and reads 5.
             */
            override fun createFromParcel(parcel: Parcel) = Counters(
                comments = parcel.readInt(),
                favorites = parcel.readInt(),
                reposts = parcel.readInt(),
                views = parcel.readInt(),
                hits = parcel.readInt(),
                reads = if (parcel.readInt() == 0) null else parcel.readInt(),
                online = if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Counters>(size)
        }
    }

    // Writes every constructor property in declaration order; flag ints, list sizes and nested
    // objects all sit inline in one stream, so createFromParcel below must read the exact same
    // sequence.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // Nullable objects use a 0/1 flag, then the nested writeToParcel only for 1; the reader
        // calls the matching creator on the same parcel position, so nested objects also have to
        // read back exactly what they write.
        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author.writeToParcel(dest, flags)
        }
        dest.writeInt(subsiteId)
        if (subsite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subsite.writeToParcel(dest, flags)
        }
        // Strings need no flag because writeString and readString carry null themselves.
        dest.writeString(title)
        if (date == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(date)
        }
        if (dateModified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(dateModified)
        }
        // A list is written as a flag, then its size, then each element in order; the reader uses
        // the size to know how many CoverBlock entries to read.
        if (blocks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(blocks.size)
            for (block in blocks) {
                block.writeToParcel(dest, flags)
            }
        }
        if (html == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            html.writeToParcel(dest, flags)
        }
        if (counters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            counters.writeToParcel(dest, flags)
        }
        // This parcel form comes from CommentsSeen.writeToParcel and does not depend on the JSON
        // adapter used for parsing.
        if (commentsSeenCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            commentsSeenCount.writeToParcel(dest, flags)
        }
        dest.writeLong(dateFavorite)
        // Non-null booleans are stored as int 1 or 0 and read back as value != 0.
        dest.writeInt(if (isCommentsEnabled) 1 else 0)
        dest.writeInt(if (isFavorited) 1 else 0)
        if (reactions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reactions.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isPinned) 1 else 0)
        if (etcControls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            etcControls.writeToParcel(dest, flags)
        }
        dest.writeInt(if (subscribedToThreads) 1 else 0)
        dest.writeInt(if (isBlur) 1 else 0)
        dest.writeString(url)
        dest.writeString(warningFromEditor)
        // Nullable booleans take two ints when set and one when null: false becomes 1, 0; true
        // becomes 1, 1; null becomes just 0.
        if (isRemovedByUserRequest == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isRemovedByUserRequest) 1 else 0)
        }
        if (isFrozen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFrozen) 1 else 0)
        }
        // popularCommentId is a var, so Kotlin will not smart-cast the property after the null
        // check; the local copy allows writeLong on a non-null Long.
        val popularCommentId = this.popularCommentId
        if (popularCommentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(popularCommentId)
        }
        dest.writeString(popularCommentText)
        dest.writeString(popularCommentAvatarUuid)
        dest.writeString(popularCommentAvatarType)
        dest.writeString(statGroup)
        dest.writeInt(if (isEditorial) 1 else 0)
        dest.writeInt(if (isPromoted) 1 else 0)
        dest.writeString(audioUrl)
        if (commentEditor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            commentEditor.writeToParcel(dest, flags)
        }
        // isDisabledAd defaults to true in the constructor, but the parcel always stores its
        // current value, so the default only applies to new objects and not to ones read back.
        dest.writeInt(if (isDisabledAd) 1 else 0)
        dest.writeInt(if (isAudioAvailable) 1 else 0)
        if (repostData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            repostData.writeToParcel(dest, flags)
        }
        if (donation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            donation.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isOffline) 1 else 0)
        dest.writeString(source)
        // Same local copy as popularCommentId, because isExistSummaryContent is also a var and
        // needs a stable value for the smart cast.
        val isExistSummaryContent = this.isExistSummaryContent
        if (isExistSummaryContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isExistSummaryContent) 1 else 0)
        }
        // summaryContent is the last field, so returning early after its null flag ends the stream
        // with nothing more to write.
        if (summaryContent == null) {
            dest.writeInt(0)
            return
        }
        // Same list layout as blocks: flag, size, then each BlockDto written by its own
        // writeToParcel.
        dest.writeInt(1)
        dest.writeInt(summaryContent.size)
        for (dto in summaryContent) {
            dto.writeToParcel(dest, flags)
        }
    }

    // Returns 0 because the parcel holds no file descriptors.
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<EntryV2> {
        /**
         * Kotlin evaluates named arguments in the order they are written here, not in constructor
         * order, so this argument list is the read order and must match the writes in
         * writeToParcel line by line; author and subsite are read with the creator that
         * parcelableCreator finds for SubsiteV2, after their flag int.
         */
        override fun createFromParcel(parcel: Parcel) = EntryV2(
            id = parcel.readInt(),
            author = if (parcel.readInt() == 0) null else parcelableCreator<SubsiteV2>().createFromParcel(parcel),
            subsiteId = parcel.readInt(),
            subsite = if (parcel.readInt() == 0) null else parcelableCreator<SubsiteV2>().createFromParcel(parcel),
            title = parcel.readString(),
            date = if (parcel.readInt() == 0) null else parcel.readLong(),
            dateModified = if (parcel.readInt() == 0) null else parcel.readLong(),
            blocks = if (parcel.readInt() == 0) null else {
                // The size written before the elements sets both the loop count and the starting
                // capacity of the list; an empty list gives size 0 and an empty, non-null list.
                val size = parcel.readInt()
                val list = ArrayList<CoverBlock>(size)
                for (i in 0 until size) {
                    list.add(CoverBlock.CREATOR.createFromParcel(parcel))
                }
                list
            },
            html = if (parcel.readInt() == 0) null else Html.CREATOR.createFromParcel(parcel),
            counters = if (parcel.readInt() == 0) null else Counters.CREATOR.createFromParcel(parcel),
            commentsSeenCount = if (parcel.readInt() == 0) null else CommentsSeen.CREATOR.createFromParcel(parcel),
            dateFavorite = parcel.readLong(),
            isCommentsEnabled = parcel.readInt() != 0,
            isFavorited = parcel.readInt() != 0,
            reactions = if (parcel.readInt() == 0) null else parcelableCreator<ReactionsDto>().createFromParcel(parcel),
            isPinned = parcel.readInt() != 0,
            etcControls = if (parcel.readInt() == 0) null else EtcControls.CREATOR.createFromParcel(parcel),
            subscribedToThreads = parcel.readInt() != 0,
            isBlur = parcel.readInt() != 0,
            url = parcel.readString(),
            warningFromEditor = parcel.readString(),
            isRemovedByUserRequest = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isFrozen = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            popularCommentId = if (parcel.readInt() == 0) null else parcel.readLong(),
            popularCommentText = parcel.readString(),
            popularCommentAvatarUuid = parcel.readString(),
            popularCommentAvatarType = parcel.readString(),
            statGroup = parcel.readString(),
            isEditorial = parcel.readInt() != 0,
            isPromoted = parcel.readInt() != 0,
            audioUrl = parcel.readString(),
            commentEditor = if (parcel.readInt() == 0) null else CommentEditor.CREATOR.createFromParcel(parcel),
            isDisabledAd = parcel.readInt() != 0,
            isAudioAvailable = parcel.readInt() != 0,
            repostData = if (parcel.readInt() == 0) null else RepostDto.CREATOR.createFromParcel(parcel),
            donation = if (parcel.readInt() == 0) null else DonationDto.CREATOR.createFromParcel(parcel),
            isOffline = parcel.readInt() != 0,
            source = parcel.readString(),
            isExistSummaryContent = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            summaryContent = if (parcel.readInt() == 0) null else {
                // Reads summaryContent the same way as blocks, using BlockDto.CREATOR for each
                // element; this is the last value in the parcel.
                val size = parcel.readInt()
                val list = ArrayList<BlockDto>(size)
                for (i in 0 until size) {
                    list.add(BlockDto.CREATOR.createFromParcel(parcel))
                }
                list
            }
        )

        /**
         * Used by the Parcelable framework to build typed arrays, with every slot null at the
         * start.
         */
        override fun newArray(size: Int) = arrayOfNulls<EntryV2>(size)
    }
}
