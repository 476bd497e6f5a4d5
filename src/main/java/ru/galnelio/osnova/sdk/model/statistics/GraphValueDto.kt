/*
 * Holds one chart point, a value (JSON "y") at a timestamp (JSON "x"), filled by Gson and passed
 * between Android components through Parcel. The secondary constructor and writeToParcel must
 * agree on field order, and CREATOR is the entry point Android uses to rebuild instances from a
 * Parcel.
 */
package ru.galnelio.osnova.sdk.model.statistics

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GraphValueDto(
    @SerializedName("y") val value: Int,
    @SerializedName("x") val timestamp: Long
) : Parcelable {

  // Named arguments are evaluated in written order, matching writeToParcel
  constructor(parcel: Parcel) : this(
      timestamp = parcel.readLong(),
      value = parcel.readInt()
  )

  /**
   * Writes timestamp before value, and the Parcel constructor reads them back in this same order,
   * so reordering either side would scramble both fields.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(timestamp)
    parcel.writeInt(value)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GraphValueDto) return false
    if (value != other.value) return false
    if (timestamp != other.timestamp) return false
    return true
  }

  override fun hashCode(): Int {
    var result = timestamp.hashCode()
    result = 31 * result + value.hashCode()
    return result
  }

  override fun toString(): String {
    return "GraphValueDto(x=$timestamp, y=$value)"
  }

  companion object CREATOR : Parcelable.Creator<GraphValueDto> {
    override fun createFromParcel(parcel: Parcel): GraphValueDto {
      return GraphValueDto(parcel)
    }

    override fun newArray(size: Int): Array<GraphValueDto?> {
      return arrayOfNulls(size)
    }
  }

}
