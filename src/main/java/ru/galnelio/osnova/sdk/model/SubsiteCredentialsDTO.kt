/*
 * Wraps a nullable list of subsite credentials parsed by Gson, makes it Parcelable, and offers
 * removal by id that returns a copy. A null list is written as a lone 0. Otherwise the parcel
 * holds 1, then the count, then each credential's five strings, and createFromParcel reads the
 * same sequence back.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubsiteCredentialsDTO(
    @SerializedName("credentials") val credentials: List<SubsiteCredential>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Returning right after the 0 flag writes no count for a null list, and createFromParcel
        // skips reading a count in that case.
        if (credentials == null) {
            parcel.writeInt(0)
            return
        }

        parcel.writeInt(1)
        parcel.writeInt(credentials.size)
        credentials.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubsiteCredentialsDTO> {
        override fun createFromParcel(parcel: Parcel): SubsiteCredentialsDTO {
            val credentials = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The stored count presizes the list and bounds the loop of credential reads.
                val list = ArrayList<SubsiteCredential>(size)
                for (i in 0 until size) {
                    list.add(SubsiteCredential.CREATOR.createFromParcel(parcel))
                }
                list
            }

            return SubsiteCredentialsDTO(
                credentials = credentials,
            )
        }

        override fun newArray(size: Int): Array<SubsiteCredentialsDTO?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns a copy without every credential whose id equals the given one. A null list stays
     * null, and entries with a null id never match, so they are kept.
     */
    fun remove(id: String): SubsiteCredentialsDTO {
        return copy(credentials = credentials?.filterNot { it.id == id })
    }

    data class SubsiteCredential(
        @SerializedName("type") val type: String? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("login") val login: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes five strings in the order type, id, name, url, login; createFromParcel must read
         * them in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(url)
            parcel.writeString(login)
        }

        companion object CREATOR : Parcelable.Creator<SubsiteCredential> {
            override fun createFromParcel(parcel: Parcel): SubsiteCredential {
                return SubsiteCredential(
                    type = parcel.readString(),
                    id = parcel.readString(),
                    name = parcel.readString(),
                    url = parcel.readString(),
                    login = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SubsiteCredential?> {
                return arrayOfNulls(size)
            }
        }
    }
}
