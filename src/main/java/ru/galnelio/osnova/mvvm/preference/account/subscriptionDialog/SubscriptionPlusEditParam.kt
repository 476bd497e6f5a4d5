/*
 * Holds whether the dialog shows a negative button and which string resource its message uses. It
 * writes both values to a Parcel as ints so it can be passed through a Bundle.
 */
package ru.galnelio.osnova.mvvm.preference.account.subscriptionDialog

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionPlusEditParam(
    val isShowNegativeButton: Boolean,
    val messageResId: Int,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isShowNegativeButton) 1 else 0)
        parcel.writeInt(messageResId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionPlusEditParam> {
            // Fields are read in the same order they were written; any non-zero first int reads as
            // true.
            override fun createFromParcel(parcel: Parcel) = SubscriptionPlusEditParam(
                isShowNegativeButton = parcel.readInt() != 0,
                messageResId = parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<SubscriptionPlusEditParam>(size)
        }
    }
}
