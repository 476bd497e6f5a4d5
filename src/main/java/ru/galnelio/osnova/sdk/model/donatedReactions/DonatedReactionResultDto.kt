/*
 * Wraps a list of donated reactions together with an optional cursor string, filled by Gson and
 * parcelled for Android. The parcel stores the list first and the cursor second, which is the
 * reverse of the constructor order. The creator uses named arguments, so it can still read in
 * parcel order.
 */
package ru.galnelio.osnova.sdk.model.donatedReactions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class DonatedReactionResultDto(
  @SerializedName("cursor")
  val cursor: String?,
  @SerializedName("donations")
  val donations: List<DonatedReactionDto>
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DonatedReactionResultDto) return false

    if (donations != other.donations) return false
    if (cursor != other.cursor) return false

    return true
  }

  override fun hashCode(): Int {
    var result = donations.hashCode()
    // A null cursor adds 0, so results with equal lists and no cursor hash the same.
    result = 31 * result + (cursor?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DonatedReactionResultDto(donations=$donations, cursor=$cursor)"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    // The count comes before the items so the reader knows where the list ends and the cursor
    // begins.
    writeInt(donations.size)
    for (item in donations) {
      item.writeToParcel(parcel, flags)
    }
    // writeString accepts null, so a missing cursor round-trips as null and needs no presence
    // flag. The reader calls readString without !! for the same reason.
    writeString(cursor)
  }

  companion object CREATOR : Parcelable.Creator<DonatedReactionResultDto> {
    override fun createFromParcel(parcel: Parcel): DonatedReactionResultDto = with(parcel) {
      DonatedReactionResultDto(
        donations = run {
          val size = readInt()
          val list = ArrayList<DonatedReactionDto>(size)
          var i = 0
          while (i != size) {
            list.add(DonatedReactionDto.CREATOR.createFromParcel(parcel))
            i++
          }
          list
        },
        cursor = readString()
      )
    }

    override fun newArray(size: Int): Array<DonatedReactionResultDto?> {
      return arrayOfNulls(size)
    }
  }
}
