/*
 * Describes an external media source attached to content, read from JSON by Gson and passed
 * between Android components as a Parcelable. The nested AdditionalData is parsed through
 * AdditionalDataAdapter and parceled after a presence flag, so each writeToParcel and its matching
 * CREATOR must handle fields in the same order. The companion holds service-name keys and
 * String.format URL templates whose %s slots are filled elsewhere.
 */
package ru.galnelio.osnova.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.gson.AdditionalDataAdapter

data class ExternalService(
    @field:SerializedName("id")
    var id: String?,
    @field:SerializedName("name")
    var name: String?,
    @field:SerializedName("mp4_url")
    var mp4: String?,
    @field:JsonAdapter(AdditionalDataAdapter::class)
    @field:SerializedName("additional_data")
    var additionalData: AdditionalData?
) : Parcelable {
    companion object {
        const val SERVICE_COUB = "coub"
        const val SERVICE_GIPHY = "giphy"
        const val SERVICE_GFYCAT = "gfycat"
        const val SERVICE_IMGUR = "imgur"
        const val SERVICE_YOUTUBE = "youtube"
        const val SERVICE_VIMEO = "vimeo"
        const val SERVICE_TWITCH_CLIP = "twitch-clip"
        const val SERVICE_TWITCH_VIDEO = "twitch-video"
        const val SERVICE_VK = "vk"
        const val SERVICE_OK = "ok"

        /**
         * These are String.format templates. EMBED_VK takes three arguments in the order oid, id,
         * hash; EMBED_VK_PROXY takes two, a host and then a video id; the others take one each.
         * Passing fewer arguments throws MissingFormatArgumentException, and EMBED_TWITCH_VIDEO
         * puts a "v" in front of the id it receives.
         */
        const val EMBED_VK = "https://vk.com/video_ext.php?oid=%s&id=%s&hash=%s&autoplay=1"
        const val EMBED_VK_PROXY = "https://%s/proxy/video/%s"
        const val EMBED_TWITCH_CLIP = "https://clips.twitch.tv/embed?clip=%s&autoplay=true&muted=false&parent=127.0.0.1"
        const val EMBED_TWITCH_VIDEO = "https://player.twitch.tv/?autoplay=true&video=v%s"
        const val EMBED_OK = "https://ok.ru/videoembed/%s"
        const val EMBED_YOUTUBE = "https://www.youtube.com/embed/%s"
        const val EMBED_VIMEO = "https://player.vimeo.com/video/%s?autoplay; fullscreen"
        const val EMBED_COUB = "https://coub.com/embed/%s?&autostart=true"

        @JvmField
        val CREATOR: Parcelable.Creator<ExternalService> = object : Parcelable.Creator<ExternalService> {
            override fun createFromParcel(parcel: Parcel): ExternalService {
                // Reads three strings and then an int flag, in the order writeToParcel wrote them.
                // A flag of 0 means no AdditionalData follows, so nothing more is read from the
                // parcel.
                return ExternalService(
                    id = parcel.readString(),
                    name = parcel.readString(),
                    mp4 = parcel.readString(),
                    additionalData = if (parcel.readInt() == 0) null else AdditionalData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ExternalService?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * nulls are allowed for the three strings. A service with additionalData == null writes those
     * strings and then a single int 0; otherwise it writes a 1 followed by all the AdditionalData
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(mp4)
        if (additionalData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            additionalData?.writeToParcel(dest, flags)
        }
    }

    /**
     * Holds service-specific identifiers and processing progress. nextCheckDate is non-null, so
     * the creator asserts with !! that the string it reads back is present.
     */
    data class AdditionalData(
        @field:SerializedName("hash")
        var hash: String?,
        @field:SerializedName("o_id")
        var oId: String?,
        @field:SerializedName("v_id")
        var vId: String?,
        @field:SerializedName("percent_done")
        val percentDone: Int,
        @field:SerializedName("next_check_date")
        val nextCheckDate: String,
        @field:SerializedName("has_player_data")
        val hasPlayerData: Boolean
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdditionalData> = object : Parcelable.Creator<AdditionalData> {
                // The field order hash, oId, vId, percentDone, nextCheckDate, hasPlayerData must
                // match writeToParcel. The Boolean travels as an int: 1 for true and 0 for false,
                // and any nonzero value reads back as true.
                override fun createFromParcel(parcel: Parcel): AdditionalData {
                    return AdditionalData(
                        hash = parcel.readString(),
                        oId = parcel.readString(),
                        vId = parcel.readString(),
                        percentDone = parcel.readInt(),
                        nextCheckDate = parcel.readString()!!,
                        hasPlayerData = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<AdditionalData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hash)
            dest.writeString(oId)
            dest.writeString(vId)
            dest.writeInt(percentDone)
            dest.writeString(nextCheckDate)
            dest.writeInt(if (hasPlayerData) 1 else 0)
        }
    }
}
