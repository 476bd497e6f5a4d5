/*
 * Holds a payer-fee setting read by Gson and parcels it as a presence-flagged boolean followed by
 * the initialState string, which CREATOR reads back in the same order.
 */
package ru.galnelio.libs_velrovio.network.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PayerFee(
		@SerializedName("enabled")
		val enabled: Boolean?,
		@SerializedName("initialState")
		val initialState: String?
) : Parcelable {

	fun getEnabled(): Boolean {
		return enabled == true
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Nullable boolean is written as a presence flag followed by the value
		if (enabled == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (enabled) 1 else 0)
		}
		parcel.writeString(initialState)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<PayerFee> {
		override fun createFromParcel(parcel: Parcel): PayerFee {
			// The value int is read only when the presence flag is nonzero, so a null enabled
			// consumes one int and a set one consumes two.
			val enabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
			val initialState = parcel.readString()
			return PayerFee(enabled, initialState)
		}

		override fun newArray(size: Int): Array<PayerFee?> {
			return arrayOfNulls(size)
		}
	}

}
