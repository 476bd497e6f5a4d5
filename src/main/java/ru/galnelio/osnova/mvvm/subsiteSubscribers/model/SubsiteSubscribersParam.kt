/*
 * Describes which subsite's members or subscriptions list to show, with an optional count and a
 * tag string, and carries it between screens as a Parcelable. The secondary constructor derives
 * the tag from the type and id. For example, id 42 with SUBSCRIPTIONS gives
 * "subsite-42-subscriptions". equals, hashCode and toString compare and print all four fields.
 * writeToParcel and CREATOR must write and read the fields in the same order.
 */
package ru.galnelio.osnova.mvvm.subsiteSubscribers.model

import android.os.Parcel
import android.os.Parcelable

class SubsiteSubscribersParam(
    val subsiteId: Int,
    val type: SubsiteSubscribersType,
    val count: Int?,
    val subsitesRepoTag: String
) : Parcelable {
    constructor(subsiteId: Int, type: SubsiteSubscribersType, count: Int?) : this(
        subsiteId = subsiteId,
        type = type,
        count = count,
        subsitesRepoTag = when (type) {
            // The when needs no else, so MEMBERS and SUBSCRIPTIONS are every constant the type
            // has. A new constant would need its own tag here.
            SubsiteSubscribersType.MEMBERS -> "subsite-${subsiteId}-subscribers"
            SubsiteSubscribersType.SUBSCRIPTIONS -> "subsite-${subsiteId}-subscriptions"
        }
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubsiteSubscribersParam) return false
        if (subsiteId != other.subsiteId) return false
        if (type != other.type) return false
        if (count != other.count) return false
        if (subsitesRepoTag != other.subsitesRepoTag) return false
        return true
    }

    override fun hashCode(): Int {
        var result = subsiteId
        result = 31 * result + type.hashCode()
        // A null count hashes the same as 0. This still agrees with equals, because equal objects
        // always have equal counts.
        result = 31 * result + (count ?: 0)
        result = 31 * result + subsitesRepoTag.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubsiteSubscribersParam(subsiteId=$subsiteId, type=$type, count=$count, subsitesRepoTag=$subsitesRepoTag)"
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(subsiteId)
        // The type is stored by name and restored with valueOf. A name that is not a current
        // constant makes reading back throw.
        parcel.writeString(type.name)
        // Presence flag followed by the value
        if (count == null) {
            parcel.writeInt(0)
        } else {
            // Count 5 is written as 1 then 5, while null is written as a single 0.
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        parcel.writeString(subsitesRepoTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubsiteSubscribersParam> {
        override fun createFromParcel(parcel: Parcel): SubsiteSubscribersParam {
            return SubsiteSubscribersParam(
                subsiteId = parcel.readInt(),
                type = SubsiteSubscribersType.valueOf(parcel.readString()!!),
                count = if (parcel.readInt() == 0) null else parcel.readInt(),
                subsitesRepoTag = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SubsiteSubscribersParam?> {
            return arrayOfNulls(size)
        }
    }
}
