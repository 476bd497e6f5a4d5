/*
 * Describes one item in a metric's top-opens list: a nullable title, an id, a date and an opens
 * count, filled by Gson and carried through Parcel. The Parcel order is id, title, date, opens,
 * which differs from the primary constructor's parameter order. The named arguments in the Parcel
 * constructor keep the reads aligned with writeToParcel.
 */
package ru.galnelio.osnova.sdk.model.statistics

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TopOpensDto(
    @SerializedName("title") val title: String?,
    @SerializedName("id") val id: Long,
    @SerializedName("date") val date: Long,
    @SerializedName("opens") val opens: Int
) : Parcelable {
  // Named arguments are evaluated in written order, matching writeToParcel
  constructor(parcel: Parcel) : this(
      id = parcel.readLong(),
      title = parcel.readString(),
      date = parcel.readLong(),
      opens = parcel.readInt()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    // writeString accepts null and readString returns it, so a missing title survives the round
    // trip without a presence flag.
    parcel.writeString(title)
    parcel.writeLong(date)
    parcel.writeInt(opens)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TopOpensDto) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (date != other.date) return false
    if (opens != other.opens) return false
    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    // A null title adds 0, keeping hashCode consistent with equals, under which two null titles
    // match.
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + date.hashCode()
    result = 31 * result + opens
    return result
  }

  override fun toString(): String {
    return "TopOpensDto(id=$id, title=$title, date=$date, opens=$opens)"
  }

  companion object CREATOR : Parcelable.Creator<TopOpensDto> {
    override fun createFromParcel(parcel: Parcel): TopOpensDto {
      return TopOpensDto(parcel)
    }

    override fun newArray(size: Int): Array<TopOpensDto?> {
      return arrayOfNulls(size)
    }
  }

}
