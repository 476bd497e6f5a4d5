/*
 * Carries a banned-content notification's message, title, entity id and entity type between
 * Android components as a Parcelable, so writeToParcel and createFromParcel must keep the same
 * field order.
 */
package ru.galnelio.feature_notifications.bans.model

import android.os.Parcel
import android.os.Parcelable

import ru.galnelio.core_model.notifications.bannedContent.BannedContentType

data class BannedContentParam(
    val message: String?,
    val title: String?,
    val entityId: Long,
    val entityType: BannedContentType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(title)
        dest.writeLong(entityId)
        // The enum is written as its constant name and restored with valueOf.
        dest.writeString(entityType.name)
    }

    companion object CREATOR : Parcelable.Creator<BannedContentParam> {
        override fun createFromParcel(parcel: Parcel): BannedContentParam {
            // Reads fields in write order; an absent or unknown type name throws instead of
            // building the object.
            return BannedContentParam(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                BannedContentType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<BannedContentParam?> {
            return arrayOfNulls(size)
        }
    }
}
