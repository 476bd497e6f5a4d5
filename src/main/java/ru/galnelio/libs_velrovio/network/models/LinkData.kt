/*
 * Carries a link's identifiers, texts, URLs and flags, mapped from JSON by Gson field names and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must agree
 * field by field on order: two strings, two nullable booleans, then eight strings. Any change to
 * the fields must be made in both places, or every later field is read shifted.
 */
package ru.galnelio.libs_velrovio.network.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LinkData(
		@SerializedName("layoutId")
		val layoutId: String?,
		@SerializedName("shortId")
		val shortId: String?,
		@SerializedName("default")
		val default: Boolean?,
		@SerializedName("disabled")
		val disabled: Boolean?,
		@SerializedName("title")
		val title: String?,
		@SerializedName("description")
		val description: String?,
		@SerializedName("text")
		val text: String?,
		@SerializedName("paymentLink")
		val paymentLink: String?,
		@SerializedName("backgroundId")
		val backgroundId: String?,
		@SerializedName("backgroundUrl")
		val backgroundUrl: String?,
		@SerializedName("qrLink")
		val qrLink: String?,
		@SerializedName("placeId")
		val placeId: String?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(layoutId)
		parcel.writeString(shortId)
		// Nullable booleans are written as a presence flag followed by the value
		if (default == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (default) 1 else 0)
		}
		if (disabled == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (disabled) 1 else 0)
		}
		parcel.writeString(title)
		parcel.writeString(description)
		parcel.writeString(text)
		parcel.writeString(paymentLink)
		parcel.writeString(backgroundId)
		parcel.writeString(backgroundUrl)
		parcel.writeString(qrLink)
		parcel.writeString(placeId)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android finds the creator through a static field named CREATOR, which this named companion
	 * object provides.
	 */
	companion object CREATOR : Parcelable.Creator<LinkData> {
		override fun createFromParcel(parcel: Parcel): LinkData {
			return LinkData(
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString())
		}

		/**
		 * Used when a parcel holds an array of LinkData, and it returns a null-filled array of the
		 * requested size.
		 */
		override fun newArray(size: Int): Array<LinkData?> {
			return arrayOfNulls(size)
		}
	}

}
