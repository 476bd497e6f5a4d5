/*
 * Describes a JSON payload of adverts for Gson to read, and makes each level Parcelable through
 * kotlinx.parcelize so the whole parsed tree can be put into a Bundle or Intent at once. Data runs
 * down one nesting chain: the root holds an adverts wrapper whose JSON "entry" array becomes the
 * ads list, each ad holds a versioned content item, and that item holds the content itself with
 * its optional button. The @SerializedName values, not the Kotlin property names, must match the
 * JSON keys, so a property such as ads can be renamed freely while "entry" cannot. Content fields
 * typed nullable (date, media, creator, subsite, button) are the ones the model lets the JSON omit
 * or set to null.
 */
package ru.galnelio.feature_promo_impl.model

import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Root of the payload; boosterUid sits beside the adverts wrapper rather than inside any ad, so it
 * holds one value for the whole response.
 */
@Parcelize
data class DataDto(
    // <editor-fold name="Properties">
    @SerializedName("adverts") val adverts: AdvertsDto,
    @SerializedName("boosterUid") val boosterUid: String
    // </editor-fold>
) : Parcelable {
    // <editor-fold name="List">
    @Parcelize data class AdvertsDto(
        @SerializedName("entry") val ads: List<AdDto>
    ) : Parcelable
    // </editor-fold>

    // <editor-fold name="Ad">
    @Parcelize data class AdDto(
        // <editor-fold name="Properties">
        @SerializedName("id") val id: Int,
        @SerializedName("contents") val contents: ContentItemDto,
        @SerializedName("hash") val hash: String,
        @SerializedName("legalText") val legalText: String,
        @SerializedName("ord") val ord: OrdDto
        // </editor-fold>
    ) : Parcelable {
        // <editor-fold name="Ord">
        @Parcelize data class OrdDto(
            // <editor-fold name="Properties">
            @SerializedName("token") val token: String,
            @SerializedName("advertiser") val advertiser: String
            // </editor-fold>
        ) : Parcelable
        // </editor-fold>

        // <editor-fold name="Content item">
        @Parcelize data class ContentItemDto(
            // <editor-fold name="Properties">
            @SerializedName("data") val data: ContentDto,
            @SerializedName("mode") val mode: String,
            @SerializedName("version") val version: Int
            // </editor-fold>
        ) : Parcelable {
            // <editor-fold name="Content">
            @Parcelize data class ContentDto(
                // <editor-fold name="Properties">
                @SerializedName("id") val id: Long,
                @SerializedName("link") val link: String,
                @SerializedName("title") val title: String,
                @SerializedName("description") val description: String,
                @SerializedName("date") val date: Long?,
                @SerializedName("media") val media: MediaItemDto?,
                // Raw JSON, written to the parcel with writeValue
                @SerializedName("creator") val creator: @RawValue JsonElement?,
                @SerializedName("subsite") val subsite: @RawValue JsonElement?,
                @SerializedName("button") val button: ButtonDto?
                // </editor-fold>
            ) : Parcelable {
                // <editor-fold name="Button">
                @Parcelize data class ButtonDto(
                    // <editor-fold name="Properties">
                    @SerializedName("text") val text: String,
                    @SerializedName("url") val url: String
                    // </editor-fold>
                ) : Parcelable
                // </editor-fold>

                @Parcelize data class SubsiteDtoV1(
                    // <editor-fold name="Properties">
                    @SerializedName("name") val name: String,
                    @SerializedName("avatar") val avatar: MediaItemDto
                    // </editor-fold>
                ) : Parcelable

                /**
                 * Same shape as SubsiteDtoV1 plus id and url; the subsite field above is typed as
                 * a raw JsonElement, so Gson does not fill either of these classes from it
                 * directly.
                 */
                @Parcelize data class SubsiteDtoV2(
                    // <editor-fold name="Properties">
                    @SerializedName("id") val id: Long,
                    @SerializedName("url") val url: String,
                    @SerializedName("name") val name: String,
                    @SerializedName("avatar") val avatar: MediaItemDto
                    // </editor-fold>
                ) : Parcelable
            }
            // </editor-fold>
        }
        // </editor-fold>
    }
    // </editor-fold>
}
