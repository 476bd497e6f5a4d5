/*
 * Bundles the metrics for one period between startDate and endDate and moves it through Parcel,
 * with the constructor reading fields back in the order writeToParcel writes them. The items list
 * cannot be null, so it is written as a bare size followed by each MetricDto, with no presence
 * flag. An empty list writes only 0 and reads back as an empty list.
 */
package ru.galnelio.osnova.sdk.model.statistics

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class StatisticsDto(
    @SerializedName("startDate") val startDate: Long,
    @SerializedName("endDate") val endDate: Long,
    @SerializedName("items") val items: List<MetricDto>
) : Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readLong(),
      parcel.readInt().let { size ->
        ArrayList<MetricDto>(size).apply {
          repeat(size) {
            add(MetricDto.CREATOR.createFromParcel(parcel))
          }
        }
      }
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(startDate)
    parcel.writeLong(endDate)
    // The size goes first so the constructor knows how many MetricDto records to read before the
    // Parcel ends.
    parcel.writeInt(items.size)
    items.forEach {
      it.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StatisticsDto) return false
    if (startDate != other.startDate) return false
    if (endDate != other.endDate) return false
    // Compares the lists element by element through MetricDto.equals, which in turn compares its
    // nested lists.
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    var result = startDate.hashCode()
    result = 31 * result + endDate.hashCode()
    result = 31 * result + items.hashCode()
    return result
  }

  override fun toString(): String {
    return "StatisticsDto(startDate=$startDate, endDate=$endDate, items=$items)"
  }

  companion object CREATOR : Parcelable.Creator<StatisticsDto> {
    override fun createFromParcel(parcel: Parcel): StatisticsDto {
      return StatisticsDto(parcel)
    }

    override fun newArray(size: Int): Array<StatisticsDto?> {
      return arrayOfNulls(size)
    }
  }

}
