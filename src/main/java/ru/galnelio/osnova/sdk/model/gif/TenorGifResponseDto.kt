/*
 * Carries one page of GIF results plus a "next" string, filled by Gson from the JSON keys
 * "results" and "next". The Parcelable code is written by hand: writeToParcel and CREATOR must
 * read and write fields in the same order, so change them together.
 */
package ru.galnelio.osnova.sdk.model.gif

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class TenorGifResponseDto(
	@SerializedName("results")
	val results: List<TenorGifItemDto>,
	
	@SerializedName("next")
	val next: String
) : Parcelable {
	override fun describeContents(): Int = 0
	
	// Items are written after their count, without per-item null markers
	override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
		writeInt(results.size)
		results.forEach { it.writeToParcel(this, flags) }
		writeString(next)
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TenorGifResponseDto> = object : Parcelable.Creator<TenorGifResponseDto> {
			// Reads fields in the order writeToParcel wrote them. The count sets the list's
			// capacity, then each item is rebuilt with the creator that parcelableCreator returns
			// for TenorGifItemDto.
			override fun createFromParcel(parcel: Parcel) = TenorGifResponseDto(
				results = parcel.readInt().let { size ->
					ArrayList<TenorGifItemDto>(size).also { list ->
						repeat(size) { list.add(parcelableCreator<TenorGifItemDto>().createFromParcel(parcel)) }
					}
				},
				next = parcel.readString() as String
			)
			
			override fun newArray(size: Int): Array<TenorGifResponseDto?> {
				return arrayOfNulls(size)
			}
		}
	}
}
