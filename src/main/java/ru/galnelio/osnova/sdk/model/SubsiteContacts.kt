/*
 * Holds a subsite's contact details as read by Gson, with the site field parsed through its own
 * adapter, and writes them to an Android Parcel and back. Writing and reading must follow the same
 * field order: socials list, site, email, contacts. Each nullable object is preceded by an int
 * flag, 0 for null and 1 for present.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.gson.SubsiteContactsSiteAdapter

data class SubsiteContacts(
    @SerializedName("socials") var socials: List<SocialAccount>? = null,
    @SerializedName("site") @JsonAdapter(SubsiteContactsSiteAdapter::class) var site: Site? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("contacts") var contacts: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag alone marks a null list. An empty list still writes 1 followed by size 0, so it
        // reads back as empty rather than null.
        if (socials == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells createFromParcel how many SocialAccount records to read back in
            // sequence.
            parcel.writeInt(socials!!.size)
            socials!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (site == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            site!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(email)
        parcel.writeString(contacts)
    }

    companion object CREATOR : Parcelable.Creator<SubsiteContacts> {
        override fun createFromParcel(parcel: Parcel): SubsiteContacts {
            val socials: List<SocialAccount>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<SocialAccount>(size)
                for (i in 0 until size) {
                    list.add(SocialAccount.CREATOR.createFromParcel(parcel))
                }
                list
            }

            // Named arguments are still evaluated in written order, so the site flag is read
            // before email and contacts, matching writeToParcel.
            return SubsiteContacts(
                socials = socials,
                site = if (parcel.readInt() == 0) null else Site.CREATOR.createFromParcel(parcel),
                email = parcel.readString(),
                contacts = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubsiteContacts?> {
            return arrayOfNulls(size)
        }
    }

    data class Site(
        @SerializedName("title") var title: String? = null,
        @SerializedName("url") var url: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(url)
        }

        companion object CREATOR : Parcelable.Creator<Site> {
            override fun createFromParcel(parcel: Parcel): Site {
                // Positional reads take title first and url second, the same order writeToParcel
                // uses.
                return Site(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Site?> {
                return arrayOfNulls(size)
            }
        }
    }
}
