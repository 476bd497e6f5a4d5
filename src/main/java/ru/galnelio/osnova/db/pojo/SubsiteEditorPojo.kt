/*
 * Carries a subsite editor's id, name and avatar URL between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must agree on field order, and equals and hashCode
 * compare all three values, with a null string equal only to another null.
 */
package ru.galnelio.osnova.db.pojo

import android.os.Parcel
import android.os.Parcelable

class SubsiteEditorPojo(
    val id: Int,
    val name: String?,
    val avatarUrl: String?,
) : Parcelable {
    /**
     * Writes id, name and avatarUrl in that order; createFromParcel reads them back by position,
     * so any change here needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(avatarUrl)
    }

    /**
     * Zero, because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubsiteEditorPojo) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (avatarUrl != other.avatarUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubsiteEditorPojo(id=$id, name=$name, avatarUrl=$avatarUrl)"
    }

    companion object CREATOR : Parcelable.Creator<SubsiteEditorPojo> {
        override fun createFromParcel(parcel: Parcel): SubsiteEditorPojo {
            return SubsiteEditorPojo(parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SubsiteEditorPojo?> {
            return arrayOfNulls(size)
        }
    }
}
