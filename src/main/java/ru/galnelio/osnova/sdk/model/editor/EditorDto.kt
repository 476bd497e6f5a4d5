/*
 * Wraps an editor's access flags: adult, moderator features and pro. EditorDto writes its
 * AccessLevels straight into the parent parcel with no marker of its own, so its whole parcel form
 * is three ints. The Parcel constructor rebuilds AccessLevels from those same ints.
 */
package ru.galnelio.osnova.sdk.model.editor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EditorDto(
    @SerializedName("accessLevels")
    val accessLevels: AccessLevels
) : Parcelable {
    constructor(source: Parcel) : this(
        AccessLevels(source)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // No null flag is written because accessLevels is non-nullable, so AccessLevels(source)
        // starts reading straight at the first int.
        accessLevels.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor, and on that
     * path every flag starts as false.
     */
    data class AccessLevels(
        @SerializedName("isAdult")
        val isAdult: Boolean = false,
        @SerializedName("moderator_features")
        val moderatorFeatures: Boolean = false,
        @SerializedName("isPro")
        val isPro: Boolean = false
    ) : Parcelable {
        constructor(source: Parcel) : this(
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // The order is isAdult, moderatorFeatures, isPro, and the reader matches by position
            // only, so swapping two writes silently swaps those flags when read back.
            writeInt(if (isAdult) 1 else 0)
            writeInt(if (moderatorFeatures) 1 else 0)
            writeInt(if (isPro) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccessLevels> = object : Parcelable.Creator<AccessLevels> {
                override fun createFromParcel(source: Parcel): AccessLevels = AccessLevels(source)
                override fun newArray(size: Int): Array<AccessLevels?> = arrayOfNulls(size)
            }
        }
    }

    @Suppress("Unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditorDto> = object : Parcelable.Creator<EditorDto> {
            override fun createFromParcel(source: Parcel): EditorDto = EditorDto(source)
            override fun newArray(size: Int): Array<EditorDto?> = arrayOfNulls(size)
        }
    }
}
