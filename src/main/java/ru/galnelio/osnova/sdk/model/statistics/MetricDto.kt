/*
 * Describes one statistics metric: its type, title, optional total, delta, an optional series of
 * GraphValueDto points and an optional list of TopOpensDto entries. Gson fills it from JSON,
 * writeToParcel flattens it into a Parcel, and the Parcel constructor rebuilds it by reading every
 * field in the exact order written. Nullable fields carry a leading 0/1 presence flag, lists also
 * carry their size, and each element delegates to its own class's parcel code.
 */
package ru.galnelio.osnova.sdk.model.statistics

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MetricDto(
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String,
    @SerializedName("total") val total: Int?,
    @SerializedName("delta") val delta: Int,
    @SerializedName("detailed") val detailed: List<GraphValueDto>?,
    @SerializedName("topOpens") val topOpens: List<TopOpensDto>?
) : Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readString()!!,
      if (parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readInt(),
      if (parcel.readInt() == 0) {
        null
      } else {
        // Only reached when the flag was 1, and the count written by writeToParcel both sizes the
        // list and sets how many GraphValueDto records are consumed.
        val size = parcel.readInt()
        ArrayList<GraphValueDto>(size).apply {
          repeat(size) {
            add(GraphValueDto.CREATOR.createFromParcel(parcel))
          }
        }
      },
      if (parcel.readInt() != 0) {
        val size = parcel.readInt()
        ArrayList<TopOpensDto>(size).apply {
          repeat(size) {
            add(TopOpensDto.CREATOR.createFromParcel(parcel))
          }
        }
      } else {
        null
      }
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type)
    parcel.writeString(title)
    // Writes 0 alone for a null total, or 1 followed by the value, so total 42 becomes 1, 42, and
    // the constructor reads the flag first and the value only after it.
    if (total == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(total)
    }
    parcel.writeInt(delta)
    if (detailed == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(detailed.size)
      detailed.forEach {
        it.writeToParcel(parcel, flags)
      }
    }
    if (topOpens == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeInt(topOpens.size)
      topOpens.forEach {
        it.writeToParcel(parcel, flags)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MetricDto) return false
    if (type != other.type) return false
    if (title != other.title) return false
    if (total != other.total) return false
    if (delta != other.delta) return false
    if (detailed != other.detailed) return false
    if (topOpens != other.topOpens) return false
    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + title.hashCode()
    // A null total hashes the same as a total of 0, which only causes a collision, since equals
    // still tells them apart.
    result = 31 * result + (total ?: 0)
    result = 31 * result + delta
    result = 31 * result + (detailed?.hashCode() ?: 0)
    result = 31 * result + (topOpens?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "MetricDto(type=$type, title=$title, total=$total, delta=$delta, detailed=$detailed, topOpens=$topOpens)"
  }

  companion object CREATOR : Parcelable.Creator<MetricDto> {
    override fun createFromParcel(parcel: Parcel): MetricDto {
      return MetricDto(parcel)
    }

    override fun newArray(size: Int): Array<MetricDto?> {
      return arrayOfNulls(size)
    }
  }

}
