/*
 * Holds one comment as Gson maps it from JSON through the @SerializedName keys, and lets it pass
 * between Android components as a Parcelable. Equality, hashing and the text form cover all
 * seventeen constructor fields. The nested EntryRef follows the same pattern for the entry the
 * comment belongs to. writeToParcel and CREATOR.createFromParcel work as a pair: each field is
 * written and read back in one fixed sequence, and nested objects hand off to their own writer and
 * creator. Any field that is added, removed or reordered must therefore change in both places
 * together.
 */
package ru.galnelio.osnova.sdk.model.comment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto
import ru.galnelio.osnova.sdk.model.donation.DonationDto
import ru.galnelio.osnova.sdk.model.post.UserDto

/**
 * donation and donations are the only nullable properties. Every other property is declared
 * non-null, and the parcel reader relies on that.
 */
class CommentDto(
  @SerializedName("id")
  val commentId: Long,
  @SerializedName("date")
  val date: Long,
  @SerializedName("author")
  val author: UserDto,
  @SerializedName("entry")
  val entry: EntryRef,
  @SerializedName("isPinned")
  val isPinned: Boolean,
  @SerializedName("donation")
  val donation: Int?,
  @SerializedName("donations")
  val donations: DonationDto?,
  @SerializedName("media")
  val media: List<AndropovDto>,
  @SerializedName("isRemoved")
  val isRemoved: Boolean,
  @SerializedName("isIgnored")
  val isIgnored: Boolean,
  @SerializedName("text")
  val text: String,
  @SerializedName("replyTo")
  val replyTo: Long,
  @SerializedName("level")
  val level: Int,
  @SerializedName("isFavorited")
  val isFavorited: Boolean,
  @SerializedName("dateFavorite")
  val dateFavorite: Long,
  @SerializedName("isEdited")
  val isEdited: Boolean,
  @SerializedName("lastModificationDate")
  val lastModificationDate: Long
) : Parcelable {
  /**
   * Zero means this class puts no file descriptors or other special objects into the parcel
   * itself.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Two comments are equal only when all seventeen fields match. author, entry, donations and
   * media compare through their own equals, so two media lists with the same items in a different
   * order are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CommentDto) return false

    if (commentId != other.commentId) return false
    if (date != other.date) return false
    if (author != other.author) return false
    if (entry != other.entry) return false
    if (isPinned != other.isPinned) return false
    if (donation != other.donation) return false
    if (donations != other.donations) return false
    if (media != other.media) return false
    if (isRemoved != other.isRemoved) return false
    if (isIgnored != other.isIgnored) return false
    if (text != other.text) return false
    if (replyTo != other.replyTo) return false
    if (level != other.level) return false
    if (isFavorited != other.isFavorited) return false
    if (dateFavorite != other.dateFavorite) return false
    if (isEdited != other.isEdited) return false
    if (lastModificationDate != other.lastModificationDate) return false

    return true
  }

  override fun hashCode(): Int {
    // Starts from the id hash and folds in each later field as 31 * result + hash, in the same
    // order equals uses. A null donation or donations adds 0. For example, commentId 1 and date 2
    // give 1 and then 31 * 1 + 2 = 33 before author is added.
    var result = commentId.hashCode()
    result = 31 * result + date.hashCode()
    result = 31 * result + author.hashCode()
    result = 31 * result + entry.hashCode()
    result = 31 * result + isPinned.hashCode()
    result = 31 * result + (donation?.hashCode() ?: 0)
    result = 31 * result + (donations?.hashCode() ?: 0)
    result = 31 * result + media.hashCode()
    result = 31 * result + isRemoved.hashCode()
    result = 31 * result + isIgnored.hashCode()
    result = 31 * result + text.hashCode()
    result = 31 * result + replyTo.hashCode()
    result = 31 * result + level.hashCode()
    result = 31 * result + isFavorited.hashCode()
    result = 31 * result + dateFavorite.hashCode()
    result = 31 * result + isEdited.hashCode()
    result = 31 * result + lastModificationDate.hashCode()
    return result
  }

  override fun toString(): String {
    // The id is printed under the JSON key "id" rather than the property name commentId.
    return "CommentDto(" +
                "id=$commentId, " +
                "date=$date, " +
                "author=$author, " +
                "entry=$entry, " +
                "isPinned=$isPinned, " +
                "donation=$donation, " +
                "donations=$donations, " +
                "media=$media, " +
                "isRemoved=$isRemoved, " +
                "isIgnored=$isIgnored, " +
                "text=$text, " +
                "replyTo=$replyTo, " +
                "level=$level, " +
                "isFavorited=$isFavorited, " +
                "dateFavorite=$dateFavorite, " +
                "isEdited=$isEdited, " +
                "lastModificationDate=$lastModificationDate" +
                ")"
  }

  /**
   * Reference to the entry a comment belongs to. It is parcelled inline inside CommentDto, so its
   * three values sit between the author and the pinned flag in the parent parcel.
   */
  class EntryRef(
    @SerializedName("id")
    val entryId: Long,
    @SerializedName("subsiteId")
    val subsiteId: Long,
    @SerializedName("title")
    val title: String
  ) : Parcelable {
    override fun describeContents(): Int {
      return 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EntryRef) return false

      if (entryId != other.entryId) return false
      if (subsiteId != other.subsiteId) return false
      if (title != other.title) return false

      return true
    }

    override fun hashCode(): Int {
      var result = entryId.hashCode()
      result = 31 * result + subsiteId.hashCode()
      result = 31 * result + title.hashCode()
      return result
    }

    override fun toString(): String {
      return "EntryRef(" +
                "id=$entryId, " +
                "subsiteId=$subsiteId, " +
                "title=$title" +
                ")"
    }

    /**
     * Writes the id, subsite id and title in the exact order createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
      writeLong(entryId)
      writeLong(subsiteId)
      writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<EntryRef> {
      /**
       * Reads the values back in write order. A null title in the parcel makes the !! throw
       * NullPointerException.
       */
      override fun createFromParcel(parcel: Parcel): EntryRef = with(parcel) {
        EntryRef(
          entryId = readLong(),
          subsiteId = readLong(),
          title = readString()!!
        )
      }

      override fun newArray(size: Int): Array<EntryRef?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    writeLong(commentId)
    writeLong(date)
    // Nested objects write straight into the same parcel with no length or marker. The reader must
    // consume exactly what each one wrote before the next field is read.
    author.writeToParcel(parcel, flags)
    entry.writeToParcel(parcel, flags)
    // Booleans travel as ints, 1 for true and 0 for false. The reader treats any non-zero value as
    // true.
    writeInt(if (isPinned) 1 else 0)
    // A presence flag comes before the optional value. Null writes only 0, while a donation of 5
    // writes 1 and then 5, so the reader knows whether a second int follows.
    if (donation == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(donation)
    }
    if (donations == null) {
      writeInt(0)
    } else {
      writeInt(1)
      donations.writeToParcel(parcel, flags)
    }
    // The element count comes first so the reader knows how many items to rebuild. An empty list
    // writes only 0.
    writeInt(media.size)
    for (item in media) {
      item.writeToParcel(parcel, flags)
    }
    writeInt(if (isRemoved) 1 else 0)
    writeInt(if (isIgnored) 1 else 0)
    // text is non-null here, and the reader's !! depends on that.
    writeString(text)
    writeLong(replyTo)
    writeInt(level)
    writeInt(if (isFavorited) 1 else 0)
    writeLong(dateFavorite)
    writeInt(if (isEdited) 1 else 0)
    writeLong(lastModificationDate)
  }

  companion object CREATOR : Parcelable.Creator<CommentDto> {
    /**
     * Arguments are evaluated top to bottom, which reproduces the write sequence. The named
     * arguments also follow the constructor order.
     */
    override fun createFromParcel(parcel: Parcel): CommentDto = with(parcel) {
      CommentDto(
        commentId = readLong(),
        date = readLong(),
        author = UserDto.CREATOR.createFromParcel(parcel),
        entry = EntryRef.CREATOR.createFromParcel(parcel),
        isPinned = (readInt() != 0),
        donation = if (readInt() == 0) null else readInt(),
        donations = if (readInt() == 0) null else DonationDto.CREATOR.createFromParcel(parcel),
        media = run {
          // The list is sized to the stored count. With a count of 0 the loop never runs and the
          // result is an empty list.
          val size = readInt()
          val list = ArrayList<AndropovDto>(size)
          var i = 0
          while (i != size) {
            list.add(AndropovDto.CREATOR.createFromParcel(parcel))
            i++
          }
          list
        },
        isRemoved = (readInt() != 0),
        isIgnored = (readInt() != 0),
        text = readString()!!,
        replyTo = readLong(),
        level = readInt(),
        isFavorited = (readInt() != 0),
        dateFavorite = readLong(),
        isEdited = (readInt() != 0),
        lastModificationDate = readLong()
      )
    }

    override fun newArray(size: Int): Array<CommentDto?> {
      return arrayOfNulls(size)
    }
  }
}
