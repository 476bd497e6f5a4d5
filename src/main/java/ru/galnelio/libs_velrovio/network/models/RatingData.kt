/*
 * Rating settings from JSON: a component list, two localized texts and an enabled flag. Fields are
 * private and exposed through getters that unwrap the texts and default the flag. The parcel form
 * puts an int marker before every field, where 0 means null and 1 means a value follows.
 * createFromParcel reads the fields back in the same order.
 */
package ru.galnelio.libs_velrovio.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RatingData(
    @SerializedName("components")
    private val components: ArrayList<RatingComponentData>?,
    @SerializedName("componentsText")
    private val componentsText: RatingText?,
    @SerializedName("enabled")
    private val enabled: Boolean?,
    @SerializedName("starsText")
    private val starsText: RatingText?
) : Parcelable {
    /**
     * Returns the raw list, which may be null; callers must handle that.
     */
    fun getComponents() = components

    fun getComponentsText() = componentsText?.text

    /**
     * Null counts as disabled, so only an explicit true enables rating.
     */
    fun isEnabled() = enabled == true

    fun getStarsText() = starsText?.text

    /**
     * Field order here (components, componentsText, enabled, starsText) must match
     * createFromParcel, or every later read shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (components == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the elements so the reader knows how many RatingComponentData
            // to read. For example, two items are written as 1, 2, item, item.
            dest.writeInt(components.size)
            components.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (componentsText == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            componentsText.writeToParcel(dest, flags)
        }

        if (enabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean takes two ints: marker 1, then 1 for true or 0 for false.
            dest.writeInt(if (enabled) 1 else 0)
        }

        if (starsText == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            starsText.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RatingData> {
        override fun createFromParcel(parcel: Parcel): RatingData {
            return RatingData(
                components = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    arrayListOf<RatingComponentData>().apply {
                        (0 until size).forEach {
                            add(RatingComponentData.createFromParcel(parcel))
                        }
                    }
                },
                componentsText = if (parcel.readInt() == 0) {
                    null
                } else {
                    RatingText.createFromParcel(parcel)
                },
                enabled = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero value reads as true, which mirrors the 1/0 write.
                    parcel.readInt() != 0
                },
                starsText = if (parcel.readInt() == 0) {
                    null
                } else {
                    RatingText.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<RatingData?> {
            return arrayOfNulls(size)
        }
    }
}
